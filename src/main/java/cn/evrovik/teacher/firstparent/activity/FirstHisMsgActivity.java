/*
 * Shows the paged message history of one account passed in the intent, loading further pages as
 * the list is pulled up. A history request goes out without a token first; when the server answers
 * with a login code, a token request follows, and its success resends the same page with that
 * token. Each item of a successful page is parsed from XML, turned into a ChatMessageBean and
 * appended to mMessages. A Handler message then refreshes the adapter and decides whether more
 * pages exist. favor and transmitToClasszone send their own requests, and all replies come back
 * through onSuccessResult, dispatched by call id.
 */
package cn.evrovik.teacher.firstparent.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.adapter.ChatAdapter;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.favor.network.YBT_SendFavorResult;
import cn.evrovik.teacher.firstparent.network.YBT_QinziHistoryInfoRequest;
import cn.evrovik.teacher.firstparent.network.YBT_QinziHistoryInfoResult;
import cn.evrovik.teacher.firstparent.network.YBT_QinziTokenRequest;
import cn.evrovik.teacher.firstparent.network.YBT_QinziTokenResult;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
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

public class FirstHisMsgActivity extends BaseActivity implements XListView.IXListViewListener{

	/**
	 * Call ids that route replies in onSuccessResult, onStopResult and onFailResult; they must
	 * stay distinct from CallId_Favor and CallId_ClassUnitList.
	 */
	private final static int requestGetToken = 1;
	private final static int requestGetFirstHis = 2;

	private XListView myList;
	/**
	 * Page number to request next, as a string; it starts at 1 and is set to the served page plus
	 * one after each successful page.
	 */
	private String nextpage="1";
	private ImageButton btn_back,btn_logo;
	private RelativeLayout back_area;
	/**
	 * Last successful history page, read later by mHandler to compare the current page with the
	 * total.
	 */
	YBT_QinziHistoryInfoResult info;
	protected final int CallId_Favor = 100;
	protected final int CallId_ClassUnitList = 101;
	private TextView tv_title;
	protected List<ChatMessageBean> mMessages = new ArrayList<ChatMessageBean>();
	protected PhoneBookItemBean phoneBookItemBean;
	private String mp_name,mp_id;
	/**
	 * True while a load-more request is in flight; cleared in onStopResult and onFailResult so the
	 * next pull can send again.
	 */
	private boolean isLoadMore = false;

	@Override
	public void setContentView() {
		setContentView(R.layout.firstparent_list_view);
	}

	@Override
	public void bindController() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		myList = (XListView) findViewById(R.id.firstchat_clv_list);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo =(ImageButton) findViewById(R.id.btn_logo);
		back_area= (RelativeLayout) findViewById(R.id.back_area);
	}
	
    private View.OnClickListener oncl = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        	if (v.equals(btn_back)||v.equals(btn_logo) || v.equals(back_area)) {
                 finish();
              }

        }
    };
	
	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
		
	}

	@Override
	public void initDatas() {
		// The intent must carry a PhoneBookItemBean under dataj. Its account id is parsed as an
		// int and made positive, so "-123" becomes "123", and a non-numeric id throws
		// NumberFormatException.
		phoneBookItemBean = (PhoneBookItemBean) getIntent().getSerializableExtra("dataj");
		mp_name = phoneBookItemBean.getName();
		mp_id = String.valueOf(Math.abs(Integer.parseInt(phoneBookItemBean.getAccountId())));
		
		YBT_QinziHistoryInfoRequest request = new YBT_QinziHistoryInfoRequest(requestGetFirstHis,nextpage,mp_id,null);
		request.setReLogin(false);
		SendRequets(request, "post", false);
	}

	@Override
	public void setDatas() {
		tv_title.setText("查看历史消息");
		// Only pull-up loading is enabled, which is why onRefresh is left empty.
		myList.setPullRefreshEnable(false);
		myList.setPullLoadEnable(true);
		myList.setRefreshAble(false);
	    myList.setXListViewListener(this);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
		DismissLoadDialog();
		// Ending the history call releases the load-more guard and the footer, whether the call
		// succeeded or failed.
		if(callid==requestGetFirstHis){
			isLoadMore = false;
			myList.stopLoadMore();
		}
		
	}

	private final static int UpdateListview = 1;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UpdateListview:
				// Pull loading stays on only while more pages remain: page 2 of 5 keeps it on, and
				// page 5 of 5 turns it off.
				if (Integer.parseInt(info.datas.container.pageCurrent) < Integer.parseInt(info.datas.container.totalPage)) {
					myList.setPullLoadEnable(true);
				} else {
					myList.setPullLoadEnable(false);
				}
				// The adapter is built once over mMessages; later pages only notify it, since new
				// items are appended to the same list.
				if (mAdapter == null) {
					mAdapter = new ChatAdapter(mApplication,
							FirstHisMsgActivity.this, mMessages);
					myList.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};
	protected BaseApplication mApplication;
	protected ChatAdapter mAdapter;
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		if (result.getCallid() == requestGetToken) {
			YBT_QinziTokenResult info = (YBT_QinziTokenResult) result;
			YBT_QinziHistoryInfoRequest request = new YBT_QinziHistoryInfoRequest(requestGetFirstHis,nextpage,mp_id, info.datas.userToken);
			request.setReLogin(false);
			SendRequets(request, "post", false);
		} else if (result.getCallid() == requestGetFirstHis) {
			myList.stopLoadMore();
			YBT_QinziHistoryInfoResult item = (YBT_QinziHistoryInfoResult) result;
			// resultCode "0" with _rc "login" means a token is needed; the token reply branch
			// above then asks for the same page again.
			if(item.datas.resultCode.equals("0")&&"login".equals(item.datas._rc)){
				YBT_QinziTokenRequest request1 = new YBT_QinziTokenRequest(
						requestGetToken);
				SendRequets(request1, "post", false);
			}else if (item.datas.resultCode.equals("1")){
				YBT_QinziHistoryInfoResult itemworksheetnews1 = (YBT_QinziHistoryInfoResult) result;
				info = itemworksheetnews1;
				// Each item's xmlcontent is parsed with PushXmlHandler, which supplies the
				// CreateTime and Content used below.
				for (int i = 0; i < info.datas.container.resultList.size(); i++) {
					YBT_QinziHistoryInfoResult.NewsInfo newsInfo = info.datas.container.resultList.get(i);
					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser parser = null;
					PushXmlHandler handler=null;
					try {
						parser = factory.newSAXParser();
						StringReader read = new StringReader(newsInfo.xmlcontent);
						InputSource source = new InputSource(read);
						XMLReader xmlreader = parser.getXMLReader();
						// external entities in server content are never resolved
						xmlreader.setEntityResolver(new EntityResolver() {
							@Override
							public InputSource resolveEntity(String publicId, String systemId) {
								return new InputSource(new StringReader(""));
							}
						});
						handler = new PushXmlHandler();
						xmlreader.setContentHandler(handler);
						xmlreader.parse(source);
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					} catch (SAXException e) {
						e.printStackTrace();
					}catch (IOException e) {
						e.printStackTrace();
					}
					
							// Advances the page for the next load, e.g. pageCurrent "2" gives "3";
							// the same value is written for each item, and an empty page leaves
							// nextpage unchanged.
							nextpage = String.valueOf(Integer.parseInt(info.datas.container.pageCurrent)+1);
							
							// Later requests use the account id carried by the last item read, not
							// the one from the intent.
							mp_id = newsInfo.mp_id;
							
							String idTag = String.valueOf(System.currentTimeMillis());
							// Type "0" shows the parsed content, and types "1" and "2" keep the
							// raw XML. Any other type is skipped, and the rest of the page is
							// still added.
							if(newsInfo.msg_type.equals("0")){
								// The sender field is the account id with a leading minus sign,
								// matching the negative ids favor expects.
								ChatMessageBean mesbea1 = new ChatMessageBean(idTag, "", TimeUtil.stringToDate(handler.CreateTime).getTime(), "", "1",
					                     handler.Content, ChatMessageBean.CONTENT_TYPE.QINZITEXT, ChatMessageBean.MESSAGE_TYPE.NOTICE,"1", mp_name, null,"","-"+mp_id);
					             mMessages.add(mesbea1);
							}else if(newsInfo.msg_type.equals("1")||newsInfo.msg_type.equals("2")){
								ChatMessageBean mesbea2 = new ChatMessageBean(idTag, "", TimeUtil.stringToDate(handler.CreateTime).getTime(), "", "1",
					                     newsInfo.xmlcontent, ChatMessageBean.CONTENT_TYPE.QINZILIST, ChatMessageBean.MESSAGE_TYPE.NOTICE,"1", mp_name, null,"","-"+mp_id);
					             mMessages.add(mesbea2);
							}else{
								continue;
							}
				}
				mHandler.sendEmptyMessage(UpdateListview);
			}
		}else if(result.getCallid() == this.CallId_Favor){
			YBT_SendFavorResult item = (YBT_SendFavorResult) result;
			alertCommonText(item.messageresult.resultMsg);
		}else if (result.getCallid() == CallId_ClassUnitList){
			YBT_ClasszoneGetShareUnitListResponse reponse = (YBT_ClasszoneGetShareUnitListResponse)result;

			// On success, a missing or empty unit list raises an alert, and the response then goes
			// to ClassZoneTransmitUtil together with the message saved by transmitToClasszone.
			if (reponse.datas.resultCode == 1){
				if (reponse.datas.unitList == null || reponse.datas.unitList.size()<1){
					alertFailText("没有可转发的班级圈");
				}
				new ClassZoneTransmitUtil(this, transmitClassZoneBean).dealTransToClassZone(reponse.datas);
			}else{
				alertFailText(reponse.datas.resultMsg);
			}
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		if (result.getCallid() == requestGetToken) {
            alertFailText("获取token失败");
        } else if (result.getCallid() == requestGetFirstHis) {
        	isLoadMore = false;
            alertFailText("获取历史记录失败");
        } else if (result.getCallid() == this.CallId_Favor){
        	alertFailText("收藏失败");
        }
	}
	
	/**
	 * Keeps the message in a field because the unit list arrives later in onSuccessResult, where
	 * it is used; a second call before that reply replaces it.
	 */
	public void transmitToClasszone(ChatMessageBean mMsg){
		transmitClassZoneBean = mMsg;

		YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
		SendRequets(request, "post", false);
	}
	private ChatMessageBean transmitClassZoneBean = null;
	
	/**
	 * Builds a favourite request from a chat message; the reply arrives as CallId_Favor and shows
	 * the server's message, or a failure alert.
	 */
	public void favor(ChatMessageBean mMsg){
		String msgType = null;
		String msgResourceId = null;
		String msgContent = null;
		String msgParam = "0";
		String msgSrcAccountId = "0";
		String msgSrcAccountType = "3";
		mMsg.getMessageId();
		// The message id must parse as an int: a negative id becomes its absolute value, e.g.
		// "-45" gives 45, while any id of zero or more becomes 2.
		Integer mpIdNumber= Integer.valueOf(mMsg.getMessageId());
		if(mpIdNumber<0){
		    mpIdNumber =Math.abs(mpIdNumber); 
		}else{
			mpIdNumber =2;
		}
		String mpid = String.valueOf(mpIdNumber);
		
		// Type codes sent: TEXT and QINZITEXT 1, VOICE 2, IMAGE 3, QINZILIST and
		// TRANSMITFIRSTPARENTS 6; other content types leave msgType null.
		switch (mMsg.getContentType())
        {
            case TEXT:
                msgType = "1";
                msgContent = mMsg.getContent();
    			break;
            case VOICE:
                msgType = "2";
                if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND))
                {
                    msgResourceId = mMsg.getFILEID();
                    
                }else if(mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)){
                	// A received voice takes its resource id from the text between the first and
                	// any second equals sign in its content, e.g. "id=abc" gives "abc".
                	msgResourceId = mMsg.getContent().split("=")[1];
                }
                // Voice sends its length as msgParam; every other type keeps "0".
                msgParam = String.valueOf(mMsg.getVoicetime());
                break;
            case IMAGE:
                
                msgType = "3";
                if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND))
                {
                	msgResourceId = mMsg.getFILEID();
                    
                }else if(mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)){
                	msgResourceId = mMsg.getContent().split("=")[1];
                }
                break;
            case QINZILIST:
            	msgType = "6";
            	Gson gson1 = new Gson();
    			// QINZILIST reads the article id from the JSON in the transmit content, while
    			// TRANSMITFIRSTPARENTS below reads it from the content itself.
    			PushXmlHandler.ItemStruct item1 = gson1.fromJson(mMsg.getTransmitContent(), PushXmlHandler.ItemStruct.class);
    			msgResourceId=item1.ArticleId;
    			break;
    		case TRANSMITFIRSTPARENTS:
    			Gson gson = new Gson();
    			PushXmlHandler.ItemStruct item = gson.fromJson(mMsg.getContent(), PushXmlHandler.ItemStruct.class);
    			msgResourceId=item.ArticleId;
    			msgType = "6";
    			break;
    		case QINZITEXT:
    			msgType = "1";
                msgContent = mMsg.getContent();
    			break;
		}
		Log.i("idid", "==="+mpid);
		YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                this.CallId_Favor, msgType, msgResourceId,
                msgContent, msgSrcAccountId,mpid, msgSrcAccountType, null,msgParam);
        SendRequets(request, "post", false);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The guard skips a pull while a page request is in flight; this request also carries no
		// token, so a login reply starts the token flow again.
		if(!isLoadMore){
			isLoadMore = true;
			YBT_QinziHistoryInfoRequest request = new YBT_QinziHistoryInfoRequest(requestGetFirstHis,nextpage,mp_id,null);
			request.setReLogin(false);
			SendRequets(request, "post", false);
		}
	}
}
