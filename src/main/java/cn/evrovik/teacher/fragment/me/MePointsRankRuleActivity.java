/*
 * Shows the static ranking rules page in the shared web view screen, hiding the right button and
 * closing when the back area is tapped.
 */
package cn.evrovik.teacher.fragment.me;

import android.view.View;

import cn.evrovik.teacher.activity.base.BaseWebViewActivity;

public class MePointsRankRuleActivity extends BaseWebViewActivity{
	private View.OnClickListener oncl =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(back_area)) {
				finish();
			}
		}
	};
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
		// The page loads once, after the base initialisation, with no cookie set beforehand,
		// unlike the ranking and level screens.
		webview.loadUrl("http://tch.school-app.example/page/pointsRankRule.html");
	}


	@Override
	public void setDatas() {
		super.setDatas();
	}
}
