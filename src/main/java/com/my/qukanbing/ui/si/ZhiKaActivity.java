/*
 * Collects a name and an ID number and queries a card's making progress, then opens
 * ZhiKaResultActivity with the result. onCreate registers the screen with AppManager and caches
 * the current family member's card id and name, which the checkbox can copy into the form. Tapping
 * next validates both inputs and posts a MedicareCardManager request to the sub HTTPS platform
 * URL. On success it reads the ACF014 and ACF015 fields from the JSON body and forwards them, with
 * the submitted name and ID, as intent extras. Failures show the server message with its error
 * code, transport errors show the cookie bar, and a loading indicator covers the request.
 */
package com.my.qukanbing.ui.si;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiKaActivity extends BasicActivity implements View.OnClickListener {

  private TextView titletext;
  private ImageView btn_back;

  EditText name_input;
  EditText shenfenid;
  CheckBox checkbox;
  Button next;

  /**
   * These values are cached in onCreate from the current family member so that the checkbox
   * listener can fill the form without another lookup.
   */
  private String cardId;
  private String patientName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zhika);
    AppManager.getInstance().addActivity(this);

    User user = UserUtils.getUser(this);
    cardId = user.getFamilyMember().getCardId();
    patientName = user.getFamilyMember().getPatientName();

    findViewById();
    initView();
  }

  protected void findViewById() {
    titletext = (TextView) findViewById(R.id.titletext);
    btn_back = (ImageView) findViewById(R.id.btn_back);
    name_input = (EditText) findViewById(R.id.name_input);
    shenfenid = (EditText) findViewById(R.id.shenfenid);
    checkbox = (CheckBox) findViewById(R.id.checkbox);
    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box copies the cached name and card id into the inputs. Unchecking clears
        // both, so the user has to type them again.
        if (isChecked) {
          name_input.setText(patientName);
          shenfenid.setText(cardId);
        } else {
          name_input.setText("");
          shenfenid.setText("");
        }
      }
    });
    next = (Button) findViewById(R.id.next);
  }

  protected void initView() {
    titletext.setText("制卡进度");
    btn_back.setOnClickListener(this);

    Utils.setHintTextSize(name_input, "请输入姓名", 16);
    Utils.setHintTextSize(shenfenid, "请输入身份证号码", 16);
    next.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
    case R.id.next:
      getMedicareCardManager();
      break;
    case R.id.btn_back:
      finish();
      break;

    default:
      break;
    }

  }

  private void getMedicareCardManager() {

    // Both values are trimmed and must be non-empty, or a tip is shown and no request is sent.
    // They are final so the callback forwards exactly what was submitted, not any later edits.
    final String name = name_input.getText().toString().trim();
    if (Utils.isNull(name)) {
      Utils.showTipInfo("姓名不能为空");
      return;
    }
    final String idno = shenfenid.getText().toString().trim();
    if (Utils.isNull(idno)) {
      Utils.showTipInfo("身份证号不能为空");
      return;
    }

    RequestParams params = new RequestParams(this, "MedicareCardManager");
    params.put("cardId", idno);
    params.put("userName", name);
    // Sends a fixed function code and an empty card password along with the typed ID and name.
    params.put("funCode", "001");
    params.put("medicareCardPwd", "");

    PostRequest request = OkGo.post(RequestParams.getSubHttpsPlatformUrl()).params(params.getParams());
    request.execute(new RequestCallback() {
      @Override
      public void onSuccess(ResponseBean jsonBean) {
        super.onSuccess(jsonBean);

        try {
          String response = jsonBean.getResponse();
          // A null body is treated as a network failure. Otherwise ACF014 and ACF015 must both be
          // present, because getString throws JSONException for a missing key. That exception is
          // only printed, which leaves the user on this screen with no message.
          if (response != null) {
            Intent intent = new Intent(ZhiKaActivity.this, ZhiKaResultActivity.class);
            JSONObject jsonObject = new JSONObject(response);
            String acf014 = jsonObject.getString("ACF014");
            String acf015 = jsonObject.getString("ACF015");
            intent.putExtra("acf014", acf014);
            intent.putExtra("acf015", acf015);
            intent.putExtra("name", name);
            intent.putExtra("idno", idno);
            Utils.start_Activity(ZhiKaActivity.this, intent);
          } else {
            Utils.showTipError("网络连接失败，请检查网络设置！");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFail(ResponseBean jsonBean) {
        super.onFail(jsonBean);
        // Shows the server message followed by its error code in parentheses; for example, msg
        // "failed" with code 12 gives "failed(12)".
        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
      }

      @Override
      public void onBefore(BaseRequest request) {
        super.onBefore(request);
        showLoading("");
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        // Transport errors show the cookie bar instead of a tip.
        showCookieBar(ZhiKaActivity.this);
      }

      @Override
      public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        // Hides the loading indicator that onBefore showed.
        hideLoading();
      }
    });
  }
}
