/*
 * Shows the rank-list rules page by reusing the base web view screen: it titles the screen, hides
 * the right button and loads a fixed page, and tapping the back area closes the screen.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.view.View;

import cn.evrovik.teacher.base.BaseWebViewActivity;

/**
 * 排行榜规则
 */
public class MePointsRankRuleActivity extends BaseWebViewActivity {

	@Override
	public void setContentView() {
		super.setContentView();
	}

	@Override
	public void bindController() {
		super.bindController();
	}

	@Override
	public void setListener() {
		super.setListener();
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		super.initDatas();
		tv_title.setText("排行榜规则");
		btn_right.setVisibility(View.GONE);
		webview.loadUrl("http://web.edu-app.example/page/pointsRankRule.html");
	}

	@Override
	public void setDatas() {
		super.setDatas();
	}

	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if (view.equals(back_area)) {
				finish();
			}
		}
	};

}
