/*
 * Complaint screen for a story comment. onCreate reads the story id and an optional reply id from
 * the launching Intent, inflates the shared complaint layout, and hands the reason labels and the
 * empty rtList to ComplainTextAdapter. The activity is the adapter's ComplainCallback, so rtClick
 * keeps only one radio button checked. It is also the submit button's click listener, so submit
 * checks the network, a chosen reason and a description before sending the request. The request is
 * tagged with RESULT_MSG_COMPLAIN and onSuccessResult matches that id, while onStartResult and
 * onStopResult show and hide a loading dialog around the call.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.ComplainTextAdapter;
import cn.evrovik.teacher.ui.story.network.YBT_StoryCommentComplainRequest;
import cn.evrovik.teacher.ui.story.network.YBT_StoryCommentComplainResponse;
import cn.evrovik.teacher.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class StoryCommentComplainActivity extends BaseActivity implements View.OnClickListener, ComplainTextAdapter.ComplainCallback {
	
	private TitleBarView titleView;
	
	private GridView gv;
	ComplainTextAdapter adapter;
	private EditText ed;
	private Button btn;
	StoryCommentComplainActivity activity = this;
	
	String msgId;//故事ID
	/**
	 * Stays null when the Intent has no replyId extra, and is passed to the request as it is.
	 */
	String replyId = null;//回复id
	
	/**
	 * Call id given to the request, and matched in onSuccessResult to recognise its response.
	 */
	private static final int RESULT_MSG_COMPLAIN = 0;
	
	/**
	 * The same list instance is handed to the adapter. The activity never adds to it itself, and
	 * submit and rtClick work on whatever buttons it holds.
	 */
	private List<RadioButton> rtList;
	
	/**
	 * Reason labels shown in the grid. The reason number that is sent comes from each button's
	 * tag, not from the index in this array.
	 */
	private String[] complains = new String[]{"欺诈信息","淫秽信息","政治谣言","营销广告","常识性谣言","其他"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initValue so that the adapter receives a non-null list.
		rtList = new ArrayList<>();
		// Uses the platform's int overload; the no-argument setContentView hook further down is
		// left empty.
		setContentView(R.layout.activity_classzone_complain);
		
		Intent intent = getIntent();
		msgId = intent.getStringExtra("msgId");
		replyId = intent.getStringExtra("replyId");
		
		initView();
		initValue();
	}
	
	private void initView(){
		titleView = (TitleBarView)findViewById(R.id.title_view);
		gv = (GridView)findViewById(R.id.cz_complain_gv);
		ed = (EditText)findViewById(R.id.cz_complain_ed);
		btn = (Button)findViewById(R.id.cz_complain_btn);
		
		btn.setOnClickListener(this);
		titleView.setLeftText("评论投诉");
		// A click anywhere on the title bar view finishes the screen.
		titleView.setOnClickListener(view -> {
			finish();
		});
	}
	
	private void initValue(){
		adapter = new ComplainTextAdapter(this,complains,rtList);
		gv.setAdapter(adapter);
	}
	
	

	/**
	 * The BaseActivity hooks are empty here because all setup happens in onCreate.
	 */
	@Override
	public void setContentView() {
		
	}

	@Override
	public void bindController() {
		
	}

	@Override
	public void initDatas() {
		
	}

	@Override
	public void setDatas() {
		
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cz_complain_btn:
			submit();
			break;
		default:
			break;
		}
	}
	
	private void submit(){
		// The checks run in the order network, reason, description. The first one that fails shows
		// a message and nothing is sent.
		if(!NetworkProber.isNetworkAvailable(this)){
			alertCommonText("无法连接到网络，请检查网络连接后重试");
			return;
		}
		// Stays 0 when no button is checked. If several are checked, the last one in list order
		// wins, with its tag unboxed to an int.
		int type = 0;
		for (RadioButton radiobutton : rtList) {
			if(radiobutton.isChecked()){
				type = (int)radiobutton.getTag();
			}
		}
		// A tag of 0 or less is treated the same as no selection.
		if(type <=0 ){
			alertCommonText("请选择投诉原因");
			return;
		}
		
		// Trimmed, so input made only of spaces counts as empty.
		String content = ed.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			alertCommonText("请填写投诉描述");
			return;
		}
		
		doClaszoneMsgComplain(type, content);
	}
	
	private void doClaszoneMsgComplain(int type ,String content){
		YBT_StoryCommentComplainRequest request = new YBT_StoryCommentComplainRequest(RESULT_MSG_COMPLAIN);
		request.setContent(content);
		// String.valueOf turns a missing msgId into the text "null".
		request.setStoryId(String.valueOf(msgId));
		request.setType(type);
		request.setReplyId(replyId);
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		switch (result.getCallid()) {
		case RESULT_MSG_COMPLAIN:
			
			YBT_StoryCommentComplainResponse response = (YBT_StoryCommentComplainResponse) result;
			// A resultCode of 1 closes the screen. Any other code keeps it open and shows the
			// server's resultMsg, so the user can try again.
			if(1 == response.datas.resultCode){
				finish();
			}else{
				alertCommonText(response.datas.resultMsg);
			}
			break;
			
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int id, Object object) {
		super.onStartResult(id, object);
		// The loading dialog opens when each request starts and closes in onStopResult.
		showLoadDialog("");
	}

	@Override
	public void onStopResult(int id, Object object) {
		super.onStopResult(id, object);
		DismissLoadDialog();
	}

	@Override
	public void rtClick(View v) {
		// Checks the clicked view and unchecks every other listed button, giving radio-group
		// behaviour across the grid. A view that is not in the list leaves all buttons unchecked.
		if(rtList != null && rtList.size() >0){
			for (int i = 0; i < rtList.size(); i++) {
				RadioButton rt = rtList.get(i);
				if(v == rt){
					rt.setChecked(true);
				}else{
					rt.setChecked(false);
				}
			}
		}
	}

}
