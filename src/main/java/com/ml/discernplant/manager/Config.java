/*
 * Static settings: the client credentials sent in the token request, and four arrays describing
 * six sample plants.
 */
package com.ml.discernplant.manager;

public class Config {

    // 识别服务的 API Key 和 Secret Key：换成在服务控制台申请的真实值
    public static final String API_KEY = "your-api-key";
    public static final String SECRET_KEY = "your-secret-key";

    /**
     * plantName, plantDesc, plantImage and plantbaike run in parallel: index i in each describes
     * the same plant, so all four must keep the same length and order.
     */
    public static String[] plantName = {"三叶草", "桂花", "玫瑰", "蝴蝶花", "月季花", "海棠花"};

    public static String[] plantDesc = {
            "三叶草是豆科车轴草属植物的通称，叶由三片小叶组成，偶见四片小叶的被视为幸运的象征。",
            "桂花是木犀科常绿灌木或小乔木，秋季开花，花小而香气浓郁，可用于制作桂花糕和桂花茶。",
            "玫瑰是蔷薇科蔷薇属落叶灌木，花色艳丽、芳香，常被视为爱情的象征，花瓣可提取精油。",
            "蝴蝶花是鸢尾科鸢尾属多年生草本植物，花形似展翅的蝴蝶，淡蓝紫色，春季开放。",
            "月季花是蔷薇科蔷薇属常绿或半常绿灌木，四季开花，被誉为“花中皇后”。",
            "海棠花是蔷薇科苹果属植物，春季开花，花色粉红娇艳，自古有“国艳”之誉。"};

    /**
     * android.resource URIs naming mipmap resources in this package, usable anywhere a URL string
     * is expected, such as an image loader.
     */
    public static String[] plantImage = {
            "android.resource://com.ml.discernplant/mipmap/syc",
            "android.resource://com.ml.discernplant/mipmap/gh",
            "android.resource://com.ml.discernplant/mipmap/mg",
            "android.resource://com.ml.discernplant/mipmap/hdh",
            "android.resource://com.ml.discernplant/mipmap/yjh",
            "android.resource://com.ml.discernplant/mipmap/htx"};

    /**
     * Each encyclopedia link is a fixed prefix followed by the plant's name at the same index.
     */
    public static String[] plantbaike = {
            "https://baike.baidu.com/item/三叶草",
            "https://baike.baidu.com/item/桂花",
            "https://baike.baidu.com/item/玫瑰",
            "https://baike.baidu.com/item/蝴蝶花",
            "https://baike.baidu.com/item/月季花",
            "https://baike.baidu.com/item/海棠花"};
}
