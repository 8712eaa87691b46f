/*
 * Shows pharmacies near the user's cached location on a Baidu map and a detail panel for the one
 * tapped. When the activity is created with no saved state, the fragment centres the map on the
 * user and posts a store search. The parsed result becomes mylist, and initBaiduMap draws one
 * marker per store from it. flag records whether the latest search returned any store. Tapping a
 * marker redraws every marker with that store highlighted and fills the panel through initDetail,
 * and any map movement hides the panel again.
 */
package com.my.qukanbing.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.DingdianStoreBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.shoppingmed.GouChufangListActivity;
import com.my.qukanbing.ui.shoppingmed.GouYaoListActivity;
import com.my.qukanbing.ui.shoppingmed.GouyaoDetailActivity;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the click listener for the search box, the list link and the home-location button, which
 * initView registers.
 */
public class ShoppingMedFragment extends BasicMainFragment implements View.OnClickListener {

    private MapView mBmapView;
    private EditText mSearch;
    private TextView mTv_tolist;
    private ImageView mTo_home;
    private LinearLayout mBj_dibu;
    private LinearLayout mBj_weikaitong;

    private ProgressBar mProgressBar;
    BaiduMap mBaiduMap;
    /**
     * Holds the stores from the latest successful response and is null until the first one
     * arrives. Each success replaces it whole, and initBaiduMap writes each store's index into its
     * position field.
     */
    List<DingdianStoreBean> mylist;
    /**
     * Becomes true only when a request ends with at least one store. shopRequest resets it to
     * false, so the list buttons show the empty tip while loading and after an empty result.
     */
    boolean flag = false;
    /**
     * currentPage and rowsPerPage are sent unchanged with every request and never advance here, so
     * each search asks for page 1 with 10 rows.
     */
    private int currentPage = 1;// 当前页
    private int rowsPerPage = 10;// 每页条数
    private RelativeLayout mBj_yaodiandetail;
    private ImageView mList_ico;
    private TextView mName;
    private TextView mPhone;
    private ImageView mIv_ding;
    private ImageView mIv_fu;
    private ImageView mIv_gou;
    private ImageView mIv_song;
    private TextView mAddress;
    private TextView mDistance;
    private ImageView mIv_up;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingmed, container, false);
        // findView must run before initView, because initView reads mBmapView and the other views
        // it assigns.
        findView(view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only on a fresh creation; after recreation from saved state, only onResume can
        // trigger a new search, when the city has changed.
        if (savedInstanceState == null) {
            initMyLocation();
            shopRequest();
        }

    }

    public void findView(View view) {
        mBmapView = (MapView) view.findViewById(R.id.bmapView);
        mSearch = (EditText) view.findViewById(R.id.search);
        mTv_tolist = (TextView) view.findViewById(R.id.tv_tolist);
        mTo_home = (ImageView) view.findViewById(R.id.to_home);
        mBj_dibu = (LinearLayout) view.findViewById(R.id.bj_dibu);
        mBj_weikaitong = (LinearLayout) view.findViewById(R.id.bj_weikaitong);
        mBj_yaodiandetail = (RelativeLayout) view.findViewById(R.id.bj_yaodiandetail);
        mList_ico = (ImageView) view.findViewById(R.id.list_ico);
        mName = (TextView) view.findViewById(R.id.name);
        mPhone = (TextView) view.findViewById(R.id.phone);
        mIv_ding = (ImageView) view.findViewById(R.id.iv_ding);
        mIv_fu = (ImageView) view.findViewById(R.id.iv_fu);
        mIv_gou = (ImageView) view.findViewById(R.id.iv_gou);
        mIv_song = (ImageView) view.findViewById(R.id.iv_song);
        mAddress = (TextView) view.findViewById(R.id.address);
        mDistance = (TextView) view.findViewById(R.id.distance);
        mIv_up = (ImageView) view.findViewById(R.id.iv_up);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // With demoModel on, the rl_med entry is shown and opens the prescription list; otherwise
        // it is hidden and gets no listener.
        if (Constants.demoModel) {
            view.findViewById(R.id.rl_med).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_med).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.start_Activity(getActivity(), GouChufangListActivity.class);
                }
            });
        } else {
            view.findViewById(R.id.rl_med).setVisibility(View.GONE);
        }

    }

    public void initView() {
        // mBaiduMap must be assigned here, because initMyLocation and shopRequest, called later
        // from onActivityCreated, both use it.
        mBaiduMap = mBmapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean flag = false;
                // Markers built by initBaiduMap carry their store under "data"; if the value is
                // missing or of another type, the method returns false and the click is not
                // consumed.
                final Object objects = marker.getExtraInfo().get("data");
                if (objects != null && objects instanceof DingdianStoreBean) {
                    DingdianStoreBean bean = (DingdianStoreBean) objects;
                    LatLng location = new LatLng(bean.getLatitude(), bean.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Redraws all markers with the tapped store's index highlighted. Tapping the
                    // third store passes 2, so only i == 2 gets the selected background. The
                    // redraw clears the map, so the tapped Marker object is replaced.
                    initBaiduMap(bean.getPosition());
                    initDetail(bean);
                    flag = true;
                }
                return flag;
            }

        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
                // Any pan or zoom hides the store detail panel.
                mBj_yaodiandetail.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }

        });
        mSearch.setOnClickListener(this);
        mTv_tolist.setOnClickListener(this);

        mTo_home.setOnClickListener(this);// 返回 当前位置

    }

    public void initMyLocation() {//初始化 当前位置
        // Uses the location cached by the application; the direction of the location marker is
        // fixed at 100.
        BDLocation location = BaseApplication.getBaseApplication().getLocation();
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        //设置 地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        // Keeps the current zoom and only moves the centre to the user.
        builder.zoom(mBaiduMap.getMapStatus().zoom).target(
                new LatLng(location.getLatitude(), location.getLongitude()));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_home:// 返回到 当前位置
                BDLocation location = BaseApplication.getBaseApplication().getLocation();
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder2 = new MapStatus.Builder();
                // Unlike initMyLocation, this resets the zoom to 17 while recentring.
                builder2.zoom(17).target(ll);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                break;
            case R.id.search:// 搜索
                // The search box and the list link behave alike: they open the list screen only
                // after a search that found stores, and otherwise show the empty tip.
                if (flag) {
                    Utils.start_Activity(getActivity(), GouYaoListActivity.class);
                } else {
                    Utils.showTipInfoEmpty();
                }
                break;
            case R.id.tv_tolist: // 去 列表
                if (flag) {
                    Utils.start_Activity(getActivity(), GouYaoListActivity.class);
                } else {
                    Utils.showTipInfoEmpty();
                }

                break;

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void logined() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void newmessage() {
        // 收到新消息
    }

    @Override
    public void changeCity() {
        super.changeCity();

    }

    @Override
    public void changeInsuredplace() {

    }

    @Override
    public void focusIn() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mBmapView.onResume();
        if (isChangeCity()) {// 改变了城市，清空当前数据，重新请求接口
            // Markers and the old list are cleared first, so stores from the previous city do not
            // stay visible if the new request fails or returns nothing.
            mBaiduMap.clear();
            if (mylist != null && mylist.size() > 0)
                mylist.clear();
            shopRequest();
        }

        closePageflag();

    }

    @Override
    public void onPause() {
        super.onPause();
        mBmapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The MapView's resume, pause and destroy calls follow the fragment's own; the map is
        // destroyed before the fragment's view is torn down.
        mBmapView.onDestroy();
        super.onDestroyView();
    }

    public void shopRequest() {
        // The progress bar shown here is hidden again in onAfter.
        mProgressBar.setVisibility(View.VISIBLE);
        flag = false;
        // The cached location is read once, and its coordinates go into the request parameters.
        final BDLocation location = BaseApplication.getBaseApplication().getLocation();
        RequestParams params = new RequestParams(getActivity(), "SearchChemistShop");
        params.put("chemistShopName", "");
        params.put("rowsPerPage", rowsPerPage);
        params.put("currentPage", currentPage);
        params.put("longitude", location.getLongitude());
        params.put("latitude", location.getLatitude());
        // The request is tagged with this fragment and posted to the sub-platform URL with the
        // SearchChemistShop parameters.
        OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {
            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson gson = new Gson();
                // The response item is parsed by Gson as a list of DingdianStoreBean and replaces
                // mylist.
                List<DingdianStoreBean> lst = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<DingdianStoreBean>>() {
                }.getType());
                mylist = lst;

                // Position -1 means no marker is highlighted, and initBaiduMap centres the map on
                // the first store.
                initBaiduMap(-1);

            }

            @Override
            public void onFail(ResponseBean jsonBean) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Utils.showTipError("网络异常");
            }

            @Override
            public void onAfter(String s, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                // With one or more stores, the not-opened panel is hidden and the list buttons are
                // enabled; otherwise that panel is shown. The detail panel is hidden in both
                // cases.
                if (mylist != null && mylist.size() >= 1) {
                    mBj_weikaitong.setVisibility(View.GONE);
                    mBj_yaodiandetail.setVisibility(View.GONE);
                    flag = true;
                } else {
                    mBj_weikaitong.setVisibility(View.VISIBLE);
                    mBj_yaodiandetail.setVisibility(View.GONE);
                    flag = false;
                }
            }
        });

    }

    public void initBaiduMap(int position) {
        // Removes every overlay, so each call rebuilds all markers from mylist.
        mBaiduMap.clear();
        if (mylist != null) {
            for (int i = 0; i < mylist.size(); i++) {
                final DingdianStoreBean item = mylist.get(i);
                final LatLng _loc = new LatLng(item.getLatitude(), item.getLongitude());
                // Only the store whose index equals position gets the selected icon; with -1,
                // every marker uses its open-status icon.
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(getLocationView(i == position, item.getIsOpen()));
                OverlayOptions ooA = new MarkerOptions().position(_loc).icon(bdA).zIndex(9)
                        .draggable(true);
                // ooA was built as MarkerOptions, so the cast holds; extra info is attached before
                // addOverlay so the marker carries it.
                MarkerOptions markerOptions = (MarkerOptions) ooA;
                markerOptions.animateType(MarkerOptions.MarkerAnimateType.none);
                Bundle bd = new Bundle();
                // Records the store's index so a marker click can pass it back here as position.
                item.setPosition(i);
                bd.putSerializable("data", item);
                markerOptions.extraInfo(bd);
                Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
                // Only on a plain redraw (-1) does the camera jump to the first store at zoom 17;
                // after a marker tap, initDetail moves the camera instead.
                if (position == -1 && i == 0) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.zoom(17).target(_loc);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        }

    }

    /**
     * Builds the view used as a marker icon. Selection wins over open status: isOpen equal to "1"
     * gives the shop background, and any other value, including null, gives the other background.
     */
    public View getLocationView(boolean isselect, String isOpen) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_locationgouyao, null);
        RelativeLayout bjr_item = (RelativeLayout) view.findViewById(R.id.bjr_item);
        TextView view1 = (TextView) view.findViewById(R.id.tv_item);
        if (isselect) {
            bjr_item.setBackgroundResource(R.drawable.yaodian_select);

        } else {
            if (!Utils.isNull(isOpen) && "1".equals(isOpen)) {
                bjr_item.setBackgroundResource(R.drawable.yaodian_shop);
            } else {
                bjr_item.setBackgroundResource(R.drawable.yaodian_undingdian);
            }
        }
        return view;
    }

    /**
     * 显示详情
     *
     * @param item 选中的 药点
     */
    public void initDetail(final DingdianStoreBean item) {
        // Centres on the selected store at the current zoom.
        final LatLng _loc = new LatLng(item.getLatitude(), item.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(_loc).zoom(mBaiduMap.getMapStatus().zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        //---------------- 更新详情数据
        if (!Utils.isNull(item.getLogoUrl())) {
            // The logo URL is appended to the sub-platform IP; with no logo, a default drawable is
            // shown.
            ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + item.getLogoUrl(), mList_ico);
        } else {
            mList_ico.setImageResource(R.drawable.yaodian_default);
        }
        // String concatenation turns a null name into the text "null" rather than passing null to
        // setText.
        mName.setText("" + item.getPharmName());
        mPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone listener is replaced on every call, so tapping always dials the store
                // shown last.
                Utils.call(getActivity(), item.getPhone1());
            }
        });
        mAddress.setText("" + item.getAddress());
        // The distance is scaled by 1000 before formatting, so a value of 1.5 is passed as 1500.
        mDistance.setText(Utils.getDistanceStr(item.getDistance() * 1000));
        // Badges use substring checks on funlist. For example, "point,delivery" shows the ding and
        // song badges and hides the fu badge.
        String funlist = item.getFunlist();
        if (!Utils.isNull(funlist) && funlist.contains("point")) {
            mIv_ding.setVisibility(View.VISIBLE);
        } else {
            mIv_ding.setVisibility(View.GONE);
        }
        if (!Utils.isNull(funlist) && funlist.contains("yibao")) {
            mIv_fu.setVisibility(View.VISIBLE);
        } else {
            mIv_fu.setVisibility(View.GONE);
        }
        if (!Utils.isNull(funlist) && funlist.contains("delivery")) {
            mIv_song.setVisibility(View.VISIBLE);
        } else {
            mIv_song.setVisibility(View.GONE);
        }
        // The gou badge follows the same isOpen == "1" rule as the marker icon.
        if (!Utils.isNull(item.getIsOpen()) && "1".equals(item.getIsOpen())) {
            mIv_gou.setVisibility(View.VISIBLE);
        } else {
            mIv_gou.setVisibility(View.GONE);
        }

        // Tapping the panel opens the detail screen with the selected store in the "data" extra.
        mBj_yaodiandetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", item);
                Utils.start_Activity(getActivity(), GouyaoDetailActivity.class, intent);
            }
        });
        //-------------------- 显示详情
        mBj_yaodiandetail.setVisibility(View.VISIBLE);
        // The detail panel replaces the not-opened panel.
        mBj_weikaitong.setVisibility(View.GONE);
    }
}
