/*
 * Feedback form that trims the typed text and rejects it when empty; otherwise it posts it with
 * YBT_SaveSuggestRequest under call id 1. A loading dialog covers the request. Success opens an
 * alert whose OK button closes the screen, and failure shows an error text. The back area, back,
 * logo and cancel buttons all just close the screen.
 */
package cn.evrovik.teacher.ui.setting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.setting.network.YBT_SaveSuggestRequest;

public class SuggestActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_title;
	private RelativeLayout back_area;
	private ImageButton bt_back,bt_logo;
	private Button btn_sub;
	private EditText suggest;
	private Button btn_cancel;
	private String userId;
	private String content;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_suggest);
	}

	@Override
	public void bindController() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		back_area = (RelativeLayout)findViewById(R.id.back_area);
		bt_back = (ImageButton)findViewById(R.id.btn_back);
		bt_logo = (ImageButton)findViewById(R.id.btn_logo);
		btn_sub = (Button)findViewById(R.id.btn_sub);
		suggest = (EditText)findViewById(R.id.suggest);
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_logo.setOnClickListener(this);
		btn_sub.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		tv_title.setText("意见反馈");
	}

	@Override
	public void setDatas() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_area: 
		case R.id.btn_back: 
		case R.id.btn_logo:
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_sub:
			// Trimming turns whitespace-only input into "", which subSuggest then rejects.
			content = suggest.getText().toString().trim();
			subSuggest(userId,content);
			break;
		}
	}
	
	/**
	 * Only content goes into the request; the userId parameter is not used in this body.
	 */
	public  void subSuggest(String userId, String content) {
		if(content.equals("") || content==null){
			alertFailText("建议内容不能为空！");
		}
		else{
			// The literal call id 1 must match the checks in onSuccessResult and onFailResult.
			YBT_SaveSuggestRequest request = new YBT_SaveSuggestRequest(1,content);
			SendRequets(request, "post", false);
		}
	}
	
	@Override
	public void onStartResult(int callid, Object result) {
		super.onStartResult(callid, result);
		// Runs for every request start, after the superclass callback.
		showLoadDialog("请稍等");
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		// The loading dialog is dismissed here and in onFailResult rather than in an onStopResult
		// override.
		DismissLoadDialog();
		Log.i("Dev", result.content);
		if(result.getCallid() == 1){
				// The screen stays open until the user confirms this alert.
				new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("我们会及时处理您的反馈，感谢支持！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.show();
		}
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		Log.i("Dev--", result.content);
		if(result.getCallid() == 1){
			alertFailText("提交失败！");
		}
	}
}
