/*
 * Shows agencies near the device's stored location on a Baidu map, with a one-row card under the
 * map for the selected agency. onCreate must bind views first, then initView wires the listeners
 * and assigns mBaiduMap, and only then do initMyLocation and loadlData use the map. loadlData
 * posts a search with the device coordinates, replaces list with the parsed agencies, puts the
 * first one in the card and draws numbered markers through initBaiduMap. Tapping a marker redraws
 * every marker with that one highlighted and puts its agency in the card, while moving the map
 * hides the card.
 */
package com.my.qukanbing.ui.si;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.my.qukanbing.bean.JingbanStoreBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JingbanStoreActivity extends BasicActivity implements View.OnClickListener {

    private ImageView back;

    TextView righttext;
    private TextView titletext;

    EditText search;
    ListView listview;
    YaofangAdapter adapter;
    /**
     * Holds the result of the last load. Marker clicks redraw from this list, and each load
     * replaces it rather than adding to it.
     */
    List<JingbanStoreBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingbanstore);

        // The order matters: initView reads the fields bound here, and it assigns mBaiduMap, which
        // both calls below use.
        findViewById();
        initView();

        initMyLocation();
        loadlData();
    }


    /**
     * Feeds the stored location to the map's my-location layer, using its radius as accuracy and a
     * fixed direction of 100. Then it animates the camera to that point.
     */
    public void initMyLocation() {
        BDLocation location = BaseApplication.getBaseApplication().getLocation();
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        MapStatus.Builder builder = new MapStatus.Builder();
        // Keeps the current zoom level, so only the map centre moves.
        builder.zoom(mBaiduMap.getMapStatus().zoom)
                .target(new LatLng(location.getLatitude(), location.getLongitude()));
        //根据经纬度定位。
        //移动地图。
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
    }

    @Override
    public void onClick(View view) {
        // The to_home button is the only view that uses this listener. Unlike initMyLocation, it
        // also resets the zoom to 17.
        if (view.getId() == R.id.to_home) {
            BDLocation location = BaseApplication.getBaseApplication().getLocation();
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(17f).target(ll);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
        }
    }

    /**
     * 定位点
     */
    public View getLocationView(boolean isselect, String text) {
        // Inflated without a parent because initBaiduMap turns it into a marker bitmap with
        // BitmapDescriptorFactory.fromView. Red marks the selected marker and blue marks the
        // others.
        View view = LayoutInflater.from(this).inflate(R.layout.item_location, null);
        RelativeLayout bjr_item = (RelativeLayout) view.findViewById(R.id.bjr_item);
        TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
        if (isselect) {
            bjr_item.setBackgroundResource(R.drawable.baidumap_local_red);
            tv_item.setText(text);
        } else {
            bjr_item.setBackgroundResource(R.drawable.baidumap_local_blue);
            tv_item.setText(text);
        }
        return view;
    }

    /**
     * This no-argument overload takes the Activity's name. The calls inside it resolve to
     * Activity.findViewById(int), so it binds views and does not recurse.
     */
    public void findViewById() {
        titletext = (TextView) this.findViewById(R.id.titletext);
        this.back = (ImageView) this.findViewById(R.id.btn_back);

        righttext = (TextView) findViewById(R.id.righttext);

        search = (EditText) findViewById(R.id.search);
        listview = (ListView) findViewById(R.id.listview);

        more = (TextView) findViewById(R.id.more);
        bjr_ctx = (RelativeLayout) findViewById(R.id.bjr_ctx);
        to_home = (ImageView) findViewById(R.id.to_home);

    }

    /**
     * These fields are declared here but still assigned in findViewById above.
     */
    TextView more;
    RelativeLayout bjr_ctx;
    ImageView to_home;

    public void initView() {
        titletext.setText("找经办机构");
        righttext.setText("列表");
        righttext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search(v);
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
                search(v);
            }
        });
        to_home.setOnClickListener(this);
        adapter = new YaofangAdapter(this);
        listview.setAdapter(adapter);
        // Tapping the card's row only shows a "not open yet" tip. It does not navigate anywhere.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getAdapter().getItem(position);
                if (obj != null && obj instanceof JingbanStoreBean) {
                    JingbanStoreBean jingbanStoreBean = (JingbanStoreBean) obj;

                    Utils.showTip("暂未开通，敬请期待！");
                }
            }
        });

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Must be enabled for the data set in initMyLocation to appear on the map.
        mBaiduMap.setMyLocationEnabled(true);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                boolean flag = false;
                // The bundle comes from initBaiduMap under the key "data". When it holds no
                // agency, returning false leaves the tap to the map's default handling. For
                // example, tapping marker "3" carries position 2, which redraws with that marker
                // red and puts that agency in the card.
                Object obj = marker.getExtraInfo().get("data");
                if (obj != null && obj instanceof JingbanStoreBean) {
                    flag = true;
                    JingbanStoreBean jingbanStoreBean = (JingbanStoreBean) obj;
                    // Redraws from the list field, so the marker numbers stay those of the last
                    // load. Passing type 1 leaves the camera where it is.
                    initBaiduMap(jingbanStoreBean.getPosition(), list, 1);
                    adapter.addOneData(jingbanStoreBean);
                    bjr_ctx.setVisibility(View.VISIBLE);
                }

                return flag;
            }
        });

        // Any move of the map hides the card. A marker tap or a successful load shows it again.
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
    protected void onPause() {
        // Forwards the lifecycle to MapView, as the Baidu map SDK expects.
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
        // Turns the location layer off before the view is destroyed. The field is then cleared so
        // the destroyed view is no longer referenced.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * The "list" title button and the "more" link both open the full list screen with request code
     * 71.
     */
    public void search(View view) {
        Intent intent = new Intent(this, JingbanStorelistActivity.class);
        Utils.startActivityForResult(this, intent, 71);
    }


    MapView mMapView;
    BaiduMap mBaiduMap;

    /**
     * Clears every overlay, then adds one marker per item, labelled with its 1-based index. The
     * item whose index equals position is drawn red. Type 0 is the first load and also moves the
     * camera to item 0 at zoom 17. For example, 3 agencies with position 0 give markers "1", "2"
     * and "3", with "1" red.
     */
    public void initBaiduMap(int position, List<JingbanStoreBean> mylist, int animateType) {
        mBaiduMap.clear();
        for (int i = 0; i < mylist.size(); i++) {
            JingbanStoreBean item = mylist.get(i);
            LatLng ll = new LatLng(item.getLatitude(), item.getLongitude());
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(getLocationView((position == i), "" + (i + 1)));
            MarkerOptions ooA = new MarkerOptions().position(ll).icon(bdA)
                    .draggable(false);
            if (animateType == 0) {
                ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                // 首次加载时把地图移到第一个机构
                if (i == 0) {
                    LatLng ll2 = new LatLng(item.getLatitude(), item.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.zoom(17.0f).target(ll2);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));
                }
            } else
                ooA.animateType(MarkerOptions.MarkerAnimateType.none);
            Bundle bd = new Bundle();
            // Writes the index into the bean before it is put in the bundle. This is how a marker
            // click knows which one to highlight.
            item.setPosition(i);
            bd.putSerializable("data", item);

            ooA.extraInfo(bd);
            Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
        }
    }

    /**
     * Clears the map, then asks the "SearchAgency" service for page 1 with 10 rows, an empty name
     * filter and the device coordinates. Tagging the request with this activity lets OkGo cancel
     * it by tag.
     */
    public void loadlData() {
        mBaiduMap.clear();
        RequestParams params = new RequestParams(this, "SearchAgency");
        params.put("agencyname", "");
        params.put("currentPage", 1);
        params.put("rowsPerPage", 10);
        BDLocation bdlocation = BaseApplication.getBaseApplication().getLocation();
        params.put("longitude", bdlocation.getLongitude());
        params.put("latitude", bdlocation.getLatitude());
        OkGo
                .post(RequestParams.getSubPlatformUrl())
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
                        bjr_ctx.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        // responseItem is parsed as a JSON array of agencies. An empty array
                        // leaves the card visible but unchanged, and draws no markers or camera
                        // move.
                        List<JingbanStoreBean> objlist = gson
                                .fromJson(jsonBean.getResponseItem(),
                                        new TypeToken<List<JingbanStoreBean>>() {

                                        }.getType());
                        // The list is replaced, not appended, so later marker clicks index into
                        // the newest result.
                        list = objlist;
                        if (list.size() > 0) {
                            adapter.addOneData(list.get(0));
                        }
                        bjr_ctx.setVisibility(View.VISIBLE);
                        initBaiduMap(0, objlist, 0);
                    }


                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        // Shows the server message followed by its code in parentheses. For
                        // example, a message "busy" with code 500 shows "busy(500)".
                        Utils.showTipError(jsonBean.getMsg()
                                + "(" + jsonBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // Runs after the request finishes, whether it succeeded or failed, so the
                        // indicator from onBefore is always hidden.
                        hideLoading();
                    }
                });
    }

    /**
     * Backs the card under the map. It keeps a list but exposes at most one row.
     */
    class YaofangAdapter extends BaseAdapter {

        private List<JingbanStoreBean> mList;
        private LayoutInflater mLayoutInflater;
        Context context;

        public YaofangAdapter(Context pContext) {
            this.context = pContext;
            mList = new ArrayList<JingbanStoreBean>();
            mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Images are cached on disc but not in memory, and loadpic serves as the stub, empty
            // and failure image. RGB_565 uses 2 bytes per pixel instead of 4.
            options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true)
                    .showImageForEmptyUri(R.drawable.loadpic).showImageOnFail(R.drawable.loadpic)
                    .showStubImage(R.drawable.loadpic)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        /**
         * Caps the count at one. After addData of 5 agencies, getCount returns 1, so only the
         * first is shown.
         */
        @Override
        public int getCount() {
            // 列表最多只显示一项
            return mList.size() <= 1 ? mList.size() : 1;
        }

        public JingbanStoreBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Appends without clearing, but getCount still limits the display to the first element.
         */
        public void addData(List<JingbanStoreBean> ml) {
            this.mList.addAll(ml);
            notifyDataSetChanged();
        }

        /**
         * Replaces the contents with a single agency. Loading and marker clicks use it to change
         * what the card shows.
         */
        public void addOneData(JingbanStoreBean ml) {
            mList.clear();
            this.mList.add(ml);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates the row once and caches its child views in the tag, so recycled rows skip
            // the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_dingdianstore, null);
                viewHolder.list_ico = (ImageView) convertView.findViewById(R.id.list_ico);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.address = (TextView) convertView.findViewById(R.id.address);
                viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
                viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final JingbanStoreBean item = getItem(position);

            // Evaluates from left to right: position + 1 is added as integers, then joined to the
            // strings. Position 0 with name "A" gives "1.A".
            viewHolder.name.setText(position + 1 + "." + item.getAgencyname());
            // The phone click listener is set again on every bind because rows are recycled. This
            // keeps the call going to the current item's number.
            if (Utils.isNull(item.getPhone1())) {
                viewHolder.phone.setVisibility(View.GONE);
            } else {
                viewHolder.phone.setVisibility(View.VISIBLE);
                viewHolder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.call(context, "" + item.getPhone1());
                    }
                });
            }
            viewHolder.address.setText(item.getAddress());
            // The distance is scaled by 1000 before formatting, so 1.5 is passed as 1500.0.
            viewHolder.distance.setText(Utils.getDistanceStr(item.getDistance() * 1000.0));

            if (!Utils.isNull(item.getLogoUrl())) {
                try {
                    // The logo URL is appended to the sub-platform address. Any exception thrown
                    // here is only printed.
                    imageLoader.displayImage(RequestParams.getSubPlatformIp()
                            + item.getLogoUrl(), viewHolder.list_ico, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Sets the default logo so a recycled row does not keep the previous agency's
                // image.
                viewHolder.list_ico.setImageResource(R.drawable.logo_jigou);
            }
            return convertView;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;

        class ViewHolder {
            ImageView list_ico;
            TextView name;
            TextView address;
            TextView distance;
            TextView phone;
        }
    }

}
