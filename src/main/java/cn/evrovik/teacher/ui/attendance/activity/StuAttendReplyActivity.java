/*
 * Lets a teacher write and send a reply to a student's leave message. The message id, recipient
 * name, ybt_id and time arrive as intent extras. ybt_id and time go into the reply request with
 * the text, while id picks the local message row. The same notice broadcast is sent when the
 * screen opens and again after a reply succeeds. On success, the local row's send state is set to
 * "0" before the screen closes. A counter under the input shows the text length against 140.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.attendance.network.YBT_LeaveMsgReplyRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_LeaveMsgReplyResult;
import cn.evrovik.teacher.ui.chat.db.ChatMessageTable;
import cn.evrovik.teacher.ui.chat.db.QinziMessageTable;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;

public class StuAttendReplyActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_title, reply_name, reply_num;
	private EmoticonsEditText reply_content;
    private TextView btn_right;
	private RelativeLayout back_area;
	private static final int CALLID_LEAVE_REPLY = 0;
	/**
	 * Intent extras read in initDatas; any missing one stays null.
	 */
	String id, replyName, ybt_id, time;

	@Override
	public void setContentView() {
		

		setContentView(R.layout.activity_attendance_reply);
		
	}

	@Override
	public void bindController() {
	
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		tv_title = (TextView) findViewById(R.id.tv_title);
        btn_right = (TextView) findViewById(R.id.btn_right);
		reply_name = (TextView) findViewById(R.id.attend_reply_person);
		reply_content = (EmoticonsEditText) findViewById(R.id.attend_reply_content);
		reply_num = (TextView) findViewById(R.id.attend_reply_number);
		
	}

	@Override
	public void setListener() {
	
		back_area.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        reply_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示键盘
                showKeyBoard();
            }
        });
		reply_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// The watcher only reports the length and does not trim the input. For example,
				// 139 characters shows "139/140"; 140 or more shows the count and alerts on every
				// further change; empty text shows "0/140".
				if (str.length() > 0 && str.length() < 140) {
					reply_num.setText(str.length() + "/140");
				} else if (str.length() >= 140) {
					reply_num.setText(str.length() + "/140");
					alertCommonText("请不要超过140字");
				} else {
                    reply_num.setText("0/140");
                }
			}
		});
		
	}

    /**
     * 显示键盘
     */
    private void showKeyBoard() {
        reply_content.requestFocus();
        KeyboardUtils.showKeyboard(reply_content);

    }

	@Override
	public void initDatas() {
		
		Intent i=getIntent();
		id = i.getStringExtra("id");
		replyName=i.getStringExtra("replyName");
		ybt_id = i.getStringExtra("ybt_id");
		time = i.getStringExtra("time");
		// The same broadcast is sent again after a successful reply.
		sendBroadcast(new Intent("cn.evrovik.teacher.noticeReceiver"));
	}

	@Override
	public void setDatas() {
		
		tv_title.setText("请假回复");
		reply_name.setText("回复对象：" + replyName);
		
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.back_area:
	        hideKeyBoard();
			finish();
			break;

            case R.id.btn_right:
                //发送答复
                hideKeyBoard();
                String content = reply_content.getText().toString();
                // Only the empty string is rejected, silently; whitespace-only text is still sent.
                if (content==null || content.equals("")) {
                    return;
                }
                sendAttendReply(content, ybt_id, time);
                break;
		}
			
	}

    /**
     * 隐藏键盘
     */
    private void hideKeyBoard() {
        KeyboardUtils.hideKeyboard(reply_content);

    }

    private void sendAttendReply(String content, String ybt_id, String time) {
        YBT_LeaveMsgReplyRequest request = new YBT_LeaveMsgReplyRequest(CALLID_LEAVE_REPLY, content, ybt_id, time);
        SendRequets(request, "post", false);
    }

    @Override
    public void onStartResult(int callId, Object result) {

        super.onStartResult(callId, result);
        // Shown for the duration of the request and dismissed in both onSuccessResult and
        // onFailResult.
        showLoadDialog("请稍等");
    }

    @Override
    public void onSuccessResult(HttpResultBase baseResult) {
        super.onSuccessResult(baseResult);
        DismissLoadDialog();
        if (baseResult.getCallid() == CALLID_LEAVE_REPLY) {
            YBT_LeaveMsgReplyResult result = (YBT_LeaveMsgReplyResult) baseResult;
            if (result.datas.resultCode == 1) {
                ContentValues cv = new ContentValues();
                cv.put(ChatMessageTable.SENDSTATE, "0");
                QinziMessageTable qinziMessageTable = new QinziMessageTable(this);
                // Sets the send state of the local row whose ID equals the id extra to "0".
                qinziMessageTable.updateBy(cv, "ID", id);
                sendBroadcast(new Intent("cn.evrovik.teacher.noticeReceiver"));

                // Closing only on success keeps the typed reply on screen when the server rejects
                // it, so it can be sent again.
                finish();
            } else {
                alertFailText(result.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase baseResult) {
        super.onFailResult(baseResult);
        // A transport failure only dismisses the dialog. The text stays, so the reply can be sent
        // again.
        DismissLoadDialog();
    }

}
