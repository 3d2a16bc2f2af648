// Stand-in: replaces com.baidu.mapapi.search.poi.PoiSortType of the Baidu map SDK (vendor SDK, not served by a
// registry): the order of a nearby search's places, the service's own ranking (the default) or nearest first.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive,
    distance_from_near_to_far
}
