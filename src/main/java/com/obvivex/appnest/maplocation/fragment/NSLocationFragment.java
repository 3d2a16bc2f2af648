package com.obvivex.appnest.maplocation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.maplocation.R;
import com.obvivex.appnest.maplocation.adapter.NSLocationListAdapter;
import com.obvivex.appnest.maplocation.bean.NSLocationInfo;
import com.obvivex.appnest.maplocation.event.NSLocationMessageEvent;
import com.obvivex.appnest.maplocation.manager.NSLocationManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The location picker (host NSLocationActivity): the device's position, then the places within the
 * range around it, nearest first; the search page adds the place found there. The right button posts
 * the selected place as NSLocationMessageEvent and closes; back closes without a choice.
 */
public class NSLocationFragment extends NSBaseBackFragment implements OnGetPoiSearchResultListener {
    private static final int REQUEST_SEARCH = 1;
    /** metres around the position when the caller gives no range */
    private static final int DEFAULT_RANGE = 1000;

    public String rightButtonText;
    public double range = -1d;

    private final List<NSLocationInfo> places = new ArrayList<>();
    private NSLocationListAdapter adapter;
    private int selected;
    private MapView mapView;
    private BaiduMap map;
    private Marker marker;
    private PoiSearch poiSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_maplocation_fragment_location, container, false);
        findBaseView(view);
        setTitleText(NSUtils.getString(R.string.ns_maplocation_tv_location_title));
        showRightTxt(NSStringUtils.areNotEmpty(rightButtonText) ? rightButtonText : getString(R.string.ns_sdk_str_ok));
        initRightButtonCallBack();
        initButtonCallBack();
        mapView = (MapView) view.findViewById(R.id.ns_maplocation_location_map);
        map = mapView.getMap();
        adapter = new NSLocationListAdapter(places);
        ListView list = view.findViewById(R.id.ns_maplocation_location_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                select(position);
            }
        });
        view.findViewById(R.id.ns_maplocation_location_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        NSLocationManager.getInstance(mActivity).start(getHandler(), mActivity);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void initHandler(Message msg) {
        if (msg.what != NSLocationManager.MSG_LOCATION) {
            super.initHandler(msg);
            return;
        }
        BDLocation location = (BDLocation) msg.obj;
        // 62 无法获取有效定位依据, 63 网络连接失败, 0 没有获取到定位结果, 67 离线定位失败, above 161 服务端定位失败
        // or key 校验失败: no position, nothing to list
        if (location.getLocType() == 62 || location.getLocType() == 63 || location.getLocType() == BDLocation.TypeNone
                || location.getLocType() == 67 || location.getLocType() > 161) {
            return;
        }
        String street = (location.getStreet() == null ? "" : location.getStreet())
                + (location.getStreetNumber() == null ? "" : location.getStreetNumber());
        places.add(0, new NSLocationInfo(location.getLatitude(), location.getLongitude(), street, location.getAddrStr()));
        select(0);
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(new LatLng(location.getLatitude(), location.getLongitude()))
                .radius(range > 0 ? (int) range : DEFAULT_RANGE)
                .sortType(PoiSortType.distance_from_near_to_far).pageCapacity(20));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        adapter.addPlaces(result);
    }

    /** Checks the place and moves the map and its marker there. */
    private void select(int position) {
        selected = position;
        adapter.setSelected(position);
        LatLng point = new LatLng(places.get(position).getLat(), places.get(position).getLng());
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16f));
        if (marker != null) {
            marker.remove();
        }
        marker = (Marker) map.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ns_maplocation_position)));
    }

    /** The search page, around the device's position once it is known. */
    private void search() {
        if (places.isEmpty()) {
            return;
        }
        NSBaseBundleInfo centre = new NSBaseBundleInfo();
        centre.param = places.get(0).getLat() + "," + places.get(0).getLng();
        startForResult(NSRouter.createFragment("/maplocation/appnest/location/searchfragment", centre), REQUEST_SEARCH);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            places.add(1, (NSLocationInfo) data.getSerializable(NSLocationSearchFragment.KEY_LOCATION));
            select(1);
        }
    }

    @Override
    protected void onRightButtonClick(View v) {
        if (places.isEmpty()) {
            return;
        }
        EventBus.getDefault().post(new NSLocationMessageEvent(places.get(selected)));
        mActivity.finish();
    }

    @Override
    protected void onLeftButtonClick() {
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        poiSearch.destroy();
        mapView.onDestroy();
    }
}
