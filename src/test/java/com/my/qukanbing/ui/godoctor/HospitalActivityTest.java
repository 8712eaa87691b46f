package com.my.qukanbing.ui.godoctor;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.ui.mine.AttentionActivity;
import com.my.qukanbing.ui.mine.AttentionHospital;
import com.my.qukanbing.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start: the city's hospitals on the list and on the map, a hospital's page and profile, following
 * it, and its departments.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Before
    public void server() {
        QukanbingServer.start().reset();
    }

    private static Activity hospitals(MainActivity main) {
        main.findViewById(R.id.goyiyuan).performClick();
        return Screens.next(main);
    }

    @Test
    public void theCitysHospitalsOnTheListAndTheMapOpenTheirPageAndProfile() {
        MainActivity main = Screens.launch();
        Activity list = hospitals(main);
        ListView hospitals = (ListView) list.findViewById(R.id.listview_hospital);
        // the default city 梧州 has three hospitals in the stand-in's data; one is not open yet
        String rows = Screens.rows(hospitals);
        assertTrue(rows, rows.contains("梧州市人民医院") && rows.contains("梧州市红十字会医院") && rows.contains("梧州市中医医院"));
        assertFalse(rows, rows.contains("南宁"));
        Screens.row(hospitals, "梧州市中医医院");
        assertEquals("该医院暂未开通", ShadowToast.getTextOfLatestToast());

        // 地图: a marker for each hospital; a tap shows its card, the card opens its page
        list.findViewById(R.id.righttext).performClick();
        Activity map = Screens.next(list);
        List<String> marked = new ArrayList<>();
        Marker red = null;
        for (Marker marker : ((MapView) map.findViewById(R.id.bmapView)).getMap().getMarkers()) {
            Hospital h = (Hospital) marker.getExtraInfo().get("data");
            marked.add(h.getName());
            if (h.getHospitalId() == 102) {
                red = marker;
            }
        }
        assertEquals(3, marked.size());
        assertTrue(red.performClick());
        assertEquals(View.VISIBLE, map.findViewById(R.id.bjr_ctx).getVisibility());
        String card = Screens.text(map.findViewById(R.id.bjr_ctx));
        assertTrue(card, card.contains("梧州市红十字会医院") && card.contains("梧州市高地路3号"));
        map.findViewById(R.id.ll_item).performClick();
        Activity page = Screens.next(map);
        assertEquals("梧州市红十字会医院", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("三级甲等", ((TextView) page.findViewById(R.id.level)).getText().toString());

        page.findViewById(R.id.hospitalPhoto).performClick();
        Activity profile = Screens.next(page);
        String shown = Screens.text(profile);
        assertTrue(shown, shown.contains("梧州市高地路3号") && shown.contains("0774-2022001") && shown.contains("百年老院"));

        // following asks a signed-out user to sign in first
        page.findViewById(R.id.iffocus).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(application = Launch.Phone.class)
    public void onAPhoneWithAFixTheHospitalsAreMeasuredFromItNearestFirst() {
        String rows = Screens.rows((ListView) hospitals(Screens.launch()).findViewById(R.id.listview_hospital));
        assertTrue(rows, rows.matches("(?s)梧州市人民医院.*1\\.08km.*梧州市红十字会医院.*1\\.1km.*梧州市中医医院.*4\\.44km.*"));
    }

    private static AttentionHospital followedHospitals(MainActivity main) {
        Screens.tile(main, "我的关注");
        AttentionActivity attention = (AttentionActivity) Screens.next(main);
        attention.findViewById(R.id.channel2).performClick();
        Launch.settle();
        for (Fragment f : attention.getSupportFragmentManager().getFragments()) {
            if (f instanceof AttentionHospital) {
                return (AttentionHospital) f;
            }
        }
        throw new AssertionError("no AttentionHospital");
    }

    @Test
    public void aFollowedHospitalCountsAndIsListedUntilUnfollowedAndOpensItsDepartments() {
        Screens.signIn();
        MainActivity main = Screens.launch();
        Activity list = hospitals(main);
        Screens.row((ListView) list.findViewById(R.id.listview_hospital), "梧州市人民医院");
        Activity rooms = Screens.next(list);
        rooms.findViewById(R.id.go_home_doctor).performClick();
        Activity page = Screens.next(rooms);
        TextView followers = (TextView) page.findViewById(R.id.attentionNum);
        assertEquals("35", followers.getText().toString());

        page.findViewById(R.id.iffocus).performClick();
        Launch.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("36", followers.getText().toString());
        AttentionHospital followed = followedHospitals(main);
        ListView rows = (ListView) followed.getView().findViewById(R.id.hospital_list);
        assertTrue(Screens.rows(rows).contains("梧州市人民医院"));
        assertFalse(Screens.rows(rows).contains("梧州市红十字会医院"));

        // opened from 我的关注 its page shows it followed, one tap unfollows it there, and the list it goes back to no
        // longer has it
        Screens.row(rows, "梧州市人民医院");
        ShadowActivity.IntentForResult opened = shadowOf(followed.getActivity()).getNextStartedActivityForResult();
        Activity again = Robolectric.buildActivity(HospitalDetailActivity.class, opened.intent).setup().get();
        Launch.settle();
        assertEquals(1, again.findViewById(R.id.iffocus).getTag());
        again.findViewById(R.id.iffocus).performClick();
        Launch.settle();
        assertEquals("35", ((TextView) again.findViewById(R.id.attentionNum)).getText().toString());
        again.onBackPressed();
        shadowOf(followed.getActivity()).receiveResult(opened.intent, shadowOf(again).getResultCode(), null);
        Launch.settle();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, followed.getView().findViewById(R.id.ll_no_data).getVisibility());

        // 预约挂号: this hospital's departments, by the initial of their names
        page.findViewById(R.id.reservation).performClick();
        Activity departments = Screens.next(page);
        assertEquals("骨科\n神经内科\n心血管内科\n", departments(departments));
    }

    private static String departments(Activity rooms) {
        ListView list = (ListView) rooms.findViewById(R.id.select_room);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((com.my.qukanbing.bean.Department) list.getAdapter().getItem(i)).getName()).append('\n');
        }
        return sb.toString();
    }
}
