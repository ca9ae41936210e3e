/*
 * Full-screen image browser for a list of FileBean items passed in the intent, with a title
 * counter and a menu to forward, save, favourite or enlarge the image on the current page. The
 * intent extras supply the list, the start index, a creator id and a flag that trims the menu;
 * setDatas then builds the menu and an ImagePreviewAdapter and jumps to the start page. A
 * page-change listener keeps the position field current, and every action reads the item at that
 * position. Taps, long presses and menu choices all arrive as messages on mHandler, while saving
 * and the favourite request report back through uiHandler.
 */
package cn.evrovik.teacher.ui.image.previewimage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.image.loadimage.SaveImageThread;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.view.dialog.ClasszoneImageClickDialog;
import cn.evrovik.teacher.view.rightmenu.Right_Menu;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.viewpager.ViewPagerFixed;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener,
		ResultInterface {
	
	/**
	 * Intent extra keys. IMAGE_LIST must hold an ArrayList of FileBean, and IS_HIDE_FAV is an int
	 * where -1 hides the more button and 3 drops the notice and favourite menu entries.
	 */
	public static String IMAGE_LIST = "imageList";
	public static String POSITION = "position";
	public static String CREATE_ID = "createId";
	public static String IS_HIDE_FAV = "isHideFav";
	public static String RIGHT_MUNE = "right_menu";
	/**
	 * Call id given to the favourite request and checked in onSuccessResult to recognise its
	 * response.
	 */
	public static final int CALLID_CLASSZONE_ALBUM_PIC_FAVOUR = 24;
	ImagePreviewActivity activity = this;
	ViewPagerFixed mViewPager;
	Button backBtn;
	ImageButton moreBtn;
    List<String> shareNames;
    RelativeLayout titleLayout;
	
	ArrayList<FileBean> list;
	ImagePreviewAdapter adapter;
	String creatorId;
	/**
	 * Index of the page on screen. It is set from the intent, kept in step by
	 * ImagePagerChangeListener, and used by every menu action to pick the item.
	 */
	int position = 0;
	int isHideFav = 0;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_image_preview);
	}

	@Override
	public void bindController() {
		initView();
	}

	@Override
	public void setListener() {
		backBtn.setOnClickListener(this);
		// isHideFav is read here, so the intent flag only takes effect if initDatas has already
		// run.
		if (isHideFav == -1) {
			moreBtn.setVisibility(View.GONE);
		}else {
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(this);
		}
		mViewPager.addOnPageChangeListener(new ImagePagerChangeListener());
	}

	@Override
	public void initDatas() {
		Intent intent = getIntent();
		list = (ArrayList<FileBean>) intent.getSerializableExtra(IMAGE_LIST);
		creatorId = (String) intent.getSerializableExtra(CREATE_ID);
		position = intent.getIntExtra(POSITION, 0);
		isHideFav = intent.getIntExtra(IS_HIDE_FAV, 0);
	}

	@Override
	public void setDatas() {
		initMenu();
		// The counter is one-based: start position 2 in a list of 5 shows 图片浏览3/5.
		backBtn.setText("图片浏览"+(position+1)+"/"+list.size());
		adapter = new ImagePreviewAdapter(this, list);
		adapter.setmHandler(mHandler);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(position, false);
	}
	@Override
	protected void initImmersionBar() {
		ImmersionBar.with(this).titleBar(titleLayout).init();
	}
	
	private void initView() {
		backBtn = (Button) findViewById(R.id.image_preview_back_btn);
		moreBtn = (ImageButton) findViewById(R.id.image_preview_more_btn);
		mViewPager = (ViewPagerFixed) findViewById(R.id.image_preview_viewpager);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_preview_back_btn:
			finish();
			break;

		case R.id.image_preview_more_btn:
			new Right_Menu(activity, mHandler).showMenu(moreBtn, shareNames, null);
			break;
		default:
			break;
		}
	}
	//右侧菜单消息处理
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what ==0){
				finish();
			}else if(msg.what ==1){
				Bundle b = msg.getData();
				String item = b.getString("data");
				if ("转发到聊天".equals(item)) {
					forward2Chat();
				}
				else if ("转发到公告".equals(item)) {
					forward2Notice();
				}
				else if ("保存到手机".equals(item)) {
					// Saving needs storage permission; if it is refused, nothing is saved and no
					// message is shown.
					PermissionsUtil.openSDPermissions(activity, new PermissionsUtil.OnPermissionCallback() {
						@Override
						public void onResult(boolean isPermission) {
							if (isPermission) {
								save2Local();
							}
						}
					});
				}
				else if ("收藏".equals(item)) {
					doFavour();
				}
				else if ("查看原图".equals(item)) {
					doBigImage();
				}
			}else if(msg.what ==2){
				onLongImageListener();
			}
		};
	};
	
	/**
	 * Builds the label list shared by the more menu and the long-press dialog; the labels must
	 * match the strings compared in mHandler. With isHideFav 3, the list holds only
	 * forward-to-chat and save.
	 */
	private void initMenu(){
		shareNames = new ArrayList<String>();
		shareNames.add("转发到聊天");
        if(isHideFav != 3){
            shareNames.add("转发到公告");
            shareNames.add("收藏");
        }
		shareNames.add("保存到手机");
	}
	
	/**
	 * 转发到聊天
	 */
	private void forward2Chat() {
		FileBean item = list.get(position);
		final String fileId = item.fileId;
		// Only images with a server fileId can be forwarded; other items return without any
		// feedback.
		if (TextUtils.isEmpty(fileId)) {
			return;
		}
		ChatMessageBean messagebean = new ChatMessageBean();
		messagebean.messageId = null;
		messagebean.setSERVER_ID(null);
		messagebean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
		messagebean.setFILEID(fileId);
		messagebean.setMessageType(ChatMessageBean.MESSAGE_TYPE.SEND);
		// The content is the server-relative download address, so fileId abc gives
		// /ajax/file.do?fileId=abc.
		messagebean.setContent("/ajax/file.do?fileId="+fileId);
		Intent intent = new Intent();
		intent.setClass(this, TransmitOrginalChatListActivity.class);
		intent.putExtra("dataj", messagebean);// 转发内容
		startActivity(intent);
	}
	
	/**
	 * 转发到公告
	 */
	protected void forward2Notice() {
		FileBean item = list.get(position);
		final String fileId = item.fileId;
		if (TextUtils.isEmpty(fileId)) {
			return;
		}
		ChatMessageBean messagebean = new ChatMessageBean();
		messagebean.messageId = null;
		messagebean.setSERVER_ID(null);
		messagebean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
		messagebean.setMessageType(ChatMessageBean.MESSAGE_TYPE.SEND);
		messagebean.setFILEID(fileId);
		messagebean.setContent("/ajax/file.do?fileId="+fileId);
		Intent intent = new Intent();
		intent.setClass(this, SendNoticeActivity.class);
		intent.putExtra("dataj", messagebean);// 转发内容
		startActivity(intent);
	}
	
	/**
	 * 保存到手机
	 */
	private void save2Local() {
		FileBean item = list.get(position);
		String fileId = item.getFileId();
		String originalPath = item.getPath();
		// Prefers the server URL built from fileId and falls back to the item's own path when
		// there is no fileId.
		String filePath = !TextUtils.isEmpty(fileId) ? ImageUtil.fileIdImageToPath(fileId):originalPath;
		// The save runs on its own thread and is given uiHandler for its status messages.
		new SaveImageThread(this, filePath, uiHandler).start();
	}
	
	/**
	 * 收藏
	 */
	private void doFavour() {
		FileBean item = list.get(position);
		String fileId = item.getFileId();
		// Needs a fileId plus a creator id from either the intent or the item, and the intent
		// value wins. With creatorId empty and item.createId u1, the request uses u1; without both
		// ids, nothing happens.
		if (!TextUtils.isEmpty(fileId) && (!TextUtils.isEmpty(creatorId)||!TextUtils.isEmpty(item.createId))) {
			showLoadDialog("请稍候");
			doFavour(fileId, TextUtils.isEmpty(creatorId)?item.createId:creatorId);
		}
	}
	
	/**
	 * 查看原图
	 */
	private void doBigImage() {
		FileBean item = list.get(position);
		String originalPath = item.getPath();
		String fileId = item.getFileId();
		// A local file with no fileId is treated as already being full size.
		if (TextUtils.isEmpty(fileId) && ImageUtil.isNativeImagePath(originalPath)) {
			alertToastText("已经是原图");
		}
		else {
			String small = ImageUtil.fileIdImageToPath(fileId);
			String mid = small+"&imgsize=m";
			// All three sizes share the base URL built from fileId; mid and big only append an
			// imgsize parameter.
			String big = small+"&imgsize=l";
			// 查询本地是否有缓存
			String cachePath = ImageUtil.frescoImageCachePath(big);
			ImageUtil.frescoImageCachePath(mid);
			// A non-empty cache path for the large version counts as already loaded, so nothing
			// more is fetched.
			if (!TextUtils.isEmpty(cachePath)) {
				alertToastText("已经是原图");
			}
			else {
				//判断网络类型，wifi直接加载原图，移动网络提示
				if (NetworkProber.isWifi(activity)) {
					// A new adapter with setPosition(position) makes the current page load its
					// large version when the pages are rebuilt. A new adapter starts the pager at
					// page 0, so the position is restored afterwards.
					adapter = new ImagePreviewAdapter(this, list);
					adapter.setPosition(position);
					adapter.setmHandler(mHandler);
					mViewPager.setAdapter(adapter);
					mViewPager.setCurrentItem(position, false);
				}else {
					showPreviewBigImageDialog();
				}
			}
		}
	}
	/**
	 * Handles status from SaveImageThread and the favourite result: what 0 shows a loading dialog
	 * with msg.obj as its text, 1 dismisses it, and 2 shows msg.obj as a toast.
	 */
	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showLoadDialog(msg.obj.toString());
				break;
			case 1:
				DismissLoadDialog();
				break;
			case 2:
				alertToastText(msg.obj.toString());
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 收藏
	 * @param filedId 图片id
	 * @param creatorId 发布者id
	 */
	private void doFavour(String filedId,String creatorId){
		YBT_SendFavorRequest request = new YBT_SendFavorRequest(
				CALLID_CLASSZONE_ALBUM_PIC_FAVOUR,
				"3", filedId + "", "", creatorId,
				null, "1", null, "0");
		request.setIcallback(this);
		request.sendRequest("post", false);
	}
	

	@Override
	public void onStartResult(int callid, Object callbackObj) {

	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		DismissLoadDialog();
		// Only the favourite call is handled here; success is shown by posting what 2 with its
		// text to uiHandler.
		if (result.getCallid() == CALLID_CLASSZONE_ALBUM_PIC_FAVOUR) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = "收藏成功";
			uiHandler.sendMessage(msg);
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Failure only closes the loading dialog opened in doFavour; no error text is shown.
		DismissLoadDialog();
	}

	@Override
	public void onStopResult(int callid, Object callbackObj) {
		DismissLoadDialog();
	}

	private class ImagePagerChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageSelected(int arg0) {
			// Keeps the shared position and the title counter in step with the page the user
			// swipes to.
			position = arg0;
			backBtn.setText("图片浏览"+(position+1)+"/"+list.size());
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	//展示大图前的提示框
	private void showPreviewBigImageDialog(){
		// Warns that the large image costs mobile data. Confirming rebuilds the adapter the same
		// way as on Wi-Fi, while the other button opens Wi-Fi settings.
		final NewNormalDialog builder = new NewNormalDialog(ImagePreviewActivity.this, R.style.popup_dialog_style);
		Window window = builder.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		window.setWindowManager(windowManager, null, null);
		builder.setCanceledOnTouchOutside(true);
		builder.show();
		builder.setTitleText("提示");
		builder.setTitleLayoutGoneOrText();
		builder.setContentText("加载原图会耗费较大流量!");
		builder.setCancelButtonText("去连WIFI");
		builder.setConfirmButtonText("有钱!无视");
		builder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = v.getId();
				if (i == R.id.widget_normal_dialog_new_cancel_layout) {//去连WIFI
					NetworkProber.goToWifiSetting(ImagePreviewActivity.this);
					builder.dismiss();
				} else if (i == R.id.widget_normal_dialog_new_confirm_layout) {//有钱!无视
					adapter = new ImagePreviewAdapter(ImagePreviewActivity.this, list);
					adapter.setPosition(position);
					adapter.setmHandler(mHandler);
					mViewPager.setAdapter(adapter);
					mViewPager.setCurrentItem(position, false);
					builder.dismiss();
				}
			}
		});
	}
	/**
	 * 长按图片回调
	 */
	public void onLongImageListener() {
		// Reached through mHandler what 2 on a long press, even when the more button is hidden. It
		// is given the same shareNames labels and mHandler.
		ClasszoneImageClickDialog dialog = new ClasszoneImageClickDialog(
				activity, R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.setWindowManager(windowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setData(shareNames, mHandler);
	}
	
}
