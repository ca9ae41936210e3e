/*
 * Shows a tabbed pager of SMS template pages and returns the chosen template's content and id to
 * whoever started it. initDatas wires a TemplateNewFragmentAdapter into a ViewPager and TabLayout,
 * and the search button opens TemplateSearchActivity for a result. A selection made through
 * onPress, or one brought back from the search screen, goes into a result Intent under "data" and
 * "t_id" with RESULT_OK, and the activity then finishes; the back controls finish with
 * RESULT_CANCELED instead.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.adapter.TemplateNewFragmentAdapter;
import cn.evrovik.teacher.ui.notice.interfaces.ButtonPressonListener;

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

/*
 * 短信模板选择界面
 */
public class TemplateNewActivity extends BaseActivity implements View.OnClickListener, ButtonPressonListener {

	public RelativeLayout ly_back;
	public ImageButton bt_back, bt_logo, bt_right;
	public TextView tv_title;
	private ImageButton searchBtn;//模板搜索

	private TabLayout tabLayout;

	public int frameid;
	private View mainActionBarView;

	private TemplateNewFragmentAdapter adapter;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_template_new);
	}

	@Override
	public void bindController() {
		ly_back = this.findViewById(R.id.back_area);
		bt_logo = this.findViewById(R.id.btn_logo);
		bt_back = this.findViewById(R.id.btn_back);
		tv_title = this.findViewById(R.id.tv_title);
		bt_right = this.findViewById(R.id.btn_right);
		searchBtn = this.findViewById(R.id.btn_right_search);
	}

	@Override
	public void setDatas() {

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
		// The activity is passed as the second argument; it implements ButtonPressonListener,
		// whose onPress ends this screen with the given template as the result.
		adapter = new TemplateNewFragmentAdapter(getSupportFragmentManager(), this);
		ViewPager viewPager = this.findViewById(R.id.new_template_pager);
		viewPager.setAdapter(adapter);
		// Keeps two pages on each side of the current one alive, so switching between nearby tabs
		// does not rebuild their fragments.
		viewPager.setOffscreenPageLimit(2);
		tabLayout = this.findViewById(R.id.new_template_indicator);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabsFromPagerAdapter(adapter);
	}

	public void onRight() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_area:
			case R.id.btn_back:
			case R.id.btn_logo:
				onBack();
				break;
			case R.id.btn_right:
				onRight();
				break;
			case R.id.btn_right_search:

				Intent intent = new Intent(this, TemplateSearchActivity.class);
				// Request code 0 is the value onActivityResult matches to pick up the search
				// screen's selection.
				this.startActivityForResult(intent, 0);

				break;
		}

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onBack() {
		// The caller sees no template chosen.
		this.setResult(Activity.RESULT_CANCELED);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a RESULT_OK reply is forwarded; the search screen's back button finishes without
		// setting a result, which Android reports as RESULT_CANCELED, so this screen stays open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0:
					String data_contents = intent.getStringExtra("data");
					String t_id = intent.getStringExtra("t_id");
					// Reusing onPress relays the search choice unchanged, so the original caller
					// gets the same "data" and "t_id" extras whichever screen the template was
					// picked on.
					onPress(data_contents, t_id);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onPress(String data_contents, String t_id) {
		Intent in = new Intent();
		in.putExtra("data", data_contents);
		in.putExtra("t_id", t_id);
		this.setResult(Activity.RESULT_OK, in);
		this.finish();
	}

}
