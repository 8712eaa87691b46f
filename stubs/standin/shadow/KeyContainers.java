package standin.shadow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;

import com.renlelio.SecureCredential.bean.SDKErrorCode;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.encoders.Base64;

/**
 * libCoreCpt 替身的密钥容器：InitSoComponent 给出的存储路径下 CoreCpt/ 目录，每个容器一个属性文件
 * (文件名 = 容器名的十六进制)。私钥以 PIN 派生的 SM4 密钥加密保存（CBC，密钥/IV = SM3("CoreCpt"||salt||PIN)），
 * PIN 校验值 = SM3(salt||PIN||"pin")。CheckPin 连续输错计数，达到 5 次锁定，直到 UnLockPin。
 * 容器内：签名密钥对 (sign.*)，可选导入的加密密钥对 (enc.*)。
 */
final class KeyContainers {

    static final int MAX_TRIES = 5;

    // 返回码即 SDK 的码 (SDKErrorCode)
    static final int OK = SDKErrorCode.SUCCESS;
    static final int ERR_PARAM = SDKErrorCode.PARAM_ERROR;
    static final int ERR_PIN = SDKErrorCode.PIN_ERROR;
    static final int ERR_NOT_INIT = SDKErrorCode.NO_INIT;
    static final int ERR_LOCKED = SDKErrorCode.PIN_LOCK;
    static final int ERR_NO_PIN = SDKErrorCode.PIN_NOT_EXIST;

    static File root;

    private KeyContainers() {
    }

    static File file(String name) {
        return new File(root, CoreCrypto.hex(name.getBytes()) + ".ctr");
    }

    static Properties load(String name) {
        if (root == null || name == null || name.isEmpty()) {
            return null;
        }
        File f = file(name);
        if (!f.isFile()) {
            return null;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    static void save(String name, Properties p) throws Exception {
        root.mkdirs();
        try (OutputStream out = new FileOutputStream(file(name))) {
            p.store(out, "CoreCpt key container");
        }
    }

    /** 新建（覆盖）容器，保存签名密钥对 */
    static void create(String name, int alg, String pin, AsymmetricCipherKeyPair kp) throws Exception {
        Properties p = new Properties();
        byte[] salt = CoreCrypto.random(16);
        p.setProperty("alg", String.valueOf(alg));
        p.setProperty("salt", Base64.toBase64String(salt));
        p.setProperty("pin", pinMac(salt, pin));
        p.setProperty("errors", "0");
        putKey(p, "sign", pin, kp.getPublic(), kp.getPrivate());
        save(name, p);
    }

    static void putKey(Properties p, String tag, String pin, AsymmetricKeyParameter pub, AsymmetricKeyParameter priv)
            throws Exception {
        byte[] salt = Base64.decode(p.getProperty("salt"));
        p.setProperty(tag + ".pub", Base64.toBase64String(CoreCrypto.publicKeyInfo(pub).getEncoded()));
        p.setProperty(tag + ".key", Base64.toBase64String(seal(true, salt, pin, CoreCrypto.encodePrivate(priv))));
    }

    static int checkPin(String pin, String name) {
        if (pin == null || name == null) {
            return ERR_PARAM;
        }
        if (root == null) {
            return ERR_NOT_INIT;
        }
        Properties p = load(name);
        if (p == null) {
            return ERR_NO_PIN;
        }
        int errors = Integer.parseInt(p.getProperty("errors", "0"));
        if (errors >= MAX_TRIES) {
            return ERR_LOCKED;
        }
        boolean ok = pinMac(Base64.decode(p.getProperty("salt")), pin).equals(p.getProperty("pin"));
        p.setProperty("errors", String.valueOf(ok ? 0 : errors + 1));
        try {
            save(name, p);
        } catch (Exception e) {
            return ERR_PARAM;
        }
        return ok ? OK : ERR_PIN;
    }

    /** {状态, 最大次数, 剩余次数}；无容器为 null */
    static int[] pinInfo(String name) {
        Properties p = load(name);
        if (p == null) {
            return null;
        }
        int errors = Integer.parseInt(p.getProperty("errors", "0"));
        return new int[]{OK, MAX_TRIES, Math.max(0, MAX_TRIES - errors)};
    }

    static int unlock(String name) {
        Properties p = load(name);
        if (p == null) {
            return ERR_NO_PIN;
        }
        p.setProperty("errors", "0");
        try {
            save(name, p);
            return OK;
        } catch (Exception e) {
            return ERR_PARAM;
        }
    }

    static int modifyPin(String oldPin, String newPin, String name) {
        if (newPin == null || newPin.isEmpty()) {
            return ERR_PARAM;
        }
        int rs = checkPin(oldPin, name);
        if (rs != OK) {
            return rs;
        }
        Properties p = load(name);
        try {
            byte[] salt = Base64.decode(p.getProperty("salt"));
            for (String tag : new String[]{"sign", "enc"}) {
                String sealed = p.getProperty(tag + ".key");
                if (sealed != null) {
                    byte[] der = seal(false, salt, oldPin, Base64.decode(sealed));
                    p.setProperty(tag + ".key", Base64.toBase64String(seal(true, salt, newPin, der)));
                }
            }
            p.setProperty("pin", pinMac(salt, newPin));
            save(name, p);
            return OK;
        } catch (Exception e) {
            return ERR_PARAM;
        }
    }

    /** 用 PIN 解出私钥；tag 为 "sign" 或 "enc"；PIN 错误或无此密钥时为 null（不计数） */
    static AsymmetricKeyParameter privateKey(String name, String pin, String tag) {
        Properties p = load(name);
        if (p == null || pin == null || p.getProperty(tag + ".key") == null) {
            return null;
        }
        byte[] salt = Base64.decode(p.getProperty("salt"));
        if (!pinMac(salt, pin).equals(p.getProperty("pin"))
                || Integer.parseInt(p.getProperty("errors", "0")) >= MAX_TRIES) {
            return null;
        }
        try {
            return CoreCrypto.decodePrivate(seal(false, salt, pin, Base64.decode(p.getProperty(tag + ".key"))));
        } catch (Exception e) {
            return null;
        }
    }

    /** 解密用私钥：有导入的加密密钥对时用它，否则用签名密钥 */
    static AsymmetricKeyParameter decryptionKey(String name, String pin) {
        AsymmetricKeyParameter k = privateKey(name, pin, "enc");
        return k != null ? k : privateKey(name, pin, "sign");
    }

    static int delete(String name) {
        if (root == null) {
            return ERR_NOT_INIT;
        }
        File f = file(name);
        return !f.exists() || f.delete() ? OK : ERR_PARAM;
    }

    static int destroyAll() {
        if (root == null) {
            return ERR_NOT_INIT;
        }
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".ctr")) {
                    f.delete();
                }
            }
        }
        return OK;
    }

    private static String pinMac(byte[] salt, String pin) {
        return CoreCrypto.hex(CoreCrypto.sm3(salt, pin.getBytes(), "pin".getBytes()));
    }

    private static byte[] seal(boolean encrypt, byte[] salt, String pin, byte[] data) {
        byte[] k = CoreCrypto.sm3("CoreCpt".getBytes(), salt, pin.getBytes());
        return CoreCrypto.sym(encrypt, 202, 114, Arrays.copyOfRange(k, 16, 32), Arrays.copyOf(k, 16), data);
    }
}
