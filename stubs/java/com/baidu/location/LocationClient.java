// Stand-in: replaces com.baidu.location.LocationClient of the Baidu location SDK (vendor SDK, not served by
// a registry). Only the members the app calls. It asks the host's LocationManager (GPS if the option
// allows, else network) for one fix per start/requestLocation, converts it to the asked coordinate type,
// fills the address with the host's Geocoder when asked, else the address and street with that of the nearest
// place the map search stand-in knows (within 100 m), and reports it to the listeners on the main thread. Without
// permission or provider it reports a location of type 0 (no fix).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener hostListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopUpdates();
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        requestLocation();
    }

    public void stop() {
        stopUpdates();
    }

    public int requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (manager != null) {
            if (option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }
        if (provider == null) {
            deliver(new BDLocation());
            return 1;
        }
        try {
            manager.requestSingleUpdate(provider, hostListener, Looper.getMainLooper());
            return 0;
        } catch (SecurityException e) {
            deliver(new BDLocation());
            return 1;
        }
    }

    private void stopUpdates() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(hostListener);
        }
    }

    private void report(final Location location) {
        final BDLocation result = new BDLocation();
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        final LatLng baidu = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(point).convert();
        if ("bd09ll".equalsIgnoreCase(option.coorType)) {
            point = baidu;
        } else if ("gcj02".equalsIgnoreCase(option.coorType)) {
            point = CoordinateConverter.wgs84ToGcj02(point);
        }
        result.latitude = point.latitude;
        result.longitude = point.longitude;
        result.speed = location.getSpeed() * 3.6f;
        result.radius = location.getAccuracy();
        if (!option.needAddress) {
            deliver(result);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = !Geocoder.isPresent() ? null : new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                        result.province = address.getAdminArea();
                        result.city = address.getLocality();
                        result.district = address.getSubLocality();
                        result.street = address.getThoroughfare();
                        result.streetNumber = address.getSubThoroughfare();
                    }
                } catch (Exception ignored) {
                    // no address service: the fix is reported without an address
                }
                List<PoiInfo> near = PoiSearch.nearby(baidu, 100);
                if (result.addrStr == null && !near.isEmpty()) {
                    result.addrStr = near.get(0).address;
                    result.street = near.get(0).address;
                    result.city = near.get(0).city;
                }
                deliver(result);
            }
        }).start();
    }

    private void deliver(final BDLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
