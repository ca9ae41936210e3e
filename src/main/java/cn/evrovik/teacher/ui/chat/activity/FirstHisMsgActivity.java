/*
 * Shows one contact's paged message history and lets the user favorite or forward entries.
 * initDatas reads the contact from the "dataj" extra and requests page "1". For each successful
 * page, every item's XML is parsed with PushXmlHandler into a ChatMessageBean appended to
 * mMessages; mHandler then enables or disables load-more and creates or refreshes the ChatAdapter.
 * onLoadMore asks for nextpage, guarded by isLoadMore, which the stop and fail callbacks clear.
 * Favoring and class-zone forwarding send their own requests, and onSuccessResult tells all three
 * apart by call id.
 */
package cn.evrovik.teacher.ui.chat.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.adapter.ChatAdapter;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.network.YBT_QinziHistoryInfoRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_QinziHistoryInfoResult;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.xlistview.XListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FirstHisMsgActivity extends BaseActivity implements XListView.IXListViewListener {

    private TextView tv_title;
    private ImageButton btn_back, btn_logo;
    private RelativeLayout back_area;
    private XListView myList;
    /**
     * Page number sent with the next history request, kept as a string; it starts at "1" and is
     * set to the server's current page plus one after each page.
     */
    private String nextpage = "1";
    /**
     * True while a load-more request is pending, so repeated pull-ups send only one request.
     */
    private boolean isLoadMore = false;
    /**
     * Last successful history page; mHandler reads its current and total page counts.
     */
    YBT_QinziHistoryInfoResult info;
    protected ChatAdapter mAdapter;
    protected List<ChatMessageBean> mMessages = new ArrayList<ChatMessageBean>();
    protected BaseApplication mApplication;
    private String mp_name, mp_id;
    protected PhoneBookItemBean phoneBookItemBean;
    /**
     * Call ids 100, 101 and 102 differ so that onSuccessResult and onFailResult can route each
     * response to the right branch.
     */
    protected final int CallId_Favor = 100;// 收藏
    protected final int CallId_ClassUnitList = 101;// 班级圈
    private int requestGetFirstHis = 102;

    @Override
    public void setContentView() {
        setContentView(R.layout.firstparent_list_view);
    }

    @Override
    public void bindController() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        myList = (XListView) findViewById(R.id.firstchat_clv_list);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_logo = (ImageButton) findViewById(R.id.btn_logo);
        back_area = (RelativeLayout) findViewById(R.id.back_area);
    }

    @Override
    public void setListener() {
        btn_back.setOnClickListener(oncl);
        btn_logo.setOnClickListener(oncl);
        back_area.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        phoneBookItemBean = (PhoneBookItemBean) getIntent().getSerializableExtra("dataj");
        mp_name = phoneBookItemBean.getName();
        // The account id is parsed as an int and made non-negative, so "-42" becomes "42";
        // messages built later tag their sender as "-" plus this id.
        mp_id = String.valueOf(Math.abs(Integer.parseInt(phoneBookItemBean.getAccountId())));
        YBT_QinziHistoryInfoRequest lDatesRequest = new YBT_QinziHistoryInfoRequest(
                requestGetFirstHis, nextpage, mp_id, null);
        lDatesRequest.setReLogin(false);
        SendRequets(lDatesRequest, "post", false);
    }

    @Override
    public void setDatas() {
        tv_title.setText("查看历史消息");
        // Only load-more is used; pull-to-refresh is off, which is why onRefresh is empty.
        myList.setPullRefreshEnable(false);
        myList.setPullLoadEnable(true);
        myList.setRefreshAble(false);
        myList.setXListViewListener(this);
    }

    @Override
    public void onStartResult(int callid, Object rb) {
        super.onStartResult(callid, rb);
    }

    @Override
    public void onStopResult(int callid, Object rb) {
        super.onStopResult(callid, rb);
        DismissLoadDialog();
        // Clearing the guard and stopping the footer when the history request stops lets the next
        // pull-up send a new request.
        if (callid == requestGetFirstHis) {
            isLoadMore = false;
            myList.stopLoadMore();
        }
    }

    /**
     * Message waiting to be forwarded. It is stored before the unit-list request so the response
     * branch can use it, and a second forward before that response replaces it.
     */
    private ChatMessageBean transmitClassZoneBean = null;

    public void transmitToClasszone(ChatMessageBean transmitClassZoneBean) {
        this.transmitClassZoneBean = transmitClassZoneBean;
        YBT_ClasszoneGetShareUnitListRequest classzoneGetShareUnitListRequest = new YBT_ClasszoneGetShareUnitListRequest(
                CallId_ClassUnitList);
        SendRequets(classzoneGetShareUnitListRequest, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        DismissLoadDialog();
        if (result.getCallid() == requestGetFirstHis) {
            myList.stopLoadMore();
            YBT_QinziHistoryInfoResult historyInfoResult = (YBT_QinziHistoryInfoResult) result;
            // Any result code other than "1" leaves the list and nextpage unchanged, though the
            // footer has already been stopped.
            if (!historyInfoResult.datas.resultCode.equals("1")) {
                return;
            }
            info = historyInfoResult;
            for (int i = 0; i < info.datas.container.resultList.size(); i++) {
                YBT_QinziHistoryInfoResult.NewsInfo list = info.datas.container.resultList.get(i);
                // Each item's xmlcontent gets its own SAX parser and PushXmlHandler. A parse error
                // is only printed, and the CreateTime check below then skips the item if no time
                // was read.
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = null;
                PushXmlHandler handler = null;
                try {
                    sp = spf.newSAXParser();
                    StringReader sr = new StringReader(list.xmlcontent);
                    XMLReader xr = sp.getXMLReader();
                    // never load external entities from server-supplied XML
                    xr.setEntityResolver(new EntityResolver() {
                        @Override
                        public InputSource resolveEntity(String publicId, String systemId) {
                            return new InputSource(new StringReader(""));
                        }
                    });
                    handler = new PushXmlHandler();
                    xr.setContentHandler(handler);
                    xr.parse(new InputSource(sr));
                } catch (ParserConfigurationException e1) {
                    e1.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Same value on every pass: for pageCurrent "2", nextpage becomes "3". With an
                // empty result list it stays unchanged.
                nextpage = String.valueOf(Integer.parseInt(info.datas.container.pageCurrent) + 1);
                // Later requests use the mp_id of the last item processed, not the one set in
                // initDatas.
                mp_id = list.mp_id;
                if (handler == null || handler.CreateTime == null) {
                    continue;
                }
                ChatMessageBean messageBean = null;
                // The message id is the current time in milliseconds, always a positive number.
                String messageId = String.valueOf(System.currentTimeMillis());
                // msg_type "0" becomes a text notice holding the parsed Content; "1" and "2"
                // become a list notice holding the raw XML; any other type is dropped.
                if (list.msg_type.equals("0")) {
                    messageBean = new ChatMessageBean(messageId, "",
                            TimeUtil.stringToDate(handler.CreateTime).getTime(), "", "1", handler.Content,
                            ChatMessageBean.CONTENT_TYPE.QINZITEXT, ChatMessageBean.MESSAGE_TYPE.NOTICE, "1",
                            mp_name, null, "", "-" + mp_id);
                } else if (list.msg_type.equals("1") || list.msg_type.equals("2")) {
                    messageBean = new ChatMessageBean(messageId, "",
                            TimeUtil.stringToDate(handler.CreateTime).getTime(), "", "1", list.xmlcontent,
                            ChatMessageBean.CONTENT_TYPE.QINZILIST, ChatMessageBean.MESSAGE_TYPE.NOTICE, "1",
                            mp_name, null, "", "-" + mp_id);
                } else {
                    continue;
                }
                mMessages.add(messageBean);
            }

            // The list is refreshed through mHandler once per page, after all of that page's items
            // are appended.
            mHandler.sendEmptyMessage(1);
        } else if (result.getCallid() == CallId_Favor) {// 收藏成功
            YBT_SendFavorResult lFavorResult = (YBT_SendFavorResult) result;
            alertCommonText(lFavorResult.messageresult.resultMsg);
        } else if (result.getCallid() == CallId_ClassUnitList) {// 班级圈
            YBT_ClasszoneGetShareUnitListResponse classzoneGetShareUnitListResponse = (YBT_ClasszoneGetShareUnitListResponse) result;
            int resultCode = classzoneGetShareUnitListResponse.datas.resultCode;
            if (resultCode == 1) {
                // A success with no units is reported as nothing to forward; otherwise
                // ClassZoneTransmitUtil receives the response and the stored message.
                if (classzoneGetShareUnitListResponse.datas.data == null || classzoneGetShareUnitListResponse.datas.data.size() < 1) {
                    alertFailText("没有可转发的班级圈");
                    return;
                }
                new ClassZoneTransmitUtil(FirstHisMsgActivity.this, transmitClassZoneBean).dealTransToClassZone(classzoneGetShareUnitListResponse.datas);
            } else {
                alertFailText(classzoneGetShareUnitListResponse.datas.resultMsg);
            }
        }
    }

    /**
     * Sends a favor request for one message. The reference id is the absolute value of a negative
     * message id ("-35" gives "35"), and 2 for zero or a positive id. The type stays "6" unless
     * the content type changes it: the two text kinds give "1" with the content, voice gives "2"
     * and image "3" with a file id, and the two article kinds keep "6" with an article id read
     * from JSON.
     */
    public void favor(ChatMessageBean messageBean) {
        String messageReferenceId = messageBean.getMessageId();
        int id = Integer.valueOf(messageReferenceId);
        if (id < 0) {
            id = Math.abs(id);
        } else {
            id = 2;
        }
        messageReferenceId = String.valueOf(id);
        String type = "6";
        String favorContent = null;
        String articleid = null;
        String audiotime = "0";
        switch (messageBean.getContentType()) {
            case TEXT:
                type = "1";
                favorContent = messageBean.getContent();
                break;
            case VOICE:
                type = "2";
                // Sent messages use their file id; received ones use the text between the
                // content's first and second '=', so "x=abc" gives "abc"; other message types get
                // null.
                articleid = messageBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND) ? messageBean
                        .getFILEID() : (messageBean.getMessageType().equals(
                        ChatMessageBean.MESSAGE_TYPE.RECEIVER) ? messageBean
                        .getContent().split("=")[1] : null);
                audiotime = String.valueOf(messageBean.getVoicetime());
                break;
            case IMAGE:
                type = "3";
                articleid = messageBean.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND) ? messageBean
                        .getFILEID() : (messageBean.getMessageType().equals(
                        ChatMessageBean.MESSAGE_TYPE.RECEIVER) ? messageBean
                        .getContent().split("=")[1] : null);

                break;
            case QINZILIST:
                // List notices carry their article as JSON in transmitContent, while forwarded
                // ones carry it in content.
                PushXmlHandler.ItemStruct item = new Gson().fromJson(messageBean.getTransmitContent(), PushXmlHandler.ItemStruct.class);
                articleid = item.ArticleId;
                break;
            case QINZITEXT:
                type = "1";
                favorContent = messageBean.getContent();
                break;
            case TRANSMITFIRSTPARENTS:
                PushXmlHandler.ItemStruct item2 = new Gson().fromJson(messageBean.getContent(), PushXmlHandler.ItemStruct.class);
                articleid = item2.ArticleId;
                break;
            default:
                // Content types not listed above send a null type.
                type = null;
                break;
        }
        Log.i("idid", "===" + messageReferenceId);
        YBT_SendFavorRequest lDatesRequest = new YBT_SendFavorRequest(
                CallId_Favor, type, articleid, favorContent, "0",
                messageReferenceId, "3", null, audiotime);
        SendRequets(lDatesRequest, "post", false);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        DismissLoadDialog();
        // A failed page clears the guard so the user can pull again; nextpage is unchanged, so the
        // same page is requested again.
        if (result.getCallid() == requestGetFirstHis) {
            isLoadMore = false;
            alertFailText("获取历史记录失败");
        } else if (result.getCallid() == CallId_Favor) {//收藏失败
            alertFailText("收藏失败");
        }
    }

    private View.OnClickListener oncl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back button, the logo and the back area all close the screen.
            if (v.equals(btn_back) || v.equals(btn_logo) || v.equals(back_area)) {
                finish();
            }
        }
    };

    @Override
    public void onLoadMore() {
        // Ignored while a page request is still pending.
        if (isLoadMore) {
            return;
        }
        isLoadMore = true;
        YBT_QinziHistoryInfoRequest lDatesRequest = new YBT_QinziHistoryInfoRequest(
                requestGetFirstHis, nextpage, mp_id, null);
        lDatesRequest.setReLogin(false);
        SendRequets(lDatesRequest, "post", false);
    }

    @Override
    public void onRefresh() {

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Load-more stays on while the current page is below the total, for example page 2
                // of 5, and turns off at page 5 of 5.
                if (Integer.parseInt(info.datas.container.pageCurrent) < Integer.parseInt(info.datas.container.totalPage)) {
                    myList.setPullLoadEnable(true);
                } else {
                    myList.setPullLoadEnable(false);
                }
                // The adapter is created on the first page and shares mMessages, so later pages
                // only need a notify.
                if (mAdapter == null) {
                    mAdapter = new ChatAdapter(mApplication,
                            FirstHisMsgActivity.this, mMessages);
                    myList.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

}
