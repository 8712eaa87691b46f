package standin.shield;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;

/**
 * Crypto of the shield CA server stand-in (BouncyCastle): the server's SM2 key pair (file shared with the CoreCpt
 * stand-in standin.shadow, see server_sm2.properties), opening sealed requests (SM2 C1C3C2, 64-byte C1), signing
 * answers (SM3withSM2, user ID 1234567812345678, DER r/s), SM4-ECB-PKCS5 answers under the client's Sm4Key, and
 * issuing X.509 certificates for a public key or a PKCS#10 request.
 */
final class ShieldCrypto {

    static final String SERVER_KEY_PROPERTY = "standin.shield.serverKey";
    static final String SERVER_KEY_FILE = "stubs/standin/shield/server_sm2.properties";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final AsymmetricKeyParameter serverPrivate;
    private final Certificate caCert;

    ShieldCrypto() throws Exception {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty(SERVER_KEY_PROPERTY, SERVER_KEY_FILE))) {
            p.load(in);
        }
        serverPrivate = PrivateKeyFactory.createKey(Base64.decode(p.getProperty("privateKey")));
        caCert = Certificate.getInstance(Base64.decode(p.getProperty("cert")));
    }

    /** 数字信封请求（EncryptByServerCert 的密文，C1 为 64 字节 x||y）解密 */
    byte[] openSealed(byte[] cipher) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, serverPrivate);
        byte[] c = new byte[cipher.length + 1];
        c[0] = 0x04;
        System.arraycopy(cipher, 0, c, 1, cipher.length);
        return engine.processBlock(c, 0, c.length);
    }

    /** 服务器签名（Base64），客户端 VerifyByServerCert 验证 */
    String sign(String text) throws Exception {
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithRandom(serverPrivate, RANDOM));
        byte[] data = text.getBytes("UTF-8");
        signer.update(data, 0, data.length);
        return Base64.toBase64String(signer.generateSignature());
    }

    /** SM4-ECB-PKCS5，客户端以 Sm4Key 解密（SymDecrypt 202/111） */
    static byte[] sm4Encrypt(byte[] key, byte[] data) throws Exception {
        PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        c.init(true, new KeyParameter(Arrays.copyOf(key, 16)));
        byte[] out = new byte[c.getOutputSize(data.length)];
        int n = c.processBytes(data, 0, data.length, out, 0);
        n += c.doFinal(out, n);
        return Arrays.copyOf(out, n);
    }

    /**
     * 客户端上送的公钥：SubjectPublicKeyInfo DER，或 SM2 的 x||y（64 字节）、04||x||y、BIT STRING 03 42 00 04||x||y
     */
    static SubjectPublicKeyInfo publicKeyInfo(byte[] in) {
        byte[] point = null;
        if (in.length == 64) {
            point = new byte[65];
            point[0] = 0x04;
            System.arraycopy(in, 0, point, 1, 64);
        } else if (in.length == 65 && in[0] == 0x04) {
            point = in;
        } else if (in.length == 68 && in[0] == 0x03 && in[3] == 0x04) {
            point = Arrays.copyOfRange(in, 3, 68);
        }
        if (point != null) {
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
                    GMObjectIdentifiers.sm2p256v1), point);
        }
        return SubjectPublicKeyInfo.getInstance(in);
    }

    static PKCS10CertificationRequest csr(byte[] der) throws Exception {
        return new PKCS10CertificationRequest(der);
    }

    /** 主题：CN=姓名, OU=单位, O=组织, L=市, ST=省, C=国家（空项略去） */
    static X500Name subject(String cn, String ou, String o, String l, String st, String c) {
        X500NameBuilder b = new X500NameBuilder(BCStyle.INSTANCE);
        add(b, BCStyle.C, c == null || c.isEmpty() ? "CN" : c);
        add(b, BCStyle.ST, st);
        add(b, BCStyle.L, l);
        add(b, BCStyle.O, o);
        add(b, BCStyle.OU, ou);
        add(b, BCStyle.CN, cn);
        return b.build();
    }

    private static void add(X500NameBuilder b, ASN1ObjectIdentifier oid, String value) {
        if (value != null && !value.isEmpty()) {
            b.addRDN(oid, value);
        }
    }

    /** 由 CA（服务器密钥）签发证书，返回 DER */
    byte[] issue(BigInteger serial, X500Name subject, SubjectPublicKeyInfo key, Date notBefore, Date notAfter)
            throws Exception {
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(X500Name.getInstance(caCert.getSubject()),
                serial, notBefore, notAfter, subject, key);
        return b.build(signer()).getEncoded();
    }

    private ContentSigner signer() {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        return new ContentSigner() {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
            }

            @Override
            public OutputStream getOutputStream() {
                return buf;
            }

            @Override
            public byte[] getSignature() {
                try {
                    SM2Signer s = new SM2Signer();
                    s.init(true, new ParametersWithRandom(serverPrivate, RANDOM));
                    byte[] data = buf.toByteArray();
                    s.update(data, 0, data.length);
                    return s.generateSignature();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /**
     * An encryption key pair for the holder of signKey: SM2 key pair, its certificate, and the private key d (32 bytes)
     * in a PKCS#7 EnvelopedData to the signing public key (SM4-CBC content, SM2 key transport with a 64-byte C1), the
     * form the CoreCpt stand-in's Import*StructureEncKeyPair opens with the container's signing key.
     * @return {certificate DER, envelope DER}
     */
    byte[][] encryptionKeyPair(BigInteger serial, X500Name subject, SubjectPublicKeyInfo signKey, Date notBefore,
                               Date notAfter) throws Exception {
        ECKeyPairGenerator gen = new ECKeyPairGenerator();
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECNamedDomainParameters domain = new ECNamedDomainParameters(GMObjectIdentifiers.sm2p256v1, curve);
        gen.init(new ECKeyGenerationParameters(domain, RANDOM));
        AsymmetricCipherKeyPair kp = gen.generateKeyPair();
        byte[] cert = issue(serial, subject, SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(kp.getPublic()),
                notBefore, notAfter);
        byte[] d = BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) kp.getPrivate()).getD());

        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        RANDOM.nextBytes(key);
        RANDOM.nextBytes(iv);
        PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()),
                new PKCS7Padding());
        c.init(true, new ParametersWithIV(new KeyParameter(key), iv));
        byte[] content = new byte[c.getOutputSize(d.length)];
        int n = c.processBytes(d, 0, d.length, content, 0);
        n += c.doFinal(content, n);
        SM2Engine sm2 = new SM2Engine(SM2Engine.Mode.C1C3C2);
        sm2.init(true, new ParametersWithRandom(PublicKeyFactory.createKey(signKey), RANDOM));
        byte[] wrapped = sm2.processBlock(key, 0, key.length);

        RecipientInfo ri = new RecipientInfo(new KeyTransRecipientInfo(
                new RecipientIdentifier(new DEROctetString(signKey.getPublicKeyData().getBytes())),
                new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.156.10197.1.301.3")),
                new DEROctetString(Arrays.copyOfRange(wrapped, 1, wrapped.length))));
        EncryptedContentInfo eci = new EncryptedContentInfo(PKCSObjectIdentifiers.data,
                new AlgorithmIdentifier(GMObjectIdentifiers.sms4_cbc, new DEROctetString(iv)),
                new DEROctetString(Arrays.copyOf(content, n)));
        EnvelopedData env = new EnvelopedData(null, new DERSet(ri), eci, (ASN1Set) null);
        return new byte[][]{cert, new ContentInfo(PKCSObjectIdentifiers.envelopedData, env).getEncoded(ASN1Encoding.DER)};
    }
}
