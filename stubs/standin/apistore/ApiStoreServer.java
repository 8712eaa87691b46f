// Stand-in for the Baidu ApiStore data services the app's life-service screens call (apis.baidu.com: apistore
// idservice and mobilenumber, tngou cook classify/list) and tngou's image host: a JDK HttpServer on 127.0.0.1 with an
// ephemeral port. The answers are computed from the request and the data in apistore-seed.json beside this file:
// an ID number's region (its first six digits), sex and birth date; a phone number's carrier (its first three digits)
// and region (its first seven); the recipes of a class, one page. start() points the settings apistore.url and
// tngou.imageUrl, which the screens read, at it.
package standin.apistore;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiStoreServer {

    private static ApiStoreServer instance;

    private final HttpServer http;
    private final JsonObject data;

    /** The one server of this JVM, started on first use; the settings point the app at it. */
    public static synchronized ApiStoreServer start() {
        if (instance == null) {
            try {
                instance = new ApiStoreServer();
            } catch (IOException e) {
                throw new IllegalStateException("ApiStore stand-in server did not start", e);
            }
            String base = "http://127.0.0.1:" + instance.http.getAddress().getPort() + "/";
            System.setProperty("apistore.url", base);
            System.setProperty("tngou.imageUrl", base + "image");
        }
        return instance;
    }

    private ApiStoreServer() throws IOException {
        InputStream in = ApiStoreServer.class.getResourceAsStream("apistore-seed.json");
        byte[] bytes = in != null ? readAll(in)
                : Files.readAllBytes(new File(System.getProperty("user.dir"), "stubs/standin/apistore/apistore-seed.json").toPath());
        data = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = query(exchange.getRequestURI().getRawQuery());
        JsonObject answer;
        if ("/apistore/idservice/id".equals(path)) {
            answer = id(p.get("id"));
        } else if ("/apistore/mobilenumber/mobilenumber".equals(path)) {
            answer = mobile(p.get("phone"));
        } else if ("/tngou/cook/classify".equals(path)) {
            answer = tngou(data.getAsJsonArray("cookClasses"));
        } else if ("/tngou/cook/list".equals(path)) {
            answer = cookList(p);
        } else {
            byte[] none = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, none.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(none);
            }
            return;
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** idservice: region, sex (M/F) and birth date of an 18-digit ID number whose check character is right. */
    private JsonObject id(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]") || checkChar(id) != Character.toUpperCase(id.charAt(17))) {
            return ret(-1, "请输入正确的身份证号", null);
        }
        JsonObject regions = data.getAsJsonObject("regions");
        String code = id.substring(0, 6);
        JsonObject r = new JsonObject();
        r.addProperty("address", regions.has(code) ? regions.get(code).getAsString() : "未知地区");
        r.addProperty("sex", (id.charAt(16) - '0') % 2 == 1 ? "M" : "F");
        r.addProperty("birthday", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
        return ret(0, "success", r);
    }

    private static char checkChar(String id) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    /** mobilenumber: the carrier of the number's first three digits, the region of its first seven. */
    private JsonObject mobile(String phone) {
        JsonObject carriers = data.getAsJsonObject("carriers");
        if (phone == null || !phone.matches("1\\d{10}") || !carriers.has(phone.substring(0, 3))) {
            return ret(-1, "请输入正确的手机号码", null);
        }
        JsonObject segments = data.getAsJsonObject("segments");
        String prefix = phone.substring(0, 7);
        String[] region = segments.has(prefix) ? segments.get(prefix).getAsString().split(" ") : new String[]{"未知", "未知"};
        JsonObject r = new JsonObject();
        r.addProperty("phone", phone);
        r.addProperty("prefix", prefix);
        r.addProperty("supplier", carriers.get(phone.substring(0, 3)).getAsString());
        r.addProperty("province", region[0]);
        r.addProperty("city", region[1]);
        r.addProperty("suit", phone.substring(0, 3) + "卡");
        return ret(0, "success", r);
    }

    /** cook/list: the recipes of class id, page (from 1) of rows. */
    private JsonObject cookList(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cooks")) {
            if (e.getAsJsonObject().get("cookclass").getAsString().equals(p.get("id"))) {
                rows.add(e);
            }
        }
        int size = number(p.get("rows"), 20), from = (Math.max(1, number(p.get("page"), 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, rows.size()); i++) {
            page.add(rows.get(i));
        }
        JsonObject result = tngou(page);
        result.addProperty("total", rows.size());
        return result;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static JsonObject tngou(JsonArray rows) {
        JsonObject result = new JsonObject();
        result.addProperty("status", true);
        result.add("tngou", rows);
        return result;
    }

    private static JsonObject ret(int errNum, String retMsg, JsonObject retData) {
        JsonObject result = new JsonObject();
        result.addProperty("errNum", errNum);
        result.addProperty("retMsg", retMsg);
        result.add("retData", retData == null ? new JsonObject() : retData);
        return result;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
