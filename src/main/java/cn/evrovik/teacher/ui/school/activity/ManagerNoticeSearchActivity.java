/*
 * Searches the school's notices by keyword and shows the results in a paged, pull-to-refresh list,
 * then plays, previews, downloads or opens what a tapped notice carries. A submitted keyword is
 * stored in searchWord and a first-page request is sent. onSuccessResult tells pages apart by call
 * id, maps server rows into NoticeItemBean objects and fills the list the adapter was built with.
 * Load-more asks for ten more rows, using the id of the last notice held. Voice playback shares
 * one MediaPlayer, a Handler that drives the speaker animation, and the currentVoiceView, ad and
 * playNoifyMsgId fields, which together track which item is sounding.
 */
package cn.evrovik.teacher.ui.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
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

import com.ali.shortvideo.base.utils.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Acts as its own click, swipe-refresh, load-more and notice-item listener, so every UI callback
 * of this screen lands in a method of this activity.
 */
public class ManagerNoticeSearchActivity extends BaseActivity implements View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
        , INoticeClick {

    private Button backBtn;
    private EditText searchEdit;
    private ImageButton searchEditDel;
    private TextView rightTv;
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private EmptyLayout emptyLayout;
    private ManagerNoticeAdapter adapter;
    /**
     * Handed to the adapter in initDatas; each clear or addAll on it here is followed by
     * notifyDataSetChanged so the list on screen follows.
     */
    private List<NoticeItemBean> list = new ArrayList<>();
    /**
     * Read from the "orgId" intent extra in initDatas and sent with every search request; it stays
     * null if the caller did not supply it.
     */
    private String orgId = null;
    private TextView searchHintTv;

    /**
     * Call ids passed into each request and read back through getCallid, which is how the result
     * callbacks tell a first-page search from a next-page fetch.
     */
    public final int GET_NOTICE_LIST_REFRESH = 1;
    public final int GET_NOTICE_LIST_LOADMORE = 3;

    /**
     * Speaker icon of the item last tapped and the AnimationDrawable running on it; onClickVoice
     * swaps them and showanimHandler reads them.
     */
    public ImageView currentVoiceView = null;
    public AnimationDrawable ad = null;

    /**
     * One player reused for every voice clip; playVoice resets it before each new source and
     * onDestroy releases it.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Notice id of the clip last started, with 0 meaning none; a second tap on the same id acts as
     * stop.
     */
    int playNoifyMsgId = 0;
    /**
     * Last keyword submitted, kept so pull-to-refresh and load-more repeat the same search.
     */
    private String searchWord = null;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_notice_search);
    }

    @Override
    public void bindController() {
        // Only finds views and wires listeners; the adapter these listeners reach is created
        // later, in initDatas.
        backBtn = (Button) findViewById(R.id.back_betn);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEditDel = (ImageButton) findViewById(R.id.search_edit_del);
        rightTv = (TextView) findViewById(R.id.right_tv);
        srl = (SwipeRefreshLayout) findViewById(R.id.manager_notice_refresh);
        rv = (RecyclerView) findViewById(R.id.manager_notice_recycle);
        searchHintTv = (TextView) findViewById(R.id.search_hint_tv);
        emptyLayout = (EmptyLayout) findViewById(R.id.manager_notice_empty_layout);

        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);

        // Ties the empty/error layout to the refresh view so its states can stand in for the list.
        emptyLayout.bindView(srl);
        emptyLayout.setNoDataIv(R.drawable.manager_notice_null_image);
        // Tapping the empty or error layout retries with whatever text the box holds now, not the
        // last submitted word.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                searchWord = searchEdit.getText().toString().trim();
                searchNotice(searchWord);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pull-to-refresh is allowed only while the box holds non-blank text, since a
                // refresh re-runs the keyword search; the clear button follows the same rule.
                if(TextUtils.isEmpty(s.toString().trim())) {
                    searchEditDel.setVisibility(View.GONE);
                    srl.setEnabled(false);
                } else {
                    searchEditDel.setVisibility(View.VISIBLE);
                    srl.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP fires one search per Enter press rather than one for
                // the down and one for the up; returning false still passes the key on to the
                // EditText.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyBoard();
                    searchWord = searchEdit.getText().toString().trim();
                    searchNotice(searchWord);
                }
                return false;
            }
        });
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        searchEditDel.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {

        orgId = getIntent().getStringExtra("orgId");
        adapter = new ManagerNoticeAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        adapter.setOnLoadMoreListener(this);
        adapter.setClickListener(this);

        rv.setAdapter(adapter);
        // Focuses the search box and asks for the soft keyboard as soon as the screen opens.
        showSoftInputFromWindow(this, searchEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_betn:
                hideKeyBoard();
                finish();
                break;
            case R.id.search_edit_del:
                // Clearing the text fires the TextWatcher, which hides the clear button and turns
                // off pull-to-refresh; the hint line is then reset to its default text, replacing
                // any no-result message.
                initSearchInput("");
                searchHintTv.setText("支持查询本校30内所有老师发送的公告通知");
                break;
            case R.id.right_tv:
                hideKeyBoard();
                searchWord = searchEdit.getText().toString().trim();
                searchNotice(searchWord);
                break;
        }
    }

    private void initSearchInput(String text) {
        searchEdit.setText(text);
    }

    /**
     * A blank keyword stops here with a prompt, so no request goes out with an empty key;
     * otherwise the adapter is given the keyword before page one is requested.
     */
    private void searchNotice(String key) {
        if(TextUtils.isEmpty(key)) {
            alertCommonText("请输入关键字");
            return;
        }
        adapter.setSearchWord(searchWord);
        getNewListFromNet(key);
    }

    /**
     * getCurrentFocus returns null when no view has focus; the resulting NullPointerException is
     * caught and reported as false instead of crashing.
     */
    private boolean hideKeyBoard() {
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        // With no keyword there is nothing to refresh, so the spinner is stopped at once;
        // searchNotice then shows the enter-a-keyword prompt.
        if (TextUtils.isEmpty(searchWord)) {
            srl.setRefreshing(false);
        }
        searchNotice(searchWord);
    }

    public void getNewListFromNet(String word) {
        // Page one: ten rows, with no id of a previous notice.
        SendRequets(new YBT_GetManagerNoticeRequest(GET_NOTICE_LIST_REFRESH, orgId, 10, word)
                , "post", false);
    }

    public void getNextListFromNet(String word) {
        // The last held row's NoticeMsgId goes into the request, so this needs a non-empty list;
        // with rows of ids 90 down to 81 loaded, the call passes "81" and asks for ten more.
        SendRequets(new YBT_GetManagerNoticeRequest(GET_NOTICE_LIST_LOADMORE, orgId, String.valueOf(
                list.get(list.size() - 1).NoticeMsgId), 10, word), "post", false);
    }

    @Override
    public void onStartResult(int callId, Object resultObj) {
        super.onStartResult(callId, resultObj);

        // Every request, first page or next page, first puts the empty layout into type 4; the
        // result callbacks then move it on.
        emptyLayout.setErrorType(4);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);

        // Refresh results replace the list, while load-more results are appended to it.
        if (result.getCallid() == GET_NOTICE_LIST_REFRESH) {
            // The old rows are dropped before the result code is checked, so a rejected search
            // also leaves the list empty.
            list.clear();
            YBT_GetReceiveNoticeResult bean = (YBT_GetReceiveNoticeResult) result;
            if (bean.datas.resultCode == 1) {
                if (bean.datas.data != null && bean.datas.data.size() > 0) {
                    List<NoticeItemBean> temp = beanMapping(bean.datas.data);
                    list.addAll(temp);
                    // A page shorter than ten rows is taken as the last one: 7 rows end load-more,
                    // while exactly 10 keep it on, so one more fetch, possibly empty, can follow.
                    if(temp.size() < 10) {
                        adapter.loadMoreEnd();
                        adapter.setEnableLoadMore(false);
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                } else {
                    if(list.size() == 0) {
                        // The text before %s is six characters and the text after it five, so
                        // spans from 6 to length minus 5 colour and enlarge exactly the keyword;
                        // for a two-character keyword the string is 13 long and the spans cover 6
                        // to 8.
                        String str = String.format("暂时没有找到%s的公告内容", searchWord);
                        SpannableString spannable = new SpannableString(str);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#30d5b0")),
                                6, str.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(this, 15)),
                                6, spannable.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        searchHintTv.setText(spannable);
                        // Pull-to-refresh is turned off while the no-result message shows; typing
                        // again turns it back on through the TextWatcher.
                        srl.setEnabled(false);
                    }
                    if(adapter != null) {
                        adapter.setEnableLoadMore(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A non-success code shows the server's message and puts the empty layout into
                // type 1, the same state a failed request leads to.
                ShowMsg.alertCommonText(this, bean.datas.resultMsg);
                emptyLayout.setErrorType(1);
            }
            adapter.notifyDataSetChanged();
        } else if(result.getCallid() == GET_NOTICE_LIST_LOADMORE) {
            YBT_GetReceiveNoticeResult bean = (YBT_GetReceiveNoticeResult) result;
            // A load-more page is appended without clearing, and an empty page only turns
            // load-more off.
            if (bean.datas.resultCode == 1) {
                if (bean.datas.data != null && bean.datas.data.size() > 0) {
                    List<NoticeItemBean> temp = beanMapping(bean.datas.data);
                    list.addAll(temp);
                    if(temp.size() < 10) {
                        adapter.setEnableLoadMore(false);
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                ShowMsg.alertCommonText(this, bean.datas.resultMsg);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);

        // A failed first page puts the empty layout into type 1, where a tap retries through its
        // click listener; a failed next page marks the adapter's load-more as failed.
        if (result.getCallid() == GET_NOTICE_LIST_REFRESH) {
            emptyLayout.setErrorType(1);
        } else if(result.getCallid() == GET_NOTICE_LIST_LOADMORE) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onStopResult(int callId, Object resultObj) {
        super.onStopResult(callId, resultObj);
        // Runs after success and failure alike, so the refresh spinner and the load-more footer
        // are released here in both cases.
        srl.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    /**
     * Copies org, id, sender and raw content from each server row, then DecodeContent parses the
     * XML content; a parse error is only logged, and the item is still added.
     */
    private List<NoticeItemBean> beanMapping(List<YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct> array) {
        List<NoticeItemBean> list = new ArrayList<>();
        for (YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct body : array) {
            NoticeItemBean noticeItemBean = new NoticeItemBean();
            noticeItemBean.orgId = body.orgId;
            noticeItemBean.NoticeMsgId = body.notifyMsgId;
            noticeItemBean.sendAccountId = body.sendAccountId;

            noticeItemBean.content = body.msgContent;
            try {

                noticeItemBean.DecodeContent();
            } catch (ParserConfigurationException e) {

                e.printStackTrace();
            } catch (SAXException e) {

                e.printStackTrace();
            }
            list.add(noticeItemBean);
        }
        return list;
    }

    @Override
    public void onClickVoice(NoticeItemBean itemBean, View view) {
        // Playback needs external storage, so a missing storage root stops here with a message.
        File path = Environment.getExternalStorageDirectory();
        if (!path.exists()) {
            alertFailText("没有安装SD卡，不能播放声音文件");
        } else {
            if (currentVoiceView != null) {
                // The previous view is restored here, before currentVoiceView moves to the new one.
                if (ad != null)
                    ad.stop();
                currentVoiceView.setImageResource(R.drawable.icon_notice_voice);
            }
            currentVoiceView = (ImageView) view;

            String voiceUrl = itemBean.handler.VoiceUrl;

            // The cache name is the md5 of the voice URL plus ".amr", so one URL always maps to
            // one file and is fetched only once.
            fileName = StringUtils.md5(voiceUrl);
            fileName = fileName + ".amr";

            File file = new File(CommonUtil.getReceiveNoticeVoicePath() + fileName);
            // Tapping the clip that is playing stops it and returns; tapping it after it has
            // finished falls through and plays it again, because the id was reset to 0 first.
            if (playNoifyMsgId == itemBean.NoticeMsgId) {
                playNoifyMsgId = 0;
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        return;
                    }
                }

            }
            playNoifyMsgId = itemBean.NoticeMsgId;
            // A cached clip plays at once; otherwise it is downloaded into the voice folder under
            // fileName and played once the download succeeds.
            if (file.exists()) {
                playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
            } else {
                new DownFileThread(this, DownFileId, null, voiceUrl,
                        CommonUtil.getReceiveNoticeVoicePath(), fileName, new IhttpDownFile() {

                    @Override
                    public void onDownFileBegin(int requestid, Object resultObj) {

                        showNumberProgress("文件下载中");
                    }

                    @Override
                    public void onDownFileEnd(int requestid, Object resultObj) {

                        dismissNumberProgressBar();
                    }

                    @Override
                    public void onDownFileSuccess(int requestid, Object resultObj,
                                                  String filePath, int fileSize) {
                        dismissNumberProgressBar();
                        // Plays from the path built before the download began, not from the
                        // filePath the callback passes in.
                        playVoice(file.getAbsolutePath());
                    }

                    @Override
                    public void onDownFileProgress(int requestid, Object resultObj,
                                                   int progress, long fileSize) {
                        setNumberProgress(progress);
                    }

                    @Override
                    public void onDownFileFail(int requestid, Object resultObj,
                                               int errorid, Throwable error) {

                    }
                }).down();

            }
        }
    }

    /**
     * Download id passed to DownFileThread for both voice clips and attachments.
     */
    public final int DownFileId = 1;

    @Override
    public void onClickPic(NoticeItemBean itemBean, GridViewPlus gridPlus, int position) {
        // Each image is stamped with the sender's account id before the list goes to the preview
        // screen.
        for (FileBean item : itemBean.handler.imageFiles) {
            item.setCreateId(String.valueOf(itemBean.sendAccountId));
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, itemBean.handler.imageFiles);
        intent.putExtra(ImagePreviewActivity.POSITION, position);
        startActivity(intent);
    }

    @Override
    public void onLongClickPic(NoticeItemBean itemBean, GridViewPlus gridPlus, int position) {

    }

    @Override
    public void onClickFile(NoticeItemBean itemBean, ListViewPlus listPlus, int position) {
        // Attachments are downloaded on every tap, into the same folder as voice clips, and opened
        // with FileUtils when the download succeeds.
        FileBean item = itemBean.handler.files.get(position);
        new DownFileThread(this, DownFileId, null, item.FileUrl,
                CommonUtil.getReceiveNoticeVoicePath(), baseFileName(item.FileName), new IhttpDownFile() {

            @Override
            public void onDownFileBegin(int requestid, Object resultObj) {

                showNumberProgress("文件下载中");
            }

            @Override
            public void onDownFileEnd(int requestid, Object resultObj) {

                dismissNumberProgressBar();
            }

            @Override
            public void onDownFileSuccess(int requestid, Object resultObj,
                                          String filePath, int fileSize) {

                FileUtils.openFile(ManagerNoticeSearchActivity.this, filePath);
                dismissNumberProgressBar();
            }

            @Override
            public void onDownFileProgress(int requestid, Object resultObj,
                                           int progress, long fileSize) {
                setNumberProgress(progress);
            }

            @Override
            public void onDownFileFail(int requestid, Object resultObj,
                                       int errorid, Throwable error) {

            }
        }).down();
    }

    /**
     * Reduces a server file name to its last path segment so the file lands directly in the
     * download folder. Backslashes become slashes first, so "docs\\a\\plan.pdf" gives "plan.pdf".
     * "." and ".." would name a directory and become "_." and "_..". Null passes through as null.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name.replace('\\', '/')).getName();
        if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
            return "_" + base;
        }
        return base;
    }

    @Override
    public void onLongClickFile(NoticeItemBean itemBean, ListViewPlus listPlus, int position) {

    }

    @Override
    public void onLongClickVoice(NoticeItemBean itemBean, View view) {

    }

    @Override
    public void onClickText(NoticeItemBean itemBean, View view) {

    }

    @Override
    public void onLongClickText(NoticeItemBean itemBean, View view) {

    }

    @Override
    public void onLongClickBody(NoticeItemBean itemBean, View view) {

    }

    @Override
    public void onClickBody(NoticeItemBean itemBean, View view) {
        // Only notices of type "ZF_DYFM" open a detail screen; other types ignore body taps. The
        // notice's first article is copied, so such a notice needs at least one.
        if ("ZF_DYFM".equals(itemBean.handler.getMsgType())) {
            Intent intent = new Intent();
            PushXmlHandler.ItemStruct noticeObj = new PushXmlHandler.ItemStruct();
            noticeObj.ArticleId = itemBean.handler.articals.get(0).ArticleId;
            noticeObj.Description = itemBean.handler.articals.get(0).Description;
            noticeObj.PicUrl = itemBean.handler.articals.get(0).PicUrl;
            noticeObj.Title = itemBean.handler.articals.get(0).Title;
            noticeObj.Url = itemBean.handler.articals.get(0).Url;

            ChatMessageBean chatMessageBean = new ChatMessageBean();
            chatMessageBean.messageId = String.valueOf(itemBean.sendAccountId);
            chatMessageBean.setSERVER_ID(null);
            chatMessageBean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
            chatMessageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
            // Gson returns a string snapshot here, so the setSourceType call below reaches only
            // the object put into "dataj", not transmitContent.
            String body = new Gson().toJson(noticeObj);
            chatMessageBean.transmitContent = body;
            intent.setClass(this, FirstParentsNewsInfoActivity.class);

            noticeObj.setSourceType("1");
            intent.putExtra("dataj", noticeObj);
            //添加跳转数据
            intent.putExtra("transmitdata", chatMessageBean);

            this.startActivity(intent);
        }
    }

    @Override
    public void onLongClickUserFace(NoticeItemBean itemBean, View view, PhoneBookItemBean teacher) {

    }

    @Override
    public void onClickUserFace(NoticeItemBean itemBean, View view, PhoneBookItemBean teacher) {

    }

    @Override
    public void onMenuClickListener(NoticeItemBean itemBean, int viewId) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Repeats the current keyword for the next page; getNextListFromNet adds the last row's
        // id.
        getNextListFromNet(searchWord);
    }

    /**
     * Message codes for showanimHandler: ShowAnim starts the speaker animation on
     * currentVoiceView, and StopAnim stops it and restores the still icon.
     */
    public final int ShowAnim = 1;
    public final int StopAnim = 2;

    /**
     * Built while the activity is constructed on the main thread, so its messages, including
     * StopAnim sent from the completion listener, change views on that thread.
     */
    public Handler showanimHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ShowAnim:
                    if (currentVoiceView == null)
                        return;
                    currentVoiceView.setImageResource(R.drawable.voice_open);
                    // ad keeps the running animation so a later StopAnim, or a tap on another
                    // clip, can stop it.
                    ad = (AnimationDrawable) currentVoiceView.getDrawable();
                    ad.start();
                    break;

                case StopAnim:
                    if (ad == null)
                        return;
                    ad.stop();
                    if (currentVoiceView == null)
                        return;
                    currentVoiceView.setImageResource(R.drawable.icon_notice_voice);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Cache name of the clip last tapped, rewritten by onClickVoice on each tap.
     */
    String fileName;

    /**
     * The animation starts before the player is prepared. reset lets setDataSource be called again
     * on a player that has already played, and prepare runs synchronously on this thread. Any
     * exception, such as a bad path, stops the animation and shows an error.
     */
    public void playVoice(String path) {
        try {
            showanimHandler.sendEmptyMessage(ShowAnim);
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.start();

            // Set after start; when the clip ends it sends StopAnim to restore the still icon.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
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
        // Frees the player; it cannot be used after this call.
        mMediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Makes the box focusable, gives it focus, then asks the window to show the soft keyboard.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
