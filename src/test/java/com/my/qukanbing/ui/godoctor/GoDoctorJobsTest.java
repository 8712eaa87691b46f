package com.my.qukanbing.ui.godoctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.ui.godoctor.fragment.DoctorTimeFragment;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.view.photoview.imagedemo.ImagePagerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the 看病 tab reached from the app's start: global search with its history, departments → doctors →
 * schedule, the waiting queue and check reports.
 */
@RunWith(RobolectricTestRunner.class)
public class GoDoctorJobsTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Before
    public void server() {
        QukanbingServer.start().reset();
    }

    private static void search(SearchActivity search, String words) {
        EditText edit = (EditText) search.findViewById(R.id.edit_find);
        edit.setText(words);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Launch.settle();
    }

    @Test
    public void searchFindsHospitalsAndDoctorsAndKeepsTheWords() {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.sousuo).performClick();
        SearchActivity search = (SearchActivity) Screens.next(main);

        search(search, "红十字");
        ListView hospitals = (ListView) search.findViewById(R.id.hospital_list);
        assertTrue(Screens.rows(hospitals).contains("梧州市红十字会医院"));
        assertFalse(Screens.rows(hospitals).contains("梧州市人民医院"));

        // nothing found: the screen says so
        search(search, "没有这个词");
        assertTrue(Screens.text(search).contains("未搜索到相关医院或医生"));

        search(search, "骨科");
        ListView doctors = (ListView) search.findViewById(R.id.doctor_list);
        assertTrue(Screens.rows(doctors).contains("黄志强"));
        assertFalse(Screens.rows(doctors).contains("李明华"));
        Screens.row(doctors, "黄志强");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2003", detail.getStringExtra("doctorId"));

        // the next search screen offers the words searched before; one of them searches again
        main.findViewById(R.id.sousuo).performClick();
        SearchActivity again = (SearchActivity) Screens.next(main);
        ListView history = (ListView) again.findViewById(R.id.listview_find_ss);
        String words = Screens.rows(history);
        assertTrue(words, words.contains("红十字") && words.contains("骨科"));
        Screens.row(history, "红十字");
        ListView found = (ListView) again.findViewById(R.id.hospital_list);
        Screens.row(found, "梧州市红十字会医院");
        Intent hospital = shadowOf(again).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), hospital.getComponent().getClassName());
        assertEquals(102, hospital.getIntExtra("hospitalId", -1));
    }

    @Test
    public void departmentDoctorsAndTheDoctorsWeek() {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.goyiyuan).performClick();
        Activity hospitals = Screens.next(main);
        Screens.row((ListView) hospitals.findViewById(R.id.listview_hospital), "梧州市人民医院");
        Activity rooms = Screens.next(hospitals);
        Screens.row((ListView) rooms.findViewById(R.id.select_room), "心血管内科");
        DoctorHomeActivity home = (DoctorHomeActivity) Screens.next(rooms);

        // the first tab: DoctorAllActivity on the screen's own intent (Robolectric runs no LocalActivityManager tabs)
        DoctorAllActivity all = Robolectric.buildActivity(DoctorAllActivity.class,
                new Intent(home.getIntent()).setClass(home, DoctorAllActivity.class)).setup().get();
        Launch.settle();
        ListView doctors = (ListView) all.findViewById(R.id.listview);
        String rows = Screens.rows(doctors);
        assertTrue(rows, rows.contains("李明华"));
        assertFalse(rows, rows.contains("黄志强"));
        Screens.row(doctors, "李明华");
        DoctorDetailActivity detail = (DoctorDetailActivity) Screens.next(all);
        assertEquals("李明华", ((TextView) detail.findViewById(R.id.doctor_name)).getText().toString());

        DoctorTimeFragment week = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoctorTimeFragment) {
                week = (DoctorTimeFragment) f;
            }
        }
        ListView sources = (ListView) week.getView().findViewById(R.id.haoyuaninfo);
        // tomorrow morning and the day after's afternoon; the source twelve days away is past the week
        assertEquals(2, sources.getAdapter().getCount());

        // the second tab: the days with numbers, each day's doctors of the department; the day after's are all taken
        DotorDateActivity byDay = Robolectric.buildActivity(DotorDateActivity.class,
                new Intent(home.getIntent()).setClass(home, DotorDateActivity.class)).setup().get();
        Launch.settle();
        List<ListView> days = new ArrayList<>();
        for (Fragment f : byDay.getSupportFragmentManager().getFragments()) {
            days.add((ListView) f.getView().findViewById(R.id.listview));
        }
        assertEquals(2, days.size());
        String first = Screens.rows(days.get(0));
        assertTrue(first, first.contains("李明华") && !first.contains("黄志强") && first.contains("余号"));
        assertTrue(Screens.rows(days.get(1)).contains("已约满"));
        Screens.row(days.get(1), "李明华");
        assertEquals("已约满", ShadowToast.getTextOfLatestToast());
        Screens.row(days.get(0), "李明华");
        assertEquals(DoctorDetailActivity.class.getName(), shadowOf(byDay).getNextStartedActivity().getComponent().getClassName());

        // the department chosen is kept: 挂号 on the start screen goes straight to its doctors
        main.findViewById(R.id.btn_guahao).performClick();
        Intent guahao = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName(), guahao.getComponent().getClassName());
        assertEquals("1011", guahao.getStringExtra("departmentId"));
    }

    @Test
    public void aRecommendedDoctorWithNoNumbersThisWeekShowsAnEmptyWeek() {
        City nanning = UserUtils.getDefaultCity(RuntimeEnvironment.getApplication());
        nanning.setCityId("450100");
        nanning.setCity("南宁市");
        nanning.setAccessUrl(QukanbingServer.start().hostUrl("nanning"));
        UserUtils.saveCity(RuntimeEnvironment.getApplication(), nanning);
        MainActivity main = Screens.launch();
        Screens.row((AdapterView<?>) main.findViewById(R.id.listview_famousdoctor), "韦丽");
        DoctorDetailActivity detail = (DoctorDetailActivity) Screens.next(main);

        Fragment week = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoctorTimeFragment) {
                week = f;
            }
        }
        assertEquals(0, ((ListView) week.getView().findViewById(R.id.haoyuaninfo)).getAdapter().getCount());
        assertEquals(View.VISIBLE, week.getView().findViewById(R.id.text_emptyview).getVisibility());
    }

    @Test
    public void theWaitingQueueOfTheUsersHospital() {
        Screens.signIn();
        MainActivity main = Screens.launch();
        Screens.tile(main, "候诊排队");
        Activity waiting = Screens.next(main);

        assertEquals("梧州市人民医院", ((TextView) waiting.findViewById(R.id.hospital_name)).getText().toString());
        String rows = Screens.rows((ListView) waiting.findViewById(R.id.listview));
        // number 11 is being called, the user has number 18: 7 ahead
        assertTrue(rows, rows.contains("李明华") && rows.contains("门诊楼3楼302诊室") && rows.contains("11") && rows.contains("7"));
    }

    @Test
    public void reportsOfTheChosenPeriodAndTheirPictures() {
        Screens.signIn();
        MainActivity main = Screens.launch();
        Screens.tile(main, "查检查报告");
        Activity reports = Screens.next(main);
        ListView list = (ListView) reports.findViewById(R.id.listview);

        String rows = Screens.rows(list);
        assertTrue(rows, rows.contains("胸部CT") && rows.contains("血常规"));
        assertFalse("older than half a year", rows.contains("心电图"));
        assertFalse("another hospital", rows.contains("B超"));

        Calendar twoYears = Calendar.getInstance();
        twoYears.add(Calendar.YEAR, -2);
        ((TextView) reports.findViewById(R.id.startTime)).setText(new SimpleDateFormat("yyyy-MM-dd").format(twoYears.getTime()));
        reports.findViewById(R.id.sear).performClick();
        Launch.settle();
        assertTrue(Screens.rows(list).contains("心电图"));

        Screens.row(list, "胸部CT");
        Activity detail = Screens.next(reports);
        GridView pictures = (GridView) detail.findViewById(R.id.select_pic);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 1, 1);
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertTrue(pager.getStringArrayListExtra("image_urls").get(1).endsWith("upload/report/ct2.jpg"));
        assertEquals(1, pager.getIntExtra("image_index", -1));

        // from a hospital's own page: that hospital's reports
        main.findViewById(R.id.goyiyuan).performClick();
        Activity hospitals = Screens.next(main);
        Screens.row((ListView) hospitals.findViewById(R.id.listview_hospital), "梧州市红十字会医院");
        Activity rooms = Screens.next(hospitals);
        rooms.findViewById(R.id.go_home_doctor).performClick();
        Activity hospital = Screens.next(rooms);
        hospital.findViewById(R.id.report).performClick();
        Activity its = Screens.next(hospital);
        rows = Screens.rows((ListView) its.findViewById(R.id.listview));
        assertTrue(rows, rows.contains("B超") && !rows.contains("胸部CT"));
    }
}
