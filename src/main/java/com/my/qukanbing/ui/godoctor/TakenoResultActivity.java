/*
 * Shows the result after taking a number, offering a way to the registration order list or back
 * out. Each of the three buttons asks AppManager to finish every activity it tracks. It then calls
 * finish() on itself, since this screen, unlike the two before it, never adds itself to
 * AppManager.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.order.MyOrderGHListActivity;
import com.my.qukanbing.util.Utils;

public class TakenoResultActivity extends BasicActivity implements View.OnClickListener {

    ImageView btn_back;
    TextView titletext;
    Button btn_see_order;
    Button button_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quhaoresult);
        findViewById();
        initView();
    }

    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        btn_see_order = (Button) findViewById(R.id.btn_see_order);
        button_back = (Button) findViewById(R.id.button_back);
    }

    protected void initView() {
        titletext.setText("门诊取号");
        btn_back.setOnClickListener(this);
        btn_see_order.setOnClickListener(this);
        button_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                AppManager.getInstance();
                // Closes the tracked list and payment screens, so going back cannot return to a
                // slot that has already been paid.
                AppManager.finishAll();
                finish();
                break;
            case R.id.btn_see_order: {
                // The order list is started before finishAll runs, so the app still has a screen
                // to show once this flow is closed.
                Intent intent = new Intent(this, MyOrderGHListActivity.class);
                Utils.start_Activity(this, intent);
                AppManager.getInstance();
                AppManager.finishAll();
                finish();
            }
            break;
            case R.id.button_back: {
                AppManager.getInstance();
                AppManager.finishAll();
                finish();
            }
            break;
        }
    }
}
