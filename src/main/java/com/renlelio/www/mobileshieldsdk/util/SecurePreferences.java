package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密的 SharedPreferences：键取 SHA-256 摘要，值用 AES 加密后保存。
 * 密钥随机生成，保存在同一文件中；构造时载入，静态 encrypt/decrypt 使用最近构造的实例的密钥。
 */
public class SecurePreferences {

	private static final String KEY_NAME = "SecurePreferencesKey";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static byte[] sKey;

	private SharedPreferences mFile;
	private byte[] mKey;

	public SecurePreferences(Context context, String prefsName) {
		mFile = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String hashedKeyName = hashPrefKey(KEY_NAME);
		String key = mFile.getString(hashedKeyName, null);
		if (key == null) {
			byte[] newKey = new byte[16];
			new SecureRandom().nextBytes(newKey);
			key = Base64.encodeToString(newKey, Base64.NO_WRAP);
			mFile.edit().putString(hashedKeyName, key).commit();
		}
		mKey = Base64.decode(key, Base64.NO_WRAP);
		sKey = mKey;
	}

	public String getString(String key, String defaultValue) {
		String encryptedValue = mFile.getString(hashPrefKey(key), null);
		if (encryptedValue == null) {
			return defaultValue;
		}
		String value = decrypt(mKey, encryptedValue);
		return value != null ? value : defaultValue;
	}

	public int getInt(String key, int defaultValue) {
		String value = getString(key, null);
		return value != null ? Integer.parseInt(value) : defaultValue;
	}

	public long getLong(String key, long defaultValue) {
		String value = getString(key, null);
		return value != null ? Long.parseLong(value) : defaultValue;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key, null);
		return value != null ? Boolean.parseBoolean(value) : defaultValue;
	}

	public Editor edit() {
		return new Editor();
	}

	/**
	 * 用最近构造的 SecurePreferences 的密钥加密
	 */
	public static String encrypt(String cleartext) {
		return encrypt(sKey, cleartext);
	}

	/**
	 * 用最近构造的 SecurePreferences 的密钥解密
	 */
	public static String decrypt(String ciphertext) {
		return decrypt(sKey, ciphertext);
	}

	private static String encrypt(byte[] key, String cleartext) {
		if (cleartext == null) {
			return null;
		}
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			byte[] enc = cipher.doFinal(cleartext.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(enc, 0, out, iv.length, enc.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			LogHelper.e("SecurePreferences", "encrypt error:" + e);
			return null;
		}
	}

	private static String decrypt(byte[] key, String ciphertext) {
		if (ciphertext == null) {
			return null;
		}
		try {
			byte[] in = Base64.decode(ciphertext, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
		} catch (Exception e) {
			LogHelper.e("SecurePreferences", "decrypt error:" + e);
			return null;
		}
	}

	private static String hashPrefKey(String prefKey) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return Base64.encodeToString(digest.digest(prefKey.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return prefKey;
		}
	}

	public class Editor {
		private SharedPreferences.Editor mEditor = mFile.edit();

		public Editor putString(String key, String value) {
			mEditor.putString(hashPrefKey(key), encrypt(mKey, value));
			return this;
		}

		public Editor putInt(String key, int value) {
			return putString(key, Integer.toString(value));
		}

		public Editor putLong(String key, long value) {
			return putString(key, Long.toString(value));
		}

		public Editor putBoolean(String key, boolean value) {
			return putString(key, Boolean.toString(value));
		}

		public boolean commit() {
			return mEditor.commit();
		}
	}
}
