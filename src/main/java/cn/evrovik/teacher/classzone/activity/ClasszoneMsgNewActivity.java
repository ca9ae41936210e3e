/*
 * Builds a class-circle post from text, pictures or one recorded video, then stores it in the
 * local offline message table for one or more classes and starts ClasszoneOfficeService to deliver
 * it. Pictures come from the camera, the album, intent extras or a forwarded chat message. Each
 * picture is processed on a single-thread executor and returned through uiHandler, which appends
 * to three lists that must stay index-aligned: imgFileList, imageList and imgSrcFileList. A video
 * and pictures exclude each other: showVideo clears the picture lists and showPics clears
 * videoPath. initDatas uses the views found in bindController, so it must run after it, and every
 * exit path goes through backHandler message codes.
 */
package cn.evrovik.teacher.classzone.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.VideoPlayActivity;
import cn.evrovik.teacher.activity.VideoRecordActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.FilesGridViewAdp;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.service.ClasszoneOfficeService;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.ImageEditUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.RomUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.umeng.analytics.MobclickAgent;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

import sz.itguy.wxlikevideo.camera.CameraHelper;

/**
 * 新建班级圈留言Activity
 * 
 */
public class ClasszoneMsgNewActivity extends BaseActivity implements OnItemClickListener,ImageEditUtil.IImageEditResultUtil {

	/**
	 * Self-reference that anonymous listeners use to reach the activity, as the video option in
	 * takephotoDialog and onSelectVideo do.
	 */
	private ClasszoneMsgNewActivity activity = this;

	/**
	 * Cap on pictures per post; onAdd and onSelectPic subtract getFileCount() from it, so with 12
	 * pictures chosen the album is told 30 - 12 = 18 remain.
	 */
	private static final int maxImageCount = 30;
	/**
	 * Request codes matched in onActivityResult, which also handles codes 1, 10 and 334 without
	 * named constants; 334 is raised from inside this class by handleClasszoneIndexGetOk.
	 */
	public static final int REQUEST_SELECT_LOCAL_PIC = 8;
	public static final int REQUEST_SELECT_ALBUM = 9;
	public static final int REQUEST_SELECT_CLASS = 11;
	public static final int REQUEST_SELECT_RECORDER_VIDEO = 12;  //视频录制

	public static final int CALLID_CLASSZONE_FILE_UPLOAD = 1;
	public static final int CALLID_CLASSZONE_MSG_ADD = 3;

	/**
	 * Video preview widgets; only one of image_layout and video_layout is shown at a time.
	 */
	ImageView videoDel;
	RelativeLayout video_layout;
	ScalableVideoView videoView;
	LinearLayout image_layout;
	Button video_bt_add;
	ScreenTools screenTools;

	private TextView tv_class_name;
	private TextView tv_page_title;
	private RelativeLayout back_area;
	private Button bt_add;
	private TextView msg_save;
	private GridView gd_files;
	private EditText et_msg_content;
	private CheckBox cb_sms_send;
	private LinearLayout ll_global;  //键盘弹起的时候导致布局错乱
	LinearLayout classLayout;

	public FilesGridViewAdp imgFileAdapter;
	/**
	 * Picture entries in processing order; doSave turns each entry into an attachment, skipping
	 * the "####" and "----" markers.
	 */
	public ArrayList<ClasszonePic> imgFileList = new ArrayList<ClasszonePic>();

	/**
	 * Path of a pending camera shot, set by onCamera or the "cameraPics" extra, read by
	 * handleCameraResult and cleared when a picture batch completes.
	 */
	public String currentFile;
	/**
	 * Same paths as imgFileList, handed to the grid adapter; onItemClick and onPressItem index it
	 * by grid position, so removing from one list without the others would misalign them.
	 */
	private ArrayList<String> imageList = new ArrayList<String>();

	/**
	 * Not changed anywhere in this class, so doSave always records album id 0.
	 */
	private int selectedAlbumId = 0;

	LinearLayout addBtnLayout;
	/**
	 * 传入的图片是否已加载
	 */
	private boolean picsLoaded = false;

	/**
	 * Raw "from" extra with default -1; only ACTION_FROM_ID_PIC_SHARE changes behaviour here.
	 */
	private int actionFrom = -1;

	/**
	 * Forwarded chat message, if any; initDatas copies its text, image or video into the draft.
	 */
	private ChatMessageBean transmitChatMessageBean = null;

	/**
	 * 班级id
	 */
	private int qid = 0;
	/**
	 * 班级id数组
	 */
	private ArrayList<Integer> qids = new ArrayList<Integer>();

	/**
	 * Becomes msgId of the locally stored message; defaults to Integer.MAX_VALUE - 1 when the
	 * caller passes none.
	 */
	private int maxid;
	/**
	 * Set in initDatas from the numeric sum of qid and the current time in milliseconds, not a
	 * concatenation: qid 5 and time 1000 give "1005".
	 */
	private String messageTemporaryId = null;
	
	private int imageRetryTimes = 5;

	/**
	 * 存储图片的源地址，用于发送
	 */
	private ArrayList<String> imgSrcFileList = new ArrayList<String>();

	/**
	 * Shows the TuSdk success message once the filter manager reports it is initialised.
	 */
	private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate(){
		@Override
		public void onFilterManagerInited(FilterManager manager) {
			TuSdk.messageHub().showSuccess(ClasszoneMsgNewActivity.this, R.string.lsq_inited);
		}
	};

	/**
	 * Main-thread handler used only to delay showVideo by 300 ms.
	 */
	private Handler mHandler = new Handler();
	/**
	 * One worker thread, so pictures are processed one after another and their results reach
	 * uiHandler in the order they were submitted, keeping the lists in selection order.
	 */
	private ExecutorService picExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Created on the main thread, so handleMessage runs there. msg.obj carries the path to
	 * display, which may be compressed, and the "src" bundle entry carries the path as first
	 * selected.
	 */
	public Handler uiHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			String result = msg.obj == null ? "" : msg.obj.toString();
			// The source path is stored only for a non-empty result, matching handlePicGot, which
			// adds to imgFileList and imageList under the same condition, so all three lists grow
			// together.
			if (!TextUtils.isEmpty(result)) {
				imgSrcFileList.add(msg.getData().getString("src"));
			}
			// Called for empty results too, so the pending counter still reaches zero when a
			// picture fails.
			handlePicGot(result);
		}
	};
	/**
	 * Pictures of the current showPics batch still waiting for a result from the executor.
	 */
	private int showPicCnt = 0;

	@Override
	public void setContentView() {
		screenTools = ScreenTools.instance(this);
		// Starts from the stored current class id; initDatas may replace it with a nonzero "qid"
		// extra.
		qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
		setContentView(R.layout.activity_classzone_msg_new);
	}

	@Override
	public void bindController() {
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		bt_add = (Button) findViewById(R.id.bt_add);
		addBtnLayout = (LinearLayout) findViewById(R.id.bt_add_layout);
		msg_save = (TextView) findViewById(R.id.msg_save);
		gd_files = (GridView) findViewById(R.id.gd_classzone_pics);
		ll_global = (LinearLayout) findViewById(R.id.ll_global);
		tv_class_name = (TextView) findViewById(R.id.tv_class_name);
		tv_page_title = (TextView) findViewById(R.id.tv_page_title);
		et_msg_content = (EditText) findViewById(R.id.et_msg_content);
		cb_sms_send = (CheckBox) findViewById(R.id.cb_sms_send);
		// SMS is on by default; doSave copies the checkbox state into smsCheck.
		cb_sms_send.setChecked(true);
		classLayout = (LinearLayout) findViewById(R.id.ll_class_layout);
		
		videoDel = (ImageView)findViewById(R.id.classzone_new_video_del);
		image_layout = (LinearLayout)findViewById(R.id.classzone_new_image_layout);
		video_layout = (RelativeLayout)findViewById(R.id.classzone_new_video_layout);
		videoView = (ScalableVideoView)findViewById(R.id.classzone_new_video_view);
		video_bt_add = (Button)findViewById(R.id.video_bt_add);
		
		video_layout.setDrawingCacheEnabled(true);
		try {
			videoView.setDataSource("");
		} catch (IOException e) {
			e.printStackTrace();
		}

		imgFileAdapter = new FilesGridViewAdp(this, FilesGridViewAdp.flag_all, true, 4);
		// The adapter shares the grid and later receives imageList through setDatas, so grid
		// positions equal list indexes.
		imgFileAdapter.isEdit(true);

		gd_files.setAdapter(imgFileAdapter);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dealBack();
			}
		});
		// 添加新图片
		bt_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap is logged as an analytics event keyed by the logged-in account id
				// before the source dialog opens.
				Map<String, String> map = new HashMap<String, String>();
				map.put("accountId", UserMethod.getLoginUser().account_id);
				MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzoneAddPics", map, 1);
				takephotoDialog();
			}
		});
		// 上传按钮
		msg_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("accountId", UserMethod.getLoginUser().account_id);
				MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzoneSendButton", map, 1);
				hideKeyBoard();
				// Validation comes first. A video on a non-Wi-Fi connection needs confirmation,
				// and the dialog calls doSave itself; text or pictures are saved at once on any
				// network.
				if (checkInput()) {
					if (!NetworkProber.isWifi(ClasszoneMsgNewActivity.this) && !TextUtils.isEmpty(videoPath)){
						showNotWifiDialog();
					} else {
						doSave();
					}
				}
			}
		});
		// 键盘弹起时布局错乱
		ll_global.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyBoard();
			}
		});

		gd_files.setOnItemClickListener(this);

		classLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 班级列表选择
				Map<String, String> map = new HashMap<String, String>();
				map.put("accountId", UserMethod.getLoginUser().account_id);
				MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzoneChooseClass", map, 1);
				// Seeds the list with the current class, so the chooser always receives at least
				// one id, and doSave sees the same seed if the chooser is never opened.
				if (qids.size() == 0) {
					qids.add(qid);
				}
				Intent intento = new Intent();
				intento.setClass(ClasszoneMsgNewActivity.this, ClasszoneChooseActivity.class);
				intento.putExtra("qids", qids);
				startActivityForResult(intento, REQUEST_SELECT_CLASS);
			}
		});
		
		video_bt_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takephotoDialog();
			}
		});
		
		videoDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming this dialog posts message 3 to backHandler, which removes the video
				// from the draft.
				showVideoDeleteDialog(backHandler);
			}
		});
		
		videoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plays only when a video is attached; videoPath is null or empty otherwise.
				if (!TextUtils.isEmpty(videoPath)) {
					Intent intent = new Intent(ClasszoneMsgNewActivity.this, VideoPlayActivity.class);
					intent.putExtra("videoPath", videoPath);
					startActivity(intent);
				}
			}
		});
		
		cb_sms_send.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("accountId", UserMethod.getLoginUser().account_id);
				// The checkbox state is logged as "1" or "0".
				map.put("isChecked", isChecked?"1":"0");
				MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzoneSMSCheck", map, 1);
			}
		});

	}
	
	/**
	 * Returns false when no view has focus: getCurrentFocus() is then null and the
	 * NullPointerException is caught.
	 */
	private boolean hideKeyBoard() {
		boolean isSuccess = false;
		try{
			((InputMethodManager) ClasszoneMsgNewActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ClasszoneMsgNewActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			isSuccess = true;
		}catch(NullPointerException e) {
		}
		return isSuccess;
	}

	Intent intent;
	int from;

	@Override
	public void initDatas() {
		
		intent = getIntent();
		// maxid falls back to Integer.MAX_VALUE - 1 when absent.
		maxid = intent.getIntExtra("maxid", Integer.MAX_VALUE - 1);
		Log.i("chopin", "qid=" + qid);
		// The "qid" extra overrides the stored class only when it is nonzero; a zero or missing
		// extra keeps the value read in setContentView.
		if (intent.getIntExtra("qid", 0) != 0) {
			qid = intent.getIntExtra("qid", 0);
			if (qid == 0) {
				qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
			}
			if (qid == 0) {
				finish();
			}
		}
		// With "pics" supplied, from equal to 1 keeps the normal title and button text; any other
		// value relabels the screen for album upload.
		from = intent.getIntExtra("from", 0);
		if (intent.getStringArrayListExtra("pics") != null) {
			loadPics();
		}

		if (intent.getStringArrayListExtra("pics") != null && from != 1) {
			tv_page_title.setText("相册");
			msg_save.setText("上传");
		}
		
		// A camera shot passed in by the caller is processed as a one-picture batch.
		currentFile = this.intent.getStringExtra("cameraPics");
		if (!TextUtils.isEmpty(currentFile)) {
			handleCameraResult();
		}
		
		// "Apics" is a second picture source, also processed asynchronously through showPics.
		ArrayList<String> pics = intent.getStringArrayListExtra("Apics");
		if (pics != null && pics.size() > 0) {
			showPics(pics);
		}
		
		// A video passed in by the caller is shown after the standard delay, and the add button is
		// hidden because a post holds only one video.
		this.videoPath = intent.getStringExtra("videoPath");
		if (!TextUtils.isEmpty(this.videoPath)) {
			showVideoPost(videoPath);
			video_bt_add.setVisibility(View.GONE);
		}
		
		// 转发
		transmitChatMessageBean = (ChatMessageBean) getIntent().getSerializableExtra("transmitBean");
		// Text fills the editor. An image is added by its server URL built from FILEID;
		// addTransmitPic skips uiHandler, so the URL is also added to imgSrcFileList here to keep
		// the lists aligned. A video sets videoPath to a URL.
		if (transmitChatMessageBean != null) {
			if (transmitChatMessageBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT)) {
				et_msg_content.setText(transmitChatMessageBean.getContent());
			} else if(transmitChatMessageBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE)){
				addTransmitPic(Constansss.METHOD_CLASSZONE_FILE_GET_L + transmitChatMessageBean.FILEID);
				imgSrcFileList.add(Constansss.METHOD_CLASSZONE_FILE_GET_L + transmitChatMessageBean.FILEID);
			} else if(transmitChatMessageBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VIDEO)){
				this.videoPath = Constansss.METHOD_CLASSZONE_FILE_GET + transmitChatMessageBean.FILEID;
				showVideoPost(Constansss.METHOD_CLASSZONE_FILE_GET + transmitChatMessageBean.FILEID);
				video_bt_add.setVisibility(View.GONE);
			}
		}

		// 跳转时获取from字段
		actionFrom = getIntent().getIntExtra("from", -1);

		// For a picture share the send button stays hidden until the index request confirms
		// posting rights in handleClasszoneIndexGetOk.
		if (actionFrom == ClasszoneConstans.ACTION_FROM_ID_PIC_SHARE) {
			msg_save.setVisibility(View.GONE);
			YBT_ClasszoneIndexRequest request = new YBT_ClasszoneIndexRequest(ClasszoneConstans.CALLID_CLASSZONE_INDEX_GET);
			request.setUnitId(getIntent().getIntExtra("classzoneUnitId", -1));
			SendRequets(request, "post", false);
		}
		
		messageTemporaryId = String.valueOf(qid + System.currentTimeMillis());
		// Runs last so the label reflects the final qid.
		initClassName();
	}
	/**
	 * The picsLoaded flag ensures the intent's "pics" list is shown once, however many times this
	 * runs.
	 */
	private void loadPics() {

		if (!picsLoaded && getIntent().getStringArrayListExtra("pics") != null) {
			showPics(getIntent().getStringArrayListExtra("pics"));
		}
		picsLoaded = true;
	}
	

	@Override
	public void setDatas() {
		
	}
	
	/**
	 * 检查输入有效性
	 */
	private boolean checkInput() {
		// Passes when there is a picture entry, non-blank text or a video, and the trimmed text is
		// at most 2000 characters. Only spaces with no media gets the "enter content" alert; 2001
		// trimmed characters get the length alert. Both return false.
		boolean isValid = false;
		if (imgFileList != null && imgFileList.size() != 0
				|| !"".equals(et_msg_content.getText().toString().trim())
				|| !TextUtils.isEmpty(videoPath)) {
			if (et_msg_content.getText().toString().trim().length() > 2000) {
				ShowMsg.alertCommonText(ClasszoneMsgNewActivity.this,"最多只能输入2000字符");
			} else {
				isValid = true;
			}
		} else {
			alertFailText("请输入动态内容或添加图片");
		}
		return isValid;
	}
	
	/**
	 * 缓存本地发送
	 */
	private void doSave() {
		// The button is disabled and relabelled first, so repeated taps during saving cannot store
		// the post twice.
		msg_save.setClickable(false);
		msg_save.setText("处理中");
		showLoadDialog("请稍候");
		ClasszoneMsgMessage msg = new ClasszoneMsgMessage();
		msg.content = et_msg_content.getText().toString();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		msg.createdate = df.format(new Date());
		// parseInt throws if the account id is not numeric.
		msg.creatorId = Integer.parseInt(UserMethod.getLoginUser().account_id);
		msg.msgId = maxid;
		msg.personName = "我";
		msg.qid = qid;
		msg.commentNum = 0;
		msg.zanNum = 0;
		msg.MsgType = "text";
		// Local temp ids step by 0.0001 across posts. The float 0.0001 becomes BigDecimal
		// 0.0000999999997…, which setScale(4, 4), rounding mode 4 being ROUND_HALF_UP, turns into
		// "0.0001"; the stored counter then moves to 0.0002.
		float tempid = SharePrefUtil.getFloat(this, "tempid", 0.0001f);
		BigDecimal money = new BigDecimal(tempid);
		msg.tempid = String.valueOf(money.setScale(4,4));
		tempid += 0.0001f;
		SharePrefUtil.setShareFloatData("tempid", tempid);
		List<FileBean> files = null;
		// Pictures turn the type from "text" into "news", each as an attachment of type 1.
		if (imgFileList != null && imgFileList.size() > 0) {
			files = new ArrayList<FileBean>();
			for (ClasszonePic fn : imgFileList) {
				// 排除占位标记
				if (!"####".equals(fn.localPath) && 
						!"----".equals(fn.localPath)) {
					FileBean fb = new FileBean();
					fb.FileType = 1;
					fb.FileUrl = fn.localPath;
					fb.path = fn.localPath;
					files.add(fb);
				}
			}
			msg.MsgType = "news";
		}
		
		// A video replaces the whole files list with one attachment of type 4, so a video post
		// carries only the video.
		if (!TextUtils.isEmpty(this.videoPath)) {
			files = new ArrayList<FileBean>();
			FileBean fb = new FileBean();
			fb.FileType = 4;
			fb.FileUrl = this.videoPath;
			fb.path = this.videoPath;
			files.add(fb);
			msg.MsgType = "video";
		}
		
		msg.files = files;
		final ClasszoneMessage classzoneMessage = new ClasszoneMessage();
		classzoneMessage.msg = msg;
		String url = SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO");
		// A missing head-portrait preference is stored as an empty string.
		if (url == null) {
			url = "";
		}
		classzoneMessage.u_headportrait = url;
		classzoneMessage.selectedAlbumId = selectedAlbumId;
		classzoneMessage.smsCheck = cb_sms_send.isChecked();
		classzoneMessage.tempid = msg.tempid;
		classzoneMessage.state = 2;
		classzoneMessage.qid = String.valueOf(msg.qid);
		// qidString is built by prepending, so qids [10, 20] give "20,10,": reversed, with a
		// trailing comma.
		if (qids.size() == 0)
			qids.add(qid);
		String qidString = "";
		for (Integer q : qids) {
			qidString = q + "," + qidString;
		}
		// With no network the record gets state 0; otherwise it keeps state 2, and
		// updateClasszoneOfflineMessageState("2", null) runs before the new rows are written.
		if (!NetworkProber.isNetworkAvailable(this)) {
			classzoneMessage.state = 0;
		} else {
			ClasszoneDbUtil.updateClasszoneOfflineMessageState("2", null);
		}
		// One row is written per class from the same object, mutated each time. Only the first
		// class in qids gets the attachments, because files is nulled after the first write; for
		// [10, 20], class 20's row has no files.
		for (Integer q : qids) {
			classzoneMessage.msg.qid = q;
			classzoneMessage.qid = String.valueOf(q);
			classzoneMessage.qids = qidString;
			ClasszoneDbUtil.writeClasszoneOfflineMessage(classzoneMessage);
			if (classzoneMessage.msg.files != null)
				classzoneMessage.msg.files = null; // 第一个qid写入后，实际内容写入完毕
		}
		DismissLoadDialog();
		
		Bundle bundle = new Bundle();
		bundle.putInt("qid", qid);
		// The refresh broadcast carries only the primary qid, even when the post went to several
		// classes.
		BroadcastUtils.sendBroadcastBundle(this, "classzone_refresh_recviver2", bundle);
		
		// Delivery is left to the service's "offline_classzone_send" path, and the screen closes
		// without waiting.
		Intent intent_service = new Intent(this, ClasszoneOfficeService.class);
		intent_service.putExtra("type", "offline_classzone_send");
		startService(intent_service);
		finish();
	}
	
	/**
	 * 根据情况设置班级名称
	 */
	private void initClassName() {
		// For one class the name comes from the unit table row matching qid, and the label is
		// unchanged if no row exists. For several classes the label shows the count, e.g. three
		// classes give "多个班级（3）".
		if (qids.size() <= 1) {
			List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getClasszoneUnitListFromDb(Classzone_Unit_Table.Q_ID, String.valueOf(qid));
			if (unitList.size() > 0)
				tv_class_name.setText(unitList.get(0).unit_name);
		} else {
			tv_class_name.setText("多个班级（" + qids.size() + "）");
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Only the class index request has a success handler.
		switch (result.getCallid()) {
		case ClasszoneConstans.CALLID_CLASSZONE_INDEX_GET:
			handleClasszoneIndexGetOk(result);
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Any failed call simply dismisses the loading dialog.
		int callId = result.getCallid();
		switch (callId) {
		case ClasszoneConstans.CALLID_CLASSZONE_INDEX_GET:
		default:
			DismissLoadDialog();
			break;
		}
	}

	/**
	 * Result code 2 means the class circle is not enabled. Code 0 shows the send button only if
	 * PowerUtil.canMsgCreate allows it; otherwise it sets an error with result 2. Any other code
	 * leaves errMsg empty, so the send button stays hidden and the screen stays open.
	 */
	private void handleClasszoneIndexGetOk(HttpResultBase result) {
		
		int resultCode = -1;
		String errMsg = "";
		YBT_ClasszoneIndexResponse response = (YBT_ClasszoneIndexResponse) result;
		Log.i(getClass().toString(), "handleClasszoneIndexGetOk start with response.datas.resultCode = " + response.datas.resultCode);
		switch (response.datas.resultCode) {
		case 2:	
			resultCode = 2;
			errMsg = "班级圈子未开通";
			alertFailText(errMsg);
			break;
		case 0:
			if (PowerUtil.canMsgCreate(response)) {
				msg_save.setVisibility(View.VISIBLE);
			} else {
				errMsg = "没有班级圈动态发布权限";
				alertFailText(errMsg);
				resultCode = 2;
			}
			break;
		}

		// The error goes through onActivityResult with code 334, which calls setResult(resultCode,
		// data) and finishes, so the caller receives errMsg.
		if (errMsg.length() > 0) {
			Log.i(getClass().toString(), "handleClasszoneIndexGetOk end with resultCode = " + resultCode);
			Intent data = new Intent();
			data.putExtra("errMsg", errMsg);
			onActivityResult(334, resultCode, data);
		}
	}

	/**
	 * 照片上传来源选择
	 */
	private void takephotoDialog() {
		// Bottom sheet with camera, album and video options. The video option is hidden, so its
		// enabled state and colour, derived from imageList, have no visible effect.
		final Dialog photoDialog;
		photoDialog = new Dialog(this, R.style.MyDialog2);
		Window window = photoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle3);
		View view = getLayoutInflater().inflate(R.layout.classzone_event_photo_select_dialog, null);
		Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);
		Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
		Button btn_voicePicture = (Button) view.findViewById(R.id.btn_videoPicture);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		btn_voicePicture.setVisibility(View.GONE);
		if (imageList != null && imageList.size() > 0) {
			btn_voicePicture.setEnabled(false);
			btn_voicePicture.setTextColor(getResources().getColor(R.color.gray_cccccc));
		}else{
			btn_voicePicture.setEnabled(true);
			btn_voicePicture.setTextColor(getResources().getColor(R.color.black));
		}

		btn_takePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing only while the activity is not finishing avoids touching a dialog
				// whose window is going away.
				if (!ClasszoneMsgNewActivity.this.isFinishing()) {
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查" );
				}else{
					onCamera();
				}
			}
		});

		btn_selectPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClasszoneMsgNewActivity.this.isFinishing()) {
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查" );
				}else{
					onSelectPic();
				}
			}
		});

		btn_voicePicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClasszoneMsgNewActivity.this.activity.isFinishing()) {
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查" );
				}else{
					onSelectVideo();
				}
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClasszoneMsgNewActivity.this.isFinishing()) {
					photoDialog.dismiss();
				}
			}
		});

		photoDialog.setContentView(view);
		photoDialog.setCanceledOnTouchOutside(false);
		photoDialog.show();

		// The dialog is stretched to the full display width.
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		photoDialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * On Android 6.0 and later, missing camera or storage permission opens the permission screen
	 * and returns without taking a picture, so the user must tap again.
	 */
	protected void onCamera() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			String[] PERMISSIONS={Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
			PermissionsChecker permissionsChecker = new PermissionsChecker(this);
			if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
				PermissionsActivity.startActivityForResult(this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
				return;
			}
		}
		// The path returned here is read back when the camera result arrives with request code 1.
		currentFile = PhotoUtils.takePicture(this);
	}

	/**
	 * The album receives the remaining count and imgSrcFileList as the current selection. The
	 * result replaces the whole picture set.
	 */
	protected void onSelectPic() {
		Intent intent = new Intent(this,AlbumMainActivity.class);
		int canCount  = maxImageCount-getFileCount();
		if (canCount <= 0) {
			alertCommonText("最多选择" + 9 + "张图片");
		}
		intent.putExtra("num", canCount);//剩余可选图片
		intent.putStringArrayListExtra("currentpic", imgSrcFileList);//已经选择的图片
		startActivityForResult(intent, REQUEST_SELECT_LOCAL_PIC);
	}
	
	/**
	 * Like onCamera but also needs RECORD_AUDIO; without the permissions the recorder is not
	 * opened.
	 */
	protected void onSelectVideo() {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			String[] PERMISSIONS={Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO};
			PermissionsChecker permissionsChecker = new PermissionsChecker(this);
			if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
				PermissionsActivity.startActivityForResult(this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
				return;
			}
		}
		Intent intent = new Intent(activity, VideoRecordActivity.class);
		startActivityForResult(intent, REQUEST_SELECT_RECORDER_VIDEO);
	}

	/**
	 * Opens the default camera, stops its preview and releases it. Returns whether an instance
	 * could be obtained.
	 */
	private boolean checkCamera(){

		int cameraId = CameraHelper.getDefaultCameraID();
		Camera mCamera = CameraHelper.getCameraInstance(cameraId);
		if(mCamera == null){
			return false;
		}else{
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.lock();
			mCamera.release();
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(getClass().toString(), "onActivityResult start with  requestCode = " + requestCode + " and resultCode = " + resultCode);
		switch (requestCode) {
		// Code 1 is handled as the camera result; it is used only when not cancelled and a capture
		// path was recorded.
		case 1:
			if (resultCode != RESULT_CANCELED && currentFile != null) {
				handleCameraResult();
			}
			break;

		case REQUEST_SELECT_LOCAL_PIC:
			if (resultCode == RESULT_OK && data != null) {
				// All three lists are cleared because the returned "pics" list is the full
				// selection, which already includes the pictures passed in as "currentpic".
				imgSrcFileList.clear();
				imgFileList.clear();
				imageList.clear();
				showPics(data.getStringArrayListExtra("pics"));
			}
			break;

		// Code 10 forwards the returned data to this screen's caller and closes.
		case 10:
			setResult(RESULT_OK, data);
			finish();
			break;

		case 334:
			setResult(resultCode, data);
			finish();
			break;

		case REQUEST_SELECT_CLASS:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// The chooser's list replaces qids, and its first id becomes the primary class
					// used for the label and broadcast.
					qids = data.getIntegerArrayListExtra("qids");
					qid = qids.get(0);
					initClassName();
				} else {
					return;
				}
			}
			break;
		case REQUEST_SELECT_RECORDER_VIDEO:
			// A recorded video is previewed. An "error" of "audio" opens the microphone permission
			// dialog, with ROM-specific guidance from RomUtil.
			if (resultCode == RESULT_OK && data != null) {
				String videoPath = data.getStringExtra("videoPath");   //传递路径
				String errorText = data.getStringExtra("error");   //录制失败原因
				if (!TextUtils.isEmpty(videoPath)) {
					videoView.setVisibility(View.VISIBLE);
					video_bt_add.setVisibility(View.GONE);
					videoDel.setVisibility(View.VISIBLE);
					showVideoPost(videoPath);
				} else if ("audio".equals(errorText)) {  //麦克风权限问题
					showNotVideoErrorDialog("开启录音设备权限", RomUtil.SystemRomVerisonAudio());
				}
			}
			break;
		}
		Log.i(getClass().toString(), "onActivityResult start end " +
				" requestCode = " + requestCode + " and resultCode = " + resultCode);
	}
	/**
	 * Runs off the main thread. Local files are compressed by ImageUtil.getimage unless the
	 * "isOrginalImage" preference is set; non-local paths such as URLs pass through unchanged.
	 * Each result is posted to uiHandler with the original path.
	 */
	private void picDeal(final String filePath) {
		picExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String result=filePath;
				if(FileUtils.isLoaclFile(filePath)){
					if(SharePrefUtil.getBoolean(ClasszoneMsgNewActivity.this, "isOrginalImage", false)){  //存储在本地的原图
						result = filePath;
					}else{
					    result = ImageUtil.getimage(filePath);  //对大图压缩
					}
				}
				Message msg = uiHandler.obtainMessage(1);
				msg.obj = result;
				Bundle data = new Bundle();
				data.putString("src", filePath);
				msg.setData(data);
				uiHandler.sendMessage(msg);
			}
		});
	}
	
	private String videoPath;
	/**
	 * Shows the video 300 ms later on the main thread.
	 */
	private void showVideoPost(final String path){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showVideo(path);
			}
		},300);
	}
	
	/**
	 * Clears all picture lists, since a post holds a video or pictures but not both, then starts a
	 * muted, looping, centre-cropped preview. Playback errors are only printed, so the video
	 * layout stays visible even when preparation fails.
	 */
	private void showVideo(String path){
		videoPath = path;
		imageList.clear();
		imgSrcFileList.clear();
		imgFileList.clear();
		imageViewHight();
		imgFileAdapter.setDatas(imageList);
		
		image_layout.setVisibility(View.GONE);
		video_layout.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.VISIBLE);
		videoDel.setVisibility(View.VISIBLE);
		
		try {
			videoView.setScalableType(ScalableType.CENTER_CROP);
			videoView.setDataSource(path);
			Log.e("videoView-path",path);
			videoView.setVolume(0, 0);
			videoView.setLooping(true);
			videoView.prepare();
			videoView.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 处理单张图片选择后
	 * @param filePath
	 */
	private void showPic(final String filePath) {
		// Single-picture entry point; the result arrives later through uiHandler.
		picDeal(filePath);
	}
	/**
	 * 处理显示图片
	 * @param result
	 */
	private void handlePicGot(final String result) {
		// Each result lowers the counter. The grid refreshes when the last result of a batch
		// arrives: with 3 pictures the counter goes 2, 1, 0. If the last one fails, the
		// empty-result branch refreshes at 0 instead.
		showPicCnt--;
		if(!TextUtils.isEmpty(result))
        {
			if (imgFileList == null) {
				imgFileList = new ArrayList<ClasszonePic>();
			}

			ClasszonePic fn = new ClasszonePic();
			fn.localPath = result;
			imgFileList.add(fn);

			imageList.add(result);

			if(showPicCnt ==0)
			{
				currentFile = null;
				showPicBatch();
			}

		}else if(showPicCnt <= 0){
			showPicBatch();
		}


	}

	/** Refreshes the grid, buttons and loading dialog once a batch of pictures has been handled. */
	private void showPicBatch() {
		// Height is set before the data so the grid is sized for the new entry count.
		imageViewHight();
		imgFileAdapter.setDatas(imageList);
		imgFileAdapter.setShowDelFlag(false);

		// The add-button layout shows only while there is no real picture.
		if (getFileCount() > 0) {
			addBtnLayout.setVisibility(View.GONE);

		} else {
			addBtnLayout.setVisibility(View.VISIBLE);
		}
		msg_save.setVisibility(View.VISIBLE);
		DismissLoadDialog();
	}

	/**
	 * 增加发送来的图片
	 * @param result
	 */
	private void addTransmitPic(final String result) {

		if (imgFileList == null) {

			imgFileList = new ArrayList<ClasszonePic>();
		}

		ClasszonePic fn = new ClasszonePic();
		fn.localPath = result;
        imgFileList.add(fn);

        imageList.add(result);

	    imageViewHight();
       	imgFileAdapter.setDatas(imageList);
		imgFileAdapter.setShowDelFlag(false);

		if (getFileCount() > 0) {
			addBtnLayout.setVisibility(View.GONE);

		} else {
			addBtnLayout.setVisibility(View.VISIBLE);
		}
		msg_save.setVisibility(View.VISIBLE);
		currentFile = null;
		imgFileAdapter.notifyDataSetChanged();

	}
	
	/**
	 * Starts an asynchronous batch. Send and add buttons are hidden until showPicBatch runs, and
	 * the counter is set before any job is queued, so results can be matched against it.
	 */
	private void showPics(ArrayList<String> slist) {
		if (slist == null || slist.size() <= 0) {
			return;
		}
		showLoadDialog("请稍候");
		msg_save.setVisibility(View.GONE);  //因为是处理中
		addBtnLayout.setVisibility(View.GONE);  
		showPicCnt = slist.size();
		// Choosing pictures drops any attached video.
		videoPath = "";
		image_layout.setVisibility(View.VISIBLE);
		video_layout.setVisibility(View.GONE);
		
		for (String path : slist) {
			showPic(path);
		}
		
	}

	/**
	 * Wraps the captured file as a one-item batch.
	 */
	private void handleCameraResult() {
		ArrayList<String> slist = new ArrayList<String>();
		slist.add(currentFile);
		showPics(slist);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView.isPlaying())
			videoView.stop();
		// shutdown stops new jobs; jobs already queued still run to completion.
		picExecutor.shutdown();
		hideKeyBoard();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long id) {
		// imageList can hold placeholder flags besides real paths. Add opens the picker, delete
		// enters delete mode, blank leaves it, and any other entry is edited or removed.
		String item = imageList.get(position);
		if (item.equals(FilesGridViewAdp.addFlag)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("accountId", UserMethod.getLoginUser().account_id);
			MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzoneAddPics", map, 1);
			onAdd();
		} else if (item.equals(FilesGridViewAdp.deleFlag)) {
			onDelete();
		} else if (item.equals(FilesGridViewAdp.blankFlag)) {
			imgFileAdapter.setShowDelFlag(false);
			gd_mode = 0;
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("accountId", UserMethod.getLoginUser().account_id);
			MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzonePicsEdit", map, 1);
			onPressItem(position);
		}
	}

	/**
	 * 1 means delete mode, where tapping a picture removes it; 0 means tapping opens the editor.
	 */
	public int gd_mode;

	private void onDelete() {
		gd_mode = 1;
		imgFileAdapter.setShowDelFlag(true);
	}

	/**
	 * Opens the source dialog only while fewer than maxImageCount real pictures are chosen.
	 */
	public void onAdd() {
		int canCount  = maxImageCount-getFileCount();
		if (canCount <= 0) {
			alertCommonText("单次最多选择" + maxImageCount + "张照片哦！");
		} else {
			takephotoDialog();
		}
	}

	/**
	 * In delete mode the same index is removed from all three lists, so deleting position 1 of [a,
	 * b, c] leaves [a, c] in each. Removing the last picture leaves delete mode. Otherwise the
	 * editor opens and returns through imageEdit.
	 */
	public void onPressItem(int position) {

		if (gd_mode == 1) {
			imgFileList.remove(position);
			imageList.remove(position); 
			imgSrcFileList.remove(position);

			if (getFileCount() > 0)
				addBtnLayout.setVisibility(View.GONE);
			else {
				gd_mode = 0;
				imgFileList.clear();
				imageList.clear();
				addBtnLayout.setVisibility(View.VISIBLE);
			}
			imgFileAdapter.notifyDataSetChanged();

		}else{
			String item = imageList.get(position);
			new ImageEditUtil(this).openEditAdvanced(position,item);
		}
	}

	/**
	 * Counts entries that are not placeholder flags; a null list counts as 0.
	 */
	private int getFileCount() {
		if (imgFileList == null)
			return 0;
		else {
			int cnt = 0;
			for (ClasszonePic item : imgFileList) {
				if (!item.localPath.equals(FilesGridViewAdp.addFlag)
						&& !item.localPath.equals(FilesGridViewAdp.blankFlag)
						&& !item.localPath
								.equals(FilesGridViewAdp.deleFlag))
					cnt++;
			}
			return cnt;
		}
	}

	/**
	 * 返回键,手势返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and handled by dealBack; other keys get default
		// handling.
		boolean bol = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dealBack();
			bol = true;
		} else {
			bol = super.onKeyDown(keyCode, event);
		}
		return bol;
	}
	
	private void dealBack() {
		hideKeyBoard();
		// An empty draft exits at once through message 1. A draft with a video asks through the
		// video dialog, which also deletes the file. Any other draft asks through the plain
		// dialog.
		if ((imgFileList == null || imgFileList.size() == 0)
				&& "".equals(et_msg_content.getText().toString().trim())
				&& TextUtils.isEmpty(videoPath)) {
			backHandler.sendEmptyMessage(1);
		} else {
			if (!TextUtils.isEmpty(videoPath)) {
				showVideoBackDialog(backHandler);
			} else {
				showBackDialog(backHandler);
			}
		}
	}
	
	/**
	 * Message codes: 0 is cancel and does nothing, 1 exits, 2 deletes the video file and then
	 * exits, 3 removes the video from the draft.
	 */
	private Handler backHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				break;
			case 1:
				// As the task root, leaving launches the main screen before finishing, so the
				// task is not left empty.
				if (isTaskRoot()) {
					Intent intento = new Intent();
					intento.setClass(ClasszoneMsgNewActivity.this, TchMainActivity.class);
					intento.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intento);
				}
				finish();
				break;
			case 2:
				// The recorded file is deleted before exiting, so no orphan remains.
				File file = new File(videoPath);
				if (file.exists()) {
					file.delete();
				}
				backHandler.sendEmptyMessage(1);
				break;
			case 3:
				// For a forwarded video, videoPath is a URL with no local file, so only the view
				// state below is reset.
				try {
					File file2 = new File(videoPath);
					if (file2.exists()){
						file2.delete();
						videoPath = "";
						videoView.stop();
						videoView.setDataSource("");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Cleared again outside the check so the draft loses the video even when no file
				// existed.
				videoPath = "";
				videoDel.setVisibility(View.GONE);
				videoView.setVisibility(View.GONE);
				video_bt_add.setVisibility(View.VISIBLE);
				break;
			}
		};
	};

	/**
	 * Cancel posts 0 and confirm posts 1, and the handler decides what to do.
	 */
	private void showBackDialog(final Handler mHandle) {
		final NewNormalDialog dialog = new NewNormalDialog(ClasszoneMsgNewActivity.this,R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("退出此次编辑?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					mHandle.sendEmptyMessage(0);
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					mHandle.sendEmptyMessage(1);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Confirm posts 2, which deletes the recorded file before exiting.
	 */
	private void showVideoBackDialog(final Handler mHandle) {
		final NewNormalDialog dialog = new NewNormalDialog(ClasszoneMsgNewActivity.this,R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("退出后视频无法保存, 确定退出?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					mHandle.sendEmptyMessage(0);
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					mHandle.sendEmptyMessage(2);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Confirm posts 3 to detach the video and show the add button again.
	 */
	private void showVideoDeleteDialog(final Handler mHandle) {
		final NewNormalDialog dialog = new NewNormalDialog(ClasszoneMsgNewActivity.this,R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定删除?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					mHandle.sendEmptyMessage(0);
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					mHandle.sendEmptyMessage(3);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});

	}
	
	/**
	 * Confirm runs doSave; cancel just closes.
	 */
	private void showNotWifiDialog() {
		final NewNormalDialog dialog = new NewNormalDialog(this,R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("非wifi环境下发布, 需消耗流量, 是否继续发布?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					doSave();
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Acknowledge-only dialog: cancel is hidden and either button just closes it.
	 */
	private void showNotVideoErrorDialog(String title, String content) {
		final NewNormalDialog dialog = new NewNormalDialog(this,R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText(title);
		dialog.setCancelButtonText("取消");
		dialog.setCancelBtnVisible(View.GONE);
		dialog.setConfirmButtonText("知道了");
		dialog.setContentText(content);
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.widget_normal_dialog_new_cancel_layout:
						dialog.dismiss();
						break;
					case R.id.widget_normal_dialog_new_confirm_layout:
						dialog.dismiss();
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void imageEdit(int pos, String path){
		// The edited path replaces the entry at pos in imageList and imgFileList. imgSrcFileList
		// keeps the original path, so the album still sees it as selected. Out-of-range positions
		// are ignored.
		if (imageList.size()>pos){
			imageList.set(pos, path);
			ClasszonePic fn = new ClasszonePic();
			fn.localPath = path;
			imgFileList.set(pos, fn);
			imgFileAdapter.notifyDataSetChanged();
		}

	}

	private void imageViewHight(){
		// More than six entries fix the grid at 158 dp, so 7 entries get a fixed height; six or
		// fewer wrap their content.
		if (imageList!=null && imageList.size()>6) {
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, screenTools.dip2px(158));
			gd_files.setLayoutParams(mParams);
		}else{
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			gd_files.setLayoutParams(mParams);
		}
	}
}
