/*
 * Feedback screen: the submit button trims the typed text and, if it is not empty, sends it as a
 * YBT_SaveSuggestRequest with call id 1. A loading dialog is shown when any request starts and
 * dismissed in both result callbacks. A success for call id 1 shows a thank-you alert whose button
 * closes the screen, and a failure shows an error message. The back area, back button, logo and
 * cancel button all just close the screen.
 */
package cn.evrovik.teacher.activity.me;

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
import cn.evrovik.teacher.activity.base.BaseActivity;

/**
 * 提交建议
 *
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private RelativeLayout back_area;
	private ImageButton bt_back, bt_logo;
	private String userId;
	private Button btn_sub, btn_cancel;
	private EditText suggest;

	private String content;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_suggest);
	}

	@Override
	public void bindController() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		btn_sub = (Button) findViewById(R.id.btn_sub);
		suggest = (EditText) findViewById(R.id.suggest);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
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
		// Matches on view id rather than on view fields; four different ids share the close
		// action.
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_cancel:
		case R.id.btn_logo:
			finish();
			break;
		case R.id.btn_sub:// 提交建议
			// Trimmed so that whitespace-only input counts as empty: "   " becomes "" and is
			// rejected below.
			content = suggest.getText().toString().trim();
			subSuggest(userId, content);
			break;
		}
	}

	/**
	 * 请求提价建议的网络请求
	 * 
	 * @param userid
	 */
	public void subSuggest(String userid, String content) {
		if (!content.equals("") && content != null) {
			// Call id 1 is what onSuccessResult and onFailResult check before reacting.
			YBT_SaveSuggestRequest request = new YBT_SaveSuggestRequest(1,content);
			SendRequets(request, "post", false);
		} else {
			alertFailText("建议内容不能为空！");
		}

	}

	/**
	 * 连接网络Start at
	 */
	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		// Shown for every call id; both result callbacks dismiss it.
		showLoadDialog("请稍等");
	}

	/**
	 * 连接网络添加处理完成后
	 */
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		Log.i("Wzw", result.content);
		// Only a reply for call id 1 opens the alert, and its "确定" button finishes the activity.
		if (result.getCallid() == 1)
			new AlertDialog.Builder(SuggestActivity.this).setTitle("提示")
					.setMessage("我们会及时处理您的反馈，感谢支持！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
	}

	/**
	 * 网络访问异常后
	 */
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		Log.i("Wzw--", result.content);
		if (result.getCallid() == 1)
			alertFailText("提交失败！");
	}
}
