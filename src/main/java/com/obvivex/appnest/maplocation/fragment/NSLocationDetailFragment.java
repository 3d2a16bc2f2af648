/*
 * Shows a Baidu map centred on a preset coordinate, with a selected-position marker and optional
 * name and address text, and overlays the device's own position from a Baidu LocationClient. The
 * caller must set lat, lng, address and localName before the view is created, because initBaiduMap
 * reads them only once. onCreateView builds everything in a fixed order: views, title bar, map,
 * location client, then the click handler. Location callbacks and the locate button both feed
 * MyLocationListener, which keeps one current-position marker and pans the map to it.
 * onDestroyView detaches the listener and stops the client before destroying the map view.
 */
package com.obvivex.appnest.maplocation.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.maplocation.R;

/**
 * 地图位置详情界面
 */
public class NSLocationDetailFragment extends NSBaseBackFragment implements View.OnClickListener {
	/**
	 * Read once in initBaiduMap. If never assigned, the map centres on 0,0.
	 */
	public double lat;
	public double lng;
    public int logNum=0;

    /**
     * Used only when non-empty; otherwise the detail view keeps its layout text.
     */
    public String address;//地址字符串
    /**
     * When empty, the name view is hidden (GONE) rather than left blank.
     */
    public String localName;//地名字符串

	private MapView mvPreview; // 地图控件
	private BaiduMap map;
    private ImageView ivLocate;//定位按钮
    private TextView addressName;//地名View
    private TextView addressDetail;//地址View

    /**
     * Holds at most one device-position marker; it is replaced on each accepted fix.
     */
    private Marker markerCurrent = null;//当前位置覆盖物
    private BitmapDescriptor bitmapCurrent = BitmapDescriptorFactory.fromResource(R.drawable.ns_maplocation_dot_current);//当前位置覆盖物图标
    private BitmapDescriptor bitmapSelected = BitmapDescriptorFactory.fromResource(R.drawable.ns_maplocation_position);//选中位置覆盖物图标

    private LocationClient locationClient = null;//定位对象
    /**
     * Counts non-null callbacks that arrive while the map view exists, so the first one can be
     * skipped.
     */
    private int LocateNum = 0;//定位次数
    private BDLocationListener locationListener = new MyLocationListener();//定位回调

	// 右上角TextView叹号按钮
	private TextView mobark_right_title;
	// 右上角TextView父布局
	private View mobark_layout_right;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static NSLocationDetailFragment newInstance() {
		NSLocationDetailFragment fragment = new NSLocationDetailFragment();
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// mvPreview is assigned in onCreateView, so this relies on the view already being created.
		mvPreview.onResume();
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void onPause() {
		// The map view is paused before the base class runs its own pause logic.
		mvPreview.onPause();
		super.onPause();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// initBaiduMap must run after initView, because it writes to addressName and
		// addressDetail.
		View view = inflater.inflate(R.layout.ns_maplocation_activity_loactiondetail, container, false);
        //初始化View
        initView(view);
		// 初始化标题界面
		findBaseView(view);
        //初始化地图
        initBaiduMap(view);
        //初始化定位
        initLocation();
        //初始化点击事件
        initClickEvent();
		return view;
	}

    private void initView(View view) {
        ivLocate = (ImageView) view.findViewById(R.id.ns_maplocation_detail_loactiondetail_iv_detail_locate);
        addressName = (TextView) view.findViewById(R.id.ns_maplocation_activity_tv_location_list_item_name);
        addressDetail = (TextView) view.findViewById(R.id.ns_maplocation_activity_tv_location_list_item_address);
    }

    private void moveToCenter(LatLng latLng){
        // newLatLng changes only the centre and keeps the current zoom; the move is animated, not
        // instant.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        map.animateMapStatus(update);
    }


    /**
     * 初始化地图
     * @param view
     */
    private void initBaiduMap(View view) {
        mvPreview = (MapView) view
                .findViewById(R.id.ns_maplocation_detail_loactiondetail_mv_detail_preview);
        mvPreview.showScaleControl(false);
        mvPreview.showZoomControls(false);
        map = mvPreview.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        LatLng ll = new LatLng(lat, lng);

		// This centring is overwritten right away by the zoom-16 status below, which sets both
		// centre and zoom.
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
		map.setMapStatus(update);

        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll,
                16f));
        // The returned marker is not kept, so this preset-position marker stays until the map is
        // destroyed.
        addMarker(ll, bitmapSelected);

        if (NSStringUtils.areNotEmpty(address))
            addressDetail.setText(address);

        if (NSStringUtils.areNotEmpty(localName))
            addressName.setText(localName);
        else addressName.setVisibility(View.GONE);
    }

    /**
     * 添加覆盖物
     * @param latLng
     * @param descriptor
     */
    private Marker addMarker(LatLng latLng, BitmapDescriptor descriptor){
        MarkerOptions option = new MarkerOptions().position(latLng).icon(descriptor);
        // The cast holds because the options passed in are MarkerOptions.
        return (Marker) map.addOverlay(option);
    }

	/**
	 * 初始化跳转界面
	 */
	@Override
	protected void findBaseView(View view) {
		super.findBaseView(view);
		hideRightBtnLayout();
        setTitleText(NSUtils.getString(R.string.ns_maplocation_tv_location_title));
        showLeftBtnLayout();
		// 设置右上角按钮显示文字
		initRightButtonCallBack();
		// 设置按钮点击调用方法
		initButtonCallBack();
	}

	@Override
	protected void onLeftButtonClick() {
		// Back finishes the whole host activity rather than popping this fragment.
		mActivity.finish();
	}

    /**
     * 初始化点击事件
     */
    public void initClickEvent() {
        ivLocate.setOnClickListener(this);
    }

    /**
     * 初始化定位
     */
    private void initLocation(){
        // Needs mActivity to be attached, since the client is built with that context.
        locationClient = new LocationClient(mActivity);//新建定位对象
        locationClient.registerLocationListener(locationListener);//注册定位回调

        LocationClientOption option = new LocationClientOption();//定位参数对象
        option.setOpenGps(true);
        // bd09ll gives coordinates in the same system as the map, so fixes can be turned into a
        // LatLng directly.
        option.setCoorType("bd09ll");
        option.setScanSpan(500);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);//设置定位参数

        locationClient.start();//开始定位
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and the client stopped before the map is destroyed, so a late
        // fix cannot add markers to a destroyed map.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        mvPreview.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void initHandler(Message msg) {
        int what = msg.what;
        super.initHandler(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ns_maplocation_detail_loactiondetail_iv_detail_locate) {
            // The new fix arrives through onReceiveLocation and also increments LocateNum.
            locationClient.requestLocation();
        }
    }

    protected void initData() {

    }

    /**
     * 定位回调监听器
     */
    private class MyLocationListener implements  BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mvPreview is non-null only after onCreateView, so fixes that arrive earlier are
            // dropped without being counted.
            if(location!=null&&mvPreview!=null){
                // Example: on the first callback LocateNum becomes 1 and nothing is drawn; on the
                // second it becomes 2 and the marker appears.
                LocateNum++;
                // 忽略首次定位结果
                if(LocateNum>1){
                    LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
                    // Removing the old marker first keeps a single device-position marker instead
                    // of leaving one per fix.
                    if(markerCurrent!=null){
                        markerCurrent.remove();
                        markerCurrent = null;
                    }
                    markerCurrent = addMarker(ll,bitmapCurrent);
                    // Each accepted fix pans the map away from the preset location to the device
                    // position.
                    moveToCenter(ll);
                }
            }
        }
    }
}
