/*
 * Activity that lists the user's favorites in an XListView, requested ten at a time, with
 * load-more on and pull-refresh off. Requests go out through SendRequets, and list replies arrive
 * in onSuccessResult. It appends each page to favorList, keeps the reply in datas and posts to
 * mHandler, which refreshes the adapter or shows the empty background. FavorListItem triggers
 * deletes through delFavor; a successful delete clears the list and reloads from page one.
 * isLoadMore and nextpage hold the paging state shared by these callbacks.
 */
package cn.evrovik.teacher.favor;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.activity.chat.VoiceUtil;
import cn.evrovik.teacher.favor.bean.FavorItemBean;
import cn.evrovik.teacher.favor.network.YBT_DelFavorRequest;
import cn.evrovik.teacher.favor.network.YBT_GetFavorListRequest;
import cn.evrovik.teacher.favor.network.YBT_GetFavorListResult;
import cn.evrovik.teacher.favor.network.YBT__DelFavorResult;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class FavorMainActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Call ids for the shared result callbacks. Each request is built with one of them, and
	 * results are told apart through getCallid.
	 */
	private final int REQUEST_GETFAVORLIST = 1;
	private final int REQUEST_DELFAVORLIST = 2;
	protected BaseApplication mApplication;

	private RelativeLayout back_area;
	private TextView tv_title;
	private XListView favor_list;
	private LinearLayout ll_background;
	private FavorListAdapter adapter;
	ProgressBar mProgressBar;
	YBT_GetFavorListResult datas;
	private String pageSize = "10";
	/**
	 * Page number sent with the next list request. It is replaced by pageCurrent + 1 after each
	 * successful page and reset to "1" after a delete.
	 */
	private String nextpage = "1";
	private List<FavorItemBean> favorList = new ArrayList<FavorItemBean>();
	/**
	 * True while a load-more request is outstanding, so repeated onLoadMore calls send only one
	 * request. onStopResult and onFailResult clear it.
	 */
	private boolean isLoadMore = false;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Reads datas, so this case may run only after onSuccessResult has stored a list
				// reply. When pageCurrent equals pageNext, for example both "3", the last page has
				// been reached and load-more is switched off.
				if (Integer.parseInt(datas.messageresult.container.pageCurrent) == Integer
						.parseInt(datas.messageresult.container.pageNext)) {
					favor_list.setPullLoadEnable(false);
				} else {
					favor_list.setPullLoadEnable(true);
				}
				// An empty list, such as after deleting the last favorite, posts case 2, which
				// hides the list and shows the empty background.
				if (favorList.size() <= 0) {
					mHandler.sendEmptyMessage(2);
				}
				// The adapter is created once, over favorList itself, so later appends and clears
				// only need notifyDataSetChanged.
				if (adapter == null) {
					adapter = new FavorListAdapter(mApplication,
							FavorMainActivity.this, favorList);
					favor_list.setAdapter(adapter);
				} else {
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

		back_area = (RelativeLayout) findViewById(R.id.back_area);
		tv_title = (TextView) findViewById(R.id.tv_title);
		favor_list = (XListView) findViewById(R.id.favor_list);
		ll_background = (LinearLayout) findViewById(R.id.ll_background);
		mProgressBar = (ProgressBar) findViewById(R.id.title_progressbar);
		favor_list.setPullRefreshEnable(false);
		favor_list.setPullLoadEnable(true);
		favor_list.setRefreshAble(false);
		favor_list.setXListViewListener(this);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {

		tv_title.setText("我的收藏");
		YBT_GetFavorListRequest mGetFavorListRequest = new YBT_GetFavorListRequest(
				REQUEST_GETFAVORLIST, String.valueOf(nextpage), pageSize);
		SendRequets(mGetFavorListRequest, "post", false);
	}

	@Override
	public void setDatas() {

	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.equals(back_area)) {
				FavorMainActivity.this.finish();
			}
		}
	};

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
		DismissLoadDialog();
		// Only list requests end a load-more cycle; the progress bar is hidden after every call.
		if (callid == REQUEST_GETFAVORLIST) {
			isLoadMore = false;
			favor_list.stopLoadMore();
		}
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		if (result.getCallid() == REQUEST_GETFAVORLIST) {
			datas = (YBT_GetFavorListResult) result;
			if ("1".equals(datas.messageresult.resultCode)) {
				// Paging advances from the server's page number, not a local counter: pageCurrent
				// "2" makes the next request ask for "3". A resultCode other than "1" leaves both
				// the list and the paging unchanged.
				nextpage = String.valueOf((Integer.parseInt(datas.messageresult.container.pageCurrent) + 1));
				for (int i = 0; i < datas.messageresult.container.resultList.size(); i++) {
					favorList.add(datas.messageresult.container.resultList.get(i));
				}
				mHandler.sendEmptyMessage(1);
			}
		} else if (result.getCallid() == REQUEST_DELFAVORLIST) {
			YBT__DelFavorResult item = (YBT__DelFavorResult) result;
			if ("1".equals(item.messageresult.resultCode)) {
				// Reload the list from the first page after a delete
				nextpage = "1";
				// Clearing the list and notifying the adapter before the reload keeps the list
				// view from showing rows that are gone while the request runs.
				favorList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				YBT_GetFavorListRequest mGetFavorListRequest = new YBT_GetFavorListRequest(
						REQUEST_GETFAVORLIST, String.valueOf(nextpage),
						pageSize);
				SendRequets(mGetFavorListRequest, "post", false);
			} else {
				alertCommonText(item.messageresult.resultMsg);
			}
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		if (result.getCallid() == REQUEST_GETFAVORLIST) {
			isLoadMore = false;
			alertFailText("获取失败");
		} else if (result.getCallid() == REQUEST_DELFAVORLIST) {
			alertFailText("删除失败");
		}
	}

	public void delFavor(String favouriteId) {
		YBT_DelFavorRequest mYBT_DelFavorRequest = new YBT_DelFavorRequest(
				REQUEST_DELFAVORLIST, favouriteId);
		SendRequets(mYBT_DelFavorRequest, "post", false);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		if (!isLoadMore) {
			isLoadMore = true;
			YBT_GetFavorListRequest mGetFavorListRequest = new YBT_GetFavorListRequest(
					REQUEST_GETFAVORLIST, String.valueOf(nextpage), pageSize);
			SendRequets(mGetFavorListRequest, "post", false);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the player shared through VoiceUtil, so playback does not continue after this
		// screen is destroyed.
		if(VoiceUtil.getMMediaPlayer().isPlaying()){
			VoiceUtil.getMMediaPlayer().stop();
		}
	}
}
