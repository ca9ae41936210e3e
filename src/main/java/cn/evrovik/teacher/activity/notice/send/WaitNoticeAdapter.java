/*
 * Renders each pending scheduled notice as a row showing recipient names, text, scheduled time, a
 * failure mark, an image grid and a file list. The notice's content is decoded on every bind. The
 * adapter shares its list with the activity that creates it, so removals made there appear after
 * notifyDataSetChanged. Taps on a file row or on the delete button are passed to
 * WaitNoticeCallback, while image taps open ImagePreviewActivity directly from onClickPic.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.receive.ShowReceiveNoticeGridViewAdp;
import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeListViewAdp;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.bean.WaitNoticeBean;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class WaitNoticeAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * The same list object the caller keeps. getCount reads its size directly, so it must not be
	 * null.
	 */
	List<WaitNoticeBean> list;
	WaitNoticeCallback callback;
	public final int DownFileId = 1;
	
	public WaitNoticeAdapter(Context context,List<WaitNoticeBean> list,WaitNoticeCallback callback){
		this.context = context;
		this.list = list;
		this.callback= callback;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_wait_notice_list, null);
			Holder h = new Holder();

			h.titleName = (TextView) convertView.findViewById(R.id.item_wait_notice_title_name);
			h.deleteBtn = (ImageButton) convertView.findViewById(R.id.item_wait_notice_title_delete);
		    h.contentTv = (TextView) convertView.findViewById(R.id.item_wait_notice_newsContent);
			h.gridViewPlus = (GridViewPlus) convertView.findViewById(R.id.item_wait_notice_files_gv);
			h.listViewPlus	= (ListViewPlus) convertView.findViewById(R.id.item_wait_notice_files_lv);
			h.sendErrorIv = (ImageView) convertView.findViewById(R.id.item_wait_notice_send_error);
			h.timingTv = (TextView) convertView.findViewById(R.id.item_wait_notice_timing_time);
			h.titleName = (TextView) convertView.findViewById(R.id.item_wait_notice_title_name);
			h.titleName= (TextView) convertView.findViewById(R.id.item_wait_notice_title_name);
			convertView.setTag(h);
		}
		Holder h = (Holder) convertView.getTag();
		
		final WaitNoticeBean item = list.get(position);
		
		try {
			// Parse errors are only logged, so the row is still bound from whatever item.handler
			// holds after the call.
			item.DecodeContent();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	
		final NoticeHandler handler = item.handler;
		String itemType = item.getNoticeType();
		
		// The title shows handler.ToUserName, taken from the content decoded above.
		h.titleName.setText(handler.ToUserName);
	    h.contentTv.setText(handler.content);
		
		if(TextUtils.isEmpty(handler.content)){
			h.contentTv.setVisibility(View.GONE);
		}else {
			h.contentTv.setVisibility(View.VISIBLE);
		}
		
		h.timingTv.setText(timeFormat(item.sendTime));
		// State 2 shows the send-error mark, and every other state hides it. Hiding it also resets
		// a recycled row that showed the mark before.
		if(2 == item.state){
			h.sendErrorIv.setVisibility(View.VISIBLE);
		} else {
			h.sendErrorIv.setVisibility(View.GONE);
		}
		
	
		
		
		// Text notices hide both attachment views. Other types show each view only when its list
		// has entries.
		if("text".equals(itemType)){
			h.gridViewPlus.setVisibility(View.GONE);
			h.listViewPlus.setVisibility(View.GONE);
		} else {
			if(handler.imageFiles != null && handler.imageFiles.size() > 0){
				// A new grid adapter is made on each bind, because the row may be recycled for a
				// different notice.
				ShowReceiveNoticeGridViewAdp gvAdp = new ShowReceiveNoticeGridViewAdp(context);
				gvAdp.setData(handler.imageFiles);
				h.gridViewPlus.setVisibility(View.VISIBLE);
				h.gridViewPlus.setAdapter(gvAdp);
				gvAdp.notifyDataSetChanged();
			} else {
				h.gridViewPlus.setVisibility(View.GONE);
			}
			if(handler.files != null && handler.files.size() > 0){
				ShowReceiveNoticeListViewAdp lvAdp = new ShowReceiveNoticeListViewAdp(context);
				lvAdp.setData(handler.files);
				h.listViewPlus.setVisibility(View.VISIBLE);
				h.listViewPlus.setAdapter(lvAdp);
				
			} else {
				h.listViewPlus.setVisibility(View.GONE);
			}
			
			
		}

		// Listeners are set on every bind so they capture this row's handler and position, not
		// those of the notice the recycled view showed before.
		h.gridViewPlus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onClickPic(handler,position);
			}
		});

		h.listViewPlus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callback.onClickFile(handler,position);
			}
		});

		h.deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the notice id and this row's position. The callback decides whether the
				// deletion goes ahead.
				callback.removeCallback(item.notifyMsgId, position);
			}
		});
		
		
		return convertView;
	}
	
	public void onClickPic(NoticeHandler item,int position) {
		ArrayList<FileBean> imaegList = item.imageFiles;
		// Stamps each image with the sender's id before the list goes to the preview. The position
		// argument selects which image the preview opens on.
		for (FileBean f : item.imageFiles) {
			f.setCreateId(item.SendPersonId);
		}
		Intent intent = new Intent(context, ImagePreviewActivity.class);
		intent.putExtra(ImagePreviewActivity.IMAGE_LIST, imaegList);
		intent.putExtra(ImagePreviewActivity.POSITION, position);
		context.startActivity(intent);
	}
	
	private class Holder{
		TextView titleName;
		ImageButton deleteBtn;
		TextView contentTv;
		GridViewPlus gridViewPlus;
		ListViewPlus listViewPlus;
		ImageView  sendErrorIv;
		TextView timingTv;
	}
	/**
	 * 时间格式的处理
	 */
	private String timeFormat(String timeStr){
		String s;
		if(TextUtils.isEmpty(timeStr)){
			s= "";
		} else {
			// Reparses the "yyyy-MM-dd HH:mm:ss" text and formats it again without the seconds
			// field. A value ending in ":05" therefore loses its last three characters.
			SimpleDateFormat sftime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			Date date = null;
			try {
				date = sftime.parse(timeStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			SimpleDateFormat abtime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// If parse throws ParseException, date stays null and the row shows an empty time, the
			// same as for an empty input.
			s = date == null ? "" : abtime.format(date);
			
		}
		return s;
	}
	
	/**
	 * Implemented by WaitNoticeActivity. removeCallback asks to delete a notice by id and row
	 * position, and onClickFile asks to download the file at that index of item.files.
	 */
	public interface WaitNoticeCallback {
		public void removeCallback(int notifyMsgId,int position);

		public void onClickFile(NoticeHandler item, int position);
	}
	
}
