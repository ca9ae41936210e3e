/*
 * Quick-notice inbox screen with a pull-to-refresh list. The BaseActivity hooks set the layout,
 * call bindController to find views and wire clicks (initView before initEvent), and create the
 * adapter in initDatas. The delete button switches to a selection mode by swapping the top bars,
 * showing the bottom bar and turning on the adapter's selectors, and cancel reverses all of it.
 * Tapping the title opens a dropdown popup list, and the pull-refresh callbacks do nothing.
 */
package cn.evrovik.teacher.activity.notice.quicknotice;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.quicknotice.adapter.QuickInboxAdapter;
import cn.evrovik.teacher.activity.notice.quicknotice.adapter.TitleNameAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class QuickNoticeInboxActivity extends BaseActivity implements OnClickListener, OnRefreshListener2 {
	private ImageButton back_btn,delete_btn;
	private TextView title_select;
	private ProgressBar progressbar;
	private Button cancel,bottom_del;
	private RelativeLayout title_layout ,delete_layout,bottom_layout;
	private ImageView null_iv;
	private LinearLayout null_layout;
	private PullToRefreshListView lv;
	private CheckBox bottom_cb;
	private ListView mListView;

	/**
	 * Created in initDatas. The delete and cancel branches of onClick dereference it, so it must
	 * be set before those buttons are used.
	 */
	QuickInboxAdapter adapter;
	/**
	 * Recreated on every showChooseNamePopupWindow call, while chooseView and chooseLv are
	 * inflated once in initView and reused.
	 */
	PopupWindow chooseWindow;
	ListView chooseLv;
	View chooseView;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_inbox_quick_notice);

	}

	@Override
	public void bindController() {
		initView();
		initEvent();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initDatas() {
		adapter=new QuickInboxAdapter(this);
		mListView.setAdapter(adapter);
	}

	@Override
	public void setDatas() {

	}

	private void initView() {
		back_btn = (ImageButton) findViewById(R.id.quick_notice_receiver_back_btn);
		title_select = (TextView) findViewById(R.id.quick_notice_receiver_title_select);
		progressbar = (ProgressBar) findViewById(R.id.quick_notice_receiver_progressbar);
		delete_btn = (ImageButton) findViewById(R.id.quick_notice_receiver_delete_btn);
		
		title_layout = (RelativeLayout) findViewById(R.id.quick_notice_receiver_title_layout);
		cancel = (Button) findViewById(R.id.quick_notice_receiver_cancel);
		delete_layout = (RelativeLayout) findViewById(R.id.quick_notice_receiver_delete_layout);
		
		null_iv = (ImageView) findViewById(R.id.quick_notice_receiver_null_iv);
		null_layout = (LinearLayout) findViewById(R.id.quick_notice_receiver_null_layout);
		
		lv = (PullToRefreshListView) findViewById(R.id.quick_notice_receiver_lv);
		bottom_cb = (CheckBox) findViewById(R.id.quick_notice_receiver_bottom_cb);
		bottom_del = (Button) findViewById(R.id.quick_notice_receiver_bottom_del);
		bottom_layout = (RelativeLayout) findViewById(R.id.quick_notice_receiver_bottom_layout);
		
		// The adapter is attached to this inner ListView, not to the PullToRefreshListView
		// wrapper.
		mListView= lv.getRefreshableView();

		// Inflated with a null parent, so the root's layout_* attributes are not applied; the
		// popup's width and height come from the PopupWindow constructor instead.
		chooseView= LayoutInflater.from(this).inflate(R.layout.popup_quick_reveiver_title_name, null);
		chooseLv=(ListView) chooseView.findViewById(R.id.popup_quick_notice_reveiver_lv);
		
	}
	
	private void initEvent(){
		back_btn.setOnClickListener(this);
		delete_btn.setOnClickListener(this);
		cancel.setOnClickListener(this);
		bottom_del.setOnClickListener(this);
		title_select.setOnClickListener(this);
		lv.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quick_notice_receiver_back_btn:
			finish();
			break;
		case R.id.quick_notice_receiver_title_select:
			showChooseNamePopupWindow();
			break;
		case R.id.quick_notice_receiver_delete_btn:
			// Enter delete mode: hide the title bar, show the delete bar and bottom action bar,
			// and make the adapter show its selectors.
			delete_layout.setVisibility(View.VISIBLE);
			title_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			adapter.setSelectorStatue(true);
			break;
			// Undoes delete mode. With no break it falls into default, which only breaks, so the
			// result is the same.
			case R.id.quick_notice_receiver_cancel:
				delete_layout.setVisibility(View.GONE);
				title_layout.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.GONE);
				adapter.setSelectorStatue(false);
			default:
			break;
		}

	}

	private void showChooseNamePopupWindow(){
		// If a window is already showing it is dismissed first, then a new one is built around the
		// same chooseView.
		if(chooseWindow!=null&&chooseWindow.isShowing()){
			chooseWindow.dismiss();
			chooseWindow=null;
		}
		chooseWindow=new PopupWindow(chooseView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Focus plus a non-null background drawable lets touches outside the popup and the back
		// key dismiss it.
		chooseWindow.setFocusable(true);
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());
		// The offsets -175 and -50 are pixels, measured from the bottom-left corner of
		// title_select.
		chooseWindow.showAsDropDown(title_select,-175,-50);

		// This local adapter shadows the inbox adapter field; a fresh one is created with two null
		// arguments each time the popup opens.
		TitleNameAdapter adapter=new TitleNameAdapter(this,null,null);
		chooseLv.setAdapter(adapter);
	}

	/**
	 * Both refresh callbacks are empty, so pulling the list down or up loads nothing.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}
}
