/*
 * Static help page for users who did not receive the auth code: it sets the title, renders fixed
 * HTML text into content, and closes when the back area is tapped.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;

public class RegisterStep1NotReceivedAuthCodeActivity extends BaseActivity {

	private TextView tv_title;
	private RelativeLayout back_area;
	private TextView content;
	
	/**
	 * Line breaks use <br /> tags, which Html.fromHtml turns into breaks in the TextView; plain
	 * newlines would be collapsed as whitespace.
	 */
	private String htmlContent = "1.请检查您的手机是否设置了短信拦截功能；<br /><br />"
			+ "2.如果您一直无法接收到确认短信，请编辑短信“班主任号码#学生姓名”，发送到1060000000，获取确认短信，根据短信提示开通；<br /><br />"
			+ "3.如需人工帮助，请咨询客服热线：10000000。<br /><br />";

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_register_notreceive_authcode);
	}

	@Override
	public void bindController() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		back_area = (RelativeLayout)findViewById(R.id.back_area);
		content = (TextView)findViewById(R.id.content);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initDatas() {
		
	}

	@Override
	public void setDatas() {
		tv_title.setText("帮助");
		// Needs bindController() to have run first, or content and tv_title are null.
		content.setText(Html.fromHtml(htmlContent));
	}

}
