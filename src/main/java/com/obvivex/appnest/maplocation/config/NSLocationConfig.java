package com.obvivex.appnest.maplocation.config;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.obvivex.appnest.maplocation.bean.NSLocationInfo;
import com.obvivex.appnest.maplocation.event.NSLocationMessageEvent;
import com.obvivex.appnest.maplocation.manager.NSLocationManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry of the location choice: init(context), get(), then start(). The result is posted as
 * NSLocationMessageEvent. The tree holds no map picker screen, so the place chosen is the
 * current position (range and the right-button text are kept for such a screen).
 */
public class NSLocationConfig {
    private static NSLocationConfig instance;

    private Context mContext;
    private String mRightButtonText;
    private double mRange = -1d;

    private NSLocationConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new NSLocationConfig(context);
    }

    public static NSLocationConfig get() {
        return instance;
    }

    public NSLocationConfig setRigthButtonText(String text) {
        mRightButtonText = text;
        return this;
    }

    public void start() {
        start(-1d);
    }

    /**
     * @param range search radius in metres around the position, -1 for the default
     */
    public void start(double range) {
        mRange = range;
        NSLocationManager.getInstance(mContext).start(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != NSLocationManager.MSG_LOCATION) {
                    return;
                }
                BDLocation location = (BDLocation) msg.obj;
                // 63 网络连接失败, 0 没有获取到定位结果, 67 离线定位失败: nothing is chosen
                if (location.getLocType() == 63 || location.getLocType() == 0 || location.getLocType() == 67) {
                    return;
                }
                String street = location.getStreet() == null ? "" : location.getStreet();
                String number = location.getStreetNumber() == null ? "" : location.getStreetNumber();
                NSLocationInfo info = new NSLocationInfo(location.getLatitude(), location.getLongitude(),
                        street + number, location.getAddrStr());
                EventBus.getDefault().post(new NSLocationMessageEvent(info));
            }
        }, null);
    }
}
