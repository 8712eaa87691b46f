/*
 * Bridges page script in a WebView to the native certificate and cryptography SDK. Methods marked
 * @JavascriptInterface take plain strings from the page, turn them into SDK arguments (JSON parsed
 * into User or Enterprise, numbers parsed, code strings mapped to ints, Base64 decoded) and
 * forward them to ShieldSDK, or to ShieldSDKWithPin in the overloads that carry a pin or access
 * code. Results reach the page through the static callback methods: each builds a JSON string and
 * hands it to callBack2Html, which runs the page's interfaceCallBack function on the WebView's
 * thread. The Context and WebView sit in static fields shared by the instance entry points and the
 * static callbacks, so setWebView must be called before any result is posted. The request methods
 * catch and print their exceptions, so a bad argument ends the call quietly with nothing posted
 * from that method.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

import org.json.JSONException;
import org.json.JSONObject;

public class ShieldSDKObject {

	/**
	 * Static so that every ShieldSDK.getInstance and ShieldSDKWithPin.getInstance call below uses
	 * the same Context; it is replaced by each constructor call.
	 */
	private static Context mContext;
	/**
	 * Static so that the static callbacks, which have no instance, can reach the view;
	 * callBack2Html dereferences it directly.
	 */
	private static WebView webView;


	/**
	 * Creates the shared instance on the first call only; later calls return that object and
	 * ignore the context passed in, so the first caller's Context is the one kept unless the
	 * constructor is called again.
	 */
	public static ShieldSDKObject getInstance(Context context) {
		if (shieldSDKObject == null) {
			shieldSDKObject = new ShieldSDKObject(context);
		}
		return shieldSDKObject;
	}

	/**
	 * Holds the object that getInstance hands out and that setWebView returns.
	 */
	private static ShieldSDKObject shieldSDKObject;

	/**
	 * Writes the static mContext, so building any instance, even outside getInstance, changes the
	 * Context used by all entry points.
	 */
	public ShieldSDKObject(Context context) {
		mContext = context;
	}

	/**
	 * Returns the instance held by getInstance rather than this, so chain it after getInstance, as
	 * in getInstance(ctx).setWebView(view).
	 */
	public ShieldSDKObject setWebView(WebView webview) {
		webView = webview;
		return shieldSDKObject;
	}

	/**
	 * Page-bridge methods are called off the UI thread, while WebView.loadUrl has to run on the
	 * view's own thread, so the call is queued with post. The page receives the JSON as a string
	 * argument, e.g. {"resultCode":"0"} arrives as interfaceCallBack("{\"resultCode\":\"0\"}"),
	 * and must parse it itself.
	 */
	private static void callBack2Html(final String json) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				// pass the JSON as a properly escaped JS string literal
				webView.loadUrl("javascript:interfaceCallBack(" + JSONObject.quote(json) + ")");
			}
		});
	}

	// ---------------------------------------------------------证书申请---------------------------------------------------------

	/**
	 * 证书申请请求
	 *
	 * @param userParams
	 * @param businessCode
	 * @param businessUserID
	 */
	@JavascriptInterface
	public void applyCert(String userParams, String businessCode,
						  String businessUserID) {
		// json2user returns null rather than throwing when userParams cannot be parsed, and that
		// null is passed on to the SDK unchanged.
		try {
			User user = json2user(userParams);
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The page passes businessCode before businessUserID, while the SDK takes
			// businessUserID first; each forwarding call below swaps them the same way.
			sdk.applyCert(user, businessUserID, businessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书申请请求
	 *
	 * @param userParams
	 * @param businessCode
	 * @param businessUserID
	 * @param pin
	 */
	@JavascriptInterface
	public void applyCert(String userParams, String businessCode,
						  String businessUserID, String pin) {
		try {
			User user = json2user(userParams);
			// Same request as the three-argument overload, but routed to ShieldSDKWithPin with the
			// pin appended last.
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			sdk.applyCert(user, businessUserID, businessCode, pin);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书申请请求方法异步
	 *
	 */
	@JavascriptInterface
	public void applyCertAsyn(String userParams, String businessCode,
							  String businessUserID) {
		try {
			User user = json2user(userParams);
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Forwards to the asynchronous SDK call and returns straight away; nothing is posted
			// to the page from here.
			sdk.applyCertAsyn(user, businessUserID, businessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书申请请求方法异步（带PIN码）
	 *
	 */
	@JavascriptInterface
	public void applyCertAsyn(String userParams, String businessCode,
							  String businessUserID, String pin) {

		try {
			User user = json2user(userParams);
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// Asynchronous counterpart of the pin overload, with the same argument swap and the
			// pin last.
			sdk.applyCertAsyn(user, businessUserID, businessCode, pin);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书申请回调
	 */
	public static void applyCertSynCallBack(ResultVo resultVo) {
		// Sends only resultCode and resultDesc; any exception, including one from a null resultVo,
		// is printed and nothing reaches the page.
		try {
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			Log.e("------", "走申请回调:----" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用户证书申请
	 *
	 * @param businessCode
	 * @param businessUserID
	 */
	@JavascriptInterface
	public void applyCertByPhone(String businessCode, String businessUserID) {
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// No user JSON is needed here; only the two identifiers go to the SDK, swapped into
			// SDK order.
			sdk.applyCertByPhone(businessUserID, businessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书申请请求(需验证访问码)
	 *
	 */
	@JavascriptInterface
	public void applyCertByPhone(String businessCode, String businessUserID,
								 String accessCode) {
		try {
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// Access-code variant; the code is passed through as given, without checks here.
			sdk.applyCertByPhone(businessUserID, businessCode, accessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用户申请回调
	 */
	public static void applyCertByPhoneCallBack(ResultByAuthVo resultVo) {

		try {
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			// The extra fields are added only on resultCode "0", and each only when it is non-null
			// and non-empty, so the page must treat businessUserID, signCert and enCert as
			// optional even on success.
			if ("0".equals(resultVo.getResultCode())) {
				if (resultVo.getBusinessUserID() != null
						&& !"".equals(resultVo.getBusinessUserID())) {
					jo.put("businessUserID", resultVo.getBusinessUserID());
				}

				if (resultVo.getSignCert() != null
						&& !"".equals(resultVo.getSignCert())) {
					jo.put("signCert", resultVo.getSignCert());
				}
				if (resultVo.getEnCert() != null
						&& !"".equals(resultVo.getEnCert())) {
					jo.put("enCert", resultVo.getEnCert());
				}
			}
			Log.e("---解密回参--2-", "---" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------下载证书---------------------------------------------------------

	/**
	 * 用户下载证书
	 */
	@JavascriptInterface
	public void downLoadCert(String businessCode, String businessUserID) {
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Same identifier swap; the SDK method name is used as spelled.
			sdk.downLoadCer(businessUserID, businessCode);
			} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用户下载证书
	 */
	@JavascriptInterface
	public void downLoadCert(String businessCode, String businessUserID,
							 String accessCode) {
		try {

			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// Access-code variant of the download, forwarded to ShieldSDKWithPin.
			sdk.downLoadCer(businessUserID, businessCode, accessCode);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 下载证书回调
	 */
	public static void downLoadCerCallBack(ResultVo resultVo) {
		try {
			JSONObject jo = new JSONObject();
			// Posts the download outcome as a resultCode and resultDesc pair only.
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			Log.e("------", "走下载证书回调:----" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------证书补办---------------------------------------------------------

	/**
	 * 证书补办请求
	 */
	@JavascriptInterface
	public void reApplyCert(String businessCode, String businessUserID) {
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Re-issue request with no user data; only the identifiers are forwarded.
			sdk.reApplyCert(businessUserID, businessCode);
			} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 证书补办请求(需验证访问码)
	 *
	 */
	@JavascriptInterface
	public void reApplyCert(String businessCode, String businessUserID,
							String accessCode) {
		try {
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			sdk.reApplyCert(businessUserID, businessCode, accessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书补办请求方法异步
	 */
	@JavascriptInterface
	public void reApplyCertAsyn(String businessCode, String businessUserID) {

		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Asynchronous re-issue; no value is returned and nothing is posted from this method.
			sdk.reApplyCertAsyn(businessUserID, businessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书补办请求方法异步（带PIN码）
	 */
	@JavascriptInterface
	public void reApplyCertAsyn(String businessCode, String businessUserID,
								String accessCode) {
		try {
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			sdk.reApplyCertAsyn(businessUserID, businessCode, accessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 证书补办回调
	 */
	public static void reApplyCertCallBack(ResultVo resultVo) {

		try {
			JSONObject jo = new JSONObject();
			// Re-issue outcome carries only code and description.
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			Log.e("---补办回参--2-", "---" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------证书更新---------------------------------------------------------

	/**
	 * 证书更新请求方法
	 *
	 */
	@JavascriptInterface
	public void updateCert(String businessCode, String businessUserID,
						   String userValidityTime, String transType) {
		try {
			// Integer.parseInt throws for null, empty or non-numeric text, which the catch
			// absorbs, so "365" is sent as 365 while "abc" means the SDK is never called and no
			// callback is posted.
			int validityTime = Integer.parseInt(userValidityTime);
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);

			// transType is passed through as the raw string; only the validity time is converted.
			sdk.updateCert(businessUserID, businessCode, validityTime,
					transType);

				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书更新请求方法
	 *
	 */
	@JavascriptInterface
	public void updateCert(String businessCode, String businessUserID,
						   String userValidityTime, String transType, String pin) {
		try {
			// Same numeric parse as the non-pin overload; the pin goes last to ShieldSDKWithPin.
			int validityTime = Integer.parseInt(userValidityTime);
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			sdk.updateCert(businessUserID, businessCode, validityTime,
					transType, pin);

				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书更新回调
	 */
	public static void updateCertCallBack(ResultVo resultVo) {
		try {
			JSONObject jo = new JSONObject();
			// Update outcome carries only code and description.
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			Log.e("------", "走更新回调:----" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------用户信息变更---------------------------------------------------------

	/**
	 * 用户信息变更请求方法
	 *
	 */
	@JavascriptInterface
	public void updateCertUserInfo(String userParams, String businessCode,
								   String businessUserID, String certValidityTime, String certSignType) {
		try {


			// Logs the business code and the certificate options but not the user data.
			Log.e("---入参---", businessCode + "-" + certValidityTime + certSignType);
			// throws on malformed JSON, skipping the request
			new JSONObject(userParams);
			// json2user parses the same text again; the earlier JSONObject construction is what
			// makes bad JSON end the call here instead of reaching the SDK with a null user.
			User user = json2user(userParams);

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			sdk.updateCertUserInfo(user, businessUserID, businessCode,
					certValidityTime, certSignType);

				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用户信息变更请求方法
	 *
	 */
	@JavascriptInterface
	public void updateCertUserInfo(String userParams, String businessCode,
								   String businessUserID, String certValidityTime, String certSignType,
								   String accessCode) {
		try {

			// Unlike the overload above, there is no pre-parse here, so malformed userParams
			// reaches the SDK as a null User.
			User user = json2user(userParams);
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// certValidityTime and certSignType stay strings, and the access code is appended
			// last.
			sdk.updateCertUserInfo(user, businessUserID, businessCode,
					certValidityTime, certSignType, accessCode);

				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用户信息变更回调
	 */
	public static void updateCertUserInfoCallBack(ResultVo resultVo) {

		try {
			JSONObject jo = new JSONObject();
			// User-info change outcome carries only code and description.
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			Log.e("---用户信息变更回参--1-", "---" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------证书变更---------------------------------------------------------

	/**
	 * 【证书延期】
	 */
	@JavascriptInterface
	public void extendCertDate(String businessCode, String businessUserID,
							   String transTime, String certValidityPeriod) {
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// transTime and certValidityPeriod are forwarded as raw strings with no parsing or
			// format checks.
			sdk.extendCertDate(businessUserID, businessCode, transTime,
					certValidityPeriod);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 【证书延期回调】
	 */
	public static void extendCertDateCallback(ResultVo resultVo) {
		try {
			JSONObject jo = new JSONObject();
			// Extension outcome carries only code and description.
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			Log.e("---走延期回调---", "----" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 证书状态变更
	 */
	@JavascriptInterface
	public void updateCertStatus(String businessCode, String businessUserID,
								 String status) {
		try {
			// Only "10", "20" and "30" map to the same numbers; any other text, including null,
			// leaves type at 0 and is still forwarded, so "20" becomes 20 and "40" becomes 0.
			int type = 0;

			if ("10".equals(status)) {
				type = 10;
			} else if ("20".equals(status)) {
				type = 20;
			} else if ("30".equals(status)) {
				type = 30;
			}

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The mapped int goes to the SDK after the identifiers, which are swapped into SDK
			// order.
			sdk.updateCertStatus(businessUserID, businessCode, type);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书状态变更回调
	 */
	public static void updateCertStatusCallBack(ResultVo resultVo) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			Log.e("------", "走证书变更回调:----" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------证书查询---------------------------------------------------------

	/**
	 * 证书查询请求方法
	 *
	 */
	@JavascriptInterface
	public void queryCert(String businessCode, String businessUserID) {
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The query result arrives later through queryCertCallBack.
			sdk.queryCert(businessUserID, businessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 证书查询回调
	 */
	public static void queryCertCallBack(CertResultVo resultVo) {
		try {
			// Gson serializes the whole CertResultVo, so the page sees every field under its Java
			// field name; with Gson's default settings null fields are left out of the output.
			Gson gson = new Gson();
			String json = gson.toJson(resultVo);
			Log.e("---证书查询回参---", "---" + json);
			callBack2Html(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------CSR生成---------------------------------------------------------

	/**
	 * 生成CSR证书请求方法
	 *
	 */
	@JavascriptInterface
	public void generateCSR(String userParams, String businessCode,
							String businessUserID, String certType) {
		try {
			User user = json2user(userParams);
			// certType must be numeric; a parse failure ends the call before the SDK is reached.
			int certTyp = Integer.parseInt(certType);
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			sdk.generateCSR(user, businessCode, certTyp, businessUserID);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 生成CSR证书请求方法
	 *
	 */
	@JavascriptInterface
	public void generateCSR(String userParams, String businessCode,
							String businessUserID, String certType, String pin) {
		try {

			User user = json2user(userParams);
			int certTyp = Integer.parseInt(certType);
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// The pin SDK takes the pin before the numeric cert type, an order different from the
			// non-pin call above.
			sdk.generateCSR(user, businessCode, pin, certTyp, businessUserID);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 生成CSR回调
	 */
	public static void generateCSRCallback(CSRResultVo resultVo) {
		try {
			// The whole CSR result object is serialized with Gson rather than built key by key.
			Gson gson = new Gson();
			String json = gson.toJson(resultVo);
			Log.e("------", "走生成CSR回调:----" + json);
			callBack2Html(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成CSR证书请求方法（企业版）
	 *
	 */
	@JavascriptInterface
	public void generateCompanyCSR(String userParams, String businessCode,
								   String businessUserID, String certType) {
		try {

			// json2enterprise reads the enterprise key set, and returns null on unparseable input,
			// which is then forwarded.
			Enterprise cust = json2enterprise(userParams);
			int certTyp = Integer.parseInt(certType);
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			sdk.generateCompanyCSR(cust, businessCode, certTyp, businessUserID);

				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 生成CSR证书请求方法（企业版）
	 *
	 */
	@JavascriptInterface
	public void generateCompanyCSR(String userParams, String businessCode,
								   String businessUserID, String certType, String pin) {
		try {
			Enterprise cust = json2enterprise(userParams);
			int certTyp = Integer.parseInt(certType);
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// As in the personal CSR, the pin sits between businessCode and the cert type.
			sdk.generateCompanyCSR(cust, businessCode, pin, certTyp, businessUserID);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 生成CSR回调
	 */
	public static void generateCompanyCSRCallback(CSRResultVo resultVo) {
		try {
			// Serializes the result the same way as generateCSRCallback, so personal and company
			// CSR results reach the page in the same form.
			Gson gson = new Gson();
			String json = gson.toJson(resultVo);
			Log.e("------", "走生成CSR回调:----" + json);
			callBack2Html(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------证书导入---------------------------------------------------------

	/**
	 * 证书信息导入
	 *
	 */
	@JavascriptInterface
	public void importCertInfo(String businessCode, String businessUserID,
							   String algorithm, String signCert, String enCert,
							   String pin, String encryptKeyType,
							   String encKeypair, String synAlgorithm,
							   String encCertPin) {
		try {
			// Both algorithm and synAlgorithm must parse as integers; if either fails, nothing is
			// imported and no callback is posted.
			int alg = Integer.parseInt(algorithm);
			int symAlg = Integer.parseInt(synAlgorithm);

			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// The remaining key and certificate material is forwarded as strings in the SDK's own
			// order, which differs from the page's parameter order.
			sdk.importCertInfo(businessCode, alg, businessUserID,
					pin, signCert, enCert, encKeypair, symAlg,
					encryptKeyType, encCertPin);
				} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 导入证书回调
	 */
	public static void importCertInfoCallback(ResultVo resultVo) {
		try {
			JSONObject jo = new JSONObject();
			// Import outcome carries only code and description.
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			Log.e("---解密回参--2-", "---" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------签名方法---------------------------------------------------------

	/**
	 * 业务签名(包含原文)
	 *
	 */
	@JavascriptInterface
	public void signature(String signContent, String businessCode,
						  String businessUserID, String projectCode, String businessID) {
		try {
			// A null text becomes an empty string so getBytes does not throw; getBytes uses the
			// platform default charset, which is UTF-8 on Android.
			if (null == signContent) {
				signContent = "";
			}
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The text is signed as raw bytes and is not Base64 decoded.
			sdk.signature(signContent.getBytes(), businessUserID, businessCode,
					projectCode, businessID);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 业务签名(包含原文)
	 *
	 */
	@JavascriptInterface
	public void signature(String signContent, String businessCode,
						  String businessUserID, String projectCode, String businessID,
						  String accessCode) {
		try {
			if (null == signContent) {
				signContent = "";
			}
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// Access-code variant; the code is appended after businessID.
			sdk.signature(signContent.getBytes(), businessUserID, businessCode,
					projectCode, businessID, accessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 业务签名(包含原文)
	 *
	 */
	@JavascriptInterface
	public void signatureWithCache(String signContent, String businessCode,
								   String businessUserID, String projectCode, String businessID) {
		try {

			if (null == signContent) {
				signContent = "";
			}
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Same byte conversion as signature, routed to the SDK's cached-signing call.
			sdk.signatureWithCache(signContent.getBytes(), businessUserID,
					businessCode, projectCode, businessID);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 签名回调
	 */
	public static void signatureCallBack(SignResultVo resultVo) {
		try {
			JSONObject jo = new JSONObject();
			// signData, signCert and signNo are added whatever the result code; JSONObject.put
			// with a null value stores nothing, so missing values are absent keys rather than JSON
			// nulls.
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			jo.put("signData", resultVo.getSignData());
			jo.put("signCert", resultVo.getSignCert());
			jo.put("signNo", resultVo.getSignNo());
			Log.e("------", "走申请回掉:----" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 业务签名(对HASH值签名)
	 *
	 */
	@JavascriptInterface
	public void signatureByHash(String signContentHash, String algorithmOfHash,
								String businessCode, String businessUserID, String projectCode,
								String businessID) {
		try {
			if (null == signContentHash) {
				signContentHash = "";
			}
			// Only "301" and "302" are recognised; any other value, including null, is forwarded
			// as 0.
			int hashAlg = 0;
			if ("301".equals(algorithmOfHash)) {
				hashAlg = 301;
			} else if ("302".equals(algorithmOfHash)) {
				hashAlg = 302;
			}
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The hash string's bytes are passed as written, with no hex or Base64 decoding.
			sdk.signatureByHash(signContentHash.getBytes(), hashAlg,
					businessUserID, businessCode, projectCode, businessID);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * pin码 业务签名(对HASH值签名)
	 *
	 */
	@JavascriptInterface
	public void signatureByHash(String signContentHash, String algorithmOfHash,
								String businessCode, String businessUserID, String projectCode,
								String businessID, String accessCode) {
		try {

			if (null == signContentHash) {
				signContentHash = "";
			}
			int hashAlg = 0;
			if ("301".equals(algorithmOfHash)) {
				hashAlg = 301;
			} else if ("302".equals(algorithmOfHash)) {
				hashAlg = 302;
			}

			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// Same hash-code mapping as the overload above, with the access code appended for
			// ShieldSDKWithPin.
			sdk.signatureByHash(signContentHash.getBytes(), hashAlg,
					businessUserID, businessCode, projectCode, businessID, accessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 业务签名(对HASH值签名)-缓存
	 *
	 */
	@JavascriptInterface
	public void signatureByHashWithCache(String signContentHash,
										 String algorithmOfHash, String businessCode,
										 String businessUserID, String projectCode, String businessID,
										 String validityTime) {
		try {

			if (null == signContentHash) {
				signContentHash = "";
			}
			int hashAlg = 0;
			if ("301".equals(algorithmOfHash)) {
				hashAlg = 301;
			} else if ("302".equals(algorithmOfHash)) {
				hashAlg = 302;
			}
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Uses the same hash-code mapping and byte conversion as signatureByHash, routed to
			// the cached variant.
			sdk.signatureByHashWithCache(signContentHash.getBytes(), hashAlg,
					businessUserID, businessCode, projectCode, businessID);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 签名回调
	 */
	public static void signatureByHashCallBack(SignResultVo resultVo) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			// Fills the same keys as signatureCallBack, so the page can share one handler for both
			// signing paths.
			jo.put("signData", resultVo.getSignData());
			jo.put("signCert", resultVo.getSignCert());
			jo.put("signNo", resultVo.getSignNo());
			Log.e("------", "走申请回掉:----" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------业务验签---------------------------------------------------------

	/**
	 * 业务验签
	 *
	 */
	@JavascriptInterface
	public void verifySignature(String businessCode, String businessUserID,
								String businessType, String plainText, String signCert,
								String signdData) {
		try {

			// businessType must be numeric; a parse failure ends the call before the null defaults
			// below.
			int type = Integer.parseInt(businessType);

			if (null == plainText) {
				plainText = "";
			}
			if (null == signdData) {
				signdData = "";
			}

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// plainText goes in as raw bytes while the signature is Base64 decoded; a malformed
			// Base64 string throws IllegalArgumentException, which is caught, so nothing is
			// verified or posted.
			sdk.verifySignature(businessUserID, businessCode, type,
					plainText.getBytes(), signCert, decode(signdData));
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 验签回调
	 */
	public static void verifySignatureCallBack(ResultVo resultVo) {

		try {
			JSONObject jo = new JSONObject();
			// The verification outcome is only the code and description; no signature data comes
			// back.
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());

			Log.e("---验签回参---", "---" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------摘要计算---------------------------------------------------------

	/**
	 * 摘要计算
	 *
	 */
	@JavascriptInterface
	public void getHash(String businessCode, String businessUserID,
						String businessType, String plainText)

	{
		try {

			// Logs the plain text in full along with the identifiers.
			Log.e("---摘要---", businessCode + businessUserID + businessType
					+ plainText);
			if (null == plainText) {
				plainText = "";
			}

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// businessType stays a string here, unlike verifySignature, which parses it.
			sdk.getHash(businessUserID, businessCode, businessType,
					plainText.getBytes());

				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 摘要计算回调
	 */
	public static void digestCallBack(HashResultVo resultVo) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			// On success the digest bytes are turned into text with the default charset rather
			// than Base64, and an empty or null array leaves out encData entirely.
			if ("0".equals(resultVo.getResultCode())) {
				if (resultVo.getEncData() == null
						|| resultVo.getEncData().length <= 0) {
				} else {
					jo.put("encData", new String(resultVo.getEncData()));
				}
			}
			Log.e("---解密回参--2-", "---" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------对称加密---------------------------------------------------------

	/**
	 * 对称加密
	 *
	 */
	@JavascriptInterface
	public SymResultVo symEncrypt(String businessCode, String businessUserID,
								  String algorithm,

								  String keyData, String plainText) {

		// Holds the SDK result so it can be returned to the caller and also posted; it stays null
		// if an exception is thrown before the SDK call returns.
		SymResultVo resultVo = null;
		try {

			int alg = 0;
			// "201" and "202" are the only recognised algorithm codes; anything else is sent as 0.
			if ("201".equals(algorithm)) {
				alg = 201;
			} else if ("202".equals(algorithm)) {
				alg = 202;
			}
			if (null == keyData) {
				keyData = "";
			}
			if (null == plainText) {
				plainText = "";
			}
			Log.e("---对称加密---", "入参:----" + businessCode + "-" + businessUserID
					+ "-" + alg);

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The key and plain text are both passed as raw string bytes, not decoded.
			resultVo = sdk.symEncrypt(businessUserID, businessCode, alg,
					keyData.getBytes(), plainText.getBytes());

			// If building this JSON throws, resultVo is still returned but nothing is posted to
			// the page.
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			if ("0".equals(resultVo.getResultCode())) {
				if (resultVo.getEncData() == null) {
				} else {
					// The ciphertext is Base64 without padding or line breaks, so 5 bytes become 7
					// characters instead of 8 with a trailing '='.
					String encodeData = encode(resultVo.getEncData());
					jo.put("encData", encodeData);
				}
			}

			Log.e("---对称加密---", "结果:----" + jo.toString());
			Log.e("---对称加密---", "webview:----" + webView);

			// The result is posted to the page and also returned, so a caller gets it by both
			// routes.
			callBack2Html(jo.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	      return resultVo;
	}

	/**
	 * 对称解密
	 *
	 */
	@JavascriptInterface
	public SymResultVo symDecrypt(String businessCode, String businessUserID,
								  String algorithm, String keyData, String enPlainText) {
		SymResultVo vo = null;

		try {

			int alg = 0;
			// Uses the same "201" or "202" mapping as symEncrypt; any other value is sent as 0.
			if ("201".equals(algorithm)) {
				alg = 201;
			} else if ("202".equals(algorithm)) {
				alg = 202;
			}
			if (null == keyData) {
				keyData = "";
			}
			if (null == enPlainText) {
				enPlainText = "";
			}

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The ciphertext is expected in the unpadded Base64 produced by symEncrypt; invalid
			// Base64 throws, is caught, and the method returns null with nothing posted.
			vo = sdk.symDecrypt(businessUserID, businessCode, alg,
					keyData.getBytes(), decode(enPlainText));

			JSONObject jo = new JSONObject();
			jo.put("resultCode", vo.getResultCode());
			jo.put("resultDesc", vo.getResultDesc());
			if ("0".equals(vo.getResultCode())) {
				if (vo.getDecData() == null) {
				} else {
					// Decrypted bytes are turned into text with the default charset, so binary
					// plain text may not survive the round trip.
					String str = new String(vo.getDecData());
					jo.put("decData", str);
				}
			}
			callBack2Html(jo.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	   return vo;
	}

	// ---------------------------------------------------------非对称加密---------------------------------------------------------

	/**
	 * 非对称加密
	 *
	 */
	@JavascriptInterface
	public void asyEncrypt(String businessCode, String businessUserID,
						   String algorithm, String encryptFlag, String cert, String plainText) {

		try {
			int alg = 0;
			// "101", "102" and "103" are the only recognised algorithm codes; any other value
			// becomes 0.
			if ("101".equals(algorithm)) {
				alg = 101;
			} else if ("102".equals(algorithm)) {
				alg = 102;
			} else if ("103".equals(algorithm)) {
				alg = 103;
			}

			int flag = 0;
			// encryptFlag maps "1" and "2" to the same ints and anything else to 0.
			if ("1".equals(encryptFlag)) {
				flag = 1;
			} else if ("2".equals(encryptFlag)) {
				flag = 2;
			}

			if (null == cert) {
				cert = "";
			}

			if (null == plainText) {
				plainText = "";
			}
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The certificate string is passed as raw bytes, so it must already be in the form the
			// SDK expects.
			sdk.asyEncrypt(businessUserID, businessCode, alg, flag,
					cert.getBytes(), plainText.getBytes());
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 非对称解密
	 *
	 */
	@JavascriptInterface
	public void asyDecrypt(String businessCode, String businessUserID,
						   String algorithm, String enPlainText) {
		try {

			int alg = 0;
			if ("101".equals(algorithm)) {
				alg = 101;
			} else if ("102".equals(algorithm)) {
				alg = 102;
			} else if ("103".equals(algorithm)) {
				alg = 103;
			}

			if (null == enPlainText) {
				enPlainText = "";
			}

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Ciphertext is Base64 decoded first; the result arrives later through
			// asyEncAndDecCallBack.
			sdk.asyDecrypt(businessUserID, businessCode, alg,
					decode(enPlainText));

				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 非对称解密
	 *
	 */
	@JavascriptInterface
	public void asyDecrypt(String businessCode, String businessUserID,
						   String algorithm, String enPlainText, String accessCode) {

		try {

			int alg = 0;
			if ("101".equals(algorithm)) {
				alg = 101;
			} else if ("102".equals(algorithm)) {
				alg = 102;
			} else if ("103".equals(algorithm)) {
				alg = 103;
			}

			if (null == enPlainText) {
				enPlainText = "";
			}

			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// Access-code variant; the same algorithm mapping applies and the code is appended
			// last.
			sdk.asyDecrypt(businessUserID, businessCode, alg,
					decode(enPlainText), accessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***
	 * 非对称解密 - 缓存
	 *
	 */
	@JavascriptInterface
	public void asyDecryptWithCache(String businessCode, String businessUserID,
									String algorithm, String enPlainText) {
		try {
			int alg = 0;
			if ("101".equals(algorithm)) {
				alg = 101;
			} else if ("102".equals(algorithm)) {
				alg = 102;
			} else if ("103".equals(algorithm)) {
				alg = 103;
			}

			if (null == enPlainText) {
				enPlainText = "";
			}
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Cached variant with the same mapping and Base64 decoding as asyDecrypt.
			sdk.asyDecryptWithCache(businessUserID, businessCode, alg,
					decode(enPlainText));
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 非对称加密解密回调
	 *
	 */
	public static void asyEncAndDecCallBack(AsyResultVo resultVo) {
		try {
			Log.e("---解密回参--1-", "---" + resultVo.getResultCode());

			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			// One callback serves both directions: encData is sent as Base64 and decData as
			// default-charset text, and each is left out when null or empty.
			if ("0".equals(resultVo.getResultCode())) {


			    if (resultVo.getEncData() == null || resultVo.getEncData().length <= 0) {
				} else {
                    jo.put("encData", encode(resultVo.getEncData()));
                }
                if (resultVo.getDecData() == null || resultVo.getDecData().length <= 0) {
                } else {
                    jo.put("decData", new String(resultVo.getDecData()));
                }


			}

			Log.e("---解密回参--2-", "---" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------数字信封封装（加密）---------------------------------------------------------

	/**
	 * 数字信封封装接口（加密）
	 *
	 */
	@JavascriptInterface
	public void envelopedData(String businessCode, String businessUserID,
							  String algorithmOfSym, String algorithm, String content,
							  String otherSideCert) {
		try {
			if (null == content) {
				content = "";
			}
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Both algorithm arguments are forwarded as unparsed strings, and the content as raw
			// bytes.
			sdk.envelopedData(businessUserID, businessCode, algorithmOfSym,
					algorithm,

					content.getBytes(), otherSideCert);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加密回调
	 *
	 */
	public static void envelopedDataCallBack(EnvelopedDataVo resultVo) {

		try {
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			if ("0".equals(resultVo.getResultCode())) {

				// On success the envelope is sent as unpadded Base64; a null or empty envelope
				// leaves the key out.
				if (resultVo.getEnvelopedData() == null
						|| resultVo.getEnvelopedData().length <= 0) {
				} else {
					jo.put("envelopedData",
							encode(resultVo.getEnvelopedData()));
				}
			}

			Log.e("---解密回参--2-", "---" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------数字信封解析（解密）---------------------------------------------------------

	/**
	 * 数字信封解析(解密）
	 *
	 */
	@JavascriptInterface
	public void disEnvelopedData(String businessCode, String businessUserID,
								 String enEnvelopedData) {
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The envelope string is handed to the SDK as is, not Base64 decoded as asyDecrypt
			// does with its input.
			sdk.disEnvelopedData(businessUserID, businessCode, enEnvelopedData);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 数字信封解析(解密）
	 *
	 * @param enEnvelopedData
	 *            数字信封
	 */
	@JavascriptInterface
	public void disEnvelopedData(String businessCode, String businessUserID,
			 String enEnvelopedData, String accessCode) {
		try {
			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// Access-code variant; the code is appended last for ShieldSDKWithPin.
			sdk.disEnvelopedData(businessUserID, businessCode, enEnvelopedData, accessCode);
				} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 数字信封解析(解密）
	 *
	 * @param enEnvelopedData
	 *            数字信封
	 */
	@JavascriptInterface
	public void disEnvelopedDataWithCach(String businessCode,
										 String businessUserID, String algorithmOfSym, String algorithm,
										 String enEnvelopedData) {
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Only the identifiers and the envelope string are forwarded to the cached call.
			sdk.disEnvelopedDataWithCach(businessUserID, businessCode,
					enEnvelopedData);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解密回调
	 */
	public static void parseEnvelopedDataCallBack(EnvelopedDataVo resultVo) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			if ("0".equals(resultVo.getResultCode())) {

				// The decrypted content is sent as default-charset text and left out when null or
				// empty.
				if (resultVo.getDecData() == null
						|| resultVo.getDecData().length <= 0) {
				} else {
					jo.put("decData", new String(resultVo.getDecData()));
				}
			}
			Log.e("---解密回参--2-", "---" + jo.toString());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------获取SDK版本号---------------------------------------------------------
	@JavascriptInterface
	public String getVersion() {
		// Starts as an empty string, so an exception from the SDK call returns "" and posts
		// nothing.
		String version = "";
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			version = sdk.getVersion();
			JSONObject jo = new JSONObject();
			jo.put("version", version);
			// The version is both posted to the page as {"version":...} and returned to the
			// caller.
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;

	}

	// ---------------------------------------------------------企业证书申请--------------------------------------------------------

	/**
	 *
	 * 企业证书申请请求
	 *
	 *
	 */
	public void applyEnterpriseCert(String enterpriseData,
			String legalPersonID, String businessCode, String certType,
			String businessType, String equipmentId) {

		// This and the methods after it, apart from the callbacks, lack @JavascriptInterface, so
		// the WebView does not expose them to page script where that annotation is required.
		try {

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			Enterprise enterprise = json2enterprise(enterpriseData);
			// Enterprise overload of applyCert: certType, businessType and equipmentId stay
			// strings.
			sdk.applyCert(enterprise, legalPersonID, businessCode, certType,
					businessType, equipmentId);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 企业证书申请回调
	 */

	public static void applyCertCompanyCallBack(
			ResultCompanyVo resultCompanyVo) {

		try {
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultCompanyVo.getResultCode());
			jo.put("resultDesc", resultCompanyVo.getResultDesc());
			// On success equipmentId, signCert and encCert are added without empty checks; null
			// values simply produce no key.
			if ("0".equals(resultCompanyVo.getResultCode())) {
				jo.put("equipmentId", resultCompanyVo.getEquipmentId());
				jo.put("signCert", resultCompanyVo.getSignCert());
				jo.put("encCert", resultCompanyVo.getEncCert());
			}
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------个人版CSR生成---------------------------------------------------------

	/**
	 * 个人版生成CSR证书请求方法
	 *
	 */
	public void generateUserCSR(User user, String businessCode,
			String businessUserID, String certType, String equipmentId) {
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// Takes a ready User object rather than JSON, and passes certType as a string to a
			// different generateCSR overload.
			sdk.generateCSR(user, businessCode, businessUserID, certType,
					equipmentId);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------企业版CSR生成---------------------------------------------------------

	/**
	 * 企业版生成CSR证书请求方法
	 *
	 */
	public void generateEnterpriseCSR(String enterprise, String businessCode,
			String legalPersonID, String certType, String equipmentId) {
		try {
			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The enterprise JSON is parsed inline; a parse failure passes null to the SDK.
			sdk.generateCompanyCSR(json2enterprise(enterprise), businessCode,
					legalPersonID, certType, equipmentId);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------企业版私有证书导入---------------------------------------------------------

	/**
	 *
	 * 企业证书导入
	 *
	 *
	 */
	public void importEnterpriseCertInfo(String businessCode,
			String legalPersonID,
			String certPIN, String signCert, String encCert,
			String encPriKey, String encAlgorithm,
			String encKeyPairAlgorithm, String transTime, String certSignType,
			String transType, String equipmentId, String ex1) {
		try {

			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// encAlgorithm must be numeric; if it is not, the import is skipped.
			int symAlg = Integer.parseInt(encAlgorithm);

			sdk.importCertInfo(businessCode, legalPersonID, certPIN, signCert,
					encCert, encPriKey, symAlg, encKeyPairAlgorithm, transTime,
					certSignType, transType, equipmentId, ex1);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------音量键设置方法---------------------------------------------------------

	/**
	 * 音量键设置方法
	 *
	 */
	public void setToneVal(String key, String ex1) {
		try {

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// The SDK answers this call directly and its result is posted at once; no later
			// callback is involved.
			ResultVo resultVo = sdk.setToneVal(key, ex1);
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------业务签名---------------------------------------------------------

	/**
	 * 业务签名(带equipmentId)
	 *
	 */
	public void signatureEnterprise(String signdData, String userID,
			String businessCode, String businessCodeType, String businessNum,
			String equipmentId, String signType, String ex1) {
		try {

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);

			// signdData is not defaulted as in signature, so a null value throws inside the try
			// and the request is dropped.
			sdk.signature(signdData.getBytes(), userID, businessCode,
					businessCodeType, businessNum, equipmentId, signType, ex1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 业务签名(对HASH值签名)带equipmentId
	 *
	 */
	public void signatureEnterpriseByHash(String signdData,
			String signAlg, String userID, String businessCode,
			String businessCodeType, String businessNum, String equipmentId,
			String signType, String ex1) {
		try {

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);
			// signAlg stays a string here, unlike verifySignatureEnterprise, which parses it.
			sdk.signatureByHash(signdData.getBytes(), signAlg, userID,
					businessCode, businessCodeType, businessNum, equipmentId,
					signType, ex1);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------验签方法---------------------------------------------------------

	/**
	 * 业务验签
	 *
	 */
	public void verifySignatureEnterprise(String userID, String businessCode,
			String signAlg, String plainText, String signCert,
			String signdData, String signType, String ex1) {
		try {

			ShieldSDK sdk = ShieldSDK.getInstance(mContext);

			// signAlg must be numeric; signdData is taken as raw string bytes, not Base64 decoded
			// as in verifySignature.
			int alg = Integer.parseInt(signAlg);

			sdk.verifySignature(userID, businessCode, alg,
					plainText.getBytes(), signCert, signdData.getBytes(),
					signType, ex1);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------设备修改accessCode---------------------------------------------------------

	/**
	 *
	 * 设备修改accessCode
	 *
	 *
	 */
	public void modifyPin(String businessCode, String legalPersonID,
			String businessCodeType, String accessCode, String accessCodeNew,
			String ex) {
		try {

			ShieldSDKWithPin sdk = ShieldSDKWithPin.getInstance(mContext);
			// Old and new access codes are forwarded as given; the outcome arrives through
			// modifyPinCallBack.
			sdk.modifyPin(businessCode, legalPersonID, businessCodeType,
					accessCode, accessCodeNew, ex);
				} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts the access-code change outcome as resultCode and resultDesc only.
	 */
	public static void modifyPinCallBack(ResultVo resultVo) {

		try {
			JSONObject jo = new JSONObject();
			jo.put("resultCode", resultVo.getResultCode());
			jo.put("resultDesc", resultVo.getResultDesc());
			callBack2Html(jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------字符串转对象---------------------------------------------------------

	private User json2user(String userInfo) {
		// Starts from an empty User and copies only the keys that are present and not JSON null;
		// getString turns numbers into text, so {"userName":"A","gender":null,"cardType":1} sets
		// userName to "A" and cardType to "1" and leaves gender unset. The address is read from
		// the key "adress" as spelled, and unitname and userorg are lower case.
		User user = new User();
		try {
			JSONObject jo = new JSONObject(userInfo);
			if (!jo.isNull("userName")) {
				user.setUserName(jo.getString("userName"));
			}
			if (!jo.isNull("cardType")) {
				user.setCardType(jo.getString("cardType"));
			}
			if (!jo.isNull("cardNum")) {
				user.setCardNum(jo.getString("cardNum"));
			}
			if (!jo.isNull("gender")) {
				user.setGender(jo.getString("gender"));
			}
			if (!jo.isNull("mobilePhone")) {
				user.setMobilePhone(jo.getString("mobilePhone"));
			}
			if (!jo.isNull("adress")) {
				user.setAddress(jo.getString("adress"));
			}
			if (!jo.isNull("postalCode")) {
				user.setPostalCode(jo.getString("postalCode"));
			}
			if (!jo.isNull("email")) {
				user.setEmail(jo.getString("email"));
			}
			if (!jo.isNull("countryName")) {
				user.setCountryName(jo.getString("countryName"));
			}
			if (!jo.isNull("province")) {
				user.setProvince(jo.getString("province"));
			}
			if (!jo.isNull("city")) {
				user.setCity(jo.getString("city"));
			}
			if (!jo.isNull("unitname")) {
				user.setUnitName(jo.getString("unitname"));
			}
			if (!jo.isNull("userorg")) {
				user.setUserOrg(jo.getString("userorg"));
			}
			if (!jo.isNull("extend1")) {
				user.setExtend1(jo.getString("extend1"));
			}
			if (!jo.isNull("extend2")) {
				user.setExtend2(jo.getString("extend2"));
			}
			if (!jo.isNull("extend3")) {
				user.setExtend3(jo.getString("extend3"));
			}
			if (!jo.isNull("extend4")) {
				user.setExtend4(jo.getString("extend4"));
			}
			if (!jo.isNull("extend5")) {
				user.setExtend5(jo.getString("extend5"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Any failure returns null rather than a partly filled User, and the callers forward
			// that null.
			user = null;
		} catch (Exception e) {
			e.printStackTrace();
			user = null;
		}
		return user;
	}

	private Enterprise json2enterprise(String enterpriseInfo) {
		// Same copy-if-present rule as json2user, but over the enterprise key set, where the
		// address key is "address".
		Enterprise cust = new Enterprise();
		try {
			JSONObject jo = new JSONObject(enterpriseInfo);
			if (!jo.isNull("entName")) {
				cust.setEntName(jo.getString("entName"));
			}
			if (!jo.isNull("busiRegNo")) {
				cust.setBusiRegNo(jo.getString("busiRegNo"));
			}
			if (!jo.isNull("entOrgCode")) {
				cust.setEntOrgCode(jo.getString("entOrgCode"));
			}
			if (!jo.isNull("entTaxRegNo")) {
				cust.setEntTaxRegNo(jo.getString("entTaxRegNo"));
			}
			if (!jo.isNull("socialCreditCode")) {
				cust.setSocialCreditCode(jo.getString("socialCreditCode"));
			}
			if (!jo.isNull("city")) {
				cust.setCity(jo.getString("city"));
			}
			if (!jo.isNull("province")) {
				cust.setProvince(jo.getString("province"));
			}
			if (!jo.isNull("countryName")) {
				cust.setCountryName(jo.getString("countryName"));
			}
			if (!jo.isNull("email")) {
				cust.setEmail(jo.getString("email"));
			}
			if (!jo.isNull("phoneNumber")) {
				cust.setPhoneNumber(jo.getString("phoneNumber"));
			}
			if (!jo.isNull("fax")) {
				cust.setFax(jo.getString("fax"));
			}
			if (!jo.isNull("zip")) {
				cust.setZip(jo.getString("zip"));
			}
			if (!jo.isNull("address")) {
				cust.setAddress(jo.getString("address"));
			}
			if (!jo.isNull("userName")) {
				cust.setUserName(jo.getString("userName"));
			}
			if (!jo.isNull("userCardType")) {
				cust.setUserCardType(jo.getString("userCardType"));
			}
			if (!jo.isNull("userCardNum")) {
				cust.setUserCardNum(jo.getString("userCardNum"));
			}
			if (!jo.isNull("userGender")) {
				cust.setUserGender(jo.getString("userGender"));
			}
			if (!jo.isNull("userMobile")) {
				cust.setUserMobile(jo.getString("userMobile"));
			}
			if (!jo.isNull("userAddress")) {
				cust.setUserAddress(jo.getString("userAddress"));
			}
			if (!jo.isNull("userZip")) {
				cust.setUserZip(jo.getString("userZip"));
			}
			if (!jo.isNull("userEmail")) {
				cust.setUserEmail(jo.getString("userEmail"));
			}
			if (!jo.isNull("userProvince")) {
				cust.setUserProvince(jo.getString("userProvince"));
			}
			if (!jo.isNull("userCity")) {
				cust.setUserCity(jo.getString("userCity"));
			}
			if (!jo.isNull("userCompany")) {
				cust.setUserCompany(jo.getString("userCompany"));
			}
			if (!jo.isNull("extend1")) {
				cust.setExtend1(jo.getString("extend1"));
			}
			if (!jo.isNull("extend2")) {
				cust.setExtend2(jo.getString("extend2"));
			}
			if (!jo.isNull("extend3")) {
				cust.setExtend3(jo.getString("extend3"));
			}
			if (!jo.isNull("extend4")) {
				cust.setExtend4(jo.getString("extend4"));
			}
			if (!jo.isNull("extend5")) {
				cust.setExtend5(jo.getString("extend5"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// As in json2user, parse errors yield null, not a partly filled Enterprise.
			cust = null;
		} catch (Exception e) {
			e.printStackTrace();
			cust = null;
		}
		return cust;
	}




	// ------------------------------------编码----------------------------------------------

	private static String encode(byte[] binaryData) {
		// NO_PADDING drops the trailing '=' and NO_WRAP keeps the output on one line, so it fits
		// as a single JSON string value.
		return Base64.encodeToString(binaryData, Base64.NO_PADDING | Base64.NO_WRAP);
	}

	/**
	 * Throws IllegalArgumentException on malformed input; the callers catch it and end the
	 * request.
	 */
	private static byte[] decode(String base64Data) {
		return Base64.decode(base64Data, Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
