package cn.seldevex.commonlib.util.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One-off location lookup: starts a location client and reports its first fix (with address) to
 * the callback, then stops the client.
 */
public class Location {

    public static void getLocation(Context context, OnLocation onLocation) {
        LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.stop();
                if (onLocation != null) {
                    onLocation.onGetLocation(location, client);
                }
            }
        });
        client.start();
    }
}
