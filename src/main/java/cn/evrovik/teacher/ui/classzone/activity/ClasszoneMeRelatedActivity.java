/*
 * Lists the user's own feed entries for one circle with pull-down refresh and pull-up paging,
 * deletes entries of type 2 on long-press and opens the detail screen on tap. The circle id
 * arrives as an int "quanId" extra and is kept as a string for requests. Refresh sends feed id 0
 * with direction 1 and replaces the list; load-more sends the last entry's feed id with direction
 * -1 and appends. Each reply is routed by call id in onSuccessResult, and onStopResult then
 * switches between the empty layout and the list and ends the pull animation. The list is shared
 * with the adapter, so edits to it are followed by notifyDataSetChanged.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.CzMeRelated;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneMeRelatedAdapter;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMeRelatedDelRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMeRelatedDelResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMeRelatedRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMeRelatedResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.view.widget.DouMiaoHeaderLayout;
import cn.evrovik.widget.dialog.NewListDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我相关的页面, 我发的，我赞的，我评论的
 * 
 */
public class ClasszoneMeRelatedActivity extends BaseActivity 
		implements OnClickListener, OnRefreshListener2 {
	
	/**
	 * Request code checked in onActivityResult; the same value is also sent as the "position"
	 * extra to the detail screen.
	 */
	public static final int RESULT_DETAIL = 0;//跳转到详细页面
	/**
	 * Call ids that onSuccessResult uses to tell refresh, load-more and delete replies apart.
	 */
	private static final int REQUEST_ME_RELATED_LIST_REFRESH = 0;
	private static final int REQUEST_ME_RELATED_LIST_LOADMORE = 1;
	private static final int REQUEST_ME_RELATED_DEL = 2;//删除动态
	/**
	 * Kept as a string; a missing extra gives "0".
	 */
	String quanId; // 豆苗圈id
	
	Handler handler = new Handler();
	
	Button backBtn;
	PullToRefreshListView mRefreshListView;//刷新载体
	ListView lv;//列表view
	LinearLayout nullLayout;//空界面
	ProgressBar mProgressBar;
	
	List<CzMeRelated> list;
	ClasszoneMeRelatedAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classzone_me_related);
		list = new ArrayList<CzMeRelated>();
		quanId = String.valueOf(getIntent().getIntExtra("quanId", 0));
		
		initView();
		initEvent();
		initValue();

		// Loads the newest page, then clears this circle's unread messages in the database.
		doClasszoneMeRelatedRefresh(0);
		ClasszoneDbUtil.deleteClasszoneUnreadMsg(quanId);
	}

	@Override
	public void setContentView() {
	}

	@Override
	public void bindController() {
	}
	private void initView() {
		backBtn = (Button) findViewById(R.id.cz_related_back_btn);
		
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.cz_related_lv);
		// The pull-to-refresh header takes position 0 in this ListView, so list positions are one
		// ahead of indexes into list.
		lv = mRefreshListView.getRefreshableView();
		mRefreshListView.setHeaderLayout(new DouMiaoHeaderLayout(this));
		// Only pull-down at first; onSuccessResult enables pull-up once a full page arrives.
		mRefreshListView.setMode(Mode.PULL_FROM_START);
		mRefreshListView.setOnRefreshListener(this);
		
		nullLayout = (LinearLayout)findViewById(R.id.cz_related_null_layout);
		mProgressBar = (ProgressBar)findViewById(R.id.cz_related_progressbar);
	}

	@Override
	public void setListener() {
	}
	private void initEvent() {
		backBtn.setOnClickListener(this);
		lv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				ListView listview = (ListView) parent;
				CzMeRelated bean = (CzMeRelated)listview.getItemAtPosition(position);
				// Only entries of type 2 can be deleted. position - 1 turns the ListView position
				// into a list index, e.g. position 3 gives index 2.
				if(bean != null && 2 == bean.getType()){ // 只删除自己发的信息
					showDeleteDialog(bean.getQ_msg_feed_id(), position - 1); // pull_header占据位置 因为有一个头部布局
				}
				// Returning true consumes the long-press so no item click follows it.
				return true;
			}
		});
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListView listview = (ListView) parent;
				CzMeRelated bean = (CzMeRelated)listview.getItemAtPosition(position);
				Intent intent = new Intent(ClasszoneMeRelatedActivity.this, 
						   ClasszoneDetailActivity.class);
				intent.putExtra("position", String.valueOf(RESULT_DETAIL));
				intent.putExtra("msgId", String.valueOf(bean.getQ_msg_id()));
				// quanId is parsed back to an int to look up the unit in the database, which is
				// passed as the "unitBean" extra.
				intent.putExtra("unitBean", dbByQid(Integer.parseInt(quanId)));
				startActivity(intent);
			}
			
		});
	}

	private void initValue() {
	}

	@Override
	public void setDatas() {
	}

	@Override
	public void initDatas() {
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cz_related_back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are handled; a missing or empty "position" stays -1 and is
		// rejected by the range check.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case RESULT_DETAIL:
				String strPosition = data.getStringExtra("position");
				int nPosition = -1;
				if(!TextUtils.isEmpty(strPosition)){
					nPosition = Integer.parseInt(strPosition);
				}
				if(nPosition >= 0 && nPosition < list.size()){
					boolean isDel = data.getBooleanExtra("isDelete", false);
					// The entry is dropped locally only when the detail screen reports "isDelete"
					// as true.
					if(isDel){
						list.remove(nPosition);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/*
	 *按圈id从数据库取班级信息
	 * */
	private YBT_UnitListResponse.UnitList_Unit dbByQid(int qid){
		return ClasszoneDbUtil.getClasszoneUnitListFromDbByQid(qid);
	}
	/**
	 * 豆苗圈动态列表下拉刷新
	 * @param position
	 */
	private void doClasszoneMeRelatedRefresh(int position){
		// Feed id 0 with direction 1 asks for the newest entries.
		YBT_ClasszoneMeRelatedRequest request = new YBT_ClasszoneMeRelatedRequest(REQUEST_ME_RELATED_LIST_REFRESH);
		request.setQuanId(quanId);
		request.setFeedId(position);
		request.setDirection(1);
		SendRequets(request, "post", false);
	}
	/**
	 * 豆苗圈动态列表上拉加载
	 * @param position
	 */
	private void doClasszoneMeRelatedLoadmore(int position){
		YBT_ClasszoneMeRelatedRequest request = new YBT_ClasszoneMeRelatedRequest(REQUEST_ME_RELATED_LIST_LOADMORE);
		request.setQuanId(quanId);
		request.setFeedId(position);
		// Direction -1 asks for entries older than the given feed id.
		request.setDirection(-1);
		SendRequets(request, "post", false);
	}
	/**
	 * 删除动态
	 * @param feedId
	 */
	private void doClasszoneMeRelatedDelete(int feedId){
		YBT_ClasszoneMeRelatedDelRequest request = new YBT_ClasszoneMeRelatedDelRequest(REQUEST_ME_RELATED_DEL);
		request.setFeedId(feedId);
		SendRequets(request, "post", false);
	}
	/**
	 * API:豆苗圈信息列表返回处理
	 * @param result
	 */
	@Override
	public void onSuccessResult(HttpResultBase result) {
		switch (result.getCallid()) {
		case REQUEST_ME_RELATED_LIST_REFRESH:
			YBT_ClasszoneMeRelatedResponse response = (YBT_ClasszoneMeRelatedResponse)result;
			int resultCode = response.datas.resultCode;
			if(1 == resultCode){
				//界面赋值
				list.clear();
				list.addAll(response.datas.data);
				// A page of 10 or more means more may exist, so pull-up is enabled; e.g. 10
				// entries gives BOTH, 7 gives PULL_FROM_START.
				if(response.datas.data.size() >= 10){//当返回数小于十条时Mode为pull_from_start
					mRefreshListView.setMode(Mode.BOTH);
				}else{
					mRefreshListView.setMode(Mode.PULL_FROM_START);
				}
				
				// The adapter is created on the first successful reply and shares list, so later
				// replies only notify it.
				if(adapter == null){
					adapter = new ClasszoneMeRelatedAdapter(this, list);
					lv.setAdapter(adapter);	
				}else{
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case REQUEST_ME_RELATED_LIST_LOADMORE:
			YBT_ClasszoneMeRelatedResponse loadmoreResponse = (YBT_ClasszoneMeRelatedResponse)result;
			int resultCodeMore = loadmoreResponse.datas.resultCode;
			if(1 == resultCodeMore){
				//界面赋值
				final List<CzMeRelated> tempList = loadmoreResponse.datas.data;
				list.addAll(loadmoreResponse.datas.data);
				if(adapter == null){
					adapter = new ClasszoneMeRelatedAdapter(this, list);
					lv.setAdapter(adapter);	
				}else{
					adapter.notifyDataSetChanged();
				}
				
				// After 200 ms the mode is set from the page size: 10 or more gives BOTH, fewer
				// gives DISABLED, which also turns off pull-down refresh.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(tempList.size() >= 10){//当返回数小于十条时不再刷新
							mRefreshListView.setMode(Mode.BOTH);
						}else{
							mRefreshListView.setMode(Mode.DISABLED);
						}
						
					}
				}, 200);
			}
			break;
		case REQUEST_ME_RELATED_DEL:
			YBT_ClasszoneMeRelatedDelResponse delResponse = (YBT_ClasszoneMeRelatedDelResponse)result;
			// The row was already removed locally when the dialog choice was made; this only shows
			// the server message on success.
			if(1 == delResponse.datas.resultCode){
				alertCommonText(delResponse.datas.resultMsg);
			}
			break;
		}
	}
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callId, Object request) {
		super.onStartResult(callId, request);
		// Shown for every request, including delete.
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopResult(int callId, Object request) {
		super.onStopResult(callId, request);
		// An empty list shows the empty layout in place of the list.
		if(list != null && list.size() > 0){
			nullLayout.setVisibility(View.GONE);
			mRefreshListView.setVisibility(View.VISIBLE);
		}else{
			nullLayout.setVisibility(View.VISIBLE);
			mRefreshListView.setVisibility(View.GONE);
		}
		mProgressBar.setVisibility(View.GONE);
		// Ends the pull animation whether the request succeeded or failed.
		mRefreshListView.onRefreshComplete();
	}
	
	/**
	 * 显示删除选择对话框
	 * @param feedId
	 */
	private void showDeleteDialog(final int feedId, final int pos) {
		final String[] array = new String[] { "删除", "取消" };
		final NewListDialog dialog = new NewListDialog(
				ClasszoneMeRelatedActivity.this, R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager m = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		window.setWindowManager(m, null, null);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setListArray(array);
		dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String item = (String) ((ListView) parent)
								.getItemAtPosition(position);
						// The choice is matched by its label text. The row is removed right away,
						// without waiting for the server reply.
						if ("删除".equals(item)) {
							doClasszoneMeRelatedDelete(feedId);
							list.remove(pos);
							adapter.notifyDataSetChanged();
							dialog.dismiss();
						} else if ("取消".equals(item)) {
							dialog.dismiss();
						}
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		doClasszoneMeRelatedRefresh(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// With an empty list the cursor stays 0, the same feed id the refresh uses.
		int feedId = 0;
		if(list != null && list.size() > 0){
			// The last entry's feed id is the paging cursor for older entries.
			feedId = list.get(list.size() - 1).getQ_msg_feed_id();
		}
		doClasszoneMeRelatedLoadmore(feedId);
	}
}
