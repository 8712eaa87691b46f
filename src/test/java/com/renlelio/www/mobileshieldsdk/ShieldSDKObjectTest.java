package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity;
import com.renlelio.www.mobileshieldsdk.activity.ShieldBaseActivity;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The H5 bridge: a page in ShieldBaseActivity's WebView calls window.shieldSDKObj the way its JavaScript does, and
 * gets each result back through interfaceCallBack(json).
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldSDKObjectTest extends ShieldSdkTestBase {

	/** an app's H5 screen on the SDK's base activity */
	public static class H5Host extends ShieldBaseActivity {
		WebView page;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			page = new WebView(this);
			setContentView(page);
			initWebView(page);
		}
	}

	@Test
	public void thePageAppliesForACertificateSignsAndVerifiesThroughTheBridge() throws Exception {
		H5Host h5 = Robolectric.buildActivity(H5Host.class).setup().get();
		ShieldSDKObject js = applied(h5, "褚九", "450102199001016161", "13800000009", "1001", "chujiu");

		String shown = shadowOf(h5.page).getLastLoadedUrl();
		js.signature("挂号费 12 元", "1001", "chujiu", "01", "H5001", "123456");
		JSONObject signed = answer(h5, shown);
		assertEquals("0", signed.getString("resultCode"));
		assertFalse(signed.getString("signData").isEmpty());

		shown = shadowOf(h5.page).getLastLoadedUrl();
		js.verifySignature("1001", "chujiu", "103", "挂号费 12 元", signed.getString("signCert"), signed.getString("signData"));
		assertEquals("0", answer(h5, shown).getString("resultCode"));
	}

	@Test
	public void whatThePageEncryptsThroughTheBridgeItDecryptsThroughTheBridge() throws Exception {
		H5Host h5 = Robolectric.buildActivity(H5Host.class).setup().get();
		ShieldSDKObject js = applied(h5, "蒋十", "450102199001016262", "13800000010", "1004", "jiangshi");
		// the page's server knows the user's encryption certificate
		List<CommonResultVo> certs = new ArrayList<CommonResultVo>();
		ShieldSDK.getInstance(h5).getCert("jiangshi", "1004", 1, certs::add);
		waitFor(() -> !certs.isEmpty());

		String shown = shadowOf(h5.page).getLastLoadedUrl();
		js.asyEncrypt("1004", "jiangshi", "103", "2", certs.get(0).getEnCert(), "门诊号 A1024");
		JSONObject encrypted = answer(h5, shown);
		assertEquals("0", encrypted.getString("resultCode"));

		shown = shadowOf(h5.page).getLastLoadedUrl();
		js.asyDecrypt("1004", "jiangshi", "103", encrypted.getString("encData"), "123456");
		JSONObject decrypted = answer(h5, shown);
		assertEquals(decrypted.optString("resultDesc"), "0", decrypted.getString("resultCode"));
		assertEquals("门诊号 A1024", decrypted.getString("decData"));
	}

	@Test
	public void whatThePageEncryptsWithAKeyItDecryptsWithThatKey() throws Exception {
		H5Host h5 = Robolectric.buildActivity(H5Host.class).setup().get();
		ShieldSDKObject js = (ShieldSDKObject) shadowOf(h5.page).getJavascriptInterface("shieldSDKObj");
		String shown = shadowOf(h5.page).getLastLoadedUrl();
		js.symEncrypt("1004", "jiangshi", "202", "1234567890abcdef", "门诊号 A1024");
		JSONObject encrypted = answer(h5, shown);

		shown = shadowOf(h5.page).getLastLoadedUrl();
		js.symDecrypt("1004", "jiangshi", "202", "1234567890abcdef", encrypted.getString("encData"));
		JSONObject decrypted = answer(h5, shown);
		assertEquals(decrypted.optString("resultDesc"), "0", decrypted.getString("resultCode"));
		assertEquals("门诊号 A1024", decrypted.getString("decData"));
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserNotBesideTheBridge() {
		H5Host h5 = Robolectric.buildActivity(H5Host.class).setup().get();
		h5.page.loadUrl("https://h5.example/cert.html");
		WebViewClient client = shadowOf(h5.page).getWebViewClient();
		client.shouldOverrideUrlLoading(h5.page, "https://h5.example/sign.html");
		assertEquals("https://h5.example/sign.html", shadowOf(h5.page).getLastLoadedUrl());

		client.shouldOverrideUrlLoading(h5.page, "https://other.example/");
		assertEquals("https://h5.example/sign.html", shadowOf(h5.page).getLastLoadedUrl());
		Intent browser = shadowOf(h5).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://other.example/", browser.getDataString());
	}

	/** the page's bridge, through which the user has applied for a certificate (PIN 123456) */
	private static ShieldSDKObject applied(H5Host h5, String name, String cardNum, String phone, String business,
			String userId) throws Exception {
		ShieldSDKObject js = (ShieldSDKObject) shadowOf(h5.page).getJavascriptInterface("shieldSDKObj");
		String shown = shadowOf(h5.page).getLastLoadedUrl();
		js.applyCert("{\"userName\":\"" + name + "\",\"cardType\":\"01\",\"cardNum\":\"" + cardNum + "\","
				+ "\"mobilePhone\":\"" + phone + "\"}", business, userId, "123456");
		click(nextScreen(h5, IdentityAuditActivity.class), "确认并申请");
		assertEquals("0", answer(h5, shown).getString("resultCode"));
		return js;
	}

	/** the next interfaceCallBack(json) the bridge loads into the page */
	private static JSONObject answer(H5Host h5, String before) throws Exception {
		waitFor(() -> shadowOf(h5.page).getLastLoadedUrl() != null && !shadowOf(h5.page).getLastLoadedUrl().equals(before));
		String url = shadowOf(h5.page).getLastLoadedUrl();
		String quoted = url.substring("javascript:interfaceCallBack(".length(), url.length() - 1);
		return new JSONObject(new JSONObject("{\"v\":" + quoted + "}").getString("v"));
	}
}
