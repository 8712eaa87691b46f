/*
 * Runs the "mine" profile tab. It shows the user's login and real-name state in a header, and it
 * routes menu taps to other activities, opening some only when the login and real-name checks
 * pass. It also shows a one-time guide over the message widget, and it shares the app link to
 * WeChat, QQ or Qzone. initView both builds and refreshes the screen: onResume calls it again
 * whenever the base class reports a login or logout, so the header follows auth changes without
 * recreating the fragment. The guide's shown-state survives restarts through a "msg" value stored
 * under Dao.guideKey.
 */
package com.my.qukanbing.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.ui.familyMember.FamilyMemberActivity;
import com.my.qukanbing.ui.mine.AttentionActivity;
import com.my.qukanbing.ui.mine.MedicalRecordActivity;
import com.my.qukanbing.ui.order.MyOrderActivity;
import com.my.qukanbing.ui.set.FeedbackActivity;
import com.my.qukanbing.ui.set.SetUpActivity;
import com.my.qukanbing.ui.si.SheBaoKaActivity;
import com.my.qukanbing.ui.user.LoginActivity;
import com.my.qukanbing.ui.user.UserActivity;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.ShareDialog;
import com.my.qukanbing.ui.msg.MsgActivity;
import com.my.qukanbing.view.guideview.Guide;
import com.my.qukanbing.view.guideview.GuideBuilder;
import com.my.qukanbing.view.guideview.component.SimpleComponent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class MineFragment extends BasicMainFragment implements View.OnClickListener {

    ImageView user_image;
    TextView user_name, bindFlag, tologinreg, visitCardNum;
    RelativeLayout setup, my_order, my_si, my_medical_record, menber,
            share, feedback;
    /**
     * Also acts as a guard: once set, showGuideView returns at once, so each fragment instance
     * shows the guide at most once.
     */
    GuideBuilder builder;

    private Button btn_attention, btn_collect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        // findView must run first, because initView sets listeners and text on the fields it
        // assigns.
        findView(v);
        initView();
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void findView(View v) {
        user_image = (ImageView) v.findViewById(R.id.user_image);
        tologinreg = (TextView) v.findViewById(R.id.tologinreg);
        user_name = (TextView) v.findViewById(R.id.user_name);
        bindFlag = (TextView) v.findViewById(R.id.bindFlag);
        visitCardNum = (TextView) v.findViewById(R.id.visitCardNum);
        my_si = (RelativeLayout) v.findViewById(R.id.my_si);
        my_order = (RelativeLayout) v.findViewById(R.id.my_order);
        my_medical_record = (RelativeLayout) v.findViewById(R.id.my_medical_record);
        feedback = (RelativeLayout) v.findViewById(R.id.feedback);
        share = (RelativeLayout) v.findViewById(R.id.share);
        menber = (RelativeLayout) v.findViewById(R.id.menber);
        setup = (RelativeLayout) v.findViewById(R.id.setup);
        btn_attention = (Button) v.findViewById(R.id.btn_attention);
        btn_collect = (Button) v.findViewById(R.id.btn_collect);
        // The message widget is not kept in a field. showGuideView finds it again through the
        // activity to use it as the highlight target.
        v.findViewById(R.id.newswidget).setOnClickListener(this);
    }

    /**
     * Re-run from onResume, so every branch must set each widget's text, visibility and listener
     * again rather than assume the values from inflation.
     */
    public void initView() {
        if (UserUtils.isLogined(getActivity())) {//判断用户是否登陆
            user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.start_Activity(getActivity(), UserActivity.class);
                }
            });
            User user = UserUtils.getUser(getActivity());
            user_name.setVisibility(View.VISIBLE);
            // The login prompt is hidden and its listener cleared, so taps on it no longer open
            // LoginActivity once logged in.
            tologinreg.setVisibility(View.INVISIBLE);
            tologinreg.setOnClickListener(null);
            // Full real-name status is checked first, so the quasi-real-name branch decides only
            // when that check fails. Only the full branch shows the visit card number.
            if (UserUtils.isRealname(getActivity())) {
                user_name.setText(user.getFamilyMember().getPatientName() + "");
                bindFlag.setText("已认证");
                visitCardNum.setText("" + user.getRealUserInfo().getVisitcardNum());
            } else if (UserUtils.isQuasiRealname(getActivity())) {
                user_name.setText(user.getFamilyMember().getPatientName() + "");
                bindFlag.setText("已准实名认证");
                visitCardNum.setText("");
                visitCardNum.setVisibility(View.GONE);
            } else {
                bindFlag.setText("未实名认证");
                user_name.setText("未实名认证");
                visitCardNum.setVisibility(View.GONE);
            }
            // The stored photo is a path: it is prefixed with the main platform address before
            // loading.
            String imageurl = user.getUser().getPhoto();
            if (Utils.isNull(imageurl)) {
                if (UserUtils.isQuasiRealname(getActivity())) {
                    // With no photo, a quasi-real-name user gets an avatar chosen by the sex
                    // IDCardUtil derives from the family member's card ID. "0" picks the woman
                    // drawable, and any other value picks the man drawable.
                    if ("0".equals(IDCardUtil.getSex(UserUtils.getUser(getActivity()).getFamilyMember().getCardId()))) {//性别为女
                        user_image.setImageResource(R.drawable.womandefault);
                    } else {
                        user_image.setImageResource(R.drawable.mandefault);
                    }
                } else {
                    user_image.setImageResource(R.drawable.mandefault);
                }
            } else {
                // ImageLoader loads the image asynchronously with the application's shared display
                // options.
                ImageLoader.getInstance().displayImage(RequestParams.getMainplatformIp() + imageurl, user_image, BaseApplication.options3);
            }
        } else {
            // Logged out, both the avatar and the login prompt open LoginActivity with the up/down
            // transition.
            user_image.setImageResource(R.drawable.mandefault);
            user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    Utils.start_Activity_updown(getActivity(), intent);
                }
            });
            user_name.setText("");
            bindFlag.setText("-");
            user_name.setVisibility(View.INVISIBLE);
            tologinreg.setVisibility(View.VISIBLE);
            tologinreg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    Utils.start_Activity_updown(getActivity(), intent);
                }
            });
        }
        setup.setOnClickListener(this);
        feedback.setOnClickListener(this);
        my_medical_record.setOnClickListener(this);
        my_order.setOnClickListener(this);
        share.setOnClickListener(this);
        my_si.setOnClickListener(this);
        btn_attention.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        menber.setOnClickListener(this);
        // An empty stored value means the guide has never been dismissed; dismissing it stores
        // "1". The guide is offered only to logged-in users.
        String msg = Dao.getInstance(Dao.guideKey).getData(getActivity(), "msg");
        if (Utils.isNull(msg)) {
            if (UserUtils.isLogined(getActivity())) {
                // Posting to the decor view runs showGuideView after the current UI work, when the
                // target widget is already attached to the window.
                getActivity().getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView();
                    }
                });
            }
        }
    }

    public void showGuideView() {
        if (builder == null) {
            builder = new GuideBuilder();
            builder.setTargetView(getActivity().findViewById(R.id.newswidget))
                    .setFullingViewId(R.id.newswidget).setAlpha(150).setHighTargetCorner(20)
                    .setHighTargetPadding(-8).setOverlayTarget(false).setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                }

                @Override
                public void onDismiss() {
                    // Both ways of closing the guide store the flag: this visibility callback and
                    // the component's dismiss listener below.
                    Dao.getInstance(Dao.guideKey).save(BaseApplication.getBaseApplication(), "msg", "1");
                }
            });
            final SimpleComponent sm = new SimpleComponent();
            builder.addComponent(sm);
            final Guide guide = builder.createGuide();
            sm.setDismissListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guide != null) {
                        guide.dismiss();
                    }
                    Dao.getInstance(Dao.guideKey).save(BaseApplication.getBaseApplication(), "msg", "1");
                }
            });
            // The guide is told to check the target's location in the window before it draws the
            // highlight.
            guide.setShouldCheckLocInWindow(true);
            guide.show(getActivity());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_attention:
                // && short-circuits, so the quasi-real-name requirement is checked only after the
                // login requirement passes. The activity opens only when both return true.
                if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                    Utils.start_Activity(getActivity(), AttentionActivity.class);
                }

                break;
            case R.id.btn_collect:
                Utils.showTipInfoEmpty();
                break;
            case R.id.my_si:
                Utils.start_Activity(getActivity(), SheBaoKaActivity.class);
                break;
            case R.id.user_image:
                break;
            case R.id.setup:
                Utils.start_Activity(getActivity(), SetUpActivity.class);
                break;
            case R.id.feedback:
                Utils.start_Activity(getActivity(), FeedbackActivity.class);
                break;
            case R.id.my_medical_record:
                if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                    Utils.start_Activity(getActivity(), MedicalRecordActivity.class);
                }
                break;
            case R.id.my_order:
                if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                    Utils.start_Activity(getActivity(), MyOrderActivity.class);
                }
                break;
            case R.id.share:
                // A new dialog is built on each tap. It is kept in a field so shareListener can
                // dismiss it after a target is chosen.
                shareDialog = new ShareDialog(getActivity());
                shareDialog.setFriendListener(shareListener);
                shareDialog.setWeixinListener(shareListener);
                shareDialog.setFweiboListener(shareListener);
                shareDialog.setQqListener(shareListener);
                shareDialog.setQzoneListener(shareListener);
                shareDialog.show();
                break;
            case R.id.newswidget:
                if (UserUtils.needLogined(getActivity())) {
                    Utils.start_Activity(getActivity(), MsgActivity.class);
                }
                break;
            case R.id.menber:
                if (UserUtils.needLogined(getActivity()) && UserUtils.isQuasiRealname(getActivity())) {
                    Utils.start_Activity(getActivity(), FamilyMemberActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void logined() {
        super.logined();
    }

    @Override
    public void logout() {
        super.logout();

    }


    @Override
    public void newmessage() {
    }


    @Override
    public void changeCity() {

    }

    @Override
    public void changeInsuredplace() {

    }

    @Override
    public void focusIn() {

    }

    ShareDialog shareDialog;

    /**
     * Created on the first WeChat share and reused by later ones.
     */
    private IWXAPI wxApi;
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the header only when the base class flags a login or logout, and not on every
        // resume.
        if (isLogined() || isLogout()) {
            initView();
        }
        closePageflag();
    }

    /**
     * One listener serves every share icon, dispatching on the tapped view's id. Each handled case
     * starts its share, then closes the dialog.
     */
    public View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_pengyou:// 微信朋友圈
                    // WeChat scene 1 posts to the moments feed and scene 0 sends to a chat, as the
                    // inline comments note.
                    share2weixin(1);
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    break;
                case R.id.iv_weixin:// 微信好友
                    share2weixin(0);
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    break;
                case R.id.iv_QQ:
                    onClickShare();
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    break;
                case R.id.iv_qzone:
                    shareToQzone();
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    break;

            }
        }
    };

    /**
     * Registers the app with WeChat once, then sends a webpage message carrying the share URL, a
     * title, a description and the launcher icon as its thumbnail. If WeChat is not installed, it
     * shows an error tip and sends nothing.
     */
    private void share2weixin(int flag) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getActivity(),
                    "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        if (!wxApi.isWXAppInstalled()) {
            Utils.showTipError("您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = Constants.APP.SHAREURL;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "梧州智慧社保来啦";
            msg.description = "医保轻松用，看病不排队，南宁智慧人社统统能搞定！";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // WeChat echoes the transaction back in its response. Using the current time in
            // milliseconds gives each request its own id, unless two requests are sent within the
            // same millisecond.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            wxApi.sendReq(req);
        }
    }

    private Tencent mTencent;

    /**
     * Builds the QQ share bundle and starts the share with a Tencent instance created on each
     * call. BaseUiListener receives the result.
     */
    private void onClickShare() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "梧州智慧社保来啦");
        params.putString("summary",
                "医保轻松用，看病不排队，南宁智慧人社统统能搞定！");
        params.putString("targetUrl", Constants.APP.SHAREURL);
        params.putString("imageUrl",
                "http://cdn.example/logo72.png");
        params.putString("appName", "梧州智慧社保来啦");
        params.putInt("cflag", 0);

        mTencent.shareToQQ(getActivity(), params, new BaseUiListener());
    }

    /**
     * Ignores every outcome: completion, error and cancel all do nothing.
     */
    class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    // qzone
    QzoneShare mQzoneShare;

    private void shareToQzone() {

        Bundle params = new Bundle();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        // Built from this call's Tencent token and stored in the field that doShareToQzone reads.
        mQzoneShare = new QzoneShare(getActivity(), mTencent.getQQToken());


        params.putInt("req_type", 1);
        params.putString("title", "梧州智慧社保来啦");
        params.putString("summary",
                "医保轻松用，看病不排队，南宁智慧人社统统能搞定！");
        // type 6 (app share) carries no target URL
        if ((Integer) params.get("req_type") != 6) {
            params.putString("targetUrl", Constants.APP.SHAREURL);
        }


        // Qzone takes its images as a string list, unlike the single imageUrl string used for QQ.
        final ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://cdn.example/logo72.png");
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQzone(params);


    }


    /**
     * Runs the Qzone share on a new background thread and reads mQzoneShare only when that thread
     * runs. Its listener only logs cancel, success or the error detail.
     */
    private void doShareToQzone(final Bundle params) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Log.e("share", "qzone");
                mQzoneShare.shareToQzone(getActivity(), params, new IUiListener() {
                    @Override
                    public void onCancel() {

                        Log.e("qzone share", "cancel");
                    }

                    @Override
                    public void onComplete(Object response) {

                        Log.e("qzoneshare", "success");
                    }

                    @Override
                    public void onError(UiError e) {

                        Log.e("qzone share", "error: " + e.errorDetail);
                    }
                });
            }
        }).start();

    }


}
