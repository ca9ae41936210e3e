/*
 * Shows one help entry. initDatas reads the "id" extra from the launching intent and posts a
 * detail request, and the success callback parses the body and fills the title and content views.
 * The loading dialog opened in onStartResult is closed directly on failure, and on success by a
 * message to handler. The title bar's right button opens SuggestActivity for feedback, while the
 * other title controls finish the screen.
 */
package cn.evrovik.teacher.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;

import com.google.gson.Gson;

public class HelpDetailActivity extends BaseActivity implements View.OnClickListener {
	private static int GETHELPDETAIL = 3;
	private TextView tv_help_title;
	private TextView tv_help_content;
	private TextView tv_title;
	private RelativeLayout back_area;
	private TextView btn_right;
	private ImageButton bt_back;
	private ImageButton bt_logo;
	private YBT_GetHelpDetailResult.HelpDetailResultClass Detailitem;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_help_detail);
	}

	@Override
	public void bindController() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		btn_right = (TextView) findViewById(R.id.btn_right);
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		tv_help_title = (TextView) findViewById(R.id.tv_help_title);
		tv_help_content = (TextView) findViewById(R.id.tv_help_content);
		
	}

	@Override
	public void setListener() {
		btn_right.setOnClickListener(this);
		back_area.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_logo.setOnClickListener(this);	
	}

	@Override
	public void initDatas() {
		tv_title.setText("问题详情");
		btn_right.setText("意见反馈");
		// The launching intent must carry the help id as the string extra "id"; it is sent
		// unchanged in the detail request.
		String id = getIntent().getStringExtra("id");
		Log.i("接受到的ID====", id);
		YBT_GetHelpDetailRequset request = new YBT_GetHelpDetailRequset(
				GETHELPDETAIL, id);
		SendRequets(request, "post", false);
	}

	@Override
	public void setDatas() {
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		if (result.getCallid() == GETHELPDETAIL) {
			Gson gson = new Gson();
			// The body is parsed directly into the detail class, and both text views are filled
			// before message 1 asks handler to close the loading dialog.
			Detailitem = gson.fromJson(result.content, YBT_GetHelpDetailResult.HelpDetailResultClass.class);
			tv_help_title.setText(Detailitem.helpTitle);
			tv_help_content.setText(Detailitem.helpContent);
			handler.sendEmptyMessage(1);
		}
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		if (result.getCallid() == GETHELPDETAIL) {
			alertFailText("获取失败,请检查网络！");
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		showLoadDialog("请稍候");
	}
	
	/**
	 * Handles only message 1, which closes the loading dialog after a successful load; other codes
	 * are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DismissLoadDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Dispatches by view id: btn_right opens the feedback screen, and the other three controls
		// finish the activity.
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.back_area:
			finish();
			break;
		case R.id.btn_right:
			Jump(SuggestActivity.class);
			break;
		case R.id.btn_logo:
			finish();
			break;
		}
	}

}
