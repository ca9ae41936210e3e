/*
 * Renders a notice of type news, which can carry text, a grid of images and a list of attached
 * files. initView inflates the layout and finds its widgets. setData shows or hides each section
 * depending on whether the handler holds content, images or files. bindListener sends taps and
 * long taps on each section to the click listener, together with the image or file position. The
 * checkbox keeps the notice's isDelete flag in step and notifies the shared delete callback, and
 * the forward, favourite and reply buttons report their menu codes.
 */
package cn.evrovik.teacher.activity.notice.receive;

import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeListViewAdp;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.TimeUtil;

public class ReceiveNoticeItemView_News extends ReceiveNoticeItemView {

	private TextView tv_time;
	private TextView tv_to;
	public TextView tv_newsContent;
	public GridViewPlus gv_pic;
	public ListViewPlus lv_files;
	private TextView forwardBtn,favBtn,replyBtn;
	CheckBox ch;
	
	private PhoneBookItemBean pb = null;
	/**
	 * The grid adapter is created once and reused on later setData calls, while the file adapter
	 * is replaced on each call.
	 */
	public ShowReceiveNoticeGridViewAdp gvAdp = null;
	public ShowReceiveNoticeListViewAdp lvAdp = null;
	NoticeItemBean item = null;
	
	int userType = UserMethod.getLoginUser().UserType;
	String userId = UserMethod.getLoginUser().account_id;

	public ReceiveNoticeItemView_News(Context ctx, NoticeItemBean item) {
		super(ctx, item, callback, isSelector);
		this.item = item;
	}
	
	@Override
	public void initView() {
		rootView = mInflater.inflate(R.layout.item_notice_inbox_layout_image, null);
		ch = (CheckBox) rootView.findViewById(R.id.item_quick_inbox_checkbox);// 选择框
		tv_time =  (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
		tv_to =  (TextView) rootView.findViewById(R.id.item_quick_inbox_title_tv);
		tv_newsContent = (TextView) rootView.findViewById(R.id.item_quick_inbox_content);
		gv_pic = (GridViewPlus) rootView.findViewById(R.id.item_quick_inbox_images);
		lv_files = (ListViewPlus) rootView.findViewById(R.id.item_quick_inbox__files);
		
		forwardBtn = (TextView) rootView.findViewById(R.id.item_show_notice_forward);// 转发按钮
		favBtn = (TextView) rootView.findViewById(R.id.item_show_notice_fav);// 收藏按钮
		replyBtn = (TextView) rootView.findViewById(R.id.item_show_notice_reply);// 回复按钮
		setData();
		
		bindListener();
	}
	
	@Override
	public void destroyView() {

	}

	public void setData() {
		tv_to.setText(noticeItem.handler.FromUserName);

		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));

		if(isSelector){
			ch.setVisibility(View.VISIBLE);
		}else{
			ch.setVisibility(View.GONE);
		}

		if(noticeItem.isDelete){
			ch.setChecked(true);
		}else {
			ch.setChecked(false);
		}

		// Forward and favourite are enabled only when the text is non-empty. For example, a notice
		// with only images gets both buttons disabled, while reply stays enabled.
		if(noticeItem.handler.content != null && noticeItem.handler.content.length() > 0){
			
			tv_newsContent.setVisibility(View.VISIBLE);
			tv_newsContent.setText(noticeItem.handler.content);
			//可以点击
			favBtn.setEnabled(true);
			forwardBtn.setEnabled(true);
		}else{
			tv_newsContent.setVisibility(View.GONE);
			//禁止点击
			favBtn.setEnabled(false);
			forwardBtn.setEnabled(false);
		}
		
		if (noticeItem.handler.imageFiles != null && noticeItem.handler.imageFiles.size() > 0) {
			// Reuses the existing grid adapter if setData has run before, giving it the current
			// image list.
			if(gvAdp == null){
				gvAdp = new ShowReceiveNoticeGridViewAdp(mCtx);
			}
			gvAdp.setData(noticeItem.handler.imageFiles);
			gv_pic.setVisibility(View.VISIBLE);
			// setAdapter reattaches the same adapter on every call, and notifyDataSetChanged then
			// refreshes it with the data just set.
			gv_pic.setAdapter(gvAdp);
			gvAdp.notifyDataSetChanged();
		} else {
			gv_pic.setVisibility(View.GONE);
		}
		
		// The file list gets a fresh adapter on each call, unlike the image grid.
		if(noticeItem.handler.files != null && noticeItem.handler.files.size() > 0){
			lvAdp = new ShowReceiveNoticeListViewAdp(mCtx);
			lvAdp.setData(noticeItem.handler.files);
			lv_files.setVisibility(View.VISIBLE);
			lv_files.setAdapter(lvAdp);
			lvAdp.notifyDataSetChanged();
		}else{
			// Hidden when the file list is null or empty; for example, a text-only notice shows
			// just its text section.
			lv_files.setVisibility(View.GONE);
		}
	}
	
	public void bindListener(){
		//文字监听
		tv_newsContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onClickText(noticeItem, tv_newsContent);
				}
			}
		});
		
		// Returns true to consume the long press only when a listener exists; otherwise Android's
		// default long-click handling continues.
		tv_newsContent.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				if (clickListener != null) {
					clickListener.onLongClickText(noticeItem, tv_newsContent);
					return true;
				} else {
					return false;
				}
			}
		});
		
		//图片监听
		gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the position of the tapped cell in the grid, passed on unchanged so the
				// listener knows which image was chosen.
				if (clickListener != null) {
					clickListener.onClickPic(noticeItem, gv_pic, arg2);
				}
			}
		});

		gv_pic.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (clickListener != null) {
					clickListener.onLongClickPic(noticeItem, gv_pic, arg2);
					return true;
				} else {
					return false;
				}
			}

		});
		
		//附件监听
		lv_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Same pattern for attachments: arg2 is the position of the tapped row in the file
				// list.
				if (clickListener != null) {
					clickListener.onClickFile(noticeItem, lv_files, arg2);
				}
			}
		});

		lv_files.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (clickListener != null) {
					clickListener.onLongClickFile(noticeItem, lv_files, arg2);
					return true;
				} else {
					return false;
				}
			}

		});

		// A click listener, not a change listener, so the setChecked calls in setData neither
		// write isDelete nor fire the delete callback.
		ch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeItem.isDelete = ch.isChecked();
				callback.noticeDeleteLinstener();
			}
		});

		
		// Forward and favourite taps only arrive while setData has left those buttons enabled,
		// which means when the notice has text.
		forwardBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FORWARD);
				}
			}
		});	
		
		favBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FAVORITE);
				}
			}
		});	
		
		// setData never disables reply, so it also works for notices without text.
		replyBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_REPLY);
				}
			}
		});	
	}
	
}
