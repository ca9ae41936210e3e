/*
 * Shows one location on a Baidu map. The location arrives as a JSON string extra "dataj" and is
 * deserialized into MyLocationBean. onCreate sets zoom level 14 and then calls initOverlay.
 * initOverlay places a marker, centers the map on it, and shows an info-window button holding the
 * address. Tapping the back button, the logo or the title closes the screen. The MapView's pause,
 * resume and destroy are forwarded from the activity lifecycle.
 */
package cn.evrovik.teacher.map;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

public class OverlayDemo extends Activity {

	private MyLocationBean myLocation;
	
	private Marker mMarkerA;
	
	
	/**
	 * This marker bitmap is created with the activity instance and released in onDestroy once the
	 * map is destroyed.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageButton btn_logo;
	private ImageButton btn_back;
	private Intent intent;
	private TextView title;

	private InfoWindow mInfoWindow;
	/**
	 * One listener is shared by three views; clicking any of them finishes the activity.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (arg0.equals(btn_logo)||arg0.equals(btn_back)||arg0.equals(title)) {
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_overlay);

		intent = getIntent();
		
		final Gson gson = new Gson();
		// The intent must carry a "dataj" JSON string whose latitude and longitude parse as
		// doubles, because initOverlay dereferences this result.
		myLocation = gson.fromJson(intent.getStringExtra("dataj"),MyLocationBean.class);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// The zoom is set before initOverlay, whose newLatLng update moves the center and keeps
		// this zoom.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		initOverlay();

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		title = (TextView) findViewById(R.id.tv_title);
		btn_logo.setOnClickListener(oncl);
		btn_back.setOnClickListener(oncl);
		title.setOnClickListener(oncl);
	}

	public void initOverlay() {

		LatLng llC = new LatLng(Double.parseDouble(myLocation.getLatitude()) + 0.003, 
				Double.parseDouble(myLocation.getLongitude()));
		
		
		// The latitude and longitude strings are parsed with Double.parseDouble, so a non-numeric
		// value throws NumberFormatException.
		LatLng llA = new LatLng(Double.parseDouble(myLocation.getLatitude()), 
				Double.parseDouble(myLocation.getLongitude()));

		OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
				.zIndex(11).flat(false);
		mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
		
		MapStatusUpdate u = MapStatusUpdateFactory
				.newLatLng(llA);
		mBaiduMap.setMapStatus(u);
		
		Button button = new Button(getApplicationContext());
		button.setBackgroundResource(R.drawable.popup);
		button.setText(myLocation.getAddress());
		button.setTextColor(this.getResources().getColor(R.color.white));
		// The button is anchored at the marker position llA with a y offset of -47, which moves it
		// away from the marker icon.
		mInfoWindow = new InfoWindow(button,llA,-47);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * The View parameter is ignored. clear removes every overlay, including the marker and the
	 * info window.
	 */
	public void clearOverlay(View view) {
		mBaiduMap.clear();
	}

	public void resetOverlay(View view) {
		// Clearing first stops resetOverlay from stacking a duplicate marker on the old one.
		clearOverlay(null);
		initOverlay();
	}

	@Override
	protected void onPause() {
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
		mMapView.onDestroy();
		super.onDestroy();
		// The descriptor is recycled only after the MapView is destroyed, so the map no longer
		// draws it.
		bdA.recycle();
	}

}
