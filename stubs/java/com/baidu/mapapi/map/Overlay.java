// Stand-in: replaces com.baidu.mapapi.map.Overlay of the Baidu map SDK (vendor SDK, not served by a registry).
// Something drawn on a BaiduMap; remove takes it off.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
