/*
 * Shows the scanned text from the "text" intent extra in a single-button dialog titled as the scan
 * result; pressing that button finishes the activity, so the screen closes together with the
 * dialog.
 */
package com.my.qukanbing.ui.saoyisao;

import android.os.Bundle;
import android.view.View;

import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;

public class SaoYiSaoResultActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saoyisaoresult);
        String text = getIntent().getStringExtra("text");
        Utils.showDialogSingle(this, "扫码结果", text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
