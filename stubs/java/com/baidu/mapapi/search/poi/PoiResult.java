// Stand-in: replaces com.baidu.mapapi.search.poi.PoiResult of the Baidu map SDK (vendor SDK, not served by a
// registry). The places a search found, nearest first.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        this.pois = pois;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
