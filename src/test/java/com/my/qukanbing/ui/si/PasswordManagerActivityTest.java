package com.my.qukanbing.ui.si;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.util.UserUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 社保 popup 支付密码: the set password is changed only with the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordManagerActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @After
    public void resetServer() {
        QukanbingServer.start().reset();
    }

    private static void submit(PasswordManagerActivity activity, String old, String paw) {
        ((EditText) activity.findViewById(R.id.old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.new_password)).setText(paw);
        ((EditText) activity.findViewById(R.id.confirm_password)).setText(paw);
        activity.findViewById(R.id.btn_confirm).performClick();
        Launch.settle();
    }

    /** 社保 tab → 更多 → 支付密码. */
    private static PasswordManagerActivity open(MainActivity main) {
        main.findViewById(R.id.text_yibaomore).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(main).clearNextStartedActivities();
        items.performItemClick(null, 1, 1);
        PasswordManagerActivity activity = Robolectric.buildActivity(PasswordManagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Launch.settle();
        return activity;
    }

    @Test
    public void thePayPasswordIsChangedOnlyWithTheOldOne() {
        User user = new User();
        user.getUser().setUserId("10001");
        user.getUser().setMobileNo("13800000001");
        user.getUser().setBindFlag(1);
        user.getUser().setIsReal(1);
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        main.findViewById(R.id.btn_si).performClick();
        Launch.settle();
        PasswordManagerActivity activity = open(main);
        assertEquals("修改支付密码", ((TextView) activity.findViewById(R.id.titletext)).getText().toString());

        submit(activity, "654321", "222222");
        assertFalse(activity.isFinishing());
        assertEquals("原支付密码错误(6)", ShadowToast.getTextOfLatestToast());

        submit(activity, "123456", "222222");
        assertTrue(activity.isFinishing());

        // from now on the new password is the old one
        PasswordManagerActivity again = open(main);
        submit(again, "123456", "333333");
        assertFalse(again.isFinishing());
        submit(again, "222222", "333333");
        assertTrue(again.isFinishing());
    }
}
