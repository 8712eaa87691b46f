// Stand-in for the qukanbing app's backend (the central server and the city servers): a JDK HttpServer on 127.0.0.1
// with an ephemeral port. Every host has one action endpoint, http://127.0.0.1:<port>/<host>/clientAction.do, taking
// a form (or multipart) POST whose "serviceName" names the service; Services answers it from the seed data
// (seed.json beside this file) and the state it keeps, in the envelope the app reads:
// {"errorcode":"0","msg":"...","response":{...}} (lists in response.item). /<host>/download/<file> serves the
// package of the version Version announces, /<host>/upload/... the pictures uploaded (HeadPortrait).
// start() runs one server per JVM and points the app at it (system property qukanbing.mainUrl, read by Constants).
package standin.qukanbing;

import com.google.gson.Gson;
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

public class QukanbingServer {

    public static final String MAIN_HOST = "mainweb";
    public static final String ACTION = "clientAction.do";

    private static QukanbingServer instance;

    private final HttpServer http;
    private final Services services;

    /** The one server of this JVM, started on first use; the app's main URL points at it. */
    public static synchronized QukanbingServer start() {
        if (instance == null) {
            try {
                instance = new QukanbingServer();
            } catch (IOException e) {
                throw new IllegalStateException("qukanbing stand-in server did not start", e);
            }
            System.setProperty("qukanbing.mainUrl", instance.hostUrl(MAIN_HOST));
            // the app's https requests (RequestParams.getSubHttpsPlatformUrl) come here too: this server speaks http
            System.setProperty("qukanbing.secureScheme", "http");
            // Constants read the setting once: loaded earlier in this JVM (another test's app), they keep the default
            com.my.qukanbing.app.Constants.DEFAULT_CITY[2] = instance.hostUrl(MAIN_HOST);
            com.my.qukanbing.app.Constants.DEFAULT_CITY[3] = instance.hostUrl(MAIN_HOST) + "index.jsp";
        }
        return instance;
    }

    private QukanbingServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        services = new Services(this, loadSeed());
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /** Base URL of one host (ends with "/"), as the app stores it in DEFAULT_CITY[2] and a city's accessUrl. */
    public String hostUrl(String host) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + host + "/";
    }

    /** The stored state (seed data plus what the services changed). */
    public JsonObject data() {
        return services.data;
    }

    /** Back to the seed data. */
    public void reset() {
        try {
            services.data = loadSeed();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = QukanbingServer.class.getResourceAsStream("seed.json");
        byte[] bytes = in != null ? readAll(in)
                : Files.readAllBytes(new File(System.getProperty("user.dir"), "stubs/standin/qukanbing/seed.json").toPath());
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] answer;
        int status = 200;
        if (path.length == 3 && ACTION.equals(path[2])) {
            Map<String, String> params = parseParams(exchange);
            String serviceName = params.get("serviceName");
            JsonObject envelope;
            synchronized (services) {
                envelope = services.call(path[1], serviceName, params);
            }
            answer = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        } else if (path.length == 4 && "download".equals(path[2])) {
            // the new version's package, as Version names it (versionsrc)
            synchronized (services) {
                answer = services.download(path[3]);
            }
            if (answer == null) {
                status = 404;
                answer = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            }
        } else if (path.length > 3 && "upload".equals(path[2])) {
            // an uploaded picture, under the URL its upload answered
            synchronized (services) {
                answer = services.picture(exchange.getRequestURI().getPath().substring(path[1].length() + 2));
            }
            if (answer == null) {
                status = 404;
                answer = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            status = 404;
            answer = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Form fields of an urlencoded or multipart body (file parts give their file name, and their bytes under
     *  "name@bytes" as ISO-8859-1 text), plus the query. */
    static Map<String, String> parseParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head);
                if (!m.find()) {
                    continue;
                }
                String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
                if (m.group(3) != null) {
                    params.put(m.group(1) + "@bytes", value);
                }
                params.put(m.group(1), m.group(3) != null ? m.group(3)
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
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

    static JsonElement toJson(Object o) {
        return new Gson().toJsonTree(o);
    }
}
