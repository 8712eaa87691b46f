package com.renlelio.www.mobileshieldsdk;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

import android.util.Base64;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/** The outside CA of the SDK's generateCSR flow: issues an SM2 X.509 certificate for a PKCS#10 request. */
public class OutsideCa {

    private static final Provider BC = new BouncyCastleProvider();

    /** @return the certificate, Base64 (NO_WRAP) as the SDK stores and passes certificates */
    public static String issue(String csrBase64) throws Exception {
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.decode(csrBase64, Base64.NO_WRAP));
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair ca = g.generateKeyPair();
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(new X500Name("C=CN,O=Outside CA,CN=Outside CA"),
                BigInteger.valueOf(now), new Date(now - 60000L), new Date(now + 365L * 86400000L), csr.getSubject(),
                csr.getSubjectPublicKeyInfo());
        byte[] der = b.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(ca.getPrivate())).getEncoded();
        return Base64.encodeToString(der, Base64.NO_WRAP);
    }
}
