/*
 * Stores location fixes from the Baidu location client in shared preferences. Latitude and
 * longitude are saved as strings on every non-null fix, and the address only when one is present.
 */
package cn.evrovik.teacher.util.map;

import android.content.Context;

import cn.evrovik.framework.util.SharePrefUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MyLocationListenner implements BDLocationListener {
	private Context context = null;
	
	public MyLocationListenner(Context context){
		this.context = context;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		
		SharePrefUtil.saveString(context, "Latitude", String.valueOf(location.getLatitude()));
		SharePrefUtil.saveString(context, "Longitude", String.valueOf(location.getLongitude()));
		// Null, empty or literal "null" addresses are skipped, so a fix without an address keeps
		// the previously saved one.
		if (location.getAddrStr() != null && !"null".equals(String.valueOf(location.getAddrStr())) && location.getAddrStr().length() != 0) {
			SharePrefUtil.saveString(context, "address", String.valueOf(location.getAddrStr()));
		}
	}

}
