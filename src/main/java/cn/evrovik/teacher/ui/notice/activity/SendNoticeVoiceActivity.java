/*
 * Records a voice notice while the user holds a press area, lets them play it back or delete it,
 * and hands the recording to a background service for sending. onTouchEvent drives recording: a
 * press starts SoundMeter and a 100 ms poll that updates the volume image and timer, and a release
 * either discards the file or shows the replay area. Sending goes from onRight through a
 * confirmation dialog to sendFile, which picks a signature, and then to sendNotice, which builds a
 * NoticeTask for NoticeModel. The service reports progress through onTaskStatusChanged, which
 * posts UI work to UIHandle. Recipients come in as a SchoolUnit list from the intent or from the
 * user picker.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.bean.SoundMeter;
import cn.evrovik.teacher.ui.notice.bean.NoticeTask;
import cn.evrovik.teacher.ui.notice.interfaces.ISendNoticeInterface;
import cn.evrovik.teacher.ui.notice.network.YBT_SendNoticeResult;
import cn.evrovik.teacher.ui.notice.service.NoticeModel;
import cn.evrovik.teacher.ui.phonebook.activity.NoticeChooseUserActivity;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ISendNoticeInterface so the notice service can report task progress back to this
 * screen. Taps on the header, send, delete, playback and recipient areas are routed through
 * onClick.
 */
public class SendNoticeVoiceActivity extends BaseActivity implements
		View.OnClickListener,ISendNoticeInterface{
	/**
	 * 返回区域
	 */
	public RelativeLayout ly_back;
	/**
	 * 返回按钮
	 */
	public ImageButton bt_back,bt_logo;
	public ImageButton bt_voice;
	/**
	 * 标题
	 */
	public TextView tv_title;
	/**
	 * 发送按钮
	 */
	public TextView bt_right;
	/**
	 * 选择用户按钮
	 */
	public LinearLayout bt_adduser;
	/**
	 * 组名
	 */
	public TextView et_groupname;
	/**
	 * 想选择用户列表中的点击小红点
	 **/
	private ImageView send_notice_select_user_mark;
	/**
	 * 判断有无选中用户的popupWindow错误提示
	 */
	private PopupWindow errorWindow;
	/**
	 * 判断有无选中用户的popupWindow错误提示view
	 */
	private View errorView;
	/**
	 * 点击播放音频按钮，背景切换区域
	 */
	private LinearLayout ly_playNoice;
	/**
	 * 音频播放按钮
	 */
	public ImageView iv_voice_body;
	/**
	 * 音频播放时间文本框
	 */
	private TextView tv_voice_final_time;
	/**
	 * 录音时背景变化区域
	 */
	public LinearLayout ly_uparea;
	/**
	 * 选中组名数量
	 */
	public TextView groupname_num_tv;
	/**
	 * 删除录音按钮
	 */
	public ImageButton btn_del;
	/**
	 * 时间
	 */
	private TextView tv_voice_time;
	/**
	 * 试听区域
	 */
	private LinearLayout ly_voice_notice_replay;
	/**
	 * 音量显示区域
	 */
	private LinearLayout ly_rc_popup_bo;
	/**
	 * 录音完成提示区域
	 */
	private RelativeLayout ly_rc_popup_replay;
	/**
	 * 音量图片
	 */
	private ImageView volume;
	/**
	 * 录音时间刻度尺
	 */
	private TextView tv_voice_length_tag;
	/**
	 * 按下录音区域
	 */
	private LinearLayout ly_press;
	/**
	 * 底部的文本提示
	 */
	private TextView tv_status;
	/**
	 * 录音器
	 */
	private SoundMeter mSensor;
	/**
	 * 机构id
	 */
	String orgId;
	/**
	 * Recipient tree from the caller or the picker. A unit counts as chosen when its isMark is 1.
	 * For non-notice types, single students or teachers can be marked instead.
	 */
	ArrayList<SchoolUnit> units;
	/**
	 * 选中组名数量
	 */
	int selectCount;
	/**
	 * 可选署名列表
	 */
	public ArrayList<String> names;
	/**
	 * 署名
	 */
	public String signName;
	/**
	 * 发送公告请求编号
	 */
	public final int SendYBTNotice = 2;
	public final int beginUpLoadFile = 1;
	public final int endUpLoadFile = 2;
	public String destUserType;
	/**
	 * 选择用户请求码
	 */
	public final int request_selectUser = 5;
	/**
	 * 录音文件名
	 */
	private String voiceName;
	public String voiceUrl;
	/**
	 * 本地聊天消息体
	 */
	public ChatMessageBean chatMsg;
	/**
	 * 消息类型
	 */
	public int type = 2;
	/**
	 * 分组列表
	 */
	public String showGroupName = "";
	public String logTag = "voice_notice";
	/**
	 * 开始、结束录音时间
	 */
	private long startVoiceT, endVoiceT;
	/**
	 * One player is reused for every preview: onPlay resets it before loading a source, and
	 * onDestroy releases it.
	 */
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	/**
	 * 录音是否已停止
	 */
	public boolean bStop = false;
	/**
	 * Recording state: 1 means idle and ready for a press, 2 means a press has started recording.
	 * onTouchEvent acts on DOWN only when this is 1, and on MOVE or UP only when it is 2.
	 */
	private int flag = 1;
	/**
	 * Created with the activity, so the polling task it runs can update views directly.
	 */
	private Handler mHandler = new Handler();
	/**
	 * 录制时间
	 */
	private long VoiceT;
	private boolean isShosrt = false;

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
		send_notice_select_user_mark=(ImageView)findViewById(R.id.send_notice_select_user_mark);
		ly_playNoice = (LinearLayout) findViewById(R.id.ly_voice_img_back);
		ly_uparea = (LinearLayout) findViewById(R.id.ly_uparea);
		tv_voice_time = (TextView) findViewById(R.id.voice_time);
		ly_voice_notice_replay = (LinearLayout) findViewById(R.id.voice_notice_replay);
		ly_rc_popup_bo = (LinearLayout) findViewById(R.id.rc_popup_bo);
		ly_rc_popup_replay = (RelativeLayout) findViewById(R.id.rc_popup_replay);
		volume = (ImageView) findViewById(R.id.volume);
		tv_voice_length_tag = (TextView) findViewById(R.id.voice_length_tag);
		errorView= LayoutInflater.from(this).inflate(R.layout.layout_error_popup_window, null);
		mSensor = new SoundMeter();
		ly_press = (LinearLayout) findViewById(R.id.ly_press);
		// The send button is always visible, but initRightBtnStatus decides whether it is enabled.
		bt_right.setVisibility(View.VISIBLE);
		tv_status = (TextView) findViewById(R.id.tv_status);
		btn_del = (ImageButton) findViewById(R.id.btn_del);
		// Starts hidden, and the drop-on-delete branch of ACTION_UP applies only while it is
		// shown.
		btn_del.setVisibility(View.GONE);
		iv_voice_body=(ImageView) findViewById(R.id.iv_voice_body);
		tv_voice_final_time=(TextView) findViewById(R.id.voice_length);
		bt_adduser=(LinearLayout) findViewById(R.id.send_notice_select_user_layout);
		groupname_num_tv=(TextView) findViewById(R.id.et_groupname_num_tv);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		bt_adduser.setOnClickListener(this);
		ly_playNoice.setOnClickListener(this);
		btn_del.setOnClickListener(this);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void initDatas() {
		tv_title.setText("语音公告");
		Intent intent = getIntent();
		units = (ArrayList<SchoolUnit>) intent.getSerializableExtra("data");
		orgId = intent.getStringExtra("orgId");
		names = intent.getStringArrayListExtra("names");
		chatMsg = (ChatMessageBean) intent.getSerializableExtra("dataj");
		selectCount = intent.getIntExtra("selectCount", 0);
		// Defaults to 2, which picks the notice title and unit-only counting in initSendDestAddr.
		type = intent.getIntExtra("msgType", 2);
		if (units != null) {
			initSendDestAddr();
		}
		// sendNotice hands its task to NoticeModel, so the service is started here if it is not
		// already running.
		if (!(SysUtils.isServiceRunning(getApplication(), NoticeModel.class.getName()))) {
			YBTLog.d(logTag,"启动公告发送服务");
			startService(new Intent(SendNoticeVoiceActivity.this, NoticeModel.class));
		}
		// A forwarded chat message is sent at once without recording, using its content as the
		// file and its voicetime as the length.
		if (chatMsg!=null) {
			initChatmsg();
		}
		initRightBtnStatus();
	}
	public void initChatmsg() {
		sendFile();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_area:
			case R.id.btn_back:
			case R.id.btn_logo:
				//返回按钮
				onBack();
				break;
			case R.id.btn_right:
				//发送按钮
				onRight();
				break;
			case R.id.btn_del:
				//删除录音
				onDel();
				break;
			case R.id.ly_voice_img_back:
				//播放录音
				onPlay();
				break;
			case R.id.send_notice_select_user_layout:
				//添加群组
				onAddGroup();
				break;
			default:
				break;
		}
	}

	/**
	 * 显示出错提示的popupWindow
	 */
	private void showErrorPopupWindow() {
		// Any earlier popup is dismissed first, so at most one error popup is on screen.
		if (errorWindow != null && errorWindow.isShowing()) {
			errorWindow.dismiss();
			errorWindow=null;
		}
		send_notice_select_user_mark.setImageResource(R.drawable.ic_add_error_icon);
		errorWindow=new PopupWindow(errorView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		errorWindow.setFocusable(false);
		errorWindow.setBackgroundDrawable(new BitmapDrawable());
		errorWindow.showAsDropDown(send_notice_select_user_mark,0,0);
	}

	private void hideErrorPopupWindow(){
		if (errorWindow != null && errorWindow.isShowing()) {
			errorWindow.dismiss();
			send_notice_select_user_mark.setImageResource(R.drawable.add_person);
		}
	}
	
	/**
	 * Returns the UI to the pre-recording state and clears voiceName to "", which disables sending
	 * through initRightBtnStatus and makes onRight ask for a recording. The recorded file itself
	 * is not touched here.
	 */
	public void onDel() {
		ly_uparea
				.setBackgroundColor(getResources().getColor(R.color.voice_notice_backup_normal));
		ly_press.setBackgroundResource(R.drawable.voice_button);
		tv_status.setText("按住录音");
		ly_rc_popup_replay.setVisibility(View.GONE);
		tv_voice_time.setText(" ");
		showanimHandler.sendEmptyMessage(StopAnim);
		stopplay();
		voiceName="";
	}

	/**
	 * Toggles the preview: a tap while playing stops playback. Otherwise the player is reset and
	 * loaded from the voice folder plus voiceName. Any failure, such as a missing file, is caught
	 * and printed, and the icon stays static.
	 */
	public void onPlay() {
		YBTLog.d(logTag, "发送语音路径是："+CommonUtil.getSendNoticeVoicePath()+ voiceName);
		try {
			if (mMediaPlayer.isPlaying()) {
				stopplay();
			} else {
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(CommonUtil.getSendNoticeVoicePath() + voiceName);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				// When playback ends on its own, the icon goes back to the static image.
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						showanimHandler.sendEmptyMessage(StopAnim);
					}
				});
				showanimHandler.sendEmptyMessage(ShowAnim);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final int ShowAnim = 0x01;
	public final int StopAnim = 0x02;
	public AnimationDrawable ad = null;
	/**
	 * Message 0 ends recording through stop(). OverTimeDeal posts it when the time limit passes.
	 */
	public Handler stopHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					stop();
					break;
			}
			super.handleMessage(msg);
		}
	};
	public Handler showanimHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case ShowAnim:
					iv_voice_body.setImageResource(R.drawable.voice_open);
					// The drawable is kept in ad so that StopAnim stops the same animation
					// instance that was started.
					ad = (AnimationDrawable) iv_voice_body.getDrawable();
					ad.start();
					break;
				case StopAnim:
					// Before any playback ad is still null, so a StopAnim from onDel leaves the
					// icon as it is.
					if (ad==null) {
						return;
					}
					ad.stop();
					iv_voice_body.setImageResource(R.drawable.icon_notice_voice);
					break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Acts only while playing, and also stops the icon animation. Calling it when idle does
	 * nothing.
	 */
	public void stopplay() {
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				showanimHandler.sendEmptyMessage(StopAnim);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns result code 1 with the current units and selectCount. selectCount is the value
	 * received at start; it is not recomputed after picking.
	 */
	public void onBack() {
		Intent intent = new Intent();
		if (units != null) {
			intent.putExtra("data", units);
		}
		intent.putExtra("selectcount", selectCount);
		setResult(1, intent);
		finish();
	}

	/**
	 * With more than one signature the user picks one from a list, and the send continues in the
	 * click handler. With one signature it is used directly; with none the default is used. A null
	 * list is treated as empty.
	 */
	public void sendFile() {
		if (names == null) {
			names = new ArrayList<String>();
		}
		if (names.size() > 1) {
			String[] namess = new String[names.size()];
			new HashMap<String, String>();
			for (int i = 0; i < names.size(); i++) {
				namess[i] = names.get(i);
			}
			new AlertDialog.Builder(SendNoticeVoiceActivity.this)
					.setTitle("请选择署名").setIcon(android.R.drawable.ic_dialog_info)
					.setItems(namess, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog is dismissed only while the activity is alive, but the
							// send still goes ahead.
							if (!(isFinishing())) {
								dialog.dismiss();
							}
							signName = names.get(which);
							sendNotice();
						}
					}).setCancelable(true).show();
		} else {
			signName = "老师";
			if (names.size() > 0) {
				signName = names.get(0);
			}
			sendNotice();
		}
	}

	/**
	 * Checks recipients first, then the recording. The length check on voiceName matches
	 * initRightBtnStatus, so "" left by onDel counts as no recording.
	 */
	public void onRight() {
		hideErrorPopupWindow();
		YBTLog.d(logTag, "发语音公告 onRight");
		if (units != null && units.size() > 0) {
			if (voiceName != null && voiceName.length() > 3) {
				showSendVoiceNoticeDialog();
			}else {
				alertFailText("请先录音");
			}
		} else {
			showErrorPopupWindow();
		}
	}

	public void sendNotice() {
		NoticeTask task = new NoticeTask();
		task.setCtx(this);
		task.setFrom(this);
		task.setOrgId(orgId);
		task.setSingName(signName);
		task.setShowGroupName(showGroupName);
		task.setMsgSrcType(3);
		if (chatMsg!=null) {
			// voicetime must be a decimal integer string, or parseInt throws
			// NumberFormatException.
			int voiceTime1=Integer.parseInt(chatMsg.getVoicetime());
			task.addNeedUpList(chatMsg.getContent());
			task.setVoiceLength(voiceTime1);
		}else {
			// VoiceT is in milliseconds: a 12450 ms recording is sent as 12 seconds, and the
			// overtime path's 60000 is sent as 60.
			task.setVoiceLength(VoiceT/1000);
			task.addNeedUpList(CommonUtil.getSendNoticeVoicePath()+voiceName);
		}
		task.type = type;
		task.setPhoneBook(units);
		
		// Blocks repeat sends. The failure paths in onSuccessResult, onFailResult and
		// onTaskStatusChanged make the button clickable again.
		bt_right.setClickable(false);
		NoticeModel.newTask(task);
	}

	/**
	 * Opens the picker with the current selection. Its result comes back in onActivityResult under
	 * request_selectUser.
	 */
	public void onAddGroup() {
		Intent intent = new Intent(this, NoticeChooseUserActivity.class);
		intent.putExtra("data", units);
		intent.putExtra("orgId", orgId);
		startActivityForResult(intent, request_selectUser);
	}
	/**
	 * 初始化发送目的地址（选择的组）
	 */
	public void initSendDestAddr() {
		// Rebuilds the label and count from scratch each time, so calling it again after a new
		// pick does not add duplicates.
		showGroupName = "";
		int p=0;
		for (SchoolUnit unit : units) {
			List<Student> unitStudents = unit.getUnitPersons();
			List<Teacher> unitTeachers = unit.getUnitTeachers();
			// For notices, only whole marked units count, with all of their students and teachers.
			if(type == 2){
				if(unit.getIsMark()==1){
					showGroupName+=unit.getUnitName()+",";
					if(unitStudents != null){
						p+=unit.getUnitPersons().size();
					}
					if(unitTeachers != null){
						p+=unit.getUnitTeachers().size();
					}
				}
				
			}else{
				if(unit.getIsMark()==1){
					showGroupName+=unit.getUnitName()+",";
					if(unitStudents != null){
						p+=unit.getUnitPersons().size();
					}
					if(unitTeachers != null){
						p+=unit.getUnitTeachers().size();
					}
				}else{
					if(unitStudents != null){
						for (Student st : unitStudents) {
							if(st.getIsMark()==1){
								showGroupName+=st.getStudentName()+",";
								p++;
							}
						}
					}
					if(unitTeachers != null){
						for (Teacher te : unitTeachers) {
							if(te.getIsMark()==1){
								showGroupName+=te.getTeacherName()+"老师,";
								p++;
							}
						}
					}
				}
				
			}
			
		}
		// Drops the trailing comma: for example, marked unit A with 3 students and 1 teacher, plus
		// marked student Li in an unmarked unit, gives "A,Li" and 5 for a non-notice type, but "A"
		// and 4 for type 2.
		if(showGroupName != null && showGroupName.length() > 0){
			showGroupName = showGroupName.substring(0, showGroupName.length() - 1);
		}
		
		et_groupname.setText(showGroupName);
		if(type == 2){
			tv_title.setText("发语音公告");
		}else{
			tv_title.setText("发语音留言");
		}
		
		groupname_num_tv.setText(String.valueOf(p));
	}

	/**
	 * 处理选择用户的返回事件
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case request_selectUser:
				if (resultCode == Activity.RESULT_OK) {	//选择用户
					if (data == null) {
						return;
					}
					if (units == null) {
						units = new ArrayList<SchoolUnit>();
					}
					// The list contents are replaced in place rather than swapping the reference.
					units.clear();
					units.addAll((ArrayList<SchoolUnit>) data.getSerializableExtra("units"));
					orgId = data.getStringExtra("orgId");
					// If the picker sends no msgType, this becomes 0, which takes the non-notice
					// branch of initSendDestAddr.
					type = data.getIntExtra("msgType", 0);
					if (units != null) {
						initSendDestAddr();
					}
				}
				break;
		}
		// Runs for every request code and result code, including a cancelled pick.
		initRightBtnStatus();
		super.onActivityResult(requestCode, resultCode, data);
	}
	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};
	/**
	 * Each tick reads the amplitude and updates the timer, then reschedules itself 100 ms later.
	 * updateTime runs before the bStop check, so an overtime stop during the tick ends the loop at
	 * once.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mSensor.getAmplitude();
			updateTime();
			if (bStop)
				return;
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, 100);
		}
	};

	/**
	 * The SoundMeter records to the given name, and the first poll fires 100 ms later.
	 */
	private void start(String name) {
		YBTLog.d(logTag,"开始录音，名字："+name);
		ly_voice_notice_replay.setVisibility(View.GONE);
		mSensor.start(name, 1);
		mHandler.postDelayed(mPollTask, 100);
		YBTLog.d(logTag,"开始mPollTask");
	}

	/**
	 * Both the poll and sleep callbacks are removed before the sensor stops. Setting bStop also
	 * makes an already running poll tick return without rescheduling.
	 */
	private void stop() {
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		YBTLog.d(logTag,"移除mPollTask");
		mSensor.stop();
		bStop = true;
		volume.setImageResource(R.drawable.n_amp1);
	}

	/**
	 * 录制时间
	 */
	private void updateTime() {
		// Whole seconds since the press: 75 seconds would format as "01:15", but anything over
		// overtime is handed to OverTimeDeal before it is shown.
		int off = (int) ((System.currentTimeMillis() - startVoiceT) / 1000);
		if (off < 0)
			return;
		if (OverTimeDeal(off))
			return;
		int minutes = off / 60;
		int seconds = off % 60;
		String timestr = String.format("%02d:%02d", minutes, seconds);
		tv_voice_time.setText(timestr);
		tv_voice_final_time.setText(timestr);
	}
	/**
	 * 允许录制的最大时间
	 * */
	public int overtime = 60;
	/**
	 * Returns false while off is within the limit. Past it, the recording is ended as if the
	 * finger were lifted: the replay area is shown, VoiceT is fixed at 60000 ms, and flag goes
	 * back to 1.
	 */
	public boolean OverTimeDeal(int off) {
		if (off <= overtime)
			return false;
		String choicetime = "";
		VoiceT = 60000;
		choicetime = String.format("最多录音不能超过%d秒", overtime);
		YBTLog.d(logTag, choicetime);
		alertFailText(choicetime);
		ly_rc_popup_replay.setVisibility(View.VISIBLE);
		ly_uparea
				.setBackgroundColor(getResources().getColor(R.color.voice_notice_backup_normal));
		stopHandler.sendEmptyMessage(0);
		tv_status.setText("按住重新录制");
		tv_voice_time.setText(" ");
		String tag = "";
		int length = 0;
		// The length ruler shows one double space per second, capped at 30. Here off is already
		// above 60, so it is always 30.
		if (off <= 30) {
			length = off;
		} else {
			length = 30;
		}
		for (int i = 0; i < length; i++) {
			tag += "  ";
		}
		tv_voice_length_tag.setText(tag);
		ly_rc_popup_bo.setVisibility(View.GONE);
		ly_press.setBackgroundResource(R.drawable.voice_button);
		if (off <= 1) {
			alertFailText("时间太短了");
			onDel();
		} else {
			YBTLog.d(logTag,"显示试听界面");
			ShowVoice(off, voiceName);

		}
		// Resetting flag lets the next press start a new recording. stop() sets bStop, which also
		// blocks the ACTION_UP handling for this press.
		flag = 1;
		stop();
		return true;
	}

	/**
	 * 声音波动动态
	 * @param amp
	 */
	private void updateDisplay(double amp) {
		// The amplitude is truncated to an int: 3.7 shows n_amp3, 0 and 1 show n_amp1, and 10 or
		// above, or any negative value, shows n_amp10.
		switch ((int) amp) {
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

	/**
	 * 发送成功提示及关闭页面的Handler
	 */
	public Handler okHandler = new Handler(){
		// Message 1 shows the success text, and message 0 closes the screen. onSendMsgOk sends 0
		// two seconds after 1.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					alertSucccessText("语音公告发送成功");
					break;
					case 0:
						finish();
						break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Window positions of the press area and delete button are used to hit-test the raw touch
		// coordinates below.
		int[] location = new int[2];
		ly_press.getLocationInWindow(location);
		int btn_rc_Y = location[1];
		int btn_rc_X = location[0];
		int[] del_location = new int[2];
		btn_del.getLocationInWindow(del_location);
		int del_Y = del_location[1];
		int del_x = del_location[0];
		// A press starts recording only when idle and when external storage exists.
		if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
			if (!Environment.getExternalStorageDirectory().exists()) {
				alertFailText("No SDCard");
				return false;
			}
			System.out.println("2");
			// Only touches below the top edge and right of the left edge of the press area count
			// as a press.
			if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {
				System.out.println("3");
				YBTLog.d(logTag, "手指按下");
				bStop = false;
				ly_rc_popup_replay.setVisibility(View.GONE);
				ly_uparea
						.setBackgroundColor(getResources().getColor(R.color.voice_notice_backup));
				ly_press.setBackgroundResource(R.drawable.voice_button_press);
				ly_rc_popup_bo.setVisibility(View.VISIBLE);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
					}
				}, 300);
				startVoiceT = System.currentTimeMillis();
				// The start time doubles as the file name. Playback, deletion and upload all
				// rebuild the path from voiceName.
				voiceName = startVoiceT + ".amr";
				start(voiceName);
				tv_status.setText("录制中,手指上滑取消");
				flag = 2;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && flag == 2) {
			// Sliding above the press area only logs here. The cancel itself is decided on
			// ACTION_UP.
			if (event.getY() < btn_rc_Y) {
				YBTLog.d(logTag, "out");
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2 && bStop==false) {
			System.out.println("4");
			// The delete button's hit box uses the press area's width and height, not its own.
			if (btn_del.isShown() && event.getY() >= del_Y && event.getY() <= del_Y + ly_press.getHeight() && event.getX() >= del_x
					&& event.getX() <= del_x + ly_press.getWidth()) {
				ly_press.setVisibility(View.GONE);
				YBTLog.d(logTag, "next stop");
				stop();
				flag = 1;
				File file = new File(CommonUtil.getSendNoticeVoicePath()+ voiceName);
				if (file.exists()) {
					file.delete();
				}
			}else if (event.getY() < btn_rc_Y) {
				YBTLog.d("ybt", "手势按下的位置不在语音录制按钮的范围内");
				stop();
				File file = new File(CommonUtil.getSendNoticeVoicePath() + voiceName);
				onDel();
				ly_rc_popup_bo.setVisibility(View.GONE);
				if (file.exists()) {
					file.delete();
				}
				flag = 1;
				tv_status.setText("按住录音");

			} else {
				// A normal release stops recording and computes VoiceT from the press time.
				ly_rc_popup_replay.setVisibility(View.VISIBLE);
				ly_uparea
						.setBackgroundColor(getResources().getColor(R.color.voice_notice_backup_normal));
				YBTLog.d(logTag, "手指松开");
				stop();
				tv_status.setText("按住重新录制");
				tv_voice_time.setText(" ");
				endVoiceT = System.currentTimeMillis();
				VoiceT = endVoiceT - startVoiceT;
				flag = 1;
				int length = 0;
				// Whole seconds of the recording: 1999 ms gives 1 and is rejected as too short,
				// while 2000 ms gives 2 and shows the replay area.
				int off = (int) (VoiceT / 1000);
				if (off <= 30) {
					length = off;
				} else {
					length = 30;
				}
				String tag = "";
				for (int i = 0; i < length; i++) {
					tag += "  ";
				}
				tv_voice_length_tag.setText(tag);
				ly_rc_popup_bo.setVisibility(View.GONE);
				ly_press.setBackgroundResource(R.drawable.voice_button);
				if (off <= 1) {
					alertFailText("时间太短了");
					onDel();
				} else {
					ShowVoice(off, voiceName);
				}

			}
		}
		// Runs after every touch event, so the send button follows whatever voiceName holds now.
		initRightBtnStatus();
		return super.onTouchEvent(event);
	}
	/**
	 * 显示播放界面
	 * @param timeLangth
	 * @param voiceLink
	 */
	public void ShowVoice(int timeLangth, String voiceLink) {
		YBTLog.d(logTag, "ShowVoice:"+voiceLink);
		ly_voice_notice_replay.setVisibility(View.VISIBLE);
	}
	/**
	 * Shows the success text now and closes the screen two seconds later.
	 */
	public void onSendMsgOk() {
		okHandler.sendEmptyMessage(1);
		okHandler.sendEmptyMessageDelayed(0, 2000);
	}
	@Override
	public void onSuccessResult(HttpResultBase resultBase) {
		// Only results for the send call id are handled here. A resultCode other than 1 shows the
		// server message and allows another send.
		if (resultBase.getCallid() == SendYBTNotice) {
			YBT_SendNoticeResult result = (YBT_SendNoticeResult) resultBase;
			if(result.datas.resultCode != 1){
				bt_right.setClickable(true);
				alertFailText(result.datas.resultMsg);
			}else{
				onSendMsgOk();
			}
		}
		super.onSuccessResult(resultBase);
	}
	
	@Override
	public void onFailResult(HttpResultBase resultBase) {
		if (resultBase.getCallid() == SendYBTNotice) {
			bt_right.setClickable(true);
			alertFailText("YBT发送失败");
		}
		super.onFailResult(resultBase);
	}
	
	@Override
	public void onStartResult(int callid, Object request) {
		if(callid == SendYBTNotice){
			showLoadDialog("发送YBT公告中...");
		}
		super.onStartResult(callid, request);
	}
	
	@Override
	public void onStopResult(int callid, Object request) {
		// The loading dialog is dismissed for every call id, not just sends.
		DismissLoadDialog();
		super.onStopResult(callid, request);
	}
	public UIHandle uihandle = new UIHandle(this);

	/**
	 * Holds the activity through a weak reference. Message 0 shows a loading dialog with obj as
	 * its text, 1 dismisses it, and 2 shows obj as a failure message.
	 */
	static class UIHandle extends Handler {
		WeakReference<SendNoticeVoiceActivity> mActivity;
		
		public UIHandle(SendNoticeVoiceActivity activity) {
			this.mActivity = new WeakReference<SendNoticeVoiceActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			SendNoticeVoiceActivity activity = mActivity.get();
			switch (msg.what) {
				case 1:	//关闭加载框
					activity.DismissLoadDialog();
					break;
				case 2:	//发送失败提示
					String msgfail = msg.obj.toString();
					// An empty error text is replaced by a generic one.
					if (msgfail == null|| msgfail.length()<=0) {
						msgfail = "未知错误";
					}
					activity.alertFailText(msgfail);
					break;
				case 0:	//显示加载框
					activity.showLoadDialog(msg.obj.toString());
					break;
				
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public void onTaskStatusChanged(NoticeTask task) {
		// DOING shows the loading dialog. SUCCESS dismisses it and schedules the success text and
		// close. UPLOADSUCCESS does nothing.
		if (task.getTaskStatus() == NoticeTask.Status.DOING) {
			Message msg = uihandle.obtainMessage(0);
			msg.obj = "公告发送中";
			uihandle.sendMessage(msg);
		} else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
			// While retries remain, a failure is silent. Only the last failure re-enables sending
			// and shows the task's error message.
			if (task.repeat <= 0) {	//重发次数用完
				bt_right.setClickable(true);
				Message msgfalse = uihandle.obtainMessage(1);
				uihandle.sendMessage(msgfalse);
				msgfalse = uihandle.obtainMessage(2);
				msgfalse.obj = task.getErrorMsg();
				uihandle.sendMessage(msgfalse);
			}
		} else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
			Message msg = uihandle.obtainMessage(1);
			uihandle.sendMessage(msg);
			onSendMsgOk();
		} else if (task.getTaskStatus() == NoticeTask.Status.UPLOADSUCCESS) {
		}
	}
	
	/**
	 * 判断发送按钮是否可以点击
	 */
	private void initRightBtnStatus() {
		// Any name of three characters or fewer counts as no recording, for example the "" left by
		// onDel.
		if (voiceName == null || voiceName.length() <= 3) {
			bt_right.setEnabled(false);
		} else {
			bt_right.setEnabled(true);
		}
	}
	@Override
	protected void onDestroy() {
		// Playback is stopped and an active recording is ended before the player is released.
		stopplay();
		if (flag == 2) {
			stop();
		}
		mMediaPlayer.release();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key returns the same result as the header back button before the default
			// handling runs.
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 发语音公告
	 */
	private void showSendVoiceNoticeDialog(){
		// A centred confirmation dialog that a touch outside can dismiss. The text is set after
		// show().
		final NewNormalDialog dialog = new NewNormalDialog(SendNoticeVoiceActivity.this, R.style.popup_dialog_style);
		Window o = dialog.getWindow();
		o.setGravity(Gravity.CENTER);
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		o.setWindowManager(m, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定要发送语音公告吗?");
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.widget_normal_dialog_new_confirm_layout:
						// Confirming starts the send flow, which may open the signature list
						// before anything is sent.
						sendFile();
						dialog.dismiss();
						break;
					case R.id.widget_normal_dialog_new_cancel_layout:
						if (!(isFinishing())) {
							dialog.dismiss();
						}
						break;
					default:
						break;
				}
			}
		});
	}
}
