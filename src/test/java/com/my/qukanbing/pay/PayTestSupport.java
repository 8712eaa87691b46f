package com.my.qukanbing.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.qukanbing.Launch;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.util.UserUtils;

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
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"),
                    "stubs/standin/qukanbing/pay-seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
