/*
 * Fetches the class's camera list with one request and shows it in a list. The list's empty view
 * carries the state: no network, failure, or no cameras. The devices list is the adapter's data;
 * each successful reply replaces it as a whole, and the adapter is told afterwards. Tapping a row
 * passes that device object to the player screen. Callbacks are filtered by call id, so replies to
 * other calls do not touch the list.
 */
package cn.evrovik.teacher.ui.live;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.Data;
import cn.evrovik.teacher.ui.live.bean.LiveDevice;
import cn.evrovik.teacher.ui.live.network.LiveVideoListRequest;
import cn.evrovik.teacher.ui.live.network.LiveVideoListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝视频：列出本班的摄像头（获取视频设备列表），点一路摄像头以 "deviceBean" 打开 LiveVideoPlayActivity。
 * 打开前主页已取得并保存了视频 AccessToken。
 */
public class VideoLiveActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Call id that ties this screen's callbacks to the device-list request.
	 */
	private static final int REQUEST_LIVE_DEVICE_LIST = 1;

	private Button back_btn;
	private ListView deviceLv;
	private TextView emptyTv;

	private final List<LiveDevice> devices = new ArrayList<LiveDevice>();
	private DeviceAdapter adapter;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_video_live);
	}

	@Override
	public void bindController() {
		back_btn = (Button) findViewById(R.id.video_live_back_btn);
		deviceLv = (ListView) findViewById(R.id.video_live_lv);
		emptyTv = (TextView) findViewById(R.id.video_live_empty_tv);
	}

	@Override
	public void initDatas() {
		adapter = new DeviceAdapter();
		deviceLv.setAdapter(adapter);
		// emptyTv shows whenever the list has no rows, so its text reports every outcome that
		// leaves no devices.
		deviceLv.setEmptyView(emptyTv);
		getDeviceList();
	}

	@Override
	public void setDatas() {
	}

	@Override
	public void setListener() {
		back_btn.setOnClickListener(this);
		deviceLv.setOnItemClickListener(this);
	}

	private void getDeviceList() {
		// Without a network no request is sent, the list stays empty and only the message is
		// shown.
		if (!NetworkProber.isNetworkAvailable(this)) {
			emptyTv.setText("无法连接到网络，请检查网络连接后重试");
			return;
		}
		LiveVideoListRequest request = new LiveVideoListRequest(REQUEST_LIVE_DEVICE_LIST);
		SendRequets(request, "post", false);
	}

	@Override
	public void onStartResult(int id, Object result) {
		if (id == REQUEST_LIVE_DEVICE_LIST) {
			showLoadDialog("加载中...");
		}
	}

	@Override
	public void onStopResult(int id, Object result) {
		// The dialog is dismissed for any call id, although it is shown only for the list request.
		DismissLoadDialog();
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() != REQUEST_LIVE_DEVICE_LIST) {
			return;
		}
		Data<List<LiveDevice>> datas = ((LiveVideoListResult) result).datas;
		// The list is cleared before the result check, so a failed reply also empties a list shown
		// before.
		devices.clear();
		if (datas != null && datas.getResultCode() == 1) {
			if (datas.getData() != null) {
				devices.addAll(datas.getData());
			}
			// This text is seen only when the reply holds no devices, since the empty view is
			// hidden otherwise.
			emptyTv.setText("暂无摄像头");
		} else {
			String msg = datas == null ? null : datas.getResultMsg();
			// The server's message is used when present. A null or empty message falls back to the
			// fixed failure text.
			emptyTv.setText(msg == null || msg.length() == 0 ? "获取摄像头列表失败" : msg);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if (result.getCallid() == REQUEST_LIVE_DEVICE_LIST) {
			// Sets the empty text and also raises an alert; any devices shown before stay in the
			// list.
			emptyTv.setText("获取摄像头列表失败");
			alertCommonText("获取摄像头列表失败");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.video_live_back_btn) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiveDevice device = devices.get(position);
		Intent intent = new Intent(this, LiveVideoPlayActivity.class);
		// The whole device object goes as a Serializable extra.
		intent.putExtra("deviceBean", device);
		startActivity(intent);
	}

	private class DeviceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return devices.size();
		}

		@Override
		public LiveDevice getItem(int position) {
			return devices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only inflation is skipped for a reused row; its views are looked up again each time.
			if (convertView == null) {
				convertView = LayoutInflater.from(VideoLiveActivity.this).inflate(R.layout.item_video_live_device, parent, false);
			}
			LiveDevice device = getItem(position);
			TextView name = (TextView) convertView.findViewById(R.id.video_live_item_name);
			TextView status = (TextView) convertView.findViewById(R.id.video_live_item_status);
			name.setText(device.getChannelName());
			// Status 1 counts as online. Any other value, 0 included, shows as offline in the
			// offline colour.
			boolean online = device.getStatus() == 1;
			status.setText(online ? "在线" : "离线");
			status.setTextColor(getResources().getColor(online ? R.color.live_online : R.color.live_offline));
			return convertView;
		}
	}
}
