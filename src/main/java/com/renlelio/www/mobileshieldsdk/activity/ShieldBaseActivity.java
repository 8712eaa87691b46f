/*
 * Hosts an H5 page in a WebView and lets its JavaScript call a singleton ShieldSDKObject under the
 * global name shieldSDKObj. The activity also implements every SDK result interface, so each
 * operation's result comes back here first and is passed to the matching static callback on
 * ShieldSDKObject, which reaches the page. Subclasses must call initWebView with their WebView
 * before the page can use the bridge. Most callbacks call ShieldSDKObject.getInstance before the
 * static forwarder; the company certificate and PIN callbacks call the forwarder directly.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlelio.www.mobileshieldsdk.ShieldSDKObject;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertCompanyResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.EnvelopedDataResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ExtendCertDateResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCompanyCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ImportCertInfoVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ModifyPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.QueryCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ReApplyCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertStatusResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertUserInfoResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.VerifySignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;

/**
 * 自定义BaseActivity 所有的接口回调的地方由自定义Activity统一接受 然后将数据放到ShieldSDKObject对应的回调接口
 * 上。
 */
public class ShieldBaseActivity extends Activity implements
		ApplyCertSynResultVo, SignatureResultVo, AsyEncAndDecResultVo,
		UpdateCertStatusResultVo, UpdateCertResultVo, ExtendCertDateResultVo,
		UpdateCertUserInfoResultVo, QueryCertResultVo, ReApplyCertResultVo,
		DigestResultVo, EnvelopedDataResultVo, ParseEnvelopedData,
		DownLoadCerResultVo, ApplyCertByAuthVo, GenerateCSRResultVo,GenerateCompanyCSRResultVo,
		ImportCertInfoVo, SignatureByHashResultVo, VerifySignatureResultVo,ModifyPinResultVo , ApplyCertCompanyResultVo{
	/**
	 * Passed to ShieldSDKObject.getInstance by most of the callbacks below.
	 */
	private Context context;
	/**
	 * Set only by initWebView with a non-null view; stays null until then.
	 */
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only delegates; a subclass sets its layout here and then calls initWebView.
		super.onCreate(savedInstanceState);

	}


	/**
	 * 初始化WebView，并注入shieldSDKObj接口
	 * @param wView H5页面使用的控件
	 */
	protected void initWebView(WebView wView) {
		// A null view leaves the activity unchanged, with no bridge and no clients installed.
		if (wView != null) {
			this.webView = wView;

			// JavaScript must be on for the page to call shieldSDKObj at all.
			webView.getSettings().setJavaScriptEnabled(true);
			// These two settings let the page open windows through window.open.
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setSupportMultipleWindows(true);
			// Installing a chrome client lets the WebView pass page UI requests to it.
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// only the page's own site gets shieldSDKObj: another site opens in the browser
					if (view.getUrl() != null && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
						// Example: the page is on host A and a link points to host B; the hosts
						// differ, so the link goes to an external viewer. Returning true stops the
						// WebView from loading it as well.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						return true;
					}
					// Reached for same-host links, and whenever view.getUrl() is null, so such
					// links load inside this WebView. Returning true after loadUrl keeps the
					// WebView's default handling from loading the URL a second time.
					view.loadUrl(url);
					return true;
				}

				// Only calls the default; the place to add work once a page finishes loading.
				public void onPageFinished(WebView view, String url) {

					super.onPageFinished(view, url);

				}

				// Only calls the default; the place to add work when a page starts loading.
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

			});
			// The value returned by setWebView is what gets registered, so it must be the SDK
			// object. Renaming shieldSDKObj breaks every page script that calls it.
			webView.addJavascriptInterface(ShieldSDKObject.getInstance(this)
					.setWebView(webView), "shieldSDKObj");
		}
	}


	/** 接口回调方法Callback */

	@Override
	public void applyCertSynCallBack(ResultVo resultVo) {
		// Obtains the singleton before the static forwarder runs; the later callbacks follow the
		// same two-step pattern.
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.applyCertSynCallBack(resultVo);
	}

	@Override
	public void signatureCallBack(SignResultVo signResultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.signatureCallBack(signResultVo);
	}

	@Override
	public void AsyEncAndDecCallBack(AsyResultVo resultVo) {
		// The method name's capital letter matches the interface; it forwards to the lower-case
		// static method.
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.asyEncAndDecCallBack(resultVo);
	}

	@Override
	public void updateCertStatusCallBack(ResultVo resultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.updateCertStatusCallBack(resultVo);
	}

	@Override
	public void updateCertCallBack(ResultVo resultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.updateCertCallBack(resultVo);
	}

	@Override
	public void extendCertDateCallback(ResultVo resultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.extendCertDateCallback(resultVo);
	}

	@Override
	public void UpdateCertUserInfoCallBack(ResultVo resultVo) {
		// Capitalised to match the interface, forwarding to the lower-case static name.
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.updateCertUserInfoCallBack(resultVo);
	}

	@Override
	public void queryCertCallBack(CertResultVo certResultVo) {
		// Query results carry a CertResultVo rather than a plain ResultVo.
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.queryCertCallBack(certResultVo);
	}

	@Override
	public void reApplyCertCallBack(ResultVo resultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.reApplyCertCallBack(resultVo);
	}

	@Override
	public void digestCallBack(HashResultVo resultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.digestCallBack(resultVo);
	}

	@Override
	public void envelopedDataCallBack(EnvelopedDataVo envelopedDataVo) {
		// Building and parsing enveloped data both report an EnvelopedDataVo, through separate
		// forwarders.
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.envelopedDataCallBack(envelopedDataVo);
	}

	@Override
	public void parseEnvelopedDataCallBack(EnvelopedDataVo envelopedDataVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.parseEnvelopedDataCallBack(envelopedDataVo);
	}

	@Override
	public void downLoadCerCallBack(ResultVo resultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.downLoadCerCallBack(resultVo);
	}

	@Override
	public void applyCertSynCallBack(ResultByAuthVo resultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.applyCertByPhoneCallBack(resultVo);
	}

	@Override
	public void generateCSRCallback(CSRResultVo csrResultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.generateCSRCallback(csrResultVo);
	}

	@Override
	public void generateCompanyCSRCallback(CSRResultVo csrResultVo) {
		// Company CSR results share the CSRResultVo type with personal ones but use their own
		// forwarder.
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.generateCompanyCSRCallback(csrResultVo);
	}

	@Override
	public void importCertInfoCallback(ResultVo resultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.importCertInfoCallback(resultVo);
	}

	@Override
	public void signatureByHashCallBack(SignResultVo resultVo) {
		ShieldSDKObject.getInstance(context);
		// Hash signing reports a SignResultVo, like ordinary signing, but goes through its own
		// forwarder.
		ShieldSDKObject.signatureByHashCallBack(resultVo);
	}

	@Override
	public void verifySignatureCallBack(ResultVo resultVo) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.verifySignatureCallBack(resultVo);
	}

	@Override
	public void applyCertCompanyCallBack(ResultCompanyVo resultCompanyVo) {
		// Unlike most callbacks, no getInstance call comes before this forwarder.
		ShieldSDKObject.applyCertCompanyCallBack(resultCompanyVo);
	}

	@Override
	public void modifyPinCallBack(ResultVo resultVo) {
		// Also forwards directly, without a getInstance call first.
		ShieldSDKObject.modifyPinCallBack(resultVo);
	}
}
