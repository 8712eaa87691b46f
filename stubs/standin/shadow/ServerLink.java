package standin.shadow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.encoders.Base64;

/**
 * libCoreCpt 替身与平台的连接密钥：
 * - 服务器密钥对：文件 stubs/standin/shield/server_sm2.properties（系统属性 standin.shield.serverKey 可另指），
 *   CA 服务器替身 (standin.shield) 读同一文件的 privateKey；这里只用其 publicKey。
 * - 设备密钥：InitSoComponent 时在 &lt;存储路径&gt;/CoreCpt/device.properties 生成的 SM2 密钥对（无 PIN）。
 */
final class ServerLink {

    static final String SERVER_KEY_PROPERTY = "standin.shield.serverKey";
    static final String SERVER_KEY_FILE = "stubs/standin/shield/server_sm2.properties";

    private static AsymmetricKeyParameter serverPublic;

    private ServerLink() {
    }

    static synchronized AsymmetricKeyParameter serverPublicKey() {
        if (serverPublic == null) {
            File f = new File(System.getProperty(SERVER_KEY_PROPERTY, SERVER_KEY_FILE));
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (Exception e) {
                return null;
            }
            serverPublic = CoreCrypto.parsePublic(Base64.decode(p.getProperty("publicKey")));
        }
        return serverPublic;
    }

    static File deviceFile() {
        return new File(KeyContainers.root, "device.properties");
    }

    /** 设备密钥对不存在时生成 */
    static void ensureDeviceKey() throws Exception {
        File f = deviceFile();
        if (f.isFile()) {
            return;
        }
        AsymmetricCipherKeyPair kp = CoreCrypto.genKeyPair(103);
        Properties p = new Properties();
        p.setProperty("publicKey", Base64.toBase64String(CoreCrypto.publicKeyInfo(kp.getPublic()).getEncoded()));
        p.setProperty("privateKey", Base64.toBase64String(CoreCrypto.encodePrivate(kp.getPrivate())));
        try (OutputStream out = new FileOutputStream(f)) {
            p.store(out, "CoreCpt device key");
        }
    }

    static AsymmetricKeyParameter devicePrivateKey() {
        if (KeyContainers.root == null) {
            return null;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(deviceFile())) {
            p.load(in);
            return CoreCrypto.decodePrivate(Base64.decode(p.getProperty("privateKey")));
        } catch (Exception e) {
            return null;
        }
    }
}
