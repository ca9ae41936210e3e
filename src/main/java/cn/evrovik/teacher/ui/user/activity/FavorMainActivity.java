/*
 * Lists the user's favourites page by page from the server and lets one be deleted. Each
 * successful list response advances nextpage, appends its items to favorList and posts message 1
 * to the handler, which refreshes the list and decides whether pull-up loading stays on. A
 * successful delete resets paging and reloads from page 1. isLoadMore keeps pull-up requests from
 * overlapping until onStopResult or onFailResult clears it.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.ui.chat.utils.VoiceUtil;
import cn.evrovik.teacher.ui.user.adapter.FavorListAdapter;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;
import cn.evrovik.teacher.ui.user.network.YBT_DelFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_GetFavorListRequest;
import cn.evrovik.teacher.ui.user.network.YBT_GetFavorListResult;
import cn.evrovik.teacher.ui.user.network.YBT__DelFavorResult;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * */
public class FavorMainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	/////////////===================界面相关===================//////////////
	private RelativeLayout back_area;
	private TextView tv_title;
	PullToRefreshListView refreshListView;
	ListView favor_list;
	ProgressBar mProgressBar;
	private LinearLayout ll_background;
	
	/////////////===================逻辑相关===================//////////////
	/**
	 * 请求----获取收藏列表
	 * */
	private final int REQUEST_GETFAVORLIST=1;
	/**
	 * 请求----删除收藏
	 * */
	private final int REQUEST_DELFAVORLIST=2;
	/**
	 * 返回数据
	 * */
	YBT_GetFavorListResult datas;
	
	private FavorListAdapter adapter;
	
	/**
	 * Sent as a string; the handler's check for 10 items per page must stay in step with this
	 * value.
	 */
	private String pageSize="10";//每页10条记录
	
	private int nextpage=1;//请求的页面
	
	private List<FavorItemBean> favorList=new ArrayList<FavorItemBean>();
	
	private boolean isLoadMore=false;
	
	protected BaseApplication mApplication;
	
	/**
	 * Message 1 refreshes the view after a list response; message 2 shows the empty-list
	 * background and hides the list.
	 */
	private Handler mHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A full page of 10 or more items means more may exist, so pull-from-end is
				// enabled; a shorter or null page disables it and ends paging.
				if(datas.messageresult.data!=null&&datas.messageresult.data.size()>=10){
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}else{
					refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				// An empty list after a response means there are no favourites at all, so message
				// 2 switches to the empty state.
				if(favorList.size()>0){
				}else{
					mHandler.sendEmptyMessage(2);
				}
				// The adapter is built once around favorList; later responses only call
				// notifyDataSetChanged after favorList has changed.
				if(adapter==null){
					adapter=new FavorListAdapter(mApplication,FavorMainActivity.this,favorList);
					favor_list.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				ll_background.setBackgroundResource(R.drawable.favr_is_null);
				favor_list.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_favor);
	}

	@Override
	public void bindController() {
		back_area=(RelativeLayout) findViewById(R.id.back_area);
		tv_title=(TextView) findViewById(R.id.tv_title);
		refreshListView=(PullToRefreshListView) findViewById(R.id.favor_list);
		favor_list=refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ll_background=(LinearLayout) findViewById(R.id.ll_background);
		mProgressBar=(ProgressBar) findViewById(R.id.title_progressbar);
		refreshListView.setOnRefreshListener(this);
		
		
	}

	/**
	 * Left empty because the mode is only ever set to PULL_FROM_END or DISABLED here, so pull-down
	 * never fires.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//加载更多
		if(isLoadMore){
			// A pull-up while a list request is still in flight is ignored.
			return;
		}
		isLoadMore=true;
		SendRequets(new YBT_GetFavorListRequest(REQUEST_GETFAVORLIST,
				String.valueOf(nextpage),pageSize), "post", false);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		tv_title.setText("我的收藏");
		SendRequets(new YBT_GetFavorListRequest(REQUEST_GETFAVORLIST,
				String.valueOf(nextpage),pageSize), "post", false);
	}

	@Override
	public void setDatas() {
	}
	
	@Override
	public void onStartResult(int callid, Object obj) {
		super.onStartResult(callid, obj);
		mProgressBar.setVisibility(View.VISIBLE);
	} 
	
	@Override
	public void onStopResult(int callid, Object obj) {
		super.onStopResult(callid, obj);
		DismissLoadDialog();
		if (callid == REQUEST_GETFAVORLIST) {
			isLoadMore=false;
			refreshListView.onRefreshComplete();
		}
		mProgressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		int callid=result.getCallid();
		if (callid == REQUEST_GETFAVORLIST) {
			datas=(YBT_GetFavorListResult)result;
			if (datas.messageresult.resultCode == 1) {
				// The page counter advances only on resultCode 1, so after a rejected page the
				// same page is asked for on the next pull-up.
				nextpage++;
				if(datas.messageresult.data!=null){
					for(int i=0;i<datas.messageresult.data.size();i++){
						favorList.add(datas.messageresult.data.get(i));
					}
				}
				mHandler.sendEmptyMessage(1);
			}
		}else if(result.getCallid()==REQUEST_DELFAVORLIST){
			YBT__DelFavorResult bean=(YBT__DelFavorResult)result;
			if(bean.messageresult.resultCode==1){
				// After a delete the list is rebuilt from page 1; clearing it and notifying the
				// adapter first keeps stale rows from showing while the reload is pending.
				nextpage=1;
				favorList.clear();
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				SendRequets(new YBT_GetFavorListRequest(REQUEST_GETFAVORLIST,
						String.valueOf(nextpage),pageSize), "post", false);
			}else{
				alertCommonText(bean.messageresult.resultMsg);
			}
		}
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		if(result.getCallid()==REQUEST_GETFAVORLIST){
			// Clears the guard so the user can pull up again to retry; onStopResult clears it as
			// well.
			isLoadMore=false;
			alertFailText("获取失败");
		}else if(result.getCallid()==REQUEST_DELFAVORLIST){
			alertFailText("删除失败");
		}
	}
	
	
	
	/**
	 * 删除
	 * 
	 * @param favid
	 */
	public void delFavor(String favid) {
		// The list is reloaded only if the server answers this request with resultCode 1;
		// otherwise its message is shown.
		SendRequets(new YBT_DelFavorRequest(REQUEST_DELFAVORLIST, favid),
				"post", false);
	}
	
	
	////////////====================界面回调===================//////////////
	private View.OnClickListener oncl=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.equals(back_area)) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared VoiceUtil player so audio does not keep playing after this screen
		// closes.
		if(VoiceUtil.getMMediaPlayer().isPlaying()){
			//如果有正在播放的音频,就停止
			VoiceUtil.getMMediaPlayer().stop();
		}
	}

}
