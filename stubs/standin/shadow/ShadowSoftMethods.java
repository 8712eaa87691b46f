package standin.shadow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipFile;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.bean.SDKErrorCode;

import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECKeyParameters;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the missing native library libCoreCpt behind
 * {@link com.renlelio.SecureCredential.CoreComponent.SoftMethods}: a Robolectric shadow (registered under
 * {@code shadows=} in robolectric.properties) serving the natives the SDK calls, with BouncyCastle.
 * Argument orders follow the callers (SecuritySDKServiceNormalImpl, algorithm.impl.soft.*): PIN (Base64(SM3(pin)))
 * before container, {@code VerifySigData(alg, signature, pubKey, data)}, {@code SymEncrypt(alg, mode, iv, key, data)}.
 * Return codes are the SDK's own (SDKErrorCode: 0, -13 PIN wrong, -50 PIN locked, -51 no PIN/container,
 * -24 illegal client, -32 signature wrong, -301 algorithm not supported, e.g. SM1); byte[] natives answer null on error.
 *
 * Server key pair (shared with the CA server stand-in, package standin.shield): the properties file
 * {@code stubs/standin/shield/server_sm2.properties} (path relative to the working directory = project root under
 * Maven; the system property {@code standin.shield.serverKey} may name another file), keys
 * {@code privateKey} (Base64 PKCS#8 DER), {@code publicKey} (Base64 SubjectPublicKeyInfo DER), {@code cert}
 * (Base64 X.509 DER), SM2 on sm2p256v1. The server loads the same file:
 * - EncryptByServerCert(json bytes) = SM2 encryption to publicKey, C1C3C2 with a 64-byte C1 (x||y, no 04 byte):
 *   the server decrypts with privateKey (put 0x04 in front for BouncyCastle's SM2Engine in Mode.C1C3C2);
 * - VerifyByServerCert(data, sig) checks sig = SM3withSM2 (user ID "1234567812345678", DER r/s) by privateKey over
 *   the bytes of data.
 * Device key (SignatureByDevKey/DecryptByDevKey): an SM2 key pair made at InitSoComponent in
 * {@code <storage path>/CoreCpt/device.properties} (publicKey = Base64 SubjectPublicKeyInfo DER).
 * ImportP7StructureEncKeyPair: the encrypted encryption key is a PKCS#7 EnvelopedData to the container's signing key
 * (its certificate or public key), content SM4-CBC (or AES-128-CBC), holding the private key as PKCS#8, SEC1 or the
 * 32-byte SM2 d.
 */
@Implements(value = SoftMethods.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowSoftMethods {

    static final String LIB_VERSION = "CoreCpt 1.0.0 (stand-in)";

    /**
     * 组件初始化：存储路径下建 CoreCpt/ 目录与设备密钥；客户端合法性由入参判定：
     * 应用标识非空，APK 路径是含 AndroidManifest.xml 的安装包，否则 -24
     */
    @Implementation
    protected int InitSoComponent(String appId, String storagePath, String deviceId, String apkPath) {
        if (appId == null || appId.isEmpty() || !isApk(apkPath)) {
            return SDKErrorCode.APP_CERTISSUER_UNRECOGNIZED_ERR;
        }
        if (storagePath == null) {
            return SDKErrorCode.PATH_ERROR;
        }
        File root = new File(storagePath, "CoreCpt");
        if (!root.isDirectory() && !root.mkdirs()) {
            return SDKErrorCode.PATH_ERROR;
        }
        KeyContainers.root = root;
        try {
            ServerLink.ensureDeviceKey();
        } catch (Exception e) {
            return SDKErrorCode.INIT_ERROR;
        }
        return SDKErrorCode.SUCCESS;
    }

    private static boolean isApk(String apkPath) {
        if (apkPath == null || apkPath.isEmpty() || !new File(apkPath).isFile()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(apkPath)) {
            return zip.getEntry("AndroidManifest.xml") != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Implementation
    protected String getLibVersion() {
        return LIB_VERSION;
    }

    /** length 个十六进制字符的随机串（SIDUnique 用作容器名） */
    @Implementation
    protected byte[] GetRandom(int length) {
        if (length <= 0) {
            return null;
        }
        return CoreCrypto.hex(CoreCrypto.random((length + 1) / 2)).substring(0, length).getBytes();
    }

    @Implementation
    protected byte[] GetHash(int alg, byte[] data) {
        return CoreCrypto.hash(alg, data);
    }

    @Implementation
    protected byte[] SymEncrypt(int alg, int mode, byte[] iv, byte[] key, byte[] data) {
        return CoreCrypto.sym(true, alg, mode, iv, key, data);
    }

    @Implementation
    protected byte[] SymDecrypt(int alg, int mode, byte[] iv, byte[] key, byte[] data) {
        return CoreCrypto.sym(false, alg, mode, iv, key, data);
    }

    // ---------- 容器与 PIN ----------

    /** 在容器中生成签名密钥对，返回公钥（SM2 为 64 字节 x||y，RSA 为 SubjectPublicKeyInfo DER） */
    @Implementation
    protected byte[] GenKeyPair(int alg, String pin, String container) {
        AsymmetricCipherKeyPair kp = newContainer(alg, pin, container);
        try {
            return kp == null ? null : CoreCrypto.exportPublic(kp.getPublic());
        } catch (Exception e) {
            return null;
        }
    }

    /** 生成密钥对并返回 PKCS#10 请求 (DER) */
    @Implementation
    protected byte[] GenCSR(int alg, String pin, String subject, String container) {
        AsymmetricCipherKeyPair kp = newContainer(alg, pin, container);
        if (kp == null || subject == null) {
            return null;
        }
        try {
            return CertParts.csr(kp.getPublic(), kp.getPrivate(), subject);
        } catch (Exception e) {
            return null;
        }
    }

    /** 用容器中已有的签名密钥对生成 PKCS#10 请求 */
    @Implementation
    protected byte[] GenCSRByExistKeyPair(int alg, String pin, String subject, String extension, String container) {
        AsymmetricKeyParameter priv = KeyContainers.privateKey(container, pin, "sign");
        AsymmetricKeyParameter pub = publicKey(container, "sign");
        if (priv == null || pub == null || subject == null || !matches(alg, priv)) {
            return null;
        }
        try {
            return CertParts.csr(pub, priv, subject);
        } catch (Exception e) {
            return null;
        }
    }

    private static AsymmetricCipherKeyPair newContainer(int alg, String pin, String container) {
        if (KeyContainers.root == null || pin == null || pin.isEmpty() || container == null || container.isEmpty()) {
            return null;
        }
        AsymmetricCipherKeyPair kp = CoreCrypto.genKeyPair(alg);
        if (kp == null) {
            return null;
        }
        try {
            KeyContainers.create(container, alg, pin, kp);
            return kp;
        } catch (Exception e) {
            return null;
        }
    }

    private static AsymmetricKeyParameter publicKey(String container, String tag) {
        java.util.Properties p = KeyContainers.load(container);
        if (p == null || p.getProperty(tag + ".pub") == null) {
            return null;
        }
        return CoreCrypto.parsePublic(p.getProperty(tag + ".pub").getBytes());
    }

    private static boolean matches(int alg, AsymmetricKeyParameter key) {
        return CoreCrypto.isSm2(alg) ? key instanceof ECKeyParameters
                : CoreCrypto.isRsa(alg) && !(key instanceof ECKeyParameters);
    }

    @Implementation
    protected int CheckPin(String pin, String container) {
        return KeyContainers.checkPin(pin, container);
    }

    @Implementation
    protected int[] GetPINInfo(String container) {
        return KeyContainers.pinInfo(container);
    }

    @Implementation
    protected int UnLockPin(String container) {
        return KeyContainers.unlock(container);
    }

    @Implementation
    protected int ModifyUserPin(String oldPin, String newPin, String container) {
        return KeyContainers.modifyPin(oldPin, newPin, container);
    }

    @Implementation
    protected int DeleteContainer(String container) {
        return KeyContainers.delete(container);
    }

    @Implementation
    protected int DestroyAllKeys() {
        return KeyContainers.destroyAll();
    }

    // ---------- 签名与验签 ----------

    @Implementation
    protected byte[] SignData(int alg, byte[] data, String pin, String container) {
        return sign(alg, data, pin, container, false);
    }

    @Implementation
    protected byte[] SignDataFormatP1(int alg, byte[] data, String pin, String container) {
        return sign(alg, data, pin, container, false);
    }

    @Implementation
    protected byte[] SignDataWithNoHash(int alg, byte[] hash, String pin, String container) {
        return sign(alg, hash, pin, container, true);
    }

    private static byte[] sign(int alg, byte[] data, String pin, String container, boolean hashed) {
        AsymmetricKeyParameter priv = KeyContainers.privateKey(container, pin, "sign");
        if (priv == null || data == null || !matches(alg, priv)) {
            return null;
        }
        try {
            return CoreCrypto.sign(priv, data, hashed);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected int VerifySigData(int alg, byte[] signature, byte[] pubKey, byte[] data) {
        return verify(alg, signature, pubKey, data, false);
    }

    @Implementation
    protected int VerifySigDataWithNoHash(int alg, byte[] signature, byte[] pubKey, byte[] hash) {
        return verify(alg, signature, pubKey, hash, true);
    }

    private static int verify(int alg, byte[] signature, byte[] pubKey, byte[] data, boolean hashed) {
        if (signature == null || data == null) {
            return SDKErrorCode.PARAM_ERROR;
        }
        AsymmetricKeyParameter pub = CoreCrypto.parsePublic(pubKey);
        if (pub == null) {
            return SDKErrorCode.CERT_ERROR;
        }
        if (!matches(alg, pub)) {
            return SDKErrorCode.WRONG_ALGORITHM;
        }
        return CoreCrypto.verify(pub, data, signature, hashed) ? SDKErrorCode.SUCCESS : SDKErrorCode.SIG_VERIFY_ERR;
    }

    @Implementation
    protected byte[] MakeDetachPKCS7(byte[] cert, byte[] signature) {
        try {
            return CertParts.signedData(cert, signature, null, null);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected byte[] MakeAttachPKCS7(byte[] cert, byte[] signature, byte[] content) {
        try {
            return CertParts.signedData(cert, signature, content, null);
        } catch (Exception e) {
            return null;
        }
    }

    /** 山东格式第一步：返回待签的签名属性 (DER) */
    @Implementation
    protected byte[] MakePKCS7forShanDongPart(byte[] content) {
        try {
            return content == null ? null : CertParts.signedAttributes(content);
        } catch (Exception e) {
            return null;
        }
    }

    /** 山东格式第二步：原文、证书、签名属性与其签名值封装为 attached PKCS#7 */
    @Implementation
    protected byte[] MakePKCS7forShanDongFull(byte[] content, byte[] cert, byte[] signedAttrs, byte[] signature) {
        try {
            return CertParts.signedData(cert, signature, content,
                    org.bouncycastle.asn1.ASN1Set.getInstance(signedAttrs));
        } catch (Exception e) {
            return null;
        }
    }

    /** {签名值, 签名证书 DER[, 原文（attached 时）]} */
    @Implementation
    protected ArrayList<byte[]> ParsePKCS7(byte[] p7) {
        try {
            return CertParts.parseSignedData(p7);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected byte[] GetCertFromPKCS7BStructure(byte[] p7b) {
        try {
            return CertParts.certFromP7b(p7b);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected byte[] GetCertItem(byte[] cert, int index) {
        return CertParts.certItem(cert, index);
    }

    // ---------- 公钥加解密 ----------

    @Implementation
    protected byte[] ExtPubKeyEncrypt(int alg, byte[] pubKey, byte[] data) {
        AsymmetricKeyParameter pub = CoreCrypto.parsePublic(pubKey);
        if (pub == null || data == null || !matches(alg, pub)) {
            return null;
        }
        try {
            return CoreCrypto.encrypt(pub, data);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected byte[] DecryptData(int alg, String pin, byte[] cipher, String container) {
        AsymmetricKeyParameter priv = KeyContainers.decryptionKey(container, pin);
        if (priv == null || cipher == null || !matches(alg, priv)) {
            return null;
        }
        try {
            return CoreCrypto.decrypt(priv, cipher);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------- 数字信封 ----------

    @Implementation
    protected byte[] MakeP7EnvelopedData(byte[] cert, byte[] symKey, int symAlg, byte[] data) {
        return envelope(cert, symAlg, symKey, data, false);
    }

    @Implementation
    protected byte[] MakeP7EnvelopedData(int keyType, byte[] cert, int symAlg, byte[] symKey, byte[] data) {
        return envelope(cert, symAlg, symKey, data, false);
    }

    @Implementation
    protected byte[] MakeQ7EnvelopedData(int keyType, byte[] cert, int symAlg, byte[] symKey, byte[] data) {
        return envelope(cert, symAlg, symKey, data, true);
    }

    private static byte[] envelope(byte[] cert, int symAlg, byte[] symKey, byte[] data, boolean gm) {
        try {
            return CertParts.envelope(cert, symAlg, symKey, data, gm);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected byte[] ParseP7EnvelopedData(String container, String pin, byte[] p7) {
        try {
            return CertParts.openEnvelope(KeyContainers.decryptionKey(container, pin), p7);
        } catch (Exception e) {
            return null;
        }
    }

    /** 无容器时用设备密钥拆信封 */
    @Implementation
    protected byte[] ParseP7EnvelopedData(byte[] p7) {
        try {
            return CertParts.openEnvelope(ServerLink.devicePrivateKey(), p7);
        } catch (Exception e) {
            return null;
        }
    }

    /** 导入 P7 结构的加密密钥对：信封以容器签名密钥拆开，内容为加密私钥，须与加密证书的公钥成对 */
    @Implementation
    protected int ImportP7StructureEncKeyPair(String pin, int alg, int mode, byte[] iv, byte[] encCert,
                                              byte[] encKey, String container, int symAlg) {
        return importEncKeyPair(pin, container, encCert, encKey, symAlg);
    }

    /** GM/T 0009 SM2EnvelopedKey 结构（或信封） */
    @Implementation
    protected int ImportGMStructureEncKeyPair(String pin, int alg, int mode, byte[] iv, byte[] encCert,
                                              byte[] encKey, String container, int symAlg) {
        return importEncKeyPair(pin, container, encCert, encKey, symAlg);
    }

    @Implementation
    protected int ImportDeAnStructureEncKeyPair(String pin, int alg, byte[] encCert, byte[] encKey, String container,
                                                int symAlg) {
        return importEncKeyPair(pin, container, encCert, encKey, symAlg);
    }

    @Implementation
    protected int ImportGuangDongStructureEncKeyPair(String pin, int alg, byte[] encCert, byte[] encKey,
                                                     String container) {
        return importEncKeyPair(pin, container, encCert, encKey, 202);
    }

    @Implementation
    protected int ImportShaanXiStructureEncKeyPair(String pin, int alg, byte[] encCert, byte[] encKey,
                                                   String container) {
        return importEncKeyPair(pin, container, encCert, encKey, 202);
    }

    @Implementation
    protected int ImportHuNanStructureEncKeyPair(String pin, int alg, byte[] encCert, byte[] encKey,
                                                 String container) {
        return importEncKeyPair(pin, container, encCert, encKey, 202);
    }

    /** 私钥密文 (SM4-ECB) 与对称密钥密文 (SM2，以签名公钥加密) 分开给出 */
    @Implementation
    protected int ImportHeBeiStructureEncKeyPair(String pin, int alg, byte[] encCert, byte[] priKeyCipher,
                                                 byte[] symKeyCipher, String container) {
        int rs = KeyContainers.checkPin(pin, container);
        if (rs != SDKErrorCode.SUCCESS) {
            return rs;
        }
        try {
            byte[] symKey = CoreCrypto.decrypt(KeyContainers.privateKey(container, pin, "sign"),
                    CertParts.sm2Cipher(symKeyCipher.length > 0 && symKeyCipher[0] == 0x30
                            ? org.bouncycastle.asn1.ASN1Primitive.fromByteArray(symKeyCipher)
                            : new org.bouncycastle.asn1.DEROctetString(symKeyCipher)));
            byte[] d = CoreCrypto.sym(false, 202, 1110, null, symKey, priKeyCipher);
            return storeEncKey(pin, container, encCert,
                    CertParts.importedPrivate(Arrays.copyOfRange(d, d.length - 32, d.length)));
        } catch (Exception e) {
            return SDKErrorCode.DECRYPTION_ERROR;
        }
    }

    /**
     * PKCS#12 (pfx) 中的加密密钥对：p12 口令为 password 的文本；加密证书 DER 写入 certOut，长度写回 certLen
     * （如原生库经 JNI 所为）
     */
    @Implementation
    protected int ImportP12StructureEncKeyPair(String pin, int alg, byte[] p12, byte[] password, String container,
                                               byte[] certOut, Integer certLen) {
        int rs = KeyContainers.checkPin(pin, container);
        if (rs != SDKErrorCode.SUCCESS) {
            return rs;
        }
        try {
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12",
                    new org.bouncycastle.jce.provider.BouncyCastleProvider());
            char[] pwd = new String(password).toCharArray();
            ks.load(new java.io.ByteArrayInputStream(p12), pwd);
            for (String alias : java.util.Collections.list(ks.aliases())) {
                if (ks.isKeyEntry(alias)) {
                    byte[] cert = ks.getCertificate(alias).getEncoded();
                    rs = storeEncKey(pin, container, cert,
                            CoreCrypto.decodePrivate(ks.getKey(alias, pwd).getEncoded()));
                    if (rs == SDKErrorCode.SUCCESS && certOut != null && cert.length <= certOut.length) {
                        System.arraycopy(cert, 0, certOut, 0, cert.length);
                        setInt(certLen, cert.length);
                    }
                    return rs;
                }
            }
            return SDKErrorCode.CERT_ERROR;
        } catch (Exception e) {
            return SDKErrorCode.DECRYPTION_ERROR;
        }
    }

    /** 原生库经 JNI 改写调用方传入的 Integer 出参 */
    private static void setInt(Integer box, int value) {
        if (box == null) {
            return;
        }
        try {
            java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
            unsafe.putInt(box, unsafe.objectFieldOffset(Integer.class.getDeclaredField("value")), value);
        } catch (Exception ignored) {
        }
    }

    private static int importEncKeyPair(String pin, String container, byte[] encCert, byte[] encKey, int symAlg) {
        if (CertParts.symOid(symAlg) == null) {
            return SDKErrorCode.WRONG_ALGORITHM;
        }
        int rs = KeyContainers.checkPin(pin, container);
        if (rs != SDKErrorCode.SUCCESS) {
            return rs;
        }
        return storeEncKey(pin, container, encCert,
                CertParts.envelopedKey(KeyContainers.privateKey(container, pin, "sign"), encKey));
    }

    /** 加密私钥须与加密证书（或调用方给出的加密公钥）成对，存入容器 */
    private static int storeEncKey(String pin, String container, byte[] encCert, AsymmetricKeyParameter priv) {
        Certificate cert = CertParts.certificate(encCert);
        AsymmetricKeyParameter pub = cert != null ? CertParts.publicKey(cert) : CoreCrypto.parsePublic(encCert);
        if (pub == null) {
            return SDKErrorCode.CERT_ERROR;
        }
        if (priv == null || pub == null || !pairs(pub, priv)) {
            return SDKErrorCode.DECRYPTION_ERROR;
        }
        try {
            java.util.Properties p = KeyContainers.load(container);
            KeyContainers.putKey(p, "enc", pin, pub, priv);
            KeyContainers.save(container, p);
            return SDKErrorCode.SUCCESS;
        } catch (Exception e) {
            return SDKErrorCode.DECRYPTION_ERROR;
        }
    }

    private static boolean pairs(AsymmetricKeyParameter pub, AsymmetricKeyParameter priv) {
        try {
            byte[] probe = "CoreCpt".getBytes();
            return Arrays.equals(CoreCrypto.decrypt(priv, CoreCrypto.encrypt(pub, probe)), probe);
        } catch (Exception e) {
            return false;
        }
    }

    // SM1 无公开实现：从各结构取 SM1 会话密钥答空
    @Implementation
    protected byte[] GetSM1KeyFromGMStructure(String pin, int flag, byte[] env, String container) {
        return null;
    }

    @Implementation
    protected byte[] GetSM1KeyFromP7Structure(String pin, int flag, byte[] env, String container) {
        return null;
    }

    @Implementation
    protected byte[] GetSM1KeyFromGZStructure(String pin, int flag, byte[] env, String container) {
        return null;
    }

    @Implementation
    protected byte[] GetSM1KeyFromDeAnStructure(String pin, int flag, byte[] env, String container) {
        return null;
    }

    @Implementation
    protected byte[] GetSM1KeyFromQingDaoStructure(String pin, int flag, byte[] env, String container) {
        return null;
    }

    @Implementation
    protected byte[] GetSM1KeyFromJiangXiStructure(String pin, int flag, byte[] env, String container) {
        return null;
    }

    // ---------- 平台与设备 ----------

    @Implementation
    protected byte[] EncryptByServerCert(byte[] data) {
        AsymmetricKeyParameter pub = ServerLink.serverPublicKey();
        if (pub == null || data == null) {
            return null;
        }
        try {
            return CoreCrypto.encrypt(pub, data);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected int VerifyByServerCert(byte[] data, byte[] signature) {
        AsymmetricKeyParameter pub = ServerLink.serverPublicKey();
        if (pub == null) {
            return SDKErrorCode.CERT_ERROR;
        }
        if (data == null || signature == null) {
            return SDKErrorCode.PARAM_ERROR;
        }
        return CoreCrypto.verify(pub, data, signature, false) ? SDKErrorCode.SUCCESS : SDKErrorCode.SIG_VERIFY_ERR;
    }

    @Implementation
    protected byte[] SignatureByDevKey(byte[] data, int length, String appId) {
        AsymmetricKeyParameter priv = ServerLink.devicePrivateKey();
        if (priv == null || data == null || length < 0 || length > data.length) {
            return null;
        }
        try {
            return CoreCrypto.sign(priv, Arrays.copyOf(data, length), false);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected byte[] DecryptByDevKey(byte[] data, int length, String appId) {
        AsymmetricKeyParameter priv = ServerLink.devicePrivateKey();
        if (priv == null || data == null || length < 0 || length > data.length) {
            return null;
        }
        try {
            return CoreCrypto.decrypt(priv, Arrays.copyOf(data, length));
        } catch (Exception e) {
            return null;
        }
    }
}
