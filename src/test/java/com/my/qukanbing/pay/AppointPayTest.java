package com.my.qukanbing.pay;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.DoctorTimes;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.NumSource;
import com.my.qukanbing.pay.appoint.AppointSuccessNoPreActivity;
import com.my.qukanbing.ui.godoctor.AppointConfirmActivity;
import com.my.qukanbing.ui.godoctor.AppointListDetailsActivity;
import com.my.qukanbing.ui.mine.MedicalRecordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.qukanbing.QukanbingServer;

import static com.my.qukanbing.pay.PayTestSupport.PAY_PASSWORD;
import static com.my.qukanbing.pay.PayTestSupport.paySeed;
import static com.my.qukanbing.pay.PayTestSupport.payWithPassword;
import static com.my.qukanbing.pay.PayTestSupport.settle;
import static com.my.qukanbing.pay.PayTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking paid by insurance at a hospital without pre-settlement (J6), then the booking in my medical records (J7):
 * the number source is taken and the appointment shows as booked.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointPayTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Test
    public void bookingPaidByInsuranceIsTakenAndListed() {
        QukanbingServer server = signedIn();
        JsonObject seed = paySeed();
        NumSource numSource = new NumSource();
        numSource.setSourceId("9001");
        numSource.setConsultationFee(15.0);
        DoctorTimes.RegDoctorTimesEntity time = new DoctorTimes.RegDoctorTimesEntity();
        time.setTimestypeNo("2");
        time.setTimestypeNoName("08:30~09:00");
        time.setProCode("P01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointConfirmActivity.class);
        intent.putExtra("hospital", new Gson().fromJson(seed.getAsJsonArray("hospitals").get(0), Hospital.class));
        intent.putExtra("numSource", numSource);
        intent.putExtra("timebean", time);
        intent.putExtra("timestypeNo", "2");
        intent.putExtra("numSourceTime", 1);
        intent.putExtra("regType", 0);
        AppointConfirmActivity confirm = Robolectric.buildActivity(AppointConfirmActivity.class, intent).setup().get();
        confirm.findViewById(R.id.pay).performClick();
        settle();
        payWithPassword(PAY_PASSWORD);
        Intent result = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AppointSuccessNoPreActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(10.5, result.getDoubleExtra("overMoney", 0), 0.001);
        assertEquals(4.5, result.getDoubleExtra("payMoney", 0), 0.001);
        // the last number of the source is taken
        assertEquals(0, server.data().getAsJsonArray("numSources").get(0).getAsJsonObject().get("leaveNum").getAsInt());

        MedicalRecordActivity records = Robolectric.buildActivity(MedicalRecordActivity.class).setup().get();
        settle();
        ListView list = (ListView) records.findViewById(R.id.ll_medical_record);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("预约成功", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(AppointListDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(result.getStringExtra("registerRecordId"), detail.getStringExtra("registerRecordId"));
    }
}
