/*
 * Shows a swipeable full-screen preview of one or more images, with a Send button and an
 * original-image checkbox, and hands the chosen image back to the caller as the activity result.
 * init reads the intent extras and picks one of three modes: an album list that wraps around, a
 * single path, or a list with a start page. Send runs on a worker thread that processes the image
 * with ImageUtil.getimage. That thread reports back through dealPicHandler: message 0 swaps the
 * Send button for a progress bar, and message 1 sets the result intent and closes the screen.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.adapter.ImageBrowserAdapter;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.view.widget.PhotoTextView;
import cn.evrovik.teacher.view.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserSendActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Intent extra key whose value, one of the three TYPE_ constants below, selects the preview
	 * mode in init.
	 */
	public static final String IMAGE_TYPE = "image_type";
	public static final String TYPE_ALBUM = "image_album";
	public static final String TYPE_PHOTO = "image_photo";
	public static final String TYPE_PHOTOS = "image_phontos";

	private String MESSAGE_TYPE;
	private ScrollViewPager mSvpPager;
	private ImageBrowserAdapter mAdapter;
	private PhotoTextView mPtvPage;
	private BaseApplication mApplication;
	private String mType;
	private int mPosition;
	private int mTotal;
	private ImageButton btn_back, btn_logo;
	private TextView tv_title, btn_right;
	/**
	 * Chooses the result intent's target class in onRight ("1", "2" or "3"); when null, Send does
	 * nothing.
	 */
	public  String selectPicReturn=null;
	private CheckBox checkbox_orginalimage;
	private int imagesourceId;
	private RelativeLayout ly_back;
	List<String> photos=new ArrayList<String>();
	private ProgressBar sendingstatus;
	private View mainActionBarView;
	/**
	 * Passed to the adapter; a message with what 0 closes this screen.
	 */
	private Handler backHnadler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finish();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Created on the main thread during construction, so both cases run on the UI thread even when
	 * onRight's worker thread posts them.
	 */
	public Handler dealPicHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				btn_right.setVisibility(View.GONE);
				sendingstatus.setVisibility(View.VISIBLE);
				break;
			case 1:
				Intent intent = (Intent) msg.obj;
				ImageBrowserSendActivity.this.setResult(RESULT_OK, intent);
				finish();
			};
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagebrowser_send);

		mApplication = (BaseApplication) getApplication();
		mSvpPager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
		mPtvPage = (PhotoTextView) findViewById(R.id.imagebrowser_ptv_page);
		// Registered before any adapter is set, so page changes made by init also reach
		// onPageSelected.
		mSvpPager.setOnPageChangeListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("预览");
		sendingstatus = (ProgressBar) findViewById(R.id.sendingstatus);
		
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		btn_right = (TextView) findViewById(R.id.btn_right);
		
		btn_right.setText("发送");
		btn_right.setVisibility(View.VISIBLE);
		ly_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		
		checkbox_orginalimage=(CheckBox) findViewById(R.id.checkbox_orginalimage);
		init();
	}

	private void init() {
		mType = getIntent().getStringExtra(IMAGE_TYPE);
		MESSAGE_TYPE=getIntent().getStringExtra("MESSAGE_TYPE");
		selectPicReturn=getIntent().getStringExtra("selectPicReturn");
		imagesourceId=getIntent().getIntExtra("imagesourceId", 0);
		//当前选择第几张图片
		if (TYPE_ALBUM.equals(mType)) {
			// 相册图片浏览的定义
			mPosition = getIntent().getIntExtra("position", 0);
			photos = getIntent().getStringArrayListExtra("paths");
			// A missing "paths" list counts as zero images.
			mTotal = photos == null ? 0 : photos.size();
			if (mPosition > mTotal) {
				mPosition = mTotal - 1;
			}
			// Example: 5 images opened at position 2 gives mPosition 5002, and 5002 % 5 + 1 shows
			// "3/5"; the large offset leaves room to swipe left from the start.
			if (mTotal > 1) {
				// 当图片大于1时，将位置偏移到中间以便循环浏览
				mPosition = mTotal * 1000 + mPosition;
				mPtvPage.setText(mPosition % mTotal + 1 + "/" + mTotal);
				mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,
						MESSAGE_TYPE,imagesourceId, backHnadler);
				mSvpPager.setAdapter(mAdapter);
				// 将当前所选择的图片置于中间
				mSvpPager.setCurrentItem(mPosition, false);
			}
		} else if (TYPE_PHOTO.equals(mType)) {
			String path = getIntent().getStringExtra("path");
			List<String> photos = new ArrayList<String>();
			photos.add(path);
			mPtvPage.setText("1/1");
			mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,
					MESSAGE_TYPE,imagesourceId, backHnadler);
			mSvpPager.setAdapter(mAdapter);
		} else if (TYPE_PHOTOS.equals(mType)) {
			getIntent().getStringExtra("path");
			List<String> photos = getIntent().getStringArrayListExtra(
					"paths");
			// In this mode the local list shadows the photos field, and onRight re-reads "paths"
			// from the intent instead.
			mTotal = photos.size();
			mPtvPage.setText("1/" + mTotal);
			int position = getIntent().getIntExtra("pos", 0);
			mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,
					MESSAGE_TYPE,imagesourceId, backHnadler);
			mSvpPager.setAdapter(mAdapter);
			mSvpPager.setCurrentItem(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the raw pager index; the modulo maps it back to a 1-based image number, e.g. index
		// 5004 with 5 images shows "5/5".
		this.mPosition = arg0;
		mPtvPage.setText(mPosition % mTotal + 1 + "/" + mTotal);
	}

	/**
	 * These base-class hooks stay empty; the screen is built in onCreate and init.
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
	public void onClick(View view) {
		if (view.equals(btn_logo)||view.equals(btn_back)||view.equals(ly_back)) {
			this.finish();
		} else if (view.equals(btn_right)) {
			onRight();
		}
	}

	/**
	 * The image work runs off the UI thread, and every view change goes through dealPicHandler.
	 */
	public void onRight() {
		new Thread() {
			@Override
			public void run() {
				if (selectPicReturn != null) {
					// Posted first, so the progress bar appears before the possibly slow image
					// processing starts.
					dealPicHandler.sendEmptyMessage(0);
					Intent intent = new Intent();
				
					boolean isOrginalImage=false;
					if (checkbox_orginalimage.isChecked()) {
						isOrginalImage=true;
					}else {
						isOrginalImage=false;
					}
					// Any other value leaves the intent with no target class, but it is still
					// returned as the result.
					if (selectPicReturn.equals("1")) {
						intent.setClass(ImageBrowserSendActivity.this, ChatActivity.class);
					}else if (selectPicReturn.equals("2")) {
						intent.setClass(ImageBrowserSendActivity.this, GroupChatActivity.class);
					}else if (selectPicReturn.equals("3")) {
						intent.setClass(ImageBrowserSendActivity.this, FirstParentHomeActivity.class);
					}
					intent.putExtra("isOrginalImage", isOrginalImage);
					// Sends the "path" extra, or in multi-photo mode the image on the current page.
					String path = getIntent().getStringExtra("path");
					if (TYPE_PHOTOS.equals(mType)) {
						List<String> paths = getIntent().getStringArrayListExtra("paths");
						path = paths.get(mPosition % paths.size());
					}
					// The processed file's path, not the source path, is returned to the caller as
					// "finalPath".
					String finalPath = ImageUtil.getimage(path);
					intent.putExtra("finalPath", finalPath);
					// The intent travels in msg.obj so setResult and finish run on the main
					// thread.
					Message msg = dealPicHandler.obtainMessage(1);
					msg.obj = intent;
					dealPicHandler.sendMessage(msg);
					super.run();
				}
			}
			
		}.start();
	}

	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		finish();
		// Called right after finish so the closing uses zoom_exit and no enter animation.
		overridePendingTransition(0, R.anim.zoom_exit);
	}
	
	
}
