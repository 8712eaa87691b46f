package com.my.qukanbing.ui.saoyisao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-name user scans a QR code (a picture chosen, no camera here) and sees its text with the button for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SaoyisaoActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Before
    public void server() {
        QukanbingServer.start().reset();
    }

    /** A PNG of the QR code of this text. */
    private static Uri picture(String name, String text) throws Exception {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    private static void choose(Activity scan, Uri picture) {
        scan.findViewById(R.id.select_picture).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(scan).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Launch.settle();
    }

    /** What the result screen the scan started shows (its dialog). */
    private static String result(Activity scan) {
        Screens.next(scan);
        return Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aScannedCodeShowsItsText() throws Exception {
        Screens.signIn();
        MainActivity main = Screens.launch();
        main.findViewById(R.id.btn_si).performClick();
        Launch.settle();
        main.findViewById(R.id.text_saoyisao).performClick();
        Activity scan = Screens.next(main);

        choose(scan, picture("blank.png", null));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        // a text: shown on the result screen, the button that shows it left on the scan screen
        choose(scan, picture("code.png", "WZSB-450400-0001"));
        assertTrue(result(scan).contains("WZSB-450400-0001"));
        Button button = (Button) ((ViewGroup) scan.findViewById(R.id.result_buttons)).getChildAt(0);
        assertEquals("显示内容", button.getText().toString());
        button.performClick();
        assertEquals("WZSB-450400-0001", ShadowToast.getTextOfLatestToast());

        // a link: its button opens it
        choose(scan, picture("link.png", "https://www.example.com/wzsb"));
        assertTrue(result(scan).contains("https://www.example.com/wzsb"));
        button = (Button) ((ViewGroup) scan.findViewById(R.id.result_buttons)).getChildAt(0);
        assertEquals("打开链接", button.getText().toString());
        button.performClick();
        Intent link = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/wzsb", link.getDataString());

        // a picture without a code leaves no button of the scan before
        choose(scan, picture("blank.png", null));
        assertEquals(0, ((ViewGroup) scan.findViewById(R.id.result_buttons)).getChildCount());
    }
}
