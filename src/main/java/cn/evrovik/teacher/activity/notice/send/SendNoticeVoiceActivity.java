/*
 * Records a spoken notice while the user holds a press area, lets the user play it back or discard
 * it, and sends it to the chosen recipients. The activity's touch events switch a flag between
 * idle and recording. Pressing down starts SoundMeter and a 100 ms poll that updates the timer and
 * volume image. Releasing either discards the file or keeps it, and OverTimeDeal stops the
 * recording by itself after 60 seconds. Recipients arrive through the intent or from
 * SendNoticeSelectUserActivity, and initSendDestAddr summarises them. Sending goes from onRight
 * through a confirm dialog and sendFile to sendNotice, which queues a NoticeTask on the
 * NoticeModel service and gets progress back in onTaskStatusChanged.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.bean.SoundMeter;
import cn.evrovik.teacher.activity.notice.SendNoticeSelectUserActivity;
import cn.evrovik.teacher.activity.notice.network.XXT_SendNoticeRequest;
import cn.evrovik.teacher.activity.notice.network.XXT_SendNoticeResult;
import cn.evrovik.teacher.activity.notice.network.YBT_SendNoticeRequest;
import cn.evrovik.teacher.activity.notice.network.YBT_SendNoticeResult;
import cn.evrovik.teacher.activity.notice.send.model.ISendNoticeInterface;
import cn.evrovik.teacher.activity.notice.send.model.NoticeModel;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask.Status;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendNoticeVoiceActivity extends BaseActivity implements
	OnClickListener, ISendNoticeInterface {

	public RelativeLayout ly_back;
	public ImageButton bt_back;
	public ImageButton bt_logo;
	public TextView tv_title;
	public TextView bt_right;
	public TextView et_groupname;
	public TextView groupname_num_tv;
	private ImageView send_notice_select_user_mark;
	private TextView tv_voice_time;
	public ImageButton bt_voice;
	public ImageButton btn_del;
	/** 添加用户按钮 */
	public LinearLayout bt_adduser;

	private LinearLayout ly_voice_notice_replay;// 点击录制好的语音播放
	public ImageView iv_voice_body;
	private TextView tv_voice_final_time;
	private RelativeLayout ly_rc_popup_replay;// 点击录制好的语音播放
	private LinearLayout ly_rc_popup_bo;
	private LinearLayout ly_playNoice;
	/**
	 * Wall-clock milliseconds at finger down and finger up; their difference becomes VoiceT.
	 */
	private long startVoiceT, endVoiceT;
	/**
	 * Call ids given to the two HTTP requests and matched again in onSuccessResult, onFailResult
	 * and onStartResult to tell which step of the XXT-then-YBT chain answered.
	 */
	public final int SendXXTNotice = 1;
	public final int SendYBTNotice = 2;
	private LinearLayout ly_press;// 长按录音
	/**
	 * Same values, 1 and 2, as the literal cases statusHandler switches on: 1 shows the upload
	 * dialog, 2 closes it and starts the XXT request.
	 */
	public final int beginUpLoadFile = 1;
	public final int endUpLoadFile = 2;

	// -----------语音部分
	public LinearLayout ly_uparea;
	private SoundMeter mSensor;
	private ImageView volume;
	/**
	 * Length of the kept recording in milliseconds. sendNotice divides it by 1000, so 4,800 ms is
	 * sent as 4 seconds, and OverTimeDeal sets it to 60000 when the limit is passed.
	 */
	private long VoiceT;
	/**
	 * Name of the current recording, relative to CommonUtil.getSendNoticeVoicePath(). onDel sets
	 * it to "", and initRightBtnStatus and onRight treat any value of 3 characters or fewer as no
	 * recording.
	 */
	private String voiceName;
	private TextView tv_voice_length_tag;

	private MediaPlayer mMediaPlayer = new MediaPlayer();
	/**
	 * Set by stop(). The release branch of onTouchEvent requires it to be false, so a release
	 * after OverTimeDeal has already stopped the recording is ignored.
	 */
	public boolean bStop = false;
	/**
	 * Recording state: 1 means idle, so a press may start recording; 2 means a recording is
	 * running, so move and release events are handled. onDestroy stops the recorder only when it
	 * is 2.
	 */
	private int flag = 1;
	private Handler mHandler = new Handler();
	private boolean isShosrt = false;
	private TextView tv_status;

	/**
	 * Candidate signatures from the intent; sendFile asks the user to pick one when there are two
	 * or more.
	 */
	public ArrayList<String> names;

	// -----------语音部分

	public int type = 0;

	/**
	 * Recipient count supplied by the caller or by the picker; when nonzero it replaces the count
	 * that initSendDestAddr computes.
	 */
	int selectCount;

	/** 全局存储发送对象目标 */
	ArrayList<PhoneBookGroupBean> phoneGroup;
	/** 校信通部分 */

	public String destUserType;

	public String signName;
	/**
	 * Request code for SendNoticeSelectUserActivity, checked in onActivityResult.
	 */
	public final int request_selectUser = 5;

	/**
	 * Names of the selected recipients joined with separators, built by initSendDestAddr and
	 * passed both to the task and to the YBT request.
	 */
	public String showGroupName = "";

	/**
	 * Message passed in under "dataj". When it is present, initDatas sends its voice file straight
	 * away instead of a new recording.
	 */
	public ChatMessageBean chatMsg;

	/**
	 * Becomes the only file id in the YBT request once the XXT step reports success.
	 */
	public String voiceUrl;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_notice_voicenotice2);
	}

	@Override
	public void bindController() {
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_right = (TextView) findViewById(R.id.btn_right);
		et_groupname = (TextView) findViewById(R.id.et_groupname);

		send_notice_select_user_mark = (ImageView) findViewById(R.id.send_notice_select_user_mark);

		ly_playNoice = (LinearLayout) findViewById(R.id.ly_voice_img_back);

		ly_uparea = (LinearLayout) findViewById(R.id.ly_uparea);
		tv_voice_time = (TextView) findViewById(R.id.voice_time);
		ly_voice_notice_replay = (LinearLayout) findViewById(R.id.voice_notice_replay);

		ly_rc_popup_bo = (LinearLayout) findViewById(R.id.rc_popup_bo);
		ly_rc_popup_replay = (RelativeLayout) findViewById(R.id.rc_popup_replay);

		// -------------语音部分

		volume = (ImageView) findViewById(R.id.volume);
		tv_voice_length_tag = (TextView) findViewById(R.id.voice_length_tag);

		// Inflated once here and reused as the content of each PopupWindow that
		// showErrorPopupWindow creates.
		errorView = LayoutInflater.from(this).inflate(
				R.layout.layout_error_popup_window, null);

		mSensor = new SoundMeter();

		ly_press = (LinearLayout) findViewById(R.id.ly_press);

		bt_right.setVisibility(View.VISIBLE);

		tv_status = (TextView) findViewById(R.id.tv_status);

		// -------------语音部分
		btn_del = (ImageButton) findViewById(R.id.btn_del);
		// The delete button starts hidden; onTouchEvent checks its release area only while it is
		// shown.
		btn_del.setVisibility(View.GONE);
		iv_voice_body = (ImageView) findViewById(R.id.iv_voice_body);
		tv_voice_final_time = (TextView) findViewById(R.id.voice_length);

		bt_adduser = (LinearLayout) findViewById(R.id.send_notice_select_user_layout);
		groupname_num_tv = (TextView) findViewById(R.id.et_groupname_num_tv);

	}

	// -------------语音部分

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		bt_adduser.setOnClickListener(this);
		// This listener steps in only when permissions are missing. Otherwise the touch goes on to
		// normal handling, and recording is driven by the activity's onTouchEvent.
		ly_press.setOnTouchListener(btnaudiopressotcl);
		ly_playNoice.setOnClickListener(this);
		btn_del.setOnClickListener(this);

	}

	@Override
	public void initDatas() {
		tv_title.setText("语音公告");
		// 获取通讯录选择的数据信息
		Intent intent = getIntent();
		// May be null when the screen opens without a selection; initSendDestAddr runs only when
		// it is present, because it iterates the list.
		phoneGroup = (ArrayList<PhoneBookGroupBean>) intent
				.getSerializableExtra("data");
		names = intent.getStringArrayListExtra("names");
		chatMsg = (ChatMessageBean) intent.getSerializableExtra("dataj");

		selectCount = intent.getIntExtra("selectCount", 0);

		if (phoneGroup != null) {
			initSendDestAddr();
		}

		// sendNotice hands tasks to NoticeModel, so the service is started here unless it is
		// already running.
		if (!SysUtils.isServiceRunning(getApplication(),
				NoticeModel.class.getName())) {
			YBTLog.d(logTag, "启动公告发送服务");
			Intent service = new Intent(this, NoticeModel.class);
			startService(service);// 要开启的service
		}

		if (chatMsg != null) {
			// A forwarded message is sent at once; when there are several names, the signature
			// dialog appears first.
			initChatmsg();
		}
		// No recording exists yet, so this leaves the send button disabled.
		initRightBtnStatus();

	}

	public void initChatmsg() {
		sendFile();
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_logo:
			onBack();
			break;

		case R.id.btn_right:
			onRight();
			break;
		case R.id.send_notice_select_user_layout:
			onAddGroup();
			break;
		case R.id.ly_voice_img_back:
			onPlay();
			break;
		case R.id.btn_del:
			onDel();
			break;

		}

	}

	private View errorView;
	private PopupWindow errorWindow;

	/** 错误弹出框 */
	private void showErrorPopupWindow() {
		if (errorWindow != null && errorWindow.isShowing()) {
			errorWindow.dismiss();
			errorWindow = null;
		}
		// The marker shows the error icon while the popup is up; hideErrorPopupWindow puts
		// add_person back.
		send_notice_select_user_mark
				.setImageResource(R.drawable.ic_add_error_icon);
		errorWindow = new PopupWindow(errorView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		errorWindow.setFocusable(false);
		errorWindow.setBackgroundDrawable(new BitmapDrawable());
		errorWindow.showAsDropDown(send_notice_select_user_mark, 0, 0);
	}

	/** 隐藏弹窗 */
	private void hideErrorPopupWindow() {
		// Restores the icon only when a popup is actually showing; the reference is kept and
		// replaced on the next show.
		if (errorWindow != null && errorWindow.isShowing()) {
			errorWindow.dismiss();
			send_notice_select_user_mark
					.setImageResource(R.drawable.add_person);
		}
	}

	/**
	 * 删除录制的语言
	 */
	public void onDel() {

		// Returns the recording area to its idle look, stops the playback animation and any
		// playback, and clears voiceName, which disables sending.
		ly_uparea
				.setBackgroundColor(getResources().getColor(
						R.color.voice_notice_backup_normal));

		ly_press.setBackgroundResource(R.drawable.voice_button);

		tv_status.setText("按住录音");
		ly_rc_popup_replay.setVisibility(View.GONE);
		tv_voice_time.setText(" ");
		showanimHandler.sendEmptyMessage(2);
		stopplay();
		voiceName = "";

	}

	/**
	 * 试听语音
	 */
	public void onPlay() {
		YBTLog.d(logTag, "发送语音路径是："+CommonUtil.getSendNoticeVoicePath()+voiceName);
		try {

			// Tapping while the clip plays stops it; otherwise playback restarts from the
			// beginning of the file.
			if (mMediaPlayer.isPlaying()) {
				stopplay();
			} else {
				// reset puts the player back to idle, so setDataSource can be called again after
				// an earlier play or stop.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(
						CommonUtil.getSendNoticeVoicePath() + voiceName);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				// When the clip finishes by itself, the animation is switched back to the still
				// icon.
				mMediaPlayer
						.setOnCompletionListener(new OnCompletionListener() {

							@SuppressLint("SdCardPath")
							public void onCompletion(MediaPlayer mp) {

								showanimHandler.sendEmptyMessage(2);

							}

						});

				showanimHandler.sendEmptyMessage(1);

			}
		} catch (Exception e) {
			// A missing file or empty name fails in setDataSource or prepare and is only printed;
			// the start-animation message is skipped because it comes after.
			e.printStackTrace();
		}
	}

	/**
	 * 停止播放
	 */
	public void stopplay() {
		try {
			// StopAnim is sent only when something was playing.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				showanimHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回
	 */
	public void onBack() {
		Intent intent = new Intent();
		// Hands the current selection and count back to the caller under result code 1, so changes
		// made here are not lost.
		if (phoneGroup != null) {
			intent.putExtra("data", phoneGroup);
		}
		intent.putExtra("selectcount", selectCount);
		setResult(1, intent);
		this.finish();
	}

	public AnimationDrawable ad = null;
	public final int ShowAnim = 1;
	public final int StopAnim = 2;

	public String logTag = "voice_notice";

	public void sendFile() {
		// A null list is treated as empty, which takes the default-signature path.
		if (names == null) {
			names = new ArrayList<String>();
		}
		// For example, two names give a two-item chooser, and the send happens in the click
		// callback.
		if (names.size() > 1) {
			String[] infosArray = new String[names.size()];
			Map<String, Object> items = new HashMap<String, Object>();
			for (int i = 0; i < names.size(); i++) {
				infosArray[i] = names.get(i);
			}
			new AlertDialog.Builder(SendNoticeVoiceActivity.this)
					.setTitle("请选择署名")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setItems(infosArray, new DialogInterface.OnClickListener() {
						// Only picking an item sends; cancelling the dialog sends nothing and
						// leaves signName unchanged.
						public void onClick(DialogInterface dialog, int which) {
							if (!isFinishing()) {
								dialog.dismiss();
							}
							signName = names.get(which);
							sendNotice();
						}
					}).setCancelable(true).show();
		} else {
			// With no names the signature is "老师"; with exactly one name, that name is used
			// without asking.
			signName = "老师";
			if (names.size() > 0) {
				signName = names.get(0);
			}
			sendNotice();
		}
	}

	/**
	 * 点击发送录制的语音公告
	 */
	public void onRight() {
		hideErrorPopupWindow();
		YBTLog.d(logTag, "发语音公告 onRight");
		// Recipients are checked before the recording, so with neither present, the user sees the
		// recipient error first.
		if (phoneGroup == null || phoneGroup.size() <= 0) {
			showErrorPopupWindow();
		} else {
			if (voiceName != null && voiceName.length() > 3) {
				showSendVoiceNoticeDialog();
			} else {
				alertFailText("请先录音");
			}
		}

	}

	/**
	 * 正式去发送语音公告
	 */
	public void sendNotice() {

		// The task is filled from activity state: signature, recipient summary and groups, the
		// voice file to upload and its length in seconds.
		NoticeTask task = new NoticeTask();
		task.setCtx(this);
		task.setFrom(this);
		task.setSingName(signName);
		task.setShowGroupName(showGroupName);
		task.setMsgSrcType(3);
		// The forwarded message supplies its own file and duration; otherwise the new recording's
		// path and VoiceT in whole seconds are used.
		if (chatMsg != null) {
			int time = Integer.parseInt(chatMsg.getVoicetime());
			task.addNeedUpList(chatMsg.getContent());
			task.setVoiceLength(time);
		} else {
			task.setVoiceLength(VoiceT / 1000);
			task.addNeedUpList(
					CommonUtil.getSendNoticeVoicePath() + voiceName);
		}
		// type comes from initSendDestAddr: 2 when only fully selected groups were chosen, 1 when
		// any group was partly selected, and 0 if that method never ran.
		task.type = type;
		task.setPhoneBook(phoneGroup);

		// 设置按钮不可再点击
		bt_right.setClickable(false);

		// 交给消息发送队列
		NoticeModel.newTask(task);

	}

	/**
	 * 跳转到选择联系人界面
	 */
	public void onAddGroup() {
		Intent intent = new Intent(this, SendNoticeSelectUserActivity.class);
		intent.putExtra(
				"status",
				(phoneGroup != null && phoneGroup.size() > 0) ? SendNoticeSelectUserActivity.STATUS_ADD
						: SendNoticeSelectUserActivity.STATUS_NORMAL);
		intent.putExtra("data", phoneGroup);
		startActivityForResult(intent, request_selectUser);

	}

	/** 初始化发送目标* */
	public void initSendDestAddr() {
		// 选择接收人的群组类型组成发送对象字符串 选择的人数 显示在底部
		int number = 0;// 选中人数
		// Starts as an announcement (2) and drops to a message (1) as soon as any group is partly
		// selected.
		type = 2;
		if (phoneGroup != null) {
			showGroupName = "";
		}
		for (PhoneBookGroupBean group : phoneGroup) {

			// A fully selected group counts all its members and adds only the group's unit name to
			// the summary.
			if (group.selectFlag == 1) {
				// 完全选中状态
				number += group.getMember_count();// 完全选中，选中用户则为所有的班级用户数目

				showGroupName += group.getunitName();
				showGroupName += "，";// 把所有显示的组合起来
				continue;
			}
			// 部分选中，逐个统计选中的用户
			if (group.selectFlag == 2) {
				type = 1;
				for (PhoneBookItemBean item : group.getMember_list_js()) {

					// 选中的用户计入人数并显示在底部
					if ((group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT || item.getLxrOrder() == 1)
							&& item.selectFlag == 1) {
						number++;

						YBTLog.d("ybt", item.toString());

						// Members with teacheFlag 2 are listed by student name, all others by
						// name.
						if (item.getTeacheFlag() == 2)// 学生
						{
							showGroupName += item.getStudentName();
						} else {
							showGroupName += item.getName();

						}
						showGroupName += "，";// 把所有显示的组合起来
					}

				}
			}

		}
		// Example: one full group of 30 plus two picked members gives 32, but a nonzero
		// selectCount such as 40 is shown instead.
		if (selectCount != 0) {
			number = selectCount;
		}

		// When no name was appended the string stays empty and is shown as it is.
		if (showGroupName.length() > 0) {
			String lastChar = showGroupName.substring(showGroupName.length() - 1,
					showGroupName.length());
			if (",".equals(lastChar)) {
				showGroupName = showGroupName.substring(0,
						showGroupName.length() - 1);
			}
		}

		et_groupname.setText(showGroupName);
		// Drops the final character, which is the separator appended after the last name whenever
		// at least one name was added.
		if (showGroupName.length() > 0) {
			showGroupName = showGroupName.substring(0, showGroupName.length() - 1);
		}
		et_groupname.setText(showGroupName);
		// The title reflects type, so any partial selection turns the screen into a voice message
		// rather than an announcement.
		if (type == 2) {
			tv_title.setText("发语音公告");
		} else {
			tv_title.setText("发语音留言");
		}
		groupname_num_tv.setText(String.valueOf(number));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the picker replaces the groups; a missing data intent leaves
		// everything as it was.
		if (requestCode == request_selectUser && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			phoneGroup = (ArrayList<PhoneBookGroupBean>) data
					.getSerializableExtra("data");
			// A zero count from the picker keeps the earlier selectCount.
			if (data.getIntExtra("selectcount", 0) != 0) {
				selectCount = data.getIntExtra("selectcount", 0);
			}

			if (phoneGroup != null) {
				initSendDestAddr();

			}

		}
		// Runs for every returned request, including the permission screen, so the send button
		// matches the current recording.
		initRightBtnStatus();
		super.onActivityResult(requestCode, resultCode, data);

	}

	// -------------------------录音部分

	@SuppressLint("InlinedApi")
	private View.OnTouchListener btnaudiopressotcl = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// Runtime checks apply from Android M; older versions fall through and never block the
			// touch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				String[] PERMISSIONS = {
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.RECORD_AUDIO };
				// 缺少权限时, 进入权限配置页面
				if (new PermissionsChecker(SendNoticeVoiceActivity.this)
						.lacksPermissions(PERMISSIONS)) {
					// Only the press launches the permission screen, but every event is consumed,
					// so no recording can start while permissions are missing.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						PermissionsActivity.startActivityForResult(
								SendNoticeVoiceActivity.this, PermissionsChecker.PERMISSION_REQUEST_CODE_1,
								PERMISSIONS);

					}
					return true;
				}
			}
			return false;
		}
	};

	private void start(String name) {
		YBTLog.d(logTag, "开始录音，名字："+name);
		ly_voice_notice_replay.setVisibility(View.GONE);
		// 初始化录音参数和开始录音
		mSensor.start(name, 1);
		// The first poll runs 100 ms after recording starts; each poll then schedules the next.
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		YBTLog.d(logTag, "开始mPollTask");
	}

	private void stop() {
		// Both callbacks are removed before the meter stops, so no further poll reads the
		// amplitude of a stopped recorder.
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		YBTLog.d(logTag, "移除mPollTask");
		mSensor.stop();

		bStop = true;
		volume.setImageResource(R.drawable.n_amp1);

	}

	/**
	 * 录音时间
	 */
	private void updateTime() {
		long nowVoiceT = System.currentTimeMillis();
		// Example: 42,700 ms elapsed gives 42, shown as "00:42" on both the live and the final
		// length labels.
		int time = (int) ((nowVoiceT - startVoiceT) / 1000);
		// Once time is past the limit, OverTimeDeal does the stopping and leaves the labels as
		// they are.
		if (time >= 0 && !OverTimeDeal(time)) {
			int minute = time / 60;
			int second = time % 60;
			String tmp = String.format("%02d:%02d", minute, second);
			tv_voice_time.setText(tmp);
			tv_voice_final_time.setText(tmp);
		}
	}

	public void ShowVoice(int time, String voiceName) {

		YBTLog.d(logTag, "ShowVoice:" + voiceName);

		ly_voice_notice_replay.setVisibility(View.VISIBLE);
	}

	private static final int POLL_INTERVAL = 100;

	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};
	public int overtime = 60;// 最多录制时长，单位秒

	/**
	 * Called on each poll. It returns true and finishes the recording only when elapsed whole
	 * seconds exceed overtime; for example, 61 seconds ends the recording and shows the replay
	 * view.
	 */
	public boolean OverTimeDeal(int time) {
		boolean over = false;
		if (time > overtime) {
			VoiceT = 60000;
			String msg = String.format("最多录音不能超过%d秒", overtime);
			YBTLog.d(logTag, msg);
			alertFailText(msg);
			over = true;
			ly_rc_popup_replay.setVisibility(View.VISIBLE);
			ly_uparea
					.setBackgroundColor(getResources().getColor(
							R.color.voice_notice_backup_normal));

			stopHandler.sendEmptyMessage(0);
			tv_status.setText("按住重新录制");
			tv_voice_time.setText(" ");
			// The length bar grows two spaces per second, capped at 30 seconds, which is 60
			// spaces.
			if (time > 30) {
				time = 30;
			}
			String tmp = "";
			for (int i = 0; i < time; i++) {
				tmp += "  ";
			}
			tv_voice_length_tag.setText(tmp);
			ly_rc_popup_bo.setVisibility(View.GONE);
			ly_press.setBackgroundResource(R.drawable.voice_button);
			// 显示语音试听界面前必须将press界面设置为初始状态

			if (time <= 1) {
				alertFailText("时间太短了");
				onDel();
			}

			else {
				YBTLog.d(logTag, "显示试听界面");
				ShowVoice(time, voiceName);
			}
			// Returning to idle lets the next press start a new recording.
			flag = 1;
			stop();
		}

		return over;
	}

	private Runnable mPollTask = new Runnable() {
		public void run() {

			// The amplitude is read before the time check, so the volume image updates on the same
			// 100 ms tick as the timer.
			double amp = mSensor.getAmplitude();
			updateTime();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, 100);

		}
	};

	/**
	 * 根据音量更改音量的图片
	 */
	private void updateDisplay(double signalEMA) {

		// The amplitude is truncated to an int: 3.8 selects n_amp3, 0 and 1 select n_amp1, and 10
		// or more (and any negative value) selects n_amp10.
		switch ((int) signalEMA) {
		case 0:
		case 1:
			volume.setImageResource(R.drawable.n_amp1);
			break;
		case 2:
			volume.setImageResource(R.drawable.n_amp2);
			break;
		case 3:
			volume.setImageResource(R.drawable.n_amp3);
			break;
		case 4:
			volume.setImageResource(R.drawable.n_amp4);
			break;
		case 5:
			volume.setImageResource(R.drawable.n_amp5);
			break;
		case 6:
			volume.setImageResource(R.drawable.n_amp6);
			break;
		case 7:
			volume.setImageResource(R.drawable.n_amp7);
			break;
		case 8:
			volume.setImageResource(R.drawable.n_amp8);
			break;
		case 9:
			volume.setImageResource(R.drawable.n_amp9);
			break;
		case 10:
		case 11:
			volume.setImageResource(R.drawable.n_amp10);
			break;
		default:
			volume.setImageResource(R.drawable.n_amp10);
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 开始录音
		int[] location = new int[2];
		// Window coordinates of the press area and of the delete button, compared below with the
		// event's coordinates.
		ly_press.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
		int btn_rc_Y = location[1];
		int btn_rc_X = location[0];
		int[] del_location = new int[2];
		btn_del.getLocationInWindow(del_location);
		int del_Y = del_location[1];
		int del_x = del_location[0];

		if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
			// Recording is refused without external storage, because the file is written under the
			// send-notice voice path.
			if (!Environment.getExternalStorageDirectory().exists()) {
				alertFailText("No SDCard");
				return false;
			}
			System.out.println("2");
			// A press counts only when it is below and to the right of the press area's top-left
			// corner.
			if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {// 判断手势按下的位置是否是语音录制按钮的范围内
				System.out.println("3");
				YBTLog.d(logTag, "手指按下");
				bStop = false;

				ly_rc_popup_replay.setVisibility(View.GONE);
				ly_uparea
						.setBackgroundColor(getResources().getColor(
								R.color.voice_notice_backup));

				ly_press.setBackgroundResource(R.drawable.voice_button_press);
				ly_rc_popup_bo.setVisibility(View.VISIBLE);
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if (isShosrt) {
							return;
						}

					}
				}, 300);
				startVoiceT = System.currentTimeMillis();
				// The file name is the start time in milliseconds plus ".amr", which is well over
				// 3 characters, so the send button is enabled once it is set.
				voiceName = startVoiceT + ".amr";
				start(voiceName);
				tv_status.setText("录制中,手指上滑取消");
				flag = 2;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && flag == 2) {// 手指移动的处理
			if (event.getY() < btn_rc_Y) {// 手势从内边往外边动
				YBTLog.d(logTag, "out");
			}

		}

		// 松开手势时执行录制完成
		else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2
				&& !bStop) {
			System.out.println("4");
			// A release inside a box at the delete button's corner, sized like the press area,
			// hides the press area and throws the recording away.
			if (btn_del.isShown() && event.getY() >= del_Y
					&& event.getY() <= del_Y + ly_press.getHeight()
					&& event.getX() >= del_x
					&& event.getX() <= del_x + ly_press.getWidth()) {
				ly_press.setVisibility(View.GONE);
				YBTLog.d(logTag, "next stop");

				stop();
				flag = 1;
				File file = new File(
						CommonUtil.getSendNoticeVoicePath() + voiceName);
				if (file.exists()) {
					file.delete();
				}
			} else if (event.getY() < btn_rc_Y) {// 手势按下的位置不在语音录制按钮的范围内
				YBTLog.d("ybt", "手势按下的位置不在语音录制按钮的范围内");
				stop();
				onDel();
				ly_rc_popup_bo.setVisibility(View.GONE);
				File file = new File(
						CommonUtil.getSendNoticeVoicePath() + voiceName);
				if (file.exists()) {
					file.delete();
				}
				flag = 1;
				tv_status.setText("按住录音");
			} else {// 录音完成
				// Any other release keeps the recording and shows the replay view.
				ly_rc_popup_replay.setVisibility(View.VISIBLE);
				ly_uparea
						.setBackgroundColor(getResources().getColor(
								R.color.voice_notice_backup_normal));
				YBTLog.d(logTag, "手指松开");

				stop();
				tv_status.setText("按住重新录制");
				tv_voice_time.setText(" ");
				endVoiceT = System.currentTimeMillis();
				// Example: a release 5,300 ms after the press gives VoiceT 5300 and time 5, so the
				// bar has 10 spaces and the replay view appears.
				VoiceT = (endVoiceT - startVoiceT);
				flag = 1;
				int time = (int) (VoiceT / 1000);
				if (time > 30) {
					time = 30;
				}
				String tmp = "";
				for (int i = 0; i < time; i++) {
					tmp += "  ";
				}
				tv_voice_length_tag.setText(tmp);
				ly_rc_popup_bo.setVisibility(View.GONE);
				ly_press.setBackgroundResource(R.drawable.voice_button);
				// A recording of 1 second or less, such as 1,900 ms, is rejected and cleared
				// through onDel.
				if (time <= 1) {
					alertFailText("时间太短了");
					onDel();
				} else {
					ShowVoice(time, voiceName);
				}
			}
		}
		// Runs after every touch, so the send button follows whether a recording is kept.
		initRightBtnStatus();
		return super.onTouchEvent(event);
	}

	public void SendXXTNotice() {

		String s;
		// type 0 selects the announcement message type; any other value selects the message type.
		if (this.type == 0) {
			s = XXT_SendNoticeRequest.MsgType_GG;
		} else {
			s = XXT_SendNoticeRequest.MsgType_LY;
		}

		XXT_SendNoticeRequest request = new XXT_SendNoticeRequest(
				SendXXTNotice, null, null, null, "您有一条语音公告", destUserType,
				s, phoneGroup, signName);
		SendRequets(request, "post", false);

	}

	/**
	 * Second step of the HTTP chain: it carries the msgId returned by the XXT step, the user's
	 * Web_id, the signature, the file ids and the recipient summary.
	 */
	public void sendYBTNotice(XXT_SendNoticeResult result, List<String> fileIds) {
		int i;
		if (this.type == 0) {
			i = YBT_SendNoticeRequest.type_gg;
		} else {
			i = YBT_SendNoticeRequest.type_ly;
		}
		YBT_SendNoticeRequest ybtrequest = new YBT_SendNoticeRequest(
				SendYBTNotice, phoneGroup, UserMethod.getLoginUser().Web_id,
				result.datas.msgId, i, 0, "", signName, fileIds, showGroupName);

		SendRequets(ybtrequest, "post", false);

	}

	public void onSendMsgOk() {
		// The success text shows at once, and the activity finishes 2 seconds later.
		okHandler.sendEmptyMessage(1);

		okHandler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == SendXXTNotice) {
			XXT_SendNoticeResult re = (XXT_SendNoticeResult) result;
			// Any _rc other than "success" re-enables sending and shows the server's alert,
			// without going on to the YBT step.
			if (!re.datas._rc.equals("success")) {
				bt_right.setClickable(true);
				alertFailText(re.datas.alertMessage);

			} else {
				// 拼装成list上传
				List<String> fileIds = new ArrayList<String>();
				fileIds.add(voiceUrl);
				sendYBTNotice(re, fileIds);
			}

		} else if (result.getCallid() == SendYBTNotice) {
			YBT_SendNoticeResult re = (YBT_SendNoticeResult) result;
			// Only resultCode 1 counts as success; anything else re-enables sending and shows
			// resultMsg.
			if (re.datas.resultCode != 1) {
				bt_right.setClickable(true);
				alertFailText(re.datas.resultMsg);
			} else {
				onSendMsgOk();
			}
		}
		super.onSuccessResult(result);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if (result.getCallid() == SendXXTNotice) {
			bt_right.setClickable(true);
			alertFailText("XXT发送失败");

		} else if (result.getCallid() == SendYBTNotice) {
			bt_right.setClickable(true);
			alertFailText("YBT发送失败");
		}
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		if (callid == SendXXTNotice) {
			showLoadDialog("发送XXT公告中...");
			YBTLog.d("ybt", "发送XXT公告中..");
		} else if (callid == SendYBTNotice) // 发送出来两种进度框
		{
			showLoadDialog("发送YBT公告中...");
		}
		bt_right.setClickable(true);
		super.onStartResult(callid, tag);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		DismissLoadDialog();
		super.onStopResult(callid, tag);
	}

	/**
	 * Holds the activity through a WeakReference, so queued messages do not keep it alive. Message
	 * 0 shows a loading dialog with msg.obj's text, 1 closes it, and 2 shows an error.
	 */
	static class UIHandle extends Handler {
		WeakReference<SendNoticeVoiceActivity> mActivity;

		public UIHandle(SendNoticeVoiceActivity activity) {
			mActivity = new WeakReference<SendNoticeVoiceActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SendNoticeVoiceActivity ac = mActivity.get();
			switch (msg.what) {
			case 0:
				ac.showLoadDialog(msg.obj.toString());
				break;
			case 1:
				ac.DismissLoadDialog();
				break;
			case 2:
				String errMsg = msg.obj.toString();
				// An empty error text is replaced by "未知错误".
				if (errMsg == null || errMsg.length() <= 0) {
					errMsg = "未知错误";
				}
				ac.alertFailText(errMsg);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	}

	public UIHandle uihandle = new UIHandle(this);

	// 任务状态改变 解析
	@Override
	public void onTaskStatusChanged(NoticeTask task) {
		// Progress from the queued task is posted through uihandle, so the dialog work runs on the
		// handler's thread.
		if (task.getTaskStatus() == Status.DOING) {
			Message msg = uihandle.obtainMessage(0);
			msg.obj = "公告发送中";
			uihandle.sendMessage(msg);

		} else if (task.getTaskStatus() == Status.FAIL) {

			// A failure is reported only once task.repeat is zero or below; earlier failures show
			// nothing and keep the button disabled.
			if (task.repeat <= 0) {
				bt_right.setClickable(true);
				Message msg = uihandle.obtainMessage(1);
				uihandle.sendMessage(msg);

				msg = uihandle.obtainMessage(2);
				msg.obj = task.getErrorMsg();
				uihandle.sendMessage(msg);
			}

		} else if (task.getTaskStatus() == Status.SUCCESS) {

			// On success the loading dialog closes, then the success text shows and the screen
			// finishes after 2 seconds.
			Message msg = uihandle.obtainMessage(1);
			uihandle.sendMessage(msg);
			onSendMsgOk();

		} else if (task.getTaskStatus() == Status.UPLOADSUCCESS) {

		}
	}


	public Handler stopHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				stop();
				break;	

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * ShowAnim swaps in the voice_open drawable and starts it as an AnimationDrawable. StopAnim
	 * stops it and restores the still icon, but only after an animation has been started at least
	 * once.
	 */
	public Handler showanimHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ShowAnim:
				iv_voice_body.setImageResource(R.drawable.voice_open);
				ad = (AnimationDrawable) iv_voice_body.getDrawable();
				ad.start();

				break;
			case StopAnim:
				if (ad != null) {
					ad.stop();
					iv_voice_body
							.setImageResource(R.drawable.icon_notice_voice);
				}

				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 有录音时右边按钮可用，否则不可用
	 */
	private void initRightBtnStatus() {
		// The generated names are much longer than 3 characters, so this length test separates a
		// kept recording from the "" that onDel sets.
		if (voiceName != null && voiceName.length() > 3) {
			bt_right.setEnabled(true);
		} else {
			bt_right.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops playback and any recording so neither outlives the screen.
		stopplay();
		if (flag == 2) {
			stop();
		}
		// Releases the player after stopping it; the player cannot be used after this.
		mMediaPlayer.release();
		super.onDestroy();

	}

	/**
	 * Overrides dispatchMessage, so the switch runs before the default dispatch. Message 2 closes
	 * the upload dialog and starts the XXT request.
	 */
	public Handler statusHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showLoadDialog("上传公告中");
				break;
			case 2:
				DismissLoadDialog();
				SendXXTNotice();
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		}

	};

	/**
	 * Message 1 shows the success text and message 0 finishes the activity; onSendMsgOk sends 0
	 * with a 2-second delay.
	 */
	public Handler okHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				SendNoticeVoiceActivity.this.finish();
				break;
			case 1:
				alertSucccessText("语音公告发送成功");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	private void showSendVoiceNoticeDialog() {

		final NewNormalDialog dialog = new NewNormalDialog(SendNoticeVoiceActivity.this,
				R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);

		final WindowManager mWindowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The dialog window uses this activity's WindowManager and can be dismissed by touching
		// outside it.
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定要发送语音公告吗?");
		dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					// 关闭dialog
					if (!isFinishing()) {
						dialog.dismiss();
					}
					break;

				// Confirm starts the signature choice and the send, then closes the dialog; cancel
				// only closes it.
				case R.id.widget_normal_dialog_new_confirm_layout:

					sendFile();
					dialog.dismiss();

					break;
				}

			}
		});

	}

}
