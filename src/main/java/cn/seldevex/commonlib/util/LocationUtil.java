package cn.seldevex.commonlib.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Holds the app's Baidu location client, set up once from the application.
 */
public class LocationUtil {

    private static LocationUtil instance;
    private LocationClient locationClient;

    private LocationUtil() {
    }

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * Creates the client with bd09ll coordinates, GPS on and addresses resolved.
     */
    public void init(Context context) {
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }
}
