package com.my.qukanbing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.my.qukanbing.bean.MyGridViewBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.util.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests do as the user from the app's start: launch MainActivity, press a tile, follow the Activity a
 * screen started, read what a screen shows.
 */
public class Screens {

    /** The seed's user 10001 (real-name) signed in, as Login stored it. */
    public static User signIn() {
        JsonObject user = QukanbingServer.start().data().getAsJsonArray("users").get(0).getAsJsonObject();
        User u = new Gson().fromJson(user, User.class);
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), u);
        return u;
    }

    /** The launcher, its first requests answered. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        return activity;
    }

    /** The Activity this one started last, created and shown, its requests answered. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Launch.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses the tile with this title in the grids (GoDoctorFragment, SiFragment) of the screen. */
    public static void tile(Activity activity, String title) {
        AdapterView<?> grid = tileGrid(activity.getWindow().getDecorView(), title);
        assertNotNull("no tile " + title, grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((MyGridViewBean) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(null, i, i);
            }
        }
        Launch.settle();
    }

    private static AdapterView<?> tileGrid(View view, String title) {
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof MyGridViewBean && title.equals(((MyGridViewBean) item).getTitle())) {
                    return list;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = tileGrid(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the row of a list that shows this text; returns its item. */
    public static Object row(AdapterView<?> list, String shown) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list)).contains(shown)) {
                Object item = list.getAdapter().getItem(i);
                list.performItemClick(null, i, i);
                Launch.settle();
                return item;
            }
        }
        throw new AssertionError("no row " + shown + " in " + rows(list));
    }

    /** The texts of a list's rows, one row a line. */
    public static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(text(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
        }
        return sb.toString();
    }

    /** The texts shown on a screen (or in a view), one a line. */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
