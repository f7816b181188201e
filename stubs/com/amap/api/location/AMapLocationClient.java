// Stand-in for the AMap location SDK's AMapLocationClient (a location service and device).
// It reports a fixed place from settings to its listener on the main looper: the system
// properties amap.city, amap.district, amap.adcode, amap.lat, amap.lng and amap.errorCode
// (a non-zero code reports a failed fix). Without a once-only option it reports every 2 s
// until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final long INTERVAL_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(Integer.parseInt(System.getProperty("amap.errorCode", "0")));
        if (location.getErrorCode() != 0) {
            return location;
        }
        location.setLatitude(Double.parseDouble(System.getProperty("amap.lat", "30.6570")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.lng", "104.0660")));
        if (option.isNeedAddress()) {
            location.setCity(System.getProperty("amap.city", "成都市"));
            location.setDistrict(System.getProperty("amap.district", "锦江区"));
            location.setAdCode(System.getProperty("amap.adcode", "510104"));
        }
        return location;
    }
}
