/*
 * Receives WeChat payment callbacks and reports the outcome to the user. onCreate creates the API
 * client and dispatches the launch intent to this handler. onNewIntent re-dispatches any later
 * intent the same way. onResp reacts only to responses of type 5 and shows a tip by error code. It
 * then finishes the activity; other response types leave it open.
 */
package com.my.qukanbing.wxapi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BasicActivity implements
		IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	AlertDialog.Builder builder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById();
		initView();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	public void findViewById() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent just handled, for a
		// reused instance.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	public void initView() {

	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);
			Log.i("wxback", "微信支付回调");
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);
			// 0 means success, -1 failure (toast plus error tip), -2 user cancel; any other code
			// shows nothing but still finishes below.
			if (resp.errCode == 0) {
		       Utils.showTip("支付成功");
			} else if (resp.errCode == -1) {
				
			  Toast.makeText(this, "支付失败!", Toast.LENGTH_LONG).show();
			  Utils.showTipError("支付失败");
			} else if (resp.errCode == -2) {
				Utils.showTipInfo("用户取消");
			}
			finish();
		}
	}
}
