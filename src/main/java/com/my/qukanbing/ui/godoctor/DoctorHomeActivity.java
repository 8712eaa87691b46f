/*
 * Hosts two tabs in a TabHost, each running an activity: DoctorAllActivity under "tab1" and
 * DotorDateActivity under "tab2". Both tabs are started with this activity's own launching intent,
 * retargeted to the tab's class. Two buttons above the tabs restyle themselves and switch tabs
 * through switchFragment. loadFragment only records a type in currentFragmentType.
 */
package com.my.qukanbing.ui.godoctor;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;

/**
 * 名称：    选择医生 总
 **/
public class DoctorHomeActivity extends TabActivity implements View.OnClickListener {
    ImageView btn_back;
    TextView titletext;

    TabHost tabHost;
    /**
     * The type codes accepted by switchFragment and loadFragment. Any other value is ignored by
     * switchFragment.
     */
    public static final int MESSAGE_FRAGMENT_TYPE = 0x01;
    public static final int CALL_FRAGMENT_TYPE = 0x02;
    public int currentFragmentType = -1;
    private Button btn_message;
    private Button btn_call;

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_doctior_home);
        AppManager.getInstance().addActivity(this);

        findView();
        initView();
    }

    public void findView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        btn_message = (Button) findViewById(R.id.btn_message);
        btn_call = (Button) findViewById(R.id.btn_call);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
    }

    public void initView() {
        btn_back.setOnClickListener(this);
        titletext.setText("选择医生");
        // The two switch buttons use the separate onClicker listener. The back button uses the
        // activity's own onClick.
        btn_message.setOnClickListener(onClicker);
        btn_call.setOnClickListener(onClicker);

        tabHost.setup();

        // Both tabs use an empty label with the logo drawable as indicator. The tabs are then
        // switched only by tag from switchFragment.
        TabHost.TabSpec tab1 = tabHost.newTabSpec("tab1")
                .setIndicator("", getResources().getDrawable(R.drawable.logo))
                .setContent(getTabItemIntentLeft());
        tabHost.addTab(tab1);
        TabHost.TabSpec tab2 = tabHost.newTabSpec("tab2")
                .setIndicator("", getResources().getDrawable(R.drawable.logo))
                .setContent(getTabItemIntentRight());
        tabHost.addTab(tab2);

        loadFragment(MESSAGE_FRAGMENT_TYPE);
    }

    private View.OnClickListener onClicker = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_message:
                    // The chosen button gets blue text on the _s background and the other gets
                    // white text on the _n background. The tab then changes through
                    // switchFragment.
                    btn_message.setTextColor(Color.parseColor("#3574D5"));
                    btn_call.setTextColor(Color.parseColor("#FFFFFF"));
                    btn_message.setBackgroundResource(R.drawable.shape_select_blue_s);
                    btn_call.setBackgroundResource(R.drawable.shape_select_blue_n);
                    switchFragment(MESSAGE_FRAGMENT_TYPE);
                    break;
                case R.id.btn_call:
                    btn_message.setTextColor(Color.parseColor("#FFFFFF"));
                    btn_call.setTextColor(Color.parseColor("#3574D5"));
                    btn_message.setBackgroundResource(R.drawable.shape_select_blue_n);
                    btn_call.setBackgroundResource(R.drawable.shape_select_blue_s);
                    switchFragment(CALL_FRAGMENT_TYPE);
                    break;
                default:
                    break;
            }
        }
    };

    private Intent getTabItemIntentLeft() {
        // getIntent returns the activity's own Intent object and not a copy, so its extras, such
        // as hospitalId and departmentId, reach the tab activity. Both helpers change and return
        // that same object.
        Intent intent = getIntent();
        intent.setClass(this, DoctorAllActivity.class);
        return intent;
    }

    private Intent getTabItemIntentRight() {
        Intent intent = getIntent();
        intent.setClass(this, DotorDateActivity.class);
        return intent;
    }

    /**
     * Maps MESSAGE_FRAGMENT_TYPE to "tab1" and CALL_FRAGMENT_TYPE to "tab2".
     */
    private void switchFragment(int type) {

        switch (type) {
            case MESSAGE_FRAGMENT_TYPE:
                loadFragment(MESSAGE_FRAGMENT_TYPE);
                tabHost.setCurrentTabByTag("tab1");
                break;
            case CALL_FRAGMENT_TYPE:
                loadFragment(CALL_FRAGMENT_TYPE);
                tabHost.setCurrentTabByTag("tab2");
                break;
            default:
                break;
        }
    }

    private void loadFragment(int type) {
        // Stores the opposite code to the one passed in. Example: the call from initView with
        // MESSAGE_FRAGMENT_TYPE (0x01) leaves currentFragmentType at 0x02.
        if (CALL_FRAGMENT_TYPE == type) {
            currentFragmentType = MESSAGE_FRAGMENT_TYPE;
        } else {
            currentFragmentType = CALL_FRAGMENT_TYPE;
        }

    }

}
