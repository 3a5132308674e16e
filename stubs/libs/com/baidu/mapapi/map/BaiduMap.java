// Stand-in for the Baidu map SDK: the map behind a MapView; keeps the status and overlays and has the view show them.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    LatLng target;
    float zoom = 12;
    final List<OverlayOptions> overlays = new ArrayList<>();
    boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        view.refresh();
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.refresh();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
