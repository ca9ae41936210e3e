/*
 * Builds one row view for a received notice: getInstance decodes the item's content, picks a
 * concrete subclass by the notice type and calls init, which runs that subclass's initView to
 * inflate rootView and fill it. A decode failure of any kind, or a type not matched below, yields
 * the error subclass. The delete callback and selection-mode flag are static, so every item view
 * shares the values from the most recent getInstance or constructor call. Subclass constructors
 * pass these static values back in, leaving them unchanged. Clicks go to an INoticeClick that is
 * set after construction through setClickListener.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.evrovik.teacher.activity.notice.INoticeClick;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class ReceiveNoticeItemView {
	protected Context mCtx = null;
	
	/**
	 * Shared by all item views; subclasses call it whenever a row's checkbox is clicked.
	 */
	protected static ShowReceiveNoticeListAdp2.INoticeDelete callback = null;// 删除监听器
	
	/**
	 * When true, subclasses show each row's checkbox. Because it is static, it applies to every
	 * row whose data is filled afterwards.
	 */
	protected static boolean isSelector = false;
	
	protected NoticeItemBean noticeItem = null;
	
	protected INoticeClick clickListener = null;
	
	protected LayoutInflater mInflater = null;
	
	/**
	 * Menu codes that the forward, favourite and reply buttons pass to
	 * INoticeClick.onMenuClickListener.
	 */
	public static int NOTICE_MENU_FORWARD = 1;
	
	public static int NOTICE_MENU_FAVORITE = 2;
	
	public static int NOTICE_MENU_REPLY = 3;
		
	protected View rootView;
	

	public ReceiveNoticeItemView(Context ctx, NoticeItemBean item, ShowReceiveNoticeListAdp2.INoticeDelete callback, boolean isselector) {
		this.mCtx = ctx;
		ReceiveNoticeItemView.callback = callback;
		isSelector = isselector;
		this.noticeItem = item;
		mInflater = LayoutInflater.from(ctx);
	}
	
	public static ReceiveNoticeItemView getInstance(Context ctx, NoticeItemBean item, ShowReceiveNoticeListAdp2.INoticeDelete callback, boolean isselector) {
		
		ReceiveNoticeItemView.callback = callback;
		isSelector = isselector;
		
		// Decoding runs before the type is read; if it throws, the error view is returned at once
		// and the type choice below is skipped.
		try {
			item.DecodeContent();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ReceiveNoticeItemView noticeItemView = new ReceiveNoticeItemView_Error(ctx, item);
			noticeItemView.init();
			return noticeItemView;
		} catch (SAXException e) {
			e.printStackTrace();
			ReceiveNoticeItemView noticeItemView = new ReceiveNoticeItemView_Error(ctx, item);
			noticeItemView.init();
			return noticeItemView;
		} catch (Exception e) {
			ReceiveNoticeItemView noticeItemView = new ReceiveNoticeItemView_Error(ctx, item);
			noticeItemView.init();
			return noticeItemView;
		}
		
		ReceiveNoticeItemView noticeItemView = null;
		String itemType = item.getNoticeType();
		
		// Putting the constant first keeps a null type from throwing; a null or unmatched type
		// falls through to the error view.
		if("text".equals(itemType)){
			noticeItemView = new ReceiveNoticeItemView_Text(ctx, item);
		}else if("voice".equals(itemType)){
			noticeItemView = new ReceiveNoticeItemView_voice(ctx, item);
		}else if("news".equals(itemType)){
			noticeItemView = new ReceiveNoticeItemView_News(ctx, item);
		}else if("ZF_DYFM".equals(itemType)){
			noticeItemView = new ReceiveNoticeItemView_Dyfm(ctx, item);
		}else {
			noticeItemView = new ReceiveNoticeItemView_Error(ctx, item);
		}
		
		if(noticeItemView != null){
			noticeItemView.init();
		}

		return noticeItemView;
	}

	/**
	 * Called only from getInstance after the subclass constructor has finished, so initView sees
	 * fully initialised subclass fields.
	 */
	private void init(){
		initView();
	}
	
	abstract public void initView();
	
	abstract public void destroyView();

	/**
	 * Set by initView, which getInstance runs on every path before returning the view.
	 */
	public View getRootView() {
		return rootView;
	}
	
	public INoticeClick getClickListener() {
		return clickListener;
	}

	public void setClickListener(INoticeClick clickListener) {
		this.clickListener = clickListener;
	}
	
}
