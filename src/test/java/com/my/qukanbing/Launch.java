package com.my.qukanbing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;
import standin.qukanbing.QukanbingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner: {@code mvn -q test -Dtest=Launch} launches the manifest's MAIN/LAUNCHER Activity under
 * Robolectric and prints the visible texts; {@code -Dactivity=<class>} starts another Activity;
 * {@code -Dclick=<view id name>} presses a view and prints the screen again and the next started Activity.
 * The app's backend stand-in is started first and the app pointed at it (before the Application is created).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @BeforeClass
    public static void startServers() throws Exception {
        QukanbingServer.start();
        standin.sm2.Sm2Server.start();
        standin.shield.ShieldCaServer.start();
        new standin.nanningauth.AuthSoapServer().start();
        standin.apistore.ApiStoreServer.start();
    }

    /**
     * Runs the main looper until the app's requests (OkGo) are answered and their callbacks have run.
     */
    public static void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (!name.isEmpty()) {
            intent = new Intent().setClassName(app, name);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                System.out.println("The manifest names no MAIN/LAUNCHER Activity yet: nothing to start.");
                return;
            }
        }
        String className = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(className + " is not in the build yet (see README, files left out of the build).");
            return;
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        print(activity);
        String click = System.getProperty("click", "");
        if (!click.isEmpty()) {
            int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view == null) {
                System.out.println("No view with id " + click + " on this screen.");
                return;
            }
            view.performClick();
            settle();
            print(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("Started: " + next.getComponent().getClassName() + " " + next.getExtras());
                Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity nextActivity = Robolectric.buildActivity(nextCls, next).setup().get();
                settle();
                print(nextActivity);
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String id = "";
                if (view.getId() != View.NO_ID) {
                    try {
                        id = view.getResources().getResourceEntryName(view.getId());
                    } catch (Exception ignored) {
                        id = String.valueOf(view.getId());
                    }
                }
                System.out.println("[" + id + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
