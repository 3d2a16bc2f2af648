// Stand-in: replaces com.baidu.mapapi.map.MapView of the Baidu map SDK (vendor SDK, not served by a registry).
// Only the members the app calls. A plain view without map tiles: it draws the markers of its BaiduMap
// around the map centre in Web Mercator pixels (256 * 2^zoom across the world). Scale and zoom controls
// are only remembered; without tiles there is nothing to pause, resume or free.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private boolean scaleControl = true;
    private boolean zoomControls = true;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE0));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double worldSize = 256 * Math.pow(2, map.zoom);
        double centerX = mercatorX(map.center, worldSize);
        double centerY = mercatorY(map.center, worldSize);
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            if (marker.icon == null || marker.position == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(getContext(), marker.icon.resId);
            if (drawable == null) {
                continue;
            }
            int x = (int) (getWidth() / 2 + mercatorX(marker.position, worldSize) - centerX);
            int y = (int) (getHeight() / 2 + mercatorY(marker.position, worldSize) - centerY);
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
            // The icon's bottom centre stands on the position.
            drawable.setBounds(x - w / 2, y - h, x + w / 2, y);
            drawable.draw(canvas);
        }
    }

    private static double mercatorX(LatLng latLng, double worldSize) {
        return (latLng.longitude + 180) / 360 * worldSize;
    }

    private static double mercatorY(LatLng latLng, double worldSize) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
