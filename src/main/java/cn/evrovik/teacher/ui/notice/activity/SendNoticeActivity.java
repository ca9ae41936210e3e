/*
 * Drives the screen where a teacher writes and sends a notice: text, up to five attachments, a
 * recipient set, an optional signature and an optional scheduled time. Intent extras and the
 * recipient chooser fill `units`, `type` and `orgId`. `initSendDestAddr` turns those into the
 * recipient label and count. A send packs everything into a `NoticeTask` for the `NoticeModel`
 * service, which this screen starts and stops. Task progress comes back through
 * `onTaskStatusChanged` and the HTTP callbacks, and is shown through `uihandle` and `okHandler`.
 * Unsent text is kept in shared preferences under "notice_temp" plus the account id, and is
 * cleared after a successful send.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.image.previewimage.ImageBrowserActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.login.db.SignNameYBTTable;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.notice.adapter.FilesGridViewAdp;
import cn.evrovik.teacher.ui.notice.adapter.FilesListViewAdp;
import cn.evrovik.teacher.ui.notice.bean.NoticeTask;
import cn.evrovik.teacher.ui.notice.interfaces.ISendNoticeInterface;
import cn.evrovik.teacher.ui.notice.network.YBT_GetSignNameFromYBTRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_GetSignNameFromYBTResponse;
import cn.evrovik.teacher.ui.notice.network.YBT_SendNoticeRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_SendNoticeRequest2;
import cn.evrovik.teacher.ui.notice.network.YBT_SendNoticeResult2;
import cn.evrovik.teacher.ui.notice.service.NoticeModel;
import cn.evrovik.teacher.ui.notice.utils.MaxLengthWatcher;
import cn.evrovik.teacher.ui.notice.utils.SendNoticeSignatureDialog;
import cn.evrovik.teacher.ui.phonebook.activity.NoticeChooseUserActivity;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.filepicker.FilePickerUtil;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.view.timehandler.JudgeDate;
import cn.evrovik.teacher.view.timehandler.ScreenInfo;
import cn.evrovik.teacher.view.timehandler.WheelMain;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.widget.dialog.NormalDailog;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import me.rosuh.filepicker.config.FilePickerManager;

/**
 * The activity is its own click listener for every button, the item listener for both the image
 * grid and the file list, the callback target that `NoticeTask.setFrom` receives, and the listener
 * that `MaxLengthWatcher` notifies on text changes.
 */
public class SendNoticeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ISendNoticeInterface, MaxLengthWatcher.ChanceTextViewListener {
	public RelativeLayout all_back;
	public ImageButton bt_logo;
	public ImageButton bt_back;
	public TextView tv_title;
	public TextView bt_right;

	public EditText et_message;
	public Button bt_voice;
	public TextView bt_template;
	public TextView et_groupname;
	public LinearLayout bt_adduser;
	public Button bt_add;

	public GridViewPlus gd_files;
	public ListViewPlus lv_files;
	public TextView tv_fileNum;
	public LinearLayout ly_addly;

	public FilesGridViewAdp imgFileadp;
	public FilesListViewAdp otherFileAdp;
	public ArrayList<String> imgFileList;
	public ArrayList<String> otherFileList;
	/**
	 * Set to 1 by `onDelete`; while it is 1, taps on attachments remove them instead of opening a
	 * preview. A tap on the blank cell resets it to 0, and so does removing the last attachment.
	 */
	public int gd_mode; // 0=add 1=del

	/**
	 * Read by `statusHandler` on `endUpLoadFile`; in `sendYBTNotice` a non-empty list gives status
	 * 0 and a null or empty one gives status 3.
	 */
	public ArrayList<String> fileIds;
	/**
	 * Call ids attached to requests; `onStartResult`, `onSuccessResult` and `onFailResult` compare
	 * against them to route each response.
	 */
	public final int SendXXTNotice = 1;
	public final int SendYBTNotice = 2;
	public final int GetXXTName = 3;
	public final int CallId_UpLoadFile = 4;
	public final int Handle_UpLoadFile = 1;

	/**
	 * Request codes passed to `startActivityForResult` and matched against in `onActivityResult`.
	 */
	public final int request_selectUser = 5;
	public final int request_sendVoice = 4;
	public final int request_camera = 3;
	public final int request_selectFile = 6;
	public final int request_selectPic = 8;
	public final int request_template = 7;

	/**
	 * `what` codes handled by `statusHandler`; `showAlert` is also sent by the emoji filter.
	 */
	public final int beginUpLoadFile = 1;
	public final int endUpLoadFile = 2;
	public final int showAlert = 3;

	/**
	 * Signature choices shown by `showDialog`. `initName` rebuilds it with the login name plus
	 * "老师" first, then any titles listed for the current `orgId`.
	 */
	public ArrayList<String> names;

	/**
	 * Comma-joined recipient names built by `initSendDestAddr`; both `NoticeTask` and the direct
	 * request carry it.
	 */
	public String showGroupName = "";
	private RelativeLayout back_area;
	String orgId; // 组织id
	/**
	 * Message being forwarded, read from the "dataj" extra. While it is non-null, `setDatas` skips
	 * the saved draft; after an image is added, `showFile` sets it back to null.
	 */
	public ChatMessageBean chatmsg;

	/**
	 * Path of the most recently captured or picked file; `showFile` reads it to decide which list
	 * it joins.
	 */
	public String currentFile;
	private int selectcount;
	TextView et_groupname_num_tv;
	TextView timing_btn;
	TextView notice_signature_btn;

	/**
	 * Scheduled send time chosen in the time picker; empty means send now. When set, it changes
	 * the success text, sends the user to the waiting list instead of the outbox, and stops the
	 * home message row from being updated.
	 */
	String timingStr;
	/**
	 * Computed when the activity object is built, so the time picker's default is the creation
	 * time rounded up to the next quarter hour, not the time the picker is opened.
	 */
	String nowTimeStr = getCurrentTime();
	private ImageView send_notice_select_user_mark;
	private LinearLayout sendnotice_no_reply;
	private TextView tv_msglengthMsg;/* 剩余字数提示 */
	public LinearLayout notice_bottom_layout;
	InputMethodManager inputMethodManager;
	public String signName;
	/**
	 * Value 2 is the announcement path: the signature gets the "老师" suffix and is attached to the
	 * send. The default comes from the "sendtype" extra; after the recipient chooser returns, it
	 * comes from its "msgType" extra, defaulting to 0.
	 */
	public int type = 2;
	public int flag = FilesGridViewAdp.flag_normal;
	public String src = "";
	/**
	 * Paths and references to upload, rebuilt from the two attachment lists on every `sendNotice`
	 * call.
	 */
	public ArrayList<String> needUpList = new ArrayList<String>();
	private SimpleDateFormat dateFormat;

	/**
	 * Inflates the layout and looks up some views; `bindController` looks several of the same ids
	 * up again, so either place can be used to read them.
	 */
	public void setContentView() {
		setContentView(R.layout.activity_sendnotice);
		inputMethodManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		et_groupname_num_tv = (TextView) findViewById(R.id.et_groupname_num_tv);
		timing_btn = (TextView) findViewById(R.id.send_notice_timing_btn);
		notice_signature_btn = (TextView) findViewById(R.id.send_notice_signature_btn);
		send_notice_select_user_mark = (ImageView) findViewById(R.id.send_notice_select_user_mark);
		sendnotice_no_reply = (LinearLayout) findViewById(R.id.sendnotice_no_reply);


	}

	/**
	 * Binds the remaining views and attaches empty adapters to the image grid and the file list.
	 */
	public void bindController() {
		et_groupname = (TextView) findViewById(R.id.et_groupname);
		bt_adduser = (LinearLayout) findViewById(R.id.send_notice_select_user_layout);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_right = (TextView) findViewById(R.id.btn_right);
		tv_msglengthMsg = (TextView) findViewById(R.id.tv_msglengthMsg);
		et_message = (EditText) findViewById(R.id.et_message);
		bt_right.setVisibility(View.VISIBLE);
		bt_voice = (Button) findViewById(R.id.bt_voice);
		bt_template = (TextView) findViewById(R.id.send_notice_template_btn);
		bt_add = (Button) findViewById(R.id.bt_add);
		gd_files = (GridViewPlus) findViewById(R.id.gd_files);
		lv_files = (ListViewPlus) findViewById(R.id.lv_files);
		tv_fileNum = (TextView) findViewById(R.id.tv_fileNum);
		ly_addly = (LinearLayout) findViewById(R.id.ly_addly);

		all_back = (RelativeLayout) findViewById(R.id.all_back);
		flag = FilesGridViewAdp.flag_all;
		imgFileadp = new FilesGridViewAdp(this, flag, true, 4);
		otherFileAdp = new FilesListViewAdp(this);
		gd_files.setAdapter(imgFileadp);
		lv_files.setAdapter(otherFileAdp);
		// Runs while the composer is still empty, so the send button starts disabled; it runs
		// again on every text change and after every activity result.
		initRightBtnStatus();
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		errorView = LayoutInflater.from(this).inflate(R.layout.layout_error_popup_window, null);

		et_groupname_num_tv = (TextView) findViewById(R.id.et_groupname_num_tv);
		timing_btn = (TextView) findViewById(R.id.send_notice_timing_btn);
		notice_signature_btn = (TextView) findViewById(R.id.send_notice_signature_btn);

		send_notice_select_user_mark = (ImageView) findViewById(R.id.send_notice_select_user_mark);
		// Caps the message at 400 characters, shows the remaining count in `tv_msglengthMsg`, and
		// calls `chanceTextViewInputStatus` back so the send button state follows the text.
		et_message.addTextChangedListener(new MaxLengthWatcher(400, et_message, tv_msglengthMsg, this));
		notice_bottom_layout = (LinearLayout) findViewById(R.id.notice_bottom_layout);

		introduceLayout = (RelativeLayout) findViewById(R.id.ll_msg_introduce);
		introduceImage = (ImageView) findViewById(R.id.iv_msg_introduce);
	}

	/**
	 * Wires the fixed buttons; the recipient row's listener is set later in `initDatas`, because
	 * reply mode disables it.
	 */
	public void setListener() {
		bt_logo.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		bt_voice.setOnClickListener(this);
		bt_add.setOnClickListener(this);
		bt_template.setOnClickListener(this);
		gd_files.setOnItemClickListener(this);
		lv_files.setOnItemClickListener(this);
		back_area.setOnClickListener(this);
		timing_btn.setOnClickListener(this);
		notice_signature_btn.setOnClickListener(this);
		// `setFilters` replaces the field's filter array, so `emojiFilter` is the only input
		// filter on the message box.
		et_message.setFilters(new InputFilter[] { emojiFilter });

		introduceLayout.setOnClickListener(this);
		introduceImage.setOnClickListener(this);
	}

	/**
	 * True only when the "replyConnector" extra is exactly "1"; reply mode hides recipient picking
	 * and the bottom options, uses the plain signature, and returns to the outbox after success.
	 */
	private boolean isReplyConnector = false;
	private String messageTitle = "";
	private int messageType = 1;

	ArrayList<SchoolUnit> units;

	/**
	 * Reads the intent extras into fields and shapes the screen for reply mode, forwarding and the
	 * notice type in the "Status" extra.
	 */
	public void initDatas() {
		units = new ArrayList<SchoolUnit>();
		names = new ArrayList<String>();
		screenInfo = new ScreenInfo(SendNoticeActivity.this);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


		Intent intent = getIntent();
		noticeTypeStatus = intent.getStringExtra("Status");
		type = intent.getIntExtra("sendtype", 2);
		orgId = intent.getStringExtra("orgId");
		// When true, a successful send only sets `RESULT_OK` and finishes, instead of opening
		// another screen.
		isResult = intent.getBooleanExtra("isResult", false);

		if ("1".equals(intent.getStringExtra("replyConnector"))) {
			isReplyConnector = true;
		}

		if (isReplyConnector) {
			send_notice_select_user_mark.setVisibility(View.GONE);
			bt_adduser.setOnClickListener(null);
			sendnotice_no_reply.setVisibility(View.GONE);
			notice_bottom_layout.setVisibility(View.GONE);

		} else {
			bt_adduser.setOnClickListener(this);

		}
		// Recipients chosen beforehand are copied into `units`; with no "data" extra, `units`
		// stays empty, and later steps open the chooser.
		ArrayList<SchoolUnit> data = (ArrayList<SchoolUnit>) intent.getSerializableExtra("data");
		if (data != null) {
			units.addAll(data);
		}
		src = intent.getStringExtra("src");
		chatmsg = (ChatMessageBean) intent.getSerializableExtra("dataj");
		if (chatmsg != null) {
			initTransmitNotice();
		}
		// The send service must be running before any `NoticeTask` is queued through
		// `NoticeModel.newTask`.
		startSendService();
		// Status "5" shows an announcement with no signature, timing or no-reply row; "1" shows a
		// message whose signature is visible but cannot be changed; any other status shows an
		// announcement with both signature and timing enabled.
		if ("5".equals(noticeTypeStatus)) {
			et_message.setHint("请输入公告内容");
			notice_signature_btn.setVisibility(View.GONE);
			timing_btn.setVisibility(View.INVISIBLE);
			sendnotice_no_reply.setVisibility(View.GONE);

			tv_title.setText("公告");
		} else if ("1".equals(noticeTypeStatus)) {
			et_message.setHint("请输入内容");
			notice_signature_btn.setVisibility(View.VISIBLE);
			notice_signature_btn.setEnabled(false);
			timing_btn.setVisibility(View.INVISIBLE);
			sendnotice_no_reply.setVisibility(View.GONE);
			tv_title.setText("留言");
		} else {
			et_message.setHint("请输入公告内容");
			notice_signature_btn.setVisibility(View.VISIBLE);
			notice_signature_btn.setEnabled(true);
			timing_btn.setVisibility(View.VISIBLE);
			tv_title.setText("公告");
		}
	}

	/**
	 * Shown when Send is tapped with no recipients. Any popup already showing is dismissed first,
	 * so only one is ever attached. The recipient mark switches to the error icon, and the popup
	 * drops down beneath it without taking focus.
	 */
	private void showErrorPopupWindow() {
		if (errorWindow != null && errorWindow.isShowing()) {
			errorWindow.dismiss();
			errorWindow = null;
		}
		send_notice_select_user_mark.setImageResource(R.drawable.ic_add_error_icon);
		errorWindow = new PopupWindow(errorView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		errorWindow.setFocusable(false);
		errorWindow.setBackgroundDrawable(new BitmapDrawable());
		errorWindow.showAsDropDown(send_notice_select_user_mark, 0, 0);
	}


	/**
	 * Puts the normal recipient icon back only if the error popup was actually showing; otherwise
	 * it does nothing.
	 */
	private void hideErrorPopupWindow() {
		if (errorWindow != null && errorWindow.isShowing()) {
			errorWindow.dismiss();
			send_notice_select_user_mark.setImageResource(R.drawable.add_person);
		}
	}

	/**
	 * Text is copied into the editor and images become attachments. Voice, parent-child list and
	 * first-parents messages skip the composer and are forwarded directly through `hideView`.
	 */
	public void initTransmitNotice() {
		if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TEXT) {
			et_message.setText(chatmsg.getContent());
		} else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.IMAGE) {
			currentFile = chatmsg.getContent();
			showFile(); // 加入附件列表
		} else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE) {
			hideView();
		} else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST) {// 直接转发亲子列表消息
			hideView();
		} else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS) {// 转发第一家长会
			hideView();
		}
	}

	/**
	 * If no recipients are known yet, it opens the chooser, whose result reaches
	 * `initSendDestAddr` and then the forward. Otherwise it forwards at once. In both cases the
	 * composer area is hidden.
	 */
	public void hideView() {

		if (units.size() == 0) {
			Intent intent = new Intent(this, NoticeChooseUserActivity.class);
			intent.putExtra("data", units);
			startActivityForResult(intent, request_selectUser);
		} else {
			initSendDestAddr();
		}

		all_back.setVisibility(View.GONE);
	}

	/**
	 * Checks by class name whether `NoticeModel` already runs, so an existing service is not
	 * started again.
	 */
	public void startSendService() {
		boolean bIsRunning = SysUtils.isServiceRunning(getApplication(), NoticeModel.class.getName());
		if (!bIsRunning) {
			YBTLog.d("ybt", "启动公告发送服务");
			Intent intentNotice = new Intent(SendNoticeActivity.this, NoticeModel.class);
			startService(intentNotice);
		}
	}

	public void stopSendService() {
		Intent intentNotice = new Intent(SendNoticeActivity.this, NoticeModel.class);
		stopService(intentNotice);
	}

	/**
	 * Restores the saved draft only when nothing is being forwarded. Status "5", status "1" and
	 * reply mode use the plain login name and go straight to the recipients. The announcement path
	 * appends "老师" and loads the title list through `GetName`; `initName` then fills in the
	 * recipient label.
	 */
	public void setDatas() {
		if (chatmsg == null && getIntent().getSerializableExtra("dataj") == null) {
			String noticeContent = SharePrefUtil.getString(SendNoticeActivity.this, "notice_temp" + UserMethod.getLoginUser().account_id, "");
			et_message.setText(noticeContent);
		}

		if ("5".equals(noticeTypeStatus) || "1".equals(noticeTypeStatus) || isReplyConnector) {
			signName = UserMethod.getNoticeName();
			if (units.size() == 0) {
				Intent intent = new Intent(this, NoticeChooseUserActivity.class);
				intent.putExtra("data", units);
				startActivityForResult(intent, request_selectUser);
			} else {
				initSendDestAddr();
			}
		} else {
			signName = UserMethod.getNoticeName() + "老师";
			GetName();
		}
		notice_signature_btn.setText(signName);
	}

	/**
	 * Routes every click registered in `setListener` and `initDatas` by view id.
	 */
	public void onClick(View view) {
		int resId = view.getId();
		switch (resId) {
		case R.id.back_area:
		case R.id.btn_back:
		case R.id.btn_logo:
			hideKeyBoard();
			onBack();
			break;
		case R.id.bt_add:
			onAdd();
			break;

		case R.id.bt_voice:
			// Voice recording opens only after audio permission is granted; a denial does nothing.
			PermissionsUtil.openAudioPermissions(activity, granted -> {
				if (granted) {
					onVoice();
				}
			});
			break;
		case R.id.btn_right:
			onSend();
			break;
		case R.id.send_notice_template_btn:
			hideMethod(et_message);
			onTemplate();
			break;
		case R.id.send_notice_signature_btn:
			showDialog(names, signName);
			break;
		case R.id.send_notice_timing_btn:
			hideMethod(et_message);
			// The picker opens on the previously chosen time, or on the rounded creation time when
			// none has been chosen.
			initTimePicker(TextUtils.isEmpty(timingStr)?nowTimeStr:timingStr);
			initTimePop();
			break;
		case R.id.send_notice_select_user_layout:
			onAddGroup();
			break;
		case R.id.iv_msg_introduce:
			introduceLayout.setVisibility(View.GONE);
			break;
		case R.id.ll_msg_introduce:
			Jump(NoticeIntroduceActivity.class);
			break;

		}
	}

	public void onTemplate() {
		Intent intent = new Intent(this, TemplateNewActivity.class); // 模版
		startActivityForResult(intent, request_template);
	}

	/**
	 * Counts real image entries, skipping the grid's placeholder flags, plus every non-image file.
	 * For example, two photos and one document give 3.
	 */
	public int getFileCount() {
		int flcount = getImgFileListSize();
		flcount += otherFileList != null ? otherFileList.size() : 0;
		return flcount;
	}

	/**
	 * Blocks adding once five attachments exist; otherwise it opens the capture, picture or file
	 * sheet.
	 */
	public void onAdd() {
		int flcount = getFileCount();
		if (flcount >= 5) {
			alertFailText("最多添加5个附件");
			return;
		}

		takephotoDialog();
	}

	/**
	 * Send is enabled when the trimmed text is non-empty or at least one attachment exists. Text
	 * of only spaces with no attachments keeps it disabled.
	 */
	private void initRightBtnStatus() {
		if (getFileCount() <= 0 && TextUtils.isEmpty(et_message.getText().toString().trim())) {
			bt_right.setEnabled(false);
		} else {
			bt_right.setEnabled(true);
		}
	}

	/**
	 * Builds a bottom sheet with capture, gallery, file and cancel options. Each option closes the
	 * sheet and then starts its action only after the matching permission is granted.
	 */
	private void takephotoDialog() {
		View view;
		final Dialog photoDialog = new Dialog(SendNoticeActivity.this, R.style.MyDialog2);
		Window dialogWindow = photoDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle3);
		view = getLayoutInflater().inflate(R.layout.photo_notice_select, null);
		Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);
		Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
		Button btn_selectFile = (Button) view.findViewById(R.id.btn_selectFile);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		btn_takePicture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}
				PermissionsUtil.openCameraPermissions(activity, granted -> {
					if (granted) {
						onCamera();
					}
				});
			}
		});

		btn_selectPicture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}
				PermissionsUtil.openCameraPermissions(activity, granted -> {
					if (granted) {
						onSelectPic();
					}
				});
			}
		});

		btn_selectFile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}
				PermissionsUtil.openSDPermissions(activity, granted -> {
					if (granted){
						onSelectFile();
					}
				});

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}
			}
		});

		photoDialog.setContentView(view);
		photoDialog.setCanceledOnTouchOutside(false);
		photoDialog.show();

		// The width is set after `show()` so the attributes apply to the live window, making the
		// sheet span the full display width.
		Display display = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		photoDialog.getWindow().setAttributes(lp);
	}

	/***
	 * 拍摄
	 */
	public void onCamera() {
		// Keeps the path returned for the capture; the requestCode 1 branch of `onActivityResult`
		// passes it to `showFile` when the capture is not cancelled.
		currentFile = PhotoUtils.takePicture(this);
	}

	/**
	 * 选择图片
	 */
	public void onSelectPic() {
		int curFileCount = getFileCount();
		// The gallery may return only the remaining slots; with two attachments it allows three
		// more images.
		int leftFileCount = 5 - curFileCount;
		SharePrefUtil.saveBoolean(this, "isOrginalImage", false);
		MediaLibUtil.multipleImage(SendNoticeActivity.this, leftFileCount, request_selectPic);
	}

	/**
	 * 选择文件
	 */
	public void onSelectFile() {
		try {
			// Without an app that can handle the file-pick intent, it shows a prompt to install a
			// file manager instead of crashing.
			FilePickerUtil.selectMimeTypeFile(this, request_selectFile);
		} catch (ActivityNotFoundException e) {
			alertFailText("请先安装文件管理器");
		}
	}

	/**
	 * 初始化发送目的地
	 */
	public void initSendDestAddr() {
		// Clears the previous text. With no units, an empty label and a count of 0 are shown.
		showGroupName = "";
		// With `type` 2, only whole units marked as chosen count, adding all their students and
		// teachers. With other types, an unmarked unit still contributes each individually marked
		// student and teacher, and teachers get the "老师" suffix. Example: an unmarked unit with
		// one marked student and one marked teacher gives two names and a count of 2.
		int namecount = 0;
		for (SchoolUnit pItem : units) {
			List<Student> pPersons = pItem.getUnitPersons(); // 家长
			List<Teacher> pTeachers = pItem.getUnitTeachers(); // 教师
			if (type == 2) {
				if (pItem.getIsMark() == 1) {
					showGroupName = showGroupName + pItem.getUnitName() + ",";
					if (pPersons != null)
						namecount += pItem.getUnitPersons().size();
					if (pTeachers != null)
						namecount += pItem.getUnitTeachers().size();
				}
			} else {
				if (pItem.getIsMark() == 1) {
					showGroupName = showGroupName + pItem.getUnitName() + ",";
					if (pPersons != null)
						namecount += pItem.getUnitPersons().size();
					if (pTeachers != null)
						namecount += pItem.getUnitTeachers().size();
				} else {

					if (pPersons != null) {
						for (Student student : pPersons) {
							if (student.getIsMark() == 1) {
								showGroupName = showGroupName + student.getStudentName() + ",";
								namecount += 1;
							}
						}
					}

					if (pTeachers != null) {
						for (Teacher teacher : pTeachers) {
							if (teacher.getIsMark() == 1) {
								showGroupName = showGroupName + teacher.getTeacherName() + "老师" + ",";
								namecount += 1;
							}
						}
					}

				}
			}

		}

		if (showGroupName != null && showGroupName.length() > 0) {
			// Drops the trailing comma left by the loop, so "A,B," becomes "A,B".
			showGroupName = showGroupName.substring(0, showGroupName.length() - 1);
		}
		et_groupname.setText(showGroupName);
		et_groupname_num_tv.setText(String.valueOf(namecount));

		// 语音消息直接转发处理
		if (chatmsg != null && (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
			transDirectNoticeChooseName(); // 语音消息直接转发处理
		}

	}

	/* 语音消息直接转发处理 */
	public void transDirectNoticeChooseName() {
		transNotice();
	}

	/**
	 * 加入转发接口
	 */
	public void transNotice() {
		if (chatmsg == null)
			return;

		NoticeTask task = new NoticeTask();
		task.setCtx(SendNoticeActivity.this);
		task.setFrom(SendNoticeActivity.this);
		task.bIsTransmitMsg = true;
		task.setShowGroupName(showGroupName);
		task.setSingName(type == 2 ? signName : "");
		task.setOrgId(orgId);

		if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE) {
			transNotice_voice(task);
		} else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST) { // 转发亲子列表消息
			transNotice_qinzilist(task);
		} else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS) {// 转发第一家长会
			transNotice_TRANSMITFIRSTPARENTS(task);
		} else {
			finish();
			return;
		}
	}

	/* 语音消息转发 */
	public void transNotice_voice(NoticeTask task) {
		task.setMsgSrcType(3);
		int voiceTime = Integer.parseInt(chatmsg.getVoicetime());// 语音长度(s)
		if (chatmsg.getMessageType() == ChatMessageBean.MESSAGE_TYPE.SEND) {// 自己的文件
			if (chatmsg.FILEID != null && !chatmsg.FILEID.equals("0")) {
				String sContentFileId = "file.do?fileId=" + chatmsg.FILEID;
				task.addNeedUpList(sContentFileId);
			} else {
				String sFilePath = CommonUtil.getSendVoicePath() + chatmsg.getContent();
				task.addNeedUpList(sFilePath);
			}

		} else { // 接收的文件
			task.addNeedUpList(chatmsg.getContent());
		}
		task.setVoiceLength(voiceTime);
		task.type = type;
		task.setPhoneBook(units);
		NoticeModel.newTask(task);
	}

	/* 转发亲子列表消息 */
	public void transNotice_qinzilist(NoticeTask task) {
		task.setMsgSrcType(6);

		String sTransmitContent = chatmsg.getTransmitContent();
		if (sTransmitContent != null && sTransmitContent.length() > 0) { // 扩展字段存的是文章ID
			String nArticleId = null;
			PushXmlHandler.ItemStruct item = null;

			try {
				item = new Gson().fromJson(sTransmitContent, PushXmlHandler.ItemStruct.class);
				if (item == null) {// 转发的文章id不存在
					alertFailText("转发失败，没有文章ID");
					Intent intent = new Intent();
					intent.putExtra("msg", "转发失败，没有文章ID");
					setResult(1, intent);
					alertFailText("转发失败，没有文章ID");
					return;
				}
			} catch (Exception e) {
				Intent intent = new Intent();
				intent.putExtra("msg", "转发失败，数据异常");
				setResult(1, intent);
				alertFailText("转发失败，数据异常");
				return;
			}

			nArticleId = item.ArticleId;
			task.setSourceId(String.valueOf(nArticleId));
			task.type = type;
			task.setPhoneBook(units);
			NoticeModel.newTask(task);
		} else { // 按第一家长会转发
			transNotice_TRANSMITFIRSTPARENTS(task);
		}
	}

	/* 转发第一家长会 */
	public void transNotice_TRANSMITFIRSTPARENTS(NoticeTask task) {
		task.setMsgSrcType(6);

		String nArticleId = null;
		String sTransmitContent = chatmsg.getContent();
		PushXmlHandler.ItemStruct item = null;

		try {
			item = new Gson().fromJson(sTransmitContent, PushXmlHandler.ItemStruct.class);
			if (item == null) {// 转发的文章id不存在
				alertFailText("转发失败，没有文章ID");
				Intent intent = new Intent();
				intent.putExtra("msg", "转发失败，没有文章ID");
				setResult(1, intent);
				finish();
				return;
			}
		} catch (Exception e) {
			Intent intent = new Intent();
			intent.putExtra("msg", "转发失败，数据异常");
			setResult(1, intent);
			finish();
			return;
		}

		nArticleId = item.ArticleId;
		task.setSourceId(String.valueOf(nArticleId));
		task.type = type;
		task.setPhoneBook(units);
		NoticeModel.newTask(task);
	}

	/**
	 * 语音
	 */
	public void onVoice() {
		Intent intent = new Intent(this, SendNoticeVoiceActivity.class);
		intent.putExtra("orgId", orgId);
		intent.putExtra("data", units);
		intent.putExtra("names", names);
		intent.putExtra("msgType", type);
		startActivityForResult(intent, request_sendVoice);
	}

	/**
	 * If `NoticeModel` still has a task in progress, it asks before finishing; otherwise it
	 * finishes at once.
	 */
	public void onBack() {

		if (NoticeModel.hasTaskDoing()) {
			String sTip = String.format("还有正在发送的公告，确认退出吗？");
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(sTip);
			dialog.setTitle("提示");
			dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (!isFinishing()) {
						dialog.dismiss();
					}
				}
			});

			dialog.show();
		} else {
			finish();
		}

		// Runs in every case, including right after the confirm dialog is shown, so the current
		// text is always saved as the draft for this account.
		SharePrefUtil.saveString(SendNoticeActivity.this, "notice_temp" + UserMethod.getLoginUser().account_id, et_message.getText().toString());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it goes through the same confirm-and-save path as the on-screen
		// back buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public String tp_sourceid; // 模板id

	/*新建一个NoticeTask交给NoticeModel管理*/
	public void sendNotice() {
		NoticeTask task = new NoticeTask();
		task.setCtx(SendNoticeActivity.this);
		task.setFrom(SendNoticeActivity.this);
		task.setSendTime(timingStr);
		task.setSourceId(tp_sourceid);
		task.setSingName(type == 2 ? signName : "");
		task.setShowGroupName(showGroupName);
		task.setOrgId(orgId);

		// Each send starts from an empty upload list, so attachments from an earlier send are not
		// carried over.
		if (needUpList.size() > 0) {
			needUpList.clear();
			needUpList = null;
			needUpList = new ArrayList<String>();
		}
		boolean bHadPhoto = false;
		boolean bHadFiel = false;

		if (imgFileList != null) {
			for (String pItem : imgFileList) {
				if (pItem.equals(FilesGridViewAdp.addFlag))
					continue;
				if (pItem.equals(FilesGridViewAdp.blankFlag))
					continue;
				if (pItem.equals(FilesGridViewAdp.deleFlag))
					continue;
				needUpList.add(pItem);
				bHadPhoto = true;
			}
		}

		if (otherFileList != null) {
			for (String pItem : otherFileList) {
				if (pItem.equals(FilesGridViewAdp.addFlag))
					continue;
				if (pItem.equals(FilesGridViewAdp.blankFlag))
					continue;
				if (pItem.equals(FilesGridViewAdp.deleFlag))
					continue;
				needUpList.add(pItem);
				bHadFiel = true;
			}
		}

		String content = et_message.getText().toString();
		task.setNeedUpList(needUpList);
		if (!bHadPhoto && !bHadFiel) { // 无附件
			task.setMsgSrcType(0);
		} else if (bHadPhoto && !bHadFiel && content.length() <= 0) { // 只有照片
			task.setMsgSrcType(1);
		} else if (bHadPhoto && content.length() > 0) { // 图文的
			task.setMsgSrcType(2);
		} else if (!bHadPhoto && bHadFiel) { // 有附件（文档）
			task.setMsgSrcType(4);
		} else if (bHadPhoto && bHadFiel) { // 有照片 文档
			task.setMsgSrcType(4);
		} else {
			task.setMsgSrcType(4);
		}

		task.setMsgContent(content);
		task.type = type;
		task.setPhoneBook(units);
		NoticeModel.newTask(task);
	}

	/**
	 * The double-click guard stops one tap from queuing two tasks. The button is made unclickable
	 * and shows "处理中" until a handler or failure callback restores it. Missing recipients trigger
	 * the error popup, and missing content shows a message.
	 */
	public void onSend() {
		hideErrorPopupWindow();
		if (SysUtils.isFastDoubleClick() == true) {
			return;
		}
		if (units != null && units.size() > 0) {
			if (et_message.getText().toString().length() > 0 || getFileCount() > 0) {
				bt_right.setClickable(false);
				bt_right.setText("处理中");

				YBTLog.e("http-net", "开始发送公告....");
				sendNotice();
			} else {
				alertFailText("请输入发送内容");
			}
		} else {
			showErrorPopupWindow();
		}
	}


	 /**
	  * Passes the current recipients and `orgId` so the chooser can open with them already
	  * selected.
	  */
	 public void onAddGroup() {
		Intent intent = new Intent(this, NoticeChooseUserActivity.class);
		intent.putExtra("data",units);
		intent.putExtra("orgId", orgId);
		startActivityForResult(intent, request_selectUser);
	}

	/**
	 * Signature titles are cached as JSON in `SignNameYBTTable`. An empty table, or a cache past
	 * the 120 limit that `TimeUtil.bIsOverTime` checks, triggers a network request. An unparsable
	 * cache also triggers one, but only while `getSignNameCount` is below 3. Otherwise the cached
	 * titles are applied without saving.
	 */
	public void GetName() {
		SignNameYBTTable table = new SignNameYBTTable(this);
		Cursor cur = table.Query();
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			String time = cur.getString(cur.getColumnIndex(SignNameYBTTable.TIME));
			String content = cur.getString(cur.getColumnIndex(SignNameYBTTable.CONTENT));
			// The cursor is closed in both branches before any network call or return.
			cur.close();

			if (TimeUtil.bIsOverTime(time, 120)) {
				YBT_GetSignNameFromYBTRequest req = new YBT_GetSignNameFromYBTRequest(GetXXTName);
				SendRequets(req, "post", false);
				return;
			}

			YBT_GetSignNameFromYBTResponse.YBT_GetSignNameFromYBTResponse_struct re;
			try {
				re = new Gson().fromJson(content, YBT_GetSignNameFromYBTResponse.YBT_GetSignNameFromYBTResponse_struct.class);
			} catch (Exception e) {
				if (getSignNameCount < 3) {
					YBT_GetSignNameFromYBTRequest req = new YBT_GetSignNameFromYBTRequest(GetXXTName);
					SendRequets(req, "post", false);
					getSignNameCount++;
				}
				return;
			}
			initName(re, false);
		} else {
			cur.close();
			YBT_GetSignNameFromYBTRequest req = new YBT_GetSignNameFromYBTRequest(GetXXTName);
			SendRequets(req, "post", false);
		}
	}

	/**
	 * Shared retry counter for both the cache-parse failure and the network failure paths,
	 * limiting title refetches to three in total.
	 */
	int getSignNameCount = 0;

	/**
	 * Ignores a null response. With the save flag set, it replaces the whole cache table with a
	 * single row holding the JSON and the current time, which later resets the age check in
	 * `GetName`.
	 */
	public void initName(YBT_GetSignNameFromYBTResponse.YBT_GetSignNameFromYBTResponse_struct re, boolean bIsSaveFiel) {
		YBTLog.i("chopin", "initName(YBT_GetSignNameFromYBTResponse_struct re,boolean isFromNet)");
		if (re == null)
			return;

		initName(re);

		if (bIsSaveFiel == true) {
			SignNameYBTTable table = new SignNameYBTTable(this);
			table.removeAll();
			ContentValues values = new ContentValues();
			values.put(SignNameYBTTable.CONTENT, new Gson().toJson(re));
			values.put(SignNameYBTTable.TIME, TimeUtil.dateToString(new Date()));
			table.insert(values);
		}
	}

	@Override
	public void showLoadDialog(String content) {
		super.showLoadDialog(content);
	}

	/**
	 * Rebuilds `names`: the login name plus "老师" comes first, then every title of the entry whose
	 * numeric `orgId` matches this screen's `orgId` string; for example, 1024 matches "1024".
	 */
	public void initName(YBT_GetSignNameFromYBTResponse.YBT_GetSignNameFromYBTResponse_struct re) {
		YBTLog.i("chopin", "initName(YBT_GetSignNameFromYBTResponse_struct re)");
		names.clear();
		String defauleNoticePoeple = UserMethod.getNoticeName();
		defauleNoticePoeple = defauleNoticePoeple + "老师";
		names.add(defauleNoticePoeple);

		if (re.data != null && re.data.size() > 0) {
			for (int i = 0; i < re.data.size(); i++) {
				YBT_GetSignNameFromYBTResponse.UnitTitles pItem = re.data.get(i);
				int nOrg = pItem.orgId;
				String sOrgId = String.valueOf(nOrg);
				if (sOrgId.equals(orgId)) {
					for (int j = 0; j < pItem.titles.length; j++) {
						names.add(pItem.titles[j]);// 有身份的功能可以选身份
					}
				}
			}
		}

		// With no recipients, a direct forward waits for the chooser instead of building a label.
		if (units.size() == 0) {
			// 语音和亲子列表消息
			if (chatmsg != null && (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
				YBTLog.d("chopin", "phoneGroup == null");
				return;
			}
		}
		YBTLog.d("chopin", "phoneGroup != null");

		// Only non-forward flows refresh the recipient label here; forwards refresh it when the
		// chooser returns.
		if (chatmsg == null && units != null) {
			initSendDestAddr();
		}
	}

	/**
	 * Sends the notice straight to the server using the uploaded `fileIds`, as an alternative to
	 * the `NoticeModel` task path.
	 */
	public void sendYBTNotice(List<String> fileIds) {
		// 0=有附件 3=无附件
		int status = 1;
		if (fileIds != null && fileIds.size() > 0) {
			status = 0;
		} else {
			status = 3;
		}

		// type 2 (announcement) maps to type_gg and every other type to type_ly. The signature
		// goes in content only for type_gg.
		int msgType = YBT_SendNoticeRequest.type_gg;
		if (type == 2)
			msgType = YBT_SendNoticeRequest.type_gg;
		else
			msgType = YBT_SendNoticeRequest.type_ly;

		String content = "";
		if (msgType == YBT_SendNoticeRequest.type_gg)
			content = signName;
		YBT_SendNoticeRequest2 req = null;
		// When `msgType` equals 2, the constructor that also takes `timingStr` is used; any other
		// value uses the one without a send time.
		if(msgType == 2){// 带定时时间
			req = new YBT_SendNoticeRequest2(
					SendYBTNotice,
					UserMethod.getLoginUser().Web_id,
					units,
					msgType,
					status,
					et_message.getText()
							.toString(),
					content,
					fileIds,
					tp_sourceid,
					timingStr,
					showGroupName,
					orgId);
		}else{
			req = new YBT_SendNoticeRequest2(
					SendYBTNotice,
					UserMethod.getLoginUser().Web_id,
					units,
					msgType,
					status,
					et_message.getText()
							.toString(),
					content, fileIds, tp_sourceid ,showGroupName,
					orgId);
		}

		// Stored so the success handling can write the text to the home message row.
		messageType = msgType;
		messageTitle = et_message.getText().toString();

		SendRequets(req, "post", false);

	}

	/**
	 * What 1 shows the success text now; what 0, two seconds later, navigates away and finishes,
	 * giving the toast time to be seen.
	 */
	public void onSendMsgOk() {
		okHandler.sendEmptyMessage(1);
		okHandler.sendEmptyMessageDelayed(0, 2000);
	}

	/**
	 * Shows the error and then, two seconds later, runs the same finish-and-navigate step as
	 * success.
	 */
	public void showErrMsg(String msg) {
		Message localMessage = null;

		localMessage = new Message();
		localMessage.what = 2;
		localMessage.obj = msg;
		okHandler.sendMessage(localMessage);

		okHandler.sendEmptyMessageDelayed(0, 2000);
	}

	/**
	 * A title response is cached and applied. For a direct send, a result code other than 1
	 * restores the send button and shows the server message. Success with no schedule updates the
	 * home row of type "9" to read "1", with the sent text and the current time, and then finishes
	 * through `onSendMsgOk`.
	 */
	@Override
	public void onSuccessResult(HttpResultBase result) {
		int callid = result.getCallid();
		if (callid == GetXXTName) {
			YBT_GetSignNameFromYBTResponse re = (YBT_GetSignNameFromYBTResponse) result;
			initName(re.datas, true);
		} else if (callid == CallId_UpLoadFile) {
		} else if (callid == SendYBTNotice) {

			YBT_SendNoticeResult2 re = (YBT_SendNoticeResult2) result;
			if (re.datas.resultCode != 1) {
				bt_right.setClickable(true);
				bt_right.setText("发送");
				alertFailText(re.datas.resultMsg);
			} else {
				if (TextUtils.isEmpty(timingStr)) {
					ContentValues values = new ContentValues();
					values.put(MessageMainpageTable.MESSAGE_READABLE, "1");
					values.put(MessageMainpageTable.MESSAGE_CONTENT, messageTitle);
					values.put(MessageMainpageTable.MESSAGE_TIME, String.valueOf(System.currentTimeMillis()));
					new MessageMainpageTable(this).updateBy(values, MessageMainpageTable.MESSAGE_TYPE, "9");
				}

				onSendMsgOk();
			}
			YBTLog.e("http-net", "结束 发送公告....");

		}
		super.onSuccessResult(result);
	}

	/**
	 * Every failure restores the send button. A failed title request is retried while the shared
	 * counter is below 3, and each send type shows its own failure text.
	 */
	@Override
	public void onFailResult(HttpResultBase result) {

		if (result.getCallid() == GetXXTName) {
			bt_right.setClickable(true);
			bt_right.setText("发送");
			if (getSignNameCount < 3) {
				YBT_GetSignNameFromYBTRequest req = new YBT_GetSignNameFromYBTRequest(GetXXTName);
				SendRequets(req, "post", false);
				getSignNameCount++;
			}
		} else if (result.getCallid() == SendXXTNotice) {
			bt_right.setClickable(true);
			bt_right.setText("发送");
			alertFailText("XXT发送失败");
		} else if (result.getCallid() == SendYBTNotice) {
			bt_right.setClickable(true);
			bt_right.setText("发送");
			alertFailText("YBT发送失败");
		}

		super.onFailResult(result);
	}

	/**
	 * Only the direct send opens a loading dialog when its request starts.
	 */
	@Override
	public void onStartResult(int id, Object obj) {

		if (id == GetXXTName) {
		} else if (id == SendYBTNotice) {

			Message message = uihandle.obtainMessage(0);
			message.obj = "发送公告中...";
			uihandle.sendMessage(message);
		}
		super.onStartResult(id, obj);
	}

	/**
	 * Called by `MaxLengthWatcher` on each change to the text, so the send button state follows
	 * the text.
	 */
	@Override
	public void chanceTextViewInputStatus(int status) {
		initRightBtnStatus();

	}

	/**
	 * Closes the loading dialog when any request stops, whatever its id.
	 */
	@Override
	public void onStopResult(int id, Object obj) {
		super.onStopResult(id, obj);
		Message message = uihandle.obtainMessage(1);
		uihandle.sendMessage(message);
	}

	/**
	 * Dispatches on the request code. Each branch updates recipients, attachments or text, and
	 * afterwards the send button state is recomputed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		if (requestCode == request_sendVoice) {
			if (resultCode == 1) {
				if (data != null) {
					Log.i("chopin", "getIntent().getIntExtra(selectcount, 0)=" + getIntent().getIntExtra("selectcount", 0));
					initSendDestAddr();
				}

			} else if (resultCode == RESULT_CANCELED) {
				okHandler.sendEmptyMessage(0); // 结束并跳转
			}

		} else if (requestCode == request_selectUser) {
			// A cancel carrying "cancel" closes the screen only for forwards that never show the
			// composer. Any other non-empty "msg" is shown to the user.
			if (resultCode == RESULT_CANCELED) {
				String msg = "";
				if (data != null) {
					msg = data.getStringExtra("msg");
				}
				if (msg != null && msg.length() > 0) {
					if ("cancel".equals(msg)) {

						if (chatmsg != null && (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
							finish();
						}
					} else {
						alertFailText(msg);
					}

				}
			} else {
				// On a normal return, the chosen units replace the current ones, and `orgId` and
				// `type` are taken from the result (type defaults to 0). The label is rebuilt and
				// titles are reloaded for the new organisation.
				if (data == null)
					return;
				units.clear();
				units.addAll((ArrayList<SchoolUnit>) data.getSerializableExtra("units"));
				orgId = data.getStringExtra("orgId");
				type = data.getIntExtra("msgType", 0);
				initSendDestAddr();
				GetName();
				hideErrorPopupWindow();
			}

		} else if (requestCode == 1) { // 拍照返回
			if (resultCode == RESULT_CANCELED) {

			} else {
				if (currentFile != null) {
					showFile();
				}
			}

		} else if (requestCode == request_selectFile) {
			// Cancelled picks add nothing.
			if (resultCode == RESULT_OK) {
				// Only the first picked file is used; an empty pick shows a toast and adds
				// nothing.
				List<String> selectFiles = FilePickerManager.INSTANCE.obtainData();

				if (selectFiles.size() == 0) {
					alertToastText("未选择文件");
					return;
				}
				String path = selectFiles.get(0);
				long curFileLen = FileUtils.getFileSize(path);
				// A zero or unreadable size rejects the file before the limit check.
				if (curFileLen <= 0) {
					alertCommonText("该文件无法被选择");
					return;
				}

				// The size from `FileUtils.FormatFileSize` must be at most 10, the 10M limit named
				// in the message; larger files are refused and `currentFile` is left unchanged.
				double curFileSize = FileUtils.FormatFileSize(curFileLen, 3);
				if (curFileSize > 10) {
					alertFailText("单个文件大小不能超过10M");
				} else {
					currentFile = path;
					showFile();
				}

				log(currentFile + "大小:" + String.valueOf(curFileLen));

			}

		} else if (requestCode == request_template) {
			// 如果选择模板,则设置内容和模板id
			if (resultCode == RESULT_OK) {
				// Under `RESULT_OK`, the template screen is expected to return the text in "data"
				// and the template id in "t_id". The id goes out as the source id of the next
				// send.
				String data2 = data.getStringExtra("data");
				String t_id = data.getStringExtra("t_id");
				et_message.setText(data2);
				tp_sourceid = t_id;
			}

		} else if (requestCode == request_selectPic) {

			if (resultCode == RESULT_OK) {
				if (data != null) {
					// Each returned image goes through `showFile` in turn by setting `currentFile`
					// first.
					List<String> images = MediaLibUtil.matisseImageByIntent(data);
					if (images != null) {
						for (String imgPath : images) {
							currentFile = imgPath;
							showFile();
						}
					}
				}

			}

		}

		// Attachments or text may have changed in any branch, so the button state is recomputed
		// before delegating to the superclass.
		initRightBtnStatus();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The first call while forwarding an image adds that image and then clears `chatmsg`, so later
	 * calls use `currentFile`. Non-local paths go to the image grid unchanged. Local pictures go
	 * through `ImageUtil.getimage` and its returned path is added. Any other local file goes to
	 * the document list. It then refreshes the counter, shown as "n/5", hides the add button while
	 * any attachment exists, and leaves delete mode on display.
	 */
	public void showFile() {
		if (imgFileList == null)
			imgFileList = new ArrayList<String>();

		// 直接转发
		if (chatmsg != null && chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.IMAGE) {
			imgFileList.add(chatmsg.getContent());
			chatmsg = null;
		} else {
			boolean bIsLocalFile = FileUtils.isLoaclFile(currentFile);

			if (!bIsLocalFile) {
				imgFileList.add(currentFile);
			} else {
				boolean bIsPic = FileUtils.isPic(currentFile);
				if (bIsPic) {
					String path = ImageUtil.getimage(currentFile);
					imgFileList.add(path);
				} else {
					if (otherFileList == null) {
						otherFileList = new ArrayList<String>();
					}
					otherFileList.add(currentFile);
					otherFileAdp.setDatas(otherFileList);
				}
			}
		}

		imgFileadp.setDatas(imgFileList);

		if (getFileCount() > 0) {
			bt_add.setVisibility(View.GONE);
		} else {
			bt_add.setVisibility(View.VISIBLE);
		}

		String s = String.format("%d/5", getFileCount());
		tv_fileNum.setText(s);

		otherFileAdp.hidDel();
		imgFileadp.setShowDelFlag(false);

	}

	/**
	 * Grid cells may hold placeholder flags. The add flag opens the add sheet, the delete flag
	 * enters delete mode, and the blank flag leaves it. Real images are removed or previewed
	 * depending on `gd_mode`. Taps in the document list go to `onPressFileItem`.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int gridviewId = parent.getId();
		if (gridviewId == R.id.gd_files) {
			String fileName = imgFileList.get(position);
			if (fileName.equals(FilesGridViewAdp.addFlag)) {
				onAdd();
			} else if (fileName.equals(FilesGridViewAdp.deleFlag)) {
				onDelete();
			} else if (fileName.equals(FilesGridViewAdp.blankFlag)) {
				imgFileadp.setShowDelFlag(false);
				otherFileAdp.hidDel();
				gd_mode = 0;
			} else {
				onPressItem(position);
			}
		} else {
			onPressFileItem(position);
		}

	}

	public void onDelete() {
		gd_mode = 1;
		imgFileadp.setShowDelFlag(true);
		otherFileAdp.showDel();
	}

	/**
	 * Acts only in delete mode. Removing the last attachment also leaves delete mode, empties the
	 * image list of its placeholders and shows the add button again.
	 */
	public void onPressFileItem(int position) {
		if (gd_mode == 1) {
			String fileName = otherFileList.get(position);
			otherFileList.remove(position);
			otherFileAdp.notifyDataSetChanged();

			if (getFileCount() > 0)
				bt_add.setVisibility(View.GONE);
			else {
				gd_mode = 0;
				imgFileList.clear();
				bt_add.setVisibility(View.VISIBLE);
			}

			String s = String.format("%d/5", getFileCount());
			tv_fileNum.setText(s);

			imgFileadp.notifyDataSetChanged();
		}
	}

	/**
	 * In delete mode it removes the tapped image and updates the counter and send button.
	 * Otherwise it opens the image browser with the real images, skipping entries equal to "####"
	 * or "----".
	 */
	public void onPressItem(int position) {
		if (gd_mode == 1) {
			String fileName = imgFileList.get(position);
			imgFileList.remove(position);
			if (getFileCount() > 0)
				bt_add.setVisibility(View.GONE);
			else {
				gd_mode = 0;
				imgFileList.clear();
				bt_add.setVisibility(View.VISIBLE);
			}

			String s = String.format("%d/5", getFileCount());
			tv_fileNum.setText(s);
			initRightBtnStatus();

			imgFileadp.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(this, ImageBrowserActivity.class);
			ArrayList<String> imgFileListReal = new ArrayList<String>();
			for (String pItem : imgFileList) {
				if ("####".equals(pItem) || "----".equals(pItem))
					continue;
				imgFileListReal.add(pItem);
			}
			intent.putExtra("image_type", "image_phontos"); // 本地照片
			intent.putExtra("paths", imgFileListReal);
			intent.putExtra("MESSAGE_TYPE", "send");
			intent.putExtra("hasMenu", false);
			intent.putExtra("image_type", "image_phontos");
			intent.putExtra("pos", position);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, 0);
		}
	}

	/**
	 * Returns 0 when no image list exists yet, and does not count placeholder flags.
	 */
	public int getImgFileListSize() {
		if (imgFileList == null)
			return 0;
		int size = 0;
		for (String pItem : imgFileList) {
			if (pItem.equals(FilesGridViewAdp.addFlag))
				continue;
			if (pItem.equals(FilesGridViewAdp.blankFlag))
				continue;
			if (pItem.equals(FilesGridViewAdp.deleFlag))
				continue;
			size++;
		}
		return size;
	}

	public UIHandle uihandle = new UIHandle(this);

	/**
	 * Holds the activity weakly so a queued message does not keep it alive. What 0 shows a loading
	 * dialog with the text in `obj`, 1 closes it, and 2 shows an error (`arg1` 1 uses the failure
	 * style). After any message, the send button is restored.
	 */
	class UIHandle extends Handler {
		WeakReference<SendNoticeActivity> mActivity;

		public UIHandle(SendNoticeActivity activity) {
			mActivity = new WeakReference<SendNoticeActivity>(activity);
		}

		public void handleMessage(Message msg) {
			SendNoticeActivity activtiy = mActivity.get();

			switch (msg.what) {
			case 0: { // 显示加载框
				activtiy.showLoadDialog(msg.obj.toString());
				break;
			}
			case 1: { // 关闭加载框
				activtiy.DismissLoadDialog();
				break;
			}

			case 2: { // 错误提示
				String des = "";
				if (msg.obj != null)
					des = msg.obj.toString();

				if (des == null || des.length() <= 0)
					des = "";

				if (msg.arg1 == 1) {
					activtiy.alertFailText(des);
				} else {

					if (YBTApplication.getInstance() != null) {
						activtiy.alertCommonText(des);
					} else {
						activtiy.alertCommonText(des);
					}
				}
				break;
			}
			default:
				break;
			}
			bt_right.setClickable(true);
			bt_right.setText("发送");
			super.handleMessage(msg);
		}
	}

	/**
	 * DOING shows the loading dialog. FAIL is reported only once `repeat` is 0 or below; while it
	 * is positive, nothing is shown. SUCCESS closes the dialog, schedules the success toast and
	 * finish, and, when nothing is scheduled, writes a title to the home row: the text for type 1,
	 * or a fixed label for types 2, 3 and 6.
	 */
	public void onTaskStatusChanged(NoticeTask task) {
		if (task.getTaskStatus() == NoticeTask.Status.DOING) {
			Message message = uihandle.obtainMessage(0);
			message.obj = "公告发送中";
			uihandle.sendMessage(message);
		} else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {

			if (task.repeat <= 0) {
				Message msgclock = uihandle.obtainMessage(1);
				uihandle.sendMessage(msgclock);

				Message localMessage = uihandle
						.obtainMessage(2);
				localMessage.obj = task.getErrorMsg();

				if (task.bIsTransmitMsg == true) {
					localMessage.arg1 = 1;
				} else {
					localMessage.arg1 = 0;
				}
				// 0 正常 1 转发
				uihandle.sendMessage(localMessage);
				YBTLog.e("http-net", "结束发送公告 error... -onTaskStatusChanged");
			}

		} else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
			Message msgclock = uihandle.obtainMessage(1);
			uihandle.sendMessage(msgclock);
			onSendMsgOk();
			{
				messageTitle = task.getMsgContent();
				if (task.getMsgType() == 1) {

				} else if (task.getMsgType() == 2) {
					messageTitle = "图片消息";

				} else if (task.getMsgType() == 3) {
					messageTitle = "语音消息";

				} else if (task.getMsgType() == 6) {
					messageTitle = "图文消息";

				}

				// 更新首页消息列表
				if (TextUtils.isEmpty(timingStr)) {

					ContentValues values = new ContentValues();
					values.put(MessageMainpageTable.MESSAGE_READABLE, "1");
					values.put(MessageMainpageTable.MESSAGE_CONTENT, messageTitle);
					values.put(MessageMainpageTable.MESSAGE_TIME, String.valueOf(System.currentTimeMillis()));
					new MessageMainpageTable(this).updateBy(values, MessageMainpageTable.MESSAGE_TYPE, "9");
				}
			}
		}
	}

	/**
	 * Lists the signature choices with the current one pre-selected; picking one updates
	 * `signName` and the button label, then closes the dialog.
	 */
	private void showDialog(List<String> listData, String defaultName) {
		/* 显示签名列表对话框, 样式为自定义 popup_dialog_style */
		final SendNoticeSignatureDialog noticeDialog = new SendNoticeSignatureDialog(SendNoticeActivity.this, R.style.popup_dialog_style);
		Window mWindow = noticeDialog.getWindow();
		mWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		mWindow.setWindowManager((WindowManager) getSystemService(WINDOW_SERVICE), null, null);
		noticeDialog.setCanceledOnTouchOutside(true);
		noticeDialog.show();
		noticeDialog.setListAdapterData(listData);

		// 显示上一次的选中的签名
		if (!TextUtils.isEmpty(defaultName))
			noticeDialog.setSelectName(defaultName);

		noticeDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final ListView listView = (ListView) parent;
				final String Name = (String) listView.getItemAtPosition(position);
				signName = Name;
				notice_signature_btn.setText(signName);
				noticeDialog.dismiss();
			}
		});
	}

	/* 隐藏键盘 */
	private void hideMethod(EditText editText){
		KeyboardUtils.hideKeyboard(editText);
	}

	/* 隐藏键盘 */
	private void hideKeyBoard(){
		KeyboardUtils.hideKeyboard(et_message);
	}

	/**
	 * Leaving the screen stops the `NoticeModel` service started in `startSendService`.
	 */
	@Override
	protected void onDestroy() {
		stopSendService();
		hideKeyBoard();
		super.onDestroy();
	}

	private boolean isResult = false;

	private AlertDialog OkAlert = null;
	/**
	 * The success text is "回复成功" for status "1", "定时成功" when a time is scheduled, and "发送成功"
	 * otherwise. What 0 picks the next screen: the outbox for replies, the waiting list for
	 * scheduled sends, only `RESULT_OK` when a result was requested, and the outbox otherwise. It
	 * then clears the draft and finishes. What 2 shows the text in `obj`.
	 */
	public Handler okHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					SendNoticeActivity.this);
			String showText = String.format("发送成功");

			if ("1".equals(noticeTypeStatus)) {
				showText = String.format("回复成功");
			} else if (!TextUtils.isEmpty(timingStr)) {
				showText = String.format("定时成功");

			}

			switch (msg.what) {
			case 0: { // 结束并跳转
				if (isReplyConnector) {
					Intent intent = new Intent(SendNoticeActivity.this, QuickNoticeOutboxActivity.class); /* 回复消息后关闭页面, 返回到发件箱 */
					startActivity(intent);
				} else if (!TextUtils.isEmpty(timingStr)) {
					Intent intent = new Intent(SendNoticeActivity.this, WaitNoticeActivity.class);
					startActivity(intent);
				} else if(isResult){
					SendNoticeActivity.this.setResult(RESULT_OK);
				}else {
					Intent intent = new Intent(SendNoticeActivity.this, QuickNoticeOutboxActivity.class);
					startActivity(intent);
				}
				YBTLog.e("http-net", "结束公告发送2 handleMessage ....");
				SharePrefUtil.saveString(SendNoticeActivity.this, "notice_temp" + UserMethod.getLoginUser().account_id, "");
				SendNoticeActivity.this.finish();
				break;

			}
			case 1: { // 成功提示
				alertSucccessText(showText);
				break;
			}
			case 2: { // 失败提示
				final String fail = msg.obj.toString();
				alertCommonText(fail);
				break;

			}
			}
			super.handleMessage(msg);
		}
	};
	private View errorView;
	private PopupWindow errorWindow;
	private RelativeLayout introduceLayout;
	private ImageView introduceImage;


	/**
	 * Drops the whole inserted chunk when any part matches the pattern, so pasted text containing
	 * one such character is discarded entirely; returning null keeps other input unchanged. The
	 * warning toast is limited to one every 3000 ms through `toastT`.
	 */
	InputFilter emojiFilter = new InputFilter() {
		Pattern emoji = Pattern.compile(
				"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (emoji.matcher(source).find()) {
				long curT = System.currentTimeMillis();
				if ((curT - toastT) > 3000) {
					toastT = curT;
					Message localMessage = statusHandler.obtainMessage();
					localMessage.what = showAlert;
					localMessage.obj = "公告不支持输入表情";
					statusHandler.sendMessage(localMessage);
				}

				return "";
			}
			return null;
		}
	};
	long toastT = 0l;// 记录上次弹toast的时间
	private ScreenInfo screenInfo;
	private WheelMain wheelMain;
	private String noticeTypeStatus;

	/**
	 * Overrides `dispatchMessage`, so these cases run before any `handleMessage`. The end of an
	 * upload closes the dialog and sends with the collected `fileIds`.
	 */
	public Handler statusHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case beginUpLoadFile: // 开始上传
				showLoadDialog("上传公告中");
				break;
			case endUpLoadFile: // 上传结束
				DismissLoadDialog();
				sendYBTNotice(fileIds);
				break;
			case showAlert: // 提示
				alertCommonText(msg.obj.toString());
				break;
			}

			super.dispatchMessage(msg);
		}
	};

	private TextView timeCancle, timeSure;
	private View timeView;
	private PopupWindow timePop;

	/**
	 * Builds a new popup and wheel each time. A time string in the "yyyy-MM-dd HH:mm" format seeds
	 * the wheel; anything else leaves it at the current time. Minutes are then rounded up to the
	 * next quarter hour: 10:07 becomes 10:15, 10:46 becomes 11:00, 23:50 rolls to 0:00 the next
	 * day, and 10:00 stays.
	 */
	private void initTimePicker(String time) {
		timeView = LayoutInflater.from(this).inflate(R.layout.item_odertimehanlder, null);
		timeCancle = (TextView) timeView.findViewById(R.id.time_cancle);
		timeSure = (TextView) timeView.findViewById(R.id.time_sure);
		timePop = new PopupWindow(timeView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		wheelMain = new WheelMain(timeView, 0);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();

		// 处理时间
		if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
			try {
				try {
					calendar.setTime(dateFormat.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} catch (android.net.ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);

		// 选择00,15/30/45
		if (min > 45 && hour >= 23) {
			calendar.add(Calendar.DATE, 1);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DATE);
			hour = 0;
			min = 0;
		} else if (min > 45) {
			hour++;
			min = 0;
		} else if (min > 30) {
			min = 45;
		} else if (min > 15) {
			min = 30;
		} else if (min > 0) {
			min = 15;
		} else {
			min = 0;
		}

		wheelMain.initDateTimePicker(year, month, day, hour, min);

	}

	/**
	 * Cancel closes the popup and keeps any earlier choice. Confirm stores the time only after
	 * `calculateTimingDate` accepts it; a rejected time keeps the popup open.
	 */
	private void initTimePop() {
		timePop.setFocusable(true);
		timePop.setOutsideTouchable(false);
		timePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		timePop.setAnimationStyle(R.style.popupBottomAnimation);
		timePop.showAtLocation(timeView, Gravity.BOTTOM, 0, -2);

		timeCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((timePop != null) && (timePop.isShowing())) {
					timePop.setFocusable(false);
					timePop.dismiss();

				}

			}
		});
		timeSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = wheelMain.getTime();
				if (!calculateTimingDate(str))
					return;
				timing_btn.setText(str);

				timingStr = str;
				timePop.setFocusable(false);
				timePop.dismiss();

			}
		});
	}

	/**
	 * A single-button notice naming the allowed sending hours, shown when a picked time falls
	 * outside them.
	 */
	private void showTimingErrorDialog(){
		final NormalDailog normalDialog = new NormalDailog(this, R.style.popup_dialog_style);
		Window mWindow = normalDialog.getWindow();
		mWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		mWindow.setWindowManager((WindowManager) getSystemService(WINDOW_SERVICE), null, null);
		normalDialog.setCanceledOnTouchOutside(true);
		normalDialog.show();

		normalDialog.setContentText("预定发送时间请设定在7:00-12:30和14:00-22:00之间, 以免打扰他人休息!");
		normalDialog.setCancelBtnVisible(View.GONE);
		normalDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.normal_dialog_done:
					normalDialog.dismiss();
					break;
				}
			}
		});
	}

	/**
	 * Uses a GMT+8 calendar and adds 1 to the zero-based month. It applies the same quarter-hour
	 * rounding as the picker. Fields are not zero-padded, so 9:05 becomes "9:15".
	 */
	public String getCurrentTime(){
		Calendar calendar = Calendar.getInstance();
		TimeZone timezone = TimeZone.getTimeZone("GMT+8:00");
		calendar.setTimeZone(timezone);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		month++;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);

		// 选择00,15/30/45
		if (min > 45 && hour >= 23) {
			calendar.add(Calendar.DATE, 1);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DATE);
			hour = 0;
			min = 0;
		} else {
			if (min > 45) {
				hour++;
				min = 0;
			} else if (min > 30) {
				min = 45;
			} else if (min > 15) {
				min = 30;
			} else if (min > 0) {
				min = 15;
			} else {
				min = 0;
			}
		}

		return year + "-" + month + "-" + day + " " + hour + ":" + min;
	}

	/**
	 * Rejects times in the past and times more than 30 days ahead. In the device's default zone,
	 * it also rejects 0:00–6:59, 12:30–13:59 and 22:00–23:59. For example, 12:29 and 21:59 pass,
	 * while 12:30 and 22:00 show the hours dialog.
	 */
	public boolean calculateTimingDate(String str){
		long pickTime = TimeUtil.dateStringToLong(str, TimeUtil.YYYYMMDDHHMM_FORMAT1);
		long nowTime = System.currentTimeMillis();
		if(pickTime < nowTime){
			Toast.makeText(this, "定时时间必须大于当前时间", Toast.LENGTH_SHORT).show();
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(pickTime);
		Calendar lastCalendar = Calendar.getInstance();
		lastCalendar.setTimeInMillis(nowTime);
		lastCalendar.add(Calendar.DAY_OF_YEAR, 30);
		Date lastDate = lastCalendar.getTime();
		if(pickTime > lastDate.getTime()){
			Toast.makeText(this, "定时时间只能设定在30天内，请重新设定时间", Toast.LENGTH_SHORT).show();
			return false;
		}
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		//12:30 - 13:59, 22:00 - 23:59 , 0:00 - 6:59;
		if((hour >= 0 && hour <= 6) || hour == 13 || hour == 22 || hour == 23){
			showTimingErrorDialog();
			return false;
		}
		if(hour == 12 && minute >= 30){
			showTimingErrorDialog();
			return false;
		}

		return true;
	}
}
