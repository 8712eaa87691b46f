package standin.nanningauth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the nanningauth SOAP 1.1 service (MainWebService, method dataCenterMainWebService) that
 * com.belriza...WebServiceAuthRequest calls. Answers {"code", "output"} from its table of insured people
 * (people.txt beside this file): a known ID card gets code 0 and "name,idCard,insurance", an unknown one code -1
 * and the reason. start() sets the system property nanningauth.endpoint to this server.
 */
public class AuthSoapServer {

    public static final String ENDPOINT_PROPERTY = "nanningauth.endpoint";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String NAMESPACE = "http://www.example.org/main/";
    private static final String METHOD = "dataCenterMainWebService";

    private final Map<String, String[]> people = new HashMap<>();
    private HttpServer server;

    public AuthSoapServer() throws IOException {
        List<String> lines = Files.readAllLines(new File(System.getProperty("user.dir"),
                "stubs/standin/nanningauth/people.txt").toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] f = line.split(",");
                people.put(f[0], new String[] { f[1], f[2] });
            }
        }
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/services/MainWebService", this::handle);
        server.start();
        String endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/services/MainWebService?wsdl";
        System.setProperty(ENDPOINT_PROPERTY, endpoint);
        return endpoint;
    }

    public void stop() {
        System.clearProperty(ENDPOINT_PROPERTY);
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            Element call = call(readAll(exchange.getRequestBody()));
            if (call == null || !"POST".equals(exchange.getRequestMethod())) {
                status = 500;
                reply = fault("soap:Client", "no " + METHOD + " call in " + NAMESPACE);
            } else {
                reply = answer(property(call, "parameter"));
            }
        } catch (Exception e) {
            status = 500;
            reply = fault("soap:Client", "bad request: " + e.getMessage());
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** parameter = {"parameter":"idCard,mode,"} → envelope holding {"code":…, "output":…}. */
    private String answer(String parameter) {
        JsonObject json = JsonParser.parseString(parameter).getAsJsonObject();
        String[] params = json.get("parameter").getAsString().split(",");
        JsonObject result = new JsonObject();
        String[] person = params.length < 2 ? null : people.get(params[0].trim());
        if (params.length < 2 || !params[1].trim().matches("\\d+")) {
            result.addProperty("code", -2);
            result.addProperty("output", "查询参数错误");
        } else if (person == null) {
            result.addProperty("code", -1);
            result.addProperty("output", "未查询到该身份证号的参保信息");
        } else {
            result.addProperty("code", 0);
            result.addProperty("output", person[0] + "," + params[0].trim() + "," + person[1]);
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + "<ns:" + METHOD + "Response xmlns:ns=\"" + NAMESPACE + "\"><return>" + escape(result.toString())
                + "</return></ns:" + METHOD + "Response></soap:Body></soap:Envelope>";
    }

    private static String fault(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    /** The method element of the SOAP 1.1 body, or null. */
    private static Element call(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        Element root = doc.getDocumentElement();
        if (!ENV.equals(root.getNamespaceURI()) || !"Envelope".equals(root.getLocalName())) {
            return null;
        }
        for (Node body = root.getFirstChild(); body != null; body = body.getNextSibling()) {
            if (body instanceof Element && "Body".equals(body.getLocalName())) {
                for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && METHOD.equals(n.getLocalName()) && NAMESPACE.equals(n.getNamespaceURI())) {
                        return (Element) n;
                    }
                }
            }
        }
        return null;
    }

    private static String property(Element call, String name) {
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) {
                return n.getTextContent();
            }
        }
        throw new IllegalArgumentException("no property " + name);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
