package standin.sm2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x509.KeyUsage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.shield.ShieldCaServer;

/**
 * Stand-in for the SM2 certificate and face identity-auth server that com.solraLin.androidsm2 (CertApi, AuthApi)
 * and com.talrilor.facelivedetection (Tool) call at the fixed base http://203.0.113.10:7003/. A JDK HttpServer on
 * 127.0.0.1 (ephemeral port); {@link #start()} points the settings androidsm2.baseUrl and talrilor.baseUrl at it.
 * Every request but getTimestamp must carry the app's HmacSHA256 signature of its fields (refused otherwise).
 * It keeps the accounts (an SSN per app user and device), issues SM2 encryption certificates from its own CA (KMC),
 * answers a user's signing certificate as the shield CA stand-in (ShieldCaServer, same process) issued it to his SSN
 * in the app's shield business (seed), hands out verify codes (read by {@link #sentCode}, the person's phone or
 * mailbox) and checks identities against its person register. Apps, persons and the accounts of other users (on their own phones) are seeded from sm2-seed.json beside this file.
 */
public class Sm2Server {

    private static Sm2Server instance;

    private final HttpServer server;
    private final Sm2Ca ca;
    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, String> businessCodes = new HashMap<>();
    private final Map<String, Person> persons = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Map<String, String>> tokens = new HashMap<>();
    private final Map<String, String> inbox = new HashMap<>();

    static class Seed {
        List<Map<String, String>> apps;
        List<Person> persons;
        List<Account> accounts;
    }

    static class Person {
        String name;
        String pno;
        String phone;
        String email;
    }

    static class Account {
        String appId, businessUserID, name, pno, deviceId, ssn;
        transient KeyPair encKeys;
        transient X509Certificate encCert;
        transient String certPassword;
        transient byte[] pfx;
    }

    static class Refused extends Exception {
        final String errCode;

        Refused(String errCode, String message) {
            super(message);
            this.errCode = errCode;
        }
    }

    /** Starts the server once per JVM and points the code's base URL settings at it. */
    public static synchronized Sm2Server start() throws Exception {
        if (instance == null) {
            instance = new Sm2Server();
        }
        System.setProperty("androidsm2.baseUrl", instance.url());
        System.setProperty("talrilor.baseUrl", instance.url());
        return instance;
    }

    private Sm2Server() throws Exception {
        ca = new Sm2Ca();
        File seedFile = new File(System.getProperty("user.dir"), "stubs/standin/sm2/sm2-seed.json");
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            for (Map<String, String> app : seed.apps) {
                appKeys.put(app.get("appId"), app.get("appKey"));
                businessCodes.put(app.get("appId"), app.get("businessCode"));
            }
            for (Person person : seed.persons) {
                persons.put(person.pno, person);
            }
            for (Account account : seed.accounts) {
                issueEncryptionCert(account);
                accounts.put(account.ssn, account);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last verify code sent to this person's phone or mailbox, null if none. */
    public synchronized String sentCode(String pno) {
        return inbox.get(pno);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = parse(read(exchange.getRequestBody()));
            Map<String, Object> content;
            synchronized (this) {
                content = answer(exchange.getRequestURI().getPath(), query, form);
            }
            reply.put("resultCode", "Success");
            reply.put("resultMessage", "成功");
            reply.put("errCode", "0");
            reply.put("content", content);
        } catch (Refused e) {
            reply.put("resultCode", "Fail");
            reply.put("resultMessage", e.getMessage());
            reply.put("errCode", e.errCode);
        } catch (Exception e) {
            reply.put("resultCode", "Fail");
            reply.put("resultMessage", "服务器内部错误：" + e);
            reply.put("errCode", "500");
        }
        byte[] body = new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> query, Map<String, String> form) throws Exception {
        if (path.endsWith("/v1/getTimestamp")) {
            String appKey = appKey(query.get("appId"));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            return signed(content, appKey);
        }
        String appKey = appKey(form.get("appId"));
        if (!Sm2Ca.sign(form, appKey).equals(form.get("signature"))) {
            throw new Refused("1002", "签名验证失败");
        }
        switch (path) {
            case "/auth/getVerifyCode":
                return signed(getVerifyCode(form), appKey);
            case "/auth/verifyUserInfo":
                return signed(verifyUserInfo(form), appKey);
            case "/sauth/v1/identityAuth":
                return signed(identityAuth(form), appKey);
            case "/ca/mobileGetSSN":
                return signed(mobileGetSSN(form), appKey);
            case "/ca/getUserAgCert":
                return signed(getUserAgCert(form), appKey);
            case "/ca/getUserKMCCert":
                return signed(getUserKMCCert(form, appKey), appKey);
            case "/ca/batchGetUserKMCPubKey":
                return signed(batchGetUserKMCPubKey(form), appKey);
            default:
                throw new Refused("404", "接口不存在：" + path);
        }
    }

    private Map<String, Object> getVerifyCode(Map<String, String> form) throws Refused {
        Person person = person(form.get("name"), form.get("pno"));
        String verifyType = form.get("verifyType");
        if (("1".equals(verifyType) ? person.phone : person.email) == null) {
            throw new Refused("2002", "未登记手机号或邮箱");
        }
        String code = String.valueOf(100000 + ca.random.nextInt(900000));
        String token = String.format("%032x", new java.math.BigInteger(128, ca.random));
        Map<String, String> pending = new HashMap<>(form);
        pending.put("code", code);
        tokens.put(token, pending);
        inbox.put(person.pno, code);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("token", token);
        return content;
    }

    private Map<String, Object> verifyUserInfo(Map<String, String> form) throws Refused {
        Map<String, String> pending = tokens.get(form.get("token"));
        if (pending == null) {
            throw new Refused("2003", "验证码已失效，请重新获取");
        }
        boolean match = true;
        for (String key : new String[]{"appId", "name", "pno", "verifyType", "code"}) {
            match &= pending.get(key).equals(form.get(key));
        }
        if (match) {
            tokens.remove(form.get("token"));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("verifyResult", match ? "Y" : "N");
        return content;
    }

    /** The face check: the person must be registered under that name and the photo must be a readable image. */
    private Map<String, Object> identityAuth(Map<String, String> form) {
        Person person = persons.get(form.get("pno"));
        String authCode;
        if (person == null) {
            authCode = "0G00";
        } else if (!person.name.equals(form.get("name"))) {
            authCode = "0B00";
        } else if (picture(form.get("pic")).length == 0) {
            authCode = "0E00";
        } else {
            authCode = "0300";
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("authResult", "0300".equals(authCode) ? "Y" : "N");
        content.put("authCode", authCode);
        return content;
    }

    private Map<String, Object> mobileGetSSN(Map<String, String> form) throws Refused {
        String name = form.get("commonName");
        String pno = form.get("idNo");
        if (name == null || name.isEmpty() || pno == null || pno.isEmpty()) {
            throw new Refused("3001", "证件号码和姓名不能为空");
        }
        Account account = null;
        for (Account a : accounts.values()) {
            if (a.appId.equals(form.get("appId")) && a.businessUserID.equals(form.get("businessUserID"))) {
                if (!a.pno.equals(pno)) {
                    throw new Refused("3002", "用户标识已被其他证件号码使用");
                }
                if (a.deviceId.equals(form.get("deviceId"))) {
                    account = a;
                }
            }
        }
        if (account == null) {
            account = new Account();
            account.appId = form.get("appId");
            account.businessUserID = form.get("businessUserID");
            account.deviceId = form.get("deviceId");
            account.ssn = String.format("%020d", new java.math.BigInteger(64, ca.random));
            accounts.put(account.ssn, account);
        }
        account.name = name;
        account.pno = pno;
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("ssn", account.ssn);
        return content;
    }

    private Map<String, Object> getUserAgCert(Map<String, String> form) throws Exception {
        X509Certificate signCert = signCert(account(form, true));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("agCert", Base64.getEncoder().encodeToString(signCert.getEncoded()));
        content.put("publicKey", Base64.getEncoder().encodeToString(Sm2Ca.rawPublic(signCert.getPublicKey())));
        return content;
    }

    private Map<String, Object> getUserKMCCert(Map<String, String> form, String appKey) throws Exception {
        checkCertSignature(form);
        Account account = account(form, true);
        if (account.encKeys == null) {
            issueEncryptionCert(account);
        }
        byte[] d = Sm2Ca.rawPrivate(account.encKeys.getPrivate());
        byte[] privateData = new byte[33];
        System.arraycopy(d, 0, privateData, 1, 32);
        Base64.Encoder base64 = Base64.getEncoder();
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("signPublic", base64.encodeToString(Sm2Ca.rawPublic(signCert(account).getPublicKey())));
        content.put("encryptCertPfx", Sm2Ca.aes(base64.encodeToString(account.pfx), appKey));
        content.put("certPassword", Sm2Ca.aes(account.certPassword, appKey));
        content.put("encryptCertId", certId(account));
        content.put("publicData", base64.encodeToString(Sm2Ca.rawPublic(account.encKeys.getPublic())));
        content.put("privateData", base64.encodeToString(privateData));
        content.put("email", email(account));
        return content;
    }

    private Map<String, Object> batchGetUserKMCPubKey(Map<String, String> form) throws Exception {
        checkCertSignature(form);
        Account owner = account(form, false);
        if (owner.encKeys == null) {
            throw new Refused("4003", "请先初始化用户数据");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : form.get("businessUserIDs").split(",")) {
            Account recipient = null;
            for (Account a : accounts.values()) {
                if (a.appId.equals(owner.appId) && a.businessUserID.equals(id.trim()) && a.encKeys != null) {
                    recipient = a;
                }
            }
            if (recipient == null) {
                throw new Refused("4004", "用户" + id.trim() + "没有加密证书");
            }
            Map<String, String> info = new LinkedHashMap<>();
            info.put("certId", certId(recipient));
            info.put("email", email(recipient));
            info.put("publicKey", Base64.getEncoder().encodeToString(Sm2Ca.rawPublic(recipient.encKeys.getPublic())));
            list.add(info);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("email", email(owner));
        content.put("name", owner.name);
        content.put("encryptCertId", certId(owner));
        content.put("list", list);
        return content;
    }

    /** The account of the request's SSN, bound to its device (and person). */
    private Account account(Map<String, String> form, boolean checkPerson) throws Exception {
        Account account = accounts.get(form.get("ssn"));
        if (account == null || !account.appId.equals(form.get("appId"))) {
            throw new Refused("4001", "SSN不存在");
        }
        if (!account.deviceId.equals(form.get("deviceId"))
                || checkPerson && !(account.name.equals(form.get("name")) && account.pno.equals(form.get("pno")))) {
            throw new Refused("4002", "用户信息与SSN不符");
        }
        return account;
    }

    /** The signing certificate the shield CA issued to the account's SSN (the key the shield SDK signs with for him). */
    private X509Certificate signCert(Account account) throws Exception {
        String cert = ShieldCaServer.start().signCert(account.ssn, businessCodes.get(account.appId));
        if (cert == null) {
            throw new Refused("4005", "用户尚未下载签名证书");
        }
        return (X509Certificate) CertificateFactory.getInstance("X.509", Sm2Ca.BC)
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(cert)));
    }

    /** The KMC's encryption key pair, certificate and its PKCS#12 file with a random password. */
    private void issueEncryptionCert(Account account) throws Exception {
        account.encKeys = ca.keyPair();
        account.encCert = ca.issue(account.name, account.encKeys.getPublic(),
                KeyUsage.keyEncipherment | KeyUsage.dataEncipherment);
        account.certPassword = String.valueOf(10000000 + ca.random.nextInt(90000000));
        account.pfx = ca.pkcs12(account.encKeys.getPrivate(), account.encCert, account.certPassword);
    }

    private void checkCertSignature(Map<String, String> form) throws Exception {
        Map<String, String> fields = new HashMap<>(form);
        fields.remove("certSignature");
        if (!Sm2Ca.digest(fields).equals(form.get("certSignature"))) {
            throw new Refused("1003", "certSignature验证失败");
        }
    }

    private Person person(String name, String pno) throws Refused {
        Person person = persons.get(pno);
        if (person == null || !person.name.equals(name)) {
            throw new Refused("2001", "姓名与身份证号不符");
        }
        return person;
    }

    private String appKey(String appId) throws Refused {
        String appKey = appKeys.get(appId);
        if (appKey == null) {
            throw new Refused("1001", "应用不存在：" + appId);
        }
        return appKey;
    }

    private static String certId(Account account) {
        return String.format("%032x", account.encCert.getSerialNumber());
    }

    private String email(Account account) {
        Person person = persons.get(account.pno);
        return person != null && person.email != null ? person.email : account.ssn + "@mail.example";
    }

    private static byte[] picture(String pic) {
        try {
            return pic == null ? new byte[0] : Base64.getMimeDecoder().decode(pic);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static Map<String, Object> signed(Map<String, Object> content, String appKey) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : content.entrySet()) {
            if (entry.getValue() instanceof String) {
                fields.put(entry.getKey(), (String) entry.getValue());
            }
        }
        content.put("signature", Sm2Ca.sign(fields, appKey));
        return content;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
