/*
 * Collects a complaint about one class-zone message and posts it to the server. onCreate reads the
 * quanId and msgId extras, then builds the title bar and a grid of fixed reasons whose radio
 * buttons are read from rtList and switched through rtClick. The submit button checks the network,
 * a chosen reason and a non-empty description before sending; the loading dialog follows the
 * request's start and stop callbacks, and a result code of 1 closes the screen.
 */
package cn.evrovik.teacher.ui.classzone.activity;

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
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneComplainRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneComplainResponse;
import cn.evrovik.teacher.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneComplainActivity extends BaseActivity implements
		View.OnClickListener, ComplainTextAdapter.ComplainCallback {

	ClasszoneComplainActivity activity = this;
	private TitleBarView titleView;
	private GridView gv;
	private EditText ed;
	private Button btn;
	private String[] complains = {"欺诈信息","淫秽信息", "政治谣言","营销广告","常识性谣言","其他" };
	private final static int RESULT_MSG_COMPLAIN = 0;
	ComplainTextAdapter adapter;
	private List<RadioButton>rtList;
	int msgId;
	String quanId;
	/**
	 * Setup happens here rather than in the BaseActivity hooks, which are left empty; msgId falls
	 * back to 0 when the extra is missing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rtList=new ArrayList<>();
		setContentView(R.layout.activity_classzone_complain);
		Intent intent = getIntent();
		quanId=intent.getStringExtra("quanId");
		msgId=intent.getIntExtra("msgId", 0);
		initView();
		initValue();

	}

	@Override
	public void bindController() {
	}

	@Override
	public void setContentView() {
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

	private void initView() {
		titleView = (TitleBarView) findViewById(R.id.title_view);
		gv = (GridView) findViewById(R.id.cz_complain_gv);
		ed = (EditText) findViewById(R.id.cz_complain_ed);
		btn = (Button) findViewById(R.id.cz_complain_btn);
		titleView.setLeftText("故事投诉");
		titleView.setLeftClick(v->finish());

		btn.setOnClickListener(this);
		
	}

	private void initValue() {
		// rtList is handed to the adapter and is the only place submit and rtClick read radio
		// buttons from.
		adapter = new ComplainTextAdapter(this, complains,rtList);
		gv.setAdapter(adapter);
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

	private void submit() {
		if (!NetworkProber.isNetworkAvailable(this)) {
			alertCommonText("无法连接到网络，请检查网络连接后重试");
			return;
		}
		// type stays 0 unless a checked button carries a positive tag; each tag must hold an
		// Integer for the cast, and if several were checked the last one wins.
		int type=0;
		for(RadioButton rt:rtList){
			if(rt.isChecked()){
				type=(int) rt.getTag();
			}
		}
		if(type<=0){
			alertCommonText("请选择投诉原因");
			return;
		}
		String reason = ed.getText().toString().trim();
		if (TextUtils.isEmpty(reason)) {
			alertCommonText("请填写投诉描述");
			return;
		}
		doClaszoneMsgComplain(type,reason);
		// 以上是非空即可，不做内容检测

	}

	private void doClaszoneMsgComplain(int type,String reason) {
		// Call id 0 equals RESULT_MSG_COMPLAIN, which is how onSuccessResult recognises this
		// reply.
		YBT_ClasszoneComplainRequest request = new YBT_ClasszoneComplainRequest(0);
		request.setContent(reason);
		request.setMsgId(String.valueOf(msgId));
		// A missing quanId extra is sent as the text null, because String.valueOf turns a null
		// reference into that string.
		request.setQuanId(String.valueOf(quanId));
		request.setType(type);
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase base) {
		switch (base.getCallid()) {
		case RESULT_MSG_COMPLAIN:
			YBT_ClasszoneComplainResponse response=(YBT_ClasszoneComplainResponse)base;
			// The server message is shown whether or not the complaint was accepted; only result
			// code 1 closes the screen.
			if(1==response.datas.resultCode){
				finish();
			}
			alertCommonText(response.datas.resultMsg);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase base) {
		super.onFailResult(base);
	}

	@Override
	public void onStartResult(int action, Object Object) {
		super.onStartResult(action, Object);
		showLoadDialog("");
	}

	@Override
	public void onStopResult(int action, Object Object) {
		super.onStopResult(action, Object);
		DismissLoadDialog();
	}

	@Override
	public void rtClick(View view) {
		// Makes the reasons act as a single choice: only the tapped button stays checked.
		if(null!=rtList&&rtList.size()>0){
			for(int i=0;i<rtList.size();i++){
				RadioButton  rt=rtList.get(i);
				if(view==rt){
					rt.setChecked(true);
				}else{
					rt.setChecked(false);
				}
			}
		}
	}
}
