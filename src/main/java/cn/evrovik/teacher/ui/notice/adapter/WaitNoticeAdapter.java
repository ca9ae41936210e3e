/*
 * Lists notices: for each row it decodes the bean's content into a NoticeHandler. It then shows
 * the recipient name, the text, a send time without seconds and a failure marker. For non-text
 * notices it also shows image and file attachments in nested adapters. Taps go three ways: image
 * cells open ImagePreviewActivity directly through onClickPic, while file rows and the delete
 * button go to the WaitNoticeCallback. The context must be an Activity, both for inflation and for
 * starting the preview.
 */
package cn.evrovik.teacher.ui.notice.adapter;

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
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.notice.bean.WaitNoticeBean;
import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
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
	
	List<WaitNoticeBean> list;
	
	WaitNoticeCallback callback;
	
	public final int DownFileId = 0x1;

	public WaitNoticeAdapter(Context context,List<WaitNoticeBean> list,WaitNoticeCallback callback) {
		this.context = context;
		this.list = list;
		this.callback = callback;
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
		if(convertView == null){
			//初始化ContentView
			{
				convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_wait_notice_list, null);
				
				Holder holder = new Holder();
				
				//初始化所有的view
				{
					holder.titleName = (TextView) convertView.findViewById(R.id.item_wait_notice_title_name);
					holder.deleteBtn = (ImageButton) convertView.findViewById(R.id.item_wait_notice_title_delete);
					holder.contentTv = (TextView) convertView.findViewById(R.id.item_wait_notice_newsContent);
					holder.gridViewPlus = (GridViewPlus) convertView.findViewById(R.id.item_wait_notice_files_gv);
					holder.listViewPlus = (ListViewPlus) convertView.findViewById(R.id.item_wait_notice_files_lv);
					holder.sendErrorIv = (ImageView) convertView.findViewById(R.id.item_wait_notice_send_error);
					holder.timingTv = (TextView) convertView.findViewById(R.id.item_wait_notice_timing_time);
					holder.titleName = (TextView) convertView.findViewById(R.id.item_wait_notice_title_name);
					holder.titleName = (TextView) convertView.findViewById(R.id.item_wait_notice_title_name);
				}
				convertView.setTag(holder);
			}
			
		}
		Holder holder = (Holder) convertView.getTag();
		final WaitNoticeBean bean = list.get(position);
		// DecodeContent runs on every bind, before the handler is read. Parse errors are only
		// printed, so the row is still bound from bean.handler as it stands after the failed
		// decode.
		try {
			bean.DecodeContent();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		final NoticeHandler handler = bean.handler;
		
		String msgType = bean.getNoticeType();
		//初始化数据
		{
			holder.titleName.setText(handler.ToUserName);
			holder.contentTv.setText(handler.content);
			// Null or empty content hides the text view so the row collapses; visibility is set
			// both ways because rows are recycled.
			if(TextUtils.isEmpty(handler.content)){
				holder.contentTv.setVisibility(View.GONE);
			}else{
				holder.contentTv.setVisibility(View.VISIBLE);
			}
			// Seconds are dropped from the shown time; an empty or unparsable sendTime shows an
			// empty string.
			String timeStr = timeFormat(bean.sendTime);
			holder.timingTv.setText(timeStr);
			// Any state other than 2 hides the marker, which clears it on recycled rows.
			if(2 == bean.state){//发送失败
				holder.sendErrorIv.setVisibility(View.VISIBLE);
			}else{
				holder.sendErrorIv.setVisibility(View.GONE);
			}
			// Text notices hide both attachment views. Any other type, including null, shows each
			// view only when its list is non-empty.
			if("text".equals(msgType)){
				holder.gridViewPlus.setVisibility(View.GONE);
				holder.listViewPlus.setVisibility(View.GONE);
			}else{
				if(handler.imageFiles != null && handler.imageFiles.size()>0){
					// A new adapter is built on every bind, so a recycled row never keeps another
					// notice's images.
					ShowReceiveNoticeGridViewAdp imageViewAdp = new ShowReceiveNoticeGridViewAdp(context);
					imageViewAdp.setData(handler.imageFiles);
					holder.gridViewPlus.setVisibility(View.VISIBLE);
					holder.gridViewPlus.setAdapter(imageViewAdp);
					imageViewAdp.notifyDataSetChanged();
				}else{
					holder.gridViewPlus.setVisibility(View.GONE);
				}
				
				if(handler.files != null && handler.files.size()>0){
					ShowReceiveNoticeListViewAdp showReceiveNoticeListViewAdp = new ShowReceiveNoticeListViewAdp(context);
					showReceiveNoticeListViewAdp.setData(handler.files);
					holder.listViewPlus.setVisibility(View.VISIBLE);
					holder.listViewPlus.setAdapter(showReceiveNoticeListViewAdp);
				}else{
					holder.listViewPlus.setVisibility(View.GONE);
				}
			}
		}
		
		
		// Listeners are set on every bind and capture this row's handler, bean and position, so a
		// recycled row acts on the notice it now shows.
		holder.gridViewPlus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This inner position is the tapped image's index within the grid and becomes the
				// preview's starting index.
				onClickPic(handler,position);
			}
		});
		
		holder.listViewPlus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the decoded handler and the tapped row's index within handler.files.
				callback.onClickFile(handler,position);
			}
		});
		
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Gives the callback both the notice's notifyMsgId and its current list position.
				callback.removeCallback(bean.notifyMsgId, position);
			}
		});
		
		
		
		return convertView;
	}
	
	/**
	 * 点击图片
	 */
	public void onClickPic(NoticeHandler noticeInfo, int position) {
		// Each image bean is stamped with the sender id before the whole list goes into the
		// intent, not just the tapped image. This changes the beans held by the handler itself.
		ArrayList<FileBean> photoFiles = noticeInfo.imageFiles;
		for(FileBean bean : noticeInfo.imageFiles){
			bean.setCreateId(noticeInfo.SendPersonId);
		}

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, photoFiles);
        intent.putExtra(ImagePreviewActivity.POSITION, position);
        context.startActivity(intent);

	}
	
	private class Holder{
		TextView titleName;//名字
		ImageButton deleteBtn;//删除
		TextView contentTv;//内容
		ListViewPlus listViewPlus;//附件列表
		GridViewPlus gridViewPlus;//图片列表
		ImageView sendErrorIv;//是否发送成功
		TextView timingTv;//时间
	}
	
	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string and reformats it as "yyyy-MM-dd HH:mm". Null, empty or
	 * unparsable input yields an empty string, and a parse failure is only printed.
	 */
	private String timeFormat(String timeStr){
		String str = "";
		if(TextUtils.isEmpty(timeStr)){
			return str;
		}
		{
			   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		        Date  curDate;
		        curDate = null;
				try {
					curDate = formatter.parse(timeStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(curDate == null){
					return str;
				}
		        str = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(curDate);
		        return str;
		}
	}
	
	/**
	 * removeCallback receives a notice's notifyMsgId and row position; onClickFile receives the
	 * decoded handler and the index of the tapped file.
	 */
	public interface WaitNoticeCallback{
		public void removeCallback(int id,int position);
		public void onClickFile(NoticeHandler noticeInfo,int position);
	}
	
}
