/*
 * Previews one photo passed in by intent and lets the user share it to chat. User types 0 and 9
 * can also share it to a notice or to a class circle. Tapping the right-hand button opens a
 * destination list. Picking a destination uploads the photo and records the choice in toRole; the
 * upload is the original file if the checkbox is ticked, otherwise a copy from ImageUtil.getimage.
 * The upload reply reaches onSuccessResult by call id and opens the chat-list, notice or
 * class-circle screen; the class circle first needs a unit-list request. Results from those
 * screens return through onActivityResult, which finishes, asks whether to abandon the share, or
 * reopens the destination list.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.adapter.ImageBrowserAdapter;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.dialog.AlertDialogForItems;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.view.widget.PhotoTextView;
import cn.evrovik.teacher.view.widget.ScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PicShareDealActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	public static final String TYPE_PHOTOS = "image_phontos";
	public static final String TYPE_PHOTO = "image_photo";
	public static final String TYPE_ALBUM = "image_album";
	/**
	 * Intent extra key whose value selects the browsing mode; init builds a pager only when it
	 * equals TYPE_PHOTO.
	 */
	public static final String IMAGE_TYPE = "image_type";

	//提交分享照片到班级圈
	public static final int REQUEST_CODE_PICSHARE_CLASSZONE = 334;
	/**
	 * Result code from the class-circle screen that comes with an errMsg extra, which is shown as
	 * a failure.
	 */
	public static final int RESULT_CODE_PICSHARE_CLASSZONE_ERROR = 2;
	/**
	 * Request code shared by the chat-list and notice screens; both results go through the same
	 * branch of onActivityResult.
	 */
	protected static final int REQUEST_CODE_PICSHARE_MESSAGE = 333;

	public String selectPicReturn = null;
	/**
	 * File actually uploaded, set in sendMessage to either the intent path or a compressed copy;
	 * it is also handed to the chat and class-circle screens.
	 */
	private String uploadPath = null;
	private CheckBox CheckBox_orginalimage;
	/**
	 * Call id that onSuccessResult uses to route upload replies to onUpLoadPicResult.
	 */
	protected final int CallId_UpLoadPic = 111;
	protected final int REQUEST_SEND_PIC_MESSAGE = 222;
	private String myName = null;

	/**
	 * Message codes understood by UIHandle: show a bitmap, show the loading dialog with text in
	 * msg.obj, dismiss it.
	 */
	public static final int uiId_ShowPic = 0 ;
	public static final int uiId_ShowLoading = 1 ;
	public static final int uiId_DismissLoading = 2 ;

	private BaseApplication mApplication;
	private ScrollViewPager mSvpPager;
	private PhotoTextView mPtvPage;
	private ImageBrowserAdapter mAdapter;

	/**
	 * 类型 详见 IMAGE_TYPE
	 */
	private String mType;
	private String MSG_TYPE;

	private int mPosition;

	private int mTotal;
	private TextView tv_title;
	/**
	 * Chosen destination: 1 chat, 2 notice, 3 class circle; with any other value a successful
	 * upload opens no screen.
	 */
	private int toRole = 0;
	private ProgressBar sendingstatus;	
	
	/**
	 * Photo path read from the intent extra "path" in single-photo mode; sendMessage uploads it or
	 * a compressed copy of it.
	 */
	private String path = null;

	List<String> photos = new ArrayList<String>();

	private RelativeLayout ly_back ;
	private TextView btn_right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagebrowser_send);
		mApplication =(BaseApplication) getApplication();
		mSvpPager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
		mPtvPage = (PhotoTextView) findViewById(R.id.imagebrowser_ptv_page);
		mSvpPager.setOnPageChangeListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("预览");
		sendingstatus = (ProgressBar) findViewById(R.id.sendingstatus);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		ly_back = (RelativeLayout)findViewById(R.id.back_area) ;
		btn_right = (TextView)findViewById(R.id.btn_right) ;
		btn_right.setText("使用") ;
		btn_right.setVisibility(View.VISIBLE) ;
		ly_back.setOnClickListener(this) ;
		btn_right.setOnClickListener(this) ;
		CheckBox_orginalimage = (CheckBox) findViewById(R.id.checkbox_orginalimage);
		// Runs after the views are bound, because init writes to mPtvPage and mSvpPager.
		init();
	}

	private void init() {
		// Clears the application-wide picShareFlag each time this screen starts.
		YBTApplication.picShareFlag = false;

		myName = UserMethod.getLoginUser().mobile;
		mType = getIntent().getStringExtra(IMAGE_TYPE);

		MSG_TYPE = getIntent().getStringExtra("MESSAGE_TYPE");
		imagesourceId = getIntent().getIntExtra("imagesourceId", 0);

		// Only single-photo mode builds an adapter; for any other IMAGE_TYPE value the pager stays
		// empty.
		if (TYPE_PHOTO.equals(mType)) {
			path = getIntent().getStringExtra("path");
			List<String> photos = new ArrayList<String>();
			photos.add(path);
			mPtvPage.setText("1/1");
			// The adapter receives backHnadler, so it can close this screen by sending message 0.
			mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,MSG_TYPE,imagesourceId, backHnadler);
			mSvpPager.setAdapter(mAdapter);
		}
	}

	/**
	 * Finishes the activity on what 0; the adapter built in init holds this handler.
	 */
	private Handler backHnadler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finish();
				break;
			}
		}
	};

	private int imagesourceId;

	@Override
	public void onPageScrollStateChanged(int state) {	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mPosition = position;
		// Shows a 1-based counter wrapped by mTotal; for example, position 4 with mTotal 3 gives 4
		// % 3 + 1 = 2, shown as "2/3".
		mPtvPage.setText(mPosition % mTotal + 1 + "/" + mTotal);
	}

	@Override
	public void onClick(View v) {
		Log.i("picshareDealAc", "" + v);
		Log.i("picshareDealAc", "" + v.toString());
		// The logo, the back button and the back area all finish the screen; the right-hand "use"
		// button starts the share.
		if (v.equals(btn_logo) || v.equals(btn_back) || v.equals(ly_back)) {
			finish();
		} else if (v.equals(btn_right)) {
			onRight();
		}
	}

	public void onRight() {
		// Hides the use button and progress bar before the destination dialog opens.
		dealPicHandler.sendEmptyMessage(0);
		showChoose();
		new Thread() {
			public void run() {
				if (selectPicReturn != null) {
					super.run();
				}
			};
		}.start();
	}

	/**
	 * What 0 hides both the use button and the sending progress bar; other codes only reach the
	 * base handler.
	 */
	public Handler dealPicHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				btn_right.setVisibility(View.GONE) ;
				sendingstatus.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onBackPressed() {
			finish();
			// Called right after finish so the zoom exit animation replaces the default
			// transition; dispatchKeyEvent consumes back-key releases first.
			overridePendingTransition(0,R.anim.zoom_exit);
	}

	/*****************override method*****************/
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

	/*****************override method end*****************/
	private String[] array;

	/**
	 * Rebuilds the destination list on every call. User types 0 and 9 get three items and everyone
	 * else gets chat only; a missing login user counts as type 2. Items are matched by label text,
	 * so any label change must be made in both arrays and in the comparisons. Cancelling by back
	 * or by an outside touch opens isCanle.
	 */
	private void showChoose() {
		UserBean user=UserMethod.getLoginUser();
		int userType=2;
		if (user!=null) {
			userType=user.UserType;
		}
		boolean isTeacher = (userType==0||userType==9);
		if (isTeacher) {
			array = new String[] {"发送到聊天","发送到公告","发送到班级圈"};
		}
		else {
			array = new String[] {"发送到聊天"};
		}
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				PicShareDealActivity.this).setTitle("提示");
		alertDialog.setItems(array, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// sendMessage starts the upload before toRole is assigned; onUpLoadPicResult reads
				// toRole when the upload reply arrives.
				if (array[which].equals("发送到聊天")) {
					sendMessage();
					toRole = 1;
				} else if (array[which].equals("发送到公告")) {
					sendMessage();
					toRole = 2;
				} else if (array[which].equals("发送到班级圈")) {
					sendMessage();
					toRole = 3;
				} else {
					if (!PicShareDealActivity.this.isFinishing()) {
						dialog.dismiss();
					}
				}
			}
		});
		AlertDialog alert = alertDialog.create();

		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isCanle();
			}
		});
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
	
	/**
	 * Asks whether to abandon the share. Confirming finishes, while declining or cancelling calls
	 * showChoose again, so the two dialogs alternate until a destination is picked or the share is
	 * dropped.
	 */
	public void isCanle(){
		Dialog alertDialog = new AlertDialog.Builder(this)
		.setTitle("拍照分享")
		.setMessage("放弃此次分享？")
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				finish();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showChoose();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				showChoose();
			}
		}).create();
		alertDialog.show();
	}
	

	protected final int CallId_ClassUnitList = 101;
	List<YBT_ClasszoneGetShareUnitListResponse.UnitList> unitList;

	/**
	 * Requests the units the user may share to; the reply comes back through onSuccessResult under
	 * CallId_ClassUnitList.
	 */
	private void send2Classzone() {
		Log.i(getClass().toString(), "send2Classzone start ");
		//获取分享班级列表
		YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(
				CallId_ClassUnitList);
		SendRequets(request, "post", false);
	}
	
	private void handleUnitListGetOk(HttpResultBase result) {
		Log.i(getClass().toString(), "handleUnitListGetOk start ");
		YBT_ClasszoneGetShareUnitListResponse reponse = (YBT_ClasszoneGetShareUnitListResponse) result;
		// Result code 1 means success. No units gives an error alert, exactly one unit is chosen
		// without asking, and more than one opens a picker.
		if (reponse.datas.resultCode == 1) {
			unitList = reponse.datas.unitList;
			switch (unitList.size()) {
			case 0:
				String errMsg = "班级信息不存在 ";
				alertFailText(errMsg);
				break;
			case 1:
				handleChooseUnit(0);
				break;
			default:
				showChooseUnitDlg();
				break;
			}
		} else {
			alertFailText(reponse.datas.resultMsg);
		}
		Log.i(getClass().toString(), "handleUnitListGetOk end ");
	}
	
	private void showChooseUnitDlg() {
		Log.i("picshare", "unitList.size()=" + unitList.size());
		// Names are filled in list order, so the index returned by the picker is also an index
		// into unitList.
		String[] infosArray = new String[unitList.size()];
		for (int j = 0; j < unitList.size(); j++) {
			infosArray[j] = unitList.get(j).unit_name;
		}
		AlertDialogForItems choosedlg = new AlertDialogForItems(chooseHandler,
				infosArray, "班级选择");
		choosedlg.showDialog(this);
		Log.i(getClass().toString(), "showChooseUnitDlg end ");
	}
	
	/**
	 * What 1 carries the chosen index under "pos" in the message data; what 1010 reopens the
	 * destination list; other codes are ignored.
	 */
	Handler chooseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 选中某个班级
				handleChooseUnit(msg.getData().getInt("pos"));
				break;
			case 1010:
				showChoose();
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		};
	};

	private int classzone_unitId = -1;
	private int classzone_id = -1;
	private void handleChooseUnit(int pos) {
		Log.i(getClass().toString(), "handleChooseUnit start ");
		// Integer.parseInt throws NumberFormatException if unit_id or qid is not a decimal
		// integer.
		classzone_unitId = Integer.parseInt(unitList.get(pos).unit_id);
		classzone_id = Integer.parseInt(unitList.get(pos).qid);
		
		ArrayList<String> slist = new ArrayList<String>();
		slist.add(uploadPath);
		Intent intento = new Intent();
		intento.setClass(PicShareDealActivity.this,ClasszoneMsgNewActivity.class);
		intento.putExtra("from", 11005);
		intento.putExtra("pics",slist);
		intento.putExtra("classzoneId", classzone_id);
		// The class circle id goes into shared preferences before ClasszoneMsgNewActivity opens
		// with the local uploaded path and from 11005.
		SharePrefUtil.setShareIntData("classzoneId", classzone_id);
		startActivityForResult(intento, REQUEST_CODE_PICSHARE_CLASSZONE);
	}
	
	public void sendToChat() {
		long sendtime = System.currentTimeMillis();
		String idTag = String.valueOf(sendtime);
		// Uses the send time in milliseconds as the id tag and the local uploadPath as content;
		// the server fileId travels as a separate extra.
		mMsg = new ChatMessageBean(idTag, "pic_share_notice", sendtime,
				"", "0", uploadPath, ChatMessageBean.CONTENT_TYPE.IMAGE, ChatMessageBean.MESSAGE_TYPE.SEND,
				"2", myName, UserMethod.getLoginUser().account_id, "");

		Intent intento = new Intent();
		intento.setClass(PicShareDealActivity.this,
				ShareOrginalChatListActivity.class);
		intento.putExtra("dataj", mMsg);
		intento.putExtra("fileId", fileId);
		startActivityForResult(intento, REQUEST_CODE_PICSHARE_MESSAGE);
	}

	private String fileId;
	ChatMessageBean mMsg;

	/**
	 * 发送到公告
	 */
	public void sendToNotice() {
		long sendtime = System.currentTimeMillis();
		String idTag = String.valueOf(sendtime);
		// Content is a server path built from fileId, so this needs the fileId set by a successful
		// upload.
		mMsg = new ChatMessageBean(idTag, "nearby_people_other", sendtime,
				"", "0", "/ajax/getFile.do?fileId=" + fileId, ChatMessageBean.CONTENT_TYPE.IMAGE,
				ChatMessageBean.MESSAGE_TYPE.SEND, "2", myName, UserMethod.getLoginUser().account_id, "");

		Intent intento = new Intent();
		intento.setClass(PicShareDealActivity.this,
				SendNoticeActivity.class);
		intento.putExtra("dataj", mMsg);
		startActivityForResult(intento, REQUEST_CODE_PICSHARE_MESSAGE);
		// This screen finishes right after the notice screen is started.
		finish();
	}


	/**
	 * Shows the loading dialog through uihandler, picks the file to upload, and tags the upload
	 * with the current time; redo calls this again with the same toRole.
	 */
	public void sendMessage() {
		Message msg = uihandler.obtainMessage(uiId_ShowLoading);
		msg.obj = "处理中";
		uihandler.sendMessage(msg);

		if (CheckBox_orginalimage.isChecked()) {
			uploadPath = path;
		} else {
			// Unless the original-image box is checked, a compressed copy from ImageUtil.getimage
			// is uploaded.
			uploadPath = ImageUtil.getimage(path);
		}

		/** 上传图片到图片服务器 */
		long sendtime = System.currentTimeMillis();
		String idTag = String.valueOf(sendtime);
		upLoadPic(uploadPath, idTag);
	}

	public void upLoadPic(String path, String idTag) {
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(
				CallId_UpLoadPic, path, "1",
				FileUtils.getFileName(path), "2", "");
		// The tag is the send-time string; the reply returns through onSuccessResult under
		// CallId_UpLoadPic.
		request.setTag(idTag);

		SendRequets(request, "post", false);
	}

	/**
	 * 图片上传返回结果
	 */
	public void onUpLoadPicResult(YBT_UpLoadFileResult result) {
		// The loading dialog is dismissed first, whatever the result.
		uihandler.sendEmptyMessage(uiId_DismissLoading);
		System.out.println("result="+result);
		System.out.println("result.datas.resultCode="+result.datas.resultCode);
		// resultCode is compared as the string "1"; on success, fileId is stored for the chat and
		// notice messages.
		if (result.datas.resultCode.equals("1")) {
			System.out.println(result);
			fileId = result.datas.fileId;
			switch (toRole) {
			case 1:
				sendToChat();
				break;
			case 2:
				sendToNotice();
				break;
			case 3:
				send2Classzone();
				break;
			}
		} else {// 失败
			redo();
		}
	}

	/**
	 * 重试
	 */
	public void redo() {
		// Confirming retries the whole upload through sendMessage, declining finishes, and
		// touching outside does not dismiss the dialog.
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("拍照分享")
				.setMessage("发送失败，是否重试？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								sendMessage();
							}
						})
				.setNegativeButton("取消", 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

	}

	/*********************** ----- 结果通知区域 start ----- ***********************/
	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Routes replies by call id; any other id is ignored.
		switch (result.getCallid()) {
		case CallId_UpLoadPic:
			onUpLoadPicResult((YBT_UpLoadFileResult) result);
			break;
		case CallId_ClassUnitList:
			handleUnitListGetOk(result);
			break;
		}
	}

	/**
	 * What 0 schedules doFinish to run 6000 ms later on this handler.
	 */
	private Handler closeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				closeHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						doFinish();
					}
				}, 6000);
				break;
			}
		};
	};
	private void doFinish() {
		// Writes classzoneId to shared preferences again just before finishing.
		SharePrefUtil.setShareIntData("classzoneId", classzone_id);
		finish();
	}
	
	private void handleShare2ClasszoneResponse(int requestCode,int resultCode,Intent data) {
		Log.i(getClass().toString(), "handleShare2ClasszoneResponse start with  requestCode = "
				+ requestCode + " and resultCode = "
				+ resultCode);
		// RESULT_OK shows success and finishes after a delay. RESULT_CANCELED asks whether to
		// abandon the share. Code 2 reads errMsg from data, so data must be present. Any other
		// code shows a failure and reopens the destination list.
		switch (resultCode) {
			case Activity.RESULT_OK://正确处理回调
				alertSucccessText("分享成功！");
				closeHandler.sendEmptyMessage(0);
				break;
			case Activity.RESULT_CANCELED:
				alertSucccessText("取消了！");
				isCanle();
				break;
			case RESULT_CODE_PICSHARE_CLASSZONE_ERROR:
				alertFailText(data.getStringExtra("errMsg"));
				break;
			default:
				alertFailText("操作失败，请重试！");
				showChoose();
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(getClass().toString(), "onActivityResult start with  requestCode = "
				+ requestCode + " and resultCode = "
				+ resultCode);
		Log.i("onActivityResult！", " request=" + requestCode);
		Log.i(" sdf", " resultCode=" + resultCode);
		
		switch (requestCode) {
		case REQUEST_CODE_PICSHARE_CLASSZONE:
			handleShare2ClasszoneResponse(requestCode,resultCode,data);
			break;

		default:
			break;
		}
		
		// Chat-list and notice results: RESULT_OK is -1, so resultCode 1 is a separate accepted
		// value.
		if (requestCode == REQUEST_CODE_PICSHARE_MESSAGE) {
			// A result of 1 is also treated as done.
			if (Activity.RESULT_OK == resultCode || resultCode == 1) {
				finish();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				isCanle();
			} else {
				alertFailText("操作失败，请重试！");
				showChoose();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back-key releases open the abandon dialog; returning true stops the default back
		// handling, including onBackPressed.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				isCanle();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	

	/**
	 * Keeps only a weak reference to the activity, so queued messages do not keep it in memory.
	 */
	static final class UIHandle extends Handler {
		WeakReference<PicShareDealActivity> mActivity;

		public UIHandle(PicShareDealActivity activity) {
			mActivity = new WeakReference<PicShareDealActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			PicShareDealActivity ac = mActivity.get();
			switch (msg.what) {
			// A non-null bitmap is shown and the destination list opens; a null bitmap is ignored.
			case uiId_ShowPic:
				Bitmap bm = (Bitmap) msg.obj;
				if (bm != null) {
					ac.pic_iv.setImageBitmap(bm);
					ac.showChoose();
				}
				break;
			case uiId_ShowLoading:
				ac.showLoadDialog(msg.obj.toString());
				break;
			case uiId_DismissLoading:
				ac.DismissLoadDialog();
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Created during field initialisation, so it is ready before onCreate runs.
	 */
	public UIHandle uihandler = new UIHandle(this);

	private ImageButton btn_logo;
	private ImageButton btn_back;
	private ImageView pic_iv;
	
}
