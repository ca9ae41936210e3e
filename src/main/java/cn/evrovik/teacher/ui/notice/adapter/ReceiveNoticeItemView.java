/*
 * Base for one received-notice row view, built through getInstance. getInstance decodes the notice
 * and picks a subclass by type: text, voice, news or single share. Any other type, or any
 * exception thrown while decoding, gets an error view instead. The delete callback and selection
 * flag are static, so every row view shares whichever values were passed in last. getInstance
 * stores them before constructing the subclass, whose constructor hands them on to super. init
 * then runs the subclass's initView.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.notice.interfaces.INoticeClick;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class ReceiveNoticeItemView {

	/**
	 * Codes passed to INoticeClick.onMenuClickListener to say which menu button was pressed.
	 */
	public static int NOTICE_MENU_FORWARD=1;	//转发按钮
	public static int NOTICE_MENU_FAVORITE=2;	//收藏按钮
	public static int NOTICE_MENU_REPLY=3;      //回复按钮

	protected static boolean isSelector;

	protected Context mCtx;
	protected View rootView;
	protected NoticeItemBean noticeItem;
	/**
	 * Static, so one callback serves every row view; a later getInstance call replaces it for rows
	 * already built.
	 */
	protected static ShowReceiveNoticeListAdp2.INoticeDelete callback;
	protected LayoutInflater mInflater;
	/**
	 * Null until set. The single-share view reads it at click time, so setting it after
	 * getInstance still takes effect.
	 */
	protected INoticeClick clickListener=null;

	public ReceiveNoticeItemView(Context ctx,NoticeItemBean noticeItem,ShowReceiveNoticeListAdp2.INoticeDelete callback,boolean isSelector){
		this.mCtx = ctx;
		ReceiveNoticeItemView.callback = callback;
		ReceiveNoticeItemView.isSelector = isSelector;
		this.noticeItem = noticeItem;
		mInflater = LayoutInflater.from(mCtx);

	}

	public static ReceiveNoticeItemView getInstance(Context ctx, NoticeItemBean noticeItem,ShowReceiveNoticeListAdp2.INoticeDelete callback,boolean isSelector){
		ReceiveNoticeItemView noticeItemView =null;
		ReceiveNoticeItemView.callback = callback;
		ReceiveNoticeItemView.isSelector = isSelector;
		try {
			noticeItem.DecodeContent();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			noticeItemView = new ReceiveNoticeItemView_Error(ctx,noticeItem);
			noticeItemView.init();
			return noticeItemView;
		} catch (SAXException e) {
			e.printStackTrace();
			noticeItemView = new ReceiveNoticeItemView_Error(ctx,noticeItem);
			noticeItemView.init();
			return noticeItemView;
		} catch (Exception e) {
			noticeItemView = new ReceiveNoticeItemView_Error(ctx,noticeItem);
			noticeItemView.init();
			return noticeItemView;
		}
		String msgType = noticeItem.getNoticeType();
		if("text".equals(msgType)){ //文本类型信息
			noticeItemView = new ReceiveNoticeItemView_Text(ctx,noticeItem);
		}else if("voice".equals(msgType)){ //语音信息
			noticeItemView = new ReceiveNoticeItemView_voice(ctx,noticeItem);
		}else if("news".equals(msgType)){ //综合信息
			noticeItemView = new ReceiveNoticeItemView_News(ctx,noticeItem);
		}else if("ZF_DYFM".equals(msgType)){ //单一分享
			noticeItemView = new ReceiveNoticeItemView_Dyfm(ctx,noticeItem);
		}else{
			noticeItemView = new ReceiveNoticeItemView_Error(ctx,noticeItem);
		}
		noticeItemView.init();
		return noticeItemView;
	}

	
	private void init() {
		initView();
	}
	
	/**初始化界面*/
	public abstract void initView();
	/**shutdown*/
	public abstract void destroyView();	
	
	public View getRootView(){
		return rootView;
	}

	public INoticeClick getClickListener() {
		return clickListener;
	}

	public void setClickListener(INoticeClick clickListener) {
		this.clickListener = clickListener;
	}
	
}
