/*
 * Declares the Android screens and dialogs that an implementation must be able to open:
 * activation-code entry, PIN entry and setup, PIN review, handwritten signature, and personal and
 * enterprise identity checks. Each screen is opened with a Context plus a callback interface or
 * result object. Two further members act on PIN entry: one returns a PIN string and one closes the
 * PIN input view.
 */
package com.renlelio.www.mobileshieldsdk.common.service;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;

/**
 * Every show method returns void, so a screen's outcome can reach the caller only through the
 * interface or Vo object passed in. getPinForCheck is the only member that hands back data
 * directly, as a String.
 */
public interface ViewService {

    /**
     * @param mContext
     * @param containerID
     * @param cipherEquipmentID
     * @param vo
     *            参数
     */
	public void showInputActivationCodeByPhoneActivity(Context mContext,
		String containerID, String cipherEquipmentID, IdentityAuditActivityResultVo vo);

	/**
     * 
     * @param mContext
     * @param businessUserID
     * @param cipherEquipmentID
     * @param vo
     */
	public void showInputActivationCodeActivity(Context mContext,
			String businessUserID, String cipherEquipmentID,
			InputActivationCodeVo vo);

	/**
	 * 输入Pin串dialog对话框
	 */
	public void showInputPinActivity(Context mContext,InputPinActivityInterface inputPinactivityInterface);
	
	/**
	 * 设置pin串对话框
	 * @param mContext
	 */
	public void showSetPinActivity(Context mContext,SetPinActivityInterface setPinActivityInterface);
	
	/**
	 * 核对维护pin串对话框
	 * @param mContext
	 * @param reviewActivityInterface
	 */
	public void showReviewActivity(Context mContext,ReviewActivityInterface reviewActivityInterface);

	/**
	 * 手写签名dialog
	 * @param context
	 * @param handwriteSignActivityInterface
     */
	public void showHandwriteSignActivity(Context context, HandwriteSignActivityInterface handwriteSignActivityInterface);
	/**
	 * 首次设置Pin串dialog对话框
     */
	public void showSetPinDialogActivity(Context context, SetPinDialogActivityResultVo vo);

	/**
	 * 身份校验dialog对话框
     */
	public void showIdentityAuditActivity(Context context, IdentityAuditActivityResultVo vo);
	/**
	 * 首次设置Pin串dialog对话框
	 */
	public void showSetPinDialogByAuthActivity(Context context, SetPinByAuthVo vo);

	/**
	 * 解锁，获取pin
	 */
	public String getPinForCheck();

	/**
	 * 关闭输入pin串dialog
	 */
	public void closeInputPinView();

	/**
	 * 身份校验dialog对话框-----用于企业证书
	 */
	public void showIdentityEnterpriseActivity(Context context, IdentityAuditActivityResultVo vo);
}
