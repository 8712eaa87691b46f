package standin.shadow;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;

/**
 * libCoreCpt 替身的结构部分：PKCS#10 请求，X.509 证书字段 (GetCertItem)，PKCS#7 签名 (SignedData) 与数字信封
 * (EnvelopedData)。P7 用 PKCS#7 的 OID，Q7 用 GM/T 0010 的 OID (1.2.156.10197.6.1.4.2.x)；
 * 内容加密 SM4-CBC (202) 或 AES-128-CBC (201)，SM1 (206) 无公开实现，不支持。
 */
final class CertParts {

    static final ASN1ObjectIdentifier GM_DATA = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.1");
    static final ASN1ObjectIdentifier GM_SIGNED_DATA = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.2");
    static final ASN1ObjectIdentifier GM_ENVELOPED_DATA = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.3");
    static final ASN1ObjectIdentifier SM2_SIGN = new ASN1ObjectIdentifier("1.2.156.10197.1.301.1");
    static final ASN1ObjectIdentifier SM2_ENCRYPT = new ASN1ObjectIdentifier("1.2.156.10197.1.301.3");
    static final ASN1ObjectIdentifier SM4 = new ASN1ObjectIdentifier("1.2.156.10197.1.104");

    private CertParts() {
    }

    // ---------- 证书 ----------

    /** DER、Base64 或 PEM 形式的证书 */
    static Certificate certificate(byte[] in) {
        if (in == null || in.length == 0) {
            return null;
        }
        byte[] raw = in;
        String s = new String(in).trim();
        if (s.startsWith("-----BEGIN")) {
            s = s.replaceAll("-----[^-]+-----", "").replaceAll("\\s", "");
            raw = Base64.decode(s);
        } else if (CoreCrypto.looksBase64(in)) {
            raw = Base64.decode(in);
        }
        try {
            return Certificate.getInstance(raw);
        } catch (Exception e) {
            return null;
        }
    }

    static AsymmetricKeyParameter publicKey(Certificate c) {
        try {
            return CoreCrypto.parsePublic(c.getSubjectPublicKeyInfo().getEncoded());
        } catch (Exception e) {
            return null;
        }
    }

    /** GetCertItem 的字段序号：1 版本 2 序列号 3 主题 4 颁发者 CN 5 截止 6 起始 (yyyyMMddHHmmss) 7 公钥 8 电话 9 用户 CN
     *  10 签名算法 11-15 颁发者 OU/O/L/ST/C 16-20 用户 OU/O/L/ST/C 21 使用者 (SSIM_GET_CERT_USER：主题各项以 ";" 相连，
 *  SDK 换行显示为 SubjectDN)；无此项为 null */
    static byte[] certItem(byte[] der, int index) {
        Certificate c = certificate(der);
        if (c == null) {
            return null;
        }
        X500Name sub = c.getSubject();
        X500Name iss = c.getIssuer();
        try {
            switch (index) {
                case 1:
                    return String.valueOf(c.getVersionNumber()).getBytes();
                case 2:
                    return c.getSerialNumber().getValue().toString(16).toUpperCase().getBytes();
                case 3:
                    return sub.toString().getBytes();
                case 4:
                    return rdn(iss, BCStyle.CN);
                case 5:
                    return time(c.getEndDate().getDate());
                case 6:
                    return time(c.getStartDate().getDate());
                case 7:
                    return CoreCrypto.exportPublic(publicKey(c));
                case 8:
                    return rdn(sub, BCStyle.TELEPHONE_NUMBER);
                case 9:
                    return rdn(sub, BCStyle.CN);
                case 10:
                    return new DefaultAlgorithmNameFinder().getAlgorithmName(c.getSignatureAlgorithm()).getBytes();
                case 11:
                    return rdn(iss, BCStyle.OU);
                case 12:
                    return rdn(iss, BCStyle.O);
                case 13:
                    return rdn(iss, BCStyle.L);
                case 14:
                    return rdn(iss, BCStyle.ST);
                case 15:
                    return rdn(iss, BCStyle.C);
                case 16:
                    return rdn(sub, BCStyle.OU);
                case 17:
                    return rdn(sub, BCStyle.O);
                case 18:
                    return rdn(sub, BCStyle.L);
                case 19:
                    return rdn(sub, BCStyle.ST);
                case 20:
                    return rdn(sub, BCStyle.C);
                case 21:
                    return user(sub);
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] time(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d).getBytes();
    }

    private static byte[] user(X500Name name) {
        StringBuilder sb = new StringBuilder();
        for (RDN rdn : name.getRDNs()) {
            sb.append(sb.length() == 0 ? "" : ";").append(BCStyle.INSTANCE.oidToDisplayName(rdn.getFirst().getType()))
                    .append('=').append(IETFUtils.valueToString(rdn.getFirst().getValue()));
        }
        return sb.toString().getBytes();
    }

    private static byte[] rdn(X500Name name, ASN1ObjectIdentifier type) {
        RDN[] rdns = name.getRDNs(type);
        if (rdns.length == 0) {
            return null;
        }
        return IETFUtils.valueToString(rdns[0].getFirst().getValue()).getBytes();
    }

    // ---------- PKCS#10 ----------

    /** subject 形如 "countryName,CN;stateOrProvinceName,X;…;commonName,Y" */
    static X500Name subject(String subject) {
        X500NameBuilder b = new X500NameBuilder(BCStyle.INSTANCE);
        for (String part : subject.split(";")) {
            int i = part.indexOf(',');
            if (i <= 0) {
                continue;
            }
            String name = part.substring(0, i).trim();
            String value = part.substring(i + 1).trim();
            ASN1ObjectIdentifier oid;
            switch (name) {
                case "countryName":
                    oid = BCStyle.C;
                    break;
                case "stateOrProvinceName":
                    oid = BCStyle.ST;
                    break;
                case "localityName":
                    oid = BCStyle.L;
                    break;
                case "organizationName":
                    oid = BCStyle.O;
                    break;
                case "organizationalUnitName":
                    oid = BCStyle.OU;
                    break;
                case "commonName":
                    oid = BCStyle.CN;
                    break;
                case "emailAddress":
                    oid = BCStyle.E;
                    break;
                default:
                    oid = BCStyle.INSTANCE.attrNameToOID(name);
            }
            b.addRDN(oid, value);
        }
        return b.build();
    }

    static byte[] csr(AsymmetricKeyParameter pub, final AsymmetricKeyParameter priv, String subject) throws Exception {
        SubjectPublicKeyInfo info = CoreCrypto.publicKeyInfo(pub);
        PKCS10CertificationRequestBuilder b = new PKCS10CertificationRequestBuilder(subject(subject), info);
        return b.build(signer(priv)).getEncoded();
    }

    /** SM3withSM2 / SHA256withRSA 的 ContentSigner */
    static ContentSigner signer(final AsymmetricKeyParameter priv) {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final AlgorithmIdentifier alg = priv instanceof ECPrivateKeyParameters
                ? new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3)
                : new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        return new ContentSigner() {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return alg;
            }

            @Override
            public OutputStream getOutputStream() {
                return buf;
            }

            @Override
            public byte[] getSignature() {
                try {
                    return CoreCrypto.sign(priv, buf.toByteArray(), false);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    // ---------- PKCS#7 签名 ----------

    /** 由已算好的签名值封装 PKCS#7 SignedData；content 为 null 时为 detached；signedAttrs 为 null 时签名直接覆盖原文 */
    static byte[] signedData(byte[] certDer, byte[] signature, byte[] content, ASN1Set signedAttrs) throws Exception {
        Certificate cert = certificate(certDer);
        if (cert == null || signature == null) {
            return null;
        }
        boolean sm2 = publicKey(cert) instanceof ECPublicKeyParameters;
        AlgorithmIdentifier digestAlg = sm2 ? new AlgorithmIdentifier(GMObjectIdentifiers.sm3, DERNull.INSTANCE)
                : new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
        AlgorithmIdentifier sigAlg = sm2 ? new AlgorithmIdentifier(SM2_SIGN)
                : new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);
        SignerInfo signer = new SignerInfo(new SignerIdentifier(new IssuerAndSerialNumber(cert.getIssuer(),
                cert.getSerialNumber().getValue())), digestAlg, signedAttrs, sigAlg, new DEROctetString(signature),
                null);
        ContentInfo encap = new ContentInfo(PKCSObjectIdentifiers.data,
                content == null ? null : new DEROctetString(content));
        SignedData sd = new SignedData(new DERSet(digestAlg), encap, new DERSet(cert), null, new DERSet(signer));
        return new ContentInfo(PKCSObjectIdentifiers.signedData, sd).getEncoded(ASN1Encoding.DER);
    }

    /** 山东格式的待签数据：签名属性集合 (contentType, signingTime, messageDigest = SM3(原文)) 的 DER */
    static byte[] signedAttributes(byte[] content) throws Exception {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new Attribute(CMSAttributes.contentType, new DERSet(PKCSObjectIdentifiers.data)));
        v.add(new Attribute(CMSAttributes.signingTime, new DERSet(new Time(new Date()))));
        v.add(new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(CoreCrypto.sm3(content)))));
        return new DERSet(v).getEncoded(ASN1Encoding.DER);
    }

    /** {签名值, 签名证书 DER[, 原文]} */
    static ArrayList<byte[]> parseSignedData(byte[] p7) throws Exception {
        SignedData sd = SignedData.getInstance(ContentInfo.getInstance(p7).getContent());
        SignerInfo signer = SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0));
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        list.add(signer.getEncryptedDigest().getOctets());
        list.add(firstCert(sd));
        ASN1Encodable content = sd.getEncapContentInfo().getContent();
        if (content != null) {
            list.add(ASN1OctetString.getInstance(content).getOctets());
        }
        return list;
    }

    /** PKCS#7 证书链结构 (p7b) 或签名中的第一张证书 */
    static byte[] firstCert(SignedData sd) throws Exception {
        if (sd.getCertificates() == null || sd.getCertificates().size() == 0) {
            return null;
        }
        return Certificate.getInstance(sd.getCertificates().getObjectAt(0)).getEncoded(ASN1Encoding.DER);
    }

    static byte[] certFromP7b(byte[] p7b) throws Exception {
        return firstCert(SignedData.getInstance(ContentInfo.getInstance(p7b).getContent()));
    }

    // ---------- 数字信封 ----------

    static ASN1ObjectIdentifier symOid(int symAlg) {
        if (symAlg == 202) {
            return GMObjectIdentifiers.sms4_cbc;
        }
        if (symAlg == 201) {
            return NISTObjectIdentifiers.id_aes128_CBC;
        }
        return null;
    }

    /** 用接收者证书（或公钥）封装；gm=true 为 Q7 (GM/T 0010 OID) */
    static byte[] envelope(byte[] recipient, int symAlg, byte[] symKey, byte[] data, boolean gm) throws Exception {
        ASN1ObjectIdentifier symOid = symOid(symAlg);
        if (symOid == null || symKey == null || symKey.length < 16 || data == null) {
            return null;
        }
        Certificate cert = certificate(recipient);
        AsymmetricKeyParameter pub = cert != null
                ? publicKey(cert) : CoreCrypto.parsePublic(recipient);
        if (pub == null) {
            return null;
        }
        byte[] key = Arrays.copyOf(symKey, 16);
        byte[] iv = CoreCrypto.random(16);
        byte[] encrypted = CoreCrypto.sym(true, symAlg, 114, iv, key, data);
        boolean sm2 = pub instanceof ECPublicKeyParameters;
        AlgorithmIdentifier keyAlg = sm2 ? new AlgorithmIdentifier(SM2_ENCRYPT)
                : new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);
        RecipientIdentifier rid = cert != null
                ? new RecipientIdentifier(new IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber().getValue()))
                : new RecipientIdentifier(new DEROctetString(CoreCrypto.sm3(CoreCrypto.exportPublic(pub))));
        RecipientInfo ri = new RecipientInfo(new KeyTransRecipientInfo(rid, keyAlg,
                new DEROctetString(CoreCrypto.encrypt(pub, key))));
        EncryptedContentInfo eci = new EncryptedContentInfo(gm ? GM_DATA : PKCSObjectIdentifiers.data,
                new AlgorithmIdentifier(symOid, new DEROctetString(iv)), new DEROctetString(encrypted));
        EnvelopedData env = new EnvelopedData(null, new DERSet(ri), eci, (ASN1Set) null);
        return new ContentInfo(gm ? GM_ENVELOPED_DATA : PKCSObjectIdentifiers.envelopedData, env)
                .getEncoded(ASN1Encoding.DER);
    }

    /** 拆 P7/Q7 信封；SM1 等不支持的内容算法为 null */
    static byte[] openEnvelope(AsymmetricKeyParameter priv, byte[] p7) throws Exception {
        if (priv == null || p7 == null) {
            return null;
        }
        EnvelopedData env = EnvelopedData.getInstance(ContentInfo.getInstance(p7).getContent());
        EncryptedContentInfo eci = env.getEncryptedContentInfo();
        ASN1ObjectIdentifier alg = eci.getContentEncryptionAlgorithm().getAlgorithm();
        int symAlg;
        if (GMObjectIdentifiers.sms4_cbc.equals(alg)) {
            symAlg = 202;
        } else if (NISTObjectIdentifiers.id_aes128_CBC.equals(alg)) {
            symAlg = 201;
        } else {
            return null;
        }
        byte[] iv = ASN1OctetString.getInstance(eci.getContentEncryptionAlgorithm().getParameters()).getOctets();
        for (int i = 0; i < env.getRecipientInfos().size(); i++) {
            ASN1Primitive info = RecipientInfo.getInstance(env.getRecipientInfos().getObjectAt(i)).getInfo()
                    .toASN1Primitive();
            try {
                byte[] key = CoreCrypto.decrypt(priv,
                        KeyTransRecipientInfo.getInstance(info).getEncryptedKey().getOctets());
                byte[] plain = CoreCrypto.sym(false, symAlg, 114, iv, key, eci.getEncryptedContent().getOctets());
                if (plain != null) {
                    return plain;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * 加密密钥对结构中的私钥，以签名私钥拆开：PKCS#7/GM/T 0010 信封 (P7/Q7)，或 GM/T 0009 SM2EnvelopedKey
     * (SEQUENCE {symAlgID, SM2Cipher symEncryptedKey, BIT STRING sm2PublicKey, BIT STRING sm2EncryptedPrivateKey})。
     * SM1 等不支持的算法为 null。
     */
    static AsymmetricKeyParameter envelopedKey(AsymmetricKeyParameter signKey, byte[] encKey) {
        if (signKey == null || encKey == null) {
            return null;
        }
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(encKey);
            if (seq.getObjectAt(0) instanceof ASN1ObjectIdentifier) {
                byte[] der = openEnvelope(signKey, encKey);
                return der == null ? null : importedPrivate(der);
            }
            ASN1ObjectIdentifier symAlg = AlgorithmIdentifier.getInstance(seq.getObjectAt(0)).getAlgorithm();
            if (!symAlg.equals(SM4) && !symAlg.on(SM4)) {
                return null;
            }
            byte[] symKey = CoreCrypto.decrypt(signKey, sm2Cipher(seq.getObjectAt(1)));
            byte[] d = CoreCrypto.sym(false, 202, 1110, null, symKey,
                    DERBitString.getInstance(seq.getObjectAt(3)).getOctets());
            return importedPrivate(Arrays.copyOfRange(d, d.length - 32, d.length));
        } catch (Exception e) {
            return null;
        }
    }

    /** GM/T 0009 SM2Cipher (x, y, hash, cipherText) 或原始 C1C3C2 转为 64 字节 C1 的 C1C3C2 */
    static byte[] sm2Cipher(ASN1Encodable obj) {
        if (obj instanceof ASN1OctetString) {
            return ((ASN1OctetString) obj).getOctets();
        }
        ASN1Sequence c = ASN1Sequence.getInstance(obj);
        return CoreCrypto.concat(
                org.bouncycastle.util.BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(c.getObjectAt(0)).getValue()),
                org.bouncycastle.util.BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(c.getObjectAt(1)).getValue()),
                ASN1OctetString.getInstance(c.getObjectAt(2)).getOctets(),
                ASN1OctetString.getInstance(c.getObjectAt(3)).getOctets());
    }

    /** 信封中的加密私钥：PKCS#8、SEC1 ECPrivateKey 或 32 字节 SM2 私钥 d */
    static AsymmetricKeyParameter importedPrivate(byte[] der) {
        try {
            if (der.length == 32) {
                return new ECPrivateKeyParameters(new java.math.BigInteger(1, der), CoreCrypto.SM2_DOMAIN);
            }
            ASN1Sequence seq = ASN1Sequence.getInstance(der);
            if (seq.getObjectAt(0) instanceof ASN1Integer && seq.size() >= 2 && seq.getObjectAt(1) instanceof ASN1OctetString) {
                return new ECPrivateKeyParameters(ECPrivateKey.getInstance(seq).getKey(), CoreCrypto.SM2_DOMAIN);
            }
            return CoreCrypto.decodePrivate(der);
        } catch (Exception e) {
            return null;
        }
    }
}
