/*
 * Shows one doctor's header details and a two-page pager, with a profile fragment and a time
 * fragment, for the doctor, hospital and department ids from the launching intent. onCreate binds
 * the views, builds the pager and then calls loadDoctor. loadDoctor posts a "DoctorSearch" request
 * and uses the first result to fill the header and to hand the bean to the profile fragment.
 * Tapping a channel header or swiping both end in itemleft or itemright, which restyle the tab
 * indicators and move the pager. The focus icon toggles following through a "UserAttention"
 * request, using the icon's view tag as the followed state.
 */
package com.my.qukanbing.ui.godoctor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.DoctorBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicFragmentActivity;
import com.my.qukanbing.ui.godoctor.fragment.DoctorProfileFragment;
import com.my.qukanbing.ui.godoctor.fragment.DoctorTimeFragment;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 名称：    医生信息
 **/
public class DoctorDetailActivity extends BasicFragmentActivity implements View.OnClickListener {
    ImageView img_back;
    TextView doctor_name;
    TextView job;
    /**
     * 图片
     */
    ImageView imageView;
    TextView hospital_name;
    TextView department_name;

    // 导航图标设置
    private ImageView mBut1;
    private ImageView mBut2;
    // 导航文字设置
    private TextView mCateText1;
    private TextView mCateText2;
    // 导航线显示
    private TextView mTextLine1;
    private TextView mTextLine2;
    // viewpager，vpAdapter
    private ViewPager viewpager;
    FragmentPagerAdapter fpAdapter;
    /**
     * Pager order is fixed here: index 0 is the profile fragment and index 1 is the time fragment.
     * onPageSelected relies on this order.
     */
    private List<Fragment> listData = new ArrayList<Fragment>();
    DoctorProfileFragment dtProfileActivity = null;
    DoctorTimeFragment doctorItemActivity = null;

    private LinearLayout channel1;
    private LinearLayout channel2;
    private ImageView iffocus;//关注
    private TextView attentionNum;//被关注数
    /**
     * Stays null until loadDoctor succeeds. initDataView and the follow counter both check it
     * before use.
     */
    DoctorBean doctorBean;


    int hospitalId;
    String doctorId;
    String departmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctordetail);
        AppManager.getInstance().addActivity(this);

        // The extras match what DoctorAllActivity sends: an int hospitalId and string doctorId and
        // departmentId.
        hospitalId = getIntent().getIntExtra("hospitalId", -1);
        doctorId = getIntent().getStringExtra("doctorId");
        departmentId = getIntent().getStringExtra("departmentId");

        findViewById();
        initView();

        // Runs after initView so that dtProfileActivity already exists when the success callback
        // calls setdata on it.
        loadDoctor();
    }

    public void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        doctor_name = (TextView) findViewById(R.id.doctor_name);
        job = (TextView) findViewById(R.id.job);
        imageView = (ImageView) findViewById(R.id.imageView);
        hospital_name = (TextView) findViewById(R.id.hospital_name);
        department_name = (TextView) findViewById(R.id.department_name);
        mBut1 = (ImageView) findViewById(R.id.imageView1);
        mBut2 = (ImageView) findViewById(R.id.imageView2);
        mCateText1 = (TextView) findViewById(R.id.textView1);
        mCateText2 = (TextView) findViewById(R.id.textView2);
        mTextLine1 = (TextView) findViewById(R.id.Line1);
        mTextLine2 = (TextView) findViewById(R.id.Line2);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        channel1 = (LinearLayout) findViewById(R.id.channel1);
        channel2 = (LinearLayout) findViewById(R.id.channel2);
        iffocus = (ImageView) findViewById(R.id.iffocus);
        attentionNum = (TextView) findViewById(R.id.attentionNum);
    }

    public void initView() {
        img_back.setOnClickListener(this);

        dtProfileActivity = new DoctorProfileFragment();
        doctorItemActivity = new DoctorTimeFragment();
        listData.add(dtProfileActivity);
        listData.add(doctorItemActivity);
        // viewpager数据适配,监听

        fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return listData.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Every page receives the same three ids as arguments. getItem returns the
                // prebuilt instance from listData and never creates a new fragment.
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", doctorId);//传参数
                bundle.putInt("hospitalId", hospitalId);//传参数
                bundle.putString("departmentId", departmentId);
                listData.get(position).setArguments(bundle);

                return listData.get(position);
            }
        };
        viewpager.setAdapter(fpAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to the profile style and any other position to the time style,
                // which matches the two-entry listData.
                if (position == 0) {
                    itemleft();
                } else {
                    itemright();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The screen opens on the second page, the time fragment, not on the profile.
        viewpager.setCurrentItem(1);

        channel1.setOnClickListener(this);
        channel2.setOnClickListener(this);
        iffocus.setOnClickListener(this);
    }

    // 简介被选中
    public void itemleft() {
        // First resets both tabs to the unselected look (grey text, light line, unselected icons),
        // then highlights only the first tab in blue. itemright mirrors this for the second tab.
        mBut1.setImageResource(R.drawable.jianjie1);
        mBut2.setImageResource(R.drawable.guahao1);
        mCateText1.setTextColor(Color.parseColor("#ABABAB"));
        mCateText2.setTextColor(Color.parseColor("#ABABAB"));
        mTextLine1.setBackgroundColor(Color.parseColor("#EFEFEF"));
        mTextLine2.setBackgroundColor(Color.parseColor("#EFEFEF"));
        mBut1.setImageResource(R.drawable.jianjie);
        mCateText1.setTextColor(Color.parseColor("#5aace2"));
        mTextLine1.setBackgroundColor(Color.parseColor("#5aace2"));
        viewpager.setCurrentItem(0);
    }

    // 挂号被选中
    public void itemright() {
        mBut1.setImageResource(R.drawable.jianjie1);
        mBut2.setImageResource(R.drawable.guahao1);

        mCateText1.setTextColor(Color.parseColor("#ABABAB"));
        mCateText2.setTextColor(Color.parseColor("#ABABAB"));
        mTextLine1.setBackgroundColor(Color.parseColor("#EFEFEF"));
        mTextLine2.setBackgroundColor(Color.parseColor("#EFEFEF"));
        mBut2.setImageResource(R.drawable.guahao);
        mCateText2.setTextColor(Color.parseColor("#5aace2"));
        mTextLine2.setBackgroundColor(Color.parseColor("#5aace2"));
        viewpager.setCurrentItem(1);
    }

    /**
     * Does nothing while doctorBean is null, so the header keeps its layout defaults until a
     * doctor is loaded.
     */
    public void initDataView() {
        if (doctorBean != null) {
            doctor_name.setText(doctorBean.getName());
            job.setText(doctorBean.getSpecialtyName());
            hospital_name.setText(doctorBean.getHospitalName());
            department_name.setText(doctorBean.getDepartmentName());
            // The counter starts from getPraise. The follow toggle in onClick later rewrites it
            // from getAttentionNum.
            attentionNum.setText("" + doctorBean.getPraise());


            String url = doctorBean.getPhotoUrl();
            // An empty URL, as judged by Utils.isNull, falls back to the no_doctor drawable.
            // Otherwise the image loader fetches the photo.
            if (!Utils.isNull(url)) {
                ImageLoader.getInstance().displayImage(url, imageView, BaseApplication.options8);
            } else {
                imageView.setImageResource(R.drawable.no_doctor);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.channel1:
                itemleft();
                break;
            case R.id.channel2:
                itemright();
                break;
            case R.id.iffocus:
                // The follow toggle only acts when UserUtils.needLogined returns true.
                if (UserUtils.needLogined(this)) {
                    // A non-null tag means "followed". The tag is set to 1 after following and to
                    // null after unfollowing. Nothing sets it when the doctor loads, so the first
                    // tap always sends a follow.
                    Object obj = iffocus.getTag();
                    if (obj != null) {
                        iffocus.setImageResource(R.drawable.unfocus);
                        // Type 2 cancels a follow and type 1 creates one. The icon, tag and
                        // counter change at once, before the result arrives. Example: with
                        // getAttentionNum 5, following shows 6 and unfollowing shows 5 again.
                        userAttentionRequest(2);
                        iffocus.setTag(null);
                        if (doctorBean != null)
                            attentionNum.setText("" + doctorBean.getAttentionNum());
                    } else {
                        iffocus.setImageResource(R.drawable.focus);
                        userAttentionRequest(1);
                        iffocus.setTag(1);
                        if (doctorBean != null)
                            attentionNum.setText("" + (doctorBean.getAttentionNum() + 1));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for page 1 with size 10 for the given doctor and keeps only the first result.
     */
    public void loadDoctor() {
        User user = UserUtils.getUser(this);
        RequestParams params = new RequestParams(this, "DoctorSearch");
        params.put("userId", user.getUser().getUserId());
        params.put("hospitalId", hospitalId);
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        params.put("doctorId", doctorId);
        params.put("hospitalId", hospitalId);
        params.put("departmentId", departmentId);
        params.put("keyWord", "");
        params.put("gh", 0);

        OkGo.post(RequestParams.getSubPlatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // The loading indicator shown here is removed in onAfter, whatever the
                        // outcome.
                        showLoading("");
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);


                        Gson gson = new Gson();
                        List<DoctorBean> objlist = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<DoctorBean>>() {
                        }.getType());
                        // A null or empty result leaves the header and the profile fragment
                        // unchanged.
                        if (objlist != null && objlist.size() > 0) {
                            doctorBean = objlist.get(0);
                            initDataView();
                            dtProfileActivity.setdata(doctorBean);
                        }
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DoctorDetailActivity.this.showCookieBar(DoctorDetailActivity.this);
                    }

                    @Override
                    public void onAfter(String body, Exception e) {
                        hideLoading();
                    }
                });
    }

    /**
     * 关注 / 取消关注
     */
    public void userAttentionRequest(int attentionCancelType) {
        User user = UserUtils.getUser(this);
        RequestParams params = new RequestParams(this, "UserAttention");
        params.put("userId", user.getUser().getUserId());
        params.put("attentionType", 1);//关注类型为医生
        params.put("otherId", doctorId);
        params.put("attentionCancelType", attentionCancelType);

        OkGo.post(RequestParams.getSubPlatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading("");
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        Utils.showTipSuccess("" + jsonBean.getMsg());
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DoctorDetailActivity.this.showCookieBar(DoctorDetailActivity.this);
                    }

                    @Override
                    public void onAfter(String body, Exception e) {
                        hideLoading();
                    }

                });
    }
}
