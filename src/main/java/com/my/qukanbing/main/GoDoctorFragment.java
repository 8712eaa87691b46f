/*
 * Builds a home-screen fragment with a city label, an ad banner, a paged grid of feature
 * shortcuts, a city-specific notice strip, hospital and department shortcuts, and a
 * recommended-doctor list. onCreateView inflates the layout and fills the parts that need no
 * network. onActivityCreated starts two OkGo POST requests (banner ads and recommended doctors)
 * and fills the hospital text, but only on a fresh start. onResume rebuilds the city-dependent
 * parts when the parent reports a city change, and the hospital text when it reports a hospital
 * change. Click handlers route to activities based on the stored HospitalLocal, with login and
 * real-name checks gating most grid shortcuts.
 */
package com.my.qukanbing.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.Advertise;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.DoctorBean;
import com.my.qukanbing.bean.HospitalLocal;
import com.my.qukanbing.bean.MyGridViewBean;
import com.my.qukanbing.main.adapter.FamousDoctorAdapter;
import com.my.qukanbing.main.adapter.GridViewPagerAdapter;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.common.CityActivity;
import com.my.qukanbing.ui.daozhen.ZhinengActivity;
import com.my.qukanbing.ui.godoctor.AppointListActivity;
import com.my.qukanbing.ui.godoctor.ChufangActivity;
import com.my.qukanbing.ui.godoctor.DepositActivity;
import com.my.qukanbing.ui.godoctor.DoctorDetailActivity;
import com.my.qukanbing.ui.godoctor.DoctorHomeActivity;
import com.my.qukanbing.ui.godoctor.HospitalActivity;
import com.my.qukanbing.ui.godoctor.ReportActivity;
import com.my.qukanbing.ui.godoctor.RoomActivity;
import com.my.qukanbing.ui.godoctor.SearchActivity;
import com.my.qukanbing.ui.godoctor.TakenoActivity;
import com.my.qukanbing.ui.godoctor.WaitingActivity;
import com.my.qukanbing.ui.mine.AttentionActivity;
import com.my.qukanbing.ui.si.SheBaoKaActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.listview.ListViews;
import com.my.qukanbing.view.x5webview.WebTbsActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Call;
import okhttp3.Response;

public class GoDoctorFragment extends BasicMainFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Root of the inflated layout; the network callbacks look up their progress bars and
     * empty-state text through it, so it must be set before any request starts.
     */
    View view;
    private LinearLayout location_ll;
    private TextView location;
    private Banner banner;
    private TextView sousuo;

    private ListViews listview_famousdoctor;
    private RelativeLayout ll_rollingads;
    private TextView text_rollingads;

    ViewPager circleviewpager;
    CircleIndicator circleindicator;
    /**
     * Created once in initView and given a new page list on every initGridviewPage call, including
     * city changes in onResume.
     */
    GridViewPagerAdapter gridViewPagerAdapter;

    FamousDoctorAdapter famousDoctorAdapter;

    private LinearLayout goyiyuan;
    private TextView text_hospitalname;
    private LinearLayout gokeshi;
    private TextView text_room;
    private Button btn_guahao;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: findView fills the fields that initView uses, and initView creates
        // gridViewPagerAdapter, which initGridviewPage needs.
        view = inflater.inflate(R.layout.fragment_godoctor, container, false);
        findView(view);
        initView();
        initGridviewPage();
        rollingads();
        initCityView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Network loads and hospital text run only when there is no saved state; on recreation
        // from saved state they are skipped here.
        if (savedInstanceState == null) {
            AdvertiseSearchRequest();
            loadFamousDoctor();
            initHospitalView();
        }
    }

    public void findView(View view) {
        location_ll = view.findViewById(R.id.location_ll);
        location = view.findViewById(R.id.location);
        banner = view.findViewById(R.id.banner);
        sousuo = view.findViewById(R.id.sousuo);
        listview_famousdoctor = view.findViewById(R.id.listview_famousdoctor);

        ll_rollingads = view.findViewById(R.id.ll_rollingads);
        text_rollingads = view.findViewById(R.id.text_rollingads);

        circleviewpager = view.findViewById(R.id.circleviewpager);
        circleindicator = view.findViewById(R.id.circleindicator);

        goyiyuan = view.findViewById(R.id.goyiyuan);
        text_hospitalname = view.findViewById(R.id.text_hospitalname);
        gokeshi = view.findViewById(R.id.gokeshi);
        text_room = view.findViewById(R.id.text_room);
        btn_guahao = view.findViewById(R.id.btn_guahao);
    }

    public void initView() {
        // goyiyuan is also registered again below; re-registering only replaces the same listener,
        // so clicks are still handled once in onClick.
        location_ll.setOnClickListener(this);
        goyiyuan.setOnClickListener(this);
        sousuo.setOnClickListener(this);

        famousDoctorAdapter = new FamousDoctorAdapter(getActivity());
        listview_famousdoctor.setAdapter(famousDoctorAdapter);
        listview_famousdoctor.setOnItemClickListener(this);
        gridViewPagerAdapter = new GridViewPagerAdapter(getActivity());

        goyiyuan.setOnClickListener(this);
        gokeshi.setOnClickListener(this);
        btn_guahao.setOnClickListener(this);
    }

    public void initGridviewPage() {

        // The pages are built from getItemList, which depends on the current city, so calling this
        // again after a city change can add or drop the extra shortcut.
        List<View> vi = GridViewPagerAdapter.getViewPage(getActivity(), getItemList(), this);
        gridViewPagerAdapter.setView(vi);
        circleviewpager.setAdapter(gridViewPagerAdapter);
        circleindicator.setViewPager(circleviewpager);
    }

    public void initBanner(List<Advertise> listbanners) {
        // An empty list leaves the banner as it is, so a fetch that returns no ads changes
        // nothing.
        if (listbanners.size() >= 1) {
            banner.setBannerStyle(1);
            banner.setImageLoader(new GlideImageLoader());

            banner.setImages(listbanners);
            // nextInt(10) yields 0 to 9 and picks the page transition; for example, 3 selects
            // CubeOut and 8 selects ForegroundToBackground.
            int result = new Random().nextInt(10);
            if (result == 0) {
                banner.setBannerAnimation(Transformer.Accordion);
            } else if (result == 1) {
                banner.setBannerAnimation(Transformer.BackgroundToForeground);
            } else if (result == 2) {
                banner.setBannerAnimation(Transformer.CubeIn);
            } else if (result == 3) {
                banner.setBannerAnimation(Transformer.CubeOut);
            } else if (result == 4) {
                banner.setBannerAnimation(Transformer.Default);
            } else if (result == 5) {
                banner.setBannerAnimation(Transformer.DepthPage);
            } else if (result == 6) {
                banner.setBannerAnimation(Transformer.FlipHorizontal);
            } else if (result == 7) {
                banner.setBannerAnimation(Transformer.FlipVertical);
            } else if (result == 8) {
                banner.setBannerAnimation(Transformer.ForegroundToBackground);
            } else if (result == 9) {
                banner.setBannerAnimation(Transformer.RotateDown);
            } else if (result == 10) {
                banner.setBannerAnimation(Transformer.RotateUp);
            } else if (result == 11) {
                banner.setBannerAnimation(Transformer.ScaleInOut);
            } else if (result == 12) {
                banner.setBannerAnimation(Transformer.Stack);
            } else if (result == 13) {
                banner.setBannerAnimation(Transformer.Tablet);
            } else if (result == 14) {
                banner.setBannerAnimation(Transformer.ZoomIn);
            } else if (result == 15) {
                banner.setBannerAnimation(Transformer.ZoomOut);
            } else if (result == 16) {
                banner.setBannerAnimation(Transformer.ZoomOutSlide);
            } else {
                banner.setBannerAnimation(Transformer.Default);
            }

            // Slides advance automatically every 3000 ms once start is called with the images set
            // above.
            banner.isAutoPlay(true);
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(6);
            banner.start();
        }

    }

    @Override
    public void focusIn() {

    }

    @Override
    public void changeInsuredplace() {

    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Only Advertise items get a remote image; any other path object shows the bundled
            // logo instead.
            if (path != null && path instanceof Advertise) {
                Advertise advertise = (Advertise) path;
                // The image URL is the sub-platform address prefix with the ad's source path
                // appended, loaded through the universal image loader singleton using the
                // application's shared display options.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + advertise.getAdvertiseSrc(), imageView, BaseApplication.options1);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.logo);
            }
            // FIT_XY is applied in both branches, so banner images stretch to fill the slot
            // whatever their aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; ids not matched here are ignored.
        int i = v.getId();
        if (i == R.id.location_ll) {
            Intent intent = new Intent(getActivity(), CityActivity.class);
            Utils.start_Activity_updown(getActivity(), intent);

        } else if (i == R.id.sousuo) {
            Utils.start_Activity(getActivity(), SearchActivity.class);

        } else if (i == R.id.goyiyuan) {
            UserUtils.getHospital(getActivity());
            Utils.start_Activity(getActivity(), HospitalActivity.class);

        } else if (i == R.id.gokeshi) {
            // The doctor screen opens only when a hospital id above zero and a non-empty
            // department id are both stored; otherwise the user is sent to pick a hospital.
            HospitalLocal hospitalLocal = UserUtils.getHospital(getActivity());
            if (hospitalLocal.getHospitalId() > 0 && !Utils.isNull(hospitalLocal.getDepartmentId())) {
                Intent intent = new Intent(getActivity(), DoctorHomeActivity.class);
                intent.putExtra("hospitalId", hospitalLocal.getHospitalId());
                intent.putExtra("departmentId", hospitalLocal.getDepartmentId());
                Utils.start_Activity(getActivity(), intent);
            } else {
                Utils.start_Activity(getActivity(), HospitalActivity.class);
            }

        } else if (i == R.id.btn_guahao) {
            // Three-step fallback: hospital and department known, open the doctor screen; only the
            // hospital known (for example id 12 with no department), open the department list for
            // that hospital; neither known, open the hospital picker.
            HospitalLocal hospitalLocal = UserUtils.getHospital(getActivity());
            if (hospitalLocal.getHospitalId() > 0 && !Utils.isNull(hospitalLocal.getDepartmentId())) {
                Intent intent = new Intent(getActivity(), DoctorHomeActivity.class);
                intent.putExtra("hospitalId", hospitalLocal.getHospitalId());
                intent.putExtra("departmentId", hospitalLocal.getDepartmentId());
                Utils.start_Activity(getActivity(), intent);
            } else if (hospitalLocal.getHospitalId() > 0) {
                Intent intent = new Intent(getActivity(), RoomActivity.class);
                intent.putExtra("hospitalId", hospitalLocal.getHospitalId());

                Utils.start_Activity(getActivity(), intent);
            } else {
                Utils.start_Activity(getActivity(), HospitalActivity.class);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
    }

    @Override
    public void logined() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void newmessage() {

    }

    @Override
    public void changeCity() {
        super.changeCity();

    }

    @Override
    public void changeHospital() {
        super.changeHospital();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A city change rebuilds everything that depends on the city: notice strip, label, banner,
        // doctor list and grid pages, since the grid's extra shortcut depends on the city's app
        // list.
        if (isChangeCity()) {
            rollingads();
            initCityView();
            AdvertiseSearchRequest();
            loadFamousDoctor();
            initGridviewPage();
        }
        if (isChangeHospital()) {
            initHospitalView();
        }
        // Runs after both checks on every resume, whichever flags were set.
        closePageflag();
    }

    public void initCityView() {
        City city = UserUtils.getCity(getActivity());
        // Concatenating with an empty string turns a null city name into the text "null" instead
        // of throwing; the replace strips every 市 character, so a name ending in it shows without
        // that suffix.
        location.setText((city.getCity() + "").replace("市", ""));
    }

    public void initHospitalView() {
        HospitalLocal hospitalLocal = UserUtils.getHospital(getActivity());

        // Empty or null values, as judged by Utils.isNull, are shown as blank text rather than
        // left over from a previous hospital.
        text_hospitalname.setText(Utils.isNull(hospitalLocal.getHospitalName()) ? "" : hospitalLocal.getHospitalName());
        text_room.setText(Utils.isNull(hospitalLocal.getDepartmentName()) ? "" : hospitalLocal.getDepartmentName());
    }

    public void rollingads() {

        City city = UserUtils.getCity(getActivity());
        // The strip is shown only for these two city ids, each with its own text and link; every
        // other city hides it. The click listener is replaced on each call, so after a city change
        // it points to the new city's page.
        if (TextUtils.equals("450100", city.getCityId())) {
            ll_rollingads.setVisibility(View.VISIBLE);
            text_rollingads.setText("刷脸神器，新版南宁智慧社保来啦！");
            ll_rollingads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web screen receives the page address, a title and a flag asking it to
                    // show its title bar.
                    Intent intent = new Intent(getActivity(), WebTbsActivity.class);
                    intent.putExtra("url", "http://health-portal.example/more/shualian/index.html");
                    intent.putExtra("titlename", "项目简介");
                    intent.putExtra("showtitle", true);
                    Utils.start_Activity(getActivity(), intent);
                }
            });
        } else if (TextUtils.equals("450400", city.getCityId())) {
            ll_rollingads.setVisibility(View.VISIBLE);
            text_rollingads.setText("撸起袖子加油干,梧州又一惠民项目上线啦!");
            ll_rollingads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebTbsActivity.class);
                    intent.putExtra("url", "http://health-portal.example/more/wuzhou_online/index.htm");
                    intent.putExtra("titlename", "项目简介");
                    intent.putExtra("showtitle", true);
                    Utils.start_Activity(getActivity(), intent);
                }
            });
        } else {
            ll_rollingads.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // One handler serves both the grid pages and the doctor list; the item's runtime type
        // decides which path runs, and null or other types are ignored.
        Object object = adapterView.getAdapter().getItem(i);
        if (object != null && (object instanceof MyGridViewBean)) {
            MyGridViewBean bean = (MyGridViewBean) object;
            gridviewItemClick(bean);
        } else if (object != null && (object instanceof DoctorBean)) {
            DoctorBean bean = (DoctorBean) object;
            Intent intent2 = new Intent(getActivity(), DoctorDetailActivity.class);
            intent2.putExtra("hospitalId", bean.getHospitalId());
            // The doctor id is sent as a string, while the hospital and department ids keep their
            // bean types, so the receiving screen must read them with the matching getters.
            intent2.putExtra("doctorId", bean.getDoctorId() + "");
            intent2.putExtra("departmentId", bean.getDepartmentId());
            Utils.start_Activity(getActivity(), intent2);
        }
    }

    //首页焦点图
    public void AdvertiseSearchRequest() {
        // Called first with an empty list, which initBanner ignores, so any banner already showing
        // stays until new ads arrive.
        initBanner(new ArrayList<Advertise>());
        RequestParams params = new RequestParams(getActivity(), "AdvertiseSearch");
        // Asks for the first page of up to ten ads for advertise id 1.
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        params.put("advertiseId", 1);
        // The request is tagged with the fragment so OkGo can cancel it by that tag.
        PostRequest postRequest = OkGo.<String>post(RequestParams.getSubPlatformUrl()).tag(this);
        postRequest.params(params.getParams()).execute(new RequestCallback() {
            /**
             * 请求网络开始前，UI线程
             */
            @Override
            public void onBefore(BaseRequest request) {
                // Shows the ad spinner; onAfter hides it again whether the call succeeded, failed
                // or errored.
                view.findViewById(R.id.adprogressBar).setVisibility(View.VISIBLE);
            }

            /**
             * 请求成功，UI线程
             */
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                // The response item is parsed as a JSON array of Advertise; a non-empty result
                // replaces the banner images through initBanner.
                List<Advertise> objlist = new Gson()
                        .fromJson(jsonBean.getResponseItem(),
                                new TypeToken<List<Advertise>>() {
                                }.getType());
                initBanner(objlist);
            }

            /**
             * 返回结果不成功，UI线程
             */
            @Override
            public void onFail(ResponseBean jsonBean) {
                // Shows the server message followed by its error code in parentheses, for example
                // "message(500)".
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            /**
             * 访问网络和数据解析失败，UI线程
             */
            @Override
            public void onError(Call call, Response response, Exception e) {
            }

            /**
             * 请求网络结束后，UI线程
             */
            @Override
            public void onAfter(String s, Exception e) {
                view.findViewById(R.id.adprogressBar).setVisibility(View.GONE);
            }
        });
    }

    //专家推荐
    public void loadFamousDoctor() {
        // Cleared both here and in onBefore, so a reload never shows stale doctors while the
        // request is in flight.
        famousDoctorAdapter.clearData();
        RequestParams params = new RequestParams(getActivity(), "recommondDoctor");
        PostRequest postRequest = OkGo.<String>post(RequestParams.getSubPlatformUrl()).tag(this);
        postRequest.params(params.getParams()).execute(new RequestCallback() {
            /**
             * 请求网络开始前，UI线程
             */
            @Override
            public void onBefore(BaseRequest request) {
                famousDoctorAdapter.clearData();
                // Hides the empty-state text during loading so it doesn't flash next to the
                // spinner.
                view.findViewById(R.id.famousdoctortext_emptyview).setVisibility(View.GONE);
                view.findViewById(R.id.famousdoctorprogressBar).setVisibility(View.VISIBLE);
            }

            /**
             * 请求成功，UI线程
             */
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                List<DoctorBean> objlist = new Gson()
                        .fromJson(jsonBean.getResponseItem(),
                                new TypeToken<List<DoctorBean>>() {
                                }.getType());
                // Hands the parsed doctor list to the adapter; onFail and onError leave the
                // adapter empty.
                famousDoctorAdapter.setData(objlist);
            }

            /**
             * 返回结果不成功，UI线程
             */
            @Override
            public void onFail(ResponseBean jsonBean) {
            }

            /**
             * 访问网络和数据解析失败，UI线程
             */
            @Override
            public void onError(Call call, Response response, Exception e) {
            }

            /**
             * 请求网络结束后，UI线程
             */
            @Override
            public void onAfter(String s, Exception e) {
                view.findViewById(R.id.famousdoctorprogressBar).setVisibility(View.GONE);
                // The empty-state decision is based only on the adapter count after the request
                // ends, so failures and errors also show the empty text. When there are rows, the
                // list height is recomputed from its children.
                if (famousDoctorAdapter.getCount() > 0) {
                    view.findViewById(R.id.famousdoctortext_emptyview).setVisibility(View.GONE);
                    Utils.setListViewHeightBasedOnChildren(listview_famousdoctor);
                } else {
                    view.findViewById(R.id.famousdoctortext_emptyview).setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Eight fixed shortcuts, in page order, followed by a ninth only when the current city's app
     * list contains "takeno". Titles must match the strings in gridviewItemClick exactly, or the
     * item does nothing when tapped.
     */
    public List<MyGridViewBean> getItemList() {
        List<MyGridViewBean> listgrid = new ArrayList<MyGridViewBean>();
        listgrid.add(new MyGridViewBean("智能导诊", R.drawable.home_1daozhen, false));
        listgrid.add(new MyGridViewBean("我的关注", R.drawable.home_2guanzhu, false));
        listgrid.add(new MyGridViewBean("我的挂号", R.drawable.home_3yuyue, false));
        listgrid.add(new MyGridViewBean("候诊排队", R.drawable.home_4houzhen, false));
        listgrid.add(new MyGridViewBean("门诊缴费", R.drawable.home_5jiaofei, false));
        listgrid.add(new MyGridViewBean("查检查报告", R.drawable.home_6baogao, false));
        listgrid.add(new MyGridViewBean("电子社保卡", R.drawable.home_7shebaoka, false));
        listgrid.add(new MyGridViewBean("住院押金", R.drawable.home_8xieyi, false));

        City city = UserUtils.getCity(getActivity());
        if (city.getApplist().contains("takeno")) {
            listgrid.add(new MyGridViewBean("门诊取号", R.drawable.home_tab_quhao, false));
        }
        return listgrid;
    }

    /**
     * Dispatch is by title text. The first shortcut has no checks, the second requires only login,
     * and all the rest require login and then the quasi-real-name check. Because of && the second
     * check runs only if the login check returned true, and the activity starts only when both
     * return true.
     */
    public void gridviewItemClick(MyGridViewBean bean) {
        String title = bean.getTitle();
        if ("智能导诊".equals(title)) {
            Utils.start_Activity(getActivity(), ZhinengActivity.class);
        } else if ("我的关注".equals(title)) {
            if (UserUtils.needLogined(getActivity())) {
                Utils.start_Activity(getActivity(), AttentionActivity.class);
            }
        } else if ("我的挂号".equals(title)) {
            if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                Utils.start_Activity(getActivity(), AppointListActivity.class);
            }
        } else if ("候诊排队".equals(title)) {
            if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                Utils.start_Activity(getActivity(), WaitingActivity.class);
            }
        } else if ("门诊缴费".equals(title)) {
            if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                Utils.start_Activity(getActivity(), ChufangActivity.class);
            }
        } else if ("查检查报告".equals(title)) {
            if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                Utils.start_Activity(getActivity(), ReportActivity.class);
            }
        } else if ("电子社保卡".equals(title)) {
            if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                Utils.start_Activity(getActivity(), SheBaoKaActivity.class);
            }
        } else if ("住院押金".equals(title)) {
            if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                Utils.start_Activity(getActivity(), DepositActivity.class);
            }
        } else if ("门诊取号".equals(title)) {
            if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
                Utils.start_Activity(getActivity(), TakenoActivity.class);
            }
        }
    }

}
