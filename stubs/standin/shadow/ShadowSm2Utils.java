package standin.shadow;

import com.solraLin.androidsm2.Sm2Utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;

/**
 * Stand-in for the SM2 module's missing native libraries libsm2, libWGSM2soft and libAndroidSM2 (the natives of
 * com.solraLin.androidsm2.Sm2Utils that its jobs reach), with BouncyCastle SM2: open the installed PKCS#12
 * certificate with its PIN, SM2 encrypt (C1||C3||C2, C1 as raw x||y: ciphertext = plaintext + 96 bytes) to a
 * public key or certificate, decrypt with a raw 32-byte private key, and verify an SM2/SM3 signature with a
 * certificate. Return values as the native library's: 0 success, negative on failure.
 */
@Implements(value = Sm2Utils.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowSm2Utils {

    @Implementation
    protected int startConnect(String pin, String certPath) {
        File file = new File(certPath);
        if (!file.isFile()) {
            return -1;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            KeyStore store = KeyStore.getInstance("PKCS12", Sm2UtilsCrypto.PROVIDER);
            store.load(in, pin.toCharArray());
            return store.size() > 0 ? 0 : -2;
        } catch (Exception e) {
            return -3;
        }
    }

    @Implementation
    protected int ECCEncrypt(byte[] pbCert, int szCert, byte[] pbPlain, int lPlain, byte[] pbEnData) {
        try {
            byte[] plain = new byte[lPlain];
            System.arraycopy(pbPlain, 0, plain, 0, lPlain);
            byte[] enc = Sm2UtilsCrypto.encrypt(Sm2UtilsCrypto.publicKey(pbCert, szCert), plain);
            System.arraycopy(enc, 0, pbEnData, 0, enc.length);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @Implementation
    protected int ECCDecryptEx(byte[] pbEnData, int lEnData, byte[] prikey, int lPriKey, byte[] pbPlain) {
        try {
            byte[] enc = new byte[lEnData];
            System.arraycopy(pbEnData, 0, enc, 0, lEnData);
            byte[] plain = Sm2UtilsCrypto.decrypt(prikey, lPriKey, enc);
            System.arraycopy(plain, 0, pbPlain, 0, plain.length);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @Implementation
    protected static int ECCVerify(byte[] pbData, int lData, byte[] pbSignData, int szSignData, byte[] pbCert, int szCert) {
        try {
            return Sm2UtilsCrypto.verify(pbData, lData, pbSignData, szSignData, pbCert, szCert) ? 0 : -1;
        } catch (Exception e) {
            return -2;
        }
    }
}
