/*
 * Binds a list of HistoryClasszone posts to a ListView, with one header row at position 0 for the
 * unit's cover and name, and each later position i showing the post at list index i - 1. getView
 * either returns the header or fills a recycled row: author, time, text, avatar, an optional
 * shared-link card and a picture grid. Tapping the card opens FirstParentsNewsInfoActivity with
 * the share copied into a push item. Tapping a picture goes through lookBigPic, which rebuilds
 * that post's image list and a role-based menu before starting the image browser for a result. The
 * context must be an Activity, because it is cast to inflate layouts and to start activities.
 */
package cn.evrovik.teacher.czda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.FilesGridViewAdp;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.HistoryClasszone;
import cn.evrovik.teacher.classzone.activity.ClasszoneImagesBrowserActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.seldevex.commonlib.image.CircleImageView;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.util.TimeUtil;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HistoryClasszoneAdapter extends BaseAdapter
{
	
	Context context;
	List<HistoryClasszone> list;
	
	/**
	 * Unit shown in the header; it may be null, in which case the header shows the default cover
	 * and keeps its name text unset.
	 */
	YBT_HistoryUnitListResponse.HistoryUnitList_Unit unit;
	View headerView;
	/**
	 * Parallel arrays of menu ids and labels for the image browser, rebuilt by intBrowserMenu on
	 * every launch.
	 */
	private String[] itemIds;
	private String[] itemLabels;
	
	
	public HistoryClasszoneAdapter(Context context, List<HistoryClasszone> list, YBT_HistoryUnitListResponse.HistoryUnitList_Unit unit)
	{
		this.context = context;
		this.list = list;
		this.unit = unit;
		
		// The header is inflated once and returned for every position 0, with its holder stored as
		// the view tag.
		headerView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_history_classzone_header, null);
		HeaderViewHolder headerH = new HeaderViewHolder(headerView);
		headerView.setTag(headerH);
	}
	
	@Override
	public int getCount()
	{
		// One extra row for the header, but only when there are posts: 3 posts give 4 rows, and 0
		// posts give 0 rows, so an empty list shows no header either.
		return list.size() > 0 ? list.size() + 1 : 0;
	}
	
	@Override
	public Object getItem(int i)
	{
		// Position 0 is the header and has no post behind it, so it maps to null.
		return i == 0 ? null : list.get(i - 1);
	}
	
	@Override
	public long getItemId(int i)
	{
		return i;
	}
	
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup)
	{
		if(i == 0)
		{
			HeaderViewHolder headerH = (HeaderViewHolder) headerView.getTag();

			// A positive coverPicId is appended to the file URL constant and loaded through
			// Picasso, with the default colour as both placeholder and error image.
			if(unit != null && unit.coverPicId > 0)
			{
				Picasso.with(context).load(Constansss.METHOD_CLASSZONE_FILE_GET_L + unit.coverPicId).
						placeholder(R.color.defalt_pic_color).
						error(R.color.defalt_pic_color).into(headerH.iv);
				headerH.tv.setText(unit.unitName);
			}
			else
			{
                // No cover id, or no unit at all, falls back to the default cover background, and
                // the name is set only when the unit exists.
                headerH.iv.setBackgroundResource(R.drawable.classzone_cover_default);
                if(unit != null)
                {
                    headerH.tv.setText(unit.unitName);
                }
			}
			return headerView;
		}
		
		// The ListView may pass the shared header as the view to recycle. Its tag is a
		// HeaderViewHolder, so casting it to ViewHolder would fail, and a fresh row is inflated
		// instead.
		if(view == headerView)
		{
			view = null;
		}
		ViewHolder h;
		if(view == null)
		{
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_history_classzone, null);
			h = new ViewHolder(view);
			view.setTag(h);
		}
		
		// Positions are shifted by one for the header, so row 1 shows list index 0.
		final HistoryClasszone historyClasszone
				= list.get(i - 1);
		h = (ViewHolder) view.getTag();

		// The date text is built from both the raw createdate string and its timestamp form.
		h.tvmsgdatetime
				.setText(TimeUtil
						.messageMainShowDate(
								historyClasszone.getCreatedate(),
								TimeUtil.StringToTimestamp(historyClasszone
										.getCreatedate())));
		
		h.tvauthorname
				.setText(historyClasszone.getPersonName());
		h.tvmsgcontent
				.setText(historyClasszone.getContentStr());
		
		// With no avatar URL, any pending Picasso load on this recycled view is cancelled first,
		// so a previous post's avatar cannot land after the image is cleared.
		if(historyClasszone.getU_headportrait() != null && historyClasszone.getU_headportrait().length() > 0)
		{
			Picasso.with(context).load(historyClasszone.getU_headportrait()).into(h.headimg);
		}
		else
		{
			Picasso.with(context).cancelRequest(h.headimg);
			h.headimg.setImageDrawable(null);
		}
		
		// Only posts of type "shareurl" show the card, and the card always reads the first element
		// of getShares, so such a post needs at least one share.
		if ("shareurl".equals(historyClasszone.getMsgType()))
		{
			h.shareLiner.setVisibility(View.VISIBLE);
			h.sharedesc.setVisibility(View.VISIBLE);
			h.sharetitle.setText(historyClasszone
					.getShares().get(0).Title);
			Picasso.with(context).load(historyClasszone.getShares().get(0).PicUrl)
					.placeholder(R.color.defalt_pic_color)
					.error(R.color.defalt_pic_color)
					.into(h.shareimage);
			
			h.shareLiner.setTag(i);
			h.shareLiner
					.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View arg0)
						{
							Intent intent = new Intent();
							intent.setClass(context, FirstParentsNewsInfoActivity.class);
							// The classzone share item is copied field by field into a
							// PushXmlHandler item, because the news activity reads it as "dataj".
							// The same item, serialized to JSON inside a ChatMessageBean of type
							// TRANSMITFIRSTPARENTS, goes along as "transmitdata".
							ClasszoneMessageXmlHandler.ItemStruct item1 = historyClasszone.getShares().get(0);
							PushXmlHandler.ItemStruct item = new PushXmlHandler.ItemStruct();
							item.ArticleId = item1.ArticleId;
							item.Description = item1.Description;
							item.FromMpId = item1.FromMpId;
							item.FromUserName = item1.FromUserName;
							item.PicUrl = item1.PicUrl;
							item.sourceType = item1.sourceType;
							item.Title = item1.Title;
							item.Url = item1.Url;
							intent.putExtra("dataj", item);
							ChatMessageBean mMsg = new ChatMessageBean();
							mMsg.setName(historyClasszone.getPersonName());
							mMsg.setMessageId(String.valueOf(historyClasszone.getCreatorId()));
							mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
							mMsg.setTransmitContent(new Gson()
									.toJson(item));
							intent.putExtra("transmitdata", mMsg);
							context.startActivity(intent);
						}
					});
		}
		else
		{
			// Other message types hide the card, so a recycled row cannot keep a previous post's
			// share.
			h.shareLiner.setVisibility(View.GONE);
			h.sharedesc.setVisibility(View.GONE);
		}
		
		// A new grid adapter is created on every bind and gets only file URLs, so a null file list
		// gives an empty grid.
		final FilesGridViewAdp imgFileAdapter =
				new FilesGridViewAdp(context,
						FilesGridViewAdp.flag_normal, true, 3);
		h.gdclasszonepics.setAdapter(imgFileAdapter);
		ArrayList<String> imgFileList = new ArrayList<String>();
		if (historyClasszone.getFiles() != null)
		{
			for (FileBean file : historyClasszone
					.getFiles())
			{
				imgFileList.add(file.FileUrl);
			}
		}
		imgFileAdapter.setDatas(imgFileList);
		imgFileAdapter.setShowDelFlag(false);
		// The grid stores this row's position as its group id, so the click listener can find the
		// post again; lookBigPic then subtracts 1 for the header.
		h.gdclasszonepics.setGroupid(i);
		h.gdclasszonepics
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent,
											View itemView, final int pos, final long id)
					{
						int groupId = ((GridViewPlus) parent)
								.getGroupid();
						lookBigPic(groupId, pos);
					}
				});
		return view;
	}
	
	/**
	 * Collects the post's file URLs, skipping the literal entries "####" and "----". It then
	 * starts ClasszoneImagesBrowserActivity with request code 100, passing the tapped position and
	 * the menu arrays.
	 */
	private void lookBigPic(int groupId, int position)
	{
		Log.i(getClass().toString(),
				"lookBigPic start with groupId = " + groupId
						+ " position = " + position);
		Intent intent = new Intent(context, ClasszoneImagesBrowserActivity.class);
		ArrayList<String> files = new ArrayList<String>();
		
		HistoryClasszone historyClasszone = list.get(groupId - 1);
		
		for (FileBean file : historyClasszone.getFiles())
		{
			String item = file.FileUrl;
			if (!"####"
					.equals(item)
					&& !"----"
					.equals(item))
			{
				files.add(item);
			}
		}
		intent.putExtra("image_type", "image_phontos");
		intent.putExtra("paths", files);
		intent.putExtra("MESSAGE_TYPE",
				"receiver");
		intent.putExtra("hasMenu", true);
		intent.putExtra("groupId", groupId);
		intent.putExtra("pos", position);
		
		// Must run before the two extras below; otherwise the arrays would still be null on the
		// first launch.
		intBrowserMenu();
		
		intent.putExtra("itemIds", itemIds);
		intent.putExtra("itemLabels", itemLabels);
		
		((Activity) context).startActivityForResult(intent, 100);
		((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
	}
	
	/**
	 * Teachers get ids 101 to 104, and others get 101, 103 and 104, with each label at the same
	 * index as its id. String.split drops the trailing empty entry, so the teacher arrays have
	 * four entries each.
	 */
	private void intBrowserMenu()
	{
		if (PowerUtil.isTeacher())
		{
			itemIds = "101,102,103,104,"
					.split(",");
			itemLabels = "转发到聊天,转发到公告,收藏,保存到手机,"
					.split(",");
		}
		else
		{
			itemIds = "101,103,104"
					.split(",");
			itemLabels = "转发到聊天,收藏,保存到手机"
					.split(",");
		}
	}
	
	/**
	 * Caches the header's cover image and name views.
	 */
	private class HeaderViewHolder
	{
		private ImageView iv;
		private TextView tv;
		
		public HeaderViewHolder(View view)
		{
			iv = (ImageView) view.findViewById(R.id.item_history_classzone_header_iv);
			tv = (TextView) view.findViewById(R.id.item_history_classzone_header_tv);
		}
	}
	
	/**
	 * Caches the row's child views after a single findViewById pass per inflated row.
	 */
	private class ViewHolder
	{
		
		public View root;
		public CircleImageView headimg;
		public RelativeLayout shareLiner;
		public TextView tvauthorname;
		public TextView tvmsgcontent;
		public TextView tvmsgcontentfull;
		public TextView tvmsgcontentpackup;
		public TextView tvmsgdatetime;
		public TextView sharetitle;
		public ImageView shareimage;
		public TextView sharedesc;
		public GridViewPlus gdclasszonepics;
		public LinearLayout llmsg;
		public LinearLayout fullcontent;
		
		public ViewHolder(View root)
		{
			headimg = (CircleImageView) root
					.findViewById(R.id.head_img);
			tvauthorname = (TextView) root
					.findViewById(R.id.tv_author_name);
			sharedesc = (TextView) root
					.findViewById(R.id.share_desc);
			tvmsgcontent = (TextView) root
					.findViewById(R.id.tv_msg_content);
			shareimage = (ImageView) root
					.findViewById(R.id.share_image);
			sharetitle = (TextView) root
					.findViewById(R.id.share_title);
			shareLiner = (RelativeLayout) root
					.findViewById(R.id.shareLiner);
			tvmsgcontentfull = (TextView) root
					.findViewById(R.id.tv_msg_content_full);
			tvmsgcontentpackup = (TextView) root
					.findViewById(R.id.tv_msg_content_packup);
			gdclasszonepics = (GridViewPlus) root
					.findViewById(R.id.gd_classzone_pics);
			tvmsgdatetime = (TextView) root
					.findViewById(R.id.tv_msg_datetime);
			llmsg = (LinearLayout) root
					.findViewById(R.id.ll_msg);
			fullcontent = (LinearLayout) root
					.findViewById(R.id.fullcontent);
			this.root = root;
		}
	}
}
