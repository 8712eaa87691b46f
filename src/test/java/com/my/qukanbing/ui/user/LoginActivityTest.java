package com.my.qukanbing.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.ui.mine.AttentionActivity;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start: a job that needs sign-in asks for it (the login screen's checks), and the signed-in user's
 * profile picture chosen from the album is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() {
        QukanbingServer.start().reset();
    }

    @Test
    public void aJobNeedingSignInAsksForItAndTheRightPasswordSignsIn() {
        MainActivity main = Screens.launch();
        Screens.tile(main, "我的关注");
        LoginActivity login = (LoginActivity) Screens.next(main);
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

        // signed in, the job opens
        Screens.tile(main, "我的关注");
        assertEquals(AttentionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSavedAccountDeletedFromTheTypedSuggestionsIsTheOneForgotten() {
        Dao.getInstance("used").save(RuntimeEnvironment.getApplication(), "used", "13800000001,13900000002");
        MainActivity main = Screens.launch();
        Screens.tile(main, "我的关注");
        LoginActivity login = (LoginActivity) Screens.next(main);
        ((EditText) login.findViewById(R.id.userName)).setText("139");
        ListView suggestions = (ListView) login.findViewById(R.id.drop_ls);
        suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.used_delete).performClick();
        login.onBackPressed();

        assertEquals("13800000001", Dao.getInstance("used").getData(login, "used"));
    }

    @Test
    public void theProfilePictureFromTheAlbumIsUploaded() throws Exception {
        Screens.signIn();
        MainActivity main = Screens.launch();
        main.findViewById(R.id.btn_mine).performClick();
        Launch.settle();
        main.findViewById(R.id.user_image).performClick();
        Activity profile = Screens.next(main);

        profile.findViewById(R.id.user_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_photo).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(profile.getCacheDir(), "album.jpg");
        byte[] bytes = "JFIF 头像".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Launch.settle();

        // the server keeps the picture under the URL it answered, which the user's photo now names
        String photo = UserUtils.getUser(main).getUser().getPhoto();
        assertTrue(photo, photo.startsWith("upload/head/10001_"));
        assertEquals(photo, QukanbingServer.start().data().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonObject("user").get("photo").getAsString());
        try (InputStream in = new URL(QukanbingServer.start().hostUrl(QukanbingServer.MAIN_HOST) + photo).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
