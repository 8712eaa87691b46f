package standin.shield;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSABlindedEngine;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.PublicKeyFactory;

/**
 * The PDF e-seal service of the shield CA server stand-in (genClientSignDigest, genClientSign, pdfVerify): the digest
 * the client signs is that of the PDF it sent with the handwritten seal image; the client's signature over it
 * (PKCS#1, the SDK signs the digest with its RSA key) is checked against the signing certificate sent, and the seal is
 * stamped into the PDF bytes received: a trailing comment line {@code %%ShieldSeal <Base64 JSON>} holding digest
 * algorithm, seal image, certificate, digest and signature. pdfVerify recomputes the digest over the bytes before
 * the stamp and checks the signature, so any change to the document fails.
 */
final class PdfSeals {

    private static final byte[] MARK = "\n%%ShieldSeal ".getBytes(StandardCharsets.US_ASCII);

    /** signUniqueId -> the document waiting for the client's signature */
    private final Map<String, Map<String, String>> pending = new HashMap<String, Map<String, String>>();
    private int sequence;

    Map<String, Object> digest(JsonObject req) {
        byte[] pdf = b64(str(req, "pdfBty"));
        if (!startsWith(pdf, "%PDF".getBytes(StandardCharsets.US_ASCII))) {
            return code("8000", "PDF文档错误");
        }
        if (!str(req, "keyword").isEmpty() && indexOf(pdf, b64(str(req, "keyword")), 0) < 0) {
            return code("8001", "关键字不存在");
        }
        byte[] digest = hash(str(req, "digestAlgorithm"), pdf, b64(str(req, "sealImg")));
        if (digest == null || str(req, "signCert").isEmpty()) {
            return code("1001", "参数错误");
        }
        Map<String, String> doc = new HashMap<String, String>();
        doc.put("pdf", str(req, "pdfBty"));
        doc.put("sealImg", str(req, "sealImg"));
        doc.put("signCert", str(req, "signCert"));
        doc.put("digestAlgorithm", str(req, "digestAlgorithm"));
        doc.put("digest", Base64.getEncoder().encodeToString(digest));
        doc.put("fileUniqueId", "F" + (++sequence));
        String signUniqueId = "S" + sequence;
        pending.put(signUniqueId, doc);
        Map<String, Object> r = code("0000", "成功");
        r.put("signDigestData", doc.get("digest"));
        r.put("signUniqueId", signUniqueId);
        r.put("fileUniqueId", doc.get("fileUniqueId"));
        return r;
    }

    Map<String, Object> seal(JsonObject req) throws Exception {
        Map<String, String> doc = pending.get(str(req, "signUniqueId"));
        if (doc == null || !doc.get("fileUniqueId").equals(str(req, "fileUniqueId"))) {
            return code("1001", "参数错误");
        }
        if (!verify(doc.get("signCert"), b64(doc.get("digest")), b64(str(req, "clientSignData")))) {
            return code("8003", "验证签名错误");
        }
        pending.remove(str(req, "signUniqueId"));
        JsonObject stamp = new JsonObject();
        for (String k : new String[]{"digestAlgorithm", "sealImg", "signCert", "digest"}) {
            stamp.addProperty(k, doc.get(k));
        }
        stamp.addProperty("signature", str(req, "clientSignData"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(b64(doc.get("pdf")));
        out.write(MARK);
        out.write(Base64.getEncoder().encode(stamp.toString().getBytes(StandardCharsets.UTF_8)));
        out.write('\n');
        Map<String, Object> r = code("0000", "成功");
        r.put("pdfBty", Base64.getEncoder().encodeToString(out.toByteArray()));
        return r;
    }

    Map<String, Object> verify(JsonObject req) {
        byte[] pdf = b64(str(req, "pdfBty"));
        int at = -1;
        for (int i = indexOf(pdf, MARK, 0); i >= 0; i = indexOf(pdf, MARK, i + 1)) {
            at = i;
        }
        if (!startsWith(pdf, "%PDF".getBytes(StandardCharsets.US_ASCII)) || at < 0) {
            return code("8000", "PDF文档错误");
        }
        JsonObject stamp;
        try {
            byte[] text = Arrays.copyOfRange(pdf, at + MARK.length, pdf.length);
            stamp = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return code("8000", "PDF文档错误");
        }
        byte[] digest = hash(str(stamp, "digestAlgorithm"), Arrays.copyOf(pdf, at), b64(str(stamp, "sealImg")));
        if (digest == null || !Arrays.equals(digest, b64(str(stamp, "digest")))) {
            return code("8004", "PDF文档已篡改");
        }
        if (!verify(str(stamp, "signCert"), digest, b64(str(stamp, "signature")))) {
            return code("8003", "验证签名错误");
        }
        return code("0000", "成功");
    }

    /** 301 SM3, 303 SHA256 over the PDF and the seal image */
    private static byte[] hash(String alg, byte[] pdf, byte[] sealImg) {
        Digest d = "301".equals(alg) ? new SM3Digest() : "303".equals(alg) ? new SHA256Digest() : null;
        if (d == null) {
            return null;
        }
        d.update(pdf, 0, pdf.length);
        d.update(sealImg, 0, sealImg.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return out;
    }

    /** the client's PKCS#1 signature over the digest, by the key of the certificate */
    private static boolean verify(String cert, byte[] digest, byte[] sig) {
        try {
            AsymmetricKeyParameter key = PublicKeyFactory.createKey(
                    Certificate.getInstance(b64(cert)).getSubjectPublicKeyInfo());
            if (!(key instanceof RSAKeyParameters)) {
                return false;
            }
            PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
            rsa.init(false, key);
            return Arrays.equals(rsa.processBlock(sig, 0, sig.length), digest);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean startsWith(byte[] b, byte[] prefix) {
        return b.length >= prefix.length && Arrays.equals(Arrays.copyOf(b, prefix.length), prefix);
    }

    private static int indexOf(byte[] b, byte[] part, int from) {
        for (int i = from; part.length > 0 && i <= b.length - part.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(b, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] b64(String s) {
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (RuntimeException e) {
            return new byte[0];
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, Object> code(String resultCode, String desc) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("ResultCode", resultCode);
        r.put("ResultDesc", desc);
        return r;
    }
}
