/*
 * Saves each location fix to shared preferences as strings under "Latitude" and "Longitude". It
 * also saves "address", but only when the address is usable.
 */
package cn.evrovik.teacher.map;

import android.content.Context;

import cn.evrovik.framework.util.SharePrefUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MyLocationListenner implements BDLocationListener {
	private Context context;
	public MyLocationListenner(Context context){
		this.context = context;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location != null){
			SharePrefUtil.saveString(context, "Latitude", String.valueOf(location.getLatitude()));
			SharePrefUtil.saveString(context, "Longitude", String.valueOf(location.getLongitude()));
			// The address is skipped when it is null, empty, or the literal text "null". A failed
			// lookup then leaves the last good address in place.
			if(location.getAddrStr() != null 
					&& !"null".equals(String.valueOf(location.getAddrStr())) 
					&& location.getAddrStr().length() != 0)
				SharePrefUtil.saveString(context, "address", String.valueOf(location.getAddrStr()));
		}
		
	}
}
