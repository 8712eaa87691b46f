package com.my.qukanbing.ui.shoppingmed;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.view.x5webview.WebTbsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 购药 tab → the pharmacy list → a pharmacy's page; by prescription (demo mode): 购药 tab → prescription list → the pharmacies filling the hospital's
 * prescriptions → the pharmacy's H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class GouChufangListActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @After
    public void reset() {
        Constants.demoModel = false;
        QukanbingServer.start().reset();
    }

    @Test
    public void thePharmaciesOfTheCityNearestFirstFoundByNameOpenTheirPage() {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.btn_shoppingmed).performClick();
        Launch.settle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_tolist).performClick();
        GouYaoListActivity pharmacies = (GouYaoListActivity) Screens.next(main);
        ListView list = (ListView) pharmacies.findViewById(R.id.listview);
        String rows = Screens.rows(list);
        assertTrue(rows, rows.startsWith("1.梧州大参林药店（新兴店）") && rows.contains("2.梧州老百姓大药房（大学路店）"));

        ((EditText) pharmacies.findViewById(R.id.search)).setText("大学路");
        Launch.settle();
        assertEquals(1, list.getAdapter().getCount());
        Screens.row(list, "老百姓");
        GouyaoDetailActivity shop = (GouyaoDetailActivity) Screens.next(pharmacies);
        assertEquals("梧州老百姓大药房（大学路店）", ((TextView) shop.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void aPrescriptionLeadsToThePharmaciesAndTheirShop() {
        Constants.demoModel = true;
        User user = new User();
        user.getUser().setUserId("10001");
        user.getUser().setMobileNo("13800000001");
        user.getUser().setBindFlag(1);
        user.getUser().setIsReal(1);
        user.getFamilyMember().setPatientName("张三");
        user.getFamilyMember().setCardId("450400198506120029");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        main.findViewById(R.id.btn_shoppingmed).performClick();
        Launch.settle();
        main.findViewById(R.id.rl_med).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GouChufangListActivity.class.getName(), next.getComponent().getClassName());

        GouChufangListActivity recipes = Robolectric.buildActivity(GouChufangListActivity.class, next).setup().get();
        Launch.settle();
        ExpandableListView list = (ExpandableListView) recipes.findViewById(R.id.expandableListView);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        group.findViewById(R.id.checkbox).performClick();
        recipes.findViewById(R.id.jiesuan).performClick();
        next = shadowOf(recipes).getNextStartedActivity();
        assertEquals(GouChufangShopListActivity.class.getName(), next.getComponent().getClassName());

        GouChufangShopListActivity shops = Robolectric.buildActivity(GouChufangShopListActivity.class, next).setup().get();
        Launch.settle();
        ListView listview = (ListView) shops.findViewById(R.id.listview);
        assertTrue(listview.getAdapter().getCount() > 0);
        View row = listview.getAdapter().getView(0, null, listview);
        assertTrue(((TextView) row.findViewById(R.id.name)).getText().toString().contains("梧州大参林药店"));
        listview.performItemClick(row, 0, 0);
        next = shadowOf(shops).getNextStartedActivity();
        assertEquals(WebTbsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains("yaodian/recipeLogin?") && next.getStringExtra("url").contains("s=501"));

        // searching a name no pharmacy with prescriptions has leaves none
        EditText search = (EditText) shops.findViewById(R.id.search);
        search.setText("老百姓");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Launch.settle();
        assertEquals(0, listview.getAdapter().getCount());
    }
}
