// Stand-in: replaces com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener of the Baidu map SDK (vendor SDK,
// not served by a registry). Only the member the app implements.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
