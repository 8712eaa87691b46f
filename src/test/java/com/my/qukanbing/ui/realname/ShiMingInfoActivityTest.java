package com.my.qukanbing.ui.realname;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.ui.common.UauthActivity;
import com.my.qukanbing.ui.si.SheBaoKaActivity;
import com.my.qukanbing.util.UserUtils;

import org.junit.Before;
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
 * A user without real name opens the social-security card, is sent to the real-name form and binds there.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiMingInfoActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Before
    public void resetServer() {
        QukanbingServer.start().reset();
    }

    /**
     * The seed's user 李四 (his social-security card not bound yet): 社保 tab → SheBaoKa → Uauth → (Nanning) the
     * real-name form, filled in (null: as the form shows his own name and number) and sent.
     */
    private static ShiMingInfoActivity submit(String name, String cardId) {
        JsonObject li = QukanbingServer.start().data().getAsJsonArray("users").get(1).getAsJsonObject();
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(li, User.class));
        City nanning = new City();
        nanning.setCityId("450100");
        nanning.setCity("南宁市");
        UserUtils.saveCity(RuntimeEnvironment.getApplication(), nanning);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        main.findViewById(R.id.btn_si).performClick();
        Launch.settle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.text_shebaoka).performClick();
        SheBaoKaActivity shebaoka = Robolectric.buildActivity(SheBaoKaActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Intent next = shadowOf(shebaoka).getNextStartedActivity();
        assertEquals(UauthActivity.class.getName(), next.getComponent().getClassName());
        UauthActivity uauth = Robolectric.buildActivity(UauthActivity.class, next).setup().get();
        uauth.findViewById(R.id.auth).performClick();
        next = shadowOf(uauth).getNextStartedActivity();
        assertEquals(ShiMingInfoActivity.class.getName(), next.getComponent().getClassName());

        ShiMingInfoActivity form = Robolectric.buildActivity(ShiMingInfoActivity.class, next).setup().get();
        if (name != null) {
            ((EditText) form.findViewById(R.id.name)).setText(name);
            ((EditText) form.findViewById(R.id.cardId)).setText(cardId);
        }
        form.findViewById(R.id.btn_confirm).performClick();
        Launch.settle();
        return form;
    }

    @Test
    public void theRegisteredPersonBecomesRealName() {
        ShiMingInfoActivity form = submit(null, null);

        assertEquals("450100199001011239", ((EditText) form.findViewById(R.id.cardId)).getText().toString());
        assertTrue(form.isFinishing());
        assertTrue(UserUtils.isRealname(form));
        assertEquals("NN0002", UserUtils.getUser(form).getRealUserInfo().getVisitcardNum());
    }

    @Test
    public void aNameTheRegistryDoesNotHoldIsRefused() {
        ShiMingInfoActivity form = submit("张四", "450400198506120029");

        assertFalse(form.isFinishing());
        assertFalse(UserUtils.isRealname(form));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("身份信息与社保登记不符"));
    }

    @Test
    public void anInvalidIdNumberIsNotSent() {
        ShiMingInfoActivity form = submit("张三", "450400198506120028");

        assertFalse(UserUtils.isRealname(form));
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
    }
}
