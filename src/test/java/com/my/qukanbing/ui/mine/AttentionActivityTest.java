package com.my.qukanbing.ui.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A doctor followed from his page shows under 我的关注, and no longer once unfollowed.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Before
    public void server() {
        QukanbingServer.start().reset();
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String followedDoctors(MainActivity main) {
        Screens.tile(main, "我的关注");
        AttentionActivity attention = (AttentionActivity) Screens.next(main);
        return Screens.text(page(attention, AttentionDoctor.class));
    }

    @Test
    public void followedDoctorIsListedUntilUnfollowed() {
        Screens.signIn();
        MainActivity main = Screens.launch();
        assertFalse(followedDoctors(main).contains("李明华"));

        Screens.row((ListView) main.findViewById(R.id.listview_famousdoctor), "李明华");
        Activity doctor = Screens.next(main);
        doctor.findViewById(R.id.iffocus).performClick();
        Launch.settle();
        String followed = followedDoctors(main);
        assertTrue(followed, followed.contains("李明华") && followed.contains("共 1 位医生"));
        assertFalse(followed, followed.contains("暂无关注的医生"));
        assertFalse(followed, followed.contains("陈秀兰"));

        // pulling up for more keeps him listed; the hospital page lists no hospital: none followed
        Screens.tile(main, "我的关注");
        AttentionActivity attention = (AttentionActivity) Screens.next(main);
        for (Fragment f : attention.getSupportFragmentManager().getFragments()) {
            if (f instanceof AttentionDoctor) {
                ((AttentionDoctor) f).onBGARefreshLayoutBeginLoadingMore(null);
            }
        }
        Launch.settle();
        assertTrue(Screens.text(page(attention, AttentionDoctor.class)).contains("共 1 位医生"));
        attention.findViewById(R.id.channel2).performClick();
        Launch.settle();
        assertTrue(Screens.text(page(attention, AttentionHospital.class)).contains("暂无关注的医院"));

        doctor.findViewById(R.id.iffocus).performClick();
        Launch.settle();
        assertFalse(followedDoctors(main).contains("李明华"));
    }
}
