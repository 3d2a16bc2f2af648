// Stand-in: replaces com.baidu.mapapi.search.poi.PoiSearch of the Baidu map SDK (vendor SDK, not served by a
// registry). Only the members the app calls. The map service's place data can't be had here: the search
// answers from the places it is given (setPlaces), with the distances from the centre computed on the
// sphere, in the order it was given them as its own ranking, and reports on the main thread as the SDK does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    private static final double EARTH_RADIUS = 6378137.0;
    private static List<PoiInfo> places = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /** The places the service knows (stand-in only). */
    public static synchronized void setPlaces(List<PoiInfo> known) {
        places = new ArrayList<>(known);
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places within the radius whose name or address holds the keyword, in the order asked for. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        final List<PoiInfo> found = nearby(option.location, option.radius,
                option.sortType == PoiSortType.distance_from_near_to_far);
        String keyword = option.keyword == null ? "" : option.keyword.trim().toLowerCase(Locale.ROOT);
        for (PoiInfo place : new ArrayList<>(found)) {
            if (!(place.name + " " + place.address).toLowerCase(Locale.ROOT).contains(keyword)) {
                found.remove(place);
            }
        }
        final List<PoiInfo> answer = found.subList(0, Math.min(found.size(), option.pageCapacity));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(answer));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** Copies of the known places within the radius (metres) of the centre, nearest first. */
    public static List<PoiInfo> nearby(LatLng centre, int radius) {
        return nearby(centre, radius, true);
    }

    /** Copies of the known places within the radius (metres) of the centre, nearest first or as given. */
    private static synchronized List<PoiInfo> nearby(LatLng centre, int radius, boolean nearestFirst) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : places) {
            int distance = (int) Math.round(distance(centre, place.location));
            if (distance <= radius) {
                PoiInfo copy = new PoiInfo(place.name, place.address, place.city, place.location);
                copy.distance = distance;
                found.add(copy);
            }
        }
        if (nearestFirst) Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Integer.compare(a.distance, b.distance);
            }
        });
        return found;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
