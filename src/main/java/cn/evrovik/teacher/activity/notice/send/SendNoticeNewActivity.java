/*
 * Lets a user compose a notice or message, send it to chosen phone-book groups or members with
 * optional text and up to five attachments, and forward an existing chat message. initDatas reads
 * the intent extras and starts the NoticeModel service. setDatas then either fixes the signature
 * for Status "5" or loads signature names through GetName and initName, which go on to open the
 * recipient picker or fill in recipients through initSendDestAddr. onSend checks the input and
 * locks the send button, chooseName picks signName, and sendNotice queues a NoticeTask with
 * NoticeModel.newTask. Progress returns through onTaskStatusChanged, and UI work is routed through
 * uihandle, okHandler and statusHandler. Attachments live in imgFileList, kept index-aligned with
 * imgSrcFileList, and in otherFileList; FilesGridViewAdp marker entries are never counted as
 * files.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.ImageBrowserActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.FilesGridViewAdp;
import cn.evrovik.teacher.activity.notice.FilesListViewAdp;
import cn.evrovik.teacher.ui.notice.utils.MaxLengthWatcher;
import cn.evrovik.teacher.activity.notice.SendNoticeSelectUserActivity;
import cn.evrovik.teacher.activity.notice.XXT_SendNoticeRequest;
import cn.evrovik.teacher.activity.notice.YBT_SendNoticeRequest;
import cn.evrovik.teacher.activity.notice.YBT_SendNoticeRequest2;
import cn.evrovik.teacher.activity.notice.YBT_SendNoticeResult2;
import cn.evrovik.teacher.activity.notice.YBT_SendNoticeStep2Request;
import cn.evrovik.teacher.activity.notice.receive.ShowReceiveNotice_JiaZhangActivity;
import cn.evrovik.teacher.activity.notice.send.model.ISendNoticeInterface;
import cn.evrovik.teacher.activity.notice.send.model.NoticeModel;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask.Status;
import cn.evrovik.teacher.activity.notice.template.TemplateNewActivity;
import cn.evrovik.teacher.auth.fromybt.YBT_GetSignNameFromYBTRequest;
import cn.evrovik.teacher.auth.fromybt.YBT_GetSignNameFromYBTResponse;
import cn.evrovik.teacher.auth.fromybt.YBT_GetSignNameFromYBTResponse.UnitTitles;
import cn.evrovik.teacher.auth.fromybt.YBT_GetSignNameFromYBTResponse.YBT_GetSignNameFromYBTResponse_struct;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.ChatMessageBean.CONTENT_TYPE;
import cn.evrovik.teacher.bean.ChatMessageBean.MESSAGE_TYPE;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.db.SignNameYBTTable;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.push.igetui.PushXmlHandler.ItemStruct;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.FileUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SysUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.album.AlbumMainActivity;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendNoticeNewActivity extends BaseActivity implements OnClickListener, OnItemClickListener, ISendNoticeInterface {
	public LinearLayout all_back;
	public TextView tv_title;
	/**
	 * 2 means announcement and 1 means message. initSendDestAddr sets it, and it picks the title,
	 * the success text and the request type. It becomes 1 in Status "5" or as soon as any group is
	 * only partly selected.
	 */
	public int type = 2;
	/**
	 * Call ids for network requests. onStartResult, onSuccessResult and onFailResult compare
	 * against them. They are separate from the activity request codes below, so equal numbers in
	 * the two sets do not clash.
	 */
	public final int SendXXTNotice = 1;
	public final int SendYBTNotice = 2;
	public final int SendYBTNoticeStep2 = 5;
	public final int GetXXTName = 3;
	public final int CallId_UpLoadFile = 4;
	public final int Handle_UpLoadFile = 1;

	/**
	 * Request codes for startActivityForResult. onActivityResult branches on them.
	 */
	public final int request_selectUser = 5;
	public final int request_sendVoice = 4;
	public final int request_camera = 3;
	public final int request_selectFile = 6;
	public final int request_selectPic = 8;
	public final int request_template = 7;
	
	public EditText et_groupname;
	public ImageButton bt_logo;
	public ImageButton bt_back;
	public TextView bt_right;
	public TextView tv_msglengthMsg;
    public EditText et_message;
    public Button bt_voice;
    public Button bt_add;
    public Button bt_template;
    public GridViewPlus gd_files;
    public ListViewPlus lv_files;
    public TextView tv_fileNum;
	public LinearLayout ly_addly;
	/**
	 * Paths shown in the grid (pictures may be compressed copies) plus any adapter marker entries.
	 * imgSrcFileList holds the source path at the same index.
	 */
	public ArrayList<String> imgFileList;
	public ArrayList<String> imgSrcFileList;
	public FilesGridViewAdp imgFileadp;
	public ArrayList<String> otherFileList;
	public FilesListViewAdp otherFileAdp;
	/**
	 * 1 while delete mode is on: tapping a file removes it instead of opening it. It is 0
	 * otherwise.
	 */
	public int gd_mode;
	public LinearLayout ly_functionBtns;
	public String signName;
	public ArrayList<String> fileIds;
	public String showGroupName = "";
	private RelativeLayout back_area;
	public ImageButton bt_adduser;
	/**
	 * Signature choices built by initName. The first entry is the user's notice name followed by
	 * the teacher suffix, and the unit titles come after it.
	 */
	public ArrayList<String> names;
	public ChatMessageBean chatmsg;
	String sendtype;
	ArrayList <PhoneBookGroupBean> phoneGroup;
	
	public int flag = FilesGridViewAdp.flag_normal;
	/**
	 * what codes handled by statusHandler.
	 */
	public final int beginUpLoadFile = 1;
	public final int endUpLoadFile = 2;
	public final int showAlert = 3;
	public String src = "";
	
	public String currentFile;
	private boolean isReplyConnector =false;
	public String tp_sourceid;
	
	private String noticeTypeStatus;
	/**
	 * Paths handed to the task for upload. sendNotice rebuilds it on every send.
	 */
	public ArrayList<String> needUpList = new ArrayList<String>();
	
	/**
	 * Text written to the main-page message row after a successful send.
	 */
	private String messageTitle = "";
	private int messageType = 1;
	ArrayList <PhoneBookGroupBean> destGroup;
	
	public void setContentView()
	{
		setContentView(R.layout.activity_sendnotice_new);
	}
	public void bindController()
	{
		et_groupname = (EditText) findViewById(R.id.et_groupname);
		bt_adduser = (ImageButton) findViewById(R.id.bt_addGroup);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);	
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_right = (TextView) findViewById(R.id.btn_right);
		tv_msglengthMsg = (TextView) findViewById(R.id.tv_editLength);
		et_message = (EditText) findViewById(R.id.et_message);
		bt_right.setVisibility(View.VISIBLE);
		bt_voice = (Button) findViewById(R.id.bt_voice);
		bt_template = (Button) findViewById(R.id.bt_template);
		bt_add = (Button) findViewById(R.id.bt_add);
		gd_files = (GridViewPlus) findViewById(R.id.gd_files);
		lv_files = (ListViewPlus) findViewById(R.id.lv_files);
		tv_fileNum = (TextView) findViewById(R.id.tv_fileNum);
		ly_functionBtns = (LinearLayout) findViewById(R.id.ly_functionBtn);
		ly_addly = (LinearLayout) findViewById(R.id.ly_addly);
		all_back = (LinearLayout) findViewById(R.id.all_back);
		flag = FilesGridViewAdp.flag_all;
		imgFileadp = new FilesGridViewAdp(this,flag,true, 4);
		otherFileAdp = new FilesListViewAdp(this);
		gd_files.setAdapter(imgFileadp);
		lv_files.setAdapter(otherFileAdp);
		bt_right.setText("发送");
		back_area = (RelativeLayout) findViewById(R.id.back_area);
	}
	public void setListener()
	{
		bt_adduser.setOnClickListener(this);
		bt_logo.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		// Caps the body at 180 characters and updates the length label as the user types.
		et_message.addTextChangedListener(new MaxLengthWatcher(180, et_message,tv_msglengthMsg));
		bt_voice.setOnClickListener(this);
		bt_add.setOnClickListener(this);
		bt_template.setOnClickListener(this);
		gd_files.setOnItemClickListener(this);
		lv_files.setOnItemClickListener(this);
		back_area.setOnClickListener(this);
		// Replaces any filters already set on the field with the emoji filter alone.
		et_message.setFilters(new InputFilter[] {emojiFilter});
	}
	/**
	 * If any character in the inserted text falls in U+1F000–U+1F7FF or U+2600–U+27FF, the whole
	 * insertion is dropped by returning "", not just the emoji. An alert is then posted through
	 * statusHandler. Returning null keeps the input unchanged.
	 */
	InputFilter emojiFilter = new InputFilter() {
		Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			Matcher emojiMatcher = emoji.matcher(source);
			if (emojiMatcher.find()) {
				Message msg = statusHandler.obtainMessage(showAlert);
				msg.obj = "公告不支持输入表情";
				statusHandler.sendMessage(msg);
				return "";
			}
			return null;
		}
	};
	/**
	 * Status "5" switches to a plain-content hint and hides the attachment and voice buttons.
	 * replyConnector "1" makes okHandler open ShowNoticeActivity after success. "data" carries
	 * recipients that were already chosen, and "dataj" carries a message to forward.
	 */
	public void initDatas()
	{
		Intent intent = getIntent();
		noticeTypeStatus = intent.getStringExtra("Status");
		sendtype = intent.getStringExtra("sendtype");
		if ("5".equals(noticeTypeStatus)) {
			et_message.setHint("请输入内容");
			ly_functionBtns.setVisibility(View.GONE);
		}
		
		String replyConnector = intent.getStringExtra("replyConnector");
		if("1".equals(replyConnector)){
			isReplyConnector = true;
		}
		
		phoneGroup= (ArrayList<PhoneBookGroupBean>) intent.getSerializableExtra("data");
		src = intent.getStringExtra("src");
		chatmsg = (ChatMessageBean) intent.getSerializableExtra("dataj");
		if (chatmsg != null) {
			initTransmitNotice();
		}
		startSendService();
	}
	
	/**
	 * A forwarded text fills the editor, and a forwarded image becomes the first attachment.
	 * Voice, qinzilist and first-parents content hide the compose area, because initSendDestAddr
	 * sends those directly once recipients are known.
	 */
	public void initTransmitNotice(){
    	if (chatmsg.getContentType()==CONTENT_TYPE.TEXT) {
			et_message.setText(chatmsg.getContent());
		}else if (chatmsg.getContentType()==CONTENT_TYPE.IMAGE) {
			currentFile = chatmsg.getContent();
	    	showFile();
		}else if(chatmsg.getContentType()==CONTENT_TYPE.VOICE){
			hideView();
		}else if(chatmsg.getContentType()==CONTENT_TYPE.QINZILIST){
			hideView();
		}else if(chatmsg.getContentType()==CONTENT_TYPE.TRANSMITFIRSTPARENTS){
			hideView();
		}
    }
    
    public void hideView(){
    	all_back.setVisibility(View.GONE);
    }
    
	/**
	 * Starts the service by an intent whose action is the NoticeModel class name, and only when
	 * SysUtils reports it is not already running. onDestroy stops it through stopSendService.
	 */
	public void startSendService() {
		if (!SysUtils.isServiceRunning(getApplication(), NoticeModel.class.getName())) {
			YBTLog.d("ybt", "启动公告发送服务");
			Intent service = new Intent(NoticeModel.class.getName());
			startService(service);
		}
	}
	
	public void stopSendService() {
		Intent service =  new Intent(NoticeModel.class.getName());
		stopService(service);
	}
	
	/**
	 * In Status "5" the signature is fixed. The user picks recipients first if none were passed
	 * in; otherwise they are shown straight away. Every other status goes through GetName, and
	 * initName ends in the same picker-or-show branch.
	 */
	public void setDatas()
	{
		if ("5".equals(noticeTypeStatus)) {
			signName = "家长";
			if (phoneGroup == null) {
				Intent data = new Intent(this,SendNoticeSelectUserActivity.class);
				data.putExtra("status", SendNoticeSelectUserActivity.STATUS_NORMAL);
				data.putExtra("noticeTypeStatus", noticeTypeStatus);
				data.putExtra("data", phoneGroup);
				startActivityForResult(data, this.request_selectUser);
			}else {
				initSendDestAddr();
			}
		}
		else {
			GetName();
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		    case R.id.back_area:
		    case R.id.btn_back:
		    case R.id.btn_logo:
		    	onBack();
		    	break;
		    case R.id.btn_right:
				onSend();
				break;
		    case R.id.bt_add:
		    	onAdd();
		    	break;
		    case R.id.bt_voice:
		    	onVoice();
		    	break;
		    case R.id.bt_addGroup:
		    	onAddGroup();
		    	break;
		    case R.id.bt_template:
		    	onTemplate();
		    	break;
	    default:
			break;
		}
	}
	
	public void onTemplate() 
	{
		Intent intent = new Intent(this, TemplateNewActivity.class);
		this.startActivityForResult(intent, this.request_template);
	}
	
	/**
	 * Counts real attachments only. For example, imgFileList [a.jpg, b.jpg, addFlag] plus one
	 * other file gives 2 + 1 = 3.
	 */
	public int getFileCount()
	{
		return getImgFileListSize() + (otherFileList==null?0:otherFileList.size());
	}
	
	private static final int MAX_PICTURE = 5;
	
	/**
	 * Refuses a sixth attachment. The limit counts pictures and other files together.
	 */
	public void onAdd(){		
		if (getFileCount() >= MAX_PICTURE) {
			alertFailText("最多添加"+MAX_PICTURE+"个附件");
			return;
		}
		takephotoDialog();
	}
	
    /**
     * Bottom-anchored chooser for camera, album or file. Each button dismisses the dialog unless
     * the activity is finishing, and each checks for SD card storage before acting. After show,
     * the window width is stretched to the full display width.
     */
    private void takephotoDialog() {
		final Dialog photoDialog = new Dialog(SendNoticeNewActivity.this,
				R.style.MyDialog2);
		Window window = photoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle3);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.photo_notice_select, null);
		Button btn_takePicture = (Button) view
				.findViewById(R.id.btn_takePicture);
		Button btn_selectPicture = (Button) view
				.findViewById(R.id.btn_selectPicture);
		Button btn_selectFile = (Button) view
				.findViewById(R.id.btn_selectFile);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_takePicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SendNoticeNewActivity.this.isFinishing()) {
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
				onCamera();
			}
		});

		btn_selectPicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SendNoticeNewActivity.this.isFinishing()) {
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
				onSelectPic();
			}
		});
		
		btn_selectFile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SendNoticeNewActivity.this.isFinishing()) {
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
				onSelectFile();
			}
		});
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SendNoticeNewActivity.this.isFinishing()) {
					photoDialog.dismiss();
				}
			}
		});
		photoDialog.setContentView(view);
		photoDialog.setCanceledOnTouchOutside(false);
		photoDialog.show();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = photoDialog.getWindow()
				.getAttributes();
		p.width = d.getWidth();
		photoDialog.getWindow().setAttributes(p);
	}
    public void onCamera()
    {
    	// The returned path is kept in currentFile so that showFile can add it when the capture
    	// activity returns.
    	currentFile = PhotoUtils.takePicture(this);
    }
    
    public void onSelectPic()
    {
    	// Only the free slots may be picked. For example, with 3 attachments the album receives
    	// num = 2.
    	int canCount = MAX_PICTURE-getFileCount();
    	Intent intent = new Intent(this,AlbumMainActivity.class);
    	intent.putExtra("num", canCount);
    	// Resetting this flag makes showFile compress the chosen pictures unless the album sets it
    	// back to true.
    	SharePrefUtil.saveBoolean(this, "isOrginalImage", false);
    	this.startActivityForResult(intent, this.request_selectPic);
    }
    
    public void onSelectFile()
    {
        // Accepts any MIME type that can be opened as a stream. If no app handles the chooser, the
        // user is told to install a file manager.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); 
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), request_selectFile);
        } catch (ActivityNotFoundException ex) {
            alertFailText("请先安装文件管理器");
        }
    }

	/**
	 * Builds the recipient label, the recipient count and the type. A whole group (selectFlag 1)
	 * adds its member_count. A partial group (selectFlag 2) adds one per member with selectFlag 1
	 * and forces type 1. Groups with any other flag are skipped. For example, a whole group A of
	 * 30 plus partial group B with 2 chosen members gives 32, type 1 and the label "A，m1，m2".
	 */
	public void initSendDestAddr() {
		int number = 0;
		type = 2;
		if (phoneGroup != null) {
			showGroupName = "";
		}
		// In Status "5" only member-level selection counts, and each group is walked regardless of
		// its own flag.
		if ("5".equals(noticeTypeStatus)) {
			for (PhoneBookGroupBean group : phoneGroup) {
				type = 1;
				for (PhoneBookItemBean item : group.getMember_list_js()) {
					if (item.selectFlag == 1) {
						number++;
						YBTLog.d("ybt", item.toString());
						showGroupName += item.getName();
						// The separator is a single full-width comma, so trimming one character
						// removes it.
						showGroupName += "，";
					}
				}
			}
		}else {
			for (PhoneBookGroupBean group : phoneGroup) {
				if (group.selectFlag == 1) {
					number += group.getMember_count();
					showGroupName += group.getunitName();
					showGroupName += "，";
				} else if (group.selectFlag == 2) {
					type = 1;
					for (PhoneBookItemBean item : group.getMember_list_js()) {
						if (item.selectFlag == 1) {
							number++;
							YBTLog.d("ybt", item.toString());
							showGroupName += item.getName();
							showGroupName += "，";
						}
					}
				}
			}
		}

		// drop the trailing separator
		if (showGroupName != null && showGroupName.length() > 0) {
			showGroupName = showGroupName.substring(0,showGroupName.length() - 1);
		}
		et_groupname.setText(showGroupName);
		if (type == 2) {
			tv_title.setText("发公告");
		} else {
			tv_title.setText("发留言");
		}
		// The send button shows the recipient count, for example "发送(32)".
		bt_right.setText("发送("+number+")");
		// These forwarded kinds have no editable content, so they are sent as soon as recipients
		// are set.
		if (chatmsg != null) {
			if (chatmsg.getContentType()==CONTENT_TYPE.VOICE ||
					chatmsg.getContentType()==CONTENT_TYPE.QINZILIST ||
					chatmsg.getContentType()==CONTENT_TYPE.TRANSMITFIRSTPARENTS) {
				transDirectNoticeChooseName();
			}
		}
	}
    
    /**
     * Works like chooseName but sends through transNotice. With one name or none, it uses that
     * name or the default teacher signature, with no dialog and no Status "5" override.
     */
    public void transDirectNoticeChooseName(){
    	if (names!=null && names.size()>1) {
    		CharSequence[] infosArray = new CharSequence[names.size()];
    		Map<String, Object> items = new HashMap<String, Object>();
    		for (int i = 0; i < names.size(); i++) {
    			infosArray[i] = names.get(i);
    		}

    		Dialog alertDialog = new AlertDialog.Builder(SendNoticeNewActivity.this)
    		.setTitle("请选择署名")
    		.setIcon(android.R.drawable.ic_dialog_info)
    		.setItems(infosArray,new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				if (!SendNoticeNewActivity.this.isFinishing()) {
    					dialog.dismiss();
    				}
    				signName = names.get(which);		
    				transNotice();
    			}
    		})
    		.setCancelable(true).show();
    	} else {
    		signName = "老师";
    		if (names != null && names.size() > 0) {
    			signName = names.get(0);
    		}
    		transNotice();
    	}
    }
    
    /**
     * bIsTransmitMsg makes onTaskStatusChanged flag failures with arg1 = 1, so uihandle shows them
     * as failure alerts. Kinds not handled here close the screen.
     */
    public void transNotice(){
		if (chatmsg != null) {
			NoticeTask task = new NoticeTask();
			task.setCtx(this);
			task.setFrom(this);
			task.bIsTransmitMsg = true;
			task.setSingName(signName);
			if (chatmsg.getContentType()==CONTENT_TYPE.VOICE) {
				transNotice_voice(task);
			}else if (chatmsg.getContentType()==CONTENT_TYPE.QINZILIST) {
				transNotice_qinzilist(task);
			}else if (chatmsg.getContentType()==CONTENT_TYPE.TRANSMITFIRSTPARENTS) {
				transNotice_TRANSMITFIRSTPARENTS(task);
			}else {
				finish();
			}
		}
    }
    
    /**
     * Source type 3 is voice. A sent voice with a FILEID other than "0" is referenced by a
     * relative getFile.do URL; otherwise it uses the local send-voice folder plus the stored name.
     * A received voice uses its content path as-is. Integer.parseInt throws NumberFormatException
     * if the voice time is not a plain integer.
     */
    public void transNotice_voice(NoticeTask task){
    	task.setMsgSrcType(3);
    	int time = Integer.parseInt(chatmsg.getVoicetime());
		if (chatmsg.getMessageType() == MESSAGE_TYPE.SEND) {
			if (chatmsg.FILEID != null && !chatmsg.FILEID.equals("0")) {
				String tmp = "getFile.do?fileId=" + chatmsg.FILEID;
				task.addNeedUpList(tmp);
			} else {
				task.addNeedUpList(CommonUtil.getSendVoicePath() + chatmsg.getContent());
			}
		}else {
			task.addNeedUpList(chatmsg.getContent());
		}
		task.setVoiceLength(time);
		task.type = type;
		task.setPhoneBook(phoneGroup);
		NoticeModel.newTask(task);
    }
    
    /**
     * Reads the article id from the transmit JSON into the task's source id. A null parse or a
     * parse exception sets result code 1 with a message and returns without queuing or finishing.
     * Empty transmit content falls back to the first-parents path, which parses getContent
     * instead.
     */
    public void transNotice_qinzilist(NoticeTask task){
    	task.setMsgSrcType(6);
    	ItemStruct artical = null;
    	String content = chatmsg.getTransmitContent();
    	if (content!=null && content.length()>0) {
    		try{
    			Gson gson = new Gson();    		
    			artical = gson.fromJson(content, ItemStruct.class);
    			if (artical == null) {
    				alertFailText("转发失败，没有文章ID");
    				Intent intent = new Intent();
    				intent.putExtra("msg", "转发失败，没有文章ID");
    				setResult(1,intent);
    				alertFailText("转发失败，没有文章ID");
    				return;
    			}
    			task.setSourceId(String.valueOf(artical.ArticleId));
    		}catch(Exception e){
    			Intent intent = new Intent();
    			intent.putExtra("msg", "转发失败，数据异常");
    			setResult(1,intent);
    			alertFailText("转发失败，数据异常");
    			return;
    		}
    		task.type = type;
    		task.setPhoneBook(phoneGroup);
    		NoticeModel.newTask(task);
    	}else {
    		transNotice_TRANSMITFIRSTPARENTS(task);
    	}
    }
    
    /**
     * Same article-id parse as the qinzilist path, but from getContent. Either failure sets result
     * code 1 with a message and closes the screen.
     */
    public void transNotice_TRANSMITFIRSTPARENTS(NoticeTask task){
    	task.setMsgSrcType(6);
    	ItemStruct artical = null;
    	String content = chatmsg.getContent();
    	try{
    		Gson gson = new Gson();    		
    		artical = gson.fromJson(content, ItemStruct.class);
    		if (artical == null) {
    			alertFailText("转发失败，没有文章ID");
    			Intent intent = new Intent();
    			intent.putExtra("msg", "转发失败，没有文章ID");
    			setResult(1,intent);
    			finish();
    			return;
    		}
    		task.setSourceId(String.valueOf(artical.ArticleId));
    	}catch(Exception e){
    		Intent intent = new Intent();
    		intent.putExtra("msg", "转发失败，数据异常");
    		setResult(1,intent);
    		finish();
    		return;
    	}
    	task.type = type;
    	task.setPhoneBook(phoneGroup);
    	NoticeModel.newTask(task);
    }
    
    /**
     * The voice screen receives the current recipients and signature names. onActivityResult takes
     * recipients back on result 1 and closes this screen on result 0.
     */
    public void onVoice()
	{
		Intent intent = new Intent(this, SendNoticeVoiceActivity.class);
		intent.putExtra("data", phoneGroup);
		intent.putExtra("names", names);
		startActivityForResult(intent, request_sendVoice);
	}
    
    /**
     * Asks for confirmation while NoticeModel reports a task in progress; otherwise it closes at
     * once.
     */
    public void onBack()
    {
    	if(NoticeModel.hasTaskDoing()) {
    		String showMsg = String.format("还有正在发送的公告，确认退出吗？");
    		Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(showMsg);
    		builder.setTitle("提示");
    		builder.setPositiveButton("确认",
    				new android.content.DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						finish();
    					}
    				});
    		builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				if (!SendNoticeNewActivity.this.isFinishing()) {
    					dialog.dismiss();
    				}
    			}
    		});
    		builder.show();
    	}
    	else
    	{
    		finish();
    	}
    }
    
    /**
     * onBack handles the back key, which is not passed on to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
    }
    
    /**
     * With more than one name the user must pick one before sending. Cancelling the dialog unlocks
     * the send button that onSend locked. Otherwise the first name is used, or the default teacher
     * signature when the list is empty, and Status "5" always signs as the parent.
     */
    public void chooseName(){
    	if (names != null && names.size() > 1) {
			CharSequence[] infosArray = new CharSequence[names.size()];
			Map<String, Object> items = new HashMap<String, Object>();
			for (int i = 0; i < names.size(); i++) {
				infosArray[i] = names.get(i);
			}

			Dialog alertDialog = new AlertDialog.Builder(SendNoticeNewActivity.this)
					.setTitle("请选择署名")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setItems(infosArray,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (!SendNoticeNewActivity.this.isFinishing()) {
								dialog.dismiss();
							}
							signName = names.get(which);
							sendNotice();
						}
					})
					.setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							bt_right.setClickable(true);
						}
					})
			        .show();
		} else {
			signName = "老师";
			if(names != null && names.size() > 0)
				signName = names.get(0);
			
			if ("5".equals(noticeTypeStatus)) {
				signName = "家长";
			}
			sendNotice();
		}
    }
    /**
     * Fills a NoticeTask with the template source id, signature, files, body, type and recipients,
     * then queues it. Results come back through onTaskStatusChanged.
     */
    public void sendNotice()
    {

    	NoticeTask task = new NoticeTask();
    	task.setCtx(this);
    	task.setFrom(this);
    	task.setSourceId(tp_sourceid);
    	task.setSingName(signName);
    	
		boolean bHasPic = false;
		boolean bHasFile = false;
		
    	// The list is emptied and replaced by a new one before this send's paths are collected.
    	if(needUpList.size() > 0)
    	{
    		needUpList.clear();
    		needUpList = null;
    		needUpList = new ArrayList<String>();
    	}
		// Adapter marker entries (add, blank, delete) are skipped, so only real paths are
		// uploaded.
		if(imgFileList != null)
		{
			for(String item : imgFileList)
			{
				if(!item.equals(FilesGridViewAdp.addFlag) 
						&& !item.equals(FilesGridViewAdp.blankFlag) 
						&& !item.equals(FilesGridViewAdp.deleFlag)
				)
				{
					needUpList.add(item);
					bHasPic = true;
				}
			}
		}
		
		if(otherFileList != null)
		{
			for(String item : otherFileList)
			{
				if(!item.equals(FilesGridViewAdp.addFlag)
						&& !item.equals(FilesGridViewAdp.blankFlag)
						&& !item.equals(FilesGridViewAdp.deleFlag)
				)	
				{
					needUpList.add(item);
					bHasFile = true;
				}
			}
		}
		
		String msg = et_message.getText().toString();

		task.setNeedUpList(needUpList);
		// source type: 0 text only, 1 pictures only, 2 pictures with text, 4 attachments
		if(!bHasPic && !bHasFile)
    	{
    		task.setMsgSrcType(0);
    	}
    	else
    		if(bHasPic && !bHasFile && msg.length() <= 0)
    		{
    			task.setMsgSrcType(1);
    		}
    		else
    			if(bHasPic && msg.length() > 0)
    			{
    				task.setMsgSrcType(2);
    			}
    			else if(!bHasPic && bHasFile)
    			{
    				task.setMsgSrcType(4);
    			}
    			else
    	if(bHasPic && bHasFile)
    	{
    		task.setMsgSrcType(4);
    	}
    	else
    	{
    		task.setMsgSrcType(4);
    	}
    		
		
		task.setMsgContent(msg);
		task.type = type;
		task.setPhoneBook(phoneGroup);
		NoticeModel.newTask(task);
		
    }

    /**
     * Type 2 maps to the announcement type, and anything else maps to the message type. An empty
     * body with no content is sent as a fixed multimedia-notice text.
     */
    public void sendXXTNoticeStep2(String msgid,String content)
    {
		String MsgType;
		if(type==2)
			MsgType = XXT_SendNoticeRequest.MsgType_GG;
		else
			MsgType = XXT_SendNoticeRequest.MsgType_LY;
		String msg;
		if (content!=null && content.length()>0) {
			msg = content;
		}else {
			msg = et_message.getText().toString();
			if (msg.length() <= 0) {
				msg = "您有一条多媒体公告";
			}
			if (getFileCount()>0 ) {
			}
		}
		// For announcements the user's notice name goes in front of the signature, for example N +
		// signName, when getNoticeName is not null.
		String name = signName;
		if(MsgType.equals(XXT_SendNoticeRequest.MsgType_GG))
		{
			String username = UserMethod.getNoticeName();
			if(username != null)
				name = username + signName;
		}

		XXT_SendNoticeRequest request = new XXT_SendNoticeRequest(this,SendXXTNotice,null,null,null,msg,getDestUserType(),MsgType,phoneGroup,name);
		request.setTag(msgid);
		this.SendRequets(request, "post", false);
    	
    }
    
    /**
     * The first group with a non-zero selectFlag whose type is class or unit decides the receiver
     * type: class means parents and unit means teachers. Groups of other types are passed over.
     * With no match the default is parents.
     */
    public String getDestUserType() {
    	String destUserType = XXT_SendNoticeRequest.UserType_Parent;
    	for(PhoneBookGroupBean group : phoneGroup)
		{
			if(group.selectFlag == 0)
				continue;
			
			if(group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS)
			{
				destUserType = XXT_SendNoticeRequest.UserType_Parent;
				break;
			}
			if(group.getGroup_type()==PhoneBookGroup_table.GROUP_UNIT)
			{
				destUserType = XXT_SendNoticeRequest.UserType_Teacher;
				break;
			}
		}
		
		return destUserType;
    }
    
    /**
     * Ignores fast repeat taps and requires recipients plus either text or at least one
     * attachment. The send button stays unclickable until a failure, a cancelled signature dialog
     * or a server rejection unlocks it. Messages (type 1) skip the signature choice and keep the
     * current signName.
     */
    public void onSend()
    {
		if (SysUtils.isFastDoubleClick()) {
			return;
		}
		
		if(phoneGroup == null){
			alertFailText("请先选择接收人");
			return;
		}
		
		String msg = et_message.getText().toString();
		if (msg.length() <= 0 && getFileCount()<=0 ) {
			alertFailText("请输入发送内容");
			return;
		}

		bt_right.setClickable(false);
		
		if (type == 1) {
			sendNotice();
		} else {
			chooseName();
		}
		
    }
    
    /**
     * Reopens the picker in add mode with the current recipients so they can be changed.
     */
    public void onAddGroup()
    {
    	Intent data = new Intent(this,SendNoticeSelectUserActivity.class);
		data.putExtra("status", SendNoticeSelectUserActivity.STATUS_ADD);
		data.putExtra("noticeTypeStatus", noticeTypeStatus);
		data.putExtra("data", phoneGroup);
		data.putExtra("sendtype", sendtype);
		startActivityForResult(data, this.request_selectUser);
    }
    
    public void GetName()
    {
    	SignNameYBTTable st = new SignNameYBTTable(this);
    	Cursor cur = st.Query();
    	// The table holds at most one useful row, because initName clears it before each insert.
    	if(cur.getCount() > 0)
    	{
    		cur.moveToFirst();
    		String time = cur.getString(cur.getColumnIndex(SignNameYBTTable.TIME));
    		String content = cur.getString(cur.getColumnIndex(SignNameYBTTable.CONTENT));
    		cur.close();
    		// cached signatures expire, then they are fetched again
    		if(TimeUtil.bIsOverTime(time, 120))
    		{
    			
    			YBT_GetSignNameFromYBTRequest request = new YBT_GetSignNameFromYBTRequest(GetXXTName);
    			this.SendRequets(request, "post", false);
    		}
    		else
    		{
    			YBT_GetSignNameFromYBTResponse_struct datas ;
    			
    			try{
    				Gson gson = new Gson();
    				YBTLog.i("chopin", "initName(YBT_GetSignNameFromYBTResponse_struct re,boolean isFromNet)="+content);
    				datas = gson.fromJson(content, YBT_GetSignNameFromYBTResponse_struct.class);
    				
    			}catch(Exception e)
    			{
    				YBT_GetSignNameFromYBTRequest request = new YBT_GetSignNameFromYBTRequest(GetXXTName);
        			this.SendRequets(request, "post", false);
        			return;
    			}
    			YBTLog.i("chopin", " GetName()");
    			initName(datas, false);
    			return;
    		}
    	}
    	else
    	{
    		// The cursor is closed on both branches before any request is sent.
    		cur.close();
    		YBT_GetSignNameFromYBTRequest request = new YBT_GetSignNameFromYBTRequest(GetXXTName);
			this.SendRequets(request, "post", false);
    	}
    }
    /**
     * A null response is ignored, so names stays as it was. Only a network response is cached: the
     * table is cleared and one row is written with the JSON and the current time, which GetName
     * later checks for age.
     */
    public void initName(YBT_GetSignNameFromYBTResponse_struct re,boolean isFromNet)
    {
    	YBTLog.i("chopin", "initName(YBT_GetSignNameFromYBTResponse_struct re,boolean isFromNet)");
    	if(re == null)
    		return;
    	
    	initName(re);
    	
    	if(isFromNet)
		{
    		SignNameYBTTable st = new SignNameYBTTable(this);
    		st.removeAll();
    		
    		ContentValues values = new ContentValues();
    		Gson gson = new Gson();
    		values.put(SignNameYBTTable.CONTENT, gson.toJson(re));
    		values.put(SignNameYBTTable.TIME, TimeUtil.dateToString(new Date()));
    		
    		st.insert(values);
		}
    }
    /**
     * For example, two units with titles [a, b] and [c] give four names: the user name with the
     * teacher suffix, then a, b and c. Afterwards the recipient picker opens if none are chosen
     * yet.
     */
    public void initName(YBT_GetSignNameFromYBTResponse_struct re)
    {
    	YBTLog.i("chopin", "initName(YBT_GetSignNameFromYBTResponse_struct re)");
    	names = new ArrayList<String>();
    	String username = UserMethod.getNoticeName();
		
		
		username += "老师";
		names.add(username);
		
		if(re.unitTitles != null && re.unitTitles.size() > 0)
		{
			for(int i = 0 ; i < re.unitTitles.size() ; i++)
			{
				UnitTitles item = re.unitTitles.get(i);
				for(int j = 0 ; j < item.titles.length ; j++)
				{
					names.add(item.titles[j]);
				}
			}
		}
		
		if(phoneGroup == null)
		{
			YBTLog.d("chopin", "phoneGroup == null");
			Intent data = new Intent(this,SendNoticeSelectUserActivity.class);
			data.putExtra("status", SendNoticeSelectUserActivity.STATUS_NORMAL);
			data.putExtra("noticeTypeStatus", noticeTypeStatus);
			data.putExtra("data", phoneGroup);
			startActivityForResult(data, this.request_selectUser);
		}
		else
		{
			YBTLog.d("chopin", "phoneGroup != null");
			initSendDestAddr();
		}
    }
    
    /**
     * msgSrctype starts at 3 and becomes 0 when file ids are present. The local type shadows the
     * field: field value 2 (announcement) maps to type_gg, and anything else maps to type_ly.
     */
    public void sendYBTNotice(List<String> fileIds)
    {
    	
    	int msgSrctype = 3;
		if(fileIds != null && fileIds.size() > 0)
			msgSrctype = 0;
		
		int type;
		if(this.type == 2)
			type = YBT_SendNoticeRequest.type_gg;
		else
			type = YBT_SendNoticeRequest.type_ly;


		String name = signName;
		if(type == YBT_SendNoticeRequest.type_gg)
		{
			String username = UserMethod.getNoticeName();
			if(username != null)
				name = username + signName;
		}
		
		 // The body and fileIds go out with the template source id and the web id of the logged-in
		 // user.
		 YBT_SendNoticeRequest2 request = new YBT_SendNoticeRequest2(this,SendYBTNotice,UserMethod.getLoginUser().Web_id,phoneGroup,type,msgSrctype,et_message.getText().toString(),name,fileIds,tp_sourceid, "");
		 // Kept for onSuccessResult, which writes messageTitle into the main-page row.
		 this.messageType = type;
		 this.messageTitle = et_message.getText().toString();
		 this.SendRequets(request, "post", false);
		 
    }
    
    public void sendYBTNoticeStep2(String xxtMsgId,String ybtMsgId)
    {
    	YBT_SendNoticeStep2Request request = new YBT_SendNoticeStep2Request(getApplicationContext(),SendYBTNoticeStep2,ybtMsgId,xxtMsgId);
		this.SendRequets(request, "post", false);
    }

    /**
     * The success text shows immediately. Two seconds later, what 0 runs the follow-up navigation
     * and closes the screen.
     */
    public void onSendMsgOk(){
    	okHandler.sendEmptyMessage(1);
    	okHandler.sendEmptyMessageDelayed(0, 2000);
    }
    
    /**
     * The error text shows, then the screen closes after the same 2000 ms delay.
     */
    public void showErrMsg(String msg)
    {
    	Message hMsg = new Message();
		hMsg.what = 2;
		hMsg.obj = msg;
		
		okHandler.sendMessage(hMsg);
		okHandler.sendEmptyMessageDelayed(0, 2000);
    }
    
    private AlertDialog OkAlert = null;
    
    /**
     * what 0 navigates and finishes. For a reply, it opens ShowNoticeActivity. In Status "5", a
     * user with UserType 2 goes to the received list with a refresh flag set, and any other user
     * goes to ShowNoticeActivity. what 1 shows the success text by type, and what 2 shows msg.obj.
     */
    public Handler okHandler = new Handler()
	{
		public void handleMessage(Message msg) {
			new AlertDialog.Builder(SendNoticeNewActivity.this);
			String showMsg = String.format("公告发送成功");
			if (type == 1) {
				showMsg = String.format("留言发送成功");
			}
			switch (msg.what) {
			case 0:
				if (isReplyConnector) {
					Intent intent = new Intent(SendNoticeNewActivity.this, ShowNoticeActivity.class);
					startActivity(intent);
				}
				if ("5".equals(noticeTypeStatus)) {
					UserBean loginUser = UserMethod.getLoginUser();
					if (loginUser.UserType == 2) {
						SharePrefUtil.saveBoolean(SendNoticeNewActivity.this, "getNewListFromNet", true);
						Intent intent = new Intent(SendNoticeNewActivity.this, ShowReceiveNotice_JiaZhangActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(SendNoticeNewActivity.this, ShowNoticeActivity.class);
						startActivity(intent);
					}
				}
				finish();
				break;
			case 1:
				alertSucccessText(showMsg);
				break;
			case 2:
				showMsg = msg.obj.toString();
				alertCommonText(showMsg);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
    
    /**
     * Holds the activity only weakly. what 0 shows the loading dialog with obj as its text, and
     * what 1 hides it. what 2 alerts with obj, or with an empty string when obj is null: arg1 1
     * uses the failure style and any other value the common style.
     */
    static class UIHandle extends Handler
	{
    	WeakReference<SendNoticeNewActivity> mActivity;  
    	
    	public UIHandle(SendNoticeNewActivity activity)
    	{
    		mActivity = new WeakReference<SendNoticeNewActivity>(activity);
    	}
		public void handleMessage(Message msg) {
			String msgtxt;
			SendNoticeNewActivity ac = mActivity.get();
			switch (msg.what) {
			case 0:
				ac.showLoadDialog(msg.obj.toString());
				break;
			case 1:
				ac.DismissLoadDialog();
				break;
			case 2:
				msgtxt = "";
				if (msg.obj != null) {
					msgtxt = msg.obj.toString();
				}
				if(msgtxt == null || msgtxt.length() <= 0)
					msgtxt = "";
				
				if(msg.arg1 == 1)
					ac.alertFailText(msgtxt);
				else
				if(YBTApplication.getInstance() != null)
				{
					ac.alertCommonText(msgtxt);
				} else
					ac.alertCommonText(msgtxt);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
    
    public UIHandle uihandle = new UIHandle(this);
    
    public Handler statusHandler = new Handler() 
	{
		// dispatchMessage is overridden, so these cases run before the default handleMessage.
		// endUpLoadFile hides the upload dialog and sends the notice with the fileIds field as it
		// stands. showAlert comes from the emoji filter.
		public void dispatchMessage(Message msg)
		{
			switch (msg.what) {
			case beginUpLoadFile:
				showLoadDialog("上传公告中");
				break;
			case endUpLoadFile:
				DismissLoadDialog();
				sendYBTNotice(fileIds);
				break;
			case showAlert:
				alertCommonText(msg.obj.toString());
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};
    
    public void onSuccessResult(HttpResultBase result) {
    	// Signature names from the network are applied and cached through initName(re, true).
    	if (result.getCallid() ==  this.GetXXTName) {
    		YBT_GetSignNameFromYBTResponse response = (YBT_GetSignNameFromYBTResponse) result;
    		initName(response.datas,true);
    	}
    	else
		if(result.getCallid() == CallId_UpLoadFile)
		{
		}
		else
		if(result.getCallid() == SendXXTNotice)
		{
		}
		else
		if(result.getCallid() == SendYBTNotice)
		{
			YBT_SendNoticeResult2 re = (YBT_SendNoticeResult2) result;
			// A resultCode other than 1 is a server-side rejection: the send button is unlocked
			// and the server message is shown.
			if (re.datas.resultCode != 1) {
				bt_right.setClickable(true);
				alertFailText(re.datas.resultMsg);
			} else {
				ContentValues contentValue = new ContentValues();
				contentValue.put(MessageMainpageTable.MESSAGE_READABLE, "1");
				contentValue.put(MessageMainpageTable.MESSAGE_CONTENT,messageTitle);
				contentValue.put(MessageMainpageTable.MESSAGE_TIME, String.valueOf(System.currentTimeMillis()));
				MessageMainpageTable messageMainpageTable = new MessageMainpageTable(this);
				// Marks the main-page row whose MESSAGE_TYPE is "9" as readable and sets its
				// content and time to this send.
				messageMainpageTable.updateBy(contentValue,MessageMainpageTable.MESSAGE_TYPE, "9");
				onSendMsgOk();
			}
		}
		else
		if(result.getCallid() == SendYBTNoticeStep2)
		{

		}
		
		super.onSuccessResult(result);
	}

	public void onFailResult(HttpResultBase result) {	
		// Even when the signature fetch fails, the recipient picker opens so the user can still go
		// on.
		if (result.getCallid() == GetXXTName) {
			alertFailText("获取署名失败");
			bt_right.setClickable(true);
			onAddGroup();
		} else if (result.getCallid() == SendXXTNotice) {
			bt_right.setClickable(true);
			alertFailText("XXT发送失败");
		} else if (result.getCallid() == SendYBTNotice) {
			bt_right.setClickable(true);
			alertFailText("YBT发送失败");
		}

		super.onFailResult(result);
	}

	/**
	 * Shows a loading dialog only for the signature fetch and the notice request. onStopResult
	 * hides it for every call id.
	 */
	public void onStartResult(int callid,Object tag)
	{
		if(callid == this.GetXXTName)
		{
			Message msg2 = uihandle.obtainMessage(0);
			msg2.obj = "获取署名";
			uihandle.sendMessage(msg2);
		}
		else
		if(callid == this.SendXXTNotice)
		{
			
		}
		else
		if(callid == this.SendYBTNotice)
		{
			Message msg2 = uihandle.obtainMessage(0);
			msg2.obj = "发送公告中...";
			uihandle.sendMessage(msg2);
		}
		
		super.onStartResult(callid, tag);
	}
	
	public void onStopResult(int callid,Object tag)
	{
		super.onStopResult(callid, tag);
		
		Message msg2 = uihandle.obtainMessage(1);
		
		uihandle.sendMessage(msg2);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 from the voice screen brings back possibly changed recipients. Result 0 passes
		// its data up with result code 1 and closes this screen.
		if(requestCode == request_sendVoice)
		{
			if(resultCode == 1)
			{
				if(data != null)
				{
					phoneGroup = (ArrayList<PhoneBookGroupBean>) data.getSerializableExtra("data");
					initSendDestAddr();
				}
			}
			else if(resultCode == 0)
			{
				setResult(1, data);
				finish();
			}
		}
		else
		if(requestCode == request_selectUser)
		{
			// Result 0 means the picker was left without a choice. It shows the picker's message
			// when there is one; otherwise this screen closes.
			if(resultCode == 0)
			{
				String msg = "";
				if(data != null)
					msg = data.getStringExtra("msg");
				if(msg != null && msg.length() > 0)
					alertFailText(msg);
				else
					finish();
			}
			else
			{
				// Without data the current recipients are kept. Only when there are none is the
				// user warned.
				if(data == null)
				{
					if(phoneGroup == null)
						alertFailText("没有可供发送的目标人员");
					return;
				}
				phoneGroup = (ArrayList<PhoneBookGroupBean>) data.getSerializableExtra("data");
				initSendDestAddr();
			}
		}
		else
		if(requestCode == 1 && resultCode != 0)
		{
			if(currentFile != null)
				showFile();
		}
		else
		if(requestCode == request_selectFile)
		{
			if(resultCode == RESULT_OK)
			{
				// The chosen content URI is resolved to a file path before its size is checked.
				// Files over 10 are rejected and not added.
				Uri uri = data.getData();
				String filepath = FileUtils.getPath(this, uri);
				long size = FileUtils.getFileSize(filepath);
				// size in MB
				if(FileUtils.FormatFileSize(size, 3) > 10.0)
				{
					alertFailText("单个文件大小不能超过10M");
				}
				else
				{
					currentFile = filepath;
					showFile();
				}
				log(currentFile + "大小:" + String.valueOf(size));
			}
		}
		else
		if(requestCode == request_template)
		{
			if(resultCode == RESULT_OK)
			{
				// The template text replaces the body, and its id becomes the source id sent with
				// the next task.
				String content = data.getStringExtra("data");
				String sourceId = data.getStringExtra("t_id");
				et_message.setText(content);
				tp_sourceid = sourceId;
			}
		}
		else
		if(requestCode == request_selectPic && resultCode == RESULT_OK && data != null)
		{
			// Each picked path goes through showFile, so every picture is compressed or kept as
			// the isOrginalImage flag says.
			ArrayList<String> slist = data.getStringArrayListExtra("pics");
			if(slist != null)
			{
				for(String path : slist)
				{
					currentFile = path;
					showFile();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Only in delete mode: removes the tapped file. When nothing is left, delete mode ends and
     * imgFileList is cleared, which also drops marker entries. The counter reads files over the
     * limit, for example "2/5".
     */
    public void onPressFileItem(int position)
	{
		if(gd_mode == 1)
		{
			String s = otherFileList.get(position);
			otherFileList.remove(position);
			otherFileAdp.notifyDataSetChanged();
			if (getFileCount() > 0) {
				bt_add.setVisibility(View.GONE);
			} else {
				gd_mode=0;
				imgFileList.clear();
				bt_add.setVisibility(View.VISIBLE);
			}
			String tmp = String.format("%d/%d", getFileCount(),MAX_PICTURE);
			tv_fileNum.setText(tmp);
			imgFileadp.notifyDataSetChanged();
		}
	}

    /**
     * Appends one attachment. A forwarded image is taken first, and chatmsg is then cleared so
     * later calls use currentFile. Other pictures are compressed unless the original-image flag is
     * set. The two picture lists are appended together so their indexes stay aligned, and
     * non-pictures go to otherFileList. Delete mode is always switched off visually afterwards.
     */
    public void showFile()
	{
		
		if(imgFileList == null)
			imgFileList = new ArrayList<String>();
		if(imgSrcFileList == null)
			imgSrcFileList = new ArrayList<String>();
		if(chatmsg != null && chatmsg.getContentType()==CONTENT_TYPE.IMAGE)
		{
			imgFileList.add(chatmsg.getContent());
			imgSrcFileList.add(chatmsg.getContent());
			chatmsg = null;
		}
		else
		if(FileUtils.isPic(currentFile))
		{
			String s ;

			if(SharePrefUtil.getBoolean(this, "isOrginalImage", false)) {
				s = currentFile;
			}else {
				s = ImageUtil.getimage(currentFile);
			}

			String ss = new String(s);
			imgFileList.add(ss);
			imgSrcFileList.add(currentFile);
		}
		else
		{
			if(otherFileList == null)
				otherFileList = new ArrayList<String>();
			otherFileList.add(currentFile);
			otherFileAdp.setDatas(otherFileList);
		}
		imgFileadp.setDatas(imgFileList);
		// The add button is hidden once any attachment exists, so further additions go through the
		// grid's add entry.
		if (getFileCount() > 0) {
			bt_add.setVisibility(View.GONE);
		} else {
			bt_add.setVisibility(View.VISIBLE);
		}
		String tmp = String.format("%d/%d",getFileCount(),MAX_PICTURE);
		tv_fileNum.setText(tmp);

		otherFileAdp.hidDel();
		
		imgFileadp.setShowDelFlag(false);
		
	}
    
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// Grid entries are either markers or real pictures. The add marker opens the chooser, the
		// delete marker enters delete mode, and the blank marker leaves it. Taps on the file list
		// go to onPressFileItem.
		if(arg0.getId() == R.id.gd_files)
		{
			String item = imgFileList.get(position);
			if(item.equals(FilesGridViewAdp.addFlag))
				onAdd();
			else
			if(item.equals(FilesGridViewAdp.deleFlag))
				onDelete();
			else
			if(item.equals(FilesGridViewAdp.blankFlag))
			{
				imgFileadp.setShowDelFlag(false);
				otherFileAdp.hidDel();
				gd_mode = 0;
			}
			else
				onPressItem(position);
		}
		else
		{
			onPressFileItem(position);
		}
	}
	
	public void onDelete()
	{
		gd_mode = 1;
		imgFileadp.setShowDelFlag(true);
		otherFileAdp.showDel();
	}
	
	/**
	 * In delete mode the same index is removed from both picture lists. Otherwise the browser
	 * opens with the real paths, leaving out entries equal to "####" or "----", and starts at the
	 * tapped position.
	 */
	public void onPressItem(int position)
	{
		if(gd_mode == 1)
		{
			String s = imgFileList.get(position);
			String s1 = imgSrcFileList.get(position);
			imgFileList.remove(position);
			imgSrcFileList.remove(position);
			if (getFileCount() > 0) {
				bt_add.setVisibility(View.GONE);
			} else {
				gd_mode=0;
				imgFileList.clear();
				bt_add.setVisibility(View.VISIBLE);
			}
			imgFileadp.notifyDataSetChanged();
		}
		else
		{
			Intent intent = new Intent(SendNoticeNewActivity.this,ImageBrowserActivity.class);
			ArrayList<String> files = new ArrayList<String>();
			for(String item : imgFileList){
				if ("####".equals(item) || "----".equals(item)) {	
				}else {
					files.add(item);
				}
			}
			intent.putExtra("image_type", "image_phontos");
			intent.putExtra("paths", files);
			intent.putExtra("MESSAGE_TYPE", "send");
			intent.putExtra("hasMenu", false);
			
			intent.putExtra("image_type", "image_phontos");
			intent.putExtra("pos",position);
			startActivity(intent);
	    	overridePendingTransition(R.anim.zoom_enter, 0);
			
			
		}
	}
	
	/**
	 * Counts entries in imgFileList that are not one of the three FilesGridViewAdp markers. A null
	 * list counts as 0.
	 */
	public int getImgFileListSize()
	{
		int size = 0;
		if(imgFileList == null)
			size = 0;
		else
		{
			for(String item : imgFileList)
			{
				if(!item.equals(FilesGridViewAdp.addFlag) && !item.equals(FilesGridViewAdp.blankFlag) && !item.equals(FilesGridViewAdp.deleFlag))
				{
					size += 1;
				}
			}
		}
		
		return size;
	}
	
	@Override
	public void onTaskStatusChanged(final NoticeTask task) {
		// Every UI change is sent through uihandle. DOING shows a sending dialog.
		if(task.getTaskStatus() == Status.DOING) {
			Message msg2 = uihandle.obtainMessage(0);
			msg2.obj = "公告发送中";
			uihandle.sendMessage(msg2);
		} else if(task.getTaskStatus() == Status.FAIL) {
			// A failure is reported only once repeat has reached 0, so retried failures stay
			// silent. It then hides the dialog, unlocks the send button and shows the task's
			// error.
			if(task.repeat <= 0) {
				Message msg2 = uihandle.obtainMessage(1);
				uihandle.sendMessage(msg2);
				
				msg2 = uihandle.obtainMessage(2);
				msg2.obj = task.getErrorMsg();
				
				if(task.bIsTransmitMsg) {
					msg2.arg1 = 1;
				} else {
					msg2.arg1 = 0;
				}


				bt_right.setClickable(true);
				uihandle.sendMessage(msg2);
			}
		} else if(task.getTaskStatus() == Status.SUCCESS) {
			Message msg2 = uihandle.obtainMessage(1);
			uihandle.sendMessage(msg2);
			onSendMsgOk();
			// The main-page title is the task text for msgType 1 or any type not listed here.
			// Types 2, 3 and 6 get fixed picture, voice and article labels.
			messageTitle = task.getMsgContent();
			if (task.getMsgType() != 1) {
				if (task.getMsgType() == 2) {
					messageTitle = "图片消息";
				}else if (task.getMsgType() == 3) {
					messageTitle = "语音消息";
				}else if (task.getMsgType() == 6) {
					messageTitle = "图文消息";
				}
			}
			
			ContentValues contentValue = new ContentValues();
			contentValue.put(MessageMainpageTable.MESSAGE_READABLE, "1");
			contentValue.put(MessageMainpageTable.MESSAGE_CONTENT,messageTitle);
			contentValue.put(MessageMainpageTable.MESSAGE_TIME, String.valueOf(System.currentTimeMillis()));
			MessageMainpageTable messageMainpageTable = new MessageMainpageTable(this);
			messageMainpageTable.updateBy(contentValue,MessageMainpageTable.MESSAGE_TYPE, "9");
		} else if(task.getTaskStatus() == Status.UPLOADSUCCESS) {
		}
		
	}
	
	@Override protected void onDestroy() {
		// Stops the send service when the screen is destroyed.
		stopSendService();
		super.onDestroy();
	}
}
