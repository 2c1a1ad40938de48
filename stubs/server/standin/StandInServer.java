// Stands in for the image-classify service (OAuth token + plant/animal classify) and the app's own
// server (getAppInfo, pays/create), with a payment page that always answers unpaid. State is in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    private static final String[] PLANTS = {"玫瑰", "向日葵", "牡丹", "荷花", "菊花", "月季"};
    private static final String[] ANIMALS = {"大熊猫", "东北虎", "金丝猴", "丹顶鹤", "梅花鹿", "藏羚羊"};
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[-\\w.+]+)");

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final SecureRandom random = new SecureRandom();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Integer> users = new HashMap<>();   // mobile ("" = default user) -> id
    private final List<String[]> orders = new ArrayList<>();      // {productId, amount}, id = index + 1

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8990);
        System.out.println("Stand-in server on http://127.0.0.1:" + s.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (post && path.equals("/oauth/2.0/token")) {
                token(ex, form(body));
            } else if (post && path.equals("/rest/2.0/image-classify/v1/plant")) {
                classify(ex, form(body), PLANTS, "植物");
            } else if (post && path.equals("/rest/2.0/image-classify/v1/animal")) {
                classify(ex, form(body), ANIMALS, "动物");
            } else if (post && path.equals("/api/users/getAppInfo")) {
                appInfo(ex, json(body));
            } else if (post && path.equals("/api/pays/create")) {
                createOrder(ex, json(body));
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/pay/")) {
                payPage(ex, path.substring(5));
            } else {
                send(ex, 404, "application/json", "{\"error\":\"not found\"}");
            }
        } finally {
            ex.close();
        }
    }

    private void token(HttpExchange ex, Map<String, String> f) throws IOException {
        // Any non-blank client_id and client_secret pass with the client_credentials grant,
        // whereas the real OAuth endpoint checks them against registered keys.
        if (!"client_credentials".equals(f.get("grant_type")) || blank(f.get("client_id")) || blank(f.get("client_secret"))) {
            send(ex, 401, "application/json", "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id or grant type\"}");
            return;
        }
        byte[] b = new byte[24];
        random.nextBytes(b);
        String t = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        synchronized (this) {
            // Tokens stay in this set until the process ends and never expire, although the reply
            // advertises an expires_in of 2592000 seconds, which is 30 days.
            tokens.add(t);
        }
        send(ex, 200, "application/json", "{\"access_token\":\"" + t + "\",\"expires_in\":2592000}");
    }

    private void classify(HttpExchange ex, Map<String, String> f, String[] names, String kind) throws IOException {
        boolean known;
        synchronized (this) {
            known = f.get("access_token") != null && tokens.contains(f.get("access_token"));
        }
        if (!known) {
            send(ex, 200, "application/json", "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}");
            return;
        }
        byte[] img;
        try {
            img = Base64.getDecoder().decode(f.get("image").replaceAll("\\s", ""));
        } catch (RuntimeException e) {
            img = new byte[0];
        }
        boolean jpeg = img.length > 3 && (img[0] & 0xff) == 0xFF && (img[1] & 0xff) == 0xD8 && (img[2] & 0xff) == 0xFF;
        boolean png = img.length > 4 && (img[0] & 0xff) == 0x89 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
        if (!jpeg && !png) {
            send(ex, 200, "application/json", "{\"error_code\":216201,\"error_msg\":\"image format error\"}");
            return;
        }
        int baike;
        try {
            baike = Integer.parseInt(f.get("baike_num").trim());
        } catch (RuntimeException e) {
            baike = 0;
        }
        // 无识别: 图片字节的哈希决定起始名称和分数
        int h = Arrays.hashCode(img);
        int start = Math.floorMod(h, names.length);
        // The scores are made up: ((h >>> 8) & 0xff) runs from 0 to 255, so the first score lies
        // between 0.9 and about 0.998, and the loop then scales it by 0.1 and then 0.12, so 0.95
        // gives 0.095 and then 0.0114.
        double score = 0.9 + ((h >>> 8) & 0xff) / 2600.0;
        StringBuilder sb = new StringBuilder("{\"log_id\":").append(random.nextLong() & Long.MAX_VALUE).append(",\"result\":[");
        for (int i = 0; i < 3; i++) {
            String name = names[(start + i) % names.length];
            if (i > 0) sb.append(',');
            sb.append("{\"name\":\"").append(name).append("\",\"score\":").append(String.format(Locale.ROOT, "%.6f", score));
            if (baike > 0) {
                // The baike data is invented: image_url stays empty and the description is a fixed
                // phrase built from the name and kind, while the real service returns the entry's
                // own text and picture.
                sb.append(",\"baike_info\":{\"baike_url\":\"https://baike.baidu.com/item/").append(enc(name))
                        .append("\",\"image_url\":\"\",\"description\":\"").append(name).append("，一种常见的").append(kind).append("。\"}");
            }
            sb.append('}');
            score *= 0.08 + (i + 1) * 0.02;
        }
        send(ex, 200, "application/json", sb.append("]}").toString());
    }

    private void appInfo(HttpExchange ex, Map<String, String> j) throws IOException {
        String mobile = j.get("mobile") == null ? "" : j.get("mobile").trim();
        int id;
        synchronized (this) {
            Integer known = users.get(mobile);
            id = known != null ? known : users.size() + 1;
            users.put(mobile, id);
        }
        send(ex, 200, "application/json", "{\"code\":200,\"data\":{\"userInfo\":{\"id\":" + id + ",\"mobile\":\"" + q(mobile)
                + "\"},\"acc\":{\"avaBalance\":0}}}");
    }

    private void createOrder(HttpExchange ex, Map<String, String> j) throws IOException {
        String product = j.get("productId"), amount = j.get("amount"), user = j.get("userId");
        String msg = null;
        if (!"23".equals(product) && !"24".equals(product)) {
            msg = "unknown productId";
        } else if (amount == null || !amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) <= 0) {
            msg = "amount must be a positive number";
        } else if (user == null || !user.matches("\\d{1,9}") || !knownUser(Integer.parseInt(user))) {
            msg = "unknown userId";
        }
        if (msg != null) {
            send(ex, 400, "application/json", "{\"code\":400,\"msg\":\"" + msg + "\"}");
            return;
        }
        int id;
        synchronized (this) {
            orders.add(new String[]{product, amount});
            id = orders.size();
        }
        send(ex, 200, "application/json", "{\"code\":200,\"data\":{\"orderId\":\"" + id + "\",\"payUrl\":\"http://"
                + q(ex.getRequestHeaders().getFirst("Host")) + "/pay/" + id + "\"}}");
    }

    private synchronized boolean knownUser(int id) {
        return id >= 1 && id <= users.size();
    }

    private void payPage(HttpExchange ex, String id) throws IOException {
        String[] o = null;
        synchronized (this) {
            if (id.matches("\\d{1,9}") && Integer.parseInt(id) >= 1 && Integer.parseInt(id) <= orders.size()) {
                o = orders.get(Integer.parseInt(id) - 1);
            }
        }
        if (o == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>订单不存在</body></html>");
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                + "<h3>订单 " + id + "</h3><p>商品: " + o[0] + "</p><p>支付方式: " + ("24".equals(o[0]) ? "微信" : "支付宝")
                + "</p><p>金额: " + o[1] + " 元</p><p>状态: 未支付</p></body></html>");
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    // 平面 JSON 对象: 字符串、数字、布尔值
    private static Map<String, String> json(String body) {
        Map<String, String> m = new HashMap<>();
        Matcher mt = FIELD.matcher(body);
        while (mt.find()) {
            String v = mt.group(2);
            if (v.startsWith("\"")) {
                v = v.substring(1, v.length() - 1).replaceAll("\\\\(.)", "$1");
            } else if (v.equals("null")) {
                continue;
            }
            m.put(mt.group(1), v);
        }
        return m;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String enc(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }

    private static String q(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type.contains("charset") ? type : type + ";charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }
}
