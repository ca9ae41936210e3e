/*
 * Base class for the view of one sent notice. getInstance decodes the item, picks a subclass by
 * notice type and calls init, which lets the subclass inflate rootView and fill it. A decode
 * exception or an unrecognised type produces the error view instead. Subclasses read clickListener
 * only when a click happens, so the listener can be set after the view is built.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.evrovik.teacher.activity.notice.INoticeClick;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class SendNoticeItemView {

	protected Context mCtx;
	protected LayoutInflater mInflater ;
	protected NoticeItemBean noticeItem ;
	protected View rootView;
	
	protected INoticeClick clickListener = null;
	
	public SendNoticeItemView(Context ctx,NoticeItemBean item) {
		this.mCtx = ctx;
		this.noticeItem = item;
		// Subclasses inflate their layouts through this inflater in initView.
		mInflater = LayoutInflater.from(mCtx);
	}
	
	public static SendNoticeItemView getInstance(Context ctx,NoticeItemBean item) {
		SendNoticeItemView nview = null;
		// Decoding runs before the type is read; any exception from it, checked or unchecked,
		// returns an already initialised error view at once.
		try{
			item.DecodeContent();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			nview = new SendNoticeItemView_Error(ctx, item);
			nview.init();
			return nview;
		} catch (SAXException e) {
			e.printStackTrace();
			nview = new SendNoticeItemView_Error(ctx, item);
			nview.init();
			return nview;
		}catch (Exception e) {
			nview = new SendNoticeItemView_Error(ctx, item);
			nview.init();
			return nview;
		}
		String itemType = item.getNoticeType() ;
		// The literal is put first so a null type falls through to the error view instead of
		// throwing.
		if("text".equals(itemType)){
			nview = new SendNoticeItemView_Text(ctx, item);
		}else if("voice".equals(itemType)){
			nview = new SendNoticeItemView_voice(ctx, item);
		}else if("news".equals(itemType)){
			nview = new SendNoticeItemView_News(ctx, item);
		}else if("ZF_DYFM".equals(itemType)){
			nview = new SendNoticeItemView_Dyfm(ctx, item);
		}else {
			if (item != null) {
				nview = new SendNoticeItemView_Error(ctx, item);
			}
		}
		// init is what creates rootView, so getRootView returns null for a view that has not been
		// through this path.
		if(nview != null)
			nview.init();
		return nview;
	}
	
	private void init(){
		initView();
	}
	
	public abstract void initView();
	
	
	public View getRootView() {
		return rootView;
	}
	public abstract void destroyView();
	public INoticeClick getClickListener() {
		return clickListener;
	}

	public void setClickListener(INoticeClick clickListener) {
		this.clickListener = clickListener;
	}
}
