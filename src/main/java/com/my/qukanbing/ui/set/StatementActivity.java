/*
 * Static statement screen that sets its title and finishes when the back button is pressed.
 */
package com.my.qukanbing.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;

/**
 * 声明
 */
public class StatementActivity extends BasicActivity implements View.OnClickListener {
    private ImageView btn_back;
    private TextView titletext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        findViewById();
        initView();
    }

    private void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView)findViewById(R.id.titletext);
    }

    private void initView() {
        // Title text for the statement screen; the back button is the only click it handles.
        titletext.setText("声明");
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
