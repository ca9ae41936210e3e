/*
 * Shows the points rules page in the shared web view screen, with a back area that closes it and
 * no right button.
 */
package cn.evrovik.teacher.fragment.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseWebViewActivity;

public class MyPointsRulesActivity extends BaseWebViewActivity {

	/**
	 * These private fields hide any inherited fields of the same name, so this class binds its own
	 * copies in bindController, after the base binding.
	 */
	private RelativeLayout back_area;
	private TextView tv_title;

	@Override
	public void setContentView() {
		super.setContentView();
	}

	@Override
	public void bindController() {
		super.bindController();
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		tv_title = (TextView) findViewById(R.id.tv_title);

	}

	@Override
	public void setListener() {
		super.setListener();
		back_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void initDatas() {
		super.initDatas();
		btn_right.setVisibility(View.GONE);
		tv_title.setText("规则");
	}

	@Override
	public void setDatas() {
		super.setDatas();
		// Unlike the other web screens, the page loads in setDatas rather than initDatas, after
		// the title has been set.
		webview.loadUrl("http://tch.school-app.example/page/pointsRule.html");
	}


}
