/*
 * An activity shown as a dialog that tells the user their login has expired. Whenever it is
 * destroyed, it clears the saved token and web id, clears the cached user and phone book through
 * UserMethod, and restarts the application. Only the done button is visible. Both done and back
 * finish the activity, which leads to onDestroy and so to the reset.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

/**
 * 下线通知dialog，关闭时清除登录信息并重启应用
 */
public class LogoutDialog extends Activity implements View.OnClickListener {
	private TextView title;
	private TextView content;
	private Button doneBtn;
	private Button cancelBtn;
	LinearLayout titleLayout;
	boolean isJump = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //设置dialog无标题
		setContentView(R.layout.widget_normal_dialog);
		title = (TextView) findViewById(R.id.normal_dialog_title);
		content = (TextView) findViewById(R.id.normal_dialog_content);
		doneBtn = (Button) findViewById(R.id.normal_dialog_done);
		cancelBtn = (Button) findViewById(R.id.normal_dialog_cancel);
		titleLayout = (LinearLayout) findViewById(R.id.normal_dialog_title_layout);
		title.setText("下线通知");
		content.setText("抱歉，您的登录已失效，请重新登录!");
		doneBtn.setText("ok");
		// Only the done button is left visible to the user.
		cancelBtn.setVisibility(View.GONE);
		doneBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.normal_dialog_cancel) {
			finish();
		} else if (id == R.id.normal_dialog_done) {
			// After the flag is set, finish() triggers onDestroy, where the reset happens.
			isJump = true;
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// 清除本地存储数据
		SharePrefUtil.saveString(YBTApplication.getInstance(), "TOKEN","");
		// These steps run on every destroy, whichever button or key closed the activity.
		SharePrefUtil.saveString(YBTApplication.getInstance(), "login_webid","");
		UserMethod.clearLoginUser();
		UserMethod.clearPhoneBookList();
		// The restart comes after all stored login data has been cleared; super.onDestroy runs
		// last.
		YBTApplication.getInstance().restart();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back takes the same path as done, so it also ends in the reset.
		isJump = true;
		finish();
	}
}
