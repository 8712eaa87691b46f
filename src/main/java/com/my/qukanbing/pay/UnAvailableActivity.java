/*
 * Shows a 收银台 page whose only actions leave it: both the top back icon and the bottom back button
 * call AppManager.finishAll and then finish this activity.
 */
package com.my.qukanbing.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.ui.basic.BasicActivity;

public class UnAvailableActivity extends BasicActivity implements View.OnClickListener {
    private TextView titletext;
    private ImageView btn_back;
    private Button button_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yibao_unavailable);
        // findViewById must run before initView, which writes to titletext and would fail on a
        // view that has not been looked up.
        findViewById();
        initView();
    }

    public void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        button_back = (Button) findViewById(R.id.button_back);

        btn_back.setOnClickListener(this);
        button_back.setOnClickListener(this);
    }

    public void initView() {
        titletext.setText("收银台");

        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both ids lead to the same exit; any other view id does nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                AppManager.getInstance();
                AppManager.finishAll();
                this.finish();

                break;
            case R.id.button_back:
                AppManager.getInstance();
                AppManager.finishAll();
                this.finish();
                break;
            default:
                break;
        }
    }
}
