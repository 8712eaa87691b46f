package com.my.qukanbing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.main.GoDoctorFragment;
import com.my.qukanbing.main.MineFragment;
import com.my.qukanbing.main.SiFragment;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.UserUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @After
    public void resetServer() {
        QukanbingServer.start().reset();
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String screenText(MainActivity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(android.view.View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void startsOnGoDoctorTabWithTheDefaultCityAndItsRecommendedDoctors() {
        MainActivity activity = launch();

        assertEquals("梧州", text(activity, R.id.location));
        assertEquals("450400", UserUtils.getCity(activity).getCityId());
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("李明华"));
        assertTrue(screen, screen.contains("陈秀兰"));
        assertFalse("not recommended", screen.contains("黄志强"));
        assertTrue(activity.findViewById(R.id.btn_godoctor).isSelected());
        // no location fix yet: no city prompt; the server's version is this one: no update offered
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aRecreatedStartShowsItsTabsAndRecommendedDoctorsAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Launch.settle();
        controller.recreate();
        Launch.settle();

        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.btn_godoctor).isSelected());
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("李明华"));
    }

    @Test
    public void startsWithTheSavedCityAndAsksItsServer() {
        City nanning = UserUtils.getDefaultCity(RuntimeEnvironment.getApplication());
        nanning.setCityId("450100");
        nanning.setCity("南宁市");
        nanning.setAccessUrl(QukanbingServer.start().hostUrl("nanning"));
        UserUtils.saveCity(RuntimeEnvironment.getApplication(), nanning);

        MainActivity activity = launch();

        assertEquals("南宁", text(activity, R.id.location));
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("韦丽"));
        assertFalse(screen, screen.contains("李明华"));
    }

    @Test
    public void theFiveTabsSwitch() {
        MainActivity activity = launch();
        int[] tabs = {R.id.btn_shoppingmed, R.id.btn_si, R.id.btn_healthy, R.id.btn_mine, R.id.btn_godoctor};
        String[] shown = {"ShoppingMedFragment", "SiFragment", "FindFragment", "MineFragment", "GoDoctorFragment"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Launch.settle();
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            int visible = 0;
            for (Fragment f : fragments) {
                if (f.isVisible()) {
                    visible++;
                    assertEquals(shown[i], f.getClass().getSimpleName());
                }
            }
            assertEquals(1, visible);
            assertTrue(activity.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void aNewerServerVersionOffersTheUpdate() {
        JsonObject version = QukanbingServer.start().data().getAsJsonObject("version");
        version.addProperty("versionno", "1.1");
        version.addProperty("versiondesc", "新增电子社保卡");

        launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("新增电子社保卡", shadowOf(dialog).getMessage().toString());
        assertEquals("马上更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void theUpdateDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        QukanbingServer.start().data().getAsJsonObject("version").addProperty("versionno", "1.1");
        MainActivity activity = launch();

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("qukanbing 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForcedUpdateOffersOnlyTheUpdate() {
        JsonObject version = QukanbingServer.start().data().getAsJsonObject("version");
        version.addProperty("versionno", "2.0");
        version.addProperty("versiontype", "1");

        launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("马上更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void aLocationInAnotherCityOffersTheSwitchToIt() {
        BaseApplication.getBaseApplication().getLocation().setCity("南宁市");
        MainActivity activity = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("定位为南宁市，是否切换？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();

        City city = UserUtils.getCity(activity);
        assertEquals("450100", city.getCityId());
        assertEquals(QukanbingServer.start().hostUrl("nanning"), city.getAccessUrl());
    }

    @Test
    public void aLocationInACityNotYetOpenIsRefused() {
        BaseApplication.getBaseApplication().getLocation().setCity("桂林市");
        MainActivity activity = launch();

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();

        assertEquals("该城市暂未开通，敬请期待！", ShadowToast.getTextOfLatestToast());
        assertEquals("450400", UserUtils.getCity(activity).getCityId());
    }

    @Test
    public void aRealNameUserGetsTheQrCode() {
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), seedUser(1));

        launch();

        String code = Dao.getInstance("user").getString(RuntimeEnvironment.getApplication(), "code");
        assertTrue("code " + code, code != null && code.matches("\\d{6}"));
    }

    @Test
    public void aUserWhoIsNotRealNameGetsNoQrCode() {
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), seedUser(0));

        MainActivity activity = launch();

        assertTrue(Dao.getInstance("user").getString(activity, "code") == null
                || Dao.getInstance("user").getString(activity, "code").isEmpty());
        // the tip bar asks to complete the identity
        assertEquals("亲~，您还没有完善身份信息哦~", text(activity, R.id.message));
    }

    /** The seed's user 10001, real-name (bindFlag 1) or only logged in. */
    private static User seedUser(int bindFlag) {
        User user = new User();
        user.getUser().setUserId("10001");
        user.getUser().setMobileNo("13800000001");
        user.getUser().setBindFlag(bindFlag);
        user.getUser().setIsReal(bindFlag);
        user.getFamilyMember().setPatientName("张三");
        user.getFamilyMember().setCardId("450400198506120029");
        return user;
    }
}
