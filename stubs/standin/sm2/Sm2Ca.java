package standin.sm2;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.BigIntegers;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The crypto of the SM2 server stand-in (Sm2Server): its own SM2 CA issuing signing and encryption certificates
 * (SM3withSM2, BouncyCastle), PKCS#12 key files, the AES/CBC transport encryption of key material with the app's
 * key, and the request/answer signatures (HmacSHA256 with the app key over the sorted k=v&... string, and the
 * key-less SHA-256 certSignature).
 */
class Sm2Ca {

    static final Provider BC = new BouncyCastleProvider();
    private static final String AES_IV = "0392039203920300";

    final SecureRandom random = new SecureRandom();
    private final KeyPair caKeys;
    private final X509Certificate caCert;

    Sm2Ca() throws Exception {
        caKeys = keyPair();
        caCert = issue("SM2 Stand-in CA", caKeys.getPublic(), KeyUsage.keyCertSign | KeyUsage.cRLSign);
    }

    KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"), random);
        return generator.generateKeyPair();
    }

    X509Certificate issue(String commonName, PublicKey key, int keyUsage) throws Exception {
        Date now = new Date();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=SM2 Stand-in CA"),
                new BigInteger(128, random), now, new Date(now.getTime() + 365L * 24 * 3600 * 1000),
                new X500Name("CN=" + commonName), key);
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
        return new JcaX509CertificateConverter().setProvider(BC).getCertificate(
                builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(caKeys.getPrivate())));
    }

    byte[] pkcs12(PrivateKey key, X509Certificate cert, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12", BC);
        store.load(null, null);
        store.setKeyEntry("enc", key, password.toCharArray(), new java.security.cert.Certificate[]{cert, caCert});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, password.toCharArray());
        return out.toByteArray();
    }

    /** Public key as raw x||y (64 bytes). */
    static byte[] rawPublic(PublicKey key) {
        byte[] point = ((BCECPublicKey) key).getQ().getEncoded(false);
        return Arrays.copyOfRange(point, 1, 65);
    }

    /** Private key d as 32 bytes. */
    static byte[] rawPrivate(PrivateKey key) {
        return BigIntegers.asUnsignedByteArray(32, ((BCECPrivateKey) key).getD());
    }

    static String aes(String plain, String appKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appKey.getBytes("utf-8"), "AES"),
                new IvParameterSpec(AES_IV.getBytes()));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("utf-8")));
    }

    static String sign(Map<String, String> params, String appKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appKey.getBytes("utf-8"), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(content(params).getBytes("utf-8")));
    }

    static String digest(Map<String, String> params) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(content(params).getBytes("utf-8"));
        return String.format("%064x", new BigInteger(1, digest));
    }

    private static String content(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("signature".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
