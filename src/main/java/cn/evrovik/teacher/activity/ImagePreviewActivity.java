/*
 * Shows a swipeable preview of a list of images passed in by intent, with a page counter and a
 * menu to forward, favourite or save the image in view. The intent supplies the FileBean list, the
 * start index, a creator id and whether the notice and favourite entries are hidden. initDatas
 * stores these values, and setDatas then builds the menu labels and the pager adapter from them.
 * The index of the image in view lives in position, which the page listener keeps up to date and
 * each action method reads. Menu and dialog choices reach mHandler, whose what 1 branch matches on
 * the label text. Save and favourite outcomes come back as loading or toast messages through
 * uiHandler.
 */
package cn.evrovik.teacher.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.adapter.ImagePreviewAdapter;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.view.dialog.ClasszoneImageClickDialog;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.loadimage.SaveImageThread;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.Right_Menu;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.viewpager.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener,ResultInterface{
    public static String RIGHT_MUNE = "right_menu";
	public static String POSITION = "position";
    public static String IMAGE_LIST = "imageList";
    public static String CREATE_ID = "createId";
    public static String IS_HIDE_FAV = "isHideFav";

	
	/**
	 * Call id sent with the favourite request and matched in onSuccessResult to show the success
	 * toast.
	 */
	public static final int CALLID_CLASSZONE_ALBUM_PIC_FAVOUR = 24;

	/**
	 * Permissions "保存到手机" needs; asked for with request 20011 and checked again in
	 * onActivityResult.
	 */
	private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Alias of this, used inside the anonymous handlers and listeners, where this would mean the
	 * inner object.
	 */
	ImagePreviewActivity activity=this;
	ViewPagerFixed mViewPager;
	ImagePreviewAdapter adapter ;
	ArrayList<FileBean> list;
    Button backBtn;
    ImageButton moreBtn;

	/**
	 * Labels shown by both the top-right menu and the long-press dialog. mHandler compares against
	 * these exact strings, so a renamed label must be renamed there too.
	 */
	List<String> shareNames;
	/**
	 * Index of the image in view. It is set from the intent, then updated on each page change and
	 * read by every action method.
	 */
	int position = 0;
    /**
     * Creator id from the intent. When it is non-empty it is used for favouriting instead of the
     * file's own createId.
     */
    String creatorId;
    boolean isHideFav = false;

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
		// Depends on bindController having looked up these views first; otherwise they are null
		// here.
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		mViewPager.addOnPageChangeListener(new ImagePagerChangeListener());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initDatas() {
		Intent intent = getIntent();
		// Must be read before setDatas runs, because setDatas uses list.size(), position and
		// isHideFav.
		list = (ArrayList<FileBean>) intent.getSerializableExtra(IMAGE_LIST);
        creatorId = (String) intent.getSerializableExtra(CREATE_ID);
		position = intent.getIntExtra(POSITION, 0);
		isHideFav = intent.getBooleanExtra(IS_HIDE_FAV,false);
	}

	@Override
	public void setDatas() {
        // Built before the adapter because its content depends on isHideFav, read in initDatas.
        initMenu();
		// Counter is 1-based: start index 2 of 5 images gives "图片浏览3/5".
		backBtn.setText("图片浏览" + (position + 1) + "/" + list.size());
		adapter = new ImagePreviewAdapter(this, list);
        // Handing mHandler to the adapter routes anything it posts into the same what 0/1/2
        // dispatch that the menu uses.
        adapter.setmHandler(mHandler);
		mViewPager.setAdapter(adapter);
		// Passing false jumps straight to the start image without a scroll animation.
		mViewPager.setCurrentItem(position, false);
	}

    private class ImagePagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
            // Keeps the shared index in step so that later actions work on the visible image.
            position = index;
			backBtn.setText("图片浏览" + (position + 1) + "/" + list.size());
		}
	}
	
	private void initView() {
        backBtn = (Button) findViewById(R.id.image_preview_back_btn);
        moreBtn = (ImageButton) findViewById(R.id.image_preview_more_btn);
		mViewPager = (ViewPagerFixed) findViewById(R.id.image_preview_viewpager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.image_preview_back_btn:
                finish();
                break;
            case R.id.image_preview_more_btn:
                // A new menu is built on each tap and given mHandler, which reads the chosen
                // label.
                Right_Menu menu = new Right_Menu(activity, mHandler);
                menu.showMenu(moreBtn, shareNames, null);
                break;
        }
	}

    /**
     * 初始化右上角分享的数据源
     */
    private void initMenu(){
        shareNames = new ArrayList<String>();
        shareNames.add("转发到聊天");
        // With isHideFav true the list holds two labels, chat and save; otherwise it holds four,
        // with notice and favourite between them.
        if(!isHideFav) {
            shareNames.add("转发到公告");
            shareNames.add("收藏");
        }
        shareNames.add("保存到手机");
    }
	private void forward2Chat() {
		FileBean file = list.get(position);
		String fileId = file.fileId;
		// Only images with a non-empty fileId can be forwarded; for a local-only image this does
		// nothing.
		if(!TextUtils.isEmpty(fileId)){
			ChatMessageBean msg=new ChatMessageBean();
			msg.messageId = null;
			msg.setSERVER_ID(null);
			msg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
			msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.SEND);
            // The message carries a server fetch path built from the file id, not the image data.
            msg.setContent("/ajax/getFile.do?fileId="+fileId);
			Intent intent=new Intent();
		    //聊天转发
    	    intent.setClass(this, TransmitOrginalChatListActivity.class);
    	    intent.putExtra("dataj",  msg);
    	    startActivity(intent);
		}
	}
	
	protected void forward2Notice() {
		FileBean file = list.get(position);
		String fileId = file.fileId;
		// Builds the same message as forward2Chat but hands it to the notice screen instead of the
		// chat list.
		if(!TextUtils.isEmpty(fileId)){
			ChatMessageBean mMsg=new ChatMessageBean();
			mMsg.messageId = null;
			mMsg.setSERVER_ID(null);
			mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
			mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.SEND);
			mMsg.setContent("/ajax/getFile.do?fileId="+fileId);

            Intent intent = new Intent();
            intent.setClass(this, SendNoticeActivity.class);
            intent.putExtra("dataj",mMsg);
            startActivity(intent);
        }
	}

	private void save2Local() {
		FileBean file = list.get(position);
		String fileId = file.getFileId();
		String path = file.getPath();
		// Uses the server path when the file has an id, else the local path. uiHandler is passed
		// in so the thread can post what 0/1/2 for loading and toast messages.
		SaveImageThread saveThread = new SaveImageThread(this, !TextUtils.isEmpty(fileId)? ImageUtil.fileIdImageToPath(fileId):path, uiHandler);
		saveThread.start();
	}

	private void doFavour() {
		FileBean file = list.get(position);
        String fileId = file.getFileId();
        if(!TextUtils.isEmpty(fileId)){
            // The creator id from the intent wins over the file's createId: creatorId "" with
            // createId "u1" sends "u1". If the fileId or both creator ids are empty, nothing is
            // sent and no dialog appears.
            if(!TextUtils.isEmpty(creatorId) || !TextUtils.isEmpty(file.createId)){
                // The loading dialog is dismissed by whichever result callback ends the request.
                showLoadDialog("请稍候");
                doFavour(fileId, TextUtils.isEmpty(creatorId) ? file.createId : creatorId);
            }
        }

	}
    /**
     * 查看大图
     */
    private void doBigImage(){
        FileBean file = list.get(position);
        String path = file.getPath();
        String fileId = file.getFileId();
        // An image with no server id and a local path is already at full size.
        if(TextUtils.isEmpty(fileId) && ImageUtil.isNativeImagePath(path)){
            alertToastText("已经是原图");
        }else{
            String sUrl = ImageUtil.fileIdImageToPath(fileId);
            // Size variants are made by appending a query flag, so base URL U gives U&imgsize=l
            // for the large version.
            String mUrl =  sUrl+"&imgsize=m";
            String lUrl =  sUrl+"&imgsize=l";
            String lImage = ImageUtil.frescoImageCachePath(lUrl);
            ImageUtil.frescoImageCachePath(mUrl);
            // A non-empty cache path means the large version is already stored, so nothing is
            // reloaded.
            if(!TextUtils.isEmpty(lImage)){
                alertToastText("已经是原图");
            }else{
                boolean isWIFI = NetworkProber.isWifi(activity);
                // On Wi-Fi the pager is rebuilt at once, with the adapter told the current
                // position. Otherwise the user must first accept the data cost.
                if(isWIFI){
                    adapter = new ImagePreviewAdapter(this, list);
                    adapter.setPosition(position);
                    adapter.setmHandler(mHandler);
                    mViewPager.setAdapter(adapter);
                    mViewPager.setCurrentItem(position, false);
                }else{
                    showPreviewBigImageDialog();
                }
            }
        }
    }
	/** 图片收藏 */
	private void doFavour(String fileID, String creatorId){
		// Favourite request for one file. Its outcome arrives in the ResultInterface callbacks
		// below under CALLID_CLASSZONE_ALBUM_PIC_FAVOUR.
		YBT_SendFavorRequest request = new YBT_SendFavorRequest(CALLID_CLASSZONE_ALBUM_PIC_FAVOUR,"3", ""+fileID, "", creatorId, null, "1", null, "0");
		request.setIcallback(this);
		request.sendRequest("post", false);
	}

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Success, failure and stop all dismiss the loading dialog that doFavour shows.
        DismissLoadDialog();
        switch (result.getCallid()) {
            case CALLID_CLASSZONE_ALBUM_PIC_FAVOUR:
                Message message = new Message();
                // On uiHandler, what 2 shows msg.obj as a toast.
                message.what = 2;
                message.obj = "收藏成功";
                uiHandler.sendMessage(message);
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        DismissLoadDialog();
    }

    @Override
    public void onStartResult(int callid, Object obj) {

    }

    @Override
    public void onStopResult(int callid, Object obj) {
        DismissLoadDialog();
    }

    /**
     * Dispatches UI actions by message code. what 0 closes the screen, and what 1 runs the action
     * whose label is in the bundle under "data". what 2 opens the long-press action dialog.
     */
    Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				finish();
			}else if(msg.what == 1){
				String value = msg.getData().getString("data");
				if("转发到聊天".equals(value)){
					forward2Chat();
				}else if("转发到公告".equals(value)){
					forward2Notice();
				}else if("保存到手机".equals(value)){
                    // Below Android 6.0, storage permissions are granted at install, so the save
                    // runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionsChecker checker = new PermissionsChecker(ImagePreviewActivity.this);
                        if(checker.lacksPermissions(STORAGE_PERMISSIONS)){
                            // Request code 20011 is matched in onActivityResult, which runs the
                            // save once the permissions are held.
                            PermissionsActivity.startActivityForResult(ImagePreviewActivity.this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, STORAGE_PERMISSIONS);
                        }else{
                            save2Local();
                        }
                    }else {
                        save2Local();
                    }
				}else if("收藏".equals(value)){
                    //需要调用收藏服务器
                    doFavour();

				}else if("查看原图".equals(value)){
                    //点击看大图
                    doBigImage();

                }

			}else if(msg.what == 2){
                onLongImageListener();
            }
		}
	};
	
    /**
     * Takes progress from background work: what 0 shows a loading dialog with msg.obj as its text,
     * what 1 dismisses it and what 2 toasts msg.obj. Other codes are ignored.
     */
    public Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what){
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
        }
    };

    /**
     * 查看大图
     */
    private void showPreviewBigImageDialog() {
        final NewNormalDialog dialog = new NewNormalDialog(activity, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("加载原图会耗费较大流量!");
        dialog.setCancelButtonText("去连WIFI");
        dialog.setConfirmButtonText("有钱!无视");
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        // Cancel sends the user to Wi-Fi settings without loading the original.
                        NetworkProber.goToWifiSetting(ImagePreviewActivity.this);
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        // Confirm repeats the Wi-Fi branch of doBigImage, rebuilding the pager at
                        // the current position.
                        adapter = new ImagePreviewAdapter(ImagePreviewActivity.this, list);
                        adapter.setPosition(position);
                        adapter.setmHandler(mHandler);
                        mViewPager.setAdapter(adapter);
                        mViewPager.setCurrentItem(position, false);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    public void onLongImageListener() {
        ClasszoneImageClickDialog dialog = new ClasszoneImageClickDialog(activity, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Gets the same labels and the same mHandler dispatcher as the top-right menu.
        dialog.setData(shareNames,mHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PermissionsChecker.PERMISSION_REQUEST_CODE_1:
                // For request 20011 the save runs only once the storage permissions are held.
                PermissionsChecker checker = new PermissionsChecker(this);
                if (!checker.lacksPermissions(STORAGE_PERMISSIONS)) {
                    save2Local();
                }
                break;
        }
    }
}
