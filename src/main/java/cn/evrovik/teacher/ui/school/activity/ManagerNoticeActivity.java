/*
 * Shows a paged list of notices for the organization given in the "orgId" extra, fetched from the
 * server ten at a time. A refresh request replaces the list, and a load-more request sends the
 * NoticeMsgId of the last item as a cursor and appends the page it gets back. Responses arrive
 * through onStartResult, onSuccessResult, onFailResult and onStopResult, routed by call id, and
 * they drive the empty layout, the swipe spinner and the adapter's load-more footer. The adapter's
 * INoticeClick callbacks play voice clips, downloading them first when no cached copy exists. They
 * also preview images, download and open attachments, or open an article page. One MediaPlayer and
 * one Handler share currentVoiceView, ad and playNoifyMsgId to toggle playback and the speaker
 * animation.
 */
package cn.evrovik.teacher.ui.school.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.seldevex.module.main.NormalWebActivity;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.notice.db.ReceiverNoticeDbUtil;
import cn.evrovik.teacher.ui.notice.interfaces.INoticeClick;
import cn.evrovik.teacher.ui.notice.network.YBT_GetReceiveNoticeResult;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.school.adapter.ManagerNoticeAdapter;
import cn.evrovik.teacher.ui.school.network.YBT_GetManagerNoticeRequest;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ManagerNoticeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
BaseQuickAdapter.RequestLoadMoreListener, INoticeClick {

    private ManagerNoticeAdapter adapter;
    /**
     * Backing list handed to the adapter. It is only changed in place (clear, add, addAll) and
     * never reassigned, and its last element's NoticeMsgId is the load-more cursor.
     */
    private List<NoticeItemBean> list = new ArrayList<>();
    private Button back_btn;
    private TextView tv_right;
    private TextView notice_search;
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    /**
     * Null when the launching intent has no "orgId" extra. It is passed unchanged to both requests
     * and to the search screen.
     */
    private String orgId = null;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_manager_notice_layout);
    }

    /**
     * Call ids given to each request and read back through result.getCallid() to tell refresh
     * responses from load-more responses.
     */
    public final int GET_NOTICE_LIST_REFRESH = 1;// 刷新通知列表
    public final int GET_NOTICE_LIST_LOADMORE = 3;// 加载更多
    private EmptyLayout emptyLayout;

    @Override
    public void bindController() {
        back_btn = findViewById(R.id.back_betn);
        tv_right = findViewById(R.id.right_tv);
        srl = findViewById(R.id.manager_notice_refresh);
        rv = findViewById(R.id.manager_notice_recycle);
        notice_search = findViewById(R.id.notice_search);
        emptyLayout = findViewById(R.id.manager_notice_empty_layout);

        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        emptyLayout.bindView(srl);
        emptyLayout.setNoDataIv(R.drawable.manager_notice_null_image);
        // Tapping the empty or error layout retries a full refresh.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNewListFromNet();
            }
        });
    }

    @Override
    public void setListener() {
        back_btn.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        notice_search.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // Read before the adapter is built, so it is set before setDatas issues the first request.
        orgId = getIntent().getStringExtra("orgId");

        adapter = new ManagerNoticeAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter calls back onLoadMoreRequested for paging and the INoticeClick methods for
        // item clicks.
        adapter.setOnLoadMoreListener(this);
        adapter.setClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void setDatas() {
        // The first load goes straight to the server.
        getNewListFromNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_betn:
                finish();
                break;
            case R.id.right_tv:
                jumpWebActivity();
                break;
            case R.id.notice_search:
                jumpSearchActivity();
                break;
        }
    }

    /**
     * 跳转到公告规则页面
     */
    private void jumpWebActivity() {
        Intent intent = new Intent(this, NormalWebActivity.class);
        intent.putExtra("url", "https://tchs.school-app.example/page/notifyMessageNote.html");
        intent.putExtra("title", "公告规则");
        startActivity(intent);
    }

    /**
     * 跳转到搜索公告
     */
    private void jumpSearchActivity() {
        Intent intent = new Intent(this, ManagerNoticeSearchActivity.class);
        intent.putExtra("orgId", orgId);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getNewListFromNet();
    }

    @Override
    public void onLoadMoreRequested() {
        getNextListFromNet();
    }

    /**
     * 初始化通知列表---读取数据库记录
     */
    private void doNewListByDb() {
        // Appends stored notices to list without clearing it first. A decode failure is only
        // printed, and the bean is still added.
        List<NoticeItemBean> tempList = ReceiverNoticeDbUtil.getInstance().queryReceiverNoticeListFormDb(activity);
        for (int i = 0; i < tempList.size(); i++) {
            NoticeItemBean bean = tempList.get(i);
            try {
                bean.DecodeContent();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
            list.add(bean);
        }
        // Ten is the page size, so fewer than 10 stored rows means no further page; for example, 6
        // rows turns load-more off.
        if (list.size() < 10) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新列表---读取服务端最新通知列表，最新的10条记录
     */
    public void getNewListFromNet() {
        // Page size 10 and no cursor, so the server returns the newest notices.
        YBT_GetManagerNoticeRequest request = new YBT_GetManagerNoticeRequest(GET_NOTICE_LIST_REFRESH, orgId, 10, null);
        SendRequets(request, "post", false);
    }

    /**
     * 无刷新读取服务端下一批列表---读取比上一次刷新时，比某一条通知号小的服务端通知列表,最新的10条记录
     */
    public void getNextListFromNet() {
        // Precondition: list must be non-empty, since on an empty list list.get(-1) throws
        // IndexOutOfBoundsException. Load-more is only switched on after a page of 10 arrived, so
        // with 10 items the cursor is the 10th item's id.
        YBT_GetManagerNoticeRequest request = new YBT_GetManagerNoticeRequest(GET_NOTICE_LIST_LOADMORE, orgId,
                String.valueOf(list.get(list.size() - 1).NoticeMsgId), 10, null);
        SendRequets(request, "post", false);
    }

    @Override
    public void onStartResult(int callId, Object ob) {
        super.onStartResult(callId, ob);
        // Each request start sets type 4 on the empty layout; below, an empty refresh sets type 3
        // and errors set type 1.
        emptyLayout.setErrorType(4);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        if (result.getCallid() == GET_NOTICE_LIST_REFRESH) {
            YBT_GetReceiveNoticeResult res = (YBT_GetReceiveNoticeResult) result;
            // Only resultCode 1 counts as success. Any other code shows the server's resultMsg and
            // marks the layout with type 1.
            if (res.datas.resultCode == 1) {
                if (res.datas.data != null && res.datas.data.size() > 0) {
                    List<NoticeItemBean> tempList = beanMapping(res.datas.data);
                    // Old items are replaced only when the server returned data. An empty refresh
                    // leaves the previous list in place and sets type 3.
                    list.clear();
                    list.addAll(tempList);
                    // A short page is the last one: for example, 7 items ends paging and turns
                    // load-more off, while exactly 10 keeps it on.
                    if (tempList.size() < 10) {
                        adapter.loadMoreEnd();
                        adapter.setEnableLoadMore(false);
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                } else {
                    emptyLayout.setErrorType(3);
                }
            } else {
                ShowMsg.alertCommonText(this, res.datas.resultMsg);
                emptyLayout.setErrorType(1);
            }
            // Runs on every refresh outcome, including the error branches.
            adapter.notifyDataSetChanged();
        } else if (result.getCallid() == GET_NOTICE_LIST_LOADMORE) {
            YBT_GetReceiveNoticeResult res = (YBT_GetReceiveNoticeResult) result;
            if (res.datas.resultCode == 1) {
                // An empty load-more page switches load-more off. onStopResult still ends the
                // loading footer.
                if (res.datas.data != null && res.datas.data.size() > 0) {
                    List<NoticeItemBean> tempList = beanMapping(res.datas.data);
                    // Appended after the existing items in server order, so the new last item
                    // becomes the next cursor.
                    list.addAll(tempList);
                    if (tempList.size() < 10) {
                        adapter.setEnableLoadMore(false);
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                ShowMsg.alertCommonText(this, res.datas.resultMsg);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        if (result.getCallid() == GET_NOTICE_LIST_REFRESH) {
            // A refresh failure marks the empty layout with type 1 and keeps the current list.
            emptyLayout.setErrorType(1);
        } else if (result.getCallid() == GET_NOTICE_LIST_LOADMORE) {
            // Puts the load-more footer into its failed state.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onStopResult(int callId, Object ob) {
        super.onStopResult(callId, ob);
        // Both indicators are reset whichever call id ended, so a finished load-more also clears
        // any refresh spinner.
        srl.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    /**
     * Copies orgId, notifyMsgId, sendAccountId and msgContent into new beans in input order, then
     * decodes each. On a decode error the item is still kept with whatever DecodeContent had set.
     */
    private List<NoticeItemBean> beanMapping(List<YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct> datas) {
        List<NoticeItemBean> tempList = new ArrayList<>();
        for (YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct bean : datas) {
            NoticeItemBean item = new NoticeItemBean();

            item.orgId = bean.orgId;
            item.NoticeMsgId = bean.notifyMsgId;
            item.sendAccountId = bean.sendAccountId;
            item.content = bean.msgContent;
            try {
                // Must run after content is assigned, because the decoded handler (voice URL,
                // images, files, articles) comes from it.
                item.DecodeContent();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
            tempList.add(item);
        }
        return tempList;
    }

    @Override
    public void onClickVoice(NoticeItemBean noticeItemBean, View view) {
        // Playback needs the voice cache under external storage, so it stops early with a message
        // when that directory is missing.
        if (!Environment.getExternalStorageDirectory().exists()) {
            alertFailText("没有安装SD卡，不能播放声音文件");
            return;
        }

        // Stops the running animation at once, before the tracked view is replaced.
        // stopVoiceAnim reads currentVoiceView.
        if (currentVoiceView != null) {
            stopVoiceAnim();
        }
        // The tapped icon becomes the view the Handler animates.
        currentVoiceView = (ImageView) view;
        String url = noticeItemBean.handler.VoiceUrl;
        // The cache name is the MD5 of the URL plus ".amr", so the same URL always maps to the
        // same file under the voice path.
        fileName = StringUtils.md5(url);
        fileName = fileName + ".amr";
        final File file = new File(CommonUtil.getReceiveNoticeVoicePath() + fileName);
        // A second tap on the notice that is playing stops the player and clears the id. If the
        // player has already finished, the code falls through and plays the clip again.
        if (playNoifyMsgId == noticeItemBean.NoticeMsgId) {
            playNoifyMsgId = 0;
            if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                return;
            }
        }
        playNoifyMsgId = noticeItemBean.NoticeMsgId;
        // A cached file plays at once; otherwise it is downloaded under the computed name and
        // played when the download succeeds.
        if (file.exists()) {
            playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
        } else {
            new DownFileThread(this, 1, null, url, CommonUtil.getReceiveNoticeVoicePath(), fileName,
                    new IhttpDownFile() {
                        @Override
                        public void onDownFileBegin(int callId, Object ob) {
                            showNumberProgress("文件下载中");
                        }

                        @Override
                        public void onDownFileEnd(int callId, Object ob) {
                            dismissNumberProgressBar();
                        }

                        @Override
                        public void onDownFileSuccess(int callId, Object ob, String
                                filepath, int filesize) {
                            dismissNumberProgressBar();
                            // Plays the path computed before the download, not the filepath the
                            // callback reports.
                            playVoice(file.getAbsolutePath());
                        }

                        @Override
                        public void onDownFileProgress(int callId, Object ob, int
                                progress, long filesize) {
                            setNumberProgress(progress);
                        }

                        @Override
                        public void onDownFileFail(int callId, Object ob, int
                                statusCode, Throwable throwable) {
                        }
                    }).down();
        }
    }

    @Override
    public void onLongClickVoice(NoticeItemBean noticeItemBean, View view) {

    }

    String fileName;
    /**
     * One player is created with the activity and reused for every clip; onDestroy releases it.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    public void playVoice(String name) {
        try {
            // The animation starts before preparing; any exception below posts StopAnim so the
            // icon is reset.
            showanimHandler.sendEmptyMessage(ShowAnim);
            if (mMediaPlayer.isPlaying()) {
                // The player is stopped before reset, so a clip that is playing is cut off before
                // the new source is set.
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(name);

            // Synchronous prepare, so a bad or partial file throws here.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Registered after start. Completion posts StopAnim, which restores the static icon.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    showanimHandler.sendEmptyMessage(StopAnim);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showanimHandler.sendEmptyMessage(StopAnim);
            alertFailText("声音文件播放失败");
        }
    }


    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the native player does not outlive the activity.
        mMediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Shared by onClickVoice, the Handler and stopVoiceAnim; they hold the icon and animation of
     * the current clip.
     */
    public ImageView currentVoiceView = null;
    public AnimationDrawable ad = null;
    /**
     * Id of the notice whose clip was last started; 0 means none.
     */
    int playNoifyMsgId = 0;
    /**
     * Message codes handled by showanimHandler.
     */
    public final int ShowAnim = 1;
    public final int StopAnim = 2;
    public final int DownFileId = 1;

    /**
     * Stops the running animation and restores the static speaker icon. It does nothing when no
     * animation has started yet; with no tracked view, it only stops the animation.
     */
    private void stopVoiceAnim() {
        if (null == ad)
            return;
        ad.stop();
        if (null == currentVoiceView)
            return;
        currentVoiceView.setImageResource(R.drawable.icon_notice_voice);
    }

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that constructs the
     * activity, and its messages run there.
     */
    public Handler showanimHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ShowAnim: {
                    if (null == currentVoiceView)
                        return;
                    currentVoiceView.setImageResource(R.drawable.voice_open);
                    // The cast requires voice_open to be an AnimationDrawable; any other drawable
                    // type throws ClassCastException.
                    ad = (AnimationDrawable) currentVoiceView.getDrawable();
                    ad.start();
                }
                break;
                case StopAnim: {
                    stopVoiceAnim();
                }
                break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void onClickText(NoticeItemBean noticeItemBean, View view) {

    }

    @Override
    public void onLongClickText(NoticeItemBean noticeItemBean, View view) {

    }

    @Override
    public void onClickPic(NoticeItemBean noticeItemBean, GridViewPlus com_info_noticeGiv_details_pics, int position) {
        // Each image is stamped with the sender's account id before the list is handed to the
        // preview screen.
        for (FileBean fileBean : noticeItemBean.handler.imageFiles) {
            fileBean.setCreateId(String.valueOf(noticeItemBean.sendAccountId));
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, noticeItemBean.handler.imageFiles);
        intent.putExtra(ImagePreviewActivity.POSITION, position);
        startActivity(intent);
    }

    @Override
    public void onLongClickPic(NoticeItemBean noticeItemBean, GridViewPlus com_info_noticeGiv_details_pics, int position) {

    }

    @Override
    public void onClickFile(NoticeItemBean noticeItemBean, ListViewPlus listView, int position) {
        // position indexes handler.files, the attachment list the file list view shows.
        final FileBean fileBean = noticeItemBean.handler.files.get(position);
        // Attachments are saved in the voice cache directory under the name from
        // attachmentFileName.
        new DownFileThread(this, 1, null, fileBean.FileUrl, CommonUtil.getReceiveNoticeVoicePath(), attachmentFileName(fileBean),
                new IhttpDownFile() {
                    @Override
                    public void onDownFileBegin(int callId, Object ob) {
                        showNumberProgress("文件下载中");
                    }

                    @Override
                    public void onDownFileEnd(int callId, Object ob) {
                        dismissNumberProgressBar();
                    }

                    @Override
                    public void onDownFileSuccess(int callId, Object ob, String
                            filepath, int filesize) {
                        // Opens the path the download callback reports.
                        FileUtils.openFile(ManagerNoticeActivity.this, filepath);
                        dismissNumberProgressBar();
                    }

                    @Override
                    public void onDownFileProgress(int callId, Object ob, int
                            progress, long filesize) {
                        setNumberProgress(progress);
                    }

                    @Override
                    public void onDownFileFail(int callId, Object ob, int
                            statusCode, Throwable throwable) {
                    }
                }).down();
    }

    /**
     * Keeps only the last path component of the server file name, so "a/b/report.pdf" becomes
     * "report.pdf". An empty result, "." or ".." is replaced by the MD5 of the URL text, and a
     * null URL becomes the text "null" first. A null FileName returns null.
     */
    private static String attachmentFileName(FileBean fileBean) {
        if (fileBean.FileName == null) {
            return null;
        }
        String name = new File(fileBean.FileName).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            name = StringUtils.md5(String.valueOf(fileBean.FileUrl));
        }
        return name;
    }

    @Override
    public void onLongClickFile(NoticeItemBean noticeItemBean, ListViewPlus listView, int position) {

    }

    @Override
    public void onClickUserFace(NoticeItemBean noticeItemBean, View view, PhoneBookItemBean phoneBookItemBean) {

    }

    @Override
    public void onLongClickUserFace(NoticeItemBean noticeItemBean, View view, PhoneBookItemBean phoneBookItemBean) {

    }

    @Override
    public void onClickBody(NoticeItemBean noticeItemBean, View view) {
        // Only the "ZF_DYFM" message type opens a page; taps on other types do nothing.
        if ("ZF_DYFM".equals(noticeItemBean.handler.getMsgType())) {
            Intent intent = new Intent();
            PushXmlHandler.ItemStruct dataj = new PushXmlHandler.ItemStruct();
            // Uses the first article only. Precondition: articals is non-empty, or get(0) throws.
            dataj.ArticleId = noticeItemBean.handler.articals.get(0).ArticleId;
            dataj.Description = noticeItemBean.handler.articals.get(0).Description;
            dataj.PicUrl = noticeItemBean.handler.articals.get(0).PicUrl;
            dataj.Title = noticeItemBean.handler.articals.get(0).Title;
            dataj.Url = noticeItemBean.handler.articals.get(0).Url;

            ChatMessageBean chat = new ChatMessageBean();
            // The message id carries the sender's account id, and there is no server id.
            chat.messageId = String.valueOf(noticeItemBean.sendAccountId);
            chat.setSERVER_ID(null);
            chat.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
            chat.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
            // The article struct is serialized to JSON as the forwarded content.
            String content = new Gson().toJson(dataj);
            chat.transmitContent = content;

            intent.setClass(this, FirstParentsNewsInfoActivity.class);
            // The source type is set after toJson, so transmitContent holds the earlier value and
            // only the dataj extra carries "1".
            dataj.setSourceType("1");
            intent.putExtra("dataj", dataj);
            intent.putExtra("transmitdata", chat);
            startActivity(intent);
        }
    }

    @Override
    public void onLongClickBody(NoticeItemBean noticeItemBean, View view) {

    }

    /**
     * Menu clicks, like the other empty callbacks here, do nothing.
     */
    @Override
    public void onMenuClickListener(NoticeItemBean noticeItemBean, int position) {

    }


}
