/*
 * Builds the list row for a received notice that can carry text, images and attached files.
 * initView inflates the layout and looks up every child view. It then calls setData to fill them
 * from noticeItem.handler, and bindListener to route taps to clickListener. Both calls need the
 * views already found, so they must come after the lookups. Empty sections are hidden. Ticking the
 * checkbox writes isDelete back onto the notice item and then calls
 * callback.noticeDeleteLinstener().
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;

public class ReceiveNoticeItemView_News extends ReceiveNoticeItemView
{
	
	CheckBox ch;
	
	private TextView tv_time;
	
	private TextView tv_to;

	public TextView tv_newsContent;

	public GridViewPlus gv_pic;

	public ListViewPlus lv_files;

	private TextView forwardBtn;

	private TextView favBtn;

	private TextView replyBtn;
	
	private PhoneBookItemBean pb = null;

	public ShowReceiveNoticeGridViewAdp gvAdp = null;
	public ShowReceiveNoticeListViewAdp lvAdp = null;
	
	NoticeItemBean item = null;
	
	/**
	 * These initializers run when the row is constructed, right after the superclass constructor
	 * returns. UserMethod.getLoginUser() must return a user by then, or the field access throws.
	 */
	int userType =UserMethod.getLoginUser().UserType;
	
	String userId=UserMethod.getLoginUser().account_id;
	
	public ReceiveNoticeItemView_News(Context mCtx,NoticeItemBean obj){
		super(mCtx,obj,callback,isSelector);
		item =obj;
	}
	
	@Override
	public void initView()
	{
		rootView = mInflater.inflate(R.layout.item_notice_inbox_layout_image, null);
		ch = (CheckBox) rootView.findViewById(R.id.item_quick_inbox_checkbox);
		tv_time = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
		tv_to = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_tv);
		tv_newsContent = (TextView) rootView.findViewById(R.id.item_quick_inbox_content);
		gv_pic = (GridViewPlus) rootView.findViewById(R.id.item_quick_inbox_images);
		lv_files = (ListViewPlus) rootView.findViewById(R.id.item_quick_inbox__files);

		forwardBtn = (TextView) rootView.findViewById(R.id.item_show_notice_forward);
		favBtn = (TextView) rootView.findViewById(R.id.item_show_notice_fav);
		replyBtn = (TextView) rootView.findViewById(R.id.item_show_notice_reply);
		setData();
		bindListener();
	}
	
	/**
	 * Each branch sets both states: visible or gone, checked or unchecked, enabled or disabled. A
	 * repeated call therefore leaves nothing over from the item's earlier data.
	 */
	public void setData()
	{
		tv_to.setText(noticeItem.handler.FromUserName);
		
		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));
		
		if(isSelector){
			ch.setVisibility(View.VISIBLE);
			
		}else{
			ch.setVisibility(View.GONE);
		}
		
		// The checkbox mirrors the item's isDelete flag, so the row's selection state lives on the
		// notice item rather than in the view.
		if(noticeItem.isDelete){
			ch.setChecked(true);
		}else{
			ch.setChecked(false);
		}
		
		// Favourite and forward are enabled only when content has at least one character. An empty
		// string disables them just as null does, so a notice with only images or files gets
		// neither action.
		if(noticeItem.handler.content != null && noticeItem.handler.content.length() > 0)
		{
			tv_newsContent.setVisibility(View.VISIBLE);
			tv_newsContent.setText(noticeItem.handler.content);
			favBtn.setEnabled(true);
			forwardBtn.setEnabled(true);
			
		}else
		{
			tv_newsContent.setVisibility(View.GONE);
			favBtn.setEnabled(false);
			forwardBtn.setEnabled(false);
		}
		
		if(noticeItem.handler.imageFiles != null && noticeItem.handler.imageFiles.size() > 0)
		{
			// The grid adapter is created once per row and reused on later calls. Only its data
			// list is swapped before the grid is refreshed.
			if(gvAdp == null){
				gvAdp = new ShowReceiveNoticeGridViewAdp(mCtx);
			}
			gvAdp.setData(noticeItem.handler.imageFiles);
			gv_pic.setVisibility(View.VISIBLE);
			gv_pic.setAdapter(gvAdp);
			gvAdp.notifyDataSetChanged();
		}else
		{
			gv_pic.setVisibility(View.GONE);
		}
		
		
		if(noticeItem.handler.files != null && noticeItem.handler.files.size() > 0)
		{
			// The file list, unlike the image grid, gets a new adapter on every call that has
			// files.
			lvAdp = new ShowReceiveNoticeListViewAdp(mCtx);
			lvAdp.setData(noticeItem.handler.files);
			lv_files.setVisibility(View.VISIBLE);
			lv_files.setAdapter(lvAdp);
			lvAdp.notifyDataSetChanged();
		}else
		{
			lv_files.setVisibility(View.GONE);
		}
		
		
	}
	
	public void bindListener()
	{
		// Each handler passes this row's noticeItem and the view involved to clickListener. When
		// clickListener is null, the tap does nothing.
		tv_newsContent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null)
				{
					clickListener.onClickText(noticeItem,tv_newsContent);
				}
			}
		});
		
		// This returns false when no clickListener is set, so the long press stays unconsumed and
		// normal click handling still runs.
		tv_newsContent.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(clickListener != null)
				{
					clickListener.onLongClickText(noticeItem,tv_newsContent);
					return true;
				}
				return false;
			}
		});
		
		// position indexes into handler.imageFiles, because that is the list gvAdp was given in
		// setData.
		gv_pic.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(clickListener != null)
				{
					clickListener.onClickPic(noticeItem,gv_pic,position);
				}
			}
		});
		
		gv_pic.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(clickListener != null)
				{
					clickListener.onLongClickPic(noticeItem,gv_pic,position);
					return true;
				}
				return false;
			}
		});
		
		// position indexes into handler.files, the list lvAdp holds.
		lv_files.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(clickListener != null)
				{
					clickListener.onClickFile(noticeItem,lv_files,position);
				}
			}
		});
		
		lv_files.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(clickListener != null)
				{
					clickListener.onLongClickFile(noticeItem,lv_files,position);
					return true;
				}
				return false;
			}
		});
		
		// By the time the click handler runs, the checkbox has already toggled. isChecked()
		// therefore gives the new state, which is stored on the item before callback is notified.
		ch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				noticeItem.isDelete = ch.isChecked();

				callback.noticeDeleteLinstener();
			}
		});
		
		// The three menu buttons differ only in the action constant they pass. While setData has
		// disabled forward or favourite, their handlers do not fire.
		forwardBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null)
				{
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FORWARD);
				}
			}
		});
		
		favBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null)
				{
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FAVORITE);
				}
			}
		});
		
		replyBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener != null)
				{
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_REPLY);
				}
			}
		});
	}

	@Override
	public void destroyView() {
	}
}
