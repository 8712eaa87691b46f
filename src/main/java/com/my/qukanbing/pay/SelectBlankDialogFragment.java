/*
 * Shows the user's bank cards in a bottom dialog and reports the chosen card through a
 * BankcardCallback. onCreateDialog builds the window and binds the list to a SelectBankAdapter.
 * userBankCardRequest then posts the card query, fills the adapter from the reply and passes the
 * first card to firstLoad. Tapping a row hands that card to changeBankcard, and each stage of the
 * request (before, fail, error, after) is forwarded to the same listener. Every call on the
 * listener is skipped while none is set.
 */
package com.my.qukanbing.pay;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.BankcardBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.pay.adapter.SelectBankAdapter;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SelectBlankDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    private ListView banklistview;
    private ImageView image_close;
    private SelectBankAdapter selectBankAdapter;
    private int height;
    /**
     * Receiver of all results, set through setListener; each use reads the field afresh and checks
     * it for null.
     */
    private BankcardCallback listener;

    /**
     * 回調
     */
    public interface BankcardCallback {
        /**
         * 切換結果
         */
        void changeBankcard(BankcardBean bankcardBean);

        /**
         * 首次加載
         */
        void firstLoad(BankcardBean bankcardBean);

        /**
         * These four mirror the matching RequestCallback stages of userBankCardRequest and get the
         * same arguments.
         */
        void onBefore(BaseRequest request);

        void onError(Call call, Response response, Exception e);

        void onAfter(String s, Exception e);

        void onFail(ResponseBean jsonBean);

    }

    /**
     * 设置回调监听
     */
    public void setListener(BankcardCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        WindowManager wm = getActivity().getWindowManager();
        wm.getDefaultDisplay().getWidth();
        // Screen height in pixels, used below to size the window.
        int height = wm.getDefaultDisplay().getHeight();
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));// 然后设置背景颜色
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content must be set before findView, which looks up the list and the close icon
        // inside this layout.
        dialog.setContentView(R.layout.activity_bankcardlist);
        dialog.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // findView must come before initView, because initView binds the adapter to the ListView
        // that findView has just found.
        findView(dialog);
        initView();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog spans the full width, sits at the bottom and takes 60% of the screen height,
        // e.g. a 1920 px screen gives (int) 1152.0 = 1152 px.
        wlp.height = (int) (height * 0.6);
        window.setAttributes(wlp);
        return dialog;
    }

    public void findView(Dialog dialog) {
        banklistview = (ListView) dialog.findViewById(R.id.banklistview);
        image_close = (ImageView) dialog.findViewById(R.id.image_close);
    }

    public void initView() {
        selectBankAdapter = new SelectBankAdapter(getActivity());
        banklistview.setAdapter(selectBankAdapter);
        banklistview.setOnItemClickListener(this);

    }


    /**
     * 设置高度
     */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item comes from the list's own adapter; anything that is not a BankcardBean is
        // ignored and no callback fires.
        Object object = adapterView.getAdapter().getItem(i);
        if (object == null) {
            return;
        }
        if (!(object instanceof BankcardBean)) {
            return;
        }
        BankcardBean bankcardBean = (BankcardBean) object;
        if (listener != null) {
            listener.changeBankcard(bankcardBean);
        }
    }

    /**
     * 请求用户绑定银行卡
     */
    public void userBankCardRequest() {
        User user = UserUtils.getUser(getActivity());
        // certifId is the card id of the user's family member, so getUser must return a user whose
        // family member is set, or this throws before any request is sent.
        final RequestParams params = new RequestParams(getActivity(), "userBankCard");
        params.put("certifType", "01");
        params.put("certifId", user.getFamilyMember().getCardId());
        // Tagged userBankCard so OkGo can cancel the request by that tag.
        OkGo.post(RequestParams.getMainplatformUrl()).tag("userBankCard").params(params.getParams()).execute(new RequestCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                if (listener != null) {
                    listener.onBefore(request);
                }
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                // The response item is parsed as a JSON array of BankcardBean; a null result
                // leaves the adapter as it was.
                java.lang.reflect.Type type = new TypeToken<ArrayList<BankcardBean>>() {
                }.getType();
                ArrayList<BankcardBean> datas = new Gson().fromJson(jsonBean.getResponseItem(), type);
                if (datas != null) {
                    // Needs onCreateDialog to have run, since selectBankAdapter is created there;
                    // index 0 puts the check mark on the first card.
                    selectBankAdapter.setData(datas, 0);
                }
                if (listener != null) {
                    // An empty or null list sends no firstLoad, so the caller gets no default
                    // card.
                    if (datas != null && datas.size() > 0) {
                        listener.firstLoad(datas.get(0));
                    }
                }

            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                // A failed reply is shown as the message followed by the error code in brackets,
                // e.g. msg "fail" and code 1001 give "fail(1001)", before the listener sees it.
                Utils.showTip(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                if (listener != null) {
                    listener.onFail(jsonBean);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (listener != null) {
                    listener.onError(call, response, e);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                if (listener != null) {
                    listener.onAfter(s, e);
                }
            }
        });
    }
}
