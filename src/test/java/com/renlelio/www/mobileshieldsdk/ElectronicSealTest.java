package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renlelio.www.mobileshieldsdk.activity.HandwriteSignActivity;
import com.renlelio.www.mobileshieldsdk.activity.InputPinActivity;
import com.renlelio.www.mobileshieldsdk.activity.LinePathView;
import com.renlelio.www.mobileshieldsdk.interfaces.ElectronicSignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * PDF e-seal: the user writes a signature on HandwriteSignActivity and enters the PIN, the CA server stamps the seal
 * into the PDF, and verifies it later; a changed document no longer verifies. Business 1005 (RSA certificates, the
 * SDK signs the seal digest with RSA).
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronicSealTest extends ShieldSdkTestBase {

	/** the app's screen holding the PDF (the e-seal overloads cast it to ElectronicSignResultVo) */
	public static class PdfHost extends Host implements ElectronicSignResultVo {
		final List<ElectronicSignResult> seals = new ArrayList<ElectronicSignResult>();

		@Override
		public void electronicSignCallback(ElectronicSignResult result) {
			seals.add(result);
		}
	}

	@Test
	public void theSealedPdfVerifiesAndAChangedOneNot() throws Exception {
		host();
		PdfHost host = Robolectric.buildActivity(PdfHost.class).setup().get();
		issueCert(host, "fengqi", "1005", "冯七", "450102199001013333");
		byte[] pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n(甲方签字：) Tj\n%%EOF\n".getBytes("UTF-8");

		ShieldSDK.getInstance(host).generateElectronicSign("fengqi", "1005", "甲方签字", 0, 0, "1", "1", "1", pdf, "pdf",
				301, 101);
		HandwriteSignActivity pad = nextScreen(host, HandwriteSignActivity.class);
		draw(find(pad.getWindow().getDecorView(), LinePathView.class));
		View save = (View) field(pad, "ib_save");
		save.performClick();
		InputPinActivity keypad = nextScreen(host, InputPinActivity.class);
		for (char c : "123456".toCharArray()) {
			click(keypad, String.valueOf(c));
		}
		waitFor(() -> !host.seals.isEmpty());
		ElectronicSignResult sealed = host.seals.get(0);
		assertEquals(sealed.getResultDesc(), "0", sealed.getResultCode());
		byte[] stamped = sealed.getElecSign();
		assertTrue(new String(stamped, "UTF-8").startsWith(new String(pdf, "UTF-8")));

		ShieldSDK.getInstance(host).verifyElectronicSign("fengqi", "1005", stamped, 301, 101);
		waitFor(() -> host.seals.size() > 1);
		assertEquals("pdf签章验签成功", host.seals.get(1).getResultDesc());

		byte[] changed = new String(stamped, "UTF-8").replace("甲方", "乙方").getBytes("UTF-8");
		ShieldSDK.getInstance(host).verifyElectronicSign("fengqi", "1005", changed, 301, 101);
		waitFor(() -> host.seals.size() > 2);
		assertEquals("参数错误(PDF文档已篡改)", host.seals.get(2).getResultDesc());
	}

	/** a stroke across the pad */
	private static void draw(View pad) {
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int i = 1; i <= 10; i++) {
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 5, 0));
		}
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 160, 60, 0));
	}

	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
