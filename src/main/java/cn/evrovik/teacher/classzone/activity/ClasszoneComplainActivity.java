/*
 * Reports a class-circle message. The quanId and msgId extras (0 when absent) identify the
 * message. A grid of fixed reasons is built through ComplainTextAdapter, which shares rtList with
 * this activity and calls rtClick back so that one reason stays checked. submit first checks the
 * network, then a checked reason and a non-empty description, and only then posts the complaint.
 * The screen closes only when the server answers with both _rc "success" and resultCode 1. The
 * base-class setup hooks are left empty because onCreate does the setup itself.
 */
package cn.evrovik.teacher.classzone.activity;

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
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classzone.adapter.ComplainTextAdapter;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneComplainRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneComplainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈信息举报 页面
 *
 * */
public class ClasszoneComplainActivity extends BaseActivity implements View.OnClickListener, ComplainTextAdapter.ComplainCallback {

	/**
	 * Call id that routes the complaint answer in onSuccessResult.
	 */
	private static final int RESULT_MSG_COMPLAIN = 0;

	int msgId, quanId;
	ClasszoneComplainActivity activity = this;

	private GridView gv;
	private EditText ed;
	private Button btn, back_btn;
	/**
	 * Reason buttons shared with the adapter; submit and rtClick scan whatever buttons it holds.
	 */
	private List<RadioButton> rtList;
	ComplainTextAdapter adapter;
	private String[] complains = new String[] { "欺诈信息", "淫秽信息", "政治谣言", "营销广告", "常识性谣言", "其他" };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rtList = new ArrayList<RadioButton>();
		setContentView(R.layout.activity_classzone_complain);

		Intent intent = getIntent();
		quanId = intent.getIntExtra("quanId", 0);
		msgId = intent.getIntExtra("msgId", 0);

		initView();

		initValue();
	}

	private void initView() {

		back_btn = (Button) findViewById(R.id.cz_complain_back_btn);

		gv = (GridView) findViewById(R.id.cz_complain_gv);
		ed = (EditText) findViewById(R.id.cz_complain_ed);
		btn = (Button) findViewById(R.id.cz_complain_btn);

		back_btn.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	private void initValue() {
		adapter = new ComplainTextAdapter(this, complains, rtList);
		gv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cz_complain_back_btn:
			this.finish();
			break;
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

		int complainId = 0;
		for (RadioButton rt : rtList) {
			if (rt.isChecked()) {
				// The reason id is the checked button's Integer tag; if several were checked, the
				// last one in the list wins.
				complainId = (Integer) rt.getTag();
			}
		}

		// A value of 0 or below means no reason was picked, because complainId starts at 0.
		if (complainId <= 0) {
			alertCommonText("请选择投诉原因");
		} else {
			// Trimming makes a description of only spaces count as empty.
			String text = ed.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				alertCommonText("请填写投诉描述");
			} else {
				doClaszoneMsgComplain(complainId, text);
			}
		}
	}

	private void doClaszoneMsgComplain(int complainId, String content) {
		YBT_ClasszoneComplainRequest request = new YBT_ClasszoneComplainRequest(RESULT_MSG_COMPLAIN);
		request.setContent(content);
		request.setMsgId(String.valueOf(msgId));
		request.setQuanId(String.valueOf(quanId));
		request.setType(complainId);
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		switch (result.getCallid()) {
		case RESULT_MSG_COMPLAIN:
			YBT_ClasszoneComplainResponse re = (YBT_ClasszoneComplainResponse) result;
			if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {
				ClasszoneComplainActivity.this.finish();
			}
			// The server message is shown on success and on failure; finish() does not stop the
			// rest of this method.
			alertCommonText(re.datas.resultMsg);
			break;

		default:
			break;
		}
	}
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}
	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		// The loading dialog covers the request and is closed in onStopResult.
		showLoadDialog("");
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
		DismissLoadDialog();
	}

	@Override
	public void rtClick(View v) {
		// Unchecks every button except the tapped one, so the grid acts as one radio group.
		if (rtList != null && rtList.size() > 0) {
			for (int i = 0; i < rtList.size(); i++) {
				RadioButton rt = rtList.get(i);
				if (v == rt) {
					rt.setChecked(true);
				} else {
					rt.setChecked(false);
				}
			}
		}
	}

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

}
