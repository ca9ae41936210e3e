/*
 * Shows a paged list of waiting notices that the user can pull down to reload, pull up to extend,
 * delete after a confirmation dialog, or tap to download and open an attached file. Each list
 * request carries a cursor (notifyMsgId) and pageSize. Replies come back through onSuccessResult
 * or onFailResult, which route them by call id. initWaitResult then replaces or appends rows in
 * the shared list, depending on isRefresh. A delete goes from the adapter callback to stored id
 * and position, then the dialog, a Handler message, a remove request, and finally removal by
 * position. onStopResult closes out each request by hiding the spinner and toggling the empty
 * layout.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.content.Context;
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
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.ui.notice.adapter.WaitNoticeAdapter;
import cn.evrovik.teacher.ui.notice.bean.WaitNoticeBean;
import cn.evrovik.teacher.ui.notice.network.YBT_Wait_Notice_Remove_Request;
import cn.evrovik.teacher.ui.notice.network.YBT_Wait_Notice_Remove_Result;
import cn.evrovik.teacher.ui.notice.network.YBT_Wait_Notice_Request;
import cn.evrovik.teacher.ui.notice.network.YBT_Wait_Notice_Result;
import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.view.widget.DouMiaoHeaderLayout;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WaitNoticeActivity  extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, WaitNoticeAdapter.WaitNoticeCallback, IhttpDownFile {
    WaitNoticeActivity activity = this;
    TextView backBtn;
    PullToRefreshListView mRefreshListView;
    ProgressBar mProgressBar;

    /**
     * Paging cursor. It is null on the first load and after a pull-down; doWaitNoticeMoreList sets
     * it to the last row's id before asking for more.
     */
    String notifyMsgId;

    /**
     * Cleared when a reply holds fewer than pageSize rows and set back to true on pull-down;
     * pull-up itself is gated by the list view's mode, not by this flag.
     */
    boolean isLoadMore = true;

    ListView listView;
    WaitNoticeAdapter adapter;
    /**
     * Rows shown by the adapter, handed to it by reference, so every change here must be followed
     * by notifyDataSetChanged.
     */
    List<WaitNoticeBean> list;
    /**
     * true makes the next list reply replace all rows, false makes it append them.
     */
    boolean isRefresh = true;

    String normalMsgId = "0";

    /**
     * Rows asked for per request; a reply shorter than this is taken as the last page.
     */
    int pageSize = 20;
    LinearLayout nulllayout;
    ImageButton rightBtn;
    /**
     * Call ids that route replies in onSuccessResult and onFailResult, and tag file downloads.
     */
    private static final int WAIT_NOTICE_LIST = 0;
    private static final int REMOVE_WAIT_NOTICE = 1;
    private static final int DOWN_FILE_ID = 2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_wait_notice);
        // The list exists before any request is sent, so the reply handlers can clear and fill it.
        list = new ArrayList<>();
    }

    @Override
    public void bindController() {
        backBtn = (TextView) findViewById(R.id.wait_notice_backbtn);
        rightBtn = (ImageButton) findViewById(R.id.wait_notice_rightbtn);
        mRefreshListView = (PullToRefreshListView) findViewById(R
                .id.wait_notice_refresh_lv);
        mProgressBar = (ProgressBar) findViewById(R.id.wait_notice_progressbar);
        mRefreshListView.setHeaderLayout(new DouMiaoHeaderLayout(this));
        listView = mRefreshListView.getRefreshableView();
        mRefreshListView.setOnRefreshListener(this);
        nulllayout = (LinearLayout) findViewById(R.id.wait_notice_null_layout);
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
        // isRefresh starts true and the cursor starts null, so the first reply fills the empty
        // list from the start.
        doWaitNoticeNormalList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wait_notice_backbtn:
                finish();
                break;
            case R.id.wait_notice_rightbtn:
                startActivity(new Intent(this, SendNoticeActivity.class));
                break;
        }
    }

    public void doWaitNoticeNormalList() {
        YBT_Wait_Notice_Request yZeroCommon = new YBT_Wait_Notice_Request(WAIT_NOTICE_LIST, notifyMsgId, YBT_Wait_Notice_Request.DIRECTION_2, pageSize);
        SendRequets(yZeroCommon, "post", false);
    }

    /**
     * Asks for the page after the last row shown. The caller has set isRefresh to false, so the
     * reply is appended.
     */
    public void doWaitNoticeMoreList() {
        // With no rows yet the previous cursor is kept.
        if (list != null && list.size() > 0) {
            notifyMsgId = String.valueOf(list.get(list.size() - 1).notifyMsgId);
        }

        YBT_Wait_Notice_Request yZeroCommon = new YBT_Wait_Notice_Request(WAIT_NOTICE_LIST, notifyMsgId, YBT_Wait_Notice_Request.DIRECTION_2, pageSize);
        SendRequets(yZeroCommon, "post", false);
    }

    /**
     * The position goes into the request, and initRemoveWaitResult removes the row at the
     * data.position the reply carries.
     */
    public void doRemoveWaitNotice(int notityMsgId,int position) {
        YBT_Wait_Notice_Remove_Request yZeroCommon = new YBT_Wait_Notice_Remove_Request(REMOVE_WAIT_NOTICE, notityMsgId,  position);
        SendRequets(yZeroCommon, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase bean) {
        // Replies are told apart by the call id given to the request; each cast matches the
        // request type sent with that id.
        if (bean.getCallid() == WAIT_NOTICE_LIST) {
            initWaitResult((YBT_Wait_Notice_Result) bean);
        } else if (bean.getCallid() == REMOVE_WAIT_NOTICE) {
            initRemoveWaitResult((YBT_Wait_Notice_Remove_Result) bean);
        }
    }

    /**
     * resultCode 1 means success. The bounds check skips the removal when the position is past the
     * end, e.g. position 5 with only 5 rows left.
     */
    private void initRemoveWaitResult(YBT_Wait_Notice_Remove_Result yZeroCommonResult) {
        if (1 == yZeroCommonResult.data.resultCode) {
            if (list != null && list.size() > yZeroCommonResult.data.position) {
                list.remove(yZeroCommonResult.data.position);
                adapter.notifyDataSetChanged();
                alertFailText(yZeroCommonResult.data.resultMsg);
            }
        } else {
            alertFailText(yZeroCommonResult.data.resultMsg);
        }
    }

    /**
     * With resultCode 1, a full page of 20 sets Mode.BOTH so pull-up can load more. A page of,
     * say, 7 rows sets PULL_FROM_START only, which stops paging until the next pull-down.
     */
    private void initWaitResult(YBT_Wait_Notice_Result yZeroCommonResult) {
        if (1 == yZeroCommonResult.data.resultCode) {
            if (yZeroCommonResult.data.data.size() < pageSize) {
                isLoadMore = false;
                mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if (isRefresh) {
                list.clear();
            }
            for (WaitNoticeBean waitNoticeBean : yZeroCommonResult.data.data) {
                // A clone of each row is stored rather than the reply's own object.
                list.add(waitNoticeBean.clone());
            }
            // The adapter is built once over the shared list, so rows added to list are what it
            // shows. Later loads only notify it, so the list keeps its scroll position.
            if (adapter == null) {
                adapter = new WaitNoticeAdapter(activity, list, this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any other result code shows the server's message.
            alertFailText(yZeroCommonResult.data.resultMsg);
        }
    }

    @Override
    public void onFailResult(HttpResultBase bean) {
        if (bean.getCallid() == WAIT_NOTICE_LIST) {
            alertCommonText("待发公告加载失败");
        } else if (bean.getCallid() == REMOVE_WAIT_NOTICE) {
            alertCommonText("定时公告删除失败");
        }
    }

    @Override
    public void onStartResult(int id, Object obj) {
        // Shown when a request starts; onLoad hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopResult(int id, Object obj) {
        // Ends the pull-to-refresh animation and updates the empty view via onLoad.
        DismissLoadDialog();
        onLoad();
    }

    private void onLoad() {
        mRefreshListView.onRefreshComplete();
        mProgressBar.setVisibility(View.GONE);
        // An empty or missing list hides the list view and shows nulllayout in its place.
        if (list != null && list.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            nulllayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            nulllayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-down re-enables loading more, switches to replace mode and starts again from the newest.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isLoadMore = true;
        isRefresh = true;
        // The cursor reset must come before the request, since doWaitNoticeNormalList sends
        // whatever notifyMsgId holds.
        notifyMsgId = null;
        doWaitNoticeNormalList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Append mode is set before the request, because initWaitResult reads isRefresh when the
        // reply arrives.
        isRefresh = false;
        doWaitNoticeMoreList();
    }

    /**
     * Id and position of the notice awaiting confirmation. The dialog reports only through
     * mHandler, so the request reads them from here, and a second delete tapped before confirming
     * overwrites them.
     */
    private int deletenotifyMsgId;
    private int deleteposition;
    @Override
    public void removeCallback(int notifyMsgId,int position) {
        deletenotifyMsgId=notifyMsgId;
        deleteposition = position;
        showDeleteNoticeDialog(mHandler);
    }

    /**
     * Message 1 comes from the dialog's confirm button and starts the removal; message 0 from
     * cancel is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//确定删除公告
                doRemoveWaitNotice(deletenotifyMsgId,deleteposition);
            }
        }

    };


    @Override
    public void onClickFile(NoticeHandler noticeHandler, int position) {

        // The tapped file's id is turned into a path by ImageUtil, and its FileName names the
        // local copy; the whole files list is passed along too.
        FileBean fileBean = noticeHandler.files.get(position);
        new DownFileThread(activity, DOWN_FILE_ID, noticeHandler.files, ImageUtil.fileIdImageToPath(fileBean.getFileId()), CommonUtil.getReceiveNoticeVoicePath(), fileBean.FileName, this).down();

    }

    /**
     * The download callbacks drive a numbered progress dialog. It is shown at begin, updated on
     * progress and closed at end, on success or on failure; success also opens the saved file at
     * the result path.
     */
    @Override
    public void onDownFileBegin(int callId, Object obj) {
        showNumberProgress("文件下载中");
    }

    @Override
    public void onDownFileEnd(int callId, Object obj) {
        dismissNumberProgressBar();
    }

    @Override
    public void onDownFileSuccess(int callId, Object obj, String result, int sumSize) {
        FileUtils.openFile(this, result);
        dismissNumberProgressBar();
    }

    @Override
    public void onDownFileFail(int callId, Object obj, int errorCode, Throwable error) {
        alertFailText(error.getMessage());
        dismissNumberProgressBar();
    }

    @Override
    public void onDownFileProgress(int callId, Object obj, int progress, long sumSize) {
        setNumberProgress(progress);

    }

    /**
     * Builds and shows a centred confirm dialog that can be dismissed by touching outside. Confirm
     * sends message 1 and cancel sends message 0 to the given handler, each then closing the
     * dialog; dismissing by an outside touch sends nothing.
     */
    private void showDeleteNoticeDialog(final Handler mHandler) {
        final NewNormalDialog normalDialog = new NewNormalDialog
                (this, R.style.popup_dialog_style);
        Window window = normalDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) activity.getSystemService(Context
                .WINDOW_SERVICE);
        window.setWindowManager(m, null, null);
        normalDialog.setCanceledOnTouchOutside(true);
        normalDialog.show();
        normalDialog.setTitleText("提示");
        normalDialog.setTitleLayoutGoneOrText();
        normalDialog.setContentText("是否确定删除？");
        normalDialog.setConfirmButtonText("确定");
        normalDialog.setCancelButtonText("取消");
        normalDialog.setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout://取 消
                        mHandler.sendEmptyMessage(0);
                        normalDialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout://确 定
                        mHandler.sendEmptyMessage(1);
                        normalDialog.dismiss();
                        break;
                }
            }
        });
    }
}
