package com.obvivex.appnest.maplocation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.maplocation.R;
import com.obvivex.appnest.maplocation.adapter.NSLocationListAdapter;
import com.obvivex.appnest.maplocation.bean.NSLocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search of the location picker: the places around the centre the picker gives ("lat,lng" in
 * the bundle's param) whose name or address holds the text typed, nearest first. A tapped place goes
 * back to the picker as the fragment result (KEY_LOCATION).
 */
@Route(path = "/maplocation/appnest/location/searchfragment")
public class NSLocationSearchFragment extends NSBaseBackFragment implements OnGetPoiSearchResultListener {
    public static final String KEY_LOCATION = "location";
    /** metres around the centre: a city */
    private static final int SEARCH_RANGE = 50000;

    private final List<NSLocationInfo> places = new ArrayList<>();
    private NSLocationListAdapter adapter;
    private PoiSearch poiSearch;
    private LatLng centre;
    /** text in the field, or null when it is blank */
    private String typed;
    /** text of the search under way, or null when none is */
    private String searching;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_maplocation_fragment_search, container, false);
        findBaseView(view);
        setTitleText(NSUtils.getString(R.string.ns_maplocation_search_places));
        initButtonCallBack();
        String[] latLng = ((NSBaseBundleInfo) mNSBaseBundleInfo).param.split(",");
        centre = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        adapter = new NSLocationListAdapter(places);
        ListView list = view.findViewById(R.id.ns_maplocation_search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                Bundle result = new Bundle();
                result.putSerializable(KEY_LOCATION, places.get(position));
                setFragmentResult(Activity.RESULT_OK, result);
                closeFragment();
            }
        });
        ((EditText) view.findViewById(R.id.ns_maplocation_search_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                places.clear();
                adapter.notifyDataSetChanged();
                typed = s.toString().trim().length() > 0 ? s.toString() : null;
                if (typed != null && searching == null) {
                    search(typed);
                }
            }
        });
        return attachToSwipeBack(view);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        String searched = searching;
        searching = null;
        if (typed == null) {
            return;
        }
        if (!typed.equals(searched)) {
            search(typed);
            return;
        }
        places.clear();
        adapter.addPlaces(result);
    }

    private void search(String keyword) {
        searching = keyword;
        if (!poiSearch.searchNearby(new PoiNearbySearchOption().location(centre).radius(SEARCH_RANGE)
                .keyword(keyword).sortType(PoiSortType.distance_from_near_to_far).pageCapacity(20))) {
            searching = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        poiSearch.destroy();
    }
}
