/*
 * Shows the teacher's sent quick-notice groups in a pull-to-refresh list, first from the local
 * database and then from the server. A refresh response replaces every stored row, while a
 * load-more response adds rows to the store. In both cases the shared list is reloaded from the
 * database, so the screen shows what the store holds. In delete mode the user marks rows through
 * the adapter or the select-all checkbox, and the marked ids are joined and posted. Only after a
 * successful reply are the marked rows dropped from the list and the database rewritten from what
 * remains. The flage field decides whether a tap on the empty layout retries loading or opens the
 * send screen.
 */
package cn.evrovik.teacher.activity.notice.quicknotice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.quicknotice.adapter.QuickOutboxAdapter;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickGroupInfo;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickGroupGroupDeleteRequest;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickGroupGroupDeleteResult;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickOutboxRequest;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickOutboxResult;
import cn.evrovik.teacher.activity.notice.quicknotice.util.QuickNoticeDbUtil;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.widget.RefreshLvHeader.DouMiaoHeaderLayout;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuickNoticeOutboxActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,QuickOutboxAdapter.NoticeDelete {
	
	/**
	 * Call ids given to each request and read back through getCallid() to route responses; the
	 * progress and empty-layout handling treats only the refresh id specially.
	 */
	private static final int QUEST_REFRESH_NOTICE_LIST = 0;
	private static final int QUEST_LOADMORE_NOTICE_LIST = 1;
	private static final int QUEST_GROUP_LIST_DELETE = 2;
	
	private Button back_btn;
	private Button cancel;
	private Button bottom_del;
	private ProgressBar progressbar;
	private ImageButton delete_btn;
	private ImageButton edit_btn;
	private RelativeLayout title_layout;
	private RelativeLayout delete_layout;
	private RelativeLayout bottom_layout; 
	private CheckBox bottom_cb;
	
	private LinearLayout null_layout;
	private PullToRefreshListView lv;
	private ListView mListView;
	private ImageView null_iv;
	private EmptyLayout emptyLayout;
	
	/**
	 * True means a tap on the empty layout retries the refresh. A successful refresh that leaves
	 * the list empty sets it false, so the tap opens SendNoticeActivity; a failed refresh with
	 * nothing shown sets it back to true.
	 */
	private boolean flage = true;
	
	private final static int LOADMORE = 2;
	private final static int REFRESH = 1;
	/**
	 * Request code for SendNoticeActivity; onActivityResult refreshes the list when that screen
	 * returns RESULT_OK.
	 */
	public final static int INTENT_SEND_OK = 1;
	
	/**
	 * Shared with the adapter by reference, so its contents are replaced in place with
	 * clear/addAll rather than by assigning a new list.
	 */
	List<QuickGroupInfo> list;
	QuickOutboxAdapter adapter;
	/**
	 * A page with fewer rows than this is taken as the last page and turns off pull-up; load-more
	 * also divides by it to pick the page number.
	 */
	private int pageSize = 50;
	
	@Override
	public void setContentView() {
		// Must exist before initDatas builds the adapter on it.
		list = new ArrayList<QuickGroupInfo>();
		setContentView(R.layout.activity_outbox_quick_notice);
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
		// The activity passes itself as the NoticeDelete callback, so marking a row in the adapter
		// calls deleteLinstener and updates the bottom bar.
		adapter = new QuickOutboxAdapter(this, list, this);
		mListView.setAdapter(adapter);
	}

	@Override
	public void setDatas() {
		// Cached rows are shown at once, and the first page is then requested so the cache can be
		// replaced.
		List<QuickGroupInfo> qList = QuickNoticeDbUtil.getInstance(this).queryAllGroupList();
		list.addAll(qList);
		adapter.notifyDataSetChanged();
		doQuickNoticeRefreshList();
	}

	
	private void initView() {
		back_btn = (Button) findViewById(R.id.quick_notice_send_back_btn);
		progressbar = (ProgressBar) findViewById(R.id.quick_notice_send_progressbar);
		delete_btn = (ImageButton) findViewById(R.id.quick_notice_send_delete_btn);
		edit_btn = (ImageButton) findViewById(R.id.quick_notice_send_edit_btn);
		title_layout = (RelativeLayout) findViewById(R.id.quick_notice_send_title_layout);
		cancel = (Button) findViewById(R.id.quick_notice_send_cancel);
		delete_layout = (RelativeLayout) findViewById(R.id.quick_notice_send_delete_layout); 
		null_iv = (ImageView) findViewById(R.id.quick_notice_send_null_iv);
		null_layout = (LinearLayout) findViewById(R.id.quick_notice_send_null_layout);
		lv = (PullToRefreshListView) findViewById(R.id.quick_notice_send_lv);
		emptyLayout = (EmptyLayout) findViewById(R.id.quick_notice_send_empty_layout);
		lv.setHeaderLayout(new DouMiaoHeaderLayout(this));
		bottom_cb = (CheckBox) findViewById(R.id.quick_notice_send_bottom_cb);
		bottom_del = (Button) findViewById(R.id.quick_notice_send_bottom_del);
		// Stays disabled until at least one row is marked; reckonCount and allSelect turn it back
		// on.
		bottom_del.setEnabled(false);
		bottom_layout = (RelativeLayout) findViewById(R.id.quick_notice_send_bottom_layout);
		mListView = lv.getRefreshableView();
	}

	private void initEvent() {
		back_btn.setOnClickListener(this);
		delete_btn.setOnClickListener(this);
		edit_btn.setOnClickListener(this);
		cancel.setOnClickListener(this);
		bottom_del.setOnClickListener(this);
		bottom_cb.setOnClickListener(this);
		lv.setOnRefreshListener(this);
		// The numeric values passed to setErrorType in the result callbacks switch what this
		// layout shows over the list.
		emptyLayout.bindView(lv);
		emptyLayout.setNoDataIv(R.drawable.quick_notice_send_null_iv);
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flage) {
					doQuickNoticeRefreshList();
				} else {
					Intent intent = new Intent(QuickNoticeOutboxActivity.this, SendNoticeActivity.class);
					startActivityForResult(intent, INTENT_SEND_OK);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quick_notice_send_back_btn:
			this.finish();
			break;
		case R.id.quick_notice_send_delete_btn:
			// Entering delete mode swaps the title bar for the delete bar and shows the bottom
			// bar; reckonCount runs first so the button reflects any rows still marked.
			delete_layout.setVisibility(View.VISIBLE);
			title_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			reckonCount();
			adapter.setSelectorStatue(true);
			adapter.notifyDataSetChanged();
			break;
		case R.id.quick_notice_send_edit_btn:
			Intent intent = new Intent(this, SendNoticeActivity.class);
			startActivityForResult(intent,INTENT_SEND_OK);
			break;
		case R.id.quick_notice_send_cancel:
			// Leaving delete mode clears every mark through allSelect(false), which also resets
			// the bottom bar and refreshes the adapter.
			delete_layout.setVisibility(View.GONE);
			title_layout.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.GONE);
			adapter.setSelectorStatue(false);
			allSelect(false);
			break;
		case R.id.quick_notice_send_bottom_cb:
			allSelect(bottom_cb.isChecked());
			break;
		case R.id.quick_notice_send_bottom_del:
			// Example: rows with ids 12 and 15 marked give "12,15" for the delete request.
			String ids = deleteNoticeIds();
			doGroupListDelete(ids);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		switch (result.getCallid()) {
		case QUEST_REFRESH_NOTICE_LIST:
			YBT_QuickOutboxResult r = (YBT_QuickOutboxResult) result;
			// Only a "success" _rc together with resultCode 1 is acted on; any other reply leaves
			// the list untouched.
			if ("success".equals(r.datas._rc) && r.datas.resultCode == 1) {
				emptyLayout.setErrorType(4);
				List<QuickGroupInfo> reList = r.datas.resultDatas;
				// The stored rows are wiped before the first page is written, so rows no longer
				// returned by the server drop out of the cache.
				QuickNoticeDbUtil.getInstance(this).deleteAllGroupInfo();
				QuickNoticeDbUtil.getInstance(this).installAllGroup(reList); 
				// Example: 50 rows returned enables both pull directions; 49 rows allows pull-down
				// only.
				if (reList.size() < pageSize) {
					lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					lv.setMode(PullToRefreshBase.Mode.BOTH);
				}
				list.clear();
				list.addAll(QuickNoticeDbUtil.getInstance(this).queryAllGroupList());
				// A new adapter is bound to the reloaded list here, while the load-more branch
				// only notifies the existing one.
				adapter = new QuickOutboxAdapter(this, list, this);
				mListView.setAdapter(adapter);
				// An empty first page switches the empty layout to its no-data state and makes its
				// tap open the send screen.
				if (list == null || list.size() <= 0) {
					flage = false;
					emptyLayout.setErrorType(3);
				}
				
			}
			break;
		case QUEST_LOADMORE_NOTICE_LIST:
			r = (YBT_QuickOutboxResult) result;
			if ("success".equals(r.datas._rc) && r.datas.resultCode == 1) {
				List<QuickGroupInfo> reList = r.datas.resultDatas; 
				// Load-more adds the page to the store without clearing it, then rebuilds the list
				// from the whole store.
				QuickNoticeDbUtil.getInstance(this).installAllGroup(reList);
				if (reList.size() < pageSize) {
					lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					lv.setMode(PullToRefreshBase.Mode.BOTH);
				}
				list.clear();
				list.addAll(QuickNoticeDbUtil.getInstance(this).queryAllGroupList());
				adapter.notifyDataSetChanged();
			}
			break;
		case QUEST_GROUP_LIST_DELETE:
			YBT_QuickGroupGroupDeleteResult re = (YBT_QuickGroupGroupDeleteResult) result;
			if ("success".equals(re.datas._rc) && re.datas.resultCode == 1) {
				// Marked rows are removed from memory first, and the store is then rewritten from
				// the remaining list; reversing the order would write the deleted rows back.
				successDeleteIds();
				QuickNoticeDbUtil.getInstance(this).deleteAllGroupInfo();
				QuickNoticeDbUtil.getInstance(this).installAllGroup(list);
				delete_layout.setVisibility(View.GONE);
				title_layout.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.GONE);
				adapter.setSelectorStatue(false);
				adapter.notifyDataSetChanged();
			} 
			// The server message is shown whether or not the delete succeeded.
			alertCommonText(re.datas.resultMsg);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// Only a failed refresh with nothing on screen puts the empty layout into its retry state;
		// the progress bar is hidden for every failure.
		if (result.getCallid() == QUEST_REFRESH_NOTICE_LIST) {
			if (list == null || list.size() <= 0) {
				flage = true;
				emptyLayout.setErrorType(1);
			}
		}
		progressbar.setVisibility(ProgressBar.GONE);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		progressbar.setVisibility(ProgressBar.VISIBLE);
		// The loading state is shown only when the list is empty, so cached rows stay visible
		// during a refresh.
		if (callid == QUEST_REFRESH_NOTICE_LIST) {
			if (list == null || list.size() <= 0) {
				emptyLayout.setErrorType(2);
			}
		}		
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
		progressbar.setVisibility(ProgressBar.GONE);
		// Releases the pull header after any request ends, including delete requests.
		lv.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == INTENT_SEND_OK) {
			doQuickNoticeRefreshList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void doGroupListDelete(String ids) {
		YBT_QuickGroupGroupDeleteRequest request = new YBT_QuickGroupGroupDeleteRequest(QUEST_GROUP_LIST_DELETE);
		request.setNotifyMsgId(ids);
		SendRequets(request, "post", false);
	}
	
	private void doQuickNoticeRefreshList() {
		YBT_QuickOutboxRequest request = new YBT_QuickOutboxRequest(QUEST_REFRESH_NOTICE_LIST);
		// A refresh always asks for page 1 with id "0" and direction 1; load-more changes all
		// three values.
		request.setNotifyMsgId("0");
		request.setPage(1);
		request.setDirection(1);
		SendRequets(request , "post", false);
	}
	
	private void doQuickNoticeLoadmoreList() {
		YBT_QuickOutboxRequest request = new YBT_QuickOutboxRequest(QUEST_LOADMORE_NOTICE_LIST);
		// Load-more anchors on the smallest stored notifyMsgId. The page is list.size() / pageSize
		// + 1, so 50 rows request page 2 and 100 rows request page 3.
		request.setNotifyMsgId(QuickNoticeDbUtil.getInstance(this).queryMinNotifyMsgIdByGroup());
		request.setPage(list.size() / pageSize + 1);
		request.setDirection(2);
		SendRequets(request , "post", false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		doQuickNoticeRefreshList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		doQuickNoticeLoadmoreList();
	}

	@Override
	public void deleteLinstener() {
		reckonCount();
	}
	
	private int deleteCount() {
		int num = 0;
		for (int i = 0; i < list.size(); i++) {
			QuickGroupInfo bean = list.get(i);
			if (bean.isDeltete()) num++;
		}
		return num;
	}
	
	/**
	 * Sets the mark on every row and updates the bottom bar to match. Example: selecting all of 7
	 * rows labels the button "删除(7)".
	 */
	private void allSelect(boolean isDelete) {
		for (int i = 0; i < list.size(); i++) {
			QuickGroupInfo bean = list.get(i);
			bean.setDeltete(isDelete);
		}
		if (isDelete) {
			bottom_cb.setChecked(true);
			bottom_del.setEnabled(true);
			bottom_del.setText("删除(" + list.size() + ")");
		}else {
			bottom_cb.setChecked(false);
			bottom_del.setEnabled(false);
			bottom_del.setText("删除(0)");
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Joins the ids of marked rows with commas and trims the trailing comma: marks on 3 and 8 give
	 * "3,8,", which becomes "3,8". With no marks the result stays "".
	 */
	private String deleteNoticeIds() {
		String ids = "";
		for (int i = 0; i < list.size(); i++) {
			QuickGroupInfo bean = list.get(i);
			if (bean.isDeltete()) ids = ids + bean.getNotifyMsgId()+",";
		}
		if (!TextUtils.isEmpty(ids)) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}
	
	private void successDeleteIds() {
		// Removal goes through the iterator because removing from the list inside the loop would
		// throw ConcurrentModificationException.
		Iterator<QuickGroupInfo> it = list.iterator();
		while (it.hasNext()) {
			QuickGroupInfo bean = it.next();
			if (bean.isDeltete()) {
				it.remove();
			}
		}
	}
	
	/**
	 * Example: 3 of 5 rows marked enables the button, unchecks select-all and shows "删除(3)"; with
	 * 5 of 5 marked select-all is checked. With none marked the button is disabled.
	 */
	private void reckonCount () {
		int num = deleteCount();
		if (num > 0) {
			bottom_del.setEnabled(true);
			if (num == list.size()) {
				bottom_cb.setChecked(true);
			} else {
				bottom_cb.setChecked(false);
			}
		}else {
			bottom_del.setEnabled(false);
			bottom_cb.setChecked(false);
		} 
		bottom_del.setText("删除("+num + ")");
	}
	
}
