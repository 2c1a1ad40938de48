/*
 * Product query response: data holds a list of product entries, each a display name and a URL.
 * Only getters exist, so the values are whatever fills the private fields.
 */
package com.ml.discernplant.model;

import java.util.List;

public class QueryInfoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProductInfosBean> productInfos;

        public List<ProductInfosBean> getProductInfos() {
            return productInfos;
        }

        public static class ProductInfosBean {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
