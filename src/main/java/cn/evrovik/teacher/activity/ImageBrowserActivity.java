/*
 * Shows a swipeable full-screen image viewer whose content and starting page come from intent
 * extras: init picks one of four modes, builds the photos list and attaches an adapter to the
 * pager. The back button doubles as the "current/total" title, refreshed by onPageSelected. The
 * more button opens a popup menu; the chosen label returns through mHandler, which forwards the
 * current image to chat or a notice, or saves it. uiHandler lets the save thread show or dismiss a
 * loading dialog and show toasts, and backHnadler lets the adapter close the activity.
 */
package cn.evrovik.teacher.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.ui.image.previewimage.ChatImageBrowserAdapter;
import cn.evrovik.teacher.adapter.ImageBrowserAdapter;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.loadimage.SaveImageThread;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.Right_Menu;
import cn.evrovik.teacher.view.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private BaseApplication mApplication;
	private ScrollViewPager mSvpPager;
	private int mTotal;
	/**
	 * Index of the page on screen; in album mode it carries a large offset, so the real photo
	 * index is mPosition % mTotal.
	 */
	protected int mPosition;
    private String mType;
	/**
	 * 单张图片
	 */
	public static final String TYPE_PHOTO = "image_photo";
	/**
	 * 多张图片
	 */
	public static final String TYPE_PHOTOS = "image_phontos";
	public static final String TYPE_PHOTOS_CHAT = "image_phontos_chat";

	public static final String TYPE_ALBUM = "image_album";

	public static final String IMAGE_TYPE = "image_type";
	private ImageBrowserAdapter mAdapter;

	ImageButton moreBtn;
	Button backBtn;
	protected TextView tv_take;

	/**
	 * Taken from the "hasMenu" extra (default true); it controls both the more button's visibility
	 * and whether clicking it opens the menu.
	 */
	public boolean bInitMenu = true;
	List<String> nameList = new ArrayList();
	List<Integer> iconList = new ArrayList();
	private Dialog LoadDialog;

	private String  messageType;
	ArrayList<ChatMessageBean> chatlist = null;
	private View mainActionBarView;
	/**
	 * Message codes used by SaveImageThread: 0 shows a loading dialog with msg.obj as text, 1
	 * dismisses it, 2 shows msg.obj as a toast.
	 */
	public Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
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
			}
			super.handleMessage(msg);
		};
	};

	protected List<String> photos = null;
	String from = null;
	int imagesourceId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagebrowser);
		mApplication = (BaseApplication) getApplication();
		mSvpPager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
		backBtn = (Button) findViewById(R.id.imagebrowser_back_btn);
		moreBtn = (ImageButton) findViewById(R.id.imagebrowser_more_btn);
		tv_take = (TextView) findViewById(R.id.tv_take);
		mSvpPager.setOnPageChangeListener(this);
		bInitMenu = getIntent().getBooleanExtra("hasMenu", true);
		// Registered with UserMethod here and removed again in onDestroy, so the two calls must
		// stay paired.
		UserMethod.addActivity(this);
		init();
		initMenu();
		initEvent();
	}

	private void initEvent() {
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
	}


	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		super.onDestroy();
	}

	protected void save2Local() {
		String imagUrl = photos.get(mPosition);
		SaveImageThread th = new SaveImageThread(this, imagUrl, uiHandler);
		th.start();
	}

	/**
	 * Acts only on images whose address contains "/ajax" or has no "http". A split on "/ajax"
	 * yields a server path (RECEIVER) or a plain path (SEND). For example, "x/ajax/y" splits to
	 * ["x", "/y"] and becomes "/ajax/y". "x/ajax" splits to just ["x"] because trailing empty
	 * parts are dropped, so it is sent as "x".
	 */
	protected void forward2Chat() {
		if (photos.get(mPosition).contains("/ajax")
				|| !photos.get(mPosition).contains("http")) {
			ChatMessageBean msg = new ChatMessageBean();
			msg.messageId = null;
			msg.setSERVER_ID(null);
			msg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
			String[] url = photos.get(mPosition).split("/ajax");
			if (url.length > 1) {

				msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
				msg.setContent("/ajax" + url[1]);
			} else {
				msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.SEND);
				msg.setContent(url[0]);
			}
			Intent intent = new Intent();
			intent.setClass(this, TransmitOrginalChatListActivity.class);
			intent.putExtra("dataj", msg);
			startActivity(intent);
		}

	}

	/**
	 * Same address rule and mapping as forward2Chat; the RECEIVER type set first is always
	 * overwritten by the branch below. The message goes to the notice editor instead of the chat
	 * picker.
	 */
	protected void forward2Notice() {
		if (photos.get(mPosition).contains("/ajax")
				|| !photos.get(mPosition).contains("http")) {
			ChatMessageBean mMsg = new ChatMessageBean();
			mMsg.messageId = null;
			mMsg.setSERVER_ID(null);
			mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
			mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
			String[] url = photos.get(mPosition).split("/ajax");
			if (url.length > 1) {
				mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
				mMsg.setContent("/ajax" + url[1]);
			} else {
				mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.SEND);
				mMsg.setContent(url[0]);
			}
			Intent intent = new Intent();
			intent.setClass(this, SendNoticeActivity.class);
			intent.putExtra("dataj", mMsg);
			startActivity(intent);
		}
	}

	/**
	 * 显示保存图片提示框
	 */
	public void beginSaveImg() {
		showLoadDialog("图片保存中");
	}

	public void endSaveImg() {
		DismissLoadDialog();
	}

	/**
	 * Wraps R.layout.bar in a transparent container; a null content keeps the layout's default
	 * text, and touching outside does not close the dialog.
	 */
	private Dialog getRequestDg(Context context, String content) {
		Dialog dgloading = new Dialog(context, R.style.loadingDialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		View view = LayoutInflater.from(context).inflate(R.layout.bar, null);
		if (content != null) {
			TextView LoadView = (TextView) view
					.findViewById(R.id.load_info_text);
			LoadView.setText(content);
		}
		layout.addView(view);

		dgloading.setContentView(layout);
		dgloading.setCanceledOnTouchOutside(false);
		return dgloading;
	}

	/**
	 * Every call builds a new dialog and replaces LoadDialog, so DismissLoadDialog only closes the
	 * most recent one. Calls made while finishing are skipped, and errors are ignored.
	 */
	@Override
	public void showLoadDialog(String content) {
		try {
			if (!isFinishing()) {
				LoadDialog = getRequestDg(this, content);
				LoadDialog.show();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void DismissLoadDialog() {
		try {
			if (LoadDialog != null) {
				if (!isFinishing()) {
					LoadDialog.dismiss();
				}
			}
		} catch (Exception e) {

		}
	}

	private void init() {
		mType = getIntent().getStringExtra(IMAGE_TYPE);
		messageType = getIntent().getStringExtra("MESSAGE_TYPE");
		imagesourceId = getIntent().getIntExtra("imagesourceId", 0);
		chatlist = (ArrayList<ChatMessageBean>) getIntent()
				.getSerializableExtra("imageList");

		if (bInitMenu) {
			moreBtn.setVisibility(View.VISIBLE);
		} else {
			moreBtn.setVisibility(View.GONE);
		}
		// Album mode: an out-of-range start is pulled back to the last photo. With more than one
		// photo, the pager starts at position + total*1000 so the modulo still gives the photo
		// index. For example, position 2 of 5 gives 5002, and 5002 % 5 = 2 shows "(3/5)". With one
		// or no photo, no adapter is set.
		if (TYPE_ALBUM.equals(mType)) {
			mPosition = getIntent().getIntExtra("position", 0);
			photos = getIntent().getStringArrayListExtra("paths");
			mTotal = photos == null ? 0 : photos.size();
			if (mPosition > mTotal) {
				mPosition = mTotal - 1;
			}
			if (mTotal > 1) {
				mPosition = mPosition + mTotal * 1000;
				backBtn.setText("图片预览(" + (mPosition % mTotal + 1) + "/"
						+ mTotal + ")");
				mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,messageType,imagesourceId,
						backHnadler);
				mSvpPager.setAdapter(mAdapter);
				mSvpPager.setCurrentItem(mPosition, false);
			}
		} else if (TYPE_PHOTO.equals(mType)) {
			String path = getIntent().getStringExtra("path");
			mPosition = 0;
			photos = new ArrayList<String>();
			photos.add(path);
			backBtn.setText("图片预览(1/1)");
			mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,messageType,imagesourceId,
					backHnadler);
			mSvpPager.setAdapter(mAdapter);
		} else if (TYPE_PHOTOS.equals(mType)) {
			String path = getIntent().getStringExtra("path");
			mPosition = 0;
			photos = getIntent().getStringArrayListExtra("paths");
			mTotal = photos.size();

			backBtn.setText("图片预览(1/" + mTotal + ")");

			// The starting page comes from the "pos" extra, while mPosition stays 0 until a page
			// change updates it.
			int position = getIntent().getIntExtra("pos", 0);
			mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,messageType,imagesourceId,
					backHnadler);
			mSvpPager.setAdapter(mAdapter);
			mSvpPager.setCurrentItem(position);
		} else if (TYPE_PHOTOS_CHAT.equals(mType)) {
			// Each chat message's content becomes a photo entry, so save and forward use the
			// message content. The pager itself is backed by the chat messages through
			// ChatImageBrowserAdapter.
			String path = getIntent().getStringExtra("path");
			mPosition = 0;
			photos = new ArrayList<String>();
			for (int i = 0; i < chatlist.size(); i++) {
				photos.add(chatlist.get(i).getContent());
			}
			mTotal = chatlist.size();

			backBtn.setText("图片预览(1/" + mTotal + ")");

			int position = getIntent().getIntExtra("pos", 0);
			ChatImageBrowserAdapter mAdapter = new ChatImageBrowserAdapter(
					mApplication, chatlist, mType,imagesourceId,
					backHnadler);
			mSvpPager.setAdapter(mAdapter);
			mSvpPager.setCurrentItem(position);
		}
	}

	/**
	 * The adapters are given this handler; a message with code 0 closes the viewer.
	 */
	private Handler backHnadler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				finish();
				break;
			}
		};
	};

	/**
	 * The BaseActivity setup hooks are left empty; all setup runs from onCreate.
	 */
	@Override
	public void setContentView() {

	}

	@Override
	public void bindController() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void initDatas() {

	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Reduced by modulo for display, so the large album offset still shows a position from 1
		// to mTotal.
		mPosition = position;
		backBtn.setText("图片预览(" + (mPosition % mTotal + 1) + "/" + mTotal + ")");

	}

	@Override
	public void onClick(View v) {
		if (v.equals(backBtn)) {
			finish();
		} else if (v.equals(moreBtn)) {
			from = getIntent().getStringExtra("from");
			// The menu is never shown when opened from "MemberInfoActivity", even if hasMenu is
			// true.
			if ((from == null || !"MemberInfoActivity".equals(from)) && bInitMenu) {
				showRightPopupWindow();
			}

		}
	}

	private void initMenu() {
		// When "itemIds" is present, only the "itemLabels" array is used as menu text, and
		// iconList stays empty. mHandler reacts only to the three built-in labels, so custom
		// labels trigger nothing here.
		if (getIntent().getStringArrayExtra("itemIds") != null) {
			String[] labels = getIntent().getStringArrayExtra("itemIds");
			labels = getIntent().getStringArrayExtra("itemLabels");
			for (String s : labels) {
				nameList.add(s);
			}
		} else {
			nameList.add("转发到聊天");
			iconList.add(R.drawable.send_friend_icon);
			// Users whose UserType is 2 do not get the forward-to-notice option.
			if(UserMethod.getLoginUser().UserType!=2){				
				nameList.add("转发到公告");
				iconList.add(R.drawable.send_to_notice);
			}
			nameList.add("保存到手机");
			iconList.add(R.drawable.send_to_favor);
		}

	}

	/**
	 * Right_Menu reports the chosen item as the "data" string in the message bundle. Dispatch
	 * compares it with the exact labels added in initMenu, so the two must change together.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			String item = data.getString("data");
			if ("转发到聊天".equals(item)) {
				forward2Chat();
			} else if ("转发到公告".equals(item)) {
				forward2Notice();
			} else if ("保存到手机".equals(item)) {
				save2Local();
			}

			super.handleMessage(msg);
		}
	};

	private void showRightPopupWindow() {
		Right_Menu mMenu = new Right_Menu(this, mHandler);
		mMenu.showMenu(moreBtn, nameList, iconList);
	}

	@Override
	public void onBackPressed() {

		// Finishes first, then swaps the default transition for a zoom-out exit with no enter
		// animation.
		finish();
		overridePendingTransition(0, R.anim.zoom_exit);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
