package standin.shadow;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RSABlindedEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.CFBBlockCipher;
import org.bouncycastle.crypto.modes.OFBBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;

/**
 * libCoreCpt 替身的算法部分（BouncyCastle）：SM2/RSA 密钥、签名、公钥加解密，SM4/AES，SM3/SHA1/SHA256/MD5。
 * 算法标识同 AlgorithmConstant：RSA 101(1024)/102(2048)，SM2 103/104，AES 201，SM4 202，SM3 301，SHA1 302，SHA256 303，MD5 304；
 * 分组模式 111 ECB、112 CFB、113 OFB、114 CBC（PKCS#7 填充），1110/1140 无填充。
 * SM2：曲线 sm2p256v1，签名 SM3withSM2（用户 ID 1234567812345678，DER 编码 r/s），公钥加密密文 C1C3C2，C1 为 64 字节 x||y（不带 04）。
 */
final class CoreCrypto {

    static final X9ECParameters SM2_CURVE = GMNamedCurves.getByName("sm2p256v1");
    static final ECNamedDomainParameters SM2_DOMAIN = new ECNamedDomainParameters(GMObjectIdentifiers.sm2p256v1, SM2_CURVE);
    static final byte[] SM2_USER_ID = "1234567812345678".getBytes();
    static final SecureRandom RANDOM = new SecureRandom();

    private CoreCrypto() {
    }

    static byte[] random(int length) {
        byte[] b = new byte[length];
        RANDOM.nextBytes(b);
        return b;
    }

    static boolean isRsa(int alg) {
        return alg == 101 || alg == 102;
    }

    static boolean isSm2(int alg) {
        return alg == 103 || alg == 104;
    }

    static Digest digest(int alg) {
        switch (alg) {
            case 301:
                return new SM3Digest();
            case 302:
                return new SHA1Digest();
            case 303:
                return new SHA256Digest();
            case 304:
                return new MD5Digest();
            default:
                return null;
        }
    }

    static byte[] hash(int alg, byte[] data) {
        Digest d = digest(alg);
        if (d == null || data == null) {
            return null;
        }
        return doFinal(d, data);
    }

    static byte[] sm3(byte[]... parts) {
        SM3Digest d = new SM3Digest();
        for (byte[] p : parts) {
            d.update(p, 0, p.length);
        }
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    private static byte[] doFinal(Digest d, byte[] data) {
        d.update(data, 0, data.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return out;
    }

    /** 对称加解密；密钥取前 16 字节，IV 取前 16 字节（null 为全零） */
    static byte[] sym(boolean encrypt, int alg, int mode, byte[] iv, byte[] key, byte[] data) {
        if (key == null || key.length < 16 || data == null) {
            return null;
        }
        BlockCipher engine;
        if (alg == 202) {
            engine = new SM4Engine();
        } else if (alg == 201) {
            engine = AESEngine.newInstance();
        } else {
            return null;
        }
        byte[] ivBytes = new byte[16];
        if (iv != null) {
            System.arraycopy(iv, 0, ivBytes, 0, Math.min(16, iv.length));
        }
        KeyParameter k = new KeyParameter(Arrays.copyOf(key, 16));
        BufferedBlockCipher cipher;
        boolean withIv = true;
        switch (mode) {
            case 111:
                cipher = new PaddedBufferedBlockCipher(engine, new PKCS7Padding());
                withIv = false;
                break;
            case 1110:
                cipher = new DefaultBufferedBlockCipher(engine);
                withIv = false;
                break;
            case 114:
                cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(engine), new PKCS7Padding());
                break;
            case 1140:
                cipher = new DefaultBufferedBlockCipher(CBCBlockCipher.newInstance(engine));
                break;
            case 112:
            case 1120:
                cipher = new DefaultBufferedBlockCipher(CFBBlockCipher.newInstance(engine, 128));
                break;
            case 113:
            case 1130:
                cipher = new DefaultBufferedBlockCipher(new OFBBlockCipher(engine, 128));
                break;
            default:
                return null;
        }
        try {
            cipher.init(encrypt, withIv ? new ParametersWithIV(k, ivBytes) : k);
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int n = cipher.processBytes(data, 0, data.length, out, 0);
            n += cipher.doFinal(out, n);
            return Arrays.copyOf(out, n);
        } catch (Exception e) {
            return null;
        }
    }

    static AsymmetricCipherKeyPair genKeyPair(int alg) {
        if (isSm2(alg)) {
            ECKeyPairGenerator g = new ECKeyPairGenerator();
            g.init(new ECKeyGenerationParameters(SM2_DOMAIN, RANDOM));
            return g.generateKeyPair();
        }
        if (isRsa(alg)) {
            RSAKeyPairGenerator g = new RSAKeyPairGenerator();
            g.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), RANDOM, alg == 102 ? 2048 : 1024, 80));
            return g.generateKeyPair();
        }
        return null;
    }

    /** GenKeyPair/GetCertItem(7) 的公钥格式：SM2 为 64 字节 x||y，RSA 为 SubjectPublicKeyInfo DER */
    static byte[] exportPublic(AsymmetricKeyParameter pub) throws Exception {
        if (pub instanceof ECPublicKeyParameters) {
            ECPoint q = ((ECPublicKeyParameters) pub).getQ().normalize();
            return concat(BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger()),
                    BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger()));
        }
        return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(pub).getEncoded();
    }

    static SubjectPublicKeyInfo publicKeyInfo(AsymmetricKeyParameter pub) throws Exception {
        return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(pub);
    }

    static byte[] encodePrivate(AsymmetricKeyParameter priv) throws Exception {
        return PrivateKeyInfoFactory.createPrivateKeyInfo(priv).getEncoded();
    }

    static AsymmetricKeyParameter decodePrivate(byte[] der) throws Exception {
        return PrivateKeyFactory.createKey(der);
    }

    static ECPublicKeyParameters sm2Public(byte[] x, byte[] y) {
        ECPoint q = SM2_CURVE.getCurve().createPoint(new BigInteger(1, x), new BigInteger(1, y));
        return new ECPublicKeyParameters(q, SM2_DOMAIN);
    }

    /**
     * 解析调用方传入的公钥：Base64 文本或二进制；SM2 x||y（64 字节）或 04||x||y，SubjectPublicKeyInfo，
     * X.509 证书，或 PKCS#1 RSAPublicKey。
     */
    static AsymmetricKeyParameter parsePublic(byte[] in) {
        if (in == null || in.length == 0) {
            return null;
        }
        byte[] raw = in;
        if (looksBase64(in)) {
            try {
                raw = Base64.decode(in);
            } catch (Exception e) {
                raw = in;
            }
        }
        try {
            if (raw.length == 64) {
                return sm2Public(Arrays.copyOfRange(raw, 0, 32), Arrays.copyOfRange(raw, 32, 64));
            }
            if (raw.length == 65 && raw[0] == 4) {
                return sm2Public(Arrays.copyOfRange(raw, 1, 33), Arrays.copyOfRange(raw, 33, 65));
            }
        } catch (Exception e) {
            return null;
        }
        try {
            return fromInfo(SubjectPublicKeyInfo.getInstance(raw));
        } catch (Exception ignored) {
        }
        try {
            return fromInfo(Certificate.getInstance(raw).getSubjectPublicKeyInfo());
        } catch (Exception ignored) {
        }
        try {
            RSAPublicKey k = RSAPublicKey.getInstance(raw);
            return new RSAKeyParameters(false, k.getModulus(), k.getPublicExponent());
        } catch (Exception ignored) {
        }
        return null;
    }

    /** id-ecPublicKey 带 sm2p256v1 或 SM2 OID 时按 SM2 取点 */
    private static AsymmetricKeyParameter fromInfo(SubjectPublicKeyInfo info) throws Exception {
        AsymmetricKeyParameter key = null;
        try {
            key = PublicKeyFactory.createKey(info);
        } catch (Exception ignored) {
        }
        if (key instanceof ECPublicKeyParameters || key instanceof RSAKeyParameters) {
            if (key instanceof ECPublicKeyParameters) {
                ECPoint q = ((ECPublicKeyParameters) key).getQ().normalize();
                return sm2Public(q.getAffineXCoord().getEncoded(), q.getAffineYCoord().getEncoded());
            }
            return key;
        }
        byte[] point = info.getPublicKeyData().getBytes();
        if (point.length == 65 && point[0] == 4) {
            return sm2Public(Arrays.copyOfRange(point, 1, 33), Arrays.copyOfRange(point, 33, 65));
        }
        throw new IllegalArgumentException("unknown public key");
    }

    static boolean looksBase64(byte[] in) {
        if (in.length % 4 != 0) {
            return false;
        }
        for (byte b : in) {
            boolean ok = (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
                    || b == '+' || b == '/' || b == '=';
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    // ---------- 签名 ----------

    /** hashed=false：对原文签名（SM3withSM2 / SHA256withRSA）；hashed=true：输入已是摘要 */
    static byte[] sign(AsymmetricKeyParameter priv, byte[] data, boolean hashed) throws Exception {
        if (priv instanceof ECPrivateKeyParameters) {
            ECPrivateKeyParameters k = (ECPrivateKeyParameters) priv;
            ECPublicKeyParameters pub = new ECPublicKeyParameters(
                    SM2_CURVE.getG().multiply(k.getD()).normalize(), SM2_DOMAIN);
            byte[] e = hashed ? data : sm3(sm2Z(pub), data);
            return sm2SignHash(k.getD(), e);
        }
        if (hashed) {
            PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
            rsa.init(true, priv);
            return rsa.processBlock(data, 0, data.length);
        }
        RSADigestSigner s = new RSADigestSigner(new SHA256Digest());
        s.init(true, priv);
        s.update(data, 0, data.length);
        return s.generateSignature();
    }

    static boolean verify(AsymmetricKeyParameter pub, byte[] data, byte[] sig, boolean hashed) {
        try {
            if (pub instanceof ECPublicKeyParameters) {
                byte[] e = hashed ? data : sm3(sm2Z((ECPublicKeyParameters) pub), data);
                return sm2VerifyHash((ECPublicKeyParameters) pub, e, sig);
            }
            if (hashed) {
                PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
                rsa.init(false, pub);
                return Arrays.equals(rsa.processBlock(sig, 0, sig.length), data);
            }
            RSADigestSigner s = new RSADigestSigner(new SHA256Digest());
            s.init(false, pub);
            s.update(data, 0, data.length);
            return s.verifySignature(sig);
        } catch (Exception e) {
            return false;
        }
    }

    /** Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA) */
    static byte[] sm2Z(ECPublicKeyParameters pub) {
        int entl = SM2_USER_ID.length * 8;
        ECPoint g = SM2_CURVE.getG().normalize();
        ECPoint q = pub.getQ().normalize();
        return sm3(new byte[]{(byte) (entl >> 8), (byte) entl}, SM2_USER_ID,
                SM2_CURVE.getCurve().getA().getEncoded(), SM2_CURVE.getCurve().getB().getEncoded(),
                g.getAffineXCoord().getEncoded(), g.getAffineYCoord().getEncoded(),
                q.getAffineXCoord().getEncoded(), q.getAffineYCoord().getEncoded());
    }

    private static byte[] sm2SignHash(BigInteger d, byte[] hash) throws Exception {
        BigInteger n = SM2_CURVE.getN();
        BigInteger e = new BigInteger(1, hash);
        BigInteger r;
        BigInteger s;
        do {
            BigInteger k;
            do {
                k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
                BigInteger x1 = SM2_CURVE.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
                r = e.add(x1).mod(n);
            } while (r.signum() == 0 || r.add(k).equals(n));
            s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
        } while (s.signum() == 0);
        return new DERSequence(new ASN1Integer[]{new ASN1Integer(r), new ASN1Integer(s)}).getEncoded();
    }

    /** 签名值可为 DER 序列或 64 字节 r||s */
    private static boolean sm2VerifyHash(ECPublicKeyParameters pub, byte[] hash, byte[] sig) {
        BigInteger r;
        BigInteger s;
        if (sig.length == 64) {
            r = new BigInteger(1, Arrays.copyOfRange(sig, 0, 32));
            s = new BigInteger(1, Arrays.copyOfRange(sig, 32, 64));
        } else {
            ASN1Sequence seq = ASN1Sequence.getInstance(sig);
            r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
            s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
        }
        BigInteger n = SM2_CURVE.getN();
        if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(n);
        if (t.signum() == 0) {
            return false;
        }
        ECPoint p = SM2_CURVE.getG().multiply(s).add(pub.getQ().multiply(t)).normalize();
        BigInteger rr = new BigInteger(1, hash).add(p.getAffineXCoord().toBigInteger()).mod(n);
        return rr.equals(r);
    }

    // ---------- 公钥加解密 ----------

    static byte[] encrypt(AsymmetricKeyParameter pub, byte[] data) throws Exception {
        if (pub instanceof ECPublicKeyParameters) {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(pub, RANDOM));
            byte[] c = engine.processBlock(data, 0, data.length);
            return Arrays.copyOfRange(c, 1, c.length);
        }
        PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
        rsa.init(true, new ParametersWithRandom(pub, RANDOM));
        return rsa.processBlock(data, 0, data.length);
    }

    static byte[] decrypt(AsymmetricKeyParameter priv, byte[] data) throws Exception {
        if (priv instanceof ECPrivateKeyParameters) {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, priv);
            byte[] c = concat(new byte[]{4}, data);
            try {
                return engine.processBlock(c, 0, c.length);
            } catch (Exception e) {
                if (data.length > 0 && data[0] == 4) {
                    return engine.processBlock(data, 0, data.length);
                }
                throw e;
            }
        }
        PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
        rsa.init(false, priv);
        return rsa.processBlock(data, 0, data.length);
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
