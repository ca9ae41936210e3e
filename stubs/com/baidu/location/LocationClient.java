// Stand-in for the Baidu location SDK: delivers Android LocationManager's last known location to
// the registered listeners on the main thread, with an address from android.location.Geocoder when
// the option asks for one.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String TAG = "LocationClient";
    private static final int MIN_SCAN_SPAN = 1000;

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private Handler handler;
    private volatile boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            requestFix();
        }
    };

    public LocationClient(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(fixTask);
    }

    public void stop() {
        started = false;
        if (handler != null) {
            handler.removeCallbacks(fixTask);
        }
    }

    public boolean isStarted() {
        return started;
    }

    private void requestFix() {
        if (!started) {
            return;
        }
        // Only the newest cached fix of the enabled providers is read and no new fix is requested,
        // so a device with no cached location keeps getting the empty one; Baidu's client locates
        // actively and reports a failure through a location type code, which this BDLocation
        // lacks.
        Location last = lastKnownLocation();
        // With no known fix, the location carries the values of an empty system Location.
        final BDLocation location = new BDLocation(last != null ? last : new Location(LocationManager.PASSIVE_PROVIDER));
        if (last != null && option.isNeedAddress && context != null && Geocoder.isPresent()) {
            final double lat = last.getLatitude();
            final double lng = last.getLongitude();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    location.setAddrStr(lookUpAddress(lat, lng));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(location);
                        }
                    });
                }
            }, TAG).start();
        } else {
            deliver(location);
        }
        if (option.scanSpan >= MIN_SCAN_SPAN) {
            handler.postDelayed(fixTask, option.scanSpan);
        } else {
            started = false;
        }
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    private Location lastKnownLocation() {
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "location permission not granted", e);
        }
        return best;
    }

    private String lookUpAddress(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    text.append(address.getAddressLine(i));
                }
                return text.toString();
            }
        } catch (Exception e) {
            Log.w(TAG, "geocoder failed", e);
        }
        return null;
    }
}
