package cn.seldevex.commonlib.util.location;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * 定位结果回溯
 */
public interface OnLocation {
	/**
	 * 返回最新的经纬度
	 */
	void onGetLocation(BDLocation location, LocationClient client);
}
