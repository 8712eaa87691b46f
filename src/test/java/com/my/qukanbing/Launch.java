package com.my.qukanbing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.my.qukanbing.app.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Dispatcher;
import standin.qukanbing.QukanbingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner: {@code mvn -q test -Dtest=Launch} launches the manifest's MAIN/LAUNCHER Activity under
 * Robolectric on a phone screen and prints the texts a user sees; {@code -Dactivity=<class>} starts another Activity;
 * {@code -Dclick=<id>[,<id>...]} presses each view (by id name, or by its text where a screen gives it no id) in turn
 * on the Activity on top and prints the screen again and the next started Activity. The stand-in servers are started first and the app pointed at them (before the Application
 * is created); the phone has an IMEI, as the phones the shield SDK was written for have, and, as a phone in 梧州 has,
 * the location permission the manifest declares and a network fix (see {@link Phone}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", application = Launch.Phone.class)
public class Launch {

    /** The app on the runner's phone: location granted before the app starts, then one network fix near 新兴一路, 梧州. */
    public static class Phone extends BaseApplication {
        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            super.onCreate();
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(23.4800);
            fix.setLongitude(111.2900);
            fix.setAccuracy(30);
            shadowOf((LocationManager) getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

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
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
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
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            System.out.println(className + " is not in the build yet (see README, files left out of the build).");
            return;
        }
        List<Activity> shown = new ArrayList<Activity>();
        show(shown, intent);
        for (String click : System.getProperty("click", "").split(",")) {
            if (click.trim().isEmpty()) {
                continue;
            }
            Activity top = top(shown);
            int id = app.getResources().getIdentifier(click.trim(), "id", app.getPackageName());
            View view = id == 0 ? find(top.getWindow().getDecorView(), click.trim()) : top.findViewById(id);
            if (view == null) {
                System.out.println("No view with id " + click + " on this screen.");
                return;
            }
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            System.out.println("-- press " + click.trim());
            press(view);
            settle(before);
            print(top(shown));
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("Started: " + next.getComponent().getClassName() + " " + next.getExtras());
                show(shown, next);
            }
        }
    }

    /** The Activity on top: the last shown that is not finishing (the first is always kept). */
    private static Activity top(List<Activity> shown) {
        while (shown.size() > 1 && shown.get(shown.size() - 1).isFinishing()) {
            shown.remove(shown.size() - 1);
        }
        return shown.get(shown.size() - 1);
    }

    /** Creates and shows the Activity of this intent, waits for its requests and prints what is on top then. */
    private static void show(List<Activity> shown, Intent intent) throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(before);
        shown.add(activity);
        print(top(shown));
    }

    /**
     * Runs the main looper until the requests of the app (OkGo), of the shield SDK (okhttputils), of the face
     * check (lzy okhttputils) and of the SM2 module (Retrofit on rx's io threads) are answered, and the worker threads
     * started since {@code before} have ended.
     */
    private static void settle(Set<Thread> before) {
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            settle();
            quiet = busy(before) ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean busy(Set<Thread> before) {
        for (Dispatcher dispatcher : new Dispatcher[]{
                com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils.getInstance().getOkHttpClient().dispatcher(),
                com.lzy.okhttputils.OkHttpUtils.getInstance().getOkHttpClient().dispatcher()}) {
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                return true;
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.isAlive() && thread.getName().startsWith("Thread-")
                    || thread.getName().startsWith("RxIoScheduler") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    /** A finger on this view: a text in a list's or grid's row (which does not take the press itself) presses the row. */
    private static void press(View view) {
        for (View row = view; !view.isClickable() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** The view showing this text, for the screens that give their buttons no id (the shield SDK's, the grids' tiles). */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the texts (or, where empty, the hints) of the views a user sees (or scrolls to): shown and with a size. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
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
