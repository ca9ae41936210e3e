/*
 * Runs a general settings screen that mixes local preferences, server calls, and cache and record
 * clearing. Story play, story download and live play switches save to SharePrefUtil at once. The
 * friend-confirm switch sends a YBT_FriendConfirmRequest and stores "1" or "0" only when
 * onSuccessResult sees the matching call id. A unit-list request with call id 3, sent in initDatas
 * and on every onResume, writes the units to the database and shows the class-comment and
 * class-manager rows only when the list is non-empty. Clearing chat records and the thumbnail
 * cache goes through confirmation dialogs that post message codes to dialoghandler. Clearing image
 * or video cache runs on a ClearCache background task.
 */
package cn.evrovik.teacher.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneManagerActivity;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.image.loadimage.SdcardCache;
import cn.evrovik.teacher.ui.setting.network.YBT_FriendConfirmRequest;
import cn.evrovik.teacher.ui.user.util.SetConst;
import cn.evrovik.teacher.ui.user.util.SettingUtil;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.FileUtils;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.List;

public class SecretSettingsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These values double as request call ids that onSuccessResult and onFailResult use to route
	 * responses; they must stay distinct from 3, the unit-list call id.
	 */
	private static int FRIENDCONFIRMON = 1;
	private static int FRIENDCONFIRMOFF = 0;

	private TextView tv_title;

	private RelativeLayout ly_back;

	private ImageButton btn_back;

	private ImageButton btn_logo;

	/**
	 * Rows opening the clear dialogs, the class-comment settings and the class manager;
	 * s_classcomment and classManager are hidden when the unit list is empty.
	 */
	private RelativeLayout clearchatmessage, clearcache, s_classcomment, classManager;

	private CheckBox swbtn_friend_confirm;
	/**
	 * Switches for story download, story play and live play, each saved locally as soon as it
	 * changes.
	 */
	CheckBox download_ch, play_ch, live_ch;
	LinearLayout clearImage, clearVideo;
	/**
	 * Shown and hidden together with s_classcomment and classManager.
	 */
	private View view;


	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_set_secretset);
	}

	@Override
	public void bindController() {
		ly_back = (RelativeLayout) this.findViewById(R.id.back_area);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		btn_back = (ImageButton) this.findViewById(R.id.btn_back);
		btn_logo = (ImageButton) this.findViewById(R.id.btn_logo);

		clearchatmessage = (RelativeLayout) this.findViewById(R.id.clearchatmessage);
		clearcache = (RelativeLayout) this.findViewById(R.id.clearcache);
		s_classcomment = (RelativeLayout) this.findViewById(R.id.s_classcomment);

		swbtn_friend_confirm = (CheckBox) this.findViewById(R.id.swbtn_friend_confirm);

		download_ch = (CheckBox) this.findViewById(R.id.swbtn_story_download);
		play_ch = (CheckBox) this.findViewById(R.id.swbtn_story_play);
		view = findViewById(R.id.view1);
		classManager = (RelativeLayout) this.findViewById(R.id.s_class_manager);
		live_ch = (CheckBox) this.findViewById(R.id.swbtn_live_play);
		clearImage = (LinearLayout) findViewById(R.id.clear_image);
		clearVideo = (LinearLayout) findViewById(R.id.clear_video);

	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		clearchatmessage.setOnClickListener(this);
		clearcache.setOnClickListener(this);
		s_classcomment.setOnClickListener(this);
		classManager.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		clearVideo.setOnClickListener(this);
		// The toast appears at once, before the server answers. The stored friend-confirm value
		// changes only in onSuccessResult, and a failure shows an error toast without resetting
		// the switch.
		swbtn_friend_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == false) {
					alertSucccessText("关闭好友验证");
					// 关闭好友验证

					YBT_FriendConfirmRequest request = new YBT_FriendConfirmRequest(FRIENDCONFIRMOFF, "0");
					// The call id (0 or 1) tells the response handlers which setting this reply
					// belongs to.
					SendRequets(request, "post", false);

				} else {
					alertSucccessText("打开好友验证");
					// 打开好友验证

					YBT_FriendConfirmRequest request = new YBT_FriendConfirmRequest(FRIENDCONFIRMON, "1");
					SendRequets(request, "post", false);

				}
			}
		});
		// These three switches make no server call; the new state is written straight to local
		// preferences.
		play_ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePrefUtil.saveStorePlaySwitch(activity, isChecked);
			}
		});
		download_ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePrefUtil.saveStoreDownloadSwitch(activity, isChecked);
			}
		});
		live_ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePrefUtil.saveLivePlaySwitch(activity, isChecked);
			}
		});
	}

	@Override
	public void initDatas() {

		// Call id 3 routes the reply to the unit-list branch of onSuccessResult.
		YBT_UnitListRequest unitRequest = new YBT_UnitListRequest(3);
		SendRequets(unitRequest, "post", false);

	}

	@Override
	public void setDatas() {
		tv_title.setText("通用");
		// The stored value is compared as a string: "1" checks the switch, and anything else
		// leaves it unchecked.
		if (SettingUtil.isAddFriendConfirmOn(this).equals("1")) {
			swbtn_friend_confirm.setChecked(true);
		} else {
			swbtn_friend_confirm.setChecked(false);
		}
		boolean isDownload = SharePrefUtil.getStoreDownloadSwitch(activity);
		boolean isPlay = SharePrefUtil.getStorePlaySwitch(activity);
		boolean isLivePlay = SharePrefUtil.getLivePlaySwitch(activity);
		play_ch.setChecked(isPlay);
		download_ch.setChecked(isDownload);
		live_ch.setChecked(isLivePlay);
	}

	/**
	 * 点击监听的处理
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(clearchatmessage)) {
			// The dialog does not clear anything itself; the confirm button posts a code to
			// dialoghandler, which does the work.
			showClearChatDialog(dialoghandler);
		} else if (v.equals(clearcache)) {
			showClearCacheDialog(dialoghandler);
		} else if (v.equals(s_classcomment)) {

			Intent ckcomment = new Intent();
			ckcomment.setClass(this, Me_ClasscommentSettingsActivity.class);
			SecretSettingsActivity.this.startActivity(ckcomment);
		} else if (v.equals(btn_back)) {

			this.finish();
		} else if (v.equals(ly_back)) {

			this.finish();
		} else if (v.equals(classManager)) {
			startActivity(new Intent(this, ClasszoneManagerActivity.class));
		} else if (v.equals(clearImage)) {
			// Argument 1 clears images and 2 clears short videos; ClearCache treats any value
			// other than 2 as the image case.
			new ClearCache().execute(1);
		} else if(v.equals(clearVideo)){
			new ClearCache().execute(2);
		}
	}

	/**
	 * Created without an explicit Looper, so it runs on the thread that builds the activity. Codes
	 * 1 and 3 come from the confirm buttons of the two dialogs. The cancel codes 0 and 2 have no
	 * case and are ignored.
	 */
	private Handler dialoghandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// 清空所有消息记录
					ChatUtil.clearAllChatMessageRecord(SecretSettingsActivity.this);
					alertSucccessText("所有聊天记录已经清空");
					break;
				case 3:
					// 清空图片缓存
					File diskCacheDir = SdcardCache.getDiskCacheDir(SecretSettingsActivity.this, "thumbnails");
					celarCache(diskCacheDir);
					alertSucccessText("缓存已经清空");
					break;
			}
		}
	};

	/**
	 * 删除文件
	 *
	 * @param file
	 */
	private void deleteFile(File file) {
		// Children are deleted first because File.delete returns false for a non-empty directory,
		// so the directory itself is removed last.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteFile(files[i]);
			}
		}
		file.delete();
	}

	/**
	 * 清除缓存
	 *
	 * @param cacheFile
	 */
	private void celarCache(File cacheFile) {
		// A missing cache directory is skipped, so clearing twice in a row does nothing the second
		// time.
		if (cacheFile.exists()) {
			deleteFile(cacheFile);
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		// Routes the reply by call id: 0 and 1 are friend-confirm replies, and 3 is the unit list.
		if (result.getCallid() == FRIENDCONFIRMOFF) {
			SharePrefUtil.saveString(SecretSettingsActivity.this, SetConst.SET_FRIEND_CONFIRM(SecretSettingsActivity.this), "0");

		} else if (result.getCallid() == FRIENDCONFIRMON) {
			SharePrefUtil.saveString(SecretSettingsActivity.this, SetConst.SET_FRIEND_CONFIRM(SecretSettingsActivity.this), "1");

		} else if (result.getCallid() == 3) {
			// The units are written to the database first, then the class-related rows are shown
			// or hidden from the same list.
			initUnitListRequest(result);
			YBT_UnitListResponse unitListResponse = (YBT_UnitListResponse) result;
			// A null or empty unit list hides both class rows and the divider; any unit shows all
			// three.
			if (unitListResponse.datas.data == null || unitListResponse.datas.data.size() == 0) {
				s_classcomment.setVisibility(View.GONE);
				classManager.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			} else {
				s_classcomment.setVisibility(View.VISIBLE);
				classManager.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
			}


		}
	}

	private void initUnitListRequest(HttpResultBase result) {
		YBT_UnitListResponse unitListResponse = (YBT_UnitListResponse) result;
		// Only a non-empty list is written, so an empty reply leaves earlier database contents
		// untouched.
		List<YBT_UnitListResponse.UnitList_Unit> unitList = unitListResponse.datas.data;
		if (null != unitList && unitList.size() > 0) {
			YBT_UnitListResponse.UnitList_Unit unit = unitList.get(0);

			// 将单位列表写入数据库
			ClasszoneDbUtil.writeUnitList2Db(unitList);

		}
	}



	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// Both friend-confirm failures show the same toast, and the stored value keeps its last
		// successful setting.
		if (result.getCallid() == FRIENDCONFIRMOFF) {
			alertFailText("设置失败");

		} else if (result.getCallid() == FRIENDCONFIRMON) {


			alertFailText("设置失败");
		}
	}

	@Override
	public void onResume() {
		// Re-requesting on every resume keeps the class rows in step with units changed on other
		// screens; initDatas also sends this request when the screen is first set up.
		YBT_UnitListRequest unitRequest = new YBT_UnitListRequest(3);
		SendRequets(unitRequest, "post", false);
		super.onResume();
	}

	/**
	 * 清空聊天记录dialog
	 */
	private void showClearChatDialog(final Handler mHandler) {
		// The dialog is shown before its texts and listener are set, so those setters act on a
		// visible dialog; tapping outside cannot dismiss it.
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowManager((WindowManager) getSystemService(Context.WINDOW_SERVICE), null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定清空所有单聊和群聊记录?");

		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.widget_normal_dialog_new_cancel_layout://取消
						// Cancel posts 0, which dialoghandler ignores; only the confirm code 1
						// clears the chat records.
						mHandler.sendEmptyMessage(0);
						dialog.dismiss();
						break;
					case R.id.widget_normal_dialog_new_confirm_layout://确定
						mHandler.sendEmptyMessage(1);
						dialog.dismiss();
						break;
				}
			}
		});
	}
	/**
	 * 清空缓存dialog
	 */
	private void showClearCacheDialog(final Handler mHandler) {
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowManager((WindowManager) getSystemService(Context.WINDOW_SERVICE), null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("清除本地缓存文件?");

		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.widget_normal_dialog_new_cancel_layout://取消
						// Cancel posts 2 (ignored) and confirm posts 3, which deletes the
						// thumbnails cache.
						mHandler.sendEmptyMessage(2);
						dialog.dismiss();
						break;
					case R.id.widget_normal_dialog_new_confirm_layout://确定
						mHandler.sendEmptyMessage(3);
						dialog.dismiss();
						break;
				}
			}
		});
	}
/**
 * onPreExecute shows a loading dialog on the UI thread, doInBackground deletes files off the UI
 * thread and returns a message, and onPostExecute closes the dialog and shows that message as a
 * toast.
 */
private class ClearCache extends AsyncTask<Integer,Integer,String>{

	@Override
	protected String doInBackground(Integer... integers) {
		// Only the first argument is read; 2 selects the video branch, and every other value runs
		// the image branch.
		int type = integers[0];
		if (type == 2) {
			// The video folder's contents are deleted first, then the folder itself.
			String videoFilePath = CommonUtil.getVideoFilePath();
			FileUtils.delAllFile(videoFilePath);
			FileUtils.delFolder(videoFilePath);

			String videoOutDir = CommonUtil.getVideoOutDir();
			File localFile = new File(videoOutDir);
			// In the video output directory, only plain files whose names contain "crop_" are
			// removed; other files and subdirectories stay.
			File[] files = localFile.listFiles();
			// 目录不存在时 listFiles 返回 null
			if (files != null) {
				for (File file : files) {
					if(file.isFile() && !TextUtils.isEmpty(file.getName()) && file.getName().contains("crop_")){
						file.delete();
					}
				}
			}
		} else {
			String sendImagePath = CommonUtil.getSendImagePath();
			FileUtils.delAllFile(sendImagePath);
			FileUtils.delFolder(sendImagePath);
			// Fresco's image pipeline caches are cleared along with the sent-image folder, so
			// removed images are not served from Fresco's cache.
			Fresco.getImagePipeline().clearCaches();
		}
		// The media-scanner broadcast carries no file URI, so it names no specific path to rescan.
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		sendBroadcast(scanIntent);

		// The toast text depends only on type: 2 reports the short-video cache as cleared, and any
		// other value reports the image cache.
		return type == 2 ? "小视频缓存清理完成!" : "图片缓存清理完成!";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showLoadDialog("清理中...");
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		DismissLoadDialog();
		ToastUtils.show(s);
	}
}
}
