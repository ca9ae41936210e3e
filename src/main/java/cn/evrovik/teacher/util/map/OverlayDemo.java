/*
 * Shows one location on a Baidu map. The location arrives as JSON in the "dataj" intent extra and
 * is parsed into MyLocationBean in onCreate. initOverlay then centres the map on it and adds a
 * marker plus an info window showing the address. The logo, back and title views all close the
 * screen, and activity lifecycle calls are forwarded to the MapView.
 */
package cn.evrovik.teacher.util.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

public class OverlayDemo extends Activity {

	// 加载地图
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Marker mMarkerA;
	private InfoWindow mInfoWindow;
	private ImageButton btn_logo, btn_back;
	private TextView title;
	private Intent intent;
	private MyLocationBean myLocation;
	/**
	 * Built when the activity object is constructed, before onCreate runs.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);
	
	/**
	 * Any of the three header views finishes the activity; clicks from other views do nothing.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if (view.equals(btn_logo)||view.equals(btn_back)
					||view.equals(title)) {
				OverlayDemo.this.finish();
			} 
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_overlay);
		intent=getIntent();
		String json=intent.getStringExtra("dataj");
		// The extra must hold latitude and longitude as numeric strings, since initOverlay parses
		// them with Double.parseDouble.
		myLocation = new Gson().fromJson(json, MyLocationBean.class);
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Zoom 14 is set first; initOverlay only moves the centre, so this zoom is kept.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		initOverlay();
		btn_logo=(ImageButton) findViewById(R.id.btn_logo);
		btn_back=(ImageButton) findViewById(R.id.btn_back);
		title=(TextView) findViewById(R.id.tv_title);
		btn_logo.setOnClickListener(oncl);
		btn_back.setOnClickListener(oncl);
		title.setOnClickListener(oncl);
	}

	/**
	 * 添加地图覆盖物
	 */
	public void initOverlay() {
		// add marker overlay
		LatLng llA = new LatLng(Double.parseDouble(myLocation.getLatitude())+0.003,
				Double.parseDouble(myLocation.getLongitude()));
		// The exact location, used for the marker, the map centre and the info window.
		LatLng ll = new LatLng(Double.parseDouble(myLocation.getLatitude()),
				Double.parseDouble(myLocation.getLongitude()));
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions ooA = new MarkerOptions().position(ll).icon(bdA)
				.zIndex(11).flat(false);
		// 在地图上添加Marker，并显示
		mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
		// 更新地图
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.setMapStatus(u);
		Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.drawable.popup);
        button.setText(myLocation.getAddress());
        button.setTextColor(getResources().getColor(R.color.white));
        // The -47 y offset moves the window off the point so it sits clear of the marker icon.
        mInfoWindow = new InfoWindow(button, ll, -47);
        mBaiduMap.showInfoWindow(mInfoWindow);

	}

	/**
	 * 清除所有Overlay
	 * 
	 * @param view
	 */
	public void clearOverlay(View view) {
		mBaiduMap.clear();
	}

	/**
	 * 重新添加Overlay
	 * 
	 * @param view
	 */
	public void resetOverlay(View view) {
		// The view argument is never read, so null is passed.
		clearOverlay(null);
		initOverlay();
	}

	@Override
	protected void onPause() {
		// Pause and resume are forwarded so the map view follows the activity's state.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
		mMapView.onDestroy();
		// The icon bitmap is recycled last; bdA cannot be used for markers after this.
		super.onDestroy();
		// 回收 bitmap 资源
		bdA.recycle();
	}
}
