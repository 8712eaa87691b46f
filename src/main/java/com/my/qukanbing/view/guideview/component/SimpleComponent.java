package com.my.qukanbing.view.guideview.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 引导层上的提示：一句说明和"知道了"按钮
 */
public class SimpleComponent {
    private View.OnClickListener dismissListener;

    public void setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public View getView(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tip = new TextView(context);
        tip.setText("消息通知都在这里，点击即可查看");
        tip.setTextColor(Color.WHITE);
        ll.addView(tip);
        Button ok = new Button(context);
        ok.setText("知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onClick(v);
                }
            }
        });
        ll.addView(ok);
        return ll;
    }
}
