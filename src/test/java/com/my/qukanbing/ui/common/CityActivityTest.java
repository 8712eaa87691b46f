package com.my.qukanbing.ui.common;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.db.DatabaseHelper;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.util.UserUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The user picks another city on the city screen; the app then asks that city's server.
 */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Before
    public void server() {
        QukanbingServer.start().reset();
    }

    @Test
    public void aChosenCityIsTheOneAskedNext() {
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        Launch.settle();
        main.findViewById(R.id.location_ll).performClick();
        CityActivity cities = (CityActivity) Screens.next(main);
        ListView list = (ListView) cities.findViewById(R.id.select_city);
        // the list is on the screen beside its letter bar, its rows shown
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 0);

        Screens.row(list, "桂林市(暂未开通)");
        assertEquals("该城市未开通，敬请期待", ShadowToast.getTextOfLatestToast());
        assertFalse(cities.isFinishing());

        Screens.row(list, "南宁市(已覆盖)");
        assertTrue(cities.isFinishing());
        assertEquals("450100", UserUtils.getCity(main).getCityId());
        assertEquals(QukanbingServer.start().hostUrl("nanning") + "clientAction.do", RequestParams.getSubPlatformUrl());
        start.pause().resume(); // back on the start screen
        Launch.settle();
        // the start screen follows: the city's name and its server's recommended doctors
        assertEquals("南宁", ((TextView) main.findViewById(R.id.location)).getText().toString());
        String screen = Screens.text(main);
        assertTrue(screen, screen.contains("韦丽"));
        assertFalse(screen, screen.contains("李明华"));
    }

    @Test
    public void afterAnUpdateTheCitiesComeFromTheUpdatedDatabase() throws Exception {
        // the database an older version left: no cities yet
        String path = RuntimeEnvironment.getApplication().getDatabasePath("Clientdb2.db").getPath();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("DELETE FROM city");
        old.setVersion(31);
        old.close();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDataBase(); // the updated app's start

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        main.findViewById(R.id.location_ll).performClick();
        ListView list = (ListView) Screens.next(main).findViewById(R.id.select_city);
        String rows = Screens.rows(list);
        assertTrue(rows, rows.contains("桂林市"));
    }
}
