package com.my.qukanbing.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.Launch;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.DoctorTimes;
import com.my.qukanbing.bean.NumSource;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import okhttp3.Response;
import standin.qukanbing.QukanbingServer;

@org.robolectric.annotation.Config(application = com.my.qukanbing.app.BaseApplication.class)
@RunWith(RobolectricTestRunner.class)
public class AppointTimeDialogTest {
    private DoctorTimes.RegDoctorTimesEntity first, changed;

    @Test
    public void showsTheTimesTheServerHasForTheNumberSource() {
        QukanbingServer server = QukanbingServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        City city = new City();
        city.setCityId("450400");
        city.setCity("梧州市");
        city.setAccessUrl(server.hostUrl("wuzhou"));
        UserUtils.saveCity(activity, city);
        NumSource numSource = new NumSource();
        numSource.setSourceId("9001");
        numSource.setDoctorId("2001");
        numSource.setDepartmentId("1011");
        numSource.setHospitalId(101);
        numSource.setSourceDate(System.currentTimeMillis());

        // 上午号源
        AppointTimeDialog dialog = new AppointTimeDialog(activity, new AppointTimeDialog.TimeCallback() {
            public void firstLoad(DoctorTimes.RegDoctorTimesEntity bean) { first = bean; }
            public void changeTime(DoctorTimes.RegDoctorTimesEntity timeBean) { changed = timeBean; }
            public void onBefore(BaseRequest request) { }
            public void onFail(ResponseBean jsonBean) { }
            public void onError(Call call, Response response, Exception e) { }
            public void onAfter(String s, Exception e) { }
        }, numSource, 1);
        Launch.settle();
        assertEquals("08:00-08:30", first.getTimestypeNoName());

        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.select_list);
        assertEquals(3, list.getAdapter().getCount());
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        assertEquals("09:00-09:30", ((TextView) list.getChildAt(2).findViewById(R.id.daozhen)).getText().toString());
        shadowOf(list).performItemClick(2);

        assertEquals("09:00-09:30", changed.getTimestypeNoName());
        assertEquals("09:00-09:30", dialog.getTimebean().getTimestypeNoName());
    }
}
