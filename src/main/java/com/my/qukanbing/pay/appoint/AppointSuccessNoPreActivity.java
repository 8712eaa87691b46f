package com.my.qukanbing.pay.appoint;

import android.content.Intent;
import android.view.View;

import com.my.qukanbing.R;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.pay.PaySuccessNoPreActivity;
import com.my.qukanbing.ui.godoctor.AppointListDetailsActivity;
import com.my.qukanbing.util.Utils;

/**
 * 挂号支付结果：同处方缴费结果页，“查看订单”打开挂号详情
 */
public class AppointSuccessNoPreActivity extends PaySuccessNoPreActivity {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_see_order) {
            Intent intent = new Intent(this, AppointListDetailsActivity.class);
            intent.putExtra("registerRecordId", getIntent().getStringExtra("registerRecordId"));
            intent.putExtra("accessUrl", RequestParams.getSubPlatformIp());
            Utils.start_Activity(this, intent);
            finish();
        } else {
            super.onClick(view);
        }
    }
}
