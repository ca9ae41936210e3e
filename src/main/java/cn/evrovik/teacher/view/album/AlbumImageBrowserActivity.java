/*
 * Full-screen pager for album images that lets the user select or deselect the current image and
 * toggle an "original image" preference stored in SharePrefUtil. bindController reads the intent
 * extras (image list, current selection, limit, start position), and init then builds the page
 * paths and the pager adapter from them. One checkbox listener, occl, edits mSelectedImage for the
 * image at mPosition. Each page change passes through backHandler, which redraws the title and the
 * checkboxes. The selection goes back to the caller through setResult with a sendFlag that tells
 * finishing and returning apart.
 */
package cn.evrovik.teacher.view.album;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.widget.ScrollViewPager;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览器 可放大缩小图片
 */
@Deprecated
public class AlbumImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	/** 辅助类型 可空 */
	public static final String IMAGE_TYPE = "image_type";
	/**
	 * The IMAGE_TYPE extra carries one of these values, and it decides which branch of init builds
	 * the photos list.
	 */
	public static final String TYPE_PHOTO = "image_photo";
	public static final String TYPE_PHOTOS = "image_phontos";
	public static final String TYPE_PHOTOS_CHAT = "image_phontos_chat";
	public static final String TYPE_ALBUM = "image_album";

	
	public boolean bInitMenu = true;

	/** 当前数组Position */
	protected int mPosition;
	/** 辅助类型 */
	private String mType;
	/** 图片列表 */
	protected List<String> photos = null;
	private String from = null;
	/** LoadingImage 默认的imageSourceId */
	private int imagesourceId = 0;
	/** 适配器 */
	private AlbumImageBrowserAdapter mAdapter;
	/** Pager翻页控件 */
	private ScrollViewPager mSvpPager;
	/** 图片总数Total */
	private int mTotal;
	/**标题*/
	private TextView tv_title;
	/**返回图片区*/
	private RelativeLayout rl_backarea;
	private Button btn_right;
	private ArrayList<ImageBean> imagelist=null;
	private ArrayList<ImageBean> mSelectedImage=null;
	private CheckBox orginalCB,chooseCB;
	private int canChooseNum;
	private BaseApplication mApplication;
	private Dialog LoadDialog;
	private String MESSAGE_TYPE;
	RelativeLayout topbar;
    /**
     * One listener serves both checkboxes. orginalCB only stores the preference. chooseCB adds or
     * removes imagelist[mPosition], so mPosition must be a valid index into imagelist.
     */
    CompoundButton.OnCheckedChangeListener occl=new CompoundButton.OnCheckedChangeListener(){  
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
        	if(buttonView.equals(orginalCB)){
	            if(isChecked){  
                    SharePrefUtil.saveBoolean(AlbumImageBrowserActivity.this, "isOrginalImage", true);  
                }  
                else{  
                	SharePrefUtil.saveBoolean(AlbumImageBrowserActivity.this, "isOrginalImage", false);
                }  
        	}else if(buttonView.equals(chooseCB)){
	        	if(isChecked){
	        		//当前选择图片不在已选择图片中，则可选择
	        		if(!mSelectedImage.contains(imagelist.get(mPosition))){ 
		        		mSelectedImage.add(imagelist.get(mPosition));
	        		}
	        	}else{
	        		//当前选择图片为已选择图片，则去掉
	        		if(mSelectedImage.contains(imagelist.get(mPosition))){
	        			mSelectedImage.remove(imagelist.get(mPosition));
	        		}
	        	}
				// For example, with a limit of 9 and two images already selected, checking a third
				// changes the label to "完成(3/9)".
				btn_right.setText("完成("+mSelectedImage.size()+"/"+canChooseNum+")");
        	}
        }
    };
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_imagebrowser_album);
		mApplication=(BaseApplication) getApplication();
	}
	@Override
	protected void initImmersionBar() {
		ImmersionBar.with(this).titleBar(topbar).init();
	}
	@Override
	public void bindController() {
		mSvpPager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
		rl_backarea=(RelativeLayout) findViewById(R.id.back_area);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title=(TextView) findViewById(R.id.tv_title);
		orginalCB=(CheckBox) findViewById(R.id.orginalCB);
		chooseCB=(CheckBox) findViewById(R.id.chooseCB);
		topbar=(RelativeLayout) findViewById(R.id.topbar);
		// The original-image box starts from the saved preference, which defaults to false.
		if(SharePrefUtil.getBoolean(AlbumImageBrowserActivity.this, "isOrginalImage", false)) {
			orginalCB.setChecked(true);
        }else{
        	orginalCB.setChecked(false);
        }
		mType = getIntent().getStringExtra(IMAGE_TYPE);
		MESSAGE_TYPE=getIntent().getStringExtra("MESSAGE_TYPE");
		imagesourceId=getIntent().getIntExtra("imagesourceId", 0);
		// Both lists are cast straight from serializable extras, and both must be present. The
		// code below calls contains and get on them without a null check.
		imagelist=(ArrayList<ImageBean>) getIntent().getSerializableExtra("imageList");
		mSelectedImage=(ArrayList<ImageBean>) getIntent().getSerializableExtra("mSelectedImage");
		// If the caller gives no limit, up to 9 images can be selected.
		canChooseNum=getIntent().getIntExtra("canChooseNum", 9);
		mPosition=getIntent().getIntExtra("position", 0);
		// When the limit is reached, an unselected image gets a box that cannot be clicked, so the
		// selection cannot grow past canChooseNum.
		if(mSelectedImage.contains(imagelist.get(mPosition))){
			chooseCB.setChecked(true);
		}else{
			chooseCB.setChecked(false);
			if(mSelectedImage.size()>=canChooseNum){
				chooseCB.setClickable(false);
			}else{
				chooseCB.setClickable(true);
			}
		}
	}

	@Override
	public void setListener() {
		mSvpPager.setOnPageChangeListener(this);
		rl_backarea.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		orginalCB.setOnCheckedChangeListener(occl);
		chooseCB.setOnCheckedChangeListener(occl);
	}

	@Override
	public void initDatas() {
		init();
	}

	@Override
	public void setDatas() {
		btn_right.setText("完成("+mSelectedImage.size()+"/"+canChooseNum+")");
	}
	/**
	 * 初始化
	 */
	private void init() {
		// Album mode pages through the "paths" string extra and does not use imagelist.
		if (TYPE_ALBUM.equals(mType)) { 
			mPosition = getIntent().getIntExtra("position", 0); 
			photos = getIntent().getStringArrayListExtra("paths");
			mTotal = photos == null ? 0 : photos.size();
			// A start position greater than mTotal is pulled back to the last index.
			if(mPosition>mTotal){
				mPosition=mTotal-1;
			}
			// With zero or one path the method returns before any adapter is set, so nothing is
			// shown in the pager.
			if (mTotal <= 1) {
				return;
			}
			
			// For example, with mTotal 5 and a start position of 2, mPosition becomes 5002, and
			// the title shows 5002 % 5 + 1 = 3, that is "3/5".
			mPosition = (mTotal * 1000) + mPosition;
			tv_title.setText(mPosition % mTotal + 1 + "/" + mTotal);
			// 设置适配器
			mAdapter = new AlbumImageBrowserAdapter(mApplication, photos, mType,MESSAGE_TYPE,imagesourceId);
			mSvpPager.setAdapter(mAdapter);
			// false jumps straight to the page with no scroll animation.
			mSvpPager.setCurrentItem(mPosition,false);
			// occl indexes imagelist with mPosition, so it is brought back to the picture's index.
			mPosition = mPosition % mTotal;
		} else if (TYPE_PHOTO.equals(mType)) { 
			String path = getIntent().getStringExtra("path"); 
			// Photo mode shows a single "path" extra as page 1 of 1.
			mPosition = 0;
			photos = new ArrayList<String>();
			photos.add(path);
			tv_title.setText(1 + "/" + 1);
			// 设置适配器
			mAdapter = new AlbumImageBrowserAdapter(mApplication, photos, mType,MESSAGE_TYPE,imagesourceId);
			mSvpPager.setAdapter(mAdapter);
		} else if(TYPE_PHOTOS.equals(mType)) { 
			getIntent().getStringExtra("path"); 
			photos = new ArrayList<String>();
			// The paths come from imagelist in the same order, so a pager index is also an
			// imagelist index, which occl and backHandler rely on.
			for (int i = 0; i < imagelist.size(); i++) {
				photos.add((imagelist.get(i)).getImagePath());
			}
			mTotal=photos.size();
			tv_title.setText(mPosition + 1 + "/" + mTotal);
			int tempPosition=getIntent().getIntExtra("position", 0);
			// 设置适配器
			mAdapter = new AlbumImageBrowserAdapter(mApplication, photos, mType,MESSAGE_TYPE,imagesourceId);
			mSvpPager.setAdapter(mAdapter);
			// ViewPager calls onPageSelected when this moves away from the current page, and that
			// refreshes the title and the checkboxes.
			mSvpPager.setCurrentItem(tempPosition);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// mPosition is set before the message is sent, so any checkbox change that follows acts on
		// the newly shown image.
		mPosition = position;
		Bundle bundle=new Bundle();
		bundle.putInt("position", position);
		Message message = new Message();
		message.setData(bundle);
		message.what = 1;
		backHandler.sendMessage(message);
	}
	// 翻页后刷新标题和选择状态
	private Handler backHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				int position1=bundle.getInt("position");
				tv_title.setText(position1 % mTotal + 1 + "/" + mTotal);
				if(mSelectedImage.contains(imagelist.get(position1))){
					chooseCB.setChecked(true);
				}else{
					chooseCB.setChecked(false);
				}
				// At the limit, only a checked box stays clickable, so the user can deselect the
				// current image but cannot add another.
				if(mSelectedImage.size()>=canChooseNum){
					if(chooseCB.isChecked()){
						chooseCB.setClickable(true);
					}else{
						chooseCB.setClickable(false);
					}
				}else{
					chooseCB.setClickable(true);
				}
				// The box is synced again from the preference on every page change.
				if(SharePrefUtil.getBoolean(AlbumImageBrowserActivity.this, "isOrginalImage", false)) {
					orginalCB.setChecked(true);
		        }else{
		        	orginalCB.setChecked(false);
		        }
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		// Returning to the album sends the current selection with sendFlag false. The caller reads
		// mSelectedImage and sendFlag from the result intent.
		if(v.equals(rl_backarea)){//返回相册
			Intent it=new Intent(this, AlbumMainActivity.class);
			it.putExtra("mSelectedImage", mSelectedImage);
			it.putExtra("sendFlag", false);
			setResult(RESULT_OK, it);
			finish();
		}
		else if(v.equals(btn_right)){
			// Finishing needs at least one selected image; otherwise it shows an alert and stays
			// on the page.
			if(mSelectedImage.size()<1){
				alertFailText("没有选择图片");
				return;
			}
			Intent it=new Intent(this, AlbumMainActivity.class);
			it.putExtra("mSelectedImage", mSelectedImage);
			it.putExtra("sendFlag", true);
			setResult(RESULT_OK, it);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		// This finishes without calling setResult, so the caller gets the default cancelled result
		// and no selection data.
		finish();
		overridePendingTransition(0, R.anim.zoom_exit);
	}


	/**
	 * Other code can post to this handler: 0 shows a loading dialog with the text in msg.obj, 1
	 * dismisses it, and 2 shows msg.obj as an alert. Messages 0 and 2 need a non-null obj.
	 */
	public Handler uiHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 0: // 显示加载框
					showLoadDialog(msg.obj.toString());
					break;
				case 1: // 关闭加载框
					DismissLoadDialog();
					break;
				case 2: // 提示消息
					ShowMsg.alertCommonText(AlbumImageBrowserActivity.this,msg.obj.toString());
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}

	};

}
