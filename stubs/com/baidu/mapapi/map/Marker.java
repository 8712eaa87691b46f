// Stand-in for the Baidu map SDK's Marker: a marker on the stand-in map; performClick is what a tap on it does.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final BaiduMap map;
    private final LatLng position;
    private final Bundle extraInfo;

    Marker(BaiduMap map, LatLng position, Bundle extraInfo) {
        this.map = map;
        this.position = position;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public boolean performClick() {
        return map.clickMarker(this);
    }
}
