package com.my.qukanbing.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.belriza.android.nanningauth.sdk.ui.VerifyInputActivity;
import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.MyGridViewBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.ui.common.CityActivity;
import com.my.qukanbing.util.UserUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.qukanbing.QukanbingServer;

/** In 南宁 the SI tab's menu item "社保网络认证" opens the nanningauth flow for the user's ID card. */
@RunWith(RobolectricTestRunner.class)
public class SiAuthTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Test
    public void menuItemOpensTheAuthFlowForTheUsersCard() {
        User user = new User();
        user.getUser().setUserId("10001");
        user.getUser().setMobileNo("13800000001");
        user.getUser().setBindFlag(1);
        user.getUser().setIsReal(1);
        user.getFamilyMember().setPatientName("张三");
        user.getFamilyMember().setCardId("450102198001011234");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        Launch.settle();
        // the city whose insurance services include it: 南宁
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.location_ll).performClick();
        main.pause();
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Launch.settle();
        ListView list = (ListView) cities.findViewById(R.id.select_city);
        GridView released = (GridView) list.getAdapter().getView(1, null, list).findViewById(R.id.gridview_d);
        for (int i = 0; i < released.getAdapter().getCount(); i++) {
            if ("南宁市".equals(((City) released.getAdapter().getItem(i)).getCity())) {
                released.performItemClick(null, i, i);
            }
        }
        Launch.settle();
        assertEquals("450100", UserUtils.getCity(activity).getCityId());
        main.resume();
        Launch.settle();
        activity.findViewById(R.id.btn_si).performClick();
        Launch.settle();
        GridView grid = findAuthGrid(activity.getWindow().getDecorView());
        assertNotNull("no grid holds 社保网络认证", grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("社保网络认证".equals(((MyGridViewBean) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(null, i, i);
            }
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("450102198001011234", next.getStringExtra(VerifyInputActivity.EXTRA_ID_CARD));
    }

    private static GridView findAuthGrid(View view) {
        if (view instanceof GridView && view.isShown()) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof MyGridViewBean && "社保网络认证".equals(((MyGridViewBean) item).getTitle())) {
                    return grid;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findAuthGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
