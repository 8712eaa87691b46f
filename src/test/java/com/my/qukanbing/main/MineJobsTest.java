package com.my.qukanbing.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.widget.CheckBox;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.my.qukanbing.ui.godoctor.AppointListDetailsActivity;
import com.my.qukanbing.ui.set.ImageShower;
import com.my.qukanbing.util.ComUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the 我的 tab: register, profile, reset and change the password, settings, feedback and share, messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    QukanbingServer server;

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Before
    public void server() {
        server = QukanbingServer.start();
        server.reset();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Launch.settle();
    }

    private static MainActivity mineTab() {
        MainActivity main = Screens.launch();
        press(main, R.id.btn_mine);
        return main;
    }

    /** The code the SMS gateway sent to this number. */
    private String smsCode(String mobile) {
        return server.data().getAsJsonObject("smsCodes").get(mobile).getAsString();
    }

    private JsonObject user(String mobile) {
        for (int i = 0; i < server.data().getAsJsonArray("users").size(); i++) {
            JsonObject u = server.data().getAsJsonArray("users").get(i).getAsJsonObject().getAsJsonObject("user");
            if (mobile.equals(u.get("mobileNo").getAsString())) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void registerResetAndChangeThePassword() {
        MainActivity main = mineTab();
        press(main, R.id.tologinreg);
        Activity login = Screens.next(main);

        // register a new number with the code it got by SMS
        press(login, R.id.register);
        Activity register = Screens.next(login);
        type(register, R.id.userName, "13900000002");
        press(register, R.id.btn_gain);
        type(register, R.id.ver_code, "000000".equals(smsCode("13900000002")) ? "111111" : "000000");
        press(register, R.id.btn_next);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(register, R.id.ver_code, smsCode("13900000002"));
        press(register, R.id.btn_next);
        Activity password = Screens.next(register);
        type(password, R.id.paw, "abc123");
        type(password, R.id.re_paw, "abc123");
        press(password, R.id.btn_next);
        assertEquals("13900000002", UserUtils.getUser(main).getUser().getMobileNo());
        assertEquals(ComUtil.getMD5Str("abc123").toLowerCase(), user("13900000002").get("password").getAsString());

        // a job needing a name and ID card asks the new user for them first (profile)
        press(main, R.id.btn_attention);
        Activity profile = Screens.next(main);
        type(profile, R.id.name, "李四");
        type(profile, R.id.cardId, "450400199001010022");
        press(profile, R.id.btn_confirm);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.cardId, "450400199001010021");
        press(profile, R.id.btn_confirm);
        assertTrue(profile.isFinishing());
        assertEquals("李四", UserUtils.getUser(main).getFamilyMember().getPatientName());
        assertTrue(UserUtils.isQuasiRealname(main));

        // forgotten password of the seed user: reset with the SMS code, then log in with the new one
        press(login, R.id.forget);
        Activity forget = Screens.next(login);
        type(forget, R.id.userName, "13800000001");
        press(forget, R.id.btn_gain);
        type(forget, R.id.ver_code, smsCode("13800000001"));
        press(forget, R.id.btn_next);
        Activity reset = Screens.next(forget);
        type(reset, R.id.paw, "654321");
        type(reset, R.id.re_paw, "654321");
        press(reset, R.id.btn_next);
        type(login, R.id.userName, "13800000001");
        type(login, R.id.paw, "123456");
        press(login, R.id.btn_login);
        assertEquals("密码错误(102)", ShadowToast.getTextOfLatestToast());
        type(login, R.id.paw, "654321");
        press(login, R.id.btn_login);
        assertEquals("10001", UserUtils.getUser(main).getUser().getUserId());

        // signed in: change it from the settings
        press(main, R.id.setup);
        Activity setup = Screens.next(main);
        press(setup, R.id.tv_modify_password);
        Activity modify = Screens.next(setup);
        type(modify, R.id.et_old_password, "654321");
        type(modify, R.id.et_new_password, "888888");
        type(modify, R.id.et_confirm_password, "888888");
        press(modify, R.id.btn_next);
        assertEquals(ComUtil.getMD5Str("888888").toLowerCase(), user("13800000001").get("password").getAsString());
    }

    @Test
    public void settingsAboutLogoutFeedbackAndShare() throws Exception {
        Screens.signIn();
        MainActivity main = mineTab();

        press(main, R.id.feedback);
        Activity feedback = Screens.next(main);
        press(feedback, R.id.btn_commit);
        assertEquals("内容不能为空哦!", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "挂号很方便");
        press(feedback, R.id.btn_commit);
        assertTrue(Screens.text(Screens.next(feedback)).contains("感谢您的反馈"));
        assertEquals("挂号很方便", server.data().getAsJsonArray("feedbacks").get(0).getAsJsonObject().get("feedbackContent").getAsString());

        // share to WeChat: not installed here; WeChat's answer to a share comes to its entry Activity
        press(main, R.id.share);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.iv_weixin).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        ComponentName entry = new ComponentName(main, WXEntryActivity.class);
        assertTrue(main.getPackageManager().getActivityInfo(entry, 0).exported);
        WXEntryActivity wechat = Robolectric.buildActivity(WXEntryActivity.class, new Intent().setComponent(entry)
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0)).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wechat.isFinishing());

        press(main, R.id.setup);
        Activity setup = Screens.next(main);
        CheckBox receive = (CheckBox) setup.findViewById(R.id.cb_receive_msg);
        assertTrue(receive.isChecked());
        receive.performClick();
        Launch.settle();
        assertEquals("2", user("13800000001").get("receiveFlag").getAsString());

        press(setup, R.id.tv_statement);
        assertTrue(Screens.text(Screens.next(setup)).contains("仅供参考"));
        press(setup, R.id.tv_about);
        Activity about = Screens.next(setup);
        press(about, R.id.iv_qrcore);
        assertEquals(ImageShower.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        press(setup, R.id.btn_logout);
        assertFalse(UserUtils.isLogined(main));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void aNoticeIsReadUnderMessagesAndOpensItsAppointment() {
        Screens.signIn();
        // the backend's notice, as the IM server delivers it to the 通知 conversation
        EMMessage notice = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        notice.setFrom("n_admin");
        notice.addBody(new EMTextMessageBody("挂号成功"));
        notice.setAttribute("title", "挂号成功");
        notice.setAttribute("content", "您已预约李明华医生明天上午的号");
        notice.setAttribute("link_url", "");
        notice.setAttribute("objectid", "R100");
        notice.setAttribute("url", "http://127.0.0.1/mainweb/");
        notice.setAttribute("otype", 2);
        EMClient.getInstance().chatManager().saveMessage(notice);
        MainActivity main = mineTab();

        press(main, R.id.newswidget);
        Activity messages = Screens.next(main);
        assertEquals("1", ((TextView) messages.findViewById(R.id.unread_msg_number_tongzhi)).getText().toString());
        press(messages, R.id.bjr_tongzhi);
        Activity notices = Screens.next(messages);
        ListView list = ((EaseChatMessageList) notices.findViewById(R.id.message_lists)).getListView();
        String rows = Screens.rows(list);
        assertTrue(rows, rows.contains("您已预约李明华医生明天上午的号"));
        // read: the 通知 row no longer counts it
        press(main, R.id.newswidget);
        assertEquals(View.GONE, Screens.next(main).findViewById(R.id.unread_msg_number_tongzhi).getVisibility());
        Screens.row(list, "挂号成功");
        Intent appointment = shadowOf(notices).getNextStartedActivity();
        assertEquals(AppointListDetailsActivity.class.getName(), appointment.getComponent().getClassName());
        assertEquals("R100", appointment.getStringExtra("registerRecordId"));
    }
}
