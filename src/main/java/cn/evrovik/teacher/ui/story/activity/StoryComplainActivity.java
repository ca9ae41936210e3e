/*
 * Complaint screen for a whole story, with no reply id. onCreate reads storyId, fills the grid
 * through ComplainTextAdapter with the shared rtList, and wires the title bar's left action and
 * the submit button. submit checks the network, a checked reason and a non-empty description, then
 * sends a request tagged RESULT_MSG_COMPLAIN. onSuccessResult matches that call id, and the
 * loading dialog opens in onStartResult and closes in onStopResult.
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
import cn.evrovik.teacher.ui.story.network.YBT_StoryComplainRequest;
import cn.evrovik.teacher.ui.story.network.YBT_StoryComplainResponse;
import cn.evrovik.teacher.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class StoryComplainActivity extends BaseActivity implements View.OnClickListener, ComplainTextAdapter.ComplainCallback {
	
	private TitleBarView titleView;
	
	private GridView gv;
	ComplainTextAdapter adapter;
	private EditText ed;
	private Button btn;

	/**
	 * Read from the storyId extra and sent as it is, including null.
	 */
	String storyId;//故事ID
	
	private static final int RESULT_MSG_COMPLAIN = 0;
	
	/**
	 * Shared with the adapter by reference; this class only reads it, in submit and rtClick.
	 */
	private List<RadioButton> rtList;
	
	private String[] complains = new String[]{"欺诈信息","淫秽信息","政治谣言","营销广告","常识性谣言","其他"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initValue so that the adapter gets a non-null list.
		rtList = new ArrayList<>();
		setContentView(R.layout.activity_classzone_complain);
		
		Intent intent = getIntent();
		storyId = intent.getStringExtra("storyId");
		
		initView();
		initValue();
	}
	
	private void initView(){
		titleView = (TitleBarView)findViewById(R.id.title_view);
		gv = (GridView)findViewById(R.id.cz_complain_gv);
		ed = (EditText)findViewById(R.id.cz_complain_ed);
		btn = (Button)findViewById(R.id.cz_complain_btn);
		titleView.setLeftText("故事投诉");
		// Only the title bar's left action closes the screen.
		titleView.setLeftClick(v-> finish());
		btn.setOnClickListener(this);
	}
	
	private void initValue(){
		adapter = new ComplainTextAdapter(this,complains,rtList);
		gv.setAdapter(adapter);
	}
	
	

	/**
	 * These BaseActivity hooks are empty because setup is done in onCreate.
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
		if(!NetworkProber.isNetworkAvailable(this)){
			alertCommonText("无法连接到网络，请检查网络连接后重试");
			return;
		}
		// 0 means no reason was chosen. With several buttons checked, the last one in list order
		// is used.
		int type = 0;
		for (RadioButton radiobutton : rtList) {
			if(radiobutton.isChecked()){
				type = (int)radiobutton.getTag();
			}
		}
		if(type <=0 ){
			alertCommonText("请选择投诉原因");
			return;
		}
		
		// Trimmed, so input made only of spaces is rejected.
		String content = ed.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			alertCommonText("请填写投诉描述");
			return;
		}
		
		doClaszoneMsgComplain(type, content);
	}
	
	private void doClaszoneMsgComplain(int type ,String content){
		YBT_StoryComplainRequest request = new YBT_StoryComplainRequest(RESULT_MSG_COMPLAIN);
		request.setContent(content);
		request.setStoryId(storyId);
		request.setType(type);
		// No reply id is set on this request.
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		switch (result.getCallid()) {
		case RESULT_MSG_COMPLAIN:
			
			YBT_StoryComplainResponse response = (YBT_StoryComplainResponse) result;
			// A resultCode of 1 finishes the screen. The server's resultMsg is shown in both
			// cases.
			if(1 == response.datas.resultCode){
				finish();
			}
			alertCommonText(response.datas.resultMsg);
		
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
		showLoadDialog("");
	}

	@Override
	public void onStopResult(int id, Object object) {
		super.onStopResult(id, object);
		DismissLoadDialog();
	}

	@Override
	public void rtClick(View v) {
		// Checks only the clicked button and clears all the others. A view that is not in the list
		// leaves none checked.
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
