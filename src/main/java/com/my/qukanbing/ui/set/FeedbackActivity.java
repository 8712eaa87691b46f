/*
 * Collects free-text feedback and posts it to the main platform URL. The commit button trims the
 * input and rejects empty text with an error tip before any request is sent. sendFeedback shows a
 * loading view while the request runs. On success it opens FeedbackResultActivity and finishes
 * this form; on failure it shows the server's message and keeps the form open so the text can be
 * resent.
 */
package com.my.qukanbing.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BasicActivity implements View.OnClickListener {

    private ImageView btn_back;
    private TextView titletext;

    private EditText et_content;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById();
        initView();
    }

    private void findViewById() {
        titletext = (TextView)findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        et_content = (EditText) findViewById(R.id.et_content);
        btn_commit = (Button) findViewById(R.id.btn_commit);
    }

    private void initView() {
        titletext.setText("意见反馈");
        btn_back.setOnClickListener(this);
        Utils.setHintTextSize(et_content, "请输入详细的内容", 16);

        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_commit:
                String userId = UserUtils.getUser(this).getUser().getUserId();
                // Trimming makes whitespace-only input count as empty: "   " becomes "", so the
                // error tip shows and no request is made.
                String content = et_content.getText().toString().trim();
                if ("".equals(content))
                {
                    Utils.showTipError("内容不能为空哦!");
                    return;
                }
                sendFeedback(userId, content);
                break;
        }
    }

    /**
     * The request uses the "FeedbackList" operation and carries only the feedbackContent
     * parameter; the loading view opens in onBefore and closes on both the success and the failure
     * path.
     */
    private void sendFeedback(String userId, String content) {
        RequestParams params = new RequestParams(this, "FeedbackList");
        params.put("feedbackContent", content);
        OkGo.post(RequestParams.getMainplatformUrl()).params(params.getParams()).execute(new RequestCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading("正在提交意见反馈...");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                // The result screen starts before this one finishes, so pressing back there
                // returns to the screen that opened the form, not to the submitted form.
                Utils.start_Activity(FeedbackActivity.this, FeedbackResultActivity.class);
                FeedbackActivity.this.finish();
                hideLoading();
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);
                // The tip shows the message from the server's response bean, and the entered text
                // stays in the field.
                Utils.showTipError(jsonBean.getMsg());
                hideLoading();
            }
        });
    }
}
