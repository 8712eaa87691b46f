/*
 * Static helpers for checking input strings, building concatenated value strings and turning an
 * Enterprise into JSON. The three orderBy methods share one scheme: gather key/value pairs, sort
 * the keys in natural String order, and join only the values, with null, "null" and "NULL" adding
 * nothing. The map and init-check variants also skip ResultCode, ResultDesc and Signature.
 * enterprise2Json builds a Gson JsonObject with free-text fields URL-encoded, and getAlgorithm
 * maps the global Variables.AlgFlag to an int code. The regex checks compile their pattern on each
 * call and keep no state.
 */
package com.renlelio.www.mobileshieldsdk.util;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.google.gson.JsonObject;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtil {

	private static final String TAG = "StringUtil";

	/**
	 * 检查判空
	 * 
	 * @param str
	 *            String[]
	 *            参数为空字符串“”或null时返回false
	 * @return boolean
	 */
	public static boolean checkNull(String str[]) {

		// Returns false at the first element that is null or "", and true otherwise, so an empty
		// array gives true. Whitespace-only elements pass, and a null array throws.
		boolean flag = true;
		for (int i = 0; i < str.length; i++) {
			if (str[i] == null || str[i].equals("")) {
				flag = false;
				return flag;
			}
			else {
				continue;
			}
		}
		return flag;

	}
	
	
	
	public static boolean isEmpty(String s) {
        // Unlike checkNull this handles one string, and "   " does not count as empty here.
        if (null == s)
            return true;
        if (s.length() == 0)
            return true;

        return false;
    }

	/**
	 * 检查输入参数合法性
	 * 
	 * @param content
	 *            字符串
	 * @return true,false
	 */
	public static boolean isSpecialCharacters(String content) {
		// find() returns true as soon as any one of these ASCII or full-width punctuation
		// characters appears anywhere, so "ab#c" gives true and "abc" gives false. Null content
		// throws.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(content);
		return m.find();
	}
	
	public static boolean isSpecialCharacterss(String content) {
		// True if at least one ASCII digit appears anywhere, so "a1" gives true.
		String regEx = "[0123456789]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(content);
		return m.find();
	}
	
	public static boolean isSpecialCharactersss(String content) {
		// True if at least one ASCII letter of either case appears anywhere.
		String regEx = "[abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(content);
		return m.find();
	}

	/**
	 * 判断输入的是否是小写字母
	 * 
	 * @param payorloginnumber
	 * @return
	 */
	public static boolean EnterABC(String payorloginnumber) {

		// matches() needs the whole string to be lowercase ASCII letters, so "" and "abC" give
		// false. The match runs twice, once for the log line and once for the result.
		Pattern p = Pattern.compile("[a-z]+");
		Matcher mt = p.matcher(payorloginnumber);
		LogHelper.i(TAG, mt.matches() + "1小写字母---");
		return mt.matches();

	}

	/**
	 * 判断输入的是否是数字
	 * 
	 * @param payorloginnumber
	 * @return
	 */
	public static boolean EnterNumber(String payorloginnumber) {

		// The whole string must be ASCII digits: "123" gives true, while "12a" and "" give false.
		Pattern p = Pattern.compile("[0-9]+");
		Matcher mtt = p.matcher(payorloginnumber);
		LogHelper.i(TAG, mtt.matches() + "2数字---");
		return mtt.matches();

	}

	/**
	 * 判断输入的是否是大写字母
	 * 
	 * @param payorloginnumber
	 * @return
	 */
	public static boolean EnterBigABC(String payorloginnumber) {

		// The whole string must be uppercase ASCII letters, so "AB" gives true and "" gives false.
		Pattern p = Pattern.compile("[A-Z]+");
		Matcher mttt = p.matcher(payorloginnumber);
		LogHelper.i(TAG, mttt.matches() + "3大写字母---");
		return mttt.matches();

	}

	/**
	 * 判断输入的汉字，英文字母，数字，空格
	 * <p>Title: checkSpecialSymbol</p> 
	 * @param payorloginnumber
	 * @return
	 */
	public static boolean checkSpecialSymbol(String payorloginnumber) {
		// matches() already anchors both ends, so the trailing $ adds nothing. The string must be
		// non-empty and made only of ASCII letters and digits, the common CJK ideograph range, the
		// listed full-width punctuation and plain spaces.
		Pattern p = Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5，。“”；：、 ]+$");
		Matcher mttt = p.matcher(payorloginnumber);
		return mttt.matches();
	}

	/**
	 * 排序
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static String orderByAlphabet(JsonObject jsonObject) {

		String returnValue = "";
		// The JsonObject is round-tripped through its text into org.json so its keys can be
		// iterated. Every value must be a JSON string: any other type, JSON null included, fails
		// the cast and the method returns "".
		try {
			HashMap<String, String> map = new HashMap<String, String>();// 用来存储json里遍历得到的键值对
			JSONObject json = new JSONObject(jsonObject.toString());
			Iterator<String> it = json.keys();// 遍历json取到相应的key并放到map中
			while (it.hasNext()) {
				String key = String.valueOf(it.next());
				String value = (String) json.get(key);
				map.put(key, value);
			}
			Collection<String> keyset = map.keySet();
			List<String> list = new ArrayList<String>(keyset);
			// Natural String order compares UTF-16 code units, so uppercase keys sort before
			// lowercase ones: "B" comes before "a".
			Collections.sort(list);// 默认顺序，从小到大
			// Example: {"b":"2","a":"1","c":"null"} sorts to a, b, c and yields "12". Keys never
			// appear in the result.
			for (int i = 0; i < list.size(); i++) {
				String val = map.get(list.get(i));
				if (null == val || val.equals("null") || val.equals("NULL")) {
					val = "";
				}
				returnValue += val;
			}
			return returnValue;
		} catch (Exception e) {
			// Failures are only printed, so callers get "" and cannot tell a failure from input
			// that has no values.
			e.printStackTrace();
		}
		return returnValue;

	}

	/**
	 * Map排序
	 * 
	 * @param map
	 * @return
	 */
	public static String orderByAlphabetUseMap(Map<String, String> map) {

		String returnValue = "";
		try {
			Collection<String> keyset = map.keySet();
			List<String> list = new ArrayList<String>(keyset);
			Collections.sort(list);// 默认顺序，从小到大

			for (int i = 0; i < list.size(); i++) {
				// These three keys never contribute. Example:
				// {"Signature":"x","Name":"a","Age":"null"} sorts to Age, Name, Signature and
				// yields "a".
				if ("ResultCode".equals(list.get(i))
						|| "ResultDesc".equals(list.get(i))
						|| "Signature".equals(list.get(i))) {
					continue;
				}
				String val = map.get(list.get(i));

				if (null == val || val.equals("null") || val.equals("NULL")) {
					val = "";
				}
				returnValue += val;
			}
			return returnValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;

	}

	/**
	 * 签名验证所需信息排序
	 * 
	 * @param string
	 * @return
	 */
	public static String orderByAlphabetForInitCheck(String string) {
		String returnValue = "";
		try {

			HashMap<String, String> jsonMap = new HashMap<String, String>();// 用来存储json里遍历得到的键值对
			NetResultVo result;
			com.google.gson.Gson gson = new com.google.gson.Gson();
			// Parsing into NetResultVo and writing it back keeps only the fields that class maps,
			// so unknown top-level keys are dropped. Under Gson's default settings, fields left
			// null are omitted.
			result = gson.fromJson(string, NetResultVo.class);
			String jsonStr = gson.toJson(result);
			JSONObject jObject = new JSONObject(jsonStr);

			Iterator<String> it = jObject.keys();// 遍历json取到相应的key并放到map中
			while (it.hasNext()) {
				String key = String.valueOf(it.next());
				String value = (String) jObject.get(key);
				jsonMap.put(key, value);
			}

			// The raw text is parsed again so the nested UserVo and EntVo objects can be read.
			// Their keys are merged flat into the same map, so a nested key overwrites a top-level
			// key of the same name, and EntVo overwrites UserVo.
			JSONObject jsonObject = new JSONObject(string);
			if (jsonObject.has("UserVo") && jsonObject.get("UserVo") != null) {
				// A UserVo that is present but is not an object (JSON null included) fails this
				// cast, and the method returns "".
				JSONObject userVoJson = (JSONObject) jsonObject.get("UserVo");
				if (userVoJson != null) {
					Iterator<String> itUv = userVoJson.keys();
					while (itUv.hasNext()) {
						String key = String.valueOf(itUv.next());
						String value = (String) userVoJson.get(key);
						jsonMap.put(key, value);
					}
				}
			}
			if (jsonObject.has("EntVo") && jsonObject.get("EntVo") != null) {
				JSONObject entVoJson = (JSONObject) jsonObject.get("EntVo");
				if (entVoJson != null) {
					Iterator<String> itEv = entVoJson.keys();
					while (itEv.hasNext()) {
						String key = String.valueOf(itEv.next());
						String value = (String) entVoJson.get(key);
						jsonMap.put(key, value);
					}
				}
			}

			Collection<String> keyset = jsonMap.keySet();
			List<String> list = new ArrayList<String>(keyset);
			Collections.sort(list);// 默认顺序，从小到大

			// Example: a top-level ResultCode "0" and Name "x", plus UserVo {"Age":"3"}, sort to
			// Age, Name, ResultCode and yield "3x".
			for (int i = 0; i < list.size(); i++) {
				if ("ResultCode".equals(list.get(i))
						|| "ResultDesc".equals(list.get(i))
						|| "Signature".equals(list.get(i))) {
					continue;
				}
				String val = jsonMap.get(list.get(i));

				if (null == val || val.equals("null") || val.equals("NULL")) {
					val = "";
				}
				returnValue += val;

			}
			return returnValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * 将企业信息转换为Json
	 * 
	 * @Title: enterprise2Json
	 * @param enterprise
	 * @return
	 */
	public static JsonObject enterprise2Json(Enterprise enterprise) {

		// Property names follow the JSON keys, not the getters: BusiRegNo becomes EntRegisterNo,
		// EntTaxRegNo becomes EntTaxId, and SocialCreditCode becomes EntCreditCode.
		JsonObject json = new JsonObject();
		String EntName = enterprise.getEntName();
		// EntName and UserName are encoded and added with no null check, so both must be set. The
		// one-argument URLEncoder.encode uses the platform default charset and turns spaces into
		// "+".
		EntName = URLEncoder.encode(EntName);
		json.addProperty("EntName", EntName);

		String entRegisterNo = enterprise.getBusiRegNo();
		// Optional fields are added only when they are non-blank after trimming, but the untrimmed
		// value is what gets stored. A blank field produces no key at all.
		if (null != entRegisterNo && !entRegisterNo.trim().equals("")) {
			json.addProperty("EntRegisterNo", entRegisterNo);
		}

		String EntOrgCode = enterprise.getEntOrgCode();
		if (null != EntOrgCode && !EntOrgCode.trim().equals("")) {
			json.addProperty("EntOrgCode", EntOrgCode);
		}

		String EntTaxId = enterprise.getEntTaxRegNo();
		if (null != EntTaxId && !EntTaxId.trim().equals("")) {
			json.addProperty("EntTaxId", EntTaxId);
		}

		String EntCreditCode = enterprise.getSocialCreditCode();
		// EntCreditCode, UserCardType and UserCardNum are added even when blank, and Gson stores a
		// null value as JSON null.
		json.addProperty("EntCreditCode", EntCreditCode);

		String City = enterprise.getCity();
		if (null != City && !City.trim().equals("")) {
			// Free-text fields (names, addresses, city, province, company) are URL-encoded. Codes,
			// numbers, CountryName and e-mail addresses are stored as given.
			City = URLEncoder.encode(City);
			json.addProperty("City", City);
		}

		String Province = enterprise.getProvince();
		if (null != Province && !Province.trim().equals("")) {
			Province = URLEncoder.encode(Province);
			json.addProperty("Province", Province);
		}
		
		String CountryName = enterprise.getCountryName();
		if (null != CountryName && !CountryName.trim().equals("")) {
			json.addProperty("CountryName", CountryName);
		}
		
		String Email = enterprise.getEmail();
		if (null != Email && !Email.trim().equals("")) {
			json.addProperty("Email", Email);
		}

		String PhoneNumber = enterprise.getPhoneNumber();
		if (null != PhoneNumber && !PhoneNumber.trim().equals("")) {
			json.addProperty("PhoneNumber", PhoneNumber);
		}

		String Fax = enterprise.getFax();
		if (null != Fax && !Fax.trim().equals("")) {
			json.addProperty("Fax", Fax);
		}

		String Zip = enterprise.getZip();
		if (null != Zip && !Zip.trim().equals("")) {
			json.addProperty("Zip", Zip);
		}

		String Address = enterprise.getAddress();
		if (null != Address && !Address.trim().equals("")) {
			Address = URLEncoder.encode(Address);
			json.addProperty("Address", Address);
		}

		String UserName = enterprise.getUserName();
		UserName = URLEncoder.encode(UserName);
		json.addProperty("UserName", UserName);

		String UserCardType = enterprise.getUserCardType();
		json.addProperty("UserCardType", UserCardType);

		String UserCardNum = enterprise.getUserCardNum();
		json.addProperty("UserCardNum", UserCardNum);

		String UserGender = enterprise.getUserGender();
		if (null != UserGender && !UserGender.trim().equals("")) {
			json.addProperty("UserGender", UserGender);
		}

		String UserMobile = enterprise.getUserMobile();
		if (null != UserMobile && !UserMobile.trim().equals("")) {
			json.addProperty("UserMobile", UserMobile);
		}

		String UserAddress = enterprise.getUserAddress();
		if (null != UserAddress && !UserAddress.trim().equals("")) {
			UserAddress = URLEncoder.encode(UserAddress);
			json.addProperty("UserAddress", UserAddress);
		}

		String UserZip = enterprise.getUserZip();
		if (null != UserZip && !UserZip.trim().equals("")) {
			json.addProperty("UserZip", UserZip);
		}

		String UserEmail = enterprise.getUserEmail();
		if (null != UserEmail && !UserEmail.trim().equals("")) {
			json.addProperty("UserEmail", UserEmail);
		}

		String UserProvince = enterprise.getUserProvince();
		if (null != UserProvince && !UserProvince.trim().equals("")) {
			UserProvince = URLEncoder.encode(UserProvince);
			json.addProperty("UserProvince", UserProvince);
		}

		String UserCity = enterprise.getUserCity();
		if (null != UserCity && !UserCity.trim().equals("")) {
			UserCity = URLEncoder.encode(UserCity);
			json.addProperty("UserCity", UserCity);
		}

		String UserCompany = enterprise.getUserCompany();
		if (null != UserCompany && !UserCompany.trim().equals("")) {
			UserCompany = URLEncoder.encode(UserCompany);
			json.addProperty("UserCompany", UserCompany);
		}

		String Extend1 = enterprise.getExtend1();
		if (null != Extend1 && !Extend1.trim().equals("")) {
			json.addProperty("Extend1", Extend1);
		}

		String Extend2 = enterprise.getExtend2();
		if (null != Extend2 && !Extend2.trim().equals("")) {
			json.addProperty("Extend2", Extend2);
		}

		String Extend3 = enterprise.getExtend3();
		if (null != Extend3 && !Extend3.trim().equals("")) {
			json.addProperty("Extend3", Extend3);
		}

		String Extend4 = enterprise.getExtend4();
		if (null != Extend4 && !Extend4.trim().equals("")) {
			json.addProperty("Extend4", Extend4);
		}

		String Extend5 = enterprise.getExtend5();
		if (null != Extend5 && !Extend5.trim().equals("")) {
			json.addProperty("Extend5", Extend5);
		}

		return json;

	}
	/**
	 * 获取加密算法类型
	 * <p>Title: getAlgorithm</p> 
	 * @return
	 */
	public static int getAlgorithm(){
		
		int algorithm = 0;
		// Only the exact strings "01" and "02" are recognized, and any other flag, null included,
		// yields 0.
		if("01".equals(Variables.AlgFlag)){
			algorithm=101;
		}else if("02".equals(Variables.AlgFlag)){
			algorithm=103;
		}
		return algorithm;
	}

}
