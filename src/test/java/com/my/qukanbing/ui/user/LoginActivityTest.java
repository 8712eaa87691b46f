package com.my.qukanbing.ui.user;

import android.widget.EditText;

import com.my.qukanbing.Launch;
import com.my.qukanbing.R;
import com.my.qukanbing.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J1: the user types the mobile number and password on the login screen and taps 登录.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() {
        QukanbingServer.start().reset();
    }

    @Test
    public void registeredUserLogsInAndAWrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText userName = (EditText) login.findViewById(R.id.userName);
        EditText paw = (EditText) login.findViewById(R.id.paw);

        userName.setText("13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        paw.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        Launch.settle();
        assertEquals("密码错误(102)", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        paw.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Launch.settle();
        assertTrue(login.isFinishing());
        assertEquals("10001", UserUtils.getUser(login).getUser().getUserId());
    }
}
