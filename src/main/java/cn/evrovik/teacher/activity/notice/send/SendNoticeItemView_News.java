/*
 * Shows a sent notice of type "news": time, recipient, optional body text, a grid of images and a
 * list of other files. initView finds the views, then setData shows or hides each part depending
 * on whether its data is present, then bindListener routes clicks and long clicks on the text,
 * grid cells and list rows to the shared listener. destroyView releases the picture adapter if one
 * was created.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeListViewAdp;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.TimeUtil;

public class SendNoticeItemView_News extends SendNoticeItemView {

	public TextView tv_time ;
	public TextView tv_dest ;
	public TextView tv_newsContent ;
	public GridViewPlus gv_pic ;		//图片列表
	public ListViewPlus lv_files ;		//文件列表
	
	/**
	 * Kept in fields so destroyView can reach the picture adapter and a later setData call can
	 * reuse it.
	 */
	ShowSendNoticeGridViewAdp picAdp ;
	ShowReceiveNoticeListViewAdp lvAdp ;
	public SendNoticeItemView_News(Context ctx, NoticeItemBean item) {
		super(ctx, item);
	}

	@Override
	public void initView() {
		rootView = mInflater.inflate(R.layout.item_list_sendnotice_news, null);
		tv_time = (TextView)rootView.findViewById(R.id.item_time);
		tv_dest = (TextView)rootView.findViewById(R.id.item_dest);
		tv_newsContent = (TextView)rootView.findViewById(R.id.newsContent);
		gv_pic = (GridViewPlus)rootView.findViewById(R.id.gd_files);
		lv_files = (ListViewPlus)rootView.findViewById(R.id.lv_files);
		setData();
		bindListener();
	}

	public void setData(){
		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));
		tv_dest.setText(noticeItem.handler.ToUserName);
		// Null or empty content hides the text view so no blank line is left in the card.
		if(noticeItem.handler.content != null && noticeItem.handler.content.length() > 0){
			tv_newsContent.setVisibility(View.VISIBLE);
			tv_newsContent.setText(noticeItem.handler.content);
		}else{
			tv_newsContent.setVisibility(View.GONE);
		}
		// 设置图片显示
		if(noticeItem.handler.imageFiles != null && noticeItem.handler.imageFiles.size() > 0){
			// The grid adapter is created once and then refilled; setData replaces its images.
			if(picAdp == null)
				picAdp = new ShowSendNoticeGridViewAdp(mCtx);
			picAdp.setData(noticeItem.handler.imageFiles);
			gv_pic.setVisibility(View.VISIBLE);
			// The adapter is set again each time, then notifyDataSetChanged redraws the cells.
			gv_pic.setAdapter(picAdp);
			picAdp.notifyDataSetChanged();
		}else{
			gv_pic.setVisibility(View.GONE);
		}
		// 音频，视频list显示
		if(noticeItem.handler.files != null && noticeItem.handler.files.size() > 0){
			// The file adapter is recreated on every setData call instead of being reused.
			lvAdp = new ShowReceiveNoticeListViewAdp(mCtx);
			lvAdp.setData(noticeItem.handler.files);
			lv_files.setVisibility(View.VISIBLE);
			lv_files.setAdapter(lvAdp);
			lvAdp.notifyDataSetChanged();
		}else{
			lv_files.setVisibility(View.GONE);
		}
	}
	
	public void bindListener(){
		tv_newsContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					// The text view is passed as the source view for the listener to use.
					clickListener.onClickText(noticeItem, tv_newsContent);
				}
			}
		});
		tv_newsContent.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(clickListener != null){
					clickListener.onLongClickText(noticeItem, tv_newsContent);
					return true;
				}
				return false;
			}
		});
		gv_pic.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(clickListener != null){
					// position is the tapped cell's position in gv_pic.
					clickListener.onClickPic(noticeItem, gv_pic, position);
				}
			}
		});
		gv_pic.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The long press is consumed only when a listener is set; otherwise it is left
				// unhandled.
				if(clickListener != null){
					clickListener.onLongClickPic(noticeItem, gv_pic, position);
					return true;
				}
				return false;
			}
		});
		lv_files.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(clickListener != null){
					// position is the tapped row's position in lv_files.
					clickListener.onClickFile(noticeItem, lv_files, position);
				}
			}
		});
		lv_files.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(clickListener != null){
					clickListener.onLongClickFile(noticeItem, lv_files, position);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void destroyView() {
		// Only runs when setData found images and created the picture adapter.
		if(picAdp != null){
			picAdp.destory();
		}
	}

}
