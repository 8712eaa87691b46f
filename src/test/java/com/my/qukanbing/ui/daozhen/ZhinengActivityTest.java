package com.my.qukanbing.ui.daozhen;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.ui.godoctor.DoctorHomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Smart triage: body part → symptom → question → the departments to see, near the user or in the hospital the
 * triage was started from.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhinengActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @Before
    public void server() {
        QukanbingServer.start().reset();
    }

    /** From the triage screen: the list of body parts, 头部, 头痛, and 是 to the question. */
    private static Activity answerHeadache(ZhinengActivity triage) {
        triage.findViewById(R.id.channel2).performClick();
        ZnListActivity parts = null;
        for (Fragment f : triage.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZnListActivity) {
                parts = (ZnListActivity) f;
            }
        }
        Screens.row(parts.getListView(), "头部");
        Activity branch = Screens.next(triage);
        Screens.row((ListView) branch.findViewById(android.R.id.list), "头痛");
        Activity question = Screens.next(branch);
        assertEquals("头痛是否伴有发热？", ((TextView) question.findViewById(R.id.daozhen_question)).getText().toString());
        question.findViewById(R.id.btn_question_yes).performClick();
        return question;
    }

    @Test
    public void triageFromTheStartSuggestsNearbyDepartments() {
        MainActivity main = Screens.launch();
        Screens.tile(main, "智能导诊");
        ZhinengActivity triage = (ZhinengActivity) Screens.next(main);

        Activity result = Screens.next(answerHeadache(triage));
        assertEquals(DaoZhenRusultActivity.class, result.getClass());
        ListView departments = (ListView) result.findViewById(R.id.daozhen_result_list);
        String rows = Screens.rows(departments);
        // departments of that kind in the open hospitals of the user's city; not the closed one, not other cities
        assertTrue(rows, rows.contains("梧州市人民医院") && rows.contains("梧州市红十字会医院"));
        assertFalse(rows, rows.contains("广西医科大学第一附属医院"));
        Screens.row(departments, "梧州市红十字会医院");
        Intent doctors = shadowOf(result).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals(102, doctors.getIntExtra("hospitalId", -1));
        assertEquals("1022", doctors.getStringExtra("departmentId"));
    }

    @Test
    public void triageFromAHospitalSuggestsItsOwnDepartment() {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.goyiyuan).performClick();
        Activity hospitals = Screens.next(main);
        Screens.row((ListView) hospitals.findViewById(R.id.listview_hospital), "梧州市人民医院");
        Activity rooms = Screens.next(hospitals);
        rooms.findViewById(R.id.go_home_doctor).performClick();
        Activity hospital = Screens.next(rooms);
        hospital.findViewById(R.id.guide).performClick();
        ZhinengActivity triage = (ZhinengActivity) Screens.next(hospital);

        Activity suggested = Screens.next(answerHeadache(triage));
        assertEquals(SuggestRoomActivity.class, suggested.getClass());
        ListView rows = (ListView) suggested.findViewById(R.id.select_room);
        assertEquals(1, rows.getAdapter().getCount());
        // the department is on the screen, and no "no data" beside it
        assertTrue(rows.getHeight() > 0 && rows.getChildCount() > 0);
        assertFalse(Screens.text(suggested).contains("暂无数据"));
        Screens.row(rows, "神经内科");
        Intent doctors = shadowOf(suggested).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals(101, doctors.getIntExtra("hospitalId", -1));
        assertEquals("1013", doctors.getStringExtra("departmentId"));
    }
}
