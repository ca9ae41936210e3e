/*
 * Binds each outbox group notice to a recycled list row. After decoding the bean's content on
 * every bind, it picks a text/news, voice or single-share body by the handler's MsgType. A shared
 * selection flag shows or hides each row's checkbox. The checkbox writes the delete mark back onto
 * the bean and then tells the NoticeDelete callback. Tapping a row or its continue button reopens
 * the bean in the send screen for a result. Row views are looked up once per inflated layout and
 * kept in a ViewHolder stored as the row's tag.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.notice.activity.QuickNoticeOutboxActivity;
import cn.evrovik.teacher.ui.notice.activity.QuickNoticeSendActivity;
import cn.evrovik.teacher.ui.notice.bean.QuickGroupInfo;
import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public class QuickOutboxAdapter extends BaseAdapter{	
	Context context;
	/**
	 * Held by reference and read on every call, so it must not be null.
	 */
	List<QuickGroupInfo> list;
	/**
	 * Told after every checkbox tap, once the bean's delete mark has been updated.
	 */
	NoticeDelete callback;
	/**
	 * When true, every row bound afterwards shows its checkbox; rows already on screen change only
	 * when they are bound again.
	 */
	boolean isSelector=false;
	
	public QuickOutboxAdapter(Context context,List<QuickGroupInfo> list,NoticeDelete callback){
		this.context = context;
		this.list = list;
		this.callback = callback;
	}
	
	public void setSelectorStatue(boolean isSelector) {
		this.isSelector = isSelector;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflated without a parent. The holder finds every child view once and rides on the
			// row as its tag, so recycled rows skip the lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_quick_outbox_layout, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final QuickGroupInfo bean = list.get(position);
		// Content is decoded again on every bind, before the handler is read below.
		bean.DecodeContent();
		
		if(isSelector){
			holder.item_quick_outbox_checkbox.setVisibility(View.VISIBLE);
		}else{
			holder.item_quick_outbox_checkbox.setVisibility(View.GONE);
		}
		
		// The check state always comes from the bean, because a recycled row may still show the
		// previous item's state.
		if(bean.isDeltete()){
			holder.item_quick_outbox_checkbox.setChecked(true);
		}else{
			holder.item_quick_outbox_checkbox.setChecked(false);
		}
		
		// A fresh listener on each bind captures this position's bean and holder, replacing the
		// one left by an earlier item.
		holder.item_quick_outbox_checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The bean is marked from the box's new state before the callback fires, so the
				// host reads an up-to-date mark.
				bean.setDeltete(holder.item_quick_outbox_checkbox.isChecked());
				callback.deleteLinstener();
			}
		});
		
		// Without a handler there is nothing to show, so the row is cleared and only the checkbox
		// state above is bound.
		if(bean.getHandler() == null){
			holder.item_quick_outbox_time.setText("");
			holder.item_quick_outbox_title.setText("");
			hideBody(holder);
			holder.item_quick_outbox_continue_btn.setOnClickListener(null);
			holder.rootView.setOnClickListener(null);
			return convertView;
		}
		
		holder.item_quick_outbox_time.setText(TimeUtil.noticeShowDate(bean.getSenddate()));
		holder.item_quick_outbox_title.setText(bean.getDest_info());
		
		// text and news share one layout. A MsgType matching no branch has every section hidden.
		if("text".equals(bean.getHandler().MsgType) || "news".equals(bean.getHandler().MsgType)){
			newsItem(holder, bean);
		}else if("voice".equals(bean.getHandler().MsgType)){
			voiceItem(holder, bean);
		}else if("ZF_DYFM".equals(bean.getHandler().MsgType)){
			dyfmItem(holder, bean);
		}else{
			hideBody(holder);
		}
		
		// The context is cast to Activity, so the adapter must be built with an Activity. The send
		// screen receives the whole bean, and INTENT_SEND_OK is used as the request code.
		holder.item_quick_outbox_continue_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(context, QuickNoticeSendActivity.class);
				in.putExtra("bean", bean);
				((Activity)context).startActivityForResult(in, QuickNoticeOutboxActivity.INTENT_SEND_OK);
				
			}
		});

		// Tapping anywhere on the row does the same as the continue button.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(context, QuickNoticeSendActivity.class);
				in.putExtra("bean", bean);
				((Activity)context).startActivityForResult(in, QuickNoticeOutboxActivity.INTENT_SEND_OK);
				
			}
		});
		
		return convertView;
	}
	
	/**
	 * Hides every body section.
	 */
	private void hideBody(ViewHolder holder) {
		holder.item_quick_outbox_content.setVisibility(View.GONE);
		holder.item_quick_outbox_image_layout.setVisibility(View.GONE);
		holder.files_layout.setVisibility(View.GONE);
		holder.dyfm_layout.setVisibility(View.GONE);
		holder.voice_layout.setVisibility(View.GONE);
	}
	
	/**
	 * 语音消息
	 */
	private void voiceItem(ViewHolder holder,QuickGroupInfo bean) {
		// A voice row hides every other section, and its length label is always rewritten, so no
		// stale value survives recycling.
		holder.item_quick_outbox_content.setVisibility(View.GONE);
		holder.dyfm_layout.setVisibility(View.GONE);
		holder.files_layout.setVisibility(View.GONE);
		holder.item_quick_outbox_image_layout.setVisibility(View.GONE);
		holder.voice_layout.setVisibility(View.VISIBLE);
		
		// VoiceLength is split as a count of seconds; null or non-integer text leaves 0. For
		// example, "75" gives 1 and 15, shown as 1'15''; "42" gives 42''; and a missing value
		// gives 0''.
		int duration = 0;
		QuickGroupInfo item = bean;
		if(item.getHandler().VoiceLength != null && StringUtils.isInteger(item.getHandler().VoiceLength))
			duration = Integer.parseInt(item.getHandler().VoiceLength);
		
		int voiceLength = duration / 60;
		int lengthSec = duration % 60;
		if(voiceLength == 0){
			holder.voice_length.setText(lengthSec+"''");
		}else{
			holder.voice_length.setText(voiceLength+"\'"+lengthSec+"''");
		}
	}
	
	/**
	 * 富文本消息
	 */
	private void newsItem(final ViewHolder holder,final QuickGroupInfo bean) {
		// Only the dyfm and voice sections are forced hidden here; content, images and files each
		// set their own visibility below.
		holder.dyfm_layout.setVisibility(View.GONE);
		holder.voice_layout.setVisibility(View.GONE);
		
		if(TextUtils.isEmpty(bean.getHandler().content)){
			holder.item_quick_outbox_content.setVisibility(View.GONE);
		}else{
			holder.item_quick_outbox_content.setVisibility(View.VISIBLE);
			holder.item_quick_outbox_content.setText(bean.getHandler().content);
		}
		
		if(bean.getHandler().imageFiles != null && bean.getHandler().imageFiles.size() > 0){
			holder.item_quick_outbox_image_layout.setVisibility(View.VISIBLE);
			// A new grid adapter is built from the handler's image list on every bind.
			holder.item_quick_outbox_image_gv.setAdapter(new QuickOutboxImageGvAdapter(context, bean.getHandler().imageFiles));
			
			final ArrayList<FileBean> images = bean.getHandler().imageFiles;
			holder.item_quick_outbox_image_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// Each image is stamped with the sender's account id. Then the whole list and
					// the tapped position go to the preview screen.
					for(FileBean file : images){
						file.setCreateId(bean.getSendAccountId());
					}
					Intent intent = new Intent(context,ImagePreviewActivity.class); 
		            intent.putExtra(ImagePreviewActivity.IMAGE_LIST, images);
		            intent.putExtra(ImagePreviewActivity.POSITION, position);
		            context.startActivity(intent);
				}

			});
			
			// The count badge appears only above three images: five images show 5, and three show
			// no badge.
			if(images.size() > 3){
				holder.item_quick_outbox_image_count.setVisibility(View.VISIBLE);
				holder.item_quick_outbox_image_count.setText(images.size()+"");
			}else{
				holder.item_quick_outbox_image_count.setVisibility(View.GONE);
			}
		}else{
			holder.item_quick_outbox_image_layout.setVisibility(View.GONE);
		}
		
		// Only the number of attached files is shown, not their names.
		if(bean.getHandler().files != null && bean.getHandler().files.size() > 0){
			holder.files_layout.setVisibility(View.VISIBLE);
			holder.files_num.setText(bean.getHandler().files.size()+"");
		}else{
			holder.files_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 单一分享
	 */
	private void dyfmItem(ViewHolder holder,QuickGroupInfo bean) {
		holder.item_quick_outbox_content.setVisibility(View.GONE);
		holder.dyfm_layout.setVisibility(View.VISIBLE);
		holder.files_layout.setVisibility(View.GONE);
		holder.item_quick_outbox_image_layout.setVisibility(View.GONE);
		holder.voice_layout.setVisibility(View.GONE);
		
		// Only the first article is shown; when there are none, the title, description and picture
		// are not rewritten.
		if(bean.getHandler().articals != null && bean.getHandler().articals.size() > 0){
			NoticeHandler.Artical artical = bean.getHandler().articals.get(0);
			holder.dyfm_title.setText(artical.Title);
			holder.dyfm_tv.setText(artical.Description);
			holder.dyfm_iv.setImageUrl(artical.PicUrl);
		}
	}
	
	/**
	 * Implemented by the host to react after a row's delete mark changes.
	 */
	public interface NoticeDelete{
		public void deleteLinstener();
	}
	
	/**
	 * ViewHolder
	 */
	private class ViewHolder{
		public View rootView;
		
		public CheckBox item_quick_outbox_checkbox;
		public TextView item_quick_outbox_time;
		public TextView item_quick_outbox_title;
		
		public TextView item_quick_outbox_content;
		private GridView item_quick_outbox_image_gv;
		public TextView item_quick_outbox_image_count;
		public RelativeLayout item_quick_outbox_image_layout;
		private LinearLayout files_layout;
		private TextView files_num;
		
		private RelativeLayout dyfm_layout;
		private LoadImageView dyfm_iv;
		private TextView dyfm_title;
		private TextView dyfm_tv;
		
		private LinearLayout voice_layout;
		private TextView voice_length;
		
		public Button item_quick_outbox_continue_btn;
		
		/**
		 * Runs once per inflated row; getView then reuses it through the row tag.
		 */
		public ViewHolder(View view){
			rootView = view;
			
			item_quick_outbox_checkbox = (CheckBox) view.findViewById(R.id.item_quick_outbox_checkbox);
			item_quick_outbox_time = (TextView) view.findViewById(R.id.item_quick_outbox_time);
			item_quick_outbox_title = (TextView) view.findViewById(R.id.item_quick_outbox_title);
			
			item_quick_outbox_content = (TextView) view.findViewById(R.id.item_quick_outbox_content);
			item_quick_outbox_image_gv = (GridView) view.findViewById(R.id.item_quick_outbox_image_gv);
			item_quick_outbox_image_count = (TextView) view.findViewById(R.id.item_quick_outbox_image_count);
			item_quick_outbox_image_layout = (RelativeLayout) view.findViewById(R.id.item_quick_outbox_image_layout);
			item_quick_outbox_continue_btn = (Button) view.findViewById(R.id.item_quick_outbox_continue_btn);
			
			dyfm_layout = (RelativeLayout) view.findViewById(R.id.item_quick_outbox_dyfm_layout);
			dyfm_iv = (LoadImageView) view.findViewById(R.id.item_quick_outbox_dyfm_iv);
			dyfm_title = (TextView) view.findViewById(R.id.item_quick_outbox_dyfm_title);
			dyfm_tv = (TextView) view.findViewById(R.id.item_quick_outbox_dyfm_tv);
			
			voice_layout = (LinearLayout) view.findViewById(R.id.item_quick_outbox_voice_layout);
			voice_length = (TextView) view.findViewById(R.id.item_quick_outbox_voice_length);
			
			files_layout = (LinearLayout) view.findViewById(R.id.item_quick_outbox_files_layout);
			files_num = (TextView) view.findViewById(R.id.item_quick_outbox_files_num_tv);
		}
	}
}
