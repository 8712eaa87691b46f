/*
 * Shows a modal-style prompt built entirely in code, with a title row, a close icon, a message and
 * a confirm button. It reads the message from the "tip" intent extra and an action code from
 * "code". Confirming with code "1" or "2" closes every activity registered with ActivtyManager.
 * Code "3" opens ForgetPassWActivity with flag "1" and closes this screen, and any other or
 * missing code makes the button do nothing. The close icon closes only this activity.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

/**
 *提示页面
 */
public class TipActivity extends Activity {
    /**
     * Shared registry; this screen adds itself in onCreate so finishAllActivity also closes it.
     */
    private ActivtyManager activtyManager;
    private TextView tipText;
    private Button submitBun;
    private ImageView close_img;
    /**
     * Kept in a field because the confirm listener reads it on each click, long after onCreate
     * returns.
     */
    private String code;
    private RelativeLayout mainRL, subContentRL;
    private LinearLayout contentLL;
    private TextView tvSubContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is fetched and its title feature removed before super.onCreate and well
        // before setContentView, since window features cannot be requested once content is set.
        Window window = getWindow();
        //设置为无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing FLAG_NOT_FOCUSABLE lets the window take focus and key input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);

        //页面统一管理
        activtyManager = ActivtyManager.getInstance();
        activtyManager.pushOneActivity(this);

        // FLAG_SECURE keeps this window's contents out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        String tip = intent.getStringExtra("tip");
        code = intent.getStringExtra("code");
        // Builds and assigns mainRL, tipText, submitBun and close_img; the lines after it
        // dereference those fields, so it must run first.
        generateContextView();

        // Overrides whatever background the root layout had with the library's transparent color
        // so the dialog appears floating.
        mainRL.setBackgroundColor(LayoutUtil.transparentColor);

        // Replaces the placeholder message set while building the layout with the caller's text.
        tipText.setText(tip);

        submitBun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Comparing from the literal keeps a null code safe; for example, code null
                // matches no branch and the click is ignored.
                if ("1".equals(code)) {  //用户冻结
                    activtyManager.finishAllActivity();

                } else if ("2".equals(code)) {
                    activtyManager.finishAllActivity();
                } else if ("3".equals(code)) {//PIN码已被锁定

                    submitBun.setText("\u53bb\u89e3\u9501");

                    Intent intent = new Intent(TipActivity.this,ForgetPassWActivity.class);

                    // Passes flag "1" to ForgetPassWActivity, and finish then removes this prompt
                    // from the back stack.
                    intent.putExtra("flag","1");
                    startActivity(intent);
                    finish();
                }
            }
        });


        close_img.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Finishes only this activity, leaving other activities tracked by ActivtyManager
                // open.
                finish();
            }

        });
    }

    /**
     * Builds the hierarchy mainRL > contentLL (vertical) > [subContentRL with title and close
     * icon, tipText, submitBun] and installs it as the content view. Sizes and margins are given
     * in dp and converted with LayoutUtil.dip2px, so they scale with screen density.
     */
    private void generateContextView() {

        /*背景*/

        mainRL = new RelativeLayout(this);

        RelativeLayout.LayoutParams mainRLParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainRL.setLayoutParams(mainRLParams);
        mainRL.setGravity(Gravity.CENTER_VERTICAL);
        /*弹出框*/

        contentLL = new LinearLayout(this);

        RelativeLayout.LayoutParams contentLLParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 30dp on the left and right keeps the dialog card inset from the screen edges.
        contentLLParams.setMargins(LayoutUtil.dip2px(this, 30), 0, LayoutUtil.dip2px(this, 30), 0);
        contentLL.setLayoutParams(contentLLParams);
        // The card background and the confirm button both take their tint from Variables.toneVal,
        // so they share one color.
        contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this, Variables.toneVal));
        contentLL.setOrientation(LinearLayout.VERTICAL);
        /*标题*/
        subContentRL = new RelativeLayout(this);

        LinearLayout.LayoutParams subContentRLParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        subContentRLParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
        subContentRL.setLayoutParams(subContentRLParams);
        subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);


        tvSubContent = new TextView(this);
        RelativeLayout.LayoutParams tvSubContentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvSubContent.setLayoutParams(tvSubContentParams);
        tvSubContent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvSubContent.setText("\u63d0\u793a");
        tvSubContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvSubContent.setTextColor(Color.parseColor("#000000"));
        subContentRL.addView(tvSubContent);


        close_img = new ImageView(this);
        // A fixed 15x15dp icon, pinned to the right edge of the title row while the title stays
        // centered.
        RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
        closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close_img.setLayoutParams(closeImgParams);
        BitmapDrawable bdCloseImg = LayoutUtil.getBitMapDrawable(this, "ico_guanbi");
        close_img.setBackgroundDrawable(bdCloseImg);
        LayoutUtil.setWord(close_img, "关");

        subContentRL.addView(close_img);


        contentLL.addView(subContentRL);

        /*提示信息*/
        tipText = new TextView(this);
        LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        tipTextParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 6));
        tipText.setLayoutParams(tipTextParams);
        // Made focusable even though it is display text.
        tipText.setFocusable(true);

        tipText.setBackgroundDrawable(null);
        tipText.setGravity(Gravity.CENTER);
        tipText.setPadding(LayoutUtil.dip2px(this, 10), 0, 0, 0);
        tipText.setText("\u7528\u6237\u5df2\u505c\u7528");

        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tipText.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tipText.setHintTextColor(Color.parseColor("#959BB4"));

        contentLL.addView(tipText);

             /*确认按钮*/

        submitBun = new Button(this);
        submitBun.setText("\u786e\u8ba4");
        submitBun.setTextColor(Color.parseColor("#ffffff"));
        submitBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A selector drawable, so the button shows a different look while pressed.
        submitBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));

        LinearLayout.LayoutParams confirmeParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        confirmeParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
        submitBun.setLayoutParams(confirmeParams);

        contentLL.addView(submitBun);

        //放入主界面
        mainRL.addView(contentLL);

        // Installing mainRL as the content view finishes the build.
        setContentView(mainRL);

    }

}
