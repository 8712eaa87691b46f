package com.renlelio.example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.my.qukanbing.R;
import com.renlelio.www.mobileshieldsdk.ShieldSdkTestBase;
import com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The example host applies for a certificate, signs, verifies, encrypts and decrypts against the CA stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShieldExampleActivityTest extends ShieldSdkTestBase {

	@Test
	public void theHostReachesEachResult() throws Exception {
		ShieldExampleActivity host = Robolectric.buildActivity(ShieldExampleActivity.class).setup().get();
		TextView result = (TextView) host.findViewById(R.id.shield_result);
		// 验签 before any signature: the host says so
		host.findViewById(R.id.shield_verify).performClick();
		assertTrue(result.getText().toString(), result.getText().toString().contains("验签：- 没有签名值，请先签名"));

		host.findViewById(R.id.shield_apply_cert).performClick();
		click(nextScreen(host, IdentityAuditActivity.class), "确认并申请");
		waitFor(() -> result.getText().toString().contains("申请证书："));
		for (int id : new int[]{R.id.shield_sign, R.id.shield_verify, R.id.shield_encrypt, R.id.shield_decrypt}) {
			int lines = result.getText().toString().split("\n").length;
			host.findViewById(id).performClick();
			waitFor(() -> result.getText().toString().split("\n").length > lines + (id == R.id.shield_encrypt ? 1 : 0));
		}

		// a wrong PIN after a good signature: the SDK's result still carries the old signature, which 验签 does not take
		type(host, 0, "654321");
		host.findViewById(R.id.shield_sign).performClick();
		waitFor(() -> result.getText().toString().contains("签名：-20"));
		host.findViewById(R.id.shield_verify).performClick();

		String shown = result.getText().toString();
		assertTrue(shown, shown.contains("申请证书：0"));
		assertTrue(shown, shown.contains("签名：0 签名成功"));
		assertTrue(shown, shown.contains("验签：0"));
		assertTrue(shown, shown.matches("(?s).*加解密：0 加密成功 [A-Za-z0-9+/=]{100,}\n.*"));
		assertTrue(shown, shown.contains("加解密：0 非对称解密成功 " + ShieldExampleActivity.SIGN_CONTENT));
		assertTrue(shown, shown.endsWith("签名：-20 pin码错误\n验签：- 没有签名值，请先签名\n"));
		assertFalse(shown, shown.contains("null"));
	}
}
