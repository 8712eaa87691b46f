/*
 * Verifies the server's signature on JSON responses from the certificate service endpoints. Each
 * public method parses the response body into a map, rebuilds the content the server signed,
 * Base64-decodes the "Signature" field and passes both to
 * SecuritySDKServiceNormalImpl.verifyServerSig, treating a return of 0 as a valid signature.
 * checkSignature takes the content from a fixed, per-URL list of fields, while
 * checkSignatureForInitCheck handles only the initial-check endpoint and builds the content from
 * the raw response text. Both use getNotNullVal, so absent fields and the literal text null add
 * nothing to the content. No state is kept between calls.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless helper: all members are static, and the Android Context is used only to reach the SDK
 * service that performs verification.
 */
public class ResponseSignatureCheck {
	
	/**
	 * Returns true only when verifyServerSig returns 0 for the rebuilt content and the decoded
	 * signature. url must match one of the listed paths exactly, including the leading slash and
	 * the .action suffix; any other path leaves the content as the empty string, which is still
	 * passed to verification. Field values are joined with no separator, so the order of the
	 * appends in each branch must match the server's order exactly.
	 */
	public static boolean checkSignature(String url,String responseStr,Context cx){
		// Starts as true and is cleared only by a nonzero verification result.
		boolean checkResult = true;
		String paramStr = "";
		Map<String, String> params = new HashMap<String, String>();
		try {
			Gson gson = new Gson();
			// Values must be JSON strings to fit Map<String, String>. On a syntax error the
			// exception is printed and params keeps the empty map set above, so every field and
			// the signature read as empty.
			params = gson.fromJson(responseStr, new TypeToken<Map<String, String>>() {}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		
		// Build the signed content from the response fields, in the fixed order used for each service
		if("/services/certApply.action".equals(url)){
			// Keys are looked up by exact, case-sensitive name, so a response key spelled with
			// different case would not match and would add nothing to the content.
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("PfxCertPin"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("CertId"));
		}else if("/services/certApplyNonRealTime.action".equals(url)){
			// Worked example: UserId "u1", ApplyNum "7", CertId absent, EncPriKey "null" and
			// EncPubKey "k" give the content "u17k", since absent fields and null-text fields add
			// nothing.
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("ApplyNum"));
			paramStr += getNotNullVal(params.get("CertId"));
			paramStr += getNotNullVal(params.get("EncPriKey"));
			paramStr += getNotNullVal(params.get("EncPubKey"));
		}else if("/services/loadCert.action".equals(url)){
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("PfxCertPin"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("CertId"));
		}else if("/services/userAuthenId.action".equals(url)){
			// This endpoint's content includes no UserId; it starts with Result and ends with the
			// five Extend fields.
			paramStr += getNotNullVal(params.get("Result"));
			paramStr += getNotNullVal(params.get("City"));
			paramStr += getNotNullVal(params.get("Province"));
			paramStr += getNotNullVal(params.get("UserEmail"));
			paramStr += getNotNullVal(params.get("UserMobile"));
			paramStr += getNotNullVal(params.get("UserName"));
			paramStr += getNotNullVal(params.get("Unit"));
			paramStr += getNotNullVal(params.get("Org"));
			paramStr += getNotNullVal(params.get("Sex"));
			paramStr += getNotNullVal(params.get("Zip"));
			paramStr += getNotNullVal(params.get("Adress"));
			paramStr += getNotNullVal(params.get("CountryName"));
			paramStr += getNotNullVal(params.get("SignCertSn"));
			paramStr += getNotNullVal(params.get("EncCertSn"));
			paramStr += getNotNullVal(params.get("Extend1"));
			paramStr += getNotNullVal(params.get("Extend2"));
			paramStr += getNotNullVal(params.get("Extend3"));
			paramStr += getNotNullVal(params.get("Extend4"));
			paramStr += getNotNullVal(params.get("Extend5"));
		}else if("/services/userCertApply.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("BusiUserCode"));
			paramStr += getNotNullVal(params.get("CertId"));
		}else if("/services/certP10Apply.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("CertId"));
			paramStr += getNotNullVal(params.get("PfxCertPin"));
		}else if("/services/certP10ApplyNonRealTime.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("ApplyNum"));
			paramStr += getNotNullVal(params.get("CertId"));
			paramStr += getNotNullVal(params.get("EncPriKey"));
			paramStr += getNotNullVal(params.get("EncPubKey"));
		}else if("/services/userCertP10Apply.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			// Unlike the other certificate branches, BusiUserCode comes before EncKeyType here,
			// and neither CertId nor PfxCertPin is included.
			paramStr += getNotNullVal(params.get("BusiUserCode"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("Alg"));
		}else if("/services/checkActiveCode.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserName"));
			paramStr += getNotNullVal(params.get("Status"));
			paramStr += getNotNullVal(params.get("BusiUserCode"));
			paramStr += getNotNullVal(params.get("City"));
			paramStr += getNotNullVal(params.get("Province"));
			paramStr += getNotNullVal(params.get("UserEmail"));
			paramStr += getNotNullVal(params.get("UserMobile"));
			paramStr += getNotNullVal(params.get("Unit"));
			paramStr += getNotNullVal(params.get("Org"));
			paramStr += getNotNullVal(params.get("Sex"));
			paramStr += getNotNullVal(params.get("Zip"));
			paramStr += getNotNullVal(params.get("Adress"));
			paramStr += getNotNullVal(params.get("CountryName"));
		}else if("/services/userAuthen.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserStatus"));
			paramStr += getNotNullVal(params.get("PlatStatus"));
			paramStr += getNotNullVal(params.get("CertificateNum"));
			paramStr += getNotNullVal(params.get("CertificateType"));
			paramStr += getNotNullVal(params.get("City"));
			paramStr += getNotNullVal(params.get("PlatformId"));
			paramStr += getNotNullVal(params.get("Province"));
			paramStr += getNotNullVal(params.get("UserEmail"));
			paramStr += getNotNullVal(params.get("UserMobile"));
			paramStr += getNotNullVal(params.get("UserName"));
			paramStr += getNotNullVal(params.get("Unit"));
			paramStr += getNotNullVal(params.get("Org"));
			paramStr += getNotNullVal(params.get("Sex"));
			paramStr += getNotNullVal(params.get("Zip"));
			paramStr += getNotNullVal(params.get("Adress"));
			paramStr += getNotNullVal(params.get("CountryName"));
			paramStr += getNotNullVal(params.get("SystemTime"));
			paramStr += getNotNullVal(params.get("UserCode"));
		}else if("/services/certUpd.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("PfxCertPin"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("CertId"));
		}else if("/services/gzcertUpd.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("PfxCertPin"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("CertId"));
		}else if("/services/certUpdSyn.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("ApplyNum"));
			paramStr += getNotNullVal(params.get("CertId"));
			paramStr += getNotNullVal(params.get("EncPriKey"));
			paramStr += getNotNullVal(params.get("EncPubKey"));
		}else if("/services/certP10Upd.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("PfxCertPin"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("CertId"));
		}else if("/services/certUserInfoUpdate.action".equals(url)){
			paramStr += getNotNullVal(params.get("SignCert"));
			// This branch reads EncCert and EncKey rather than the EncrptCert and EncrptKey keys
			// used elsewhere; a key spelled the other way would read as empty.
			paramStr += getNotNullVal(params.get("EncCert"));
			paramStr += getNotNullVal(params.get("EncKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("PfxCertPin"));
			paramStr += getNotNullVal(params.get("CertId"));
		}else if("/services/certReissueUserInfo.action".equals(url)){
			paramStr += getNotNullVal(params.get("CertificateNum"));
			paramStr += getNotNullVal(params.get("CertificateType"));
			paramStr += getNotNullVal(params.get("City"));
			paramStr += getNotNullVal(params.get("Province"));
			paramStr += getNotNullVal(params.get("UserEmail"));
			paramStr += getNotNullVal(params.get("UserMobile"));
			paramStr += getNotNullVal(params.get("UserName"));
			paramStr += getNotNullVal(params.get("Unit"));
			paramStr += getNotNullVal(params.get("Org"));
			// Gender is read here, where the other user-info branches read Sex.
			paramStr += getNotNullVal(params.get("Gender"));
			paramStr += getNotNullVal(params.get("CountryName"));
			paramStr += getNotNullVal(params.get("Zip"));
			paramStr += getNotNullVal(params.get("Adress"));
			paramStr += getNotNullVal(params.get("Extend1"));
			paramStr += getNotNullVal(params.get("Extend2"));
			paramStr += getNotNullVal(params.get("Extend3"));
			paramStr += getNotNullVal(params.get("Extend4"));
			paramStr += getNotNullVal(params.get("Extend5"));
			paramStr += getNotNullVal(params.get("SignCertSn"));
			paramStr += getNotNullVal(params.get("EncCertSn"));
			paramStr += getNotNullVal(params.get("UserStatus"));
		}else if("/services/certReissue.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("PfxCertPin"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("CertId"));
		}else if("/services/certReissueSyn.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("ApplyNum"));
			paramStr += getNotNullVal(params.get("CertId"));
			paramStr += getNotNullVal(params.get("EncPriKey"));
			paramStr += getNotNullVal(params.get("EncPubKey"));
		}else if("/services/checkPhone.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserName"));
			paramStr += getNotNullVal(params.get("CertificateNum"));
			paramStr += getNotNullVal(params.get("CertificateType"));
			paramStr += getNotNullVal(params.get("Status"));
			paramStr += getNotNullVal(params.get("BusiUserCode"));
			paramStr += getNotNullVal(params.get("City"));
			paramStr += getNotNullVal(params.get("Province"));
			paramStr += getNotNullVal(params.get("UserEmail"));
			paramStr += getNotNullVal(params.get("UserMobile"));
			paramStr += getNotNullVal(params.get("Unit"));
			paramStr += getNotNullVal(params.get("Org"));
			paramStr += getNotNullVal(params.get("Sex"));
			paramStr += getNotNullVal(params.get("Zip"));
			paramStr += getNotNullVal(params.get("Adress"));
			paramStr += getNotNullVal(params.get("CountryName"));
			// Logs the assembled content at error level under the tag paramStr; the checkAuthCode
			// branch below does the same.
			LogHelper.e("paramStr", paramStr);
		}else if("/services/phoneApplyCert.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserId"));
			paramStr += getNotNullVal(params.get("SignCert"));
			paramStr += getNotNullVal(params.get("EncrptCert"));
			paramStr += getNotNullVal(params.get("EncrptKey"));
			paramStr += getNotNullVal(params.get("EncKeyType"));
			paramStr += getNotNullVal(params.get("Alg"));
			paramStr += getNotNullVal(params.get("BusiUserCode"));
			paramStr += getNotNullVal(params.get("CertId"));
		}else if("/services/checkAuthCode.action".equals(url)){
			paramStr += getNotNullVal(params.get("UserName"));
			paramStr += getNotNullVal(params.get("CertificateNum"));
			paramStr += getNotNullVal(params.get("CertificateType"));
			paramStr += getNotNullVal(params.get("Status"));
			paramStr += getNotNullVal(params.get("BusiUserCode"));
			paramStr += getNotNullVal(params.get("City"));
			paramStr += getNotNullVal(params.get("Province"));
			paramStr += getNotNullVal(params.get("UserEmail"));
			paramStr += getNotNullVal(params.get("UserMobile"));
			paramStr += getNotNullVal(params.get("Unit"));
			paramStr += getNotNullVal(params.get("Org"));
			paramStr += getNotNullVal(params.get("Sex"));
			paramStr += getNotNullVal(params.get("Zip"));
			paramStr += getNotNullVal(params.get("Adress"));
			paramStr += getNotNullVal(params.get("CountryName"));
			LogHelper.e("paramStr", paramStr);
		}else if("/services/certEntApply.action".equals(url)){
			// The only branch of this method without a fixed field list: the whole parsed map,
			// including any Signature entry, is passed to StringUtil.orderByAlphabetUseMap, and
			// its result replaces the content.
			paramStr = StringUtil.orderByAlphabetUseMap(params);
		}
		
		// The signature is read from the same map. getNotNullVal turns a missing value into the
		// empty string, so Base64 decoding never receives null.
		String returnSigVal = getNotNullVal(params.get("Signature"));
		byte[] sigbyte = null;
		try {
			// Flag 0 is Base64.DEFAULT. If the text is not valid Base64, the exception is printed,
			// sigbyte stays null, and that null is passed to verifyServerSig unchanged.
			sigbyte = Base64.decode(returnSigVal, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogHelper.e("-------签名值-----", returnSigVal);
		// The SDK service is obtained on each call from the supplied Context.
		SecuritySDKServiceNormalImpl sdkImpl = SecuritySDKServiceNormalImpl.getIntence(cx);
		// getBytes() with no argument uses the platform default charset, which is UTF-8 on
		// Android, so non-ASCII field values such as names and addresses are encoded as UTF-8
		// before verification.
		int result = sdkImpl.verifyServerSig(paramStr.getBytes(), sigbyte);
		// Any nonzero code counts as a failed check, whatever its value.
		if(result!=0){
			checkResult = false;
		}
		return checkResult;
	}
	
	/**
	 * Variant of checkSignature for the initial-check endpoint that returns true only when
	 * verifyServerSig returns 0. For any url other than /services/initialCheck.action the content
	 * stays empty and is still verified.
	 */
	public static boolean checkSignatureForInitCheck(String url,String responseStr,Context cx){
		boolean checkResult = true;
		String paramStr = "";

		// Values are typed as Object, so responses that carry nested or non-string JSON values
		// still parse. In this method the map is used only to read the Signature field.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			params = gson.fromJson(responseStr, new TypeToken<Map<String, Object>>() {}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		
		if("/services/initialCheck.action".equals(url)){
			try {
				// Builds the content from the raw response text rather than from params. Any
				// exception is printed and leaves the content as the empty string.
				paramStr = StringUtil.orderByAlphabetForInitCheck(responseStr);
				LogHelper.e("paramStr", paramStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// params.get returns Object, so String.valueOf is used. For a missing Signature it yields
		// the text null, which getNotNullVal maps to the empty string. A non-string JSON value
		// would be rendered in its toString form instead.
		String returnSigVal = getNotNullVal(String.valueOf(params.get("Signature")));
		byte[] sigbyte = null;
		try {
			// Decoding behaves as in checkSignature: invalid Base64 leaves sigbyte null, and the
			// null is passed on.
			sigbyte = Base64.decode(returnSigVal, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogHelper.e("-------拼接字符串-----", paramStr);
		LogHelper.e("-------签名值-----", returnSigVal);
		SecuritySDKServiceNormalImpl sdkImpl = SecuritySDKServiceNormalImpl.getIntence(cx);
		// The content bytes and signature are checked the same way as in checkSignature, with 0
		// meaning a valid signature.
		int result = sdkImpl.verifyServerSig(paramStr.getBytes(), sigbyte);
		if(result!=0){
			checkResult = false;
		}
		return checkResult;
	}
	
	/**
	 * Normalises a field value for concatenation: null, "null" and "NULL" all become the empty
	 * string, while any other text, including "Null" or whitespace, is returned unchanged.
	 */
	private static String getNotNullVal(String val){
		// The text checks also catch the "null" that String.valueOf produces in
		// checkSignatureForInitCheck. val==null is tested first so that equals is never called on
		// a null reference.
		if(val==null||val.equals("null")||val.equals("NULL")){
			return "";
		}
		return val;
	}
}
