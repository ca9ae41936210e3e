/*
 * Shows one punch-in task: a header with the task's details, top-three ranking avatars, today's
 * statistics and actions, above a paged list of punch-in messages that can be liked, commented on
 * and deleted. initData reads the task id, and onRefresh requests the task detail. A successful
 * detail result fills the header and then requests the first message page, so every message-list
 * request depends on punchinTask already being set. Each request carries a call-id constant, and
 * replies come back through onSuccessResult, which dispatches on that id. Likes are shown at once
 * with placeholder id "0", and cancelledZanMsgIds tracks likes taken back before the server
 * confirmed them.
 */
package cn.evrovik.teacher.ui.punchin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneImageAdapter;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.punchin.adapter.PunchinAdapter;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.bean.Punchin;
import cn.evrovik.teacher.ui.punchin.bean.PunchinRanking;
import cn.evrovik.teacher.ui.punchin.bean.PunchinReplie;
import cn.evrovik.teacher.ui.punchin.bean.PunchinTask;
import cn.evrovik.teacher.ui.punchin.bean.PunchinZan;
import cn.evrovik.teacher.ui.punchin.interfaces.IPunchinMsgListener;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgDeleteRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgDeleteResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgListRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgListResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgReplyDelRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgReplyDelResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgReplyRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgReplyResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanBatchRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanBatchResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanDelRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanDelResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskDetailRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskDetailResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskRemindRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskRemindResult;
import cn.evrovik.teacher.ui.punchin.util.PunchinMode;
import cn.evrovik.teacher.util.DimenUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.UiUtils;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.teacher.util.WindowUtils;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.adapter.CustomLoadMoreView;
import cn.evrovik.teacher.view.dialog.ClasszoneCommentReplyDialog;
import cn.evrovik.teacher.view.dialog.NormalDialog;
import cn.evrovik.teacher.view.dialog.NormalListDialog;
import cn.seldevex.commonlib.view.empty.ItemEmptyViewTop;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PunchinTaskDetailActivity extends PunchinBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IPunchinMsgListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresg_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the "clockId" extra; it is used only by the task-detail request.
     */
    private String punchinId;
    private String punchinName;
    private LinearLayoutManager llm;
    private PunchinAdapter adapter;
    /**
     * Header views, built in initHeaderView and passed to the adapter as its header view.
     */
    private ViewHolder headerHolder;

    /**
     * Null until the first successful detail result. The header click handlers return early while
     * it is null, and doPunchinMsgList dereferences it.
     */
    private PunchinTask punchinTask;

    /**
     * Request code for PunchinDetailActivity; its result is matched in onActivityResult to update
     * or remove one row.
     */
    private final int RESULT_DETAIL = 10;

    /**
     * Call ids attached to each request. onSuccessResult and onStartResult switch on them, so they
     * must stay distinct.
     */
    private final int REQUEST_PUNCHIN_TASK_DETAIL = 0;
    private final int REQUEST_PUNCHIN_MSG_LIST = 1;
    private final int REQUEST_PUNCHIN_MSG_DELETE = 2;
    private final int REQUEST_PUNCHIN_MSG_ZAN = 3;
    private final int REQUEST_PUNCHIN_MSG_ZAN_DEL = 4;
    private final int REQUEST_PUNCHIN_MSG_ZAN_BATCH = 5;
    private final int REQUEST_PUNCHIN_MSG_REPLY = 6;
    private final int REQUEST_PUNCHIN_MSG_REPLY_DEL = 7;
    private final int REQUEST_PUNCHIN_TASK_REMIND = 8;

    /**
     * Backing list shared with the adapter. It is mutated in place, followed by
     * notifyDataSetChanged.
     */
    private List<Punchin> list = new ArrayList<>();
    /**
     * Ids of messages whose placeholder like was removed while its add request was still pending.
     * When that add succeeds, the id is consumed and the new server like is deleted instead of
     * shown.
     */
    private final List<String> cancelledZanMsgIds = new ArrayList<>();

    /**
     * Sent unchanged as the type argument of every message-list request.
     */
    private final int dataType = 1;

    public int getLayoutRes() {
        return R.layout.punchin_activity_task_detail;
    }

    /**
     * These base-class hooks route to initView, initEvent and initData. initEvent uses the adapter
     * built in initView, so bindController must run before setListener.
     */
    @Override
    public void setContentView() {
        setContentView(getLayoutRes());
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        initEvent();
    }

    @Override
    public void initDatas() {
        initData();
    }

    /**
     * The header is built first because headerHolder.rootView is handed to the adapter at the end
     * of this method.
     */
    private void initView() {

        initHeaderView();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new PunchinAdapter(list);
        // Registers this activity so that onLoadMoreRequested runs when the list scrolls to its
        // end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Routes comment, image and video taps in message rows to the IPunchinMsgListener methods
        // below.
        adapter.setFunctionListener(this);
        llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        // Lets the header stay visible while the empty view is shown.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        initEmptyView();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setHeaderView(headerHolder.rootView);
    }

    private void initEvent() {
        titleView.setLeftClick(v -> {
            // Leaving via the title bar reports isRefresh false to the caller.
            onResult(false);
        });

        // The row position travels to the detail screen and comes back in its result, so
        // onActivityResult can update that row.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Punchin punchin = (Punchin) adapter1.getItem(position);
            Intent intent = new Intent(activity, PunchinDetailActivity.class);
            intent.putExtra("msgId", punchin.getMsgId());
            intent.putExtra("position", position);
            startActivityForResult(intent, RESULT_DETAIL);
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            final Punchin punchin = (Punchin) adapter1.getItem(position);
            switch (view.getId()) {
                case R.id.more_btn:
                    // The menu type is 2 when the logged-in account created the message, and 0
                    // otherwise.
                    int type = 0;
                    if (punchin.getCreatorId().equals(UserMethod.getLoginUser().account_id)) {
                        type = 2;
                    }

                    DeleteAndComplainView deleteView = new DeleteAndComplainView();
                    deleteView.show(activity, view, type, new DeleteAndComplainCallBack() {
                        @Override
                        public void onComplain() {
                            Intent intent = new Intent(activity, PunchinComplainActivity.class);
                            intent.putExtra("msgId", punchin.getMsgId());
                            startActivity(intent);

                        }

                        @Override
                        public void onDelete() {
                            msgDeleteDialog(punchin.getMsgId());
                        }
                    });
                    break;
                case R.id.zan_btn:
                    // Trace: a first tap adds a "0" placeholder and sends an add. A second tap
                    // before the reply marks the message in cancelledZanMsgIds and removes the
                    // placeholder locally. When the add reply arrives, resultPunchinMsgZanAdd
                    // consumes the mark and deletes the new server like.
                    String zanId = punchin.getZanId();
                    // Three cases. An empty zan id means not liked yet, so a like is added. "0" is
                    // the local placeholder, so it is removed from the list and the like is
                    // deleted once the server returns it. Any other id is a confirmed like, so it
                    // is deleted on the server first.
                    if (TextUtils.isEmpty(zanId)) {
                        msgZanAdd("家长", punchin.getMsgId());
                    } else if ("0".equals(zanId)) {
                        cancelledZanMsgIds.add(punchin.getMsgId());
                        resultPunchinMsgZanDel(punchin.getMsgId(), zanId);
                    } else {
                        msgZanDel(punchin.getMsgId(), zanId);
                    }
                    break;
                case R.id.punchin_btn:
                    // Opens another instance of this activity for the task the message belongs to.
                    Intent intent = new Intent(activity, PunchinTaskDetailActivity.class);
                    intent.putExtra("clockId", punchin.getClockId());
                    intent.putExtra("clockName", punchin.getTitle());
                    startActivity(intent);
                    break;
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing or empty clockId ends the screen with a toast before any request is sent.
        punchinId = intent.getStringExtra("clockId");
        punchinName = intent.getStringExtra("clockName");
        if (TextUtils.isEmpty(punchinId)) {
            showToastMsg("打卡任务参数异常!");
            finish();
            return;
        }
        titleView.setLeftText("打卡任务详情");
        // Starts the chain: the detail request, then the first message page once the detail
        // arrives.
        onRefresh();
    }

    private void initHeaderView() {
        // The header can be tapped before the detail has loaded, so every handler below first
        // checks punchinTask.
        View inflate = View.inflate(activity, R.layout.punchin_item_detail_header, null);
        headerHolder = new ViewHolder(inflate);
        //打卡排行
        headerHolder.rankLayout.setOnClickListener(view -> {
            if (punchinTask == null) return;
            Intent intent = new Intent(activity, PunchinRankingActiviy.class);
            intent.putExtra("clockId", punchinTask.getClockId());
            intent.putExtra("clockName", punchinTask.getTitle());
            startActivity(intent);
        });
        //全勤统计
        headerHolder.punchinAllLayout.setOnClickListener(view -> {
            if (punchinTask == null) return;
            Intent intent = new Intent(activity, PunchinAllActivity.class);
            intent.putExtra("clockId", punchinTask.getClockId());
            intent.putExtra("dateType", 2);
            startActivity(intent);
        });
        //统计详情
        headerHolder.statisticsDetailLayout.setOnClickListener(view -> {
            if (punchinTask == null) return;
            Intent intent = new Intent(activity, PunchinStatActivity.class);
            intent.putExtra("clockId", punchinTask.getClockId());
            intent.putExtra("clockName", punchinTask.getTitle());
            startActivity(intent);
        });
        //全部点赞
        headerHolder.zanAllBtn.setOnClickListener(view -> {
            // Like-all is sent only when at least one message is loaded and the task is known.
            if (list.size() != 0 && punchinTask != null)
                doPunchinMsgZanBatch(punchinTask.getClockId());
        });
        //一键提醒
        headerHolder.remindBtn.setOnClickListener(view -> {
            if (punchinTask == null) return;
            doPunchinTaskRemind(punchinTask.getClockId());
        });

    }

    /**
     * 数据显示
     *
     * @param task
     */
    private void initHeaderData(PunchinTask task) {
        // The task is stored first, because the header helpers and doPunchinMsgList read the field
        // rather than the parameter.
        this.punchinTask = task;

        headerHolder.nameTv.setText(punchinTask.getTitle());
        headerHolder.dateTv.setText(punchinTask.getUserName() + "   " +
                TimeUtil.getTimeFormt(punchinTask.getCreatedate(), TimeUtil.YYYYMMDDHHMM_FORMAT1));

        taskProgress(task.getStatus());

        String content = punchinTask.getContent();
        if (TextUtils.isEmpty(content)) {
            headerHolder.contentTv.setVisibility(View.GONE);
        } else {
            headerHolder.contentTv.setText(content);
            headerHolder.contentTv.setVisibility(View.VISIBLE);
        }

        String msgType = punchinTask.getMsgType();
        if ("news".equals(msgType)) {
            // Each media branch only makes views visible when the file list is non-empty;
            // otherwise it leaves their visibility as it was.
            if (punchinTask.getFileList() != null && punchinTask.getFileList().size() > 0) {
                headerHolder.newsLayout.setVisibility(View.VISIBLE);
                headerHolder.images.setVisibility(View.VISIBLE);
                msgNews(headerHolder, punchinTask.getFileList());
            }
        } else if ("video".equals(msgType)) {
            if (punchinTask.getFileList() != null && punchinTask.getFileList().size() > 0) {
                headerHolder.newsLayout.setVisibility(View.VISIBLE);
                headerHolder.videoLayout.setVisibility(View.VISIBLE);
                // Only the first file is shown as the video.
                msgVideo(headerHolder, punchinTask.getFileList().get(0));
            }
        } else {
            headerHolder.newsLayout.setVisibility(View.GONE);
        }

        headerHolder.pundhinDate.setText("打卡周期: " + String.format("%s", TimeUtil.getTimeFormt(punchinTask.getStartdate(), TimeUtil.MMDD_FORMAT1)
                + " -- " + TimeUtil.getTimeFormt(punchinTask.getEnddate(), TimeUtil.MMDD_FORMAT1)));
        headerHolder.pundhinNumber.setText("打卡频次: " + String.format("%s", PunchinMode.punchinMode(punchinTask.getFrequency())));

        // Statistics appear only for status 2 or 3 with a non-null stat object. This path also
        // re-enables the remind button that a successful remind disabled.
        if (2 == punchinTask.getStatus() || 3 == punchinTask.getStatus()) {
            if (punchinTask.getStat() != null) {
                headerHolder.todayNum.setText("今天打卡人数: " + String.format("%s", punchinTask.getStat().getConfirmNum()));
                headerHolder.todayNotNum.setText("今天未打卡人数: " + String.format("%s", punchinTask.getStat().getNotConfirmNum()));
                headerHolder.remindBtn.setEnabled(true);
                headerHolder.statisticsLayout.setVisibility(View.VISIBLE);
            } else {
                headerHolder.statisticsLayout.setVisibility(View.GONE);
            }
        } else {
            headerHolder.statisticsLayout.setVisibility(View.GONE);
        }

        punchinRank(punchinTask.getRank());

        // The first page is requested with "0" as the cursor. Because of this call, the message
        // list always loads after the header.
        doPunchinMsgList("0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_DETAIL) {
                int position = data.getIntExtra("position", -1);
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                Punchin punchin = (Punchin) data.getSerializableExtra("msg");
                if (position > -1 && list.size() > position && punchin != null) {
                    if (isDelete)
                        list.remove(position);
                    else if (punchin != null)
                        list.set(position, punchin);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 排行前三名头像
     *
     * @param punchinRankings
     */
    private void punchinRank(List<PunchinRanking> punchinRankings) {
        // Fills at most three avatars, from list indexes 0 to 2, and ignores later entries. With
        // fewer than three entries, the unused avatar views keep their previous visibility.
        if (punchinRankings == null) {
            return;
        }
        for (int i = 0; i < punchinRankings.size(); i++) {
            PunchinRanking ranking = punchinRankings.get(i);
            switch (i) {
                case 0:
                    headerHolder.rankIv1.setImageUrl(ImageUtil.fileIdImageToPath(ranking.getAvatar()), R.drawable.face);
                    headerHolder.rankIv1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    headerHolder.rankIv2.setImageUrl(ImageUtil.fileIdImageToPath(ranking.getAvatar()), R.drawable.face);
                    headerHolder.rankIv2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    headerHolder.rankIv3.setImageUrl(ImageUtil.fileIdImageToPath(ranking.getAvatar()), R.drawable.face);
                    headerHolder.rankIv3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 任务状态
     *
     * @param status
     */
    private void taskProgress(int status) {
        // Statuses 1 to 3 show the in-progress label in orange, 4 shows the ended label in gray,
        // and any other value shows the not-started label.
        switch (status) {
            case 1:
            case 2:
            case 3:
                punchinTaskStste("打卡进行中", UiUtils.getColor(R.color.orange_ff952e));
                break;
            case 4:
                punchinTaskStste("已结束", UiUtils.getColor(R.color.gray_999999));
                break;
            default:
                punchinTaskStste("未开始打卡", UiUtils.getColor(R.color.orange_ff952e));
                break;
        }
    }

    /**
     * 任务状态显示
     *
     * @param text
     * @param color
     */
    private void punchinTaskStste(String text, int color) {
        headerHolder.progressTv.setText(text);
        headerHolder.progressTv.setTextColor(color);
    }

    /**
     * 多张图片信息
     * @param headerHolder
     * @param fileList
     */
    private void msgNews(ViewHolder headerHolder, List<FileBean> fileList) {
        GridViewPlus images = headerHolder.images;
        // Width is the screen minus 15dp margins on both sides. For example, on a 1080px screen
        // where 15dp is 45px: usable width 990, imageWidth 330. One image, or two or four images,
        // use a 330*2 + 6dp grid with 1 or 2 columns. Other counts use three columns across the
        // full 990.
        int screenWidth = WindowUtils.getScreenWidth(activity);
        screenWidth -= DimenUtils.dp2px(15) * 2;
        int imageWidth = screenWidth / 3;
        int width = screenWidth;
        if (fileList.size() == 1) {
            images.setNumColumns(1);
            width = imageWidth * 2 + DimenUtils.dp2px(6);
        } else if (fileList.size() == 2 || fileList.size() == 4) {
            images.setNumColumns(2);
            width = imageWidth * 2 + DimenUtils.dp2px(6);
        } else {
            images.setNumColumns(3);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        images.setLayoutParams(params);
        ClasszoneImageAdapter imageAdapter = new ClasszoneImageAdapter(activity, fileList, 9);
        images.setAdapter(imageAdapter);
        images.setOnItemClickListener((parent, view, position, id) -> {
            // A position past the last file falls back to the first image.
            if (fileList.size() - 1 < position) {
                position = 0;
            }
            previewImage(position, "", (ArrayList<FileBean>) fileList);
        });
    }

    /**
     * 视频信息
     *
     * @param headerHolder
     * @param videoBean
     */
    private void msgVideo(ViewHolder headerHolder, FileBean videoBean) {
        LoadImageView videoThumbIv = headerHolder.videoThumbIv;
        ImageButton playBtn = headerHolder.playBtn;
        // The thumbnail is derived from the video's file id; tapping play opens a preview of that
        // same file.
        videoThumbIv.setImageUrl(ImageUtil.fileIdVideoThumbToPath(videoBean.getFileId()));
        playBtn.setOnClickListener(view -> previewVideo(videoBean));
    }

    private void initEmptyView() {
        // Shown when the list is empty, under the header because of setHeaderAndEmpty(true).
        ItemEmptyViewTop view = new ItemEmptyViewTop(activity);
        view.setText("今日没有打卡~");
        adapter.setEmptyView(view);
    }

    /**
     * Builds a placeholder like with zan id "0" for the current account, using "老师" as the name
     * when none is given. The server's like later replaces it.
     */
    private void msgZanAdd(String name, String msgId) {
        PunchinZan zan = new PunchinZan();
        zan.setZanId("0");
        zan.setCreatorId(UserMethod.getLoginUser().account_id);
        zan.setPersonName(TextUtils.isEmpty(name) ? "老师" : name);
        zan.setMsgId(msgId);
        zan.setJxlxUserType(0);
        zan.setqId(String.valueOf(ClasszoneDbUtil.getClasszone_qun_id("classzoneId")));
        zan.setCreatedate(System.currentTimeMillis());
        // Clears any pending cancel for this message, so the reply to this new like is kept rather
        // than deleted.
        cancelledZanMsgIds.remove(msgId);

        for (int i = 0; i < list.size(); i++) {
            Punchin classzoneMsg = list.get(i);
            // Messages without an id are skipped. Only the first matching message gets the
            // placeholder, and a missing zan list is created first.
            if (TextUtils.isEmpty(classzoneMsg.getMsgId()))
                continue;
            if (classzoneMsg.getMsgId().equals(msgId)) {
                List<PunchinZan> zanList = classzoneMsg.getZans();
                if (zanList == null) {
                    zanList = new ArrayList<>();
                    classzoneMsg.setZans(zanList);
                }
                zanList.add(zan);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        // The add request is sent even if no loaded message matched.
        doPunchinMsgZan(msgId);
    }

    private void msgZanDel(String msgId, String zanId) {
        doPunchinMsgZanDel(msgId, zanId);
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResultBase) {
        switch (httpResultBase.getCallid()) {
            case REQUEST_PUNCHIN_TASK_DETAIL:
                PunchinTaskDetailResult punchinTaskDetailResult = (PunchinTaskDetailResult) httpResultBase;
                // A result code of 1 is success. For the detail request, code 2 shows the server
                // message and then closes the screen, telling the caller to refresh.
                if (punchinTaskDetailResult.datas.resultCode == 1) {
                    resultPunchinTaskDetail(punchinTaskDetailResult.datas.data);
                } else {
                    showToastMsg(punchinTaskDetailResult.datas.resultMsg);
                    if (punchinTaskDetailResult.datas.resultCode == 2) {
                        onResult(true);
                    }
                }
                break;
            case REQUEST_PUNCHIN_MSG_LIST:
                PunchinMsgListResult punchinMsgListResult = (PunchinMsgListResult) httpResultBase;
                if (punchinMsgListResult.datas.resultCode == 1) {
                    resultPunchinMsgList(punchinMsgListResult.datas.isRefresh, punchinMsgListResult.datas.data);
                } else {
                    showToastMsg(punchinMsgListResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_DELETE:
                PunchinMsgDeleteResult punchinMsgDeleteResult = (PunchinMsgDeleteResult) httpResultBase;
                if (punchinMsgDeleteResult.datas.resultCode == 1) {
                    resultPunchinMsgDel(punchinMsgDeleteResult.datas.msgId);
                }
                // The delete result's message is shown whether or not the delete succeeded.
                showToastMsg(punchinMsgDeleteResult.datas.resultMsg);
                break;
            case REQUEST_PUNCHIN_MSG_ZAN:
                PunchinMsgZanResult punchinMsgZanResult = (PunchinMsgZanResult) httpResultBase;
                if (punchinMsgZanResult.datas.resultCode == 1) {
                    resultPunchinMsgZanAdd(punchinMsgZanResult.datas.msgId, punchinMsgZanResult.datas.data);
                } else {
                    // A failed add drops any cancel mark, so a later successful add for this
                    // message is not deleted by mistake.
                    cancelledZanMsgIds.remove(punchinMsgZanResult.datas.msgId);
                    showToastMsg(punchinMsgZanResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_ZAN_DEL:
                PunchinMsgZanDelResult punchinMsgZanDelResult = (PunchinMsgZanDelResult) httpResultBase;
                if (punchinMsgZanDelResult.datas.resultCode == 1) {
                    resultPunchinMsgZanDel(punchinMsgZanDelResult.datas.msgId, punchinMsgZanDelResult.datas.zanId);
                } else {
                    showToastMsg(punchinMsgZanDelResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_ZAN_BATCH:
                PunchinMsgZanBatchResult punchinMsgZanBatchResult = (PunchinMsgZanBatchResult) httpResultBase;
                if (punchinMsgZanBatchResult.datas.resultCode == 1) {
                    resultPunchinMsgZanBatch();
                } else {
                    showToastMsg(punchinMsgZanBatchResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_REPLY:
                PunchinMsgReplyResult punchinMsgReplyResult = (PunchinMsgReplyResult) httpResultBase;
                if (punchinMsgReplyResult.datas.resultCode == 1) {
                    resultPunchinMsgReplyAdd(punchinMsgReplyResult.datas.msgId, punchinMsgReplyResult.datas.data);
                } else {
                    showToastMsg(punchinMsgReplyResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_REPLY_DEL:
                PunchinMsgReplyDelResult punchinMsgReplyDelResult = (PunchinMsgReplyDelResult) httpResultBase;
                if (punchinMsgReplyDelResult.datas.resultCode == 1) {
                    resultPunchinMsgReplyDel(punchinMsgReplyDelResult.datas.msgId, punchinMsgReplyDelResult.datas.replyId);
                } else {
                    showToastMsg(punchinMsgReplyDelResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_TASK_REMIND:
                PunchinTaskRemindResult punchinTaskRemindResult = (PunchinTaskRemindResult) httpResultBase;
                // A successful remind disables the button and shows the toast.
                if (punchinTaskRemindResult.datas.resultCode == 1) {
                    resultPunchinTaskRemind();
                } else {
                    showToastMsg(punchinTaskRemindResult.datas.resultMsg);
                }
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase httpResultBase) {
        // Every failed call shows the same network toast after the base class has handled the
        // failure.
        super.onFailResult(httpResultBase);
        showToastMsg("数据加载失败, 请检查网络或稍后重试!");
    }

    @Override
    public void onStartResult(int callId, Object o) {
        // Only detail, delete, like-all and remind show the blocking loading dialog. Likes,
        // replies and page loads run without it.
        if (callId == REQUEST_PUNCHIN_TASK_DETAIL || callId == REQUEST_PUNCHIN_MSG_DELETE || callId == REQUEST_PUNCHIN_MSG_ZAN_BATCH || callId == REQUEST_PUNCHIN_TASK_REMIND) {
            showLoadDialog("加载中...");
        }
    }

    @Override
    public void onStopResult(int callId, Object o) {
        // Runs for every call id, so any finishing request also stops the pull-to-refresh and
        // load-more spinners.
        DismissLoadDialog();
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    public void resultPunchinTaskDetail(PunchinTask punchinTask) {
        initHeaderData(punchinTask);
    }

    /**
     * A refresh result replaces the list; otherwise the page is appended.
     */
    public void resultPunchinMsgList(boolean isRefresh, List<Punchin> data) {
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        // A page of 20 or more keeps paging on. For example, 20 items leave load-more enabled,
        // while 7 items end it with loadMoreEnd.
        if (data.size() >= 20) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd();
        }
        adapter.notifyDataSetChanged();
        // Like-all is visible only while messages are loaded.
        headerHolder.zanAllBtn.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public void resultPunchinMsgDel(String msgId) {
        // Removes only the first message whose id matches the deleted one.
        for (Iterator<Punchin> it = list.iterator(); it.hasNext(); ) {
            Punchin punchin = it.next();
            if (msgId.equals(punchin.getMsgId())) {
                it.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void resultPunchinMsgZanAdd(String msgId, PunchinZan zan) {
        // If the like was cancelled while pending, the mark is consumed and the server like is
        // deleted without being shown.
        if (cancelledZanMsgIds.remove(msgId)) {
            msgZanDel(msgId, zan.getZanId());
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final Punchin punchin = list.get(i);
            if (!msgId.equals(punchin.getMsgId()))
                continue;
            List<PunchinZan> zans = punchin.getZans();
            // Without a local zan list, the first page is reloaded instead. Otherwise the current
            // account's "0" placeholder is removed and the server's like takes its place.
            if (zans == null) {
                doPunchinMsgList("0");
            } else {
                for (Iterator<PunchinZan> it = zans.iterator(); it.hasNext(); ) {
                    PunchinZan loadZan = it.next();
                    if (loadZan.getCreatorId().equals(UserMethod.getLoginUser().account_id) && "0".equals(loadZan.getZanId())) {
                        it.remove();
                        break;
                    }
                }
                zans.add(zan);
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    public void resultPunchinMsgReplyAdd(String msgId, PunchinReplie reply) {
        for (int i = 0; i < list.size(); i++) {
            final Punchin punchin = list.get(i);
            // Matches on the reply's own message id, not on the msgId parameter.
            if (!reply.getMsgId().equals(punchin.getMsgId()))
                continue;
            List<PunchinReplie> replies = punchin.getReplies();
            if (replies == null) {
                doPunchinMsgList("0");
            } else {
                // Drops the first reply by the current account that has no reply id yet, then
                // appends the server's reply. A null reply list triggers a first-page reload.
                for (Iterator<PunchinReplie> it = replies.iterator(); it.hasNext(); ) {
                    PunchinReplie loadReply = it.next();
                    if (TextUtils.isEmpty(loadReply.getReplyId()) && UserMethod.getLoginUser().account_id.equals(loadReply.getCreatorId())) {
                        it.remove();
                        break;
                    }
                }
                replies.add(reply);
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    public void resultPunchinMsgReplyDel(String msgId, String replyId) {
        for (int i = 0; i < list.size(); i++) {
            final Punchin punchin = list.get(i);
            if (!msgId.equals(punchin.getMsgId()))
                continue;
            List<PunchinReplie> replies = punchin.getReplies();
            if (replies == null) {
                doPunchinMsgList("0");
            } else {
                // Removes the first reply with the given id. A message with no reply list triggers
                // a first-page reload instead.
                for (Iterator<PunchinReplie> it = replies.iterator(); it.hasNext(); ) {
                    PunchinReplie reply = it.next();
                    if (reply.getReplyId().equals(replyId)) {
                        it.remove();
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * Also removes local "0" placeholders when a like is cancelled. Only the first zan with a
     * matching id is removed, and a null zan list just returns, without a reload.
     */
    public void resultPunchinMsgZanDel(String msgId, String zanId) {
        for (int i = 0; i < list.size(); i++) {
            final Punchin punchin = list.get(i);
            if (!msgId.equals(punchin.getMsgId()))
                continue;
            List<PunchinZan> zans = punchin.getZans();
            if (zans == null)
                return;
            for (Iterator<PunchinZan> it = zans.iterator(); it.hasNext(); ) {
                PunchinZan zan = it.next();
                if (zan.getZanId().equals(zanId)) {
                    it.remove();
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            break;
        }
    }

    public void resultPunchinMsgZanBatch() {
        // The first page is reloaded so that the new likes appear.
        doPunchinMsgList("0");
        showToastMsg("批量点赞成功!");
    }

    public void resultPunchinTaskRemind() {
        // The button stays disabled until a later detail result that carries statistics re-enables
        // it.
        headerHolder.remindBtn.setEnabled(false);
        showToastMsg("一键提醒成功!");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the initial load both refetch the detail, which then reloads the
        // first message page.
        doPunchinTaskDetail();
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is the id of the last loaded message, or "0" when the list is empty, which
        // requests the first page.
        String lastMsgId = "0";
        if (list.size() != 0) {
            lastMsgId = list.get(list.size() - 1).getMsgId();
        }
        doPunchinMsgList(lastMsgId);
    }

    private void doPunchinMsgList(String lastMsgId) {
        // Requires punchinTask to be set; the second argument is always an empty string.
        SendRequets(new PunchinMsgListRequest(REQUEST_PUNCHIN_MSG_LIST, "", punchinTask.getClockId(), dataType, lastMsgId));
    }

    private void doPunchinTaskDetail() {
        SendRequets(new PunchinTaskDetailRequest(REQUEST_PUNCHIN_TASK_DETAIL, punchinId));
    }

    private void doPunchinMsgDel(String msgId) {
        SendRequets(new PunchinMsgDeleteRequest(REQUEST_PUNCHIN_MSG_DELETE, msgId));
    }

    private void doPunchinMsgZan(String msgId) {
        SendRequets(new PunchinMsgZanRequest(REQUEST_PUNCHIN_MSG_ZAN, msgId));
    }

    private void doPunchinMsgZanDel(String msgId, String zanId) {
        SendRequets(new PunchinMsgZanDelRequest(REQUEST_PUNCHIN_MSG_ZAN_DEL, msgId, zanId));
    }

    private void doPunchinMsgZanBatch(String clockId) {
        SendRequets(new PunchinMsgZanBatchRequest(REQUEST_PUNCHIN_MSG_ZAN_BATCH, clockId));
    }

    private void doPunchinMsgReply(String msgId, String relayId, String content) {
        SendRequets(new PunchinMsgReplyRequest(REQUEST_PUNCHIN_MSG_REPLY, msgId, relayId, content));
    }

    private void doPunchinMsgReplyDel(String msgId, String reayId) {
        SendRequets(new PunchinMsgReplyDelRequest(REQUEST_PUNCHIN_MSG_REPLY_DEL, msgId, reayId));
    }

    private void doPunchinTaskRemind(String clockId) {
        SendRequets(new PunchinTaskRemindRequest(REQUEST_PUNCHIN_TASK_REMIND, clockId));
    }

    final void msgDeleteDialog(String msgId) {
        final NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除该消息吗?");
        // The delete is sent only after confirmation. The list changes only when the server
        // reports success, via resultPunchinMsgDel.
        dialog.setOnClickListener(v -> {
            doPunchinMsgDel(msgId);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "classzone_msg_delete");
    }

    @Override
    public void onItemComment(int type, String msgId, final PunchinReplie replie) {
        if (replie == null) {
            showCommentPopup(type, msgId, replie);
        } else if (UserMethod.getLoginUser().account_id.equals(replie.getCreatorId())) {
            showCommentItemDialog(replie);
        } else {
            showCommentPopup(type, msgId, replie);
        }
    }

    @Override
    public void onClickImage(int position, int clickPosition, Punchin punchin) {
        // The image preview also receives the message creator's id.
        previewImage(clickPosition, punchin.getCreatorId(), (ArrayList<FileBean>) punchin.getFileList());
    }

    @Override
    public void onClickVideo(int position, Punchin punchin) {
        // Videos preview only the message's first file.
        previewVideo(punchin.getFileList().get(0));
    }

    private void showCommentPopup(int type, String msgId, PunchinReplie replie) {
        final ClasszoneCommentReplyDialog dialog = new ClasszoneCommentReplyDialog();
        // When answering a reply, its id and author name are passed to the dialog, and that id
        // comes back to the listener as relayId.
        if (replie != null) {
            dialog.setReply(replie.getReplyId(), replie.getPersonName());
        }
        dialog.setCommentListener((relayId, content) -> {
            // Whitespace-only content is rejected, and the dialog stays open.
            if (TextUtils.isEmpty(content.trim())) {
                showToastMsg("请输入评论内容!");
                return;
            }
            doPunchinMsgReply(msgId, relayId, content);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "cpunchin_task_detail_comment");
    }

    private void showCommentItemDialog(PunchinReplie replie) {
        List<String> text = new ArrayList<>();
        text.add("复制");
        text.add("删除");
        final NormalListDialog dialog = new NormalListDialog();
        dialog.setItemData(text);
        // Actions are chosen by comparing item text, so these labels must match the strings added
        // above.
        dialog.setItemClickListener((position1, item) -> {
            if ("复制".equals(item)) {
                Utils.copyText(activity, replie.getContent());
            } else if ("删除".equals(item)) {
                replyDeleteDialog(replie.getMsgId(), replie.getReplyId());
            }
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "classzone_item");
    }

    private void replyDeleteDialog(String msgId, String replyId) {
        final NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除该评论吗?");
        dialog.setOnClickListener(v -> {
            doPunchinMsgReplyDel(msgId, replyId);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "punchin_msg_reply_delete");
    }

    /**
     * Returns RESULT_OK with the isRefresh flag, which is true only when the detail request
     * returned code 2.
     */
    private void onResult(boolean isRefresh) {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Header views bound from the inflated header layout, along with the root view that is given
     * to the adapter as its header.
     */
    class ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.progress_tv)
        TextView progressTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.images)
        GridViewPlus images;
        @BindView(R.id.video_thumb_iv)
        LoadImageView videoThumbIv;
        @BindView(R.id.play_btn)
        ImageButton playBtn;
        @BindView(R.id.video_layout)
        RelativeLayout videoLayout;
        @BindView(R.id.news_layout)
        RelativeLayout newsLayout;
        @BindView(R.id.pundhin_date)
        TextView pundhinDate;
        @BindView(R.id.pundhin_number)
        TextView pundhinNumber;
        @BindView(R.id.rank_iv1)
        CircleImageView rankIv1;
        @BindView(R.id.rank_iv2)
        CircleImageView rankIv2;
        @BindView(R.id.rank_iv3)
        CircleImageView rankIv3;
        @BindView(R.id.rank_layout)
        RelativeLayout rankLayout;
        @BindView(R.id.punchin_all_layout)
        RelativeLayout punchinAllLayout;
        @BindView(R.id.statistics_layout)
        RelativeLayout statisticsLayout;
        @BindView(R.id.statistics_detail_layout)
        RelativeLayout statisticsDetailLayout;
        @BindView(R.id.today_num)
        TextView todayNum;
        @BindView(R.id.today_not_num)
        TextView todayNotNum;
        @BindView(R.id.remind_btn)
        TextView remindBtn;
        @BindView(R.id.zan_all_btn)
        TextView zanAllBtn;

        View rootView;

        ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields from this view; rootView is kept so
            // initView can pass it to the adapter.
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }

}
