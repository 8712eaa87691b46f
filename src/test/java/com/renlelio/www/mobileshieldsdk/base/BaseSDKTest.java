package com.renlelio.www.mobileshieldsdk.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlelio.www.mobileshieldsdk.ShieldSDK;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;

/** The SDK's local crypto calls (BaseSDK) through SoftMethods on the CoreCpt stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseSDKTest {

    @Test
    public void symEncryptThenSymDecryptGivesThePlaintextBack() {
        ShieldSDK sdk = ShieldSDK.getInstance(RuntimeEnvironment.getApplication());
        byte[] key = "1234567890abcdef".getBytes();
        byte[] plain = "手机盾 SM4".getBytes();

        SymResultVo enc = sdk.symEncrypt("user1", "biz1", 202, key, plain);
        assertEquals("0", enc.getResultCode());
        // SM4-ECB with PKCS#7 padding: whole blocks
        assertEquals(16, enc.getEncData().length);
        assertFalse(Arrays.equals(plain, Arrays.copyOf(enc.getEncData(), plain.length)));

        SymResultVo dec = sdk.symDecrypt("user1", "biz1", 202, key, enc.getEncData());
        assertEquals("0", dec.getResultCode());
        assertArrayEquals(plain, dec.getDecData());

        SymResultVo wrongKey = sdk.symDecrypt("user1", "biz1", 202, "fedcba98765432100123456789abcdef".getBytes(),
                enc.getEncData());
        assertFalse("0".equals(wrongKey.getResultCode()) && Arrays.equals(plain, wrongKey.getDecData()));
    }

    @Test
    public void getHashGivesTheSm3StandardVector() {
        ShieldSDK sdk = ShieldSDK.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                Hex.toHexString(sdk.getHash(301, "abc".getBytes())));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                Hex.toHexString(sdk.getHash(302, "abc".getBytes())));
    }
}
