/*
 * Lists the messages of one circle (quanId) that relate to the user. Newer entries come from
 * pull-to-refresh and older ones from load-more, and entries of type 2 can be deleted by long
 * press. Each request carries a call id, and onSuccessResult splits replies by that id and merges
 * them into the shared list the adapter shows. onStartResult and onStopResult bracket every
 * request, whatever its id: they show the progress bar, end the list's pull state and switch
 * between the list and the empty layout.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.bean.CzMeRelated;
import cn.evrovik.teacher.classzone.adapter.ClasszoneMeRelatedAdapter;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMeRelatedDelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMeRelatedDelResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMeRelatedRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMeRelatedResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.view.xlistview.XListView;
import cn.evrovik.widget.dialog.NewListDialog;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneMeRelatedActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	/**
	 * Call ids that route each reply in onSuccessResult.
	 */
	private static final int REQUEST_ME_RELATED_LIST_REFRESH = 0;
	private static final int REQUEST_ME_RELATED_LIST_LOADMORE = 1;
	private static final int REQUEST_ME_RELATED_DEL = 2;

	String quanId;
	Button backBtn;
	XListView lv;
	LinearLayout nullLayout;
	ProgressBar mProgressBar;
	
	List<CzMeRelated> list;
	ClasszoneMeRelatedAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classzone_me_related);
		
		list = new ArrayList<CzMeRelated>();
		// The extra is read as an int, 0 when missing, and kept as a string; dbByQid later parses
		// it back to an int.
		quanId = String.valueOf(getIntent().getIntExtra("quanId", 0));

		initView();
		initEvent();
		initValue();
		
		//http
		doClasszoneMeRelatedRefresh(0);
		//清空该圈有关我的未读消息
		ClasszoneDbUtil.deleteClasszoneUnreadMsg(quanId);
	}
	
	private void initView(){
		backBtn = (Button)findViewById(R.id.cz_related_back_btn);
		lv = (XListView) findViewById(R.id.cz_related_lv);
		nullLayout = (LinearLayout)findViewById(R.id.cz_related_null_layout);
		mProgressBar = (ProgressBar)findViewById(R.id.cz_related_progressbar);
	}
	
	private void initEvent(){
		backBtn.setOnClickListener(this);
		lv.setXListViewListener(this);
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				XListView listView = (XListView)parent;
				CzMeRelated related = (CzMeRelated)listView.getItemAtPosition(position);
				if (related != null) {
					// Only type-2 entries offer deletion; other entries still consume the long
					// press because true is returned.
					if (2 == related.getType()) {
						// position - 1 becomes the index into list, treating the list view's first
						// row as outside it; the same index is removed from list once deletion is
						// confirmed.
						showDeleteDialog(related.getQ_msg_feed_id(), position - 1);
					}					
				}
				return true;
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListView listView = (ListView) parent;
				CzMeRelated related = (CzMeRelated) listView
						.getItemAtPosition(position);
				Intent intent = new Intent(ClasszoneMeRelatedActivity.this,
						ClasszoneDetailActivity.class);
				intent.putExtra("position", String.valueOf(0));
				intent.putExtra("msgId", String.valueOf(related.getQ_msg_id()));
				// The detail screen gets the message id plus this circle's unit record, looked up
				// in the database by quanId.
				YBT_UnitListResponse.UnitList_Unit unitList = dbByQid(Integer.parseInt(quanId));
				intent.putExtra("unitBean", unitList);
				startActivity(intent);
			}
		});
		
	}
	
	private void initValue(){
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cz_related_back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	private YBT_UnitListResponse.UnitList_Unit dbByQid(int qid){
		return ClasszoneDbUtil.getClasszoneUnitListFromDbByQid(qid);
	}
	
	/**
	 * Refresh asks for direction 1 starting at feedId, which is 0 on first load and the front
	 * entry's id afterwards.
	 */
	private void doClasszoneMeRelatedRefresh(int feedId){
		YBT_ClasszoneMeRelatedRequest request = new YBT_ClasszoneMeRelatedRequest(REQUEST_ME_RELATED_LIST_REFRESH);
		request.setQuanId(quanId);
		request.setFeedId(feedId);
		request.setDirection(1);
		SendRequets(request, "post", false);
	}
	
	/**
	 * Load more asks for direction -1 starting at the last entry's feed id.
	 */
	private void doClasszoneMeRelatedLoadmore(int feedId){
		YBT_ClasszoneMeRelatedRequest request = new YBT_ClasszoneMeRelatedRequest(REQUEST_ME_RELATED_LIST_LOADMORE);
		request.setQuanId(quanId);
		request.setFeedId(feedId);
		request.setDirection(-1);
		SendRequets(request, "post", false);
	}
	
	private void doClasszoneMeRelatedDelete(int feedId){
		YBT_ClasszoneMeRelatedDelRequest request = new YBT_ClasszoneMeRelatedDelRequest(REQUEST_ME_RELATED_DEL);
		request.setFeedId(feedId);
		SendRequets(request, "post", false);
	}
	
	@Override
	public void setContentView() {

	}

	@Override
	public void bindController() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void initDatas() {

	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		switch (result.getCallid()) {
		case REQUEST_ME_RELATED_LIST_REFRESH:
			YBT_ClasszoneMeRelatedResponse re = (YBT_ClasszoneMeRelatedResponse)result;
			if("success".equals(re.datas._rc) && 1 == re.datas.resultCode){
				// New entries go ahead of the existing ones. They are built in a temporary list
				// and copied back, so list stays the object given to the adapter.
				List<CzMeRelated> tempList = new ArrayList<CzMeRelated>();
				tempList.addAll(re.datas.myRelatedList);
				tempList.addAll(list);
				list.clear();
				list.addAll(tempList);
				// The total size decides here. Three new entries on 20 held gives 23 and enables
				// load more; four on an empty list gives 4 and disables it.
				if(list.size() < 10){
					lv.setPullLoadEnable(false);
				}else{
					lv.setPullLoadEnable(true);
				}
				if(adapter == null){
					adapter = new ClasszoneMeRelatedAdapter(ClasszoneMeRelatedActivity.this, list);
					lv.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}
			break;
			
		case REQUEST_ME_RELATED_LIST_LOADMORE:
			YBT_ClasszoneMeRelatedResponse reLoadmore = (YBT_ClasszoneMeRelatedResponse)result;
			if("success".equals(reLoadmore.datas._rc) && 1 == reLoadmore.datas.resultCode){
				// Here the returned page alone decides: a page of 7 turns pull-to-load off, a page
				// of 10 keeps it on.
				if(reLoadmore.datas.myRelatedList.size() < 10){
					lv.setPullLoadEnable(false);
				}else{
					lv.setPullLoadEnable(true);
				}
				list.addAll(reLoadmore.datas.myRelatedList);
				if(adapter == null){
					adapter = new ClasszoneMeRelatedAdapter(ClasszoneMeRelatedActivity.this, list);
					lv.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case REQUEST_ME_RELATED_DEL:
			YBT_ClasszoneMeRelatedDelResponse reDelete = (YBT_ClasszoneMeRelatedDelResponse)result;
			// The entry already left list when the delete was confirmed; success only shows the
			// server's message, and a failure does not put it back.
			if("success".equals(reDelete.datas._rc) && 1 == reDelete.datas.resultCode){
				alertCommonText(reDelete.datas.resultMsg);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		//进度条
		mProgressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
		// Both are stopped whichever request finished, ending any pull state the list is in.
		lv.stopRefresh();
		lv.stopLoadMore();
		// The empty layout appears whenever list is empty after a request, including a failed
		// first load.
		if(list != null && list.size() > 0){
			nullLayout.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}else{
			nullLayout.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
		//进度条
		mProgressBar.setVisibility(View.GONE);
	}
	

	@Override
	public void onRefresh() {
		doClasszoneMeRelatedRefresh(list!=null&&list.size()>0?list.get(0).getQ_msg_feed_id():0);
	}

	@Override
	public void onLoadMore() {
		doClasszoneMeRelatedLoadmore(list!=null&&list.size()>0?list.get(list.size()-1).getQ_msg_feed_id():0);
	}

	private void showDeleteDialog(final int feedId, final int pos) {
		// The tapped item is matched by its displayed text, so these labels must stay identical to
		// the strings compared below.
		String[] array = { "删除", "取消" };
		final NewListDialog dialog = new NewListDialog(this,
				R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setListArray(array);
		dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView listView = (ListView) parent;
				String name = (String) listView.getItemAtPosition(position);
				if ("删除".equals(name)) {
					doClasszoneMeRelatedDelete(feedId);
					// Removed locally at once, before the server answers, using the index worked
					// out at the long press.
					list.remove(pos);
					adapter.notifyDataSetChanged();
					dialog.dismiss();
				} else if ("取消".equals(name)) {
					dialog.dismiss();
				}
			}
		});
	}
	
	
}
