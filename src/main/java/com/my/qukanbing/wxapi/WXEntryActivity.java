/*
 * Receives WeChat share results and turns them into on-screen tips. The activity creates the
 * WeChat API client and hands it the launch intent, so the result comes back to onResp. It then
 * runs its empty view hooks and finishes at once. onResp maps the response error code to a tip
 * message, and every branch closes the activity.
 */
package com.my.qukanbing.wxapi;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BasicActivity implements IWXAPIEventHandler  {
	private IWXAPI api;
	AlertDialog.Builder builder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The client must exist and get the launch intent before anything else, because onResp is
		// only reached through handleIntent with this activity as handler.
		api = WXAPIFactory.createWXAPI(this,
				"YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
		findViewById();
		initView();
		finish();
	}

	public void findViewById() {
		
	}

	public void initView() {
		
	}

	@Override
	public void onReq(BaseReq arg0) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Utils.showTipInfo("分享取消");
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			Utils.showTipSuccess("分享成功");
			finish();
			break;
		// This case shows a long toast and an info tip with the same text; codes matching none of
		// the cases fall to the error tip.
		case -4:			
			Toast.makeText(this, "分享拒绝", Toast.LENGTH_LONG).show();			
			Utils.showTipInfo("分享拒绝");			
			finish();			
			break;
		default:
			Utils.showTipError("分享失败");
			finish();
			break;
		}
	}
}
