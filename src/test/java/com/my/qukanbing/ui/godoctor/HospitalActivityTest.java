package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.Hospital;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3: the hospital list of the chosen city; an open hospital opens its departments.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalActivityTest {

    @Before
    public void server() {
        QukanbingServer.start().reset();
    }

    @Test
    public void listsTheCitysHospitalsAndOpensTheDepartmentsOfOne() {
        HospitalActivity activity = Robolectric.buildActivity(HospitalActivity.class).setup().get();
        Launch.settle();
        ListView list = (ListView) activity.findViewById(R.id.listview_hospital);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        int first = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Hospital) {
                names.add(((Hospital) item).getName());
                if (first < 0 && ((Hospital) item).getStatus() == 1) {
                    first = i;
                }
            }
        }
        // the default city 梧州 has three hospitals in the stand-in's data (one not open yet)
        assertEquals(3, names.size());
        list.performItemClick(null, first, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), started.getComponent().getClassName());
        Hospital chosen = (Hospital) adapter.getItem(first);
        assertEquals(chosen.getHospitalId(), started.getIntExtra("hospitalId", -1));
    }
}
