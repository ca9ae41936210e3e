/*
 * Shows a paged list of history class-zone messages for the unit passed in the "bean" extra, with
 * pull-to-refresh and load-more. Cached rows from HistoryClasszoneDbUtil appear first, then a
 * page-1 request goes out; each successful response is parsed, merged into list and written back
 * to the database. isRefresh decides whether a response replaces or extends list, while isLoadMore
 * and the page size of 20 decide whether more pages are offered. Without a network, load-more
 * reads from the database instead.
 */
package cn.evrovik.teacher.czda;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.bean.HistoryClasszone;
import cn.evrovik.teacher.classzone.util.HistoryClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.XmlUtil;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.util.NetworkProber;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryClasszoneActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	HistoryClasszoneActivity activity = this;
	private TextView historytitleback;/*返回*/
	
	private XListView historylistview;
	
	List<HistoryClasszone> list;
	HistoryClasszoneAdapter adapter;
	YBT_HistoryUnitListResponse.HistoryUnitList_Unit bean;
	/**
	 * Page size for both server and database paging; any batch shorter than this turns load-more
	 * off.
	 */
	private int pageSize=20;
	boolean isLoadMore=true;
	private boolean isRefresh = true;
	private static final int HISTORYCLASSZONE = 0;
	private ImageView nullIv;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_history_classzone);
		list=new ArrayList<HistoryClasszone>();
		// bean.hisId is read by every request and database query, so this extra must be present.
		bean = (YBT_HistoryUnitListResponse.HistoryUnitList_Unit) getIntent().getSerializableExtra("bean");
	}

	@Override
	public void bindController() {
		historylistview = (XListView) findViewById(R.id.history_listview);
		historytitleback = (TextView) findViewById(R.id.history_title_back);
		nullIv = (ImageView) findViewById(R.id.history_null_iv);
		historytitleback.setOnClickListener(this);
		
		historylistview.setPullRefreshEnable(true);
		historylistview.setPullLoadEnable(true);
	}

	@Override
	public void setListener() {
		historylistview.setXListViewListener(this);
		
	}

	@Override
	public void initDatas() {
		adapter = new HistoryClasszoneAdapter(this, list, bean);
		historylistview.setAdapter(adapter);
	}
	
	private void quetyOfflineByDB(){
		// The current list size is the paging argument here; a result shorter than pageSize
		// disables load-more.
		List<HistoryClasszone> dbList = HistoryClasszoneDbUtil.getInstance().queryAllByHisIdOrPageNo(activity, bean.hisId, list.size());
		if(dbList != null){
			if(dbList.size() < pageSize){
				isLoadMore = false;
				historylistview.setPullLoadEnable(false);
			}else{
				historylistview.setPullLoadEnable(true);
			}
			for (HistoryClasszone bean : dbList) {
				XmlUtil.parseHistoryClasszoneMessage(bean);
				list.add(bean);
			}
			if(adapter == null){
				adapter = new HistoryClasszoneAdapter(this, list, bean);
				historylistview.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
		// Called even when the query returns null, so the pull indicators still stop and the
		// empty-state image is updated.
		onLoad();
	}

	@Override
	public void setDatas() {
		quetyOfflineByDB();
		// Cached rows show first; the page-1 response then replaces them on success, because
		// isRefresh starts true.
		doRefreshHistoryClasszone();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.history_title_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 加载更多历史班级圈信息
	 */
	private void doLoadMoreHistoryClasszone(){
		if(!isLoadMore){
			onLoad();
		}else{
			// Sends direction -1 and the last item's message id as reference, with the page
			// derived from the count, e.g. 40 items gives 40/20+1 = 3; the last item is read, so
			// list must be non-empty here.
			String direction="-1";
			String refMsgId=list.get(list.size()-1).getMsgId()+"";
			YBT_HistoryClasszoneListRequest request=new YBT_HistoryClasszoneListRequest(this, HISTORYCLASSZONE, bean.hisId, direction, refMsgId, list.size()/pageSize+1);
			SendRequets(request,"post",false);
		}
	}
	/**
	 * 刷新历史班级圈信息
	 */
	private void doRefreshHistoryClasszone(){
		// Empty direction and reference id with page 1; on success list is cleared first only when
		// isRefresh is true.
		String direction="";
		String refMsgId="";
		YBT_HistoryClasszoneListRequest request=new YBT_HistoryClasszoneListRequest(this, HISTORYCLASSZONE, bean.hisId, direction, refMsgId, 1);
		SendRequets(request,"post",false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid()==HISTORYCLASSZONE){
			YBT_HistoryClasszoneResult re=(YBT_HistoryClasszoneResult)result;
			initHistoreClasszone(re);
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if(result.getCallid()==HISTORYCLASSZONE){
			alertCommonText("历史班级圈加载失败");
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		if(callid==HISTORYCLASSZONE){
			// The blocking dialog appears only when nothing is listed yet; otherwise the list's
			// own pull indicators show progress.
			if(list==null||list.size()<=0){
				showLoadDialog("历史班级圈加载中");
			}
		}
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		// Closes the dialog and resets the pull indicators and empty-state view.
		DismissLoadDialog();
		onLoad();
	}
	private void initHistoreClasszone(YBT_HistoryClasszoneResult result){
		List<HistoryClasszone> tempList = new ArrayList<HistoryClasszone>();
		tempList.clear();
		// Both the _rc string and resultCode 1 must match; otherwise resultMsg is shown and list
		// stays unchanged.
		if ("success".equals(result.datas._rc)&&1==result.datas.resultCode) {
			if (result.datas.resultList.size()<pageSize) {
				isLoadMore = false;
				historylistview.setPullLoadEnable(false);
			} else {
				isLoadMore = true;
				historylistview.setPullLoadEnable(true);
			}
			// A refresh replaces list; a load-more appends after the existing items.
			if(isRefresh){
				list.clear();
			}
			for (HistoryClasszone bean : result.datas.resultList) {
				XmlUtil.parseHistoryClasszoneMessage(bean);
				// Each item is tagged with the response's hisId, and only this new batch is
				// written to the database.
				bean.setHisId(result.datas.hisId);
				tempList.add(bean);
			}
			list.addAll(tempList);
			if (adapter==null) {
				adapter = new HistoryClasszoneAdapter(this, list, this.bean);
				historylistview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			HistoryClasszoneDbUtil.getInstance().installAllHistoryClasszone(activity, tempList);
		}else {
			alertFailText(result.datas.resultMsg);
		}
	}

	@Override
	public void onRefresh() {
		// Re-enables paging before refreshing, since an earlier short page may have turned it off.
		isLoadMore=true;
		isRefresh = true;
		doRefreshHistoryClasszone();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		if(NetworkProber.isNetworkAvailable(activity)){
			doLoadMoreHistoryClasszone();
		}else{
			// Offline, the next page comes from the database cache instead.
			quetyOfflineByDB();
		}
	}
	private void onLoad() {
		historylistview.stopRefresh();
		historylistview.stopLoadMore();
		historylistview.setRefreshTime("刚刚");
		// An empty list shows nullIv and hides the list view; otherwise the reverse.
		if (list != null && list.size() > 0) {
			nullIv.setVisibility(View.GONE);
			historylistview.setVisibility(View.VISIBLE);
		} else {
			nullIv.setVisibility(View.VISIBLE);
			historylistview.setVisibility(View.GONE);
		}
	}

}
