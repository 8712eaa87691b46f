/*
 * Shows the designated hospitals of the user's city as numbered markers on a Baidu map, with a
 * detail card for the tapped one. onCreate must bind the views and create the map in initView
 * before initMyLocation and loadHospitalData touch mBaiduMap. loadHospitalData posts one search
 * and stores the parsed hospitals in list. initBaiduMap redraws every marker from list and tags
 * each with its index and hospital, so the marker listener can highlight it and fill the card
 * through initDetail. Any camera move hides the card again.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HospitalmapActivity extends BasicActivity implements View.OnClickListener {

    TextView titletext,more,address,name,distance,phone;
    ImageView back,list_ico,to_home;
    RelativeLayout bjr_ctx;
    LinearLayout ll_item;
    TextView righttext;
    EditText search;

    MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Hospitals from the last successful search, null until one arrives; the index stored in each
     * marker's bundle is a position in this list.
     */
    List<Hospital> list;
    Hospital chospital;
    private ProgressBar mProgressBar;

    /**
     * Both are sent with the search, but nothing here changes pageNum, so only the first page of
     * up to pageSize hospitals is loaded.
     */
    int pageNum=1;
    int pageSize=20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalmap);
        findViewById();
        initView();
        initMyLocation();
        loadHospitalData();
    }

    /**
     * Returns without changes when the application holds no cached fix. Otherwise it shows the
     * location dot and animates the camera to that fix, keeping the current zoom level.
     */
    public void initMyLocation(){
        BDLocation location = BaseApplication.getBaseApplication().getLocation();
        if(location == null){
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);//设置定位数据

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(mBaiduMap.getMapStatus().zoom).target(new LatLng(location.getLatitude(),location.getLongitude()));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));//设置缩放中心点；缩放比例；
    }

    /**
     * No-argument overload of Activity.findViewById that binds every view field once; it must run
     * before initView, which dereferences them.
     */
    public void findViewById(){
        titletext=(TextView)findViewById(R.id.titletext);
        back = (ImageView) findViewById(R.id.btn_back);

        righttext=(TextView)findViewById(R.id.righttext);
        search=(EditText)findViewById(R.id.search);

        more = (TextView) findViewById(R.id.more);
        bjr_ctx=(RelativeLayout)findViewById(R.id.bjr_ctx);
        to_home=(ImageView)findViewById(R.id.to_home);
        ll_item=(LinearLayout)findViewById(R.id.ll_item);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        list_ico=(ImageView)findViewById(R.id.list_ico);
        name=(TextView)findViewById(R.id.name);

        address=(TextView)findViewById(R.id.address);
        distance=(TextView)findViewById(R.id.distance);
        phone=(TextView)findViewById(R.id.phone);
    }
    public void initView(){
        titletext.setText("找定点医院");
        righttext.setText("列表");
        to_home.setOnClickListener(this);

        // Each of these four listeners only calls finish, so none of them opens a search or list
        // screen from here.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        righttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The map object is obtained here, so every method that uses mBaiduMap depends on initView
        // having run first.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        // The bundle read here is the one built in initBaiduMap. A click redraws all markers with
        // this index in red, fills the card and shows it. Returning true marks the click as
        // handled; false leaves markers without hospital data to the map's default handling.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean ONMARCK=false;
                Bundle bundle =marker.getExtraInfo();
                Object obj = bundle.get("data");
                if(obj!=null && obj instanceof Hospital){
                    int position=bundle.getInt("position",0);
                    Hospital bean=(Hospital) obj;
                    initBaiduMap(position);
                    initDetail(position,bean);
                    bjr_ctx.setVisibility(View.VISIBLE);
                    ONMARCK=true;
                }
                return ONMARCK;
            }
        });
        // Any pan or zoom hides the detail card as soon as it begins, so the card only stays up
        // while the camera is still.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                bjr_ctx.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Same recentering as initMyLocation, but without updating the location dot; the tap is
        // ignored when no fix is cached.
        if(view.getId()==R.id.to_home){
            BDLocation location = BaseApplication.getBaseApplication().getLocation();
            if(location == null){
                return;
            }
            LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(mBaiduMap.getMapStatus().zoom).target(ll);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));//设置缩放中心点；缩放比例；
        }
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Location display is switched off before the view is destroyed, and mMapView is nulled
        // afterwards so no later call reaches a destroyed view.
        mBaiduMap.setMyLocationEnabled(false);
        // 退出时销毁定位
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
    /**
     * 医院数据
     */
    public void loadHospitalData() {
        // Old markers are removed before the request is sent, so the map stays empty while it
        // runs.
        mBaiduMap.clear();
        // keyWord is always empty here, so the request carries an empty keyWord whichever branch
        // below runs.
        String keyWord="";
        RequestParams requestParams =new RequestParams(this,"HospitalListSearch");
        requestParams.put("cityId",UserUtils.getCity(this).getCityId());
        requestParams.put("pageNum",pageNum);
        requestParams.put("pageSize",pageSize);
        if(!Utils.isNull(keyWord)){
            requestParams.put("keyWord",keyWord);
        }else requestParams.put("keyWord","");
        // Coordinates are sent only when a fix is cached; without them the server gets just the
        // city and paging fields.
        BDLocation location = BaseApplication.getBaseApplication().getLocation();
        if(location != null){
            requestParams.put("longitude",location.getLongitude());
            requestParams.put("latitude",location.getLatitude());
        }
        OkGo.post(RequestParams.getSubPlatformUrl())
                .tag(this)
                .params(requestParams.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        Gson gson = new Gson();
                        // The response item is parsed as a JSON array of Hospital and replaces the
                        // old list. initBaiduMap(-1) then draws it with no marker selected and
                        // centers the map on the first hospital.
                        List<Hospital> datas = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<Hospital>>() {}.getType());
                        list=datas;
                        initBaiduMap(-1);
                    }
                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport errors show the base class's cookie bar rather than the error
                        // tip used by onFail.
                        showCookieBar(HospitalmapActivity.this);
                    }
                    @Override
                    public void onAfter(String s, Exception e) {
                        // Runs at the end of the request, so the spinner shown in onBefore is
                        // hidden after success, failure and error alike.
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * position is the list index to draw in red, or -1 for none. Does nothing when list is null;
     * an empty list just clears the map.
     */
    public void initBaiduMap(int position){
        if(list!=null) {
            mBaiduMap.clear();
            for(int i=0;i<list.size();i++){
                Hospital hospital=list.get(i);
                // A coordinate that fails to parse stays 0.0. If only the longitude fails, the
                // marker keeps its parsed latitude.
                double mLat1 = 0.0;
                double mLon1 = 0.0;
                try{
                    mLat1 = Double.parseDouble(hospital.getLatitude());
                    mLon1 = Double.parseDouble(hospital.getLongitude());
                } catch(Exception e){ e.printStackTrace();}
                LatLng ll = new LatLng(mLat1, mLon1);

                // Labels are one-based: i = 0 gets "1", matching the number initDetail prints
                // before the name.
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(getLocationView(position==i,""+(i+1)));
                MarkerOptions ooA = new MarkerOptions().position(ll).icon(bdA).draggable(true);
                ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                final Bundle bd = new Bundle();
                // These two entries are what the marker click listener reads back; putSerializable
                // requires Hospital to be Serializable.
                bd.putInt("position", i);
                bd.putSerializable("data", hospital);
                ooA.extraInfo(bd);
                Marker marker=(Marker) mBaiduMap.addOverlay(ooA);

                // The camera moves only on a fresh load (position -1), to the first hospital at
                // zoom 17. Reselecting a marker leaves the camera where it is, so the card it just
                // showed is not hidden.
                if(position==-1 && i==0){
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.zoom(17f).target(ll);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));//设置缩放中心点；缩放比例；
                }
            }
        }
    }

    /**
     * Inflates a fresh marker view on each call, which BitmapDescriptorFactory.fromView turns into
     * the marker bitmap; the red or blue background is the only thing a selection changes.
     */
    public View getLocationView(boolean isselect, String text){
        View view = LayoutInflater.from(this).inflate(R.layout.item_location,null);

        RelativeLayout bjr_item=(RelativeLayout)view.findViewById(R.id.bjr_item);
        TextView   tv_item=(TextView)view.findViewById(R.id.tv_item);
        if(isselect){
            bjr_item.setBackgroundResource(R.drawable.baidumap_local_red);
            tv_item.setText(text);
        }else{
            bjr_item.setBackgroundResource(R.drawable.baidumap_local_blue);
            tv_item.setText(text);
        }
        return view;
    }

    public void initDetail(int position,final Hospital item){
        // position + 1 gives the same number as the marker label.
        name.setText((position+1)+"."+item.getName());
        // With no phone the phone view is hidden; otherwise tapping it dials the number through
        // Utils.call.
        if(Utils.isNull(item.getPhone())){
            phone.setVisibility(View.GONE);
        }else {
            phone.setVisibility(View.VISIBLE);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(HospitalmapActivity.this,""+item.getPhone());
                }
            });
        }
        address.setText(item.getAddress());

        // The distance string is parsed as a float and scaled by 1000 before formatting, so "1.5"
        // becomes 1500; an unparseable value falls back to 0.
        float distances = 0f;
        try {
            distances = Float.parseFloat(item.getDistance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        distance.setText(Utils.getDistanceStr(1000*distances));

        if(!Utils.isNull(item.getPhotoUrl())){
            try {
                ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp()+item.getPhotoUrl(), list_ico, BaseApplication.options6);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            // Cancelling any pending load stops a photo requested for a previously shown hospital
            // from landing on this view after the placeholder is set.
            ImageLoader.getInstance().cancelDisplayTask(list_ico);
            list_ico.setImageDrawable(null);
            list_ico.setBackgroundResource(R.drawable.no_hospital);
        }
        // The listener is replaced on each call, so the card opens the hospital most recently
        // passed in, handing its hospitalId to the detail screen.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HospitalmapActivity.this,HospitalDetailActivity.class);
                intent.putExtra("hospitalId",item.getHospitalId());
                startActivity(intent);
            }
        });
    }
}
