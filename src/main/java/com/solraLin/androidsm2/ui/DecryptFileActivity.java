/*
 * Runs a short-lived screen that decrypts an enveloped file for the current user and reports the
 * outcome through the static callback CertTools.fileDeResultVo. init reads the caller's extras and
 * stored profile values, shows a progress bar and asks the presenter for a signing certificate,
 * and the presenter answers through getAgCertSuccess, getAgCertFailed or onError. On success
 * decryptFile parses the file, looks for the recipient block that matches the stored email and
 * encryption certificate ID, unwraps its session key through Sm2Utils and hands the ciphertext to
 * ShieldSDK. createFileWithByte then writes the plaintext. The result paths build a ResultVo ("0"
 * with the output path, or "-1" or "-6" with a message) and finish the activity.
 */
package com.solraLin.androidsm2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;

import com.renlelio.www.mobileshieldsdk.ShieldSDK;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.solraLin.androidsm2.R;
import com.solraLin.androidsm2.Sm2Utils;
import com.solraLin.androidsm2.base.BaseActivity;
import com.solraLin.androidsm2.bean.AGCert;
import com.solraLin.androidsm2.interfaces.DecryptFileView;
import com.solraLin.androidsm2.presenter.DecryptFilePresenter;
import com.solraLin.androidsm2.util.AESOperator;
import com.solraLin.androidsm2.util.ByteUtil;
import com.solraLin.androidsm2.util.CertTools;
import com.solraLin.androidsm2.util.LogUtils;
import com.solraLin.androidsm2.util.SPUtils;
import com.solraLin.androidsm2.util.ToolUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * 解密文件
 */
public class DecryptFileActivity  extends BaseActivity<DecryptFileView, DecryptFilePresenter> implements DecryptFileView{
	private final String TAG = DecryptFileActivity.class.getSimpleName();
	private String baseUrl = "http://203.0.113.10:7003/";
	private final int KEY_TIME_STAMP = 294;
	private final int DOWN_CERT = 295;
	private String decryptFilePath;
	private Map<String, String> key_params = new HashMap<>();
	String businessUserID; // 业务用户标识
	String appID; // 证书下载所需的项目编号
	String appKey; // 证书下载所需的密钥
	private ProgressBar pb;
	String name; // 用户真实姓名
	String idCardNum; // 用户身份证号
	String filePath;
	private String decryptFileDir;

	@Override
	protected int getLayoutId() {
		return R.layout.waitting_layout;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		pb = (ProgressBar) findViewById(R.id.progressBar);
		Intent intent = getIntent();
		LogUtils.d(TAG, "intent-->" + intent);
		if (intent != null) {
			// Only intents that carry a "flag" extra start the certificate request. Without it the
			// activity stays open with nothing loading.
			if (!intent.hasExtra("flag"))
				return;
			businessUserID = intent.getStringExtra("businessUserID");
			appID = intent.getStringExtra("AppID");
			appKey = intent.getStringExtra("AppKey");
			filePath = intent.getStringExtra("filePath");
			decryptFileDir = intent.getStringExtra("decryptFileDir");

			name = SPUtils.getValue(this, "name", "");
			idCardNum = SPUtils.getValue(this, "idCardNum", "");

			LogUtils.d(TAG, "businessUserID--->" + businessUserID);
			LogUtils.d(TAG, "appID--->" + appID);
			LogUtils.d(TAG, "appKey--->" + (TextUtils.isEmpty(appKey) ? "empty" : "set"));
			LogUtils.d(TAG, "filePath--->" + filePath);
			LogUtils.d(TAG, "name--->" + name);
			LogUtils.d(TAG, "idCardNum--->" + idCardNum);

			String ssn = SPUtils.getValue(this, "ssn", "");
			key_params.put("ssn", ssn);
			LogUtils.d(TAG, "getUserAgCert-->ssn:" + ssn);

			String deviceId = ToolUtils.getDeviceIMEI(this);
			key_params.put("deviceId", deviceId);
			pb.setVisibility(View.VISIBLE);
			// Sends the name, ID number, ssn and device ID together with the app credentials. The
			// reply comes back asynchronously through one of the view callbacks.
			presenter.getSignCert(name, idCardNum, ssn, deviceId, appID, appKey);
		}

	}

	@Override
	protected DecryptFilePresenter createPresenter() {
		return new DecryptFilePresenter();
	}

	@Override
	public void getAgCertSuccess(AGCert content) {
		pb.setVisibility(View.GONE);
		// Stores the returned certificate and public key in preferences before decrypting, so
		// later code can read them.
		SPUtils.putValue(this, "signcert", content.agCert);
		SPUtils.putValue(this, "signPubkey", content.publicKey);
		// 解密文件
		decryptFile(filePath);
	}


	@Override
	public void onError(String msg) {
		pb.setVisibility(View.GONE);
		ResultVo resultVo = new ResultVo();
		// "-6" separates presenter errors from certificate failures, which getAgCertFailed reports
		// as "-1".
		resultVo.setResultCode("-6");
		resultVo.setResultDesc(msg);
		if (CertTools.fileDeResultVo != null) {
			CertTools.fileDeResultVo.decyptFileCallBack(resultVo);
		}
		finish();
	}

	@Override
	public void getAgCertFailed(String errMsg) {
		pb.setVisibility(View.GONE);
		ResultVo resultVo = new ResultVo();
		resultVo.setResultDesc(errMsg);
		resultVo.setResultCode("-1");
		if (CertTools.fileDeResultVo != null) {
			CertTools.fileDeResultVo.decyptFileCallBack(resultVo);
		}
		finish();
	}


	/**
	 * File layout: 4 bytes of type, 4 bytes of ciphertext length, the ciphertext, 1 count byte,
	 * then that many 205-byte recipient blocks.
	 */
	private void decryptFile(String path) {
		RandomAccessFile raf = null;
		String fileType;
		int cipFileLen;
		byte[] cipFile;
		String email;
		String ssn = SPUtils.getValue(this, "ssn", "");
		LogUtils.d(TAG, "path----" + path);
		try {
			File file = new File(path);
			raf = new RandomAccessFile(file, "r");
			byte[] filetype = new byte[4];
			raf.seek(0);
			raf.read(filetype, 0, 4);
			// trim drops the NUL or space padding, so a type shorter than four characters, such as
			// "pdf", comes out clean.
			fileType = new String(filetype).trim();
			LogUtils.d(TAG, "filetype-->" + fileType);

			byte[] fileLength = new byte[4];
			raf.seek(4);
			raf.read(fileLength, 0, 4);
			cipFileLen = ByteUtil.byteArrayToInt(fileLength);
			LogUtils.d(TAG, "cipFileLen==>" + cipFileLen);

			cipFile = new byte[cipFileLen];
			raf.seek(8);
			raf.read(cipFile, 0, cipFileLen);

			byte[] blockLenght = new byte[1];
			// The count byte follows the 8-byte header and the ciphertext. With cipFileLen 1000 it
			// sits at offset 1008, and block i starts at 1009 + 205*i.
			raf.seek(cipFileLen + 8);
			raf.read(blockLenght, 0, 1);
			// The byte is signed, so only counts from 0 to 127 run the loop. Anything higher reads
			// as negative and no block is tried.
			int blockLen = blockLenght[0];
			raf.seek(cipFileLen + 8 + 1);
			byte[] block = new byte[205];
			byte[] sessionKey = new byte[112];
			byte[] certId = new byte[60];
			byte[] toEmail = new byte[60];
			LogUtils.d(TAG, "blockLen====>" + blockLen);

			email = SPUtils.getValue(this, "email", "");
			String encryptCertId = SPUtils.getValue(this, "encryptCertId", "");
			LogUtils.d(TAG, "encryptCertId====>" + encryptCertId);
			// Each read moves the file pointer forward by 205 bytes, which walks the blocks in
			// order.
			for (int i = 0; i < blockLen; i++) {
				raf.read(block, 0, 205);
				// Block layout: byte 0 is skipped, bytes 1–32 hold the certificate ID, bytes 33–92
				// the recipient email and bytes 93–204 the wrapped session key (1+32=33, 33+60=93,
				// 93+112=205).
				System.arraycopy(block, 33, toEmail, 0, 60);
				System.arraycopy(block, 93, sessionKey, 0, 112);

				System.arraycopy(block, 1, certId, 0, 32);
				if (TextUtils.isEmpty(email)) {
					// With no stored email, the recipient address is built from ssn and a fixed
					// domain so that it can still match a block.
					email = ssn + "@mail.example";
				}
				LogUtils.d(TAG, "email->" + email);
				if (email.equalsIgnoreCase(new String(toEmail).trim())) {
					// A block is used only when both the trimmed email (case-insensitive) and the
					// certificate ID match the stored values.
					if (encryptCertId.equals(new String(certId).trim())) {
						String priKey = SPUtils.getValue(this, "privateData", "");
						String cert = SPUtils.getValue(this, "encryptCertPfx", "");
						String certPassword = SPUtils.getValue(this, "certPassword", "");
						try {
							cert = new AESOperator().decrypt(cert, appKey);
							certPassword = new AESOperator().decrypt(certPassword, appKey);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						Sm2Utils sm2Utils = new Sm2Utils();
						Sm2Utils.installCert(this, cert, email);
						sm2Utils.connect(this, certPassword, email);
						byte[] prikeyBt = Base64.decode(priKey, Base64.DEFAULT);
						LogUtils.d(TAG, "priKey-->" + prikeyBt.length);
						// The decoded private key keeps its leading byte until removeHead drops it
						// before unwrapping.
						prikeyBt = removeHead(prikeyBt);
						LogUtils.d(TAG, "prikeyBt-->" + prikeyBt.length);
						byte[] key = sm2Utils.decryptSessionKey(sessionKey, prikeyBt);
						ShieldSDK ssdk = ShieldSDK.getInstance(this);
						SymResultVo re = ssdk.symDecrypt(ssn,
								CertTools.businessCode,202, key, cipFile);
						// A null result moves on to the next block instead of failing right away.
						if (re != null) {
							LogUtils.d(TAG, "返回码--》" + re.getResultCode());
							createFileWithByte(re.getDecData(), fileType, path, file);
							return;
						}
					}
				}
			}
			// 重新读取最后一个块
			raf.seek(cipFileLen + 8 + 1 + (blockLen - 1) * 205);
			raf.read(block, 0, 205);
			System.arraycopy(block, 33, toEmail, 0, 60);
			System.arraycopy(block, 93, sessionKey, 0, 112);
			// Reached when no block matches, or when every matching block's symDecrypt returned
			// null.
			getAgCertFailed("decrypt failed");
		} catch (Exception e) {
			LogUtils.d(TAG, "e" + e);
			ResultVo resultVo = new ResultVo();
			resultVo.setResultDesc(e.getMessage());
			resultVo.setResultCode("-1");
			CertTools.fileDeResultVo.decyptFileCallBack(resultVo);
			finish();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
		}
	}


	// 去掉最前的padding
	private byte[] removeHead(byte[] old) {
		// The input must hold at least one byte. For example, 33 bytes in give the last 32 out.
		byte[] neww_byte = new byte[old.length - 1];
		System.arraycopy(old, 1, neww_byte, 0, old.length - 1);
		return neww_byte;
	}


	private void createFileWithByte(byte[] bytes, String fileType, String path, File mfile) {
		ResultVo resultVo = new ResultVo();
		// Keeps the encrypted file's name up to and including its last dot, then appends the
		// stored type. "report.enc" with type "pdf" becomes decryptFileDir + "report.pdf". A name
		// with no dot yields just the type. decryptFileDir is joined as-is, so it has to end with
		// a separator.
		decryptFilePath = decryptFileDir + mfile.getName().substring(0, mfile.getName().lastIndexOf(".") + 1) + fileType;
		File file = new File(decryptFilePath);
		FileOutputStream fileOut = null;
		BufferedOutputStream bufferedOut = null;
		try {
			// Any earlier output with the same name is replaced.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fileOut = new FileOutputStream(file);
			bufferedOut = new BufferedOutputStream(fileOut);
			bufferedOut.write(bytes);
			bufferedOut.flush();
			// On success the description carries the plaintext file's path back to the caller.
			resultVo.setResultCode("0");
			resultVo.setResultDesc(decryptFilePath);
			CertTools.fileDeResultVo.decyptFileCallBack(resultVo);
			finish();
		} catch (Exception e) {
			resultVo.setResultCode("-1");
			resultVo.setResultDesc(e.getMessage());
			CertTools.fileDeResultVo.decyptFileCallBack(resultVo);
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedOut != null) {
				try {
					bufferedOut.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			finish();
		}
	}
}
