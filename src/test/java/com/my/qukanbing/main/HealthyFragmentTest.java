package com.my.qukanbing.main;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;

/**
 * The old insurance-products tab. MainActivity no longer shows it (its tab is FindFragment), so the fragment is
 * hosted on its own; it lists the insurance products on sale (HospitalProductSearch hqType 10).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthyFragmentTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Test
    public void listsTheInsuranceProductsOnly() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HealthyFragment fragment = new HealthyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Launch.settle();

        ListView list = (ListView) fragment.getView().findViewById(R.id.listview_baoxian);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("惠桂保城市定制医疗险", ((TextView) row.findViewById(R.id.hpName)).getText().toString());
        assertEquals("69元", ((TextView) row.findViewById(R.id.hpPrice)).getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.empty1).getVisibility());
    }
}
