package com.renlelio.www.mobileshieldsdk.activity;

import android.content.Context;
import android.os.Bundle;

import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;

/**
 * 设置新PIN码界面（重置PIN码、忘记PIN码后使用）
 * 界面与 SetPinDialogActivity 相同：两次输入6位数字，一致后把新PIN码通过 SetPinActivityInterface 返回
 */
public class SetPinActivity extends SetPinDialogActivity {
	private static SetPinActivityInterface onClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 确认按钮的回调转给 SetPinActivityInterface
		SetPinDialogActivity.setOnClickListenerCallBack(new SetPinDialogActivityResultVo() {
			@Override
			public void SetPinDialogActivityCallBack(Context mContext, String pin) {
				InputPinActivityCallBackResultVo resultVo = new InputPinActivityCallBackResultVo();
				resultVo.setResultCode("0");
				resultVo.setResultDesc("设置PIN码成功");
				resultVo.setPin(pin);
				if (onClickListener != null) {
					onClickListener.callBackSucess(mContext, resultVo);
				}
			}
		});
		super.onCreate(savedInstanceState);
	}

	public static void setOnClickListenerCallBack(SetPinActivityInterface onClickListenerCallBack) {
		onClickListener = onClickListenerCallBack;
	}
}
