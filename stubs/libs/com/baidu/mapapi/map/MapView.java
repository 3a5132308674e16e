// Stand-in for the Baidu map SDK's MapView: no tiles; a plain view that shows the map's centre, zoom and each marker
// (its image and coordinates) as text, with a small logo label.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Only one marker image is drawn above the text: the image of the last marker that has one.
 * onResume, onPause and onDestroy do nothing here, whereas the SDK's versions resume, pause and
 * release the map's rendering.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final TextView text;
    private final TextView logo;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8F0E0);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF333333);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        logo = new TextView(context);
        logo.setText("地图");
        logo.setTextColor(0xFF3E85D2);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        refresh();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void setLogoPosition(LogoPosition position) {
        ((LayoutParams) logo.getLayoutParams()).gravity = position.gravity;
        logo.requestLayout();
    }

    void refresh() {
        StringBuilder sb = new StringBuilder("中心：" + (map.target == null ? "未定位" : map.target) + "\n缩放：" + map.zoom);
        int icon = 0;
        for (OverlayOptions o : map.overlays) {
            if (o instanceof MarkerOptions) {
                MarkerOptions marker = (MarkerOptions) o;
                sb.append("\n标记：").append(marker.position);
                icon = marker.icon == null ? icon : marker.icon.resourceId;
            }
        }
        text.setText(sb);
        text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
