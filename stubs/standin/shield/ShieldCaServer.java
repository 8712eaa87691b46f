package standin.shield;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**
 * Stand-in for the shield SDK's CA server (the real one can't be had): JDK HttpServer on 127.0.0.1, ephemeral port,
 * serving POST {@code /services/<name>.action} with the form field {@code inputJson} as the SDK sends it — Base64 of
 * the JSON, or Base64 of the JSON sealed to the server key (EncryptByServerCert). Answers are JSON computed from the
 * request and the server's state, Base64 (plain), or SM4-ECB under the request's {@code Sm4Key} when it has one, and
 * carry a {@code Signature} by the server key over the fields ResponseSignatureCheck joins for that path.
 * Seed data: shield_seed.properties beside this file (system property {@code standin.shield.seed} may name another).
 * {@link #start()} starts one server per class loader and sets the system property {@code interface_url}, which the
 * SDK reads as its server base (ConstantPartOfURL.base_url).
 */
public class ShieldCaServer {

    static final String SEED_FILE = "stubs/standin/shield/shield_seed.properties";

    /** fields joined, in order, for the Signature of each path (the SDK's ResponseSignatureCheck) */
    private static final Map<String, String> SIGN_ORDER = new HashMap<String, String>();

    static {
        String apply = "UserId SignCert EncrptCert EncrptKey EncKeyType PfxCertPin Alg CertId";
        String applyNonRealTime = "UserId ApplyNum CertId EncPriKey EncPubKey";
        String user = "City Province UserEmail UserMobile UserName Unit Org Sex Zip Adress CountryName";
        String phoneUser = "UserName CertificateNum CertificateType Status BusiUserCode " + user.replace("UserName ", "");
        SIGN_ORDER.put("certApply", apply);
        SIGN_ORDER.put("certUpd", apply);
        SIGN_ORDER.put("certP10Upd", apply);
        SIGN_ORDER.put("certReissue", apply);
        SIGN_ORDER.put("certP10Apply", "UserId SignCert EncrptCert EncrptKey EncKeyType Alg CertId PfxCertPin");
        SIGN_ORDER.put("certApplyNonRealTime", applyNonRealTime);
        SIGN_ORDER.put("certP10ApplyNonRealTime", applyNonRealTime);
        SIGN_ORDER.put("certUpdSyn", applyNonRealTime);
        SIGN_ORDER.put("certReissueSyn", applyNonRealTime);
        SIGN_ORDER.put("loadCert", "SignCert EncrptCert EncrptKey EncKeyType PfxCertPin Alg CertId");
        SIGN_ORDER.put("userCertApply", "UserId SignCert EncrptCert EncrptKey EncKeyType Alg BusiUserCode CertId");
        SIGN_ORDER.put("phoneApplyCert", "UserId SignCert EncrptCert EncrptKey EncKeyType Alg BusiUserCode CertId");
        SIGN_ORDER.put("userCertP10Apply", "UserId SignCert EncrptCert EncrptKey BusiUserCode EncKeyType Alg");
        SIGN_ORDER.put("userAuthenId", "Result " + user + " SignCertSn EncCertSn Extend1 Extend2 Extend3 Extend4 Extend5");
        SIGN_ORDER.put("checkActiveCode", "UserName Status BusiUserCode " + user.replace(" UserName", ""));
        SIGN_ORDER.put("userAuthen", "UserStatus PlatStatus CertificateNum CertificateType City PlatformId Province "
                + "UserEmail UserMobile UserName Unit Org Sex Zip Adress CountryName SystemTime UserCode");
        SIGN_ORDER.put("certUserInfoUpdate", "SignCert EncCert EncKey EncKeyType Alg PfxCertPin CertId");
        SIGN_ORDER.put("certReissueUserInfo", "CertificateNum CertificateType City Province UserEmail UserMobile "
                + "UserName Unit Org Gender CountryName Zip Adress Extend1 Extend2 Extend3 Extend4 Extend5 SignCertSn "
                + "EncCertSn UserStatus");
        SIGN_ORDER.put("checkPhone", phoneUser);
        SIGN_ORDER.put("checkAuthCode", phoneUser);
    }

    private static ShieldCaServer instance;

    private final HttpServer http;
    private final ShieldCrypto crypto;
    private final Properties seed = new Properties();
    private final Gson gson = new Gson();
    private final Random random = new Random();

    // state
    private final Map<String, String> devices = new HashMap<String, String>();          // CipherEquipmentID -> status
    private final Map<String, String> platforms = new HashMap<String, String>();        // PlatFormId -> CipherEquipmentID
    private final List<String> cancelledPlatforms = new ArrayList<String>();            // PlatFormIds the CA cancelled
    private final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>(); // UserId -> user
    private final Map<String, Map<String, String>> certs = new LinkedHashMap<String, Map<String, String>>(); // serial -> cert
    private final Map<String, Map<String, String>> applications = new HashMap<String, Map<String, String>>(); // ApplyNum
    private final Map<String, String> phoneCodes = new HashMap<String, String>();       // phone -> code sent by SMS
    private final List<String> usedActiveCodes = new ArrayList<String>();
    private final List<String> log = new ArrayList<String>();
    private final PdfSeals seals = new PdfSeals();
    private long clockOffset;
    private boolean forgeSignatures;
    private int sequence = 1000;

    private ShieldCaServer() throws Exception {
        try (InputStream in = new FileInputStream(System.getProperty("standin.shield.seed", SEED_FILE))) {
            seed.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        crypto = new ShieldCrypto();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/services/", this::handle);
        http.start();
    }

    /** starts the server once and points the SDK at it (system property interface_url) */
    public static synchronized ShieldCaServer start() throws Exception {
        if (instance == null) {
            instance = new ShieldCaServer();
        }
        System.setProperty("interface_url", instance.url());
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---------- what the CA's operators and the SMS gateway do (tests call these) ----------

    /** device status: normal, loggedOut, frozen, erased */
    public synchronized void setDeviceStatus(String cipherEquipmentId, String status) {
        devices.put(cipherEquipmentId, status);
    }

    /** the CA cancels the platform accounts of a device (userAuthen answers PlatStatus 2) */
    public synchronized void cancelPlatforms(String cipherEquipmentId) {
        for (Map.Entry<String, String> p : platforms.entrySet()) {
            if (p.getValue().equals(cipherEquipmentId)) {
                cancelledPlatforms.add(p.getKey());
            }
        }
    }

    /** the non-real-time applications are reviewed: their certificates may be fetched (loadCert) */
    public synchronized void approveAll() {
        for (Map<String, String> app : applications.values()) {
            app.put("approved", "1");
        }
    }

    /** the last code sent by SMS to the phone */
    public synchronized String smsCode(String phone) {
        return phoneCodes.get(phone);
    }

    /** a forger in the middle: answers then carry a signature over other content */
    public synchronized void forgeSignatures(boolean forge) {
        forgeSignatures = forge;
    }

    /** moves the server's clock (SystemTime, validity of new certificates) */
    public synchronized void advanceDays(int days) {
        clockOffset += days * 24L * 3600 * 1000;
    }

    /** the paths the server answered, in order */
    public synchronized List<String> log() {
        return new ArrayList<String>(log);
    }

    // ---------- transport ----------

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
            Map<String, String> form = form(readAll(ex.getRequestBody()));
            JsonObject req = open(form.get("inputJson"));
            Map<String, Object> resp;
            synchronized (this) {
                log.add(name);
                resp = answer(name, req);
            }
            if (SIGN_ORDER.containsKey(name) || "initialCheck".equals(name) || "certEntApply".equals(name)) {
                resp.put("Signature", crypto.sign(signText(name, resp) + (forgeSignatures ? "forged" : "")));
            }
            byte[] body = gson.toJson(resp).getBytes(StandardCharsets.UTF_8);
            String sm4Key = str(req, "Sm4Key");
            if (!sm4Key.isEmpty()) {
                body = ShieldCrypto.sm4Encrypt(sm4Key.getBytes(StandardCharsets.UTF_8), body);
            }
            send(ex, 200, Base64.getEncoder().encode(body));
        } catch (Exception e) {
            try {
                send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the client has gone
            }
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(byte[] body) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    /** inputJson: Base64 of the JSON, or Base64 of the JSON sealed to the server key */
    private JsonObject open(String inputJson) throws Exception {
        byte[] raw = Base64.getMimeDecoder().decode(inputJson == null ? "" : inputJson);
        if (raw.length > 0 && raw[0] == '{') {
            try {
                return JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                // a sealed request that happens to start with '{'
            }
        }
        return JsonParser.parseString(new String(crypto.openSealed(raw), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private String signText(String name, Map<String, Object> resp) {
        StringBuilder sb = new StringBuilder();
        if ("initialCheck".equals(name) || "certEntApply".equals(name)) {
            // all answer fields sorted by name (with those of UserVo/EntVo), except ResultCode/ResultDesc/Signature
            Map<String, String> all = new HashMap<String, String>();
            for (Map.Entry<String, Object> e : resp.entrySet()) {
                if (e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> s : ((Map<?, ?>) e.getValue()).entrySet()) {
                        all.put(String.valueOf(s.getKey()), String.valueOf(s.getValue()));
                    }
                } else {
                    all.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            List<String> keys = new ArrayList<String>(all.keySet());
            Collections.sort(keys);
            for (String k : keys) {
                if (!"ResultCode".equals(k) && !"ResultDesc".equals(k) && !"Signature".equals(k)) {
                    sb.append(all.get(k));
                }
            }
            return sb.toString();
        }
        for (String k : SIGN_ORDER.get(name).split(" ")) {
            Object v = resp.get(k);
            sb.append(v == null ? "" : v);
        }
        return sb.toString();
    }

    // ---------- answers ----------

    private Map<String, Object> answer(String name, JsonObject req) throws Exception {
        switch (name) {
            case "checkVersion":
                return checkVersion(req);
            case "securityPolicySyn":
                return securityPolicySyn(req);
            case "initialCheck":
                return initialCheck(req);
            case "eraseResultSyn":
                devices.remove(str(req, "CipherEquipmentID"));
                return code("0000", "擦除结果已同步");
            case "register":
                return register(req);
            case "userAuthen":
                return userAuthen(req);
            case "busQuery":
                return busQuery(req);
            case "certApply":
            case "certP10Apply":
            case "certApplyNonRealTime":
            case "certP10ApplyNonRealTime":
            case "certReissue":
            case "certReissueSyn":
                return apply(name, req, userOf(req, str(req, "BusiUserCode"), str(req, "BusinessCode")));
            case "certUpd":
            case "certP10Upd":
            case "certUpdSyn":
            case "cert10UpdSyn":
                return update(name, req);
            case "enterpriseCreate":
                return entCreate(req);
            case "certEntApply":
                return entApply(req);
            case "loadCert":
                return loadCert(req);
            case "checkActiveCode":
                return checkActiveCode(req);
            case "userCertApply":
            case "userCertP10Apply":
                return userCertApply(name, req);
            case "checkPhone":
                return checkPhone(req);
            case "checkAuthCode":
                return checkAuthCode(req);
            case "phoneApplyCert":
                return phoneApplyCert(req);
            case "changeStatus":
                return changeStatus(req);
            case "certDateExtend":
            case "certDateExtendSyn":
                return extend(req);
            case "certUserInfoUpdate":
                return userInfoUpdate(req);
            case "certReissueUserInfo":
                return reissueUserInfo(req);
            case "userAuthenId":
                return userAuthenId(req);
            case "userCreate":
                if (!platformKnown(req)) {
                    return code("2003", "平台账号不存在");
                }
                userOf(req, str(req, "BusiUserCode"), str(req, "BusinessCode"));
                return code("0000", "成功");
            case "genClientSignDigest":
                return platforms.containsKey(str(req, "platformId")) ? seals.digest(req) : code("2003", "平台账号不存在");
            case "genClientSign":
                return seals.seal(req);
            case "pdfVerify":
                return seals.verify(req);
            case "savePfxCert":
                return savePfxCert(req);
            case "recordUserLog":
            case "synchroSignRecord":
            case "encAndDecRecord":
                return code("0000", "成功");
            default:
                return code("1001", "不支持的接口:" + name);
        }
    }

    private Map<String, Object> checkVersion(JsonObject req) {
        String versions = seed.getProperty("sdk." + str(req, "SdkCode"));
        if (versions == null) {
            return code("1001", "SDK编码错误");
        }
        Map<String, Object> r = code("0000", "成功");
        r.put("Status", (',' + versions + ',').contains(',' + str(req, "SdkVersion") + ',') ? "0" : "1");
        return r;
    }

    /** device status check; an unknown device without id gets one */
    private Map<String, Object> deviceCheck(JsonObject req) {
        String id = str(req, "CipherEquipmentID");
        if (id.isEmpty()) {
            id = "CE" + Long.toHexString(random.nextLong() & Long.MAX_VALUE).toUpperCase();
            devices.put(id, "normal");
        }
        String status = devices.get(id);
        Map<String, Object> r;
        if (status == null) {
            r = code("4003", "密码设备不存在");
        } else if ("loggedOut".equals(status)) {
            r = code("4002", "终端已注销");
        } else if ("frozen".equals(status)) {
            r = code("4004", "密码设备已注销");
        } else if ("erased".equals(status)) {
            r = code("4005", "设备需擦除");
        } else {
            r = code("0000", "成功");
        }
        r.put("CipherEquipmentID", id);
        return r;
    }

    private Map<String, Object> securityPolicySyn(JsonObject req) {
        return deviceCheck(req);
    }

    private Map<String, Object> initialCheck(JsonObject req) {
        if (!"0".equals(checkVersion(req).get("Status"))) {
            return code("1001", "SDK版本异常");
        }
        String platformId = str(req, "PlatformId");
        if (!platformId.isEmpty() && !platforms.containsKey(platformId)) {
            return code("2003", "平台账号不存在");
        }
        Map<String, Object> r = deviceCheck(req);
        if (!"0000".equals(r.get("ResultCode"))) {
            return r;
        }
        Properties b = business(str(req, "BusinessCode"));
        r.put("AlgFlag", b.getProperty("AlgFlag", "02"));
        r.put("CAFlag", b.getProperty("CAFlag", "CA00"));
        r.put("PubKeyType", b.getProperty("PubKeyType", "cert_gb"));
        r.put("UserAudit", b.getProperty("UserAudit", "0"));
        Map<String, String> user = users.get(str(req, "IdentityCode"));
        if (user != null) {
            // the user's details (a business that checks its own users has a reset PIN's CSR made from them)
            Map<String, String> userVo = new HashMap<String, String>();
            for (String k : new String[]{"UserName", "Unit", "Org", "City", "Province", "CountryName"}) {
                if (user.get(k) != null) {
                    userVo.put(k, user.get(k));
                }
            }
            r.put("UserVo", userVo);
        }
        if (platformId.isEmpty()) {
            // the four-in-one initialisation (SOF_Initialize) registers a new device's platform account
            platformId = "PF" + (++sequence);
            platforms.put(platformId, String.valueOf(r.get("CipherEquipmentID")));
            r.put("PlatFormId", platformId);
        }
        return r;
    }

    private Map<String, Object> register(JsonObject req) {
        String device = str(req, "CipherequipmentId");
        if (device.isEmpty()) {
            return code("1001", "请求参数异常");
        }
        String status = devices.get(device);
        if (status != null && !"normal".equals(status)) {
            return code("2001", "设备状态异常");
        }
        devices.put(device, "normal");
        String platformId = "PF" + (++sequence);
        platforms.put(platformId, device);
        Map<String, Object> r = code("0000", "成功");
        r.put("PlatFormId", platformId);
        return r;
    }

    private Map<String, Object> userAuthen(JsonObject req) {
        Map<String, Object> r = code("0000", "成功");
        Map<String, String> u = users.get(str(req, "UserCode"));
        r.put("UserStatus", u == null ? "-1" : u.get("Status"));
        r.put("PlatStatus", !platformKnown(req) ? "-1" : cancelledPlatforms.contains(str(req, "PlatformId")) ? "2" : "0");
        if (u != null) {
            for (String k : new String[]{"CertificateNum", "CertificateType", "City", "Province", "UserEmail",
                    "UserMobile", "UserName", "Unit", "Org", "Sex", "Zip", "Adress", "CountryName"}) {
                r.put(k, u.get(k));
            }
            r.put("UserCode", u.get("UserId"));
        }
        r.put("PlatformId", str(req, "PlatformId"));
        r.put("SystemTime", time(now()));
        return r;
    }

    private Map<String, Object> busQuery(JsonObject req) {
        Properties b = business(str(req, "BusinessCode"));
        if (b.isEmpty()) {
            return code("2002", "业务不存在");
        }
        Map<String, Object> r = code("0000", "成功");
        for (String k : new String[]{"BusStatus", "AlgFlag", "CAFlag", "PubKeyType", "SignFlagCode"}) {
            r.put(k, b.getProperty(k));
        }
        return r;
    }

    /** a certificate application (real-time: the certificate; non-real-time: an application number) */
    private Map<String, Object> apply(String name, JsonObject req, Map<String, String> user) throws Exception {
        String businessCode = str(req, "BusinessCode").isEmpty() ? str(req, "BusiCode") : str(req, "BusinessCode");
        Properties b = business(businessCode);
        if (!"2".equals(b.getProperty("BusStatus"))) {
            return code("2002", "业务不可用");
        }
        if (!platformKnown(req)) {
            return code("2003", "平台账号不存在");
        }
        if (!"0".equals(user.get("Status"))) {
            return code("2001", "用户状态异常");
        }
        for (String old : new String[]{str(req, "SignCertSn"), str(req, "SignCertCn")}) {
            if (certs.containsKey(old)) {
                certs.get(old).put("Status", "3");
            }
        }
        Map<String, String> app = new HashMap<String, String>();
        app.put("UserId", user.get("UserId"));
        app.put("Key", str(req, "P10").isEmpty() ? str(req, "PublicKey") : str(req, "P10"));
        app.put("P10", str(req, "P10").isEmpty() ? "0" : "1");
        app.put("Months", str(req, "Month").isEmpty() ? b.getProperty("CertMonths", "12") : str(req, "Month"));
        app.put("CertId", "CID" + (++sequence));
        // a dual-certificate business gives an encryption key pair with the signing certificate (the generic import
        // takes it; the activation-code and phone imports take the signing certificate alone)
        app.put("Enc", "1".equals(b.getProperty("EncKeyPair")) && !name.startsWith("user") && !name.startsWith("phone")
                ? "1" : "0");
        Map<String, Object> r = code("0000", "成功");
        r.put("UserId", user.get("UserId"));
        r.put("CertId", app.get("CertId"));
        if (name.endsWith("NonRealTime") || name.endsWith("Syn")) {
            // the encryption key pair comes now (the SDK stores it under the PIN), the certificate after review
            String applyNum = "AN" + (++sequence);
            applications.put(applyNum, app);
            Object[] key = keyAndSubject(app);
            Calendar to = Calendar.getInstance();
            to.add(Calendar.MONTH, Integer.parseInt(app.get("Months")));
            byte[][] enc = crypto.encryptionKeyPair(BigInteger.valueOf(++sequence), (X500Name) key[1],
                    (SubjectPublicKeyInfo) key[0], new Date(now()), to.getTime());
            r.put("ApplyNum", applyNum);
            r.put("EncPubKey", Base64.getEncoder().encodeToString(enc[0]));
            r.put("EncPriKey", Base64.getEncoder().encodeToString(enc[1]));
            return r;
        }
        r.putAll(issued(app));
        return r;
    }

    /** issues the certificate of an application (no encryption key pair, so never SM1) */
    private Map<String, Object> issued(Map<String, String> app) throws Exception {
        Object[] keyAndSubject = keyAndSubject(app);
        SubjectPublicKeyInfo key = (SubjectPublicKeyInfo) keyAndSubject[0];
        X500Name subject = (X500Name) keyAndSubject[1];
        Date from = new Date(now());
        Calendar to = Calendar.getInstance();
        to.setTime(from);
        to.add(Calendar.MONTH, Integer.parseInt(app.get("Months")));
        if (app.containsKey("EndDate")) {
            to.setTime(new SimpleDateFormat("yyyyMMdd").parse(app.get("EndDate").replace("-", "").substring(0, 8)));
        }
        BigInteger serial = BigInteger.valueOf(++sequence).shiftLeft(32).add(BigInteger.valueOf(random.nextInt() & 0x7fffffff));
        byte[] der = crypto.issue(serial, subject, key, from, to.getTime());
        Map<String, String> cert = new HashMap<String, String>();
        cert.put("UserId", app.get("UserId"));
        cert.put("CertId", app.get("CertId"));
        cert.put("Key", app.get("Key"));
        cert.put("P10", app.get("P10"));
        cert.put("Months", app.get("Months"));
        cert.put("Status", "1");
        cert.put("SignCert", Base64.getEncoder().encodeToString(der));
        String sn = serial.toString(16).toUpperCase();
        certs.put(sn, cert);
        users.get(app.get("UserId")).put("SignCertSn", sn);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("SignCert", Base64.getEncoder().encodeToString(der));
        if ("1".equals(app.get("Enc"))) {
            byte[][] enc = crypto.encryptionKeyPair(serial.add(BigInteger.ONE), subject, key, from, to.getTime());
            r.put("EncrptCert", Base64.getEncoder().encodeToString(enc[0]));
            r.put("EncrptKey", Base64.getEncoder().encodeToString(enc[1]));
            r.put("EncKeyType", "encKey_p7");
            r.put("PfxCertPin", "");
        }
        r.put("Alg", "alg_sm4");
        r.put("CertId", app.get("CertId"));
        return r;
    }

    /** the public key of an application and the certificate subject: the PKCS#10's, or the user's fields */
    private Object[] keyAndSubject(Map<String, String> app) throws Exception {
        Map<String, String> user = users.get(app.get("UserId"));
        byte[] keyBytes = Base64.getMimeDecoder().decode(app.get("Key"));
        if ("1".equals(app.get("P10"))) {
            PKCS10CertificationRequest csr = ShieldCrypto.csr(keyBytes);
            return new Object[]{csr.getSubjectPublicKeyInfo(), csr.getSubject()};
        }
        return new Object[]{ShieldCrypto.publicKeyInfo(keyBytes), ShieldCrypto.subject(user.get("UserName"),
                user.get("Unit"), user.get("Org"), user.get("City"), user.get("Province"), user.get("CountryName"))};
    }

    private Map<String, Object> update(String name, JsonObject req) throws Exception {
        Map<String, String> old = certs.get(str(req, "SignCertCn"));
        if (old == null || !"1".equals(old.get("Status"))) {
            return code("2024", "证书不存在或已失效");
        }
        String renamed = name.replace("Upd", "Apply").replace("10ApplySyn", "P10ApplyNonRealTime")
                .replace("ApplySyn", "ApplyNonRealTime");
        Map<String, Object> r = apply(renamed, req, users.get(old.get("UserId")));
        if ("cert10UpdSyn".equals(name)) {
            r.remove("Signature");
        }
        return r;
    }

    /** an enterprise registered for the CSR made in its container: its shield device id (32 characters) and its id */
    private Map<String, Object> entCreate(JsonObject req) {
        if (!platformKnown(req)) {
            return code("2003", "平台账号不存在");
        }
        Map<String, String> ent = userOf(req, str(req, "BusiUserCode"), str(req, "BusinessCode"));
        ent.put("UserName", decode(str(req, "EntName")));
        ent.putIfAbsent("EquipmentID", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        Map<String, Object> r = code("0000", "成功");
        r.put("EquipmentID", ent.get("EquipmentID"));
        r.put("EntTag", ent.get("UserId"));
        return r;
    }

    /** an enterprise certificate (real time): the enterprise is the subject, its contact is kept with it */
    private Map<String, Object> entApply(JsonObject req) throws Exception {
        Map<String, String> ent = userOf(req, str(req, "BusiUserCode"), str(req, "BusinessCode"));
        ent.put("UserName", decode(str(req, "EntName")));
        ent.put("Org", decode(str(req, "EntName")));
        ent.putIfAbsent("EquipmentID", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        Map<String, Object> r = apply("certEntApply", req, ent);
        if ("0000".equals(r.get("ResultCode"))) {
            for (String k : new String[]{"EncrptCert", "EncrptKey", "EncKeyType", "PfxCertPin", "ApplyNum", "EncPriKey",
                    "EncPubKey"}) {
                r.putIfAbsent(k, "");
            }
            r.put("AlgPattern", "ECB_PKCS5Padding");
            r.put("EquipmentID", ent.get("EquipmentID"));
            r.put("EntCode", str(req, "EntCreditCode"));
        }
        return r;
    }

    private Map<String, Object> loadCert(JsonObject req) throws Exception {
        Map<String, String> app = applications.get(str(req, "ApplyNum"));
        if (app == null) {
            return code("3003", "申请不存在");
        }
        if (!app.containsKey("approved")) {
            return code("3003", "证书审核中");
        }
        applications.remove(str(req, "ApplyNum"));
        Map<String, Object> r = code("0000", "成功");
        r.putAll(issued(app));
        return r;
    }

    private Map<String, Object> checkActiveCode(JsonObject req) {
        String activeCode = str(req, "ActiveCode");
        Properties u = prefixed("activeCode." + activeCode + ".");
        if (u.isEmpty() || usedActiveCodes.contains(activeCode)) {
            return code("2019", "激活码错误");
        }
        Map<String, Object> r = code("0000", "成功");
        r.putAll(seedUser(u));
        r.put("Status", "0");
        return r;
    }

    private Map<String, Object> userCertApply(String name, JsonObject req) throws Exception {
        String activeCode = str(req, "ActiveCode");
        Properties u = prefixed("activeCode." + activeCode + ".");
        if (u.isEmpty() || usedActiveCodes.contains(activeCode)) {
            return code("2019", "激活码错误");
        }
        Map<String, String> user = userOf(toJson(seedUser(u)), u.getProperty("BusiUserCode"), str(req, "BusiCode"));
        Map<String, Object> r = apply(name, req, user);
        if ("0000".equals(r.get("ResultCode"))) {
            usedActiveCodes.add(activeCode);
            r.put("BusiUserCode", u.getProperty("BusiUserCode"));
        }
        return r;
    }

    private Map<String, Object> checkPhone(JsonObject req) {
        String phone = str(req, "Phone");
        Properties u = prefixed("phone." + phone + ".");
        if (u.isEmpty()) {
            Map<String, Object> r = code("6004", "手机号不在白名单");
            r.put("Status", "1");
            return r;
        }
        phoneCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        Map<String, Object> r = code("0000", "授权码已发送");
        r.putAll(seedUser(u));
        r.put("Status", "0");
        return r;
    }

    private Map<String, Object> checkAuthCode(JsonObject req) {
        String phone = str(req, "Phone");
        String sent = phoneCodes.get(phone);
        if (sent == null || !sent.equals(str(req, "AuthorizationCode"))) {
            return code("2019", "授权码错误");
        }
        Map<String, Object> r = code("0000", "成功");
        r.put("Unit", "");
        r.putAll(seedUser(prefixed("phone." + phone + ".")));
        r.put("Status", "0");
        return r;
    }

    private Map<String, Object> phoneApplyCert(JsonObject req) throws Exception {
        String phone = str(req, "Phone");
        String sent = phoneCodes.get(phone);
        if (sent == null || !sent.equals(str(req, "AuthCode"))) {
            return code("2019", "授权码错误");
        }
        Properties u = prefixed("phone." + phone + ".");
        Map<String, String> user = userOf(toJson(seedUser(u)), u.getProperty("BusiUserCode"), str(req, "BusiCode"));
        Map<String, Object> r = apply("phoneApplyCert", req, user);
        if ("0000".equals(r.get("ResultCode"))) {
            phoneCodes.remove(phone);
            r.put("BusiUserCode", u.getProperty("BusiUserCode"));
        }
        return r;
    }

    /** CertType: 10 吊销, 20 冻结, 30 解冻; certificate Status: 1 valid, 2 frozen, 3 revoked */
    private Map<String, Object> changeStatus(JsonObject req) {
        Map<String, String> cert = certs.get(str(req, "SignCertSn"));
        if (cert == null || "3".equals(cert.get("Status"))) {
            return code("2026", "证书不存在或已吊销");
        }
        String type = str(req, "CertType");
        cert.put("Status", "10".equals(type) ? "3" : "20".equals(type) ? "2" : "1");
        return code("0000", "成功");
    }

    /** the SDK hands back a certificate the CA issued, to be kept for its container (the business user) */
    private Map<String, Object> savePfxCert(JsonObject req) {
        String sn;
        try {
            sn = org.bouncycastle.asn1.x509.Certificate.getInstance(Base64.getMimeDecoder().decode(str(req, "SignCert")))
                    .getSerialNumber().getValue().toString(16).toUpperCase();
        } catch (RuntimeException e) {
            return code("1001", "证书格式错误");
        }
        Map<String, String> cert = certs.get(sn);
        if (cert == null || !str(req, "CertId").equals(cert.get("CertId"))) {
            return code("2024", "证书不存在");
        }
        cert.put("Container", str(req, "ContainerId"));
        return code("0000", "证书保存成功");
    }

    /** how many issued certificates the SDK saved for this container */
    public synchronized int savedPfxCerts(String containerId) {
        int n = 0;
        for (Map<String, String> cert : certs.values()) {
            if (containerId.equals(cert.get("Container"))) {
                n++;
            }
        }
        return n;
    }

    /** the signing certificate (Base64 DER) the CA issued last to this user of the business, null if none */
    public synchronized String signCert(String busiUserCode, String businessCode) {
        Map<String, String> user = findUser(busiUserCode, businessCode);
        Map<String, String> cert = user == null ? null : certs.get(user.get("SignCertSn"));
        return cert == null ? null : cert.get("SignCert");
    }

    /** status of the certificate with this serial number (1 valid, 2 frozen, 3 revoked), null if unknown */
    public synchronized String certStatus(String serial) {
        Map<String, String> cert = certs.get(serial);
        return cert == null ? null : cert.get("Status");
    }

    private Map<String, Object> extend(JsonObject req) throws Exception {
        Map<String, String> cert = certs.get(str(req, "SignCertSn"));
        if (cert == null || !"1".equals(cert.get("Status"))) {
            return code("2024", "证书不存在或已失效");
        }
        cert.put("Status", "3");
        Map<String, String> app = new HashMap<String, String>(cert);
        app.put("EndDate", str(req, "EndDate"));
        Map<String, Object> r = code("0000", "成功");
        Map<String, Object> issued = issued(app);
        r.put("SignCert", issued.get("SignCert"));
        r.put("EncCert", "");
        r.put("CertId", issued.get("CertId"));
        r.put("EncKeyType", "");
        return r;
    }

    private Map<String, Object> userInfoUpdate(JsonObject req) throws Exception {
        Map<String, String> cert = certs.get(str(req, "SignCertSn"));
        if (cert == null || !"1".equals(cert.get("Status"))) {
            return code("2024", "证书不存在或已失效");
        }
        Map<String, String> user = users.get(cert.get("UserId"));
        String[][] names = {{"CommonName", "UserName"}, {"IdType", "CertificateType"}, {"IdNo", "CertificateNum"},
                {"Gender", "Sex"}, {"Phone", "UserMobile"}, {"Email", "UserEmail"}, {"PostCode", "Zip"},
                {"Adress", "Adress"}, {"Organization", "Org"}, {"Department", "Unit"}, {"Province", "Province"},
                {"City", "City"}, {"CountryName", "CountryName"}};
        for (String[] n : names) {
            if (!str(req, n[0]).isEmpty()) {
                user.put(n[1], decode(str(req, n[0])));
            }
        }
        cert.put("Status", "3");
        Map<String, String> app = new HashMap<String, String>(cert);
        if (!str(req, "PublicKey").isEmpty()) {
            // a new key pair: the SDK sends its PKCS#10 (cert_p10), whose subject carries the new details
            app.put("Key", str(req, "PublicKey"));
            app.put("P10", "1");
        } else if ("1".equals(cert.get("P10"))) {
            // the same key (cert_gb sends none) under the user's new details
            app.put("Key", Base64.getEncoder().encodeToString(ShieldCrypto.csr(Base64.getMimeDecoder()
                    .decode(cert.get("Key"))).getSubjectPublicKeyInfo().getEncoded()));
            app.put("P10", "0");
        }
        Map<String, Object> issued = issued(app);
        Map<String, Object> r = code("0000", "成功");
        r.put("SignCert", issued.get("SignCert"));
        r.put("EncCert", "");
        r.put("EncKey", "");
        r.put("EncKeyType", "");
        r.put("Alg", issued.get("Alg"));
        r.put("PfxCertPin", "");
        r.put("CertId", issued.get("CertId"));
        return r;
    }

    private Map<String, Object> reissueUserInfo(JsonObject req) {
        Map<String, String> user = findUser(str(req, "BusiUserCode"), str(req, "BusinessCode"));
        if (user == null || user.get("SignCertSn") == null) {
            return code("2021", "没有申请过证书");
        }
        Map<String, Object> r = code("0000", "成功");
        r.putAll(user);
        r.put("Gender", user.get("Sex"));
        r.put("EncCertSn", "");
        r.put("UserStatus", "0".equals(user.get("Status")) ? "1" : "1".equals(user.get("Status")) ? "2" : "3");
        for (String k : SIGN_ORDER.get("certReissueUserInfo").split(" ")) {
            r.putIfAbsent(k, "");
        }
        return r;
    }

    private Map<String, Object> userAuthenId(JsonObject req) {
        Map<String, Object> r = code("0000", "成功");
        Map<String, String> found = null;
        for (Map<String, String> u : users.values()) {
            if (str(req, "CertificateNum").equals(u.get("CertificateNum"))
                    && str(req, "CertificateType").equals(u.get("CertificateType"))
                    && str(req, "BusinessCode").equals(u.get("BusinessCode"))) {
                found = u;
            }
        }
        r.put("Result", found == null ? "1" : "0");
        if (found != null) {
            r.putAll(found);
            r.put("EncCertSn", "");
            // every field of the answer is there, empty when the user has none
            for (String k : SIGN_ORDER.get("userAuthenId").split(" ")) {
                r.putIfAbsent(k, "");
            }
        }
        return r;
    }

    // ---------- state helpers ----------

    private boolean platformKnown(JsonObject req) {
        return platforms.containsKey(str(req, "PlatformId"));
    }

    private Map<String, String> findUser(String busiUserCode, String businessCode) {
        for (Map<String, String> u : users.values()) {
            if (u.get("BusiUserCode").equals(busiUserCode) && u.get("BusinessCode").equals(businessCode)) {
                return u;
            }
        }
        return null;
    }

    /** the user of the business with this user code; made (or updated) from the request's user fields */
    private Map<String, String> userOf(JsonObject req, String busiUserCode, String businessCode) {
        Map<String, String> u = findUser(busiUserCode, businessCode);
        if (u == null) {
            u = new HashMap<String, String>();
            u.put("UserId", "U" + (++sequence));
            u.put("BusiUserCode", busiUserCode);
            u.put("BusinessCode", businessCode);
            u.put("Status", "0");
            users.put(u.get("UserId"), u);
        }
        for (String k : new String[]{"CertificateNum", "CertificateType", "City", "Province", "UserEmail", "UserMobile",
                "UserName", "Unit", "Org", "Zip", "Adress", "CountryName", "Extend1", "Extend2", "Extend3", "Extend4",
                "Extend5"}) {
            if (!str(req, k).isEmpty()) {
                u.put(k, decode(str(req, k)));
            }
        }
        String sex = str(req, "Gender").isEmpty() ? str(req, "Sex") : str(req, "Gender");
        if (!sex.isEmpty()) {
            u.put("Sex", sex);
        }
        return u;
    }

    private Map<String, Object> seedUser(Properties u) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (String k : u.stringPropertyNames()) {
            r.put(k, u.getProperty(k));
        }
        return r;
    }

    private JsonObject toJson(Map<String, Object> m) {
        return JsonParser.parseString(gson.toJson(m)).getAsJsonObject();
    }

    private Properties business(String code) {
        return prefixed("business." + code + ".");
    }

    private Properties prefixed(String prefix) {
        Properties p = new Properties();
        for (String k : seed.stringPropertyNames()) {
            if (k.startsWith(prefix)) {
                p.setProperty(k.substring(prefix.length()), seed.getProperty(k));
            }
        }
        return p;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static Map<String, Object> code(String resultCode, String desc) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("ResultCode", resultCode);
        r.put("ResultDesc", desc);
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** the SDK URL-encodes names and addresses */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
