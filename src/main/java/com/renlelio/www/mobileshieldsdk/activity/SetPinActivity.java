package com.renlelio.www.mobileshieldsdk.activity;

import android.content.Context;
import android.os.Bundle;

import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 设置新PIN码界面（重置PIN码、忘记PIN码后使用）
 * 界面与 SetPinDialogActivity 相同：两次输入6位数字，一致后把新PIN码通过 SetPinActivityInterface 返回；
 * 由忘记密码（ForgetPassWActivity）打开、没有注册回调时，自己用新PIN码重新申请证书
 */
public class SetPinActivity extends SetPinDialogActivity {
	private static SetPinActivityInterface onClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 回调只给本次打开的界面用，忘记密码打开时不能用上次重置留下的回调
		final SetPinActivityInterface listener = onClickListener;
		onClickListener = null;
		// 确认按钮的回调转给 SetPinActivityInterface
		SetPinDialogActivity.setOnClickListenerCallBack(new SetPinDialogActivityResultVo() {
			@Override
			public void SetPinDialogActivityCallBack(Context mContext, String pin) {
				InputPinActivityCallBackResultVo resultVo = new InputPinActivityCallBackResultVo();
				resultVo.setResultCode("0");
				resultVo.setResultDesc("设置PIN码成功");
				resultVo.setPin(pin);
				if (listener != null) {
					listener.callBackSucess(mContext, resultVo);
				} else {
					applyCertForForget(mContext, resultVo);
				}
			}
		});
		super.onCreate(savedInstanceState);
	}

	/**
	 * 忘记密码：用身份验证时保存的用户信息和新PIN码重新申请证书（新密钥对），
	 * 成功后把新PIN码交给密码键盘（InputPinActivity）的调用方，如同用户在键盘上输入了新PIN码
	 */
	private void applyCertForForget(final Context mContext, final InputPinActivityCallBackResultVo resultVo) {
		SecurePreOperate securePreOperate = new SecurePreOperate(mContext);
		String certFlag = securePreOperate.getCertFlag(Variables.businessUserID + "CertFlag");
		ServiceFactoryImpl.getInstance().getExternalITFService(ConstantPartOfURL.net_switch).applyCertForForgetActivity(
				certFlag, resultVo.getPin(), Variables.businessUserID, Variables.UserName,
				securePreOperate.getInfoOfCustomer("cardTypeForIntent"), securePreOperate.getInfoOfCustomer("cardNumForIntent"),
				Variables.BusinessCode, Variables.city, Variables.Province, Variables.UserEmail, Variables.UserMobile,
				Variables.UserName, Variables.unitname, Variables.userorg, Variables.Sex, Variables.Zip, Variables.Adress,
				Variables.CountryName, Variables.AlgFlag, Variables.CAFlag, Variables.PubKeyType, certFlag,
				new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
						InputPinActivity.inputPinActivityInterface.callBackSucess(mContext, resultVo);
					}

					@Override
					public void getFailResult(NetResultVo result) {
						resultVo.setResultCode("-4");
						resultVo.setResultDesc(result.getResultDesc());
						InputPinActivity.inputPinActivityInterface.callBackSucess(mContext, resultVo);
					}
				});
	}

	public static void setOnClickListenerCallBack(SetPinActivityInterface onClickListenerCallBack) {
		onClickListener = onClickListenerCallBack;
	}
}
