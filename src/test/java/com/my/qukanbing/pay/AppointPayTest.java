package com.my.qukanbing.pay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.DoctorBean;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.pay.appoint.AppointSuccessNoPreActivity;
import com.my.qukanbing.ui.godoctor.AppointActivity;
import com.my.qukanbing.ui.godoctor.AppointConfirmActivity;
import com.my.qukanbing.ui.godoctor.AppointListActivity;
import com.my.qukanbing.ui.godoctor.AppointListDetailsActivity;
import com.my.qukanbing.ui.familyMember.SwitchFamilyMemberActivity;
import com.my.qukanbing.ui.godoctor.DoctorDetailActivity;
import com.my.qukanbing.ui.mine.MedicalRecordActivity;
import com.my.qukanbing.util.Dao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.concurrent.Callable;

import standin.qukanbing.QukanbingServer;

import static com.my.qukanbing.pay.PayTestSupport.PAY_PASSWORD;
import static com.my.qukanbing.pay.PayTestSupport.home;
import static com.my.qukanbing.pay.PayTestSupport.next;
import static com.my.qukanbing.pay.PayTestSupport.openFromHome;
import static com.my.qukanbing.pay.PayTestSupport.paySheet;
import static com.my.qukanbing.pay.PayTestSupport.payWithPassword;
import static com.my.qukanbing.pay.PayTestSupport.settle;
import static com.my.qukanbing.pay.PayTestSupport.signedIn;
import static com.my.qukanbing.pay.PayTestSupport.start;
import static com.my.qukanbing.pay.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking a number source from a recommended doctor on the home screen: paid at the hospital, by Alipay, by
 * insurance at a hospital without pre-settlement (the pay sheet's list of the user's bank cards), for a family member
 * chosen on the booking screen; my appointments and medical records: a booked number is taken and listed, a
 * cancelled one is given back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppointPayTest {

    QukanbingServer server;

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    /** From the launcher: the recommended doctor, the morning of his first day with numbers, its first time. */
    private static AppointActivity bookingScreen(String doctorName) {
        MainActivity main = home();
        ListView doctors = (ListView) main.findViewById(R.id.listview_famousdoctor);
        for (int i = 0; i < doctors.getAdapter().getCount(); i++) {
            if (doctorName.equals(((DoctorBean) doctors.getAdapter().getItem(i)).getName())) {
                doctors.performItemClick(null, i, i);
            }
        }
        DoctorDetailActivity doctor = next(main);
        ListView sources = (ListView) doctor.findViewById(R.id.haoyuaninfo);
        // on the phone's screen the first day's morning is shown, and pressed where the user sees it
        View morning = sources.getChildCount() == 0 ? null : sources.getChildAt(0).findViewById(R.id.morning);
        assertTrue("no time shown on the doctor page", morning != null && morning.isShown() && morning.getHeight() > 0);
        morning.performClick();
        AppointActivity appoint = next(doctor);
        appoint.findViewById(R.id.times).performClick();
        settle();
        return appoint;
    }

    private static void submit(AppointActivity appoint, int payType) {
        appoint.findViewById(payType).performClick();
        appoint.findViewById(R.id.submit).performClick();
        settle();
    }

    /** Numbers left in a source: on the server, or in the seed before the server was asked anything. */
    private int leaveNum(String sourceId) {
        JsonObject data = server.data().has("numSources") ? server.data() : PayTestSupport.seed("hospital-seed.json");
        for (JsonElement n : data.getAsJsonArray("numSources")) {
            if (n.getAsJsonObject().get("sourceId").getAsString().equals(sourceId)) {
                return n.getAsJsonObject().get("leaveNum").getAsInt();
            }
        }
        return -1;
    }

    private JsonObject record(String registerRecordId) {
        for (JsonElement r : server.data().getAsJsonArray("registerRecords")) {
            if (r.getAsJsonObject().get("registerRecordId").getAsString().equals(registerRecordId)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bookedToPayAtTheHospitalThenCancelledFromMyAppointments() {
        server = signedIn();
        int left = leaveNum("9001");
        // 我的挂号 without any appointment: the city's hospitals are recommended
        ListView rows = (ListView) start(openFromHome(home(), "我的挂号")).findViewById(R.id.listview_hospital);
        assertTrue(rows.getAdapter().getItem(rows.getHeaderViewsCount()) instanceof Hospital);

        AppointActivity appoint = bookingScreen("李明华");
        submit(appoint, R.id.goh);
        AppointListDetailsActivity booked = next(appoint);
        assertEquals("预约成功", text(booked, R.id.yyState));
        assertEquals("到医院支付", text(booked, R.id.zffs));
        assertEquals(left - 1, leaveNum("9001"));

        // 我的挂号 → the booking → 取消预约
        MainActivity main = home();
        AppointListActivity list = start(openFromHome(main, "我的挂号"));
        rows = (ListView) list.findViewById(R.id.listview_hospital);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("预约成功", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        rows.performItemClick(row, 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        com.my.qukanbing.ui.order.AppointListDetailsActivity detail = start(detailIntent);
        assertEquals("取消预约", text(detail, R.id.pay));
        detail.findViewById(R.id.pay).performClick();
        settle();
        assertTrue(detail.isFinishing());
        assertEquals(9, record(detailIntent.getStringExtra("registerRecordId")).get("appoinstate").getAsInt());
        assertEquals(left, leaveNum("9001"));
        // back on the list, refreshed: the appointment is cancelled
        shadowOf(list).receiveResult(detailIntent, android.app.Activity.RESULT_OK, null);
        settle();
        row = rows.getAdapter().getView(0, null, rows);
        assertEquals("预约已取消", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("预约已取消", text(start(detailIntent), R.id.yyState));
    }

    @Test
    public void loadingMoreAppointmentsAddsTheLastPageBelowTheFirst() {
        server = signedIn();
        submit(bookingScreen("李明华"), R.id.goh);
        // twelve coming appointments: a page of ten, then two
        JsonArray records = server.data().getAsJsonArray("registerRecords");
        JsonObject booked = records.get(records.size() - 1).getAsJsonObject();
        for (int i = 1; i < 12; i++) {
            JsonObject copy = booked.deepCopy();
            copy.addProperty("registerRecordId", booked.get("registerRecordId").getAsString() + i);
            records.add(copy);
        }
        AppointListActivity list = start(openFromHome(home(), "我的挂号"));
        ListView rows = (ListView) list.findViewById(R.id.listview_hospital);
        assertEquals(10, rows.getCount());
        list.onBGARefreshLayoutBeginLoadingMore(null);
        settle();
        assertEquals(12, rows.getCount());
    }

    @Test
    public void alipayBookingIsBookedOnlyOnceTheWalletPays() {
        server = signedIn();
        final AppointActivity appoint = bookingScreen("李明华");
        ShadowToast.reset();
        submit(appoint, R.id.goz);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(appoint).getNextStartedActivity());
        JsonObject unpaid = server.data().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(0, unpaid.get("processState").getAsInt());
        assertEquals(0, record(unpaid.get("objectId").getAsString()).get("appoinstate").getAsInt());

        PayTask.payNext();
        submit(appoint, R.id.goz);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(appoint).peekNextStartedActivity() != null;
            }
        });
        AppointSuccessNoPreActivity paid = next(appoint);
        JsonObject order = server.data().getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals(1, order.get("processState").getAsInt());
        // 查看订单 opens the appointment, booked
        paid.findViewById(R.id.btn_see_order).performClick();
        AppointListDetailsActivity detail = next(paid);
        assertEquals(order.get("objectId").getAsString(), detail.getIntent().getStringExtra("registerRecordId"));
        assertEquals("预约成功", text(detail, R.id.yyState));
        assertEquals("支付宝", text(detail, R.id.zffs));
    }

    @Test
    public void bookingPaidByInsuranceIsTakenAndListed() {
        server = signedIn();
        int left = leaveNum("9004");
        // 陈秀兰 sees patients at 梧州市红十字会医院, which settles insurance without pre-settlement
        AppointActivity appoint = bookingScreen("陈秀兰");
        submit(appoint, R.id.goyibao);
        AppointConfirmActivity confirm = next(appoint);
        confirm.findViewById(R.id.pay).performClick();
        settle();
        payWithPassword(PAY_PASSWORD);
        Intent result = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AppointSuccessNoPreActivity.class.getName(), result.getComponent().getClassName());
        // 10.00, class A: pooled fund 7.00, personal account 3.00
        assertEquals(7.0, result.getDoubleExtra("overMoney", 0), 0.001);
        assertEquals(3.0, result.getDoubleExtra("payMoney", 0), 0.001);
        assertEquals(left - 1, leaveNum("9004"));

        // 我的 → 我的病历 (the user has seen the tab's guide before)
        Dao.getInstance(Dao.guideKey).save(RuntimeEnvironment.getApplication(), "msg", "1");
        MainActivity main = home();
        main.findViewById(R.id.btn_mine).performClick();
        settle();
        main.findViewById(R.id.my_medical_record).performClick();
        MedicalRecordActivity records = next(main);
        ListView list = (ListView) records.findViewById(R.id.ll_medical_record);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("预约成功", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(AppointListDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(result.getStringExtra("registerRecordId"), detail.getStringExtra("registerRecordId"));
        assertEquals("医保支付", text(start(detail), R.id.zffs));
    }

    @Test
    public void bookedForTheFamilyMemberChosen() {
        server = signedIn();
        JsonObject member = new JsonObject();
        member.addProperty("id", 101);
        member.addProperty("isMain", 0);
        member.addProperty("patientName", "张小明");
        member.addProperty("cardId", "450400201003150016");
        member.addProperty("mobile", "13800000009");
        member.addProperty("relation", "子女");
        JsonArray members = new JsonArray();
        members.add(member);
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().add("members", members);

        AppointActivity appoint = bookingScreen("李明华");
        assertEquals("主任医师", text(appoint, R.id.type));
        assertEquals("张三", text(appoint, R.id.people));
        appoint.findViewById(R.id.btn_switch_member).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(appoint).getNextStartedActivityForResult();
        SwitchFamilyMemberActivity chooser = start(asked.intent);
        ListView list = (ListView) chooser.findViewById(R.id.ll_member);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(chooser.isFinishing());
        shadowOf(appoint).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("张小明", text(appoint, R.id.people));
        // insurance pays only for the user himself
        assertEquals(View.GONE, appoint.findViewById(R.id.goyibao).getVisibility());

        submit(appoint, R.id.goh);
        AppointListDetailsActivity booked = next(appoint);
        JsonObject record = record(booked.getIntent().getStringExtra("registerRecordId"));
        assertEquals("张小明", record.get("patientName").getAsString());
        assertEquals("450400201003150016", record.get("cardId").getAsString());
        assertEquals("13800000009", record.get("mobileNo").getAsString());
        // the page shows the member: his id among the user's patients, sex and age from his ID number
        assertEquals("101", text(booked, R.id.patientNo));
        assertEquals("男", text(booked, R.id.sex));
        assertEquals("" + Period.between(LocalDate.of(2010, 3, 15), LocalDate.now()).getYears(), text(booked, R.id.age));
    }

    @Test
    public void payingByInsuranceTheSheetListsTheUsersBankCards() {
        server = signedIn();
        AppointActivity appoint = bookingScreen("陈秀兰");
        submit(appoint, R.id.goyibao);
        AppointConfirmActivity confirm = next(appoint);
        confirm.findViewById(R.id.pay).performClick();
        settle();
        View sheet = paySheet();
        // the sheet's bank card row (each pay helper hides it once loaded; pressed as its listener would be)
        sheet.findViewById(R.id.pay_bank).performClick();
        settle();
        ListView cards = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.banklistview) != null) {
                cards = (ListView) dialog.findViewById(R.id.banklistview);
            }
        }
        assertEquals(2, cards.getAdapter().getCount());
        View first = cards.getAdapter().getView(0, null, cards);
        assertEquals("中国工商银行储蓄卡", ((TextView) first.findViewById(R.id.tv_bankname)).getText().toString());
        assertEquals("(*4567)", ((TextView) first.findViewById(R.id.tv_bankcard_num)).getText().toString());
        assertTrue(((CheckBox) first.findViewById(R.id.checkbox)).isChecked());
        View second = cards.getAdapter().getView(1, null, cards);
        assertEquals("中国建设银行信用卡", ((TextView) second.findViewById(R.id.tv_bankname)).getText().toString());
        assertFalse(((CheckBox) second.findViewById(R.id.checkbox)).isChecked());
        // the first card is on the sheet; the one chosen replaces it
        assertEquals("中国工商银行", ((TextView) sheet.findViewById(R.id.pay_bank_name)).getText().toString());
        cards.performItemClick(second, 1, 1);
        assertEquals("中国建设银行", ((TextView) sheet.findViewById(R.id.pay_bank_name)).getText().toString());
    }
}
