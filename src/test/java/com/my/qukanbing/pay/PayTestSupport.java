package com.my.qukanbing.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.MyGridViewBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.util.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import standin.qukanbing.QukanbingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the payment tests start from and do as the user: the backend stand-in back on its seed data with the seed user
 * signed in, the pay sheet, typing the pay password.
 */
public class PayTestSupport {

    public static final String PAY_PASSWORD = "123456";

    /** The backend stand-in on its seed data, the seed user (real-name, insurance card bound) signed in. */
    public static QukanbingServer signedIn() {
        QukanbingServer server = QukanbingServer.start();
        server.reset();
        Context app = RuntimeEnvironment.getApplication();
        JsonObject user = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        UserUtils.saveUser(app, new Gson().fromJson(user, User.class));
        return server;
    }

    /** The payment stand-in's seed data (pay-seed.json): what earlier screens got from the server. */
    public static JsonObject paySeed() {
        return seed("pay-seed.json");
    }

    /** A seed file of the backend stand-in. */
    public static JsonObject seed(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"),
                    "stubs/standin/qukanbing/" + name)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app started from its launcher, its requests answered. */
    public static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // what the start opened (the battery-optimisation request) is not part of the job
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** On the home tab: presses the menu item with this title; the Intent it starts. */
    public static Intent openFromHome(MainActivity main, String title) {
        GridView grid = grid(main.getWindow().getDecorView(), title);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((MyGridViewBean) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(null, i, i);
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    private static GridView grid(View view, String title) {
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof MyGridViewBean && title.equals(((MyGridViewBean) item).getTitle())) {
                    return grid;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the Activity a screen asked for with this Intent and lets its requests be answered. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen this one started, started. */
    public static <T extends Activity> T next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Runs the main looper until the app's requests are answered and their callbacks have run. */
    public static void settle() {
        Launch.settle();
    }

    /** Runs the main looper until done (e.g. the Alipay stand-in, which answers on its own thread, has answered). */
    public static void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!done.call() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pay sheet being shown, or null. */
    public static View paySheet() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.pay_submit) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** On the pay sheet: pay, type the password, confirm. */
    public static void payWithPassword(String password) {
        View sheet = paySheet();
        sheet.findViewById(R.id.pay_submit).performClick();
        ((EditText) sheet.findViewById(R.id.pay_password_edit)).setText(password);
        sheet.findViewById(R.id.pay_password_ok).performClick();
        settle();
    }
}
