/*
 * Provides typed get and set wrappers over SecurePreferences, split across two named stores. The
 * "USDK" store holds entries under keys the caller passes in, such as plat codes, cert flags, user
 * ids, lock times, PIN counts and cached messages. The "anihasaiyou" store holds device and login
 * values, mostly under fixed keys. Every method opens a new SecurePreferences, and every setter
 * commits its change, so the class keeps no state apart from the context. Getters return "", 0 or
 * false when a key has no value.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;

public class SecurePreOperate {
	private static final String TAG = "SecurePreOperate";
	private static final String ANIHASAIYOU = "anihasaiyou";
	private static final String PLATCODE = "platCode";
	private static final String USERNAME = "userName";
	private static final String APPLYNUM = "applynum";
	private static final String PHONE = "phone";
	private static final String BUSINESSORDERCODE = "businessOrderCode";
	private static final String PASSWORDHASH = "passWordHash";
	private static final String IMEI = "IMEI";
	private static final String IMSI = "IMSI";
	private static final String PASSWORDLENGH = "passWordLengh";
	private static final String ISLOGIN = "isLogin";
	private static final String LASTREMEMBERTIME = "lastRememberTime";
	private static final String PUSHTIME = "pushtime";
	private static final String MSG = "puchmsg";
	/**
	 * The key string includes its leading space, so any code that reads this entry directly must
	 * use exactly the same string.
	 */
	private static final String SESSIONID = " sessionID";
	private static final String PLAT = "plat";
	private static final String INPUTPINNUM = "inputPinNum";

	private Context mContext = null;

	public SecurePreOperate(Context paramContext) {
		this.mContext = paramContext;
	}

	/**
	 * The parameter is the lookup key in "USDK", and "" comes back when nothing is stored. Many
	 * USDK getters share this one keyspace, so getPlatCode and getBusinessUserId return the same
	 * value for the same key.
	 */
	public String getPlatCode(String bsuid) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");
		String pushTime = shared.getString(bsuid, "");
		return pushTime;
	}


	/**
	 * Stores plat under businessCode in "USDK". A later USDK setter called with the same key,
	 * whichever method it is, replaces the value.
	 */
	public void setCertFlag(String businessCode, String plat) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");

		SecurePreferences.Editor editor = shared.edit();

		editor.putString(businessCode, plat);

		editor.commit();
	}

	/**
	 * Returns "" when no flag was stored for businessCode.
	 */
	public String getCertFlag(String businessCode) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");
		String pushTime = shared.getString(businessCode, "");
		return pushTime;
	}

	/**
	 * Writes the value that getPlatCode later reads, using the same key in the same store.
	 */
	public void setPlatCode(String pushuid, String plat) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");

		SecurePreferences.Editor editor = shared.edit();

		editor.putString(pushuid, plat);

		editor.commit();
	}

	/**
	 * The parameter is the key to look up, not a user name. The result is whatever was last stored
	 * under that key in "USDK".
	 */
	public String getUSERNAME(String userName) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");
		String pushTime = shared.getString(userName, "");
		return pushTime;
	}

	/**
	 * The first argument is the key and the second is the value stored under it.
	 */
	public void setUSERNAME(String pushuid, String businessuserid) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");

		SecurePreferences.Editor editor = shared.edit();

		editor.putString(pushuid, businessuserid);

		editor.commit();
	}


	/**
	 * Returns "" until setApplyNum, or any other USDK setter, has written this key.
	 */
	public String getApplyNum(String pushuid) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");
		String pushTime = shared.getString(pushuid, "");
		return pushTime;
	}

	/**
	 * The second argument is stored as-is under the caller's key.
	 */
	public void setApplyNum(String pushuid, String anwserinfo) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");

		SecurePreferences.Editor editor = shared.edit();

		editor.putString(pushuid, anwserinfo);

		editor.commit();
	}

	/**
	 * Returns "" when businessCode has no stored entry.
	 */
	public String getUserId(String businessCode) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");
		String UserId = shared.getString(businessCode, "");
		return UserId;
	}

	/**
	 * Stores userid under pushuid, the key that getUserId later passes in.
	 */
	public void setUserId(String pushuid, String userid) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");

		SecurePreferences.Editor editor = shared.edit();

		editor.putString(pushuid, userid);

		editor.commit();
	}

	/**
	 * This is a long read, and it returns 0 when no lock time has been stored for businessCode.
	 */
	public long getLockTime(String businessCode) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");
		long imei = shared.getLong(businessCode, 0);
		return imei;
	}

	/**
	 * Saves the lock time as a long; getLockTime must be called with the same businessCode to read
	 * it back.
	 */
	public void setLockTime(String businessCode, long locktime) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");

		SecurePreferences.Editor editor = shared.edit();

		editor.putLong(businessCode, locktime);

		editor.commit();
	}


	/**
	 * The parameter is the key, and 0 comes back when no count has been stored.
	 */
	public int getInputPinNum(String InputPinNum) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");
		int imei = shared.getInt(InputPinNum, 0);
		return imei;
	}

	/**
	 * Saves the count as an int under businessCode; getInputPinNum reads it back when called with
	 * that same key.
	 */
	public void setInputPinNum(String businessCode, int inputPinNum) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");

		SecurePreferences.Editor editor = shared.edit();

		editor.putInt(businessCode, inputPinNum);

		editor.commit();
	}

	/**
	 * Reads the same USDK keyspace as getPlatCode, so the key alone decides which value comes
	 * back.
	 */
	public String getBusinessUserId(String bsuid) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");
		String pushTime = shared.getString(bsuid, "");
		return pushTime;
	}

	/**
	 * The value parameter is stored under bsuid exactly as given.
	 */
	public void setBusinessUserId(String bsuid, String pushtime) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");

		SecurePreferences.Editor editor = shared.edit();

		editor.putString(bsuid, pushtime);

		editor.commit();
	}

	/**
	 * Logs both the value and its key at error level before returning.
	 */
	public String getInfoOfCustomer(String pushuid) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");
		String pushTime = shared.getString(pushuid, "");
		LogHelper.e("----取出值-->>", pushTime + "---" + pushuid);
		return pushTime;
	}

	/**
	 * Key and value are logged at each step; the stored value changes only when commit runs.
	 */
	public void setInfoOfCustomer(String pushuid, String userInfo) {
		SecurePreferences shared = new SecurePreferences(mContext,
				"USDK");

		LogHelper.e("----保存成功-1-->>", pushuid + userInfo + "---");

		SecurePreferences.Editor editor = shared.edit();

		LogHelper.e("----保存成功-2-->>", pushuid + userInfo + "---");

		editor.putString(pushuid, userInfo);

		LogHelper.e("----保存成功-4-->>", pushuid + userInfo + "---");

		editor.commit();

		LogHelper.e("----保存成功-5-->>", pushuid + userInfo + "---");
	}

	/**
	 * The values below sit under fixed keys in the "anihasaiyou" store, which is separate from the
	 * USDK keyspace.
	 */
	public String getIMEI() {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		String imei = shared.getString(IMEI, "");
		return imei;
	}



	/**
	 * Overwrites the single IMEI entry; there is one entry per store, not one per user.
	 */
	public void setIMEI(String imei) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putString(IMEI, imei);
		editor.commit();
	}

	public String getIMSI() {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		String imei = shared.getString(IMSI, "");
		return imei;
	}

	/**
	 * Writes the single IMSI entry, which getIMSI reads.
	 */
	public void setIMSI(String imsi) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putString(IMSI, imsi);
		editor.commit();
	}

	/**
	 * 获取手机号
	 *
	 * @return
	 */
	public String getPhone() {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		String phone = shared.getString(PHONE, "");
		return phone;
	}

	/**
	 * Stores the phone string as given under the fixed PHONE key.
	 */
	public void setPhone(String phoneStr) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putString(PHONE, phoneStr);
		editor.commit();
	}

	/**
	 * 获取用户密码的Hash
	 *
	 * @return
	 */
	public String getPassWordHash() {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		String passWord = shared.getString(PASSWORDHASH, "");
		return passWord;
	}

	/**
	 * Stores the hash string as passed in; no hashing happens here.
	 */
	public void setPassWordHash(String passWordHashStr) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putString(PASSWORDHASH, passWordHashStr);
		editor.commit();
	}

	/**
	 * 获取登录的状态
	 *
	 * @return
	 */
	public boolean getIsLogin() {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		boolean isLogin = shared.getBoolean(ISLOGIN, false);
		return isLogin;
	}

	/**
	 * getIsLogin returns false until this has been called with true.
	 */
	public void setIsLogin(boolean isLogin) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putBoolean(ISLOGIN, isLogin);
		editor.commit();
	}

	/**
	 * 获取设置密码的长度
	 *
	 * @return
	 */
	public String getPassWordLengh() {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		String passWordLengh = shared.getString(PASSWORDLENGH, "");
		return passWordLengh;
	}

	/**
	 * The length is kept as a string, and getPassWordLengh returns "" when it has never been set.
	 */
	public void setPassWordLengh(String passWordLengh) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putString(PASSWORDLENGH, passWordLengh);
		editor.commit();
	}

	/**
	 * 获取上次密码过期时间
	 *
	 * @return
	 */
	public long getLastRememberTime() {
		// Returns 0 when no time has been saved.
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		long lastRememberTime = shared.getLong(LASTREMEMBERTIME, 0);
		return lastRememberTime;
	}

	public void setLastRememberTime(long lastRememberTime) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putLong(LASTREMEMBERTIME, lastRememberTime);
		editor.commit();
	}

	/**
	 * Here the key comes from the caller, yet it shares the "anihasaiyou" keyspace with the fixed
	 * keys above.
	 */
	public String getContainerId(String businessCode) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		String containerId = shared.getString(businessCode, "");
		return containerId;
	}

	public void setContainerId(String businessCode, String ContainerId) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putString(businessCode, ContainerId);
		editor.commit();
	}

	/**
	 * Reads the entry stored under the SESSIONID key string.
	 */
	public String getSessionID() {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		String sessionID = shared.getString(SESSIONID, "");
		return sessionID;
	}

	public void setSessionID(String SessionID) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putString(SESSIONID, SessionID);
		editor.commit();
	}

	/**
	 * The key is a literal rather than a constant, so this getter and setifcheckVersion must keep
	 * the same spelling.
	 */
	public String getifcheckVersion() {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		String ifcheckVersion = shared.getString("ifcheckVersion", "");
		return ifcheckVersion;
	}

	public void setifcheckVersion(String ifcheckVersion) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putString("ifcheckVersion", ifcheckVersion);
		editor.commit();
	}

	/**
	 * Returns "" until setBusinessOrderCode has stored a value.
	 */
	public String getBusinessOrderCode() {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		String businessOrderCode = shared.getString(BUSINESSORDERCODE, "");
		return businessOrderCode;
	}

	public void setBusinessOrderCode(String businessOrderCode) {
		SecurePreferences shared = new SecurePreferences(mContext, ANIHASAIYOU);
		SecurePreferences.Editor editor = shared.edit();
		editor.putString(BUSINESSORDERCODE, businessOrderCode);
		editor.commit();
	}

	/**
	 * 缓存一天内有效，过期后清空并返回空串
	 */
	public String getCache(String KEY) {
		SecurePreferences shared = new SecurePreferences(mContext, "USDK");
		long Nowtime = System.currentTimeMillis();
		// One "SuccessTime" timestamp covers every cached key, and any setCache call refreshes it
		// for all of them.
		long SuccessTime = shared.getLong("SuccessTime", 0);
		// For example, a value set at time T is returned through T+86,400,000 ms (24 hours); at
		// T+86,400,001 the key is blanked and "" is returned. If setCache was never called,
		// SuccessTime is 0, so every read falls into the expired branch.
		if (Nowtime - SuccessTime <= 86400000) {
			String message = shared.getString(KEY, "");
			return message;
		} else {
			// Only the requested key is blanked, and SuccessTime is left as it was, so other keys
			// expire by the same check when they are read.
			shared.edit().putString(KEY, "").commit();
			return "";
		}
	}

	public void setCache(String KEY, String Message) {
		SecurePreferences shared = new SecurePreferences(mContext, "USDK");
		SecurePreferences.Editor editor = shared.edit();
		editor.putString(KEY, Message);
		// The timestamp is written in the same commit as the value, so the two are stored
		// together.
		editor.putLong("SuccessTime", System.currentTimeMillis());
		editor.commit();
	}

	public String encrypt(String text) {
		// instance created for its side effect before the static call
		SecurePreferences shared = new SecurePreferences(mContext, "USDK");
		return SecurePreferences.encrypt(text);
	}

	public String decrypt(String text) {
		// instance created for its side effect before the static call
		SecurePreferences shared = new SecurePreferences(mContext, "USDK");
		return SecurePreferences.decrypt(text);
	}
}
