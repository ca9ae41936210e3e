/*
 * Shows the pending scheduled notices in a pull-to-refresh list, paged by the id of the last
 * loaded notice. Each notice can be deleted after a confirmation dialog, or have an attachment
 * downloaded and opened. Requests go out through SendRequets with a call id, and onSuccessResult
 * routes each reply by that id to the list handler or the delete handler. Both handlers edit the
 * one list shared with WaitNoticeAdapter. onStartResult and onStopResult frame each request,
 * showing the progress bar and then choosing between the list and the empty layout in onLoad. The
 * adapter reports taps back through the WaitNoticeCallback methods, and the download thread
 * reports through the IhttpDownFile methods.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.send.network.YBT_Wait_Notice_Remove_Request;
import cn.evrovik.teacher.activity.notice.send.network.YBT_Wait_Notice_Remove_Result;
import cn.evrovik.teacher.activity.notice.send.network.YBT_Wait_Notice_Request;
import cn.evrovik.teacher.activity.notice.send.network.YBT_Wait_Notice_Result;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.bean.WaitNoticeBean;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.widget.RefreshLvHeader.DouMiaoHeaderLayout;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待发布的定时公告页面
 */
public class WaitNoticeActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,WaitNoticeAdapter.WaitNoticeCallback,IhttpDownFile{
	TextView backBtn;
	ImageButton rightBtn;
	PullToRefreshListView mRefreshListView;
	ListView listView;
	WaitNoticeAdapter adapter;
	ProgressBar mProgressBar;
	LinearLayout nulllayout;
	WaitNoticeActivity activity = this;
	boolean isLoadMore = true;//true正常加载，false不在进行加载
	/**
	 * Set by the two pull handlers. initWaitResult clears the list before adding a reply's items
	 * only when this is true.
	 */
	boolean isRefresh = true;//是否为刷新进行的查询
	
	/**
	 * Paging cursor sent with each list request. It is null for a first page, otherwise it holds
	 * the notifyMsgId of the last item already loaded.
	 */
	String notifyMsgId;
	
	
	/**
	 * This same instance is handed to WaitNoticeAdapter, so edits made here appear in the list
	 * after notifyDataSetChanged.
	 */
	List<WaitNoticeBean> list;
	String normalMsgId = "0";
	int pageSize = 20;
	 
	/**
	 * Held between removeCallback and the dialog's confirm message, because the handler message
	 * carries no arguments.
	 */
	private int deletenotifyMsgId;//删除的定时公告ID
	private int deleteposition;//删除的公告位置
	
	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_wait_notice);
		// Must exist before any list reply arrives, since initWaitResult and onLoad use it.
		list = new ArrayList<WaitNoticeBean>();
	}

	@Override
	public void bindController() {
		backBtn = (TextView)findViewById(R.id.wait_notice_backbtn);
		rightBtn = (ImageButton)findViewById(R.id.wait_notice_rightbtn);
		mRefreshListView = (PullToRefreshListView)findViewById(R.id.wait_notice_refresh_lv);
		mProgressBar = (ProgressBar)findViewById(R.id.wait_notice_progressbar);
		mRefreshListView.setHeaderLayout(new DouMiaoHeaderLayout(this));
		listView = mRefreshListView.getRefreshableView();
		mRefreshListView.setOnRefreshListener(this);
		nulllayout = (LinearLayout)findViewById(R.id.wait_notice_null_layout);
	}

	@Override
	public void setListener() {
		backBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		backBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	@Override
	public void setDatas() {
		// Starts the first page load. notifyMsgId has not been set yet, so the request carries no
		// cursor.
		doWaitNoticeNormalList();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.wait_notice_backbtn:
			finish();
			break;
			
		case R.id.wait_notice_rightbtn:
			//起跳到发送公告页面
			Intent  intent = new Intent(this,SendNoticeActivity.class);
			startActivity(intent);
			
			break;
		}
	}
	
	/**
	 * 获取待发布的定时公告列表
	 */
	public void doWaitNoticeNormalList(){
		YBT_Wait_Notice_Request request = new YBT_Wait_Notice_Request(WAIT_NOTICE_LIST, notifyMsgId, YBT_Wait_Notice_Request.DIRECTION_2,   pageSize);
		SendRequets(request,"post",false);

	}
	
	/**
	 * 加载更多数据
	 */
	public void doWaitNoticeMoreList(){
		if(list != null && list.size() > 0) {
			// Uses the last item's id as the cursor. With an empty list, the previous cursor is
			// kept.
			notifyMsgId = String.valueOf(list.get(list.size() - 1).notifyMsgId);
		}
		YBT_Wait_Notice_Request request = new YBT_Wait_Notice_Request(WAIT_NOTICE_LIST, notifyMsgId,YBT_Wait_Notice_Request.DIRECTION_2, pageSize);
		SendRequets(request,"post",false);
	}
	
	/**
	 * 删除定时公告
	 */
	public void doRemoveWaitNotice(int notifyMsgId,int position){
		// The list position is passed into the request, and initRemoveWaitResult later removes the
		// row at result.data.position.
		YBT_Wait_Notice_Remove_Request request = new YBT_Wait_Notice_Remove_Request(REMOVE_WAIT_NOTICE,notifyMsgId,position);
		SendRequets(request,"post",false);
	}

	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid() == WAIT_NOTICE_LIST){
			YBT_Wait_Notice_Result re = (YBT_Wait_Notice_Result)result;
			initWaitResult(re);
		}else if(result.getCallid() == REMOVE_WAIT_NOTICE){
			YBT_Wait_Notice_Remove_Result re = (YBT_Wait_Notice_Remove_Result)result;
			initRemoveWaitResult(re);
		} 
	}
	
	/**
	 * 删除定时公告反馈
	 * @param result
	 */
	private void initRemoveWaitResult(YBT_Wait_Notice_Remove_Result result){
		if(1 == result.data.resultCode){
			// The size check skips a position the list no longer has. For example, position 5 with
			// only 5 items left is skipped, since valid indices run from 0 to 4. In either case
			// the server message is shown.
			if(list != null && list.size() > result.data.position) {
				list.remove(result.data.position);
				adapter.notifyDataSetChanged();
				alertFailText(result.data.resultMsg);
			}
		} else {
			alertFailText(result.data.resultMsg);
		}
	}

	
	/**
	 * 初始化待发布定时公告
	 * @param result
	 */
	private void initWaitResult(YBT_Wait_Notice_Result result){
		// Needs both _rc equal to "success" and resultCode 1. Otherwise the server message is
		// shown and the list is left unchanged.
		if("success".equals(result.data._rc) && (1 == result.data.resultCode)){
			// A short page means there is no more data. With pageSize 20, a reply of 12 items
			// turns pull-up off by leaving only pull-from-start, while a reply of 20 items keeps
			// both directions.
			if(result.data.resultDatas.size() < pageSize){
				isLoadMore = false;
				mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if(isRefresh){
				list.clear();
			}
			for (WaitNoticeBean bean:result.data.resultDatas) {
				list.add(bean.clone());
			}

			// The adapter is built on the first successful reply and is only told to refresh after
			// that, since it holds this same list.
			if(adapter == null){
				adapter = new WaitNoticeAdapter(activity,list,this);
				listView.setAdapter(adapter);

			} else {
				adapter.notifyDataSetChanged();
			}

		} else {
			//获取待发布的定时公告信息失败
			alertFailText(result.data.resultMsg);
		}
	}

	
	@Override
	public void onFailResult(HttpResultBase result) {
		if(result.getCallid() == WAIT_NOTICE_LIST){
			alertCommonText("待发公告加载失败");
		}else if(result.getCallid() == REMOVE_WAIT_NOTICE){
			alertCommonText("定时公告删除失败");
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		DismissLoadDialog();
		onLoad();

		
	}
	
	/**
	 * Ends the pull animation and hides the progress bar when a request stops. It then shows the
	 * list if it has items, otherwise the empty layout. For example, once the last notice is
	 * removed, the empty layout appears.
	 */
	private void onLoad() {
		mRefreshListView.onRefreshComplete();
		mProgressBar.setVisibility(View.GONE);
		if(list != null && list.size() > 0){
			listView.setVisibility(View.VISIBLE);
			nulllayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			nulllayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isLoadMore = true;
		isRefresh = true;
		// Clearing the cursor makes the refresh fetch from the start, and isRefresh makes the
		// reply replace the list instead of extending it.
		notifyMsgId = null;
		doWaitNoticeNormalList();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// With isRefresh false, the reply is appended. doWaitNoticeMoreList takes the cursor from
		// the last list item.
		isRefresh = false;
		doWaitNoticeMoreList();
	}
	
	/**
	 * Call ids that onSuccessResult and onFailResult use to tell replies apart. DOWN_FILE_ID tags
	 * the download thread.
	 */
	private static final int WAIT_NOTICE_LIST = 0;
	private static final int REMOVE_WAIT_NOTICE = 1;//删除公告
	private static final int DOWN_FILE_ID = 2;//下载公告附件
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			// Message 1 is the dialog's confirm button. Cancel sends 0, which falls to default and
			// does nothing.
			case 1://删除公告
				doRemoveWaitNotice(deletenotifyMsgId,deleteposition);
				break;
			default:
				break;
			}
		}
		
	};

	@Override
	public void removeCallback(int notifyMsgId,int position) {
		deletenotifyMsgId = notifyMsgId;
		deleteposition = position;
		// Deletion waits for the dialog, and no request is sent unless the confirm button is
		// pressed.
		showDeleteNoticeDialog(mHandler);
	}
	
	@Override
	public void onClickFile(NoticeHandler item, int position) {
		// Looks up the tapped attachment in item.files, using the row index the adapter passes
		// from the file list.
		FileBean fs = item.files.get(position);
		DownFileThread downthread = new DownFileThread(this, DOWN_FILE_ID, item.files,
				ImageUtil.fileIdImageToPath(fs.getFileId()),
				CommonUtil.getReceiveNoticeVoicePath(), fs.FileName, this);
		// Start, progress, success and failure come back through the onDownFile methods below,
		// which drive the numbered progress bar.
		downthread.down();
		
	}

	@Override
	public void onDownFileBegin(int callid, Object tag) {
		showNumberProgress("文件下载中");
	}

	@Override
	public void onDownFileEnd(int callid, Object tag) {
		dismissNumberProgressBar(); 
	}

	@Override
	public void onDownFileSuccess(int callid, Object tag, String destPath,
			int statusCoce) {
		// Opens the downloaded file at destPath, then closes the progress bar.
		FileUtils.openFile(this, destPath);
		dismissNumberProgressBar();
	}

	@Override
	public void onDownFileFail(int callid, Object tag, int statusCode,
			Throwable error) {
		alertFailText(error.getMessage());
		dismissNumberProgressBar();
	}

	@Override
	public void onDownFileProgress(int callid, Object tag, int progerss,
			long totalSize) {
		setNumberProgress(progerss);
	}
	
	
	/**
	 * 删除公告时显示对话框
	 * @param handler
	 */
	private void showDeleteNoticeDialog(final Handler handler){
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		
		@SuppressWarnings("static-access")
		WindowManager mWindowManager = (WindowManager)this.getSystemService(activity.WINDOW_SERVICE); 
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("是否确定删除？");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		// Both buttons post a message to the handler and dismiss the dialog. A touch outside also
		// closes it, without sending any message.
		dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					handler.sendEmptyMessage(0);
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					handler.sendEmptyMessage(1);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
		
	}
	
}
