/*
 * Hosts three template tabs in a ViewPager linked to a TabLayout, plus a search screen, and passes
 * a chosen template back to its own caller. The search screen is started with request code 0; its
 * RESULT_OK reply is read in onActivityResult and forwarded to onPress, which finishes with
 * RESULT_OK and the same "data" and "t_id" extras. The back controls finish with RESULT_CANCELED
 * instead. Umeng analytics follow onPause and onResume, and onDestroy removes the activity through
 * UserMethod.delActivity.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.app.Activity;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

public class TemplateNewActivity extends BaseActivity implements
		View.OnClickListener, ButtonPressonListener {

	private TemplateNewFragmentAdapter adapter;
	private TabLayout tabLayout;
	public RelativeLayout ly_back;
	public ImageButton bt_logo, bt_back, bt_right;
	public TextView tv_title;
	private View mainActionBarView;
	public int frameid;
	private ImageButton searchBtn;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_template_new);
	}

	@Override
	public void bindController() {

		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_right = (ImageButton) findViewById(R.id.btn_right);
		searchBtn = (ImageButton) findViewById(R.id.btn_right_search);

	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		tv_title.setText("短信模板");
		adapter = new TemplateNewFragmentAdapter(
				getSupportFragmentManager(), this);
		ViewPager pager = (ViewPager) findViewById(R.id.new_template_pager);
		pager.setAdapter(adapter);
		// A limit of 2 keeps all three pages (the current one and two others) alive while
		// switching tabs.
		pager.setOffscreenPageLimit(2);
		tabLayout = (TabLayout) findViewById(R.id.new_template_indicator);
		tabLayout.setupWithViewPager(pager);
		// Tab titles are taken from the adapter's getPageTitle.
		tabLayout.setTabsFromPagerAdapter(adapter);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onClick(View v) {
		// The back arrow, the back area and the logo all leave through onBack.
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_logo:
			onBack();
			break;
		case R.id.btn_right:
			onRight();
			break;
		case R.id.btn_right_search:
			Intent intent = new Intent(this, TemplateSearchActivity.class);
			// Request code 0 is the one onActivityResult checks for.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onBack() {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onRight() {

	}

	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful search reply is forwarded; a cancelled search leaves this screen open.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			String content = data.getStringExtra("data");
			String sourceId = data.getStringExtra("t_id");
			onPress(content, sourceId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPress(String content, String id) {
		Intent intent = new Intent();
		intent.putExtra("data", content);
		intent.putExtra("t_id", id);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
