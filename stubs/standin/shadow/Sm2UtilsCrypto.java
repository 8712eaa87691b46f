package standin.shadow;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.Provider;
import java.security.SecureRandom;

/**
 * SM2 work of the Sm2Utils stand-in (ShadowSm2Utils), kept out of the shadow class so that its methods don't
 * count as shadow methods.
 */
class Sm2UtilsCrypto {

    static final Provider PROVIDER = new BouncyCastleProvider();

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(),
            CURVE.getN(), CURVE.getH());

    /** A public key given as raw x||y (64 B), an uncompressed point (65 B) or an X.509 certificate. */
    static ECPublicKeyParameters publicKey(byte[] data, int len) {
        byte[] key = new byte[len];
        System.arraycopy(data, 0, key, 0, len);
        if (len == 64) {
            byte[] point = new byte[65];
            point[0] = 4;
            System.arraycopy(key, 0, point, 1, 64);
            key = point;
        } else if (len != 65) {
            key = Certificate.getInstance(key).getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
        }
        ECPoint q = CURVE.getCurve().decodePoint(key);
        return new ECPublicKeyParameters(q, DOMAIN);
    }

    /** C1||C3||C2 with C1 as raw x||y: plain.length + 96 bytes. */
    static byte[] encrypt(ECPublicKeyParameters key, byte[] plain) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
        byte[] enc = engine.processBlock(plain, 0, plain.length);
        byte[] out = new byte[enc.length - 1];
        System.arraycopy(enc, 1, out, 0, out.length);
        return out;
    }

    static byte[] decrypt(byte[] prikey, int len, byte[] enc) throws Exception {
        byte[] d = new byte[len];
        System.arraycopy(prikey, 0, d, 0, len);
        byte[] in = new byte[enc.length + 1];
        in[0] = 4;
        System.arraycopy(enc, 0, in, 1, enc.length);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(1, d), DOMAIN));
        return engine.processBlock(in, 0, in.length);
    }

    /** SM2/SM3 signature (default user id), given raw r||s (64 B) or DER. */
    static boolean verify(byte[] data, int lData, byte[] sign, int lSign, byte[] cert, int lCert) {
        SM2Signer signer = lSign == 64 ? new SM2Signer(PlainDSAEncoding.INSTANCE) : new SM2Signer();
        signer.init(false, publicKey(cert, lCert));
        signer.update(data, 0, lData);
        byte[] sig = new byte[lSign];
        System.arraycopy(sign, 0, sig, 0, lSign);
        return signer.verifySignature(sig);
    }
}
