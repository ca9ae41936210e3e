package cn.evrovik.teacher.activity.notice;

import android.view.View;
import android.widget.Button;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.quicknotice.QuickNoticeOutboxActivity;

/**
 * Help screen whose only action, the bt_viewNotice button, jumps to the quick-notice outbox.
 * bindController must run before setListener, since the listener is attached to the button it
 * looks up.
 */
public class NoticeHelpActivity extends BaseActivity implements View.OnClickListener {

	public Button bt_viewNotice;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_noticehelp);
	}

	@Override
	public void bindController() {
		bt_viewNotice=(Button) findViewById(R.id.bt_viewNotice);
	}

	@Override
	public void setListener() {
		bt_viewNotice.setOnClickListener(this);
	}

	/**
	 * No data to load or show; the screen is a static layout.
	 */
	@Override
	public void initDatas() {

	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_viewNotice:
			Jump(QuickNoticeOutboxActivity.class);
			break;
		default:
			break;
		}
	}
	
}
