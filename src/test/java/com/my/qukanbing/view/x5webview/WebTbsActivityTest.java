package com.my.qukanbing.view.x5webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.my.qukanbing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebTbsActivityTest {

    private WebTbsActivity open(String url, String titlename) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebTbsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titlename", titlename);
        intent.putExtra("showtitle", true);
        return Robolectric.buildActivity(WebTbsActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheGivenUrlUnderItsTitle() {
        WebTbsActivity activity = open("http://app-host.example/more/protocol/register.html", "服务协议");

        WebView webview = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://app-host.example/more/protocol/register.html", shadowOf(webview).getLastLoadedUrl());
        assertEquals("服务协议", ((TextView) activity.findViewById(R.id.titletext)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_title).getVisibility());
        // a page not opened for a pharmacy cannot start a payment
        assertNull(shadowOf(webview).getJavascriptInterface("android"));
    }

    @Test
    public void withoutATitleThePageTitleIsShown() {
        WebTbsActivity activity = open("http://app-host.example/notice.html", "");

        WebView webview = (WebView) activity.findViewById(R.id.webview);
        shadowOf(webview).getWebChromeClient().onReceivedTitle(webview, "就诊须知");
        assertEquals("就诊须知", ((TextView) activity.findViewById(R.id.titletext)).getText().toString());
    }
}
