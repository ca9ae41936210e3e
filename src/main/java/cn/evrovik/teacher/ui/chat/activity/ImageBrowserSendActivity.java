/*
 * Shows one or more images in a swiping pager and, when send is tapped, returns the image to the
 * calling screen as an activity result. init reads the intent extras and picks one of three modes:
 * album, single photo or photo list. Each mode builds an ImageBrowserAdapter and a page label.
 * Sending runs on a worker thread that compresses the "path" image and posts back to
 * dealPicHandler. The handler first swaps the send button for a spinner, then sets the result and
 * finishes.
 */
package cn.evrovik.teacher.ui.chat.activity;

import cn.evrovik.teacher.activity.chat.GroupChatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.ui.image.previewimage.ImageBrowserAdapter;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.view.widget.PhotoTextView;
import cn.evrovik.teacher.view.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature: 图片浏览
 *     TYPE : image_type 表示打开的类型
 */
public class ImageBrowserSendActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
	
	/**
	 * Values of the IMAGE_TYPE extra decide which extras init reads. Album uses "paths" and
	 * "position", photo uses one "path", and photos uses "paths" and "pos".
	 */
	public static final String IMAGE_TYPE = "image_type";
	public static final String TYPE_ALBUM = "image_album";
	public static final String TYPE_PHOTO = "image_photo";
	public static final String TYPE_PHOTOS = "image_phontos";
	
	/** 应用Instance */
	private BaseApplication mApplication;
	
	/** 滑动ViewPager */
	private ScrollViewPager mSvpPager;

	/** 页面显示文本 */
	private PhotoTextView mPtvPage;
	
	/** 图片适配器 */
	private ImageBrowserAdapter mAdapter;
	
	/** 当前浏览图片位置 */
	private int mPosition;
	
	/** 图片总数 */
	private int mTotal;
	
	/** 图片动作类型 */
	private String mType;
	
	private String MESSAGE_TYPE;
	/** 左上角Logo按钮 */
	private ImageButton btn_logo;
	/** 左上角返回按钮 */
	private ImageButton btn_back;
	/** 标题栏 */
	private TextView tv_title;
	/** 上一个页面传来的返回目标标志符 */
	public String selectPicReturn=null;
	
	/** 返回区域 */
	private RelativeLayout ly_back;
	/** 右上角发送按钮 */
	private TextView btn_right;
	private View mainActionBarView;
	private ProgressBar sendingstatus;
	/**
	 * Read from the "imagesourceId" extra, which defaults to 0, and passed unchanged to every
	 * adapter built in init.
	 */
	private int imagesourceId;
	private CheckBox checkbox_orginalimage;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		setContentView(R.layout.activity_imagebrowser_send);
		mApplication = (BaseApplication)this.getApplication();
		mSvpPager = (ScrollViewPager)findViewById(R.id.imagebrowser_svp_pager);
		mPtvPage = (PhotoTextView)findViewById(R.id.imagebrowser_ptv_page);
		mSvpPager.setOnPageChangeListener(this);
		
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("预览");
		
		sendingstatus = (ProgressBar) findViewById(R.id.sendingstatus);
		
		btn_logo = (ImageButton)findViewById(R.id.btn_logo);
		btn_back = (ImageButton)findViewById(R.id.btn_back);
		ly_back = (RelativeLayout)findViewById(R.id.back_area);
		btn_right = (TextView)findViewById(R.id.btn_right);
		btn_right.setText("发送");
		btn_right.setVisibility(View.VISIBLE);
		
		ly_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		
		checkbox_orginalimage = (CheckBox)findViewById(R.id.checkbox_orginalimage);
		init();
	}
	
	/**
	 * 功能描述 :初始化
	 */
	private void init(){
		mType = getIntent().getStringExtra(IMAGE_TYPE);
		
		MESSAGE_TYPE = getIntent().getStringExtra("MESSAGE_TYPE");
		selectPicReturn = getIntent().getStringExtra("selectPicReturn");
		imagesourceId = getIntent().getIntExtra("imagesourceId", 0);
		
        if (TYPE_ALBUM.equals(mType)) {
        	mPosition = getIntent().getIntExtra("position", 0);
        	photos = getIntent().getStringArrayListExtra("paths");
        	mTotal = photos == null ? 0 : photos.size();
        	// Clamps only a position past the end: with 5 paths and position 7, it becomes 4.
        	if(mPosition > mTotal){
        		mPosition = mTotal - 1;
        	}
        	// With zero or one path, init returns before any adapter is set, so the pager gets no
        	// adapter and the label keeps its layout text.
        	if(mTotal <= 1){
        		return;
        	}
        	// Adds a multiple of the total so that mPosition % mTotal still gives the real index.
        	// For example, with 5 paths, position 2 becomes 5002 and the label reads 3/5.
        	mPosition += mTotal * 1000;
        	mPtvPage.setText((mPosition % mTotal + 1) + "/" + mTotal);
			mAdapter = new ImageBrowserAdapter(mApplication, photos,mType,
					MESSAGE_TYPE,
					imagesourceId,
					backHnadler);
			mSvpPager.setAdapter(mAdapter);
			mSvpPager.setCurrentItem(mPosition, false);
		} else if (TYPE_PHOTO.equals(mType)){
			// The single path is wrapped in a one-item list, and the label is fixed at 1/1.
			String path = getIntent().getStringExtra("path");
			List<String> photo = new ArrayList<String>();
			photo.add(path);
			mPtvPage.setText("1/1");
			mAdapter = new ImageBrowserAdapter(mApplication, photo,mType,
					MESSAGE_TYPE,
					imagesourceId,
					backHnadler);
			mSvpPager.setAdapter(mAdapter);
		} else if (TYPE_PHOTOS.equals(mType)) {
			String path = getIntent().getStringExtra("path");
			List<String> photo = getIntent().getStringArrayListExtra("paths");
			// Here the "paths" extra must be present. The label starts at 1/total, and
			// onPageSelected updates it once the pager reports a selection.
			mTotal = photo.size();
			mPtvPage.setText("1/"+mTotal);
			int pos = getIntent().getIntExtra("pos", 0);
			mAdapter = new ImageBrowserAdapter(mApplication, photo,mType,
					MESSAGE_TYPE,
					imagesourceId,
					backHnadler);
			mSvpPager.setAdapter(mAdapter);
			mSvpPager.setCurrentItem(pos);
		}
		
	}

	/**
	 * The layout and views are set up in onCreate, so this and the other BaseActivity hooks below
	 * are left empty.
	 */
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
	
	/**
	 * Starts as an empty list. Album mode replaces it with the "paths" extra, which can be null.
	 */
	List<String> photos = new ArrayList<String>();
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		mPosition = position;
		// Maps the pager index back to a 1-based position in the set, using the same modulo as
		// init.
		mPtvPage.setText((mPosition % mTotal + 1) + "/" + mTotal);
	}  
	
	/**
	 * Given to every adapter; a message with what 0 finishes this screen.
	 */
	private Handler backHnadler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what==0) {
				finish();
			}
		};
	};


	@Override
	public void setContentView() {
		
	}

	@Override
	public void onClick(View v) {
	        if (v.equals(btn_logo)) {
				finish();
			}
	        else if (v.equals(btn_back)) {
				finish();
			}
	        else if (v.equals(ly_back)) {
				finish();
			}
	        else if (v.equals(btn_right)) {
	        	onRight();
			}
		
	}
	
	/**
	 * Built on the main thread, so messages from the send thread touch the views here. Message 0
	 * hides the send button and shows the spinner. Message 1 carries the result Intent, sets
	 * RESULT_OK and finishes.
	 */
	public Handler dealPicHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 0:
				btn_right.setVisibility(View.GONE);
				sendingstatus.setVisibility(View.VISIBLE);
				break;
			case 1:
				Intent data = (Intent) msg.obj;
				setResult(RESULT_OK, data);
				finish();
			default:
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 功能描述 :点击右上角按钮
	 */
	public void onRight () {
		// The work runs on a new thread. Views change only through dealPicHandler, apart from
		// reading the checkbox state.
		new Thread(){
			public void run() {
				// With no return target, the send does nothing and the send button stays visible.
				if(selectPicReturn == null){
		        			return;
		        		}
		        		
		        	dealPicHandler.sendEmptyMessage(0);
		        	
		        	Intent data = new Intent();
		         	boolean isSend = checkbox_orginalimage.isChecked();

		        	// "1", "2" and "3" choose the chat, group chat and parent home screens as the
		        	// intent's class. Any other value leaves the class unset.
		        	if(selectPicReturn.equals("1")) data.setClass(ImageBrowserSendActivity.this, ChatActivity.class);
		        	else
		        		if(selectPicReturn.equals("2")) data.setClass(ImageBrowserSendActivity.this, GroupChatActivity.class);
		        	else
		        		if(selectPicReturn.equals("3")) data.setClass(ImageBrowserSendActivity.this, FirstParentHomeActivity.class);
		        	
		        	
		        	data.putExtra("isOrginalImage", isSend);
		        	
		        	// The image is compressed from the single "path" extra, not from the page
		        	// currently shown in the pager.
		        	data.putExtra("finalPath", ImageUtil.getimage(getIntent().getStringExtra("path")));
		        	
		        	Message message = dealPicHandler.obtainMessage(1);
		        	message.obj = data;
		        	dealPicHandler.sendMessage(message);
		        	
				super.run();
			}
		}.start();
	}
	
	@Override
	public void onBackPressed() {
		// Finishes with no enter animation and plays zoom_exit for the screen that leaves.
		finish();
		overridePendingTransition(0, R.anim.zoom_exit);
		
	}



}
