package com.my.qukanbing.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DomainUtilsTest {

    @Test
    public void chosenCityHostIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        Dao.getInstance("showCity").save(context, "accessUrl", "http://127.0.0.1:1/city/");
        assertEquals("http://127.0.0.1:1/city/", DomainUtils.getCityHost(context));
    }
}
