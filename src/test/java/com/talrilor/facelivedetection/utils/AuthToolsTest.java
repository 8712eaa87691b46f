package com.talrilor.facelivedetection.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.talrilor.facelivedetection.ui.Tool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import examples.CertHostActivity;
import standin.sm2.Sm2Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * talrilor's face identity check as a merchant app calls it (the example host) against the server stand-in. The
 * face capture (CTID) is answered as a person passing it: its own screen has its own test.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthToolsTest {

    private CertHostActivity host;

    @Before
    public void setUp() throws Exception {
        Sm2Server.start();
        host = Robolectric.buildActivity(CertHostActivity.class).setup().get();
    }

    @Test
    public void faceIdentityCheckPasses() {
        Tool tool = startTool();
        Intent capture = shadowOf(tool).getNextStartedActivityForResult().intent;
        assertEquals("1", capture.getBundleExtra("mSet").getString("mIsUpDown"));

        Bundle result = new Bundle();
        result.putBoolean("check_pass", true);
        result.putString("mBadReason", "000");
        result.putByteArray("pic_thumbnail", "JPEG thumbnail of the face".getBytes());
        result.putByteArray("encryption", "JPEG of the face".getBytes());
        shadowOf(tool).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", result));
        for (int i = 0; i < 1000 && !tool.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue(result(), result().contains("身份认证（talrilor）：通过 成功"));
    }

    @Test
    public void failedCaptureIsExplained() {
        Tool tool = startTool();
        Bundle result = new Bundle();
        result.putBoolean("check_pass", false);
        result.putString("mBadReason", "008");
        shadowOf(tool).receiveResult(shadowOf(tool).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", result));
        assertTrue(tool.isFinishing());
        assertTrue(result(), result().contains("身份认证（talrilor）：008 抱歉！超时"));
    }

    @Test
    public void cameraThatCannotOpenIsReported() {
        Tool tool = startTool();
        shadowOf(tool).receiveResult(shadowOf(tool).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(result(), result().contains("身份认证（talrilor）：103 打开相机失败"));
    }

    private Tool startTool() {
        host.findViewById(R.id.talrilor_auth).performClick();
        return Robolectric.buildActivity(Tool.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private String result() {
        return ((TextView) host.findViewById(R.id.result)).getText().toString();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            fail();
        }
    }
}
