package com.my.qukanbing.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.lzy.okgo.OkGo;
import com.my.qukanbing.db.DatabaseHelper;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.LOG;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Locale;

public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    /**
     * 图片显示配置：1 广告/二维码，3 头像，5 医院背景，6 地图列表，7 药店logo，8 医生照片
     */
    public static DisplayImageOptions options1, options3, options5, options6, options7, options8;

    /**
     * 最近一次定位
     */
    private BDLocation location = new BDLocation();

    public static BaseApplication getBaseApplication() {
        return baseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        OkGo.init(this);
        initImageLoader();
        initCrashLog();
        try {
            new DatabaseHelper(this).createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //没有选过城市则用默认城市
        if (Utils.isNull(UserUtils.getCity(this).getCityId())) {
            UserUtils.saveCity(this, UserUtils.getDefaultCity(this));
        }
        initLocation();
    }

    private void initImageLoader() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
        options1 = builder.build();
        options3 = builder.build();
        options5 = builder.build();
        options6 = builder.build();
        options7 = builder.build();
        options8 = builder.build();
    }

    /**
     * 定位：保存最近的位置和所在城市
     */
    private void initLocation() {
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, new LocationListener() {
                @Override
                public void onLocationChanged(Location fix) {
                    BDLocation bdLocation = new BDLocation();
                    bdLocation.setLatitude(fix.getLatitude());
                    bdLocation.setLongitude(fix.getLongitude());
                    bdLocation.setRadius(fix.getAccuracy());
                    try {
                        List<Address> list = new Geocoder(BaseApplication.this, Locale.CHINA)
                                .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            bdLocation.setCity(list.get(0).getLocality());
                        }
                    } catch (IOException e) {
                        LOG.e("location", "" + e);
                    }
                    location = bdLocation;
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (Exception e) {
            LOG.e("location", "" + e);
        }
    }

    /**
     * 最近一次定位，没有定位时城市为空
     */
    public BDLocation getLocation() {
        return location;
    }

    private File crashFile() {
        return new File(getFilesDir(), "crash.log");
    }

    /**
     * 未捕获的异常写入崩溃日志
     */
    private void initCrashLog() {
        final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try (PrintWriter w = new PrintWriter(new FileWriter(crashFile(), true))) {
                    w.println(System.currentTimeMillis() + " " + Utils.getVersion(BaseApplication.this));
                    e.printStackTrace(w);
                } catch (IOException ignored) {
                }
                if (old != null) {
                    old.uncaughtException(t, e);
                }
            }
        });
    }

    /**
     * 上传崩溃日志，成功后删除
     */
    public void uploadBugs() {
        final File file = crashFile();
        if (!file.exists() || file.length() == 0) {
            return;
        }
        String content;
        try {
            content = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            return;
        }
        RequestParams params = new RequestParams(this, "UploadBug");
        params.put("bugContent", content);
        OkGo.post(RequestParams.getMainplatformUrl()).params(params.getParams()).execute(new RequestCallback(false) {
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                file.delete();
            }
        });
    }

    /**
     * 缓存数据（会话昵称、头像）
     */
    public static String getACacheData(String key) {
        return Dao.getInstance("acache").getData(baseApplication, key);
    }
}
