package com.my.qukanbing.ui.si;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.my.qukanbing.Launch;
import com.my.qukanbing.MainActivity;
import com.my.qukanbing.R;
import com.my.qukanbing.Screens;
import com.my.qukanbing.bean.CityCBD;
import com.my.qukanbing.bean.DoctorRecords;
import com.my.qukanbing.bean.MyGridViewBean;
import com.my.qukanbing.bean.YibaoPolicy;
import com.my.qukanbing.ui.user.LoginActivity;
import com.my.qukanbing.util.UserUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social-security tab's services against the backend stand-in, from the app's start: the insured place,
 * the insured person's file, contributions, account and settlements, the card's loss report and making progress,
 * policies and agencies.
 */
@RunWith(RobolectricTestRunner.class)
public class SiServicesTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    @After
    public void resetServer() {
        QukanbingServer.start().reset();
    }

    /** The app started on the social-security tab. */
    private static MainActivity siTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.settle();
        main.findViewById(R.id.btn_si).performClick();
        Launch.settle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The Activity the given one started, created. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Launch.settle();
        return activity;
    }

    /** The login screen the app sent the user to: the seed user signs in. */
    private static void signIn(Activity from) {
        signIn(from, "13800000001");
    }

    private static void signIn(Activity from, String mobile) {
        LoginActivity login = next(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.userName)).setText(mobile);
        ((EditText) login.findViewById(R.id.paw)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Launch.settle();
        assertTrue(login.isFinishing());
    }

    /** 参保地 → the place named. */
    private static void choosePlace(MainActivity main, String name) {
        main.findViewById(R.id.text_yibaocity).performClick();
        CBDActivity cbd = next(main, CBDActivity.class);
        ListView list = (ListView) cbd.findViewById(R.id.cbdlist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CityCBD) list.getAdapter().getItem(i)).getCanbaodi())) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(cbd.isFinishing());
        assertEquals(name, UserUtils.getInsuredPlace(main).getCanbaodi());
    }

    /** Clicks the grid item with this title (on whichever page of the grid it is). */
    private static void clickItem(View view, String title) {
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof MyGridViewBean && title.equals(((MyGridViewBean) item).getTitle())) {
                    grid.performItemClick(null, i, i);
                    return;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickItem(((ViewGroup) view).getChildAt(i), title);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theInsuredPlaceAnswersThePersonsFileAccountAndSettlements() {
        MainActivity main = siTab();
        clickItem(main.getWindow().getDecorView(), "基本信息");
        signIn(main);
        // a real-name user's insured place is his own
        assertEquals("梧州市", UserUtils.getInsuredPlace(main).getCanbaodi());

        clickItem(main.getWindow().getDecorView(), "基本信息");
        PersonDocActivity doc = next(main, PersonDocActivity.class);
        assertEquals("张三", text(doc, R.id.name));
        assertEquals("女", text(doc, R.id.sex));
        assertEquals("正常", text(doc, R.id.card_status));
        assertEquals(3, ((ListView) doc.findViewById(R.id.insuredlist)).getAdapter().getCount());

        clickItem(main.getWindow().getDecorView(), "医保缴费");
        YibaoPaymentQueryActivity payments = next(main, YibaoPaymentQueryActivity.class);
        assertEquals(3, ((ListView) payments.findViewById(R.id.paymentquerylist)).getAdapter().getCount());

        main.findViewById(R.id.text_yuer).performClick();
        YuerActivity yuer = next(main, YuerActivity.class);
        assertEquals("60.00", text(yuer, R.id.yue));

        clickItem(main.getWindow().getDecorView(), "医保就诊");
        CostQueryActivity cost = next(main, CostQueryActivity.class);
        assertEquals("60.00", text(cost, R.id.balance));
        cost.findViewById(R.id.Costdetails).performClick();
        DoctorRecordsActivity records = next(cost, DoctorRecordsActivity.class);
        ListView list = (ListView) records.findViewById(R.id.doctorrecordslist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("梧州市人民医院", ((DoctorRecords) list.getAdapter().getItem(0)).getHospitalName());
    }

    @Test
    public void aUserNotBoundChoosesThePlaceWhoseServerKnowsHim() {
        MainActivity main = siTab();
        clickItem(main.getWindow().getDecorView(), "基本信息");
        signIn(main, "13800000002");
        clickItem(main.getWindow().getDecorView(), "基本信息");
        // no insured place yet: the app asks for it first
        assertEquals("你的账号数据不完整，需要手动选择你的参保地试试？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        choosePlace(main, "梧州市");

        clickItem(main.getWindow().getDecorView(), "基本信息");
        PersonDocActivity doc = next(main, PersonDocActivity.class);
        assertEquals("未查询到参保信息(11)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, doc.findViewById(R.id.text_emptyview).getVisibility());

        choosePlace(main, "南宁市");
        clickItem(main.getWindow().getDecorView(), "基本信息");
        doc = next(main, PersonDocActivity.class);
        assertEquals("李四", text(doc, R.id.name));
        assertEquals("城乡居民基本医疗保险", text(doc, R.id.InsCategory));
    }

    /** The text of the QR code the card's code dialog shows. */
    private static String shownQrCode() throws Exception {
        ImageView qr = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qr_image);
        Bitmap bm = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), pixels)))).getText();
    }

    @Test
    public void theElectronicCardShowsTheBoundCardAndAOneTimeCode() throws Exception {
        MainActivity main = siTab();
        main.findViewById(R.id.text_shebaoka).performClick();
        signIn(main);
        main.findViewById(R.id.text_shebaoka).performClick();
        SheBaoKaActivity card = next(main, SheBaoKaActivity.class);
        assertEquals("WZ0001", text(card, R.id.shebaokano));

        card.findViewById(R.id.qrcode).performClick();
        Launch.settle();
        String first = shownQrCode();
        assertTrue(first, first.matches("\\d{6}"));
        card.findViewById(R.id.qrcode).performClick();
        Launch.settle();
        assertTrue(!first.equals(shownQrCode()));
    }

    @Test
    public void aCardNotYetBoundIsBoundAndThenShown() {
        JsonObject info = QukanbingServer.start().data().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonObject("realUserInfo");
        info.addProperty("visitcardNum", "");
        info.addProperty("visitcardIsBing", 0);
        MainActivity main = siTab();
        main.findViewById(R.id.text_shebaoka).performClick();
        signIn(main);
        main.findViewById(R.id.text_shebaoka).performClick();
        SheBaoKaActivity card = next(main, SheBaoKaActivity.class);
        assertTrue(Screens.text(card).contains("绑定社保卡"));

        card.findViewById(R.id.no_yibao_item).performClick();
        SheBaoKaBindConfirmActivity confirm = next(card, SheBaoKaBindConfirmActivity.class);
        assertEquals("张三", text(confirm, R.id.name));
        assertEquals("暂无", text(confirm, R.id.shebaokano));
        confirm.findViewById(R.id.bing).performClick();
        Launch.settle();
        assertTrue(confirm.isFinishing());

        main.findViewById(R.id.text_shebaoka).performClick();
        card = next(main, SheBaoKaActivity.class);
        assertEquals("WZ0001", text(card, R.id.shebaokano));
        assertEquals("WZ0001", text(card, R.id.card_yibao_account));
        assertFalse(Screens.text(card).contains("绑定社保卡"));
    }

    @Test
    public void policiesNewestFirstAndAgenciesOnMapAndList() {
        MainActivity main = siTab();
        clickItem(main.getWindow().getDecorView(), "医保政策");
        YibaoPolicyActivity policies = next(main, YibaoPolicyActivity.class);
        ListView list = (ListView) policies.findViewById(R.id.insuredlist);
        assertEquals(2, list.getAdapter().getCount());
        YibaoPolicy newest = (YibaoPolicy) list.getAdapter().getItem(0);
        assertEquals("2027年度城乡居民医疗保险开始缴费", newest.getNewsDetailTitle());
        list.performItemClick(null, 0, 0);
        assertEquals(YibaoPolicyDetailActivity.class.getName(),
                shadowOf(policies).getNextStartedActivity().getComponent().getClassName());

        clickItem(main.getWindow().getDecorView(), "找经办机构");
        JingbanStoreActivity map = next(main, JingbanStoreActivity.class);
        assertEquals(2, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMarkers().size());
        map.findViewById(R.id.righttext).performClick();
        JingbanStorelistActivity agencies = next(map, JingbanStorelistActivity.class);
        assertEquals(2, ((ListView) agencies.findViewById(R.id.listview)).getAdapter().getCount());
        EditText search = (EditText) agencies.findViewById(R.id.search);
        search.setText("万秀");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Launch.settle();
        assertEquals(1, ((ListView) agencies.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void theCardIsReportedLostOnceAndItsMakingProgressShown() {
        MainActivity main = siTab();
        clickItem(main.getWindow().getDecorView(), "社保卡挂失");
        signIn(main);

        for (String expected : new String[]{"挂失申请成功!", "该社保卡已挂失"}) {
            clickItem(main.getWindow().getDecorView(), "社保卡挂失");
            GuaShiActivity guashi = next(main, GuaShiActivity.class);
            guashi.findViewById(R.id.guashibtn).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            GuaShiActivity1 verify = next(guashi, GuaShiActivity1.class);
            verify.findViewById(R.id.btn_gain).performClick();
            Launch.settle();
            String sms = QukanbingServer.start().data().getAsJsonObject("smsCodes").get("13800000001").getAsString();
            ((EditText) verify.findViewById(R.id.ver_code)).setText(sms);
            verify.findViewById(R.id.next).performClick();
            Launch.settle();
            GuaShiActivity2 result = next(verify, GuaShiActivity2.class);
            assertEquals(expected, text(result, R.id.msg));
        }

        clickItem(main.getWindow().getDecorView(), "制卡进度");
        ZhiKaActivity zhika = next(main, ZhiKaActivity.class);
        zhika.findViewById(R.id.checkbox).performClick();
        zhika.findViewById(R.id.next).performClick();
        Launch.settle();
        ZhiKaResultActivity progress = next(zhika, ZhiKaResultActivity.class);
        assertEquals("通过", text(progress, R.id.tv_zkzt));
        assertEquals("制卡完成，待发放", text(progress, R.id.tv_lkzt));
    }

    @Test
    public void theMakingProgressIsOfThePersonTyped() {
        MainActivity main = siTab();
        clickItem(main.getWindow().getDecorView(), "制卡进度");
        signIn(main, "13800000002");

        clickItem(main.getWindow().getDecorView(), "制卡进度");
        ZhiKaActivity zhika = next(main, ZhiKaActivity.class);
        ((EditText) zhika.findViewById(R.id.name_input)).setText("张三");
        ((EditText) zhika.findViewById(R.id.shenfenid)).setText("450400198506120029");
        zhika.findViewById(R.id.next).performClick();
        Launch.settle();
        ZhiKaResultActivity progress = next(zhika, ZhiKaResultActivity.class);
        assertEquals("制卡完成，待发放", text(progress, R.id.tv_lkzt));
    }
}
