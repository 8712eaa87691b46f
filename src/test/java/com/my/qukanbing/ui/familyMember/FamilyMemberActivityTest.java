package com.my.qukanbing.ui.familyMember;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.bean.JiuZhenKaBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.pay.PayTestSupport;
import com.my.qukanbing.util.UserUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The family-member list (我的 → 家庭成员), adding a member, the members' visit cards.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberActivityTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @After
    public void resetServer() {
        QukanbingServer.start().reset();
    }

    /** 我的 → 家庭成员, the user signed in. */
    private static FamilyMemberActivity memberList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        main.findViewById(R.id.btn_mine).performClick();
        Launch.settle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.menber).performClick();
        FamilyMemberActivity list = Robolectric.buildActivity(FamilyMemberActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Launch.settle();
        return list;
    }

    private static FamilyMemberAddActivity add(FamilyMemberActivity list, String name, String cardId) {
        list.findViewById(R.id.add_member).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        FamilyMemberAddActivity add = Robolectric.buildActivity(FamilyMemberAddActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_cardId)).setText(cardId);
        ((EditText) add.findViewById(R.id.et_mobileNo)).setText("13800000002");
        ((TextView) add.findViewById(R.id.tv_select)).setText("子女");
        add.findViewById(R.id.righttext).performClick();
        Launch.settle();
        return add;
    }

    /** The page of the member on this row of the list. */
    private static FamilyMemberInfoActivity info(FamilyMemberActivity list, int row) {
        ((ListView) list.findViewById(R.id.ll_member)).performItemClick(null, row, row);
        FamilyMemberInfoActivity info = Robolectric.buildActivity(FamilyMemberInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Launch.settle();
        return info;
    }

    /** On a member's page: a visit card with this number at the hospital the card form offers. */
    private static JiuZhenCardAddActivity addCard(FamilyMemberInfoActivity info, String medicareNo) {
        info.findViewById(R.id.ll_add_jiuzhenka).performClick();
        Intent request = shadowOf(info).getNextStartedActivity();
        JiuZhenCardAddActivity add = Robolectric.buildActivity(JiuZhenCardAddActivity.class, request).setup().get();
        Launch.settle();
        ((EditText) add.findViewById(R.id.tv_menzhen)).setText(medicareNo);
        add.findViewById(R.id.btn_sure).performClick();
        Launch.settle();
        shadowOf(info).receiveResult(request, 2, new Intent());
        Launch.settle();
        return add;
    }

    @Test
    public void anAddedMemberIsListedAfterTheUser() {
        User user = new User();
        user.getUser().setUserId("10001");
        user.getUser().setMobileNo("13800000001");
        user.getUser().setIsReal(1);
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        FamilyMemberActivity list = memberList();
        assertEquals("0", ((TextView) list.findViewById(R.id.tv_added)).getText().toString());

        FamilyMemberAddActivity add = add(list, "张小明", "450400201001010013");
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, FamilyMemberAddActivity.class), 1, new Intent());
        Launch.settle();

        assertTrue(Screens.text(list).contains("已添加\n1\n人，还可添加\n4\n人"));

        // his visit card goes with him: the member added after he is deleted (given his id again) has none
        FamilyMemberInfoActivity info = info(list, 1);
        addCard(info, "MZ2000");
        assertEquals(1, ((ListView) info.findViewById(R.id.lv_jiuzhenka_list)).getAdapter().getCount());
        info.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();
        assertTrue(info.isFinishing());
        add(list, "张小红", "450400201205050025");
        shadowOf(list).receiveResult(new Intent(list, FamilyMemberAddActivity.class), 1, new Intent());
        Launch.settle();
        assertEquals(View.VISIBLE, info(list, 1).findViewById(R.id.ll_add_jiuzhenka).getVisibility());

        // an ID number failing its check digit is refused on the form
        FamilyMemberAddActivity refused = add(list, "张小红", "450400201001010014");
        assertFalse(refused.isFinishing());
        assertEquals("身份证不合法或者不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVisitCardIsAddedOncePerHospitalAndDeleted() {
        PayTestSupport.signedIn();
        FamilyMemberInfoActivity info = info(memberList(), 0);
        ListView cards = (ListView) info.findViewById(R.id.lv_jiuzhenka_list);

        assertTrue(addCard(info, "MZ1000").isFinishing());
        // the second card at the same hospital is refused, and its form stays open
        assertFalse(addCard(info, "MZ1001").isFinishing());
        assertEquals("该医院已绑定就诊卡(11)", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals("MZ1000", ((JiuZhenKaBean) cards.getAdapter().getItem(0)).getMedicareNo());

        cards.performItemClick(null, 0, 0);
        Intent request = shadowOf(info).getNextStartedActivity();
        JiuZhenCardInfoActivity card = Robolectric.buildActivity(JiuZhenCardInfoActivity.class, request).setup().get();
        card.findViewById(R.id.righttext).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();
        assertTrue(card.isFinishing());
        shadowOf(info).receiveResult(request, 2, new Intent());
        Launch.settle();
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_add_jiuzhenka).getVisibility());
    }
}
