package com.obvivex.appnest.maplocation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.maplocation.R;
import com.obvivex.appnest.maplocation.bean.NSLocationInfo;

import java.util.List;

/**
 * Places of the location picker and its search: name (hidden when empty) and address; the selected
 * row is checked.
 */
public class NSLocationListAdapter extends BaseAdapter {
    private final List<NSLocationInfo> places;
    private int selected = -1;

    public NSLocationListAdapter(List<NSLocationInfo> places) {
        this.places = places;
    }

    /** Adds the places a POI search found and shows them. */
    public void addPlaces(PoiResult result) {
        if (result.getAllPoi() == null) {
            return;
        }
        for (PoiInfo poi : result.getAllPoi()) {
            places.add(new NSLocationInfo(poi.location.latitude, poi.location.longitude, poi.name, poi.address));
        }
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public NSLocationInfo getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_maplocation_item_location, parent, false);
        }
        NSLocationInfo place = places.get(position);
        TextView name = convertView.findViewById(R.id.ns_maplocation_activity_tv_location_list_item_name);
        name.setText(place.getName());
        name.setVisibility(NSStringUtils.areNotEmpty(place.getName()) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.ns_maplocation_activity_tv_location_list_item_address)).setText(place.getAddress());
        convertView.findViewById(R.id.ns_maplocation_item_location_check).setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
