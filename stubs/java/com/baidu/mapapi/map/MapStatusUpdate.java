// Stand-in: replaces com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK (vendor SDK, not served by a registry).
// A new map centre, with a new zoom level or (zoom < 0) the current one.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
