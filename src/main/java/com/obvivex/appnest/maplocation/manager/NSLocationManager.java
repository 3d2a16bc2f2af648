package com.obvivex.appnest.maplocation.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One-shot Baidu location: start() delivers the next fix to the handler as what 90001 with the
 * BDLocation as obj, then stops the client.
 */
public class NSLocationManager {
    public static final int MSG_LOCATION = 90001;

    private static NSLocationManager instance;

    private Context mContext;
    private LocationClient mLocationClient;
    private Handler mHandler;
    private boolean mStarted;

    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mLocationClient.stop();
            mStarted = false;
            if (mHandler != null) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_LOCATION, location));
                mHandler = null;
            }
        }
    };

    private NSLocationManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized NSLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new NSLocationManager(context);
        }
        return instance;
    }

    /**
     * Creates the location client once: GPS on, bd09ll coordinates, with address.
     */
    public void init() {
        if (mLocationClient != null) {
            return;
        }
        mLocationClient = new LocationClient(mContext);
        mLocationClient.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Requests one fix for the handler; a newer call replaces the handler of a pending one.
     */
    public void start(Handler handler, Activity activity) {
        init();
        mHandler = handler;
        if (mStarted) {
            mLocationClient.requestLocation();
        } else {
            mStarted = true;
            mLocationClient.start();
        }
    }
}
