/*
 * Runs face liveness detection and then remote identity verification, and reports the outcome
 * through AuthTools.autheCallBack. onCreate sets up OkHttp, reads the caller's extras and starts
 * the liveness activity. If the liveness check passes, the encrypted photo is Base64-encoded and a
 * timestamp is fetched with a GET. onSuccess then adds the identity fields and a signature to the
 * shared params map and POSTs them. The reply is parsed in identityAuthData. resultVo carries the
 * result through these steps, and each reporting path calls the callback and then finish().
 */
package com.talrilor.facelivedetection.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.dravelin.CTID.utilty.SharedPreferencesCTID;
import com.dravelin.CTID.utilty.ToolsUtilty;
import com.lzy.okhttputils.OkHttpUtils;
import com.talrilor.facelivedetection.R;
import com.talrilor.facelivedetection.utils.AuthTools;
import com.talrilor.facelivedetection.utils.AutheResultVo;
import com.talrilor.facelivedetection.utils.MatchUtil;
import com.talrilor.facelivedetection.utils.OkHttpUtil;
import com.talrilor.facelivedetection.utils.ParameterUtil;
import com.talrilor.facelivedetection.utils.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tool extends Activity implements RequestCallBack {
    private static final String TAG = Tool.class.getSimpleName();
    /**
     * Request codes tag async steps. IDENTITY_AUTH tags the timestamp GET and IDENTITY_OK tags the
     * identity POST; onSuccess switches on them.
     */
    private static final int LIVENESSDETECTION_REQCODE = 20;
    private static final int IDENTITY_AUTH = 1001;
    private static final int IDENTITY_OK = 1002;
    private AutheResultVo resultVo;
    /**
     * Taken from a system property, with the built-in value as fallback. Every request URL is this
     * prefix plus a path, so it must end with a slash.
     */
    private String baseUrl = System.getProperty("talrilor.baseUrl", "http://203.0.113.10:7003/");
    private String appid;
    private String appkey;
    private String name;
    private String businessUserID;
    private String idCardNum;
    private byte[] mSuiJiShuShuJu;
    /**
     * Filled in two stages: the photo is added when the liveness result arrives, and the identity
     * fields and signature are added once the timestamp reply comes back.
     */
    private Map<String, String> params;
    RelativeLayout parent;
    MediaPlayer mediaPlayerfail;
    /**
     * Both flags default to "0", are replaced from the extras, and are then stored in preferences
     * and forwarded to the liveness activity.
     */
    private String mIsFornt = "0";
    private String mIsUpDown = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OkHttpUtils must be initialised before any request; connect, read and write timeouts are
        // each 60 seconds.
        OkHttpUtils.init(getApplication());
        OkHttpUtils.getInstance().debug("OkHttpUtils")
                .setConnectTimeout(60 * 1000)
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(60 * 1000);
        this.setContentView(R.layout.waitting_layout);
        parent = (RelativeLayout) findViewById(R.id.parent);
        mediaPlayerfail = MediaPlayer.create(getApplicationContext(),
                ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidfail"));
        Log.d("kq", "onCreate");
        // The launching intent must carry extras; otherwise bundle is null and the reads below
        // throw.
        Bundle bundle = getIntent().getExtras();
        appid = bundle.getString("appid", "");
        appkey = bundle.getString("appkey", "");
        name = bundle.getString("name", "");
        businessUserID = bundle.getString("businessUserID", "");
        idCardNum = bundle.getString("idCardNum", "");
        mIsFornt = bundle.getString("mIsFornt", "0");
        mIsUpDown = bundle.getString("mIsUpDown", "0");
        SharedPreferencesCTID.setHeaderPath(getApplicationContext(), "mIsFornt", mIsFornt);
        SharedPreferencesCTID.setHeaderPath(getApplicationContext(), "mIsUpDown", mIsUpDown);
        // Detection starts straight away; everything after this is driven by onActivityResult and
        // the network callbacks.
        startLiveDect();
    }

    /**
     * 开始活体检测
     */
    private void startLiveDect() {

        Intent intent = new Intent();
        intent.setClass(this, CTIDLiveDetectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByteArray("randomNomber", mSuiJiShuShuJu);
        bundle.putString("mIsFornt", mIsFornt);
        bundle.putString("mIsUpDown", mIsUpDown);
        // The liveness options travel as a nested bundle under "mSet", not as top-level extras.
        intent.putExtra("mSet", bundle);
        startActivityForResult(intent, LIVENESSDETECTION_REQCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh result object for each activity result, so fields from an earlier attempt never
        // carry over.
        resultVo = new AutheResultVo();
        if (requestCode == LIVENESSDETECTION_REQCODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getBundleExtra("result");
                final boolean check_pass = bundle.getBoolean("check_pass");
                String mBadReason = bundle.getString("mBadReason");
                // The reason code becomes the result code before the pass check, so a failed check
                // reports its raw reason, e.g. "005" with the dark-environment message.
                resultVo.setResultCode(mBadReason);
                if (!check_pass) {
                    // Each reason is compared by equality, so branch order doesn't matter; any
                    // unlisted code, null aside, gets the generic action message.
                    if (mBadReason.equalsIgnoreCase("001")) {
                        resultVo.setResultDescribe("抱歉！请确保人脸始终在屏幕中");
                    } else if (mBadReason.equalsIgnoreCase("002")) {
                        resultVo.setResultDescribe("抱歉！请确保屏幕中只有一张脸");
                    } else if (mBadReason.equalsIgnoreCase("003")) {
                        resultVo.setResultDescribe("抱歉！您的动作不符合");
                    } else if (mBadReason.equalsIgnoreCase("004")) {
                        resultVo.setResultDescribe("抱歉！您的照片损坏太大");
                    } else if (mBadReason.equalsIgnoreCase("005")) {
                        resultVo.setResultDescribe("抱歉！您周围的环境光线过暗");
                    } else if (mBadReason.equalsIgnoreCase("006")) {
                        resultVo.setResultDescribe("抱歉！您周围的环境光线过亮");
                    } else if (mBadReason.equalsIgnoreCase("007")) {
                        resultVo.setResultDescribe("活检受到攻击");
                    } else if (mBadReason.equalsIgnoreCase("008")) {
                        resultVo.setResultDescribe("抱歉！超时");
                    } else if (mBadReason.equalsIgnoreCase("009")) {
                        resultVo.setResultDescribe("获取随机数失败");
                    } else if (mBadReason.equalsIgnoreCase("101")) {
                        resultVo.setResultDescribe("抱歉！请您保持静止不动");
                    } else if (mBadReason.equalsIgnoreCase("010")) {
                        resultVo.setResultDescribe("获取认证证书失败");
                    } else {
                        resultVo.setResultDescribe("抱歉！动作不符合要求");
                    }
                    resultVo.setAutheResult(false);
                    // AuthTools.autheCallBack must be set before this activity runs, since every
                    // reporting path calls it.
                    AuthTools.autheCallBack.authResult(resultVo);
                    finish();
                }
                byte[] pic_thumbnail = bundle.getByteArray("pic_thumbnail"); //缩略图
                byte[] pic_result = bundle.getByteArray("encryption");      //加密的通过照片

                // If either image is missing, the method returns without calling back.
                if (pic_thumbnail == null || pic_result == null) {
                    return;
                }

                // Base64.DEFAULT inserts line breaks into the output; this string is sent as the
                // "pic" field.
                String imgBase64 = new String(Base64.encode(pic_result, android.util.Base64.DEFAULT));
                // Shows the waiting layout while the two requests run.
                parent.setVisibility(View.VISIBLE);
                String url = baseUrl + "sauth/v1/getTimestamp?appId=" + appid;
                params = new HashMap<String, String>();
                params.put("pic", imgBase64);
                // The reply arrives in onSuccess under IDENTITY_AUTH.
                OkHttpUtil.getInstance().getRequest(IDENTITY_AUTH, url, this);
            } else {
                resultVo.setResultDescribe("打开相机失败");
                resultVo.setResultCode("103");
                resultVo.setAutheResult(false);
                AuthTools.autheCallBack.authResult(resultVo);
                finish();
            }
        }
    }

    @Override
    public void onSuccess(int tag, JSONObject json) {
        switch (tag) {
            case IDENTITY_AUTH:
                // getTimestamp gives an empty string if the reply isn't a Success or lacks the
                // field, and that empty value is still signed and sent.
                String timeStamp = getTimestamp(json);
                //请求身份认证接口
                params.put("businessUserID", businessUserID);
                params.put("appId", appid);
                params.put("name", name);
                params.put("pno", idCardNum);
                params.put("authLevel", "2");
                params.put("timestamp", timeStamp);
                // The signature covers every entry present at this point, pic and timestamp
                // included, with appkey. Any field put after this line would not be covered.
                String signData = ParameterUtil.getSignData(params, appkey);
                params.put("signature", signData);
                String url1 = baseUrl + "sauth/v1/identityAuth";
                // The reply arrives in onSuccess under IDENTITY_OK and goes to identityAuthData.
                OkHttpUtil.getInstance().postRequest(IDENTITY_OK, url1, params, this);
                break;
            case IDENTITY_OK:
                Log.d("kq", "response" + json.toString());
                identityAuthData(json);
                break;
        }
    }

    @Override
    public void onError(String error) {
        // A network error can be reported before any liveness result has created resultVo, so it
        // is created here if needed; the result code is "104".
        if (resultVo == null) {
            resultVo = new AutheResultVo();
        }
        resultVo.setResultCode("104");
        resultVo.setResultDescribe("网络访问异常");
        resultVo.setAutheResult(false);
        AuthTools.autheCallBack.authResult(resultVo);
        finish();
    }

    private void identityAuthData(JSONObject json) {
        if (resultVo == null) {
            resultVo = new AutheResultVo();
        }
        try {
            // All three top-level fields are required; any one missing throws JSONException and
            // ends in the "106" path.
            String resultCode = json.getString("resultCode");
            String resultMessage = json.getString("resultMessage");
            String errCode = json.getString("errCode");
            resultVo.setResultCode(errCode);
            resultVo.setResultDescribe(resultMessage);
            // A reply other than Success is reported with its errCode and message, and the pass
            // flag is left unchanged.
            if (resultCode.equals("Success")) {
                JSONObject js = json.getJSONObject("content");
                String authResult = js.getString("authResult");
                // An authResult other than "Y" or "N" likewise leaves the pass flag as it was.
                if ("Y".equals(authResult)) {
                    // 核验通过
                    resultVo.setAutheResult(true);
                } else if ("N".equals(authResult)) {
                    // 核验不通过
                    resultVo.setAutheResult(false);
                    resultVo.setResultDescribe(resultMessage);
                    if (json.getJSONObject("content").has("authCode")) {
                        String authCode = json.getJSONObject("content").getString("authCode");
                        resultVo.setResultDescribe(MatchUtil.matchResult(authCode));
                        // The result code is the second character of authCode, e.g. "ABC" gives
                        // "B". authCode needs at least two characters, because a shorter one
                        // throws an exception that this catch does not handle.
                        resultVo.setResultCode(authCode.substring(1, 2));
                    } else {
                        // "105" marks a failed check that came with no authCode.
                        resultVo.setResultCode("105");
                    }
                }
            }
            AuthTools.autheCallBack.authResult(resultVo);
            finish();
        } catch (JSONException e) {
            resultVo.setResultCode("106");
            resultVo.setResultDescribe(e.toString());
            resultVo.setAutheResult(false);
            AuthTools.autheCallBack.authResult(resultVo);
            finish();
            e.printStackTrace();
        }

    }

    /**
     * Returns the timestamp from a Success reply; in every other case, including missing fields,
     * it returns "".
     */
    private String getTimestamp(JSONObject js) {
        String timestamp = "";
        try {
            String resultCode = js.getString("resultCode");
            if (resultCode.equals("Success")) {
                JSONObject content_js = js.getJSONObject("content");
                timestamp = content_js.getString("timestamp");
            } else {
                String resultMessage = js.getString("resultMessage");
            }
        } catch (JSONException e) {

        }
        return timestamp;
    }
}
