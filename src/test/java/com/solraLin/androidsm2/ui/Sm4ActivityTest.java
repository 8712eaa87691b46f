package com.solraLin.androidsm2.ui;

import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.solraLin.androidsm2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The SM4 demo screen: encrypt the text with the key, show the cipher, decrypt it back. */
@RunWith(RobolectricTestRunner.class)
public class Sm4ActivityTest {

    @Test
    public void encryptsAndDecryptsBack() {
        Sm4Activity activity = Robolectric.buildActivity(Sm4Activity.class).setup().get();
        assertEquals("对称加解密", ((TextView) activity.findViewById(R.id.common_title_msg)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit)).setText("住院费用明细：1280.50 元");
        ((EditText) activity.findViewById(R.id.edit2)).setText("1234567890abcdef");

        activity.findViewById(R.id.button_en).performClick();
        String cipher = ((TextView) activity.findViewById(R.id.text4)).getText().toString();
        assertEquals(48, Base64.decode(cipher, Base64.NO_PADDING | Base64.NO_WRAP).length);  // 32 字节明文 + 填充
        assertNotEquals("住院费用明细：1280.50 元", new String(Base64.decode(cipher, Base64.NO_PADDING | Base64.NO_WRAP)));

        activity.findViewById(R.id.button_de).performClick();
        assertEquals("住院费用明细：1280.50 元", ((TextView) activity.findViewById(R.id.text5)).getText().toString());
    }

    @Test
    public void decryptBeforeEncryptShowsNothing() {
        Sm4Activity activity = Robolectric.buildActivity(Sm4Activity.class).setup().get();
        activity.findViewById(R.id.button_de).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.text5)).getText().toString());
    }

    @Test
    public void decryptWithTheKeyClearedAfterEncryptShowsNothing() {
        Sm4Activity activity = Robolectric.buildActivity(Sm4Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit)).setText("住院费用明细：1280.50 元");
        ((EditText) activity.findViewById(R.id.edit2)).setText("1234567890abcdef");
        activity.findViewById(R.id.button_en).performClick();
        ((EditText) activity.findViewById(R.id.edit2)).setText("");

        activity.findViewById(R.id.button_de).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.text5)).getText().toString());
    }
}
