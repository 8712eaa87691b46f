package com.my.qukanbing.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.Launch;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.util.UserUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import okhttp3.Response;
import standin.qukanbing.QukanbingServer;

@RunWith(RobolectricTestRunner.class)
public class CityDialogTest {
    private City first, changed;

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Test
    public void theChosenCityReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        City current = new City();
        current.setCityId("450200");
        current.setCity("柳州市");
        UserUtils.saveCity(activity, current);

        CityDialog dialog = new CityDialog(activity, new CityDialog.CityCallback() {
            public void firstLoad(City city) { first = city; }
            public void changeCity(City city) { changed = city; }
            public void onBeforeCity(BaseRequest request) { }
            public void onFailCity(ResponseBean jsonBean) { }
            public void onErrorCity(Call call, Response response, Exception e) { }
            public void onAfterCity(String s, Exception e) { }
        });
        dialog.cityRequest();
        Launch.settle();
        // 已开通城市：南宁、柳州、梧州；当前城市柳州排在最前
        assertEquals("柳州市", first.getCity());

        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.select_list);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(2);

        assertEquals("梧州市", changed.getCity());
        assertNotNull(changed.getAccessUrl());
        assertEquals("梧州市", dialog.getCity().getCity());
        assertFalse(dialog.isShowing());
    }
}
