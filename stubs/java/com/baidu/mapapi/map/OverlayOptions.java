// Stand-in: replaces com.baidu.mapapi.map.OverlayOptions of the Baidu map SDK (vendor SDK, not served by a registry).
// What BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay(BaiduMap map);
}
