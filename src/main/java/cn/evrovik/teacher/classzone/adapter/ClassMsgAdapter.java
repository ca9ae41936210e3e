/*
 * Binds class-zone posts into list rows and turns taps on them into work for the hosting screen.
 * Each row shows the author, a date or retry label, collapsible text, an image grid, an optional
 * shared-link card, approval names and reply lines; row 0 also carries a header with the cover
 * picture and an offline-upload status bar. Most actions become Message objects with Bundle extras
 * sent to the handler the screen passes in, while forwarding and image viewing start activities
 * directly. Rows are recycled through Holder tags, and holderList maps each position to its last
 * bound holder so runnables posted after layout can measure it. notifyDataSetChanged must run
 * before the first getView, because it creates the per-position lists that getView writes into.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.FilesGridViewAdp;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.classzone.activity.ClassszoneOfflineMessageActivity;
import cn.evrovik.teacher.classzone.activity.ClasszoneImagesBrowserActivity;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.dialog.AlertDialogForItems;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.util.NetworkProber;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SysUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the BaseAdapter for the post list and as the click listener for every row's image grid,
 * so one onItemClick serves all grids and tells them apart by their group id.
 */
@SuppressLint("NewApi")
public class ClassMsgAdapter extends BaseAdapter implements OnItemClickListener {
	/**
	 * Held by reference from the caller and read by position on every bind and click, so items
	 * must not be removed without notifyDataSetChanged following.
	 */
	private List<ClasszoneMessage> list;
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Screen-side handler that receives the numeric action codes built below (1001, 1002, 99, 100,
	 * 101, 102, 109, 110, 111 and the cover dialog code) together with their Bundle extras.
	 */
	private Handler handler;
	/**
	 * Collapsed height of a post's text; a post whose measured line count is above this gets the
	 * expand label.
	 */
	private final static int CONTENT_INITIAL_MAX_LINES = 6;
	/**
	 * These three lists run in parallel, one slot per list item, and are rebuilt together by
	 * intialLinesList.
	 */
	private List<Integer> linesList;
	private List<Holder> holderList;
	private List<Boolean> contentMesureList;

	/**
	 * Builds no per-position lists, so holderList stays null until notifyDataSetChanged is called.
	 */
	public ClassMsgAdapter(List<ClasszoneMessage> list, Activity context,
			Handler handler) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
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
		// The id is just the position, so it changes when items before it are inserted or removed.
		return position;
	}
	
	
	/**
	 * Rebuilds the per-position lists before the base class triggers a redraw, so getView sees
	 * lists sized to the new count.
	 */
	@Override
	public void notifyDataSetChanged() {
		intialLinesList();
		super.notifyDataSetChanged();
	}

	/**
	 * For a count of 3 this yields [0, 0, 0], [false, false, false] and [null, null, null]; holder
	 * slots fill in as getView binds rows.
	 */
	private void intialLinesList() {
		linesList = new ArrayList<Integer>();
		contentMesureList = new ArrayList<Boolean>();
		holderList = new ArrayList<ClassMsgAdapter.Holder>();
		int count = getCount();
		for(int i=0;i<count;i++){
			linesList.add(0);
			contentMesureList.add(false);
			holderList.add(null);
		}
	}

	/**
	 * Current value of the header progress bar, shared with the tick handler created in getView.
	 */
	int progresssize = 0;
	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		
		// Only a freshly inflated row looks up its views; recycled rows get all of them back from
		// the tag.
		if (convertView == null) {
			holder = new Holder();

			convertView = inflater.inflate(R.layout.classzone_msg_adapter,
					null);
			holder.head_img = (ImageView) convertView
					.findViewById(R.id.head_img);
			holder.tv_author_name = (TextView) convertView
					.findViewById(R.id.tv_author_name);
			holder.tv_msg_content = (TextView) convertView
					.findViewById(R.id.tv_msg_content);
			holder.gd_classzone_pics = (GridViewPlus) convertView
					.findViewById(R.id.gd_classzone_pics);
			holder.tv_msg_datetime = (TextView) convertView
					.findViewById(R.id.tv_msg_datetime);
			holder.iv_msg_delete = (ImageView) convertView
					.findViewById(R.id.iv_msg_delete);
			holder.iv_msg_approve = (ImageView) convertView
					.findViewById(R.id.iv_msg_approve);
			holder.iv_msg_comment = (ImageView) convertView
					.findViewById(R.id.iv_msg_comment);
			holder.tv_msg_approvals = (TextView) convertView
					.findViewById(R.id.tv_msg_approvals);
			holder.ll_approvals = (LinearLayout) convertView
					.findViewById(R.id.ll_approvals);
			holder.ll_approvals_bg = (LinearLayout) convertView
					.findViewById(R.id.ll_approvals_bg);
			
			holder.ll_comments2 = (LinearLayout) convertView
					.findViewById(R.id.ll_comments2);
			holder.iv_msg_approvals = (ImageView) convertView
					.findViewById(R.id.iv_msg_approvals);
			holder.tv_msg_content_full = (TextView) convertView
					.findViewById(R.id.tv_msg_content_full);
			holder.tv_msg_content_packup = (TextView) convertView
					.findViewById(R.id.tv_msg_content_packup);
			holder.ll_classzone_info_node = (LinearLayout) convertView.findViewById(R.id.ll_classzone_info_node);
			
			holder.ll_msg = (LinearLayout) convertView.findViewById(R.id.ll_msg);
			holder.share_title = (TextView) convertView.findViewById(R.id.share_title);
			holder.share_desc = (TextView) convertView.findViewById(R.id.share_desc);
			holder.share_image = (ImageView) convertView.findViewById(R.id.share_image);
			holder.shareLiner = (RelativeLayout) convertView.findViewById(R.id.shareLiner);
			
			// The stub is inflated once per new row; afterwards setVisibility on the stub
			// reference is passed on to the inflated header, which is how rows other than 0 hide
			// it.
			holder.viewStub = (ViewStub) convertView.findViewById(R.id.view_stub);
			if (holder.viewStub != null) {
				View inflatedView = holder.viewStub.inflate();
				holder.rl_classzone_logo = (LinearLayout) inflatedView.findViewById(R.id.rl_classzone_logo);
				holder.rl_classzone_name = (RelativeLayout) inflatedView.findViewById(R.id.rl_classzone_name);
				holder.iv_classzone_logo = (ImageView) inflatedView.findViewById(R.id.iv_classzone_logo);
				holder.tv_classzone_name = (TextView) inflatedView.findViewById(R.id.tv_classzone_name);
				holder.tv_classzone_state = (TextView) inflatedView.findViewById(R.id.tv_classzone_state);
				holder.upload_ll = (RelativeLayout) inflatedView.findViewById(R.id.upload_ll);
				holder.classzone_progress = (ProgressBar) inflatedView.findViewById(R.id.classzone_progress);
				holder.tv_classzone_state = (TextView) inflatedView.findViewById(R.id.tv_classzone_state);
				holder.class_zone_upload_error = (ImageView) inflatedView.findViewById(R.id.class_zone_upload_error);
			}
			// The holder travels with the view, so a recycled convertView still points at the
			// right child views.
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Registers the holder under this position for the posted runnables; a recycled holder can
		// stay registered under an older position as well.
		holderList.set(position, holder);

		// Only the first row shows the header with cover and offline-upload status.
		if(position == 0){
			holder.viewStub.setVisibility(View.VISIBLE);
			holder.rl_classzone_logo.setVisibility(View.VISIBLE);
			
			// Offline messages are read for the class zone id held in shared preferences, on each
			// bind of row 0.
			List<ClasszoneMessage> offlineList = ClasszoneDbUtil.getOfflineClasszoneMessages(SharePrefUtil.getShareIntData(ClasszoneConstans.CLASSZONE_ID)+"");
			int size = offlineList.size();
			// Whatever the state below, a tick still queued from an earlier bind is dropped first.
			if (mHandler != null) {
				mHandler.removeMessages(0);
			}
			// State 2 marks a message still being sent; any such message switches the header to
			// the moving progress bar, otherwise all queued messages count as failed.
			if (size > 0) {
				holder.upload_ll.setVisibility(View.GONE);
				int sendingsize=0;
				for (int i = 0; i < offlineList.size(); i++) {
					if(offlineList.get(i).state ==2){
						sendingsize ++;
					}
				}

				String stateText;
				if (sendingsize > 0) {
					stateText = sendingsize + "条内容正在上传";
					holder.class_zone_upload_error.setVisibility(View.GONE);
					// The bar restarts at 5 on every bind; the handler then adds 1 every 100 ms
					// and wraps to 0 at 100, so a full sweep from 5 takes about 9.5 seconds.
					progresssize = 5;
					holder.classzone_progress.setProgress(progresssize);
					// A fresh handler replaces mHandler each time row 0 is bound in this state;
					// the removeMessages call above has already cleared ticks queued on the
					// earlier one.
					mHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
								case 0: {
									// A closed screen takes no more ticks, so the loop ends with it.
									if (context.isFinishing()) break;
									if (holder.classzone_progress.getProgress() < 100 ) {
										progresssize = progresssize + 1 ;
										holder.classzone_progress.setProgress(progresssize);
									} else {
										progresssize = 0;
										holder.classzone_progress.setProgress(progresssize);
									}
									// Removing before resending keeps one pending tick, so the
									// loop cannot speed up.
									mHandler.removeMessages(0);
									mHandler.sendEmptyMessageDelayed(0, 100);
								}	
								break;
							}
						}
					};
					mHandler.sendEmptyMessageDelayed(0, 100);
				} else {
					holder.upload_ll.setVisibility(View.VISIBLE);
					holder.class_zone_upload_error.setVisibility(View.VISIBLE);
					stateText = size +"条内容上传失败，点击进入上传队列";
					holder.classzone_progress.setProgress(0);
				}
				
				holder.tv_classzone_state.setText(stateText);
				// The listener is set in both branches, but the row is visible only in the failure
				// branch, so the queue screen opens only from there.
				holder.upload_ll.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent0 = new Intent(context,ClassszoneOfflineMessageActivity.class);
						context.startActivity(intent0);
					}
				});

			} else {
				// With no offline messages the upload row is hidden and the class zone name from
				// preferences is shown instead.
				holder.upload_ll.setVisibility(View.GONE);
				holder.tv_classzone_name.setText(SharePrefUtil.getShareStringData("classzoneName"));
				holder.rl_classzone_name.setOnClickListener(null);
			}

			// A cover picture id above zero loads that picture; otherwise the default cover is
			// shown.
			handlecoverChgOk(holder.rl_classzone_logo, holder.iv_classzone_logo,SharePrefUtil.getShareIntData("classzone_coverPicId"));
			
			// Only users with the setting power get a cover tap listener, which asks the screen to
			// show its cover dialog.
			if(PowerUtil.haveSettingPower()){
				holder.iv_classzone_logo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						handler.sendEmptyMessage(ClasszonePushReceiveBean.CLASSZONE_SHOW_DIALOG_ADAPTER);
					}
				});	
			}
		}else{
			holder.viewStub.setVisibility(View.GONE);
		}

		Picasso.with(context).load(list.get(position).u_headportrait).placeholder(R.drawable.face).into(holder.head_img);
		// A state 0 post turns its date label into a highlighted retry button that sends code 1002
		// with the position.
		if (list.get(position).state == 0) {
			holder.tv_msg_datetime.setBackgroundColor(context.getResources().getColor(R.color.classzone_upload_text_color));
			holder.tv_msg_datetime.setTextColor(context.getResources().getColor(R.color.white));
			holder.tv_msg_datetime.setText("重新上传");
			holder.tv_msg_datetime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a network the retry only shows a notice and sends nothing.
					if (!NetworkProber.isNetworkAvailable(context)) {
						ShowMsg.alertCommonText(context, "无法连接到网络，请检查网络连接后重试");
						return;
					} else {
						Message msg = new Message();
						msg.what = 1002;
						Bundle bundle = new Bundle();
						bundle.putInt("position", position);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
			});

		} else {
			// Colours, text and listener are all reset here because a recycled view may still hold
			// the retry button setup.
			holder.tv_msg_datetime.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.tv_msg_datetime.setTextColor(context.getResources().getColor(R.color.txt_notice));
			holder.tv_msg_datetime.setText(TimeUtil.messageMainShowDate(list
					.get(position).msg.createdate, TimeUtil
					.StringToTimestamp(list.get(position).msg.createdate)));
			holder.tv_msg_datetime.setOnClickListener(null);
		}
		holder.tv_author_name.setText(list.get(position).msg.personName);
		
		// Whitespace-only content hides the text view.
		if(list.get(position).msg.content.trim().length() > 0){
			holder.tv_msg_content.setVisibility(View.VISIBLE);
			holder.tv_msg_content.setText(list.get(position).msg.content);
			// The collapsed limit is set again on each bind because the expand label may have
			// raised it on a recycled view.
			holder.tv_msg_content.setMaxLines(CONTENT_INITIAL_MAX_LINES);
		}else {
			holder.tv_msg_content.setVisibility(View.GONE);
			holder.tv_msg_content.setText(" ");
		}
		
		
		
		// Posted so the line count is read after the text has been laid out.
		holder.tv_msg_content.post(new Runnable() {
			
			@Override
			public void run() {
				handleContentPost(position);
			}
		});
		// INVISIBLE rather than GONE keeps the delete icon's space, so the row layout does not
		// shift.
		if (PowerUtil.canMsgDel(list.get(position).msg)) {
			holder.iv_msg_delete.setVisibility(View.VISIBLE);
		} else {
			holder.iv_msg_delete.setVisibility(View.INVISIBLE);
		}

		if (isApproved(position)) {
			holder.iv_msg_approve
					.setImageResource(R.drawable.classzone_icon_approve_yes);
		} else {
			holder.iv_msg_approve
					.setImageResource(R.drawable.classzone_icon_approve_no);
		}

		if (PowerUtil.canReply()) {
			holder.iv_msg_comment.setVisibility(View.VISIBLE);
		} else {
			holder.iv_msg_comment.setVisibility(View.GONE);
		}
		
		
		// The shaded block under a post shows when it has at least one reply or one approval.
		if (list.get(position).replies.size() > 0
				|| list.get(position).zans.size() > 0) {
			holder.ll_approvals_bg.setVisibility(View.VISIBLE);
			holder.ll_approvals_bg.setBackgroundResource(R.drawable.classzone_bg_commentaris);
		} else {
			
			holder.ll_approvals_bg.setVisibility(View.GONE);

		}

		// Names are joined with a trailing space each; approvers A and B give the text "A B ".
		if (list.get(position).zans.size() > 0) {
			StringBuffer personNames = new StringBuffer();
			for (ClasszoneMsgApproval item : list.get(position).zans) {
				personNames.append(item.personName).append(" ");
			}
			holder.ll_approvals.setVisibility(View.VISIBLE);
			holder.iv_msg_approvals.setVisibility(View.VISIBLE);
			holder.tv_msg_approvals.setText(personNames.toString());
		} else {
			holder.ll_approvals.setVisibility(View.GONE);
		}
		
		
		if (list.get(position).replies.size() > 0 ) {
			holder.ll_comments2.setVisibility(View.VISIBLE);
		} else {
			holder.ll_comments2.setVisibility(View.GONE);
		}
		
		// Reply rows are rebuilt from scratch on every bind.
		initCommentaris(holder, position);
		
		// Only the first entry of shares is shown, so a shareurl post is expected to carry at
		// least one.
		if("shareurl".equals(list.get(position).msg.MsgType)){
			holder.shareLiner.setVisibility(View.VISIBLE);
			holder.share_desc.setVisibility(View.VISIBLE);
			holder.share_title.setText(list.get(position).msg.shares.get(0).Title);
			Picasso.with(context).load(list.get(position).msg.shares.get(0).PicUrl)
					.placeholder(R.color.defalt_pic_color).error(R.color.defalt_pic_color)
					.into(holder.share_image);
			// The tag carries the position for the shared long-press listener olcl.
			holder.shareLiner.setTag(position);
			
			holder.shareLiner.setOnLongClickListener(olcl);
			// Copies the share entry field by field into the item type the news screen reads, and
			// also packs it as JSON into mMsg for the forwarding extra.
			holder.shareLiner.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, FirstParentsNewsInfoActivity.class);
					ClasszoneMessageXmlHandler.ItemStruct item1 = list.get(position).msg.shares.get(0);
					PushXmlHandler.ItemStruct item = new PushXmlHandler.ItemStruct();
					item.ArticleId = item1.ArticleId;
					item.Description = item1.Description;
					item.FromMpId = item1.FromMpId;
					item.FromUserName = item1.FromUserName;
					item.PicUrl = item1.PicUrl;
					item.sourceType = item1.sourceType;
					item.Title = item1.Title;
					item.Url = item1.Url;
					intent.putExtra("dat aj", item);
					mMsg = new ChatMessageBean();
					mMsg.setName(list.get(position).msg.personName);
					mMsg.setMessageId(String.valueOf(list.get(position).msg.creatorId));
					mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
					mMsg.setTransmitContent(new Gson().toJson(item));
					mMsg.setContent(new Gson().toJson(item));
					intent.putExtra("transmitdata", mMsg);
					context.startActivity(intent);
				}
			});
		}else{
			holder.shareLiner.setVisibility(View.GONE);
			holder.share_desc.setVisibility(View.GONE);
		}
		
		// A new grid adapter is made on each bind, so no image list carries over from a recycled
		// row.
		FilesGridViewAdp imgFileAdapter = new FilesGridViewAdp(context,
				FilesGridViewAdp.flag_normal, true, 3);
		holder.gd_classzone_pics.setAdapter(imgFileAdapter);
		ArrayList<String> imgFileList = new ArrayList<String>();
		// A post with null files gets an empty grid.
		if(list.get(position).msg.files != null){
			for (FileBean file : list.get(position).msg.files) {
				imgFileList.add(file.FileUrl);
			}
		}

		imgFileAdapter.setDatas(imgFileList);
		imgFileAdapter.setShowDelFlag(false);

		bindEvent(holder, position);

		// Posted after binding so handleLoc reads this row's window frame once it is laid out.
		holder.tv_msg_content.post(new Runnable() {

			@Override
			public void run() {
				handleLoc(position);
			}
		});

		return convertView;
	}
	
	
	/**
	 * -1 means no bottom has been recorded; handleLoc stores one and doComment clears it for the
	 * next comment.
	 */
	private int listviewBottom = -1;
	/**
	 * Set by the screen while the soft keyboard is up; handleLoc does nothing while it is false.
	 */
	private boolean showKeyBoard = false;
	public void setShowKeyBoard(boolean showKeyBoard) {
		this.showKeyBoard = showKeyBoard;
	}
	
	/**
	 * Runs only while the keyboard is shown and no bottom is recorded yet, so only the first
	 * posted call after doComment reports. It reads the visible window frame through this row's
	 * message view and sends code 99 with the position and that frame's bottom edge.
	 */
	private void handleLoc(int location) {
		
		if(showKeyBoard){
			if(listviewBottom > -1){
				return;
			}
		}else{
			return;
		}
		
		// The posted runnable may run after the lists were rebuilt or before a holder was stored,
		// so out-of-range or empty slots are skipped.
		if (location >= holderList.size() || holderList.get(location) == null) {
			return;
		}
		Log.i("ClasszoneActivity", "handleLoc with location = "+location);
		Rect outRect = new Rect();
		holderList.get(location).ll_msg.getWindowVisibleDisplayFrame(outRect);
		Log.i("ClasszoneActivity", "outRect3.height() = " + outRect.height());
		Log.i("ClasszoneActivity", "outRect3.top = " + outRect.top);
		Log.i("ClasszoneActivity", "outRect3.bottom = " + outRect.bottom);
		listviewBottom = outRect.bottom;
		Message msg = handler.obtainMessage(99);
		Bundle bundle = new Bundle();
		bundle.putInt("position", location);
		bundle.putInt("bottom", listviewBottom);
		msg.setData(bundle);
		handler.sendMessage(msg);
		
		
	}

	/**
	 * Shows the expand label when the measured line count is above the collapsed limit and always
	 * hides the collapse label; for example 8 lines shows it, 6 lines does not.
	 */
	private void handleContentPost(int location) {
		if (location < holderList.size() && holderList.get(location) != null) {
			holderList.get(location).tv_msg_content_packup.setVisibility(View.GONE);
			{
				int maxLines = holderList.get(location).tv_msg_content.getLineCount();
				if (maxLines > CONTENT_INITIAL_MAX_LINES) {
					holderList.get(location).tv_msg_content_full.setVisibility(View.VISIBLE);
					
				} else {
					holderList.get(location).tv_msg_content_full.setVisibility(View.GONE);
				}
			}
		} else {
			Log.i(getClass().toString(), "holderList.get(" + location + " ) is null ");
		}
	}

	/**
	 * Clears reply rows left from a recycled view, then adds one row per reply, made of a coloured
	 * name header parsed from HTML followed by the reply text rendered with emoticons.
	 */
	private void initCommentaris(Holder holder, int pos) {
		holder.ll_comments2.removeAllViews();
		if (pos<list.size()) {
			for (final ClasszoneMsgCommentary item : list.get(pos).replies) {
				TextView titleTv = new TextView(context);
				titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				
				titleTv.setText(Html.fromHtml(getFullContent(item)));
				
				EmoticonsTextView textview = new EmoticonsTextView(context);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textview.setText(item.content);
				
				LinearLayout ll_commentary = new LinearLayout(context);
				
				ll_commentary.addView(titleTv, new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				ll_commentary.addView(textview, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// The position tag is read back by the reply click handler.
				ll_commentary.setTag(pos);
				
				holder.ll_comments2.addView(ll_commentary, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				bindEvent(ll_commentary, item);

			}
		}

	}

	/**
	 * A tap on a reply written by the current account opens the copy or delete menu; otherwise, if
	 * replying is allowed, it sends code 110 with the post id, the reply id, the reply author and
	 * the position. A long press opens the menu for any reply.
	 */
	private void bindEvent(LinearLayout ll_commentary, final ClasszoneMsgCommentary commentary) {
		ll_commentary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 自己的评论可以删除
				if (commentary.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {

					showCommontaryOpSelectDlg(commentary);
				} else if (PowerUtil.canReply()) {

					Message msg = handler.obtainMessage(110);
					Bundle bundle = new Bundle();
					bundle.putInt("messageId2Comment", commentary.msgId);
					bundle.putInt("commentaryId2Reply", commentary.replyId);
					bundle.putString("replyName", commentary.personName);
					bundle.putInt("position", (Integer) v.getTag());
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		});

		ll_commentary.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showCommontaryOpSelectDlg(commentary);
				return true;
			}
		});
	}

	/**
	 * Remembers which reply the menu was opened for, since the menu answers later through
	 * chooseHandler.
	 */
	private ClasszoneMsgCommentary currentCommentary = null;
	/**
	 * Menu index 0 is copy and index 1 is delete, matching handleDlgOp; delete is offered only
	 * when canReplyDel allows it.
	 */
	private void showCommontaryOpSelectDlg(ClasszoneMsgCommentary commentary) {
		currentCommentary = commentary;
		String[] infosArray = { "复制", "删除" };
		if (!PowerUtil.canReplyDel(commentary)) {
			infosArray = new String[] { "复制" };
		}
		AlertDialogForItems choosedlg = new AlertDialogForItems(chooseHandler,
				infosArray);
		choosedlg.showDialog(context);
	}

	/**
	 * Receives the menu choice as what 1 with the chosen index under the key "pos".
	 */
	Handler chooseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Bundle data = msg.getData();
				int pos = data.getInt("pos");
				handleDlgOp(pos);
			}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Index 0 copies the reply text, using the content clipboard service above Honeycomb and the
	 * older text clipboard otherwise; index 1 sends code 109 with the post id and reply id.
	 */
	private void handleDlgOp(int op) {
		switch (op) {
		case 0:
			// 复制
			String content = currentCommentary.content;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(content);

			} else {
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(content);
			}
			break;
		case 1: {
			Message msg = handler.obtainMessage(109);
			Bundle bundle = new Bundle();
			bundle.putInt("messageId2CommentaryDelete",
					currentCommentary.msgId);
			bundle.putInt("commentaryId2Delete", currentCommentary.replyId);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
			break;
		}
	}

	/**
	 * Builds the HTML header for a reply: author A alone gives A in colour followed by " : ", and
	 * a reply to B adds " 回复 " and B in colour before the colon.
	 */
	private String getFullContent(ClasszoneMsgCommentary commentary) {
		String content = "<font   color=\"#4f977b\" >" + commentary.personName
				+ "</font>";

		if (commentary.toPersonName != null
				&& commentary.toPersonName.length() > 0) {
			content = content + " 回复 <font   color=\"#4f977b\" >"
					+ commentary.toPersonName + "</font>";
		}
		content = content + " : ";
		return content;
	}

	/**
	 * Wires the image grid, body taps, delete, approve, comment and the expand or collapse labels
	 * for one bound row.
	 */
	private void bindEvent(Holder holder, final int loc) {
		final int position = loc;

		// 设置加载图片
		holder.gd_classzone_pics.setGroupid(position);
		holder.gd_classzone_pics.setOnItemClickListener(this);
		holder.gd_classzone_pics.setOnItemLongClickListener(oicl);
		holder.gd_classzone_pics.setTag(loc);
		
		// News posts get no long-press forwarding on their body.
		if (!"news".equals(list.get(position).msg.MsgType)) {
			holder.ll_msg.setOnLongClickListener(olcl);
		} 
		holder.ll_msg.setTag(loc);
		//点击空白处，取消评论状态（软键盘收起）
		holder.ll_msg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doCommentCancel();
			}
		});
		
		holder.ll_classzone_info_node.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doCommentCancel();
			}
		});
		
		// Delete depends on state: 0 sends 1001 with the position, 1 sends 100 with the server
		// post id, 2 only shows a notice, and any other state does nothing.
		holder.iv_msg_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PowerUtil.canMsgDel(list.get(position).msg)) {
					
					if(list.get(position).state==0){
						Message msg = new Message();
						msg.what = 1001;
						Bundle bundle = new Bundle();
						bundle.putInt("position", position);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}else if(list.get(position).state==1){
						Message msg = handler
								.obtainMessage(100);
						Bundle bundle = new Bundle();
						bundle.putInt("messageId2Delete",
								list.get(position).msg.msgId);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}else if(list.get(position).state==2){
						ShowMsg.alertCommonText(context, "动态正在发送，不能删除");
					}
				}
			}
		});

		// Approvals need a state 1 post; the tap toggles based on whether the current account is
		// already among the approvers.
		holder.iv_msg_approve.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.get(position).state != 1) {
					ShowMsg.alertCommonText(context, "动态还未发送成功");
					return;
				}
				if (isApproved(position)) {
					doApprovalCancel(position);
				} else {
					doApprove(position);
				}

			}
		});

		holder.iv_msg_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).state != 1) {
					ShowMsg.alertCommonText(context, "动态还未发送成功");
					return;
				}
				doComment(position);
			}
		});

		// Expanding raises the line limit to the full measured count and swaps the two labels.
		holder.tv_msg_content_full.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int lineCount = holder.tv_msg_content.getLineCount();
				holder.tv_msg_content.setMaxLines(lineCount);
				holder.tv_msg_content.postInvalidate();

				holder.tv_msg_content_full.setVisibility(View.GONE);
				holder.tv_msg_content_packup.setVisibility(View.VISIBLE);
			}
		});

		// Collapsing restores the six-line limit and swaps the labels back.
		holder.tv_msg_content_packup
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						holder.tv_msg_content.setMaxLines(CONTENT_INITIAL_MAX_LINES);
						holder.tv_msg_content.postInvalidate();

						holder.tv_msg_content_packup.setVisibility(View.GONE);
						holder.tv_msg_content_full.setVisibility(View.VISIBLE);
					}
				});
	}

	private void doCommentCancel() {
		Message msg = handler.obtainMessage(111);
		Bundle bundle = new Bundle();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	

	/**
	 * Clears the recorded bottom so the next handleLoc measures again, then sends 110 with the
	 * post id, a reply id of 0 and the position.
	 */
	private void doComment(int position) {
		//这里是主动REPLY，所以只要canReply即可
		if (PowerUtil.canReply()) {
			listviewBottom = -1;
			//这里REPLYID = 0
			Message msg = handler.obtainMessage(110);
			Bundle bundle = new Bundle();
			bundle.putInt("messageId2Comment", list.get(position).msg.msgId);
			bundle.putInt("commentaryId2Reply", 0);
			bundle.putInt("position", position);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Sends 102 with the post id to withdraw the approval.
	 */
	private void doApprovalCancel(int position) {
		Message msg = handler.obtainMessage(102);
		Bundle bundle = new Bundle();
		bundle.putInt("messageId2ApproveCancel", list.get(position).msg.msgId);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Sends 101 with the post id to add an approval.
	 */
	private void doApprove(int position) {
		Message msg = handler.obtainMessage(101);
		Bundle bundle = new Bundle();
		bundle.putInt("messageId2Approve", list.get(position).msg.msgId);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * True when any approval's creator id equals the account id in preferences; a null approval
	 * list counts as not approved.
	 */
	private boolean isApproved(int position) {
		boolean approved = false;
		if (list.get(position).zans != null) {
			for (ClasszoneMsgApproval item : list.get(position).zans) {
				if (item.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
					approved = true;
					break;
				}
			}
		}else{
			return false;
		}
		return approved;
	}

	/**
	 * Holds the payload for the forward menu; each long press or share tap overwrites it before
	 * the menu or screen reads it.
	 */
	protected ChatMessageBean mMsg = null;
	/**
	 * Long press on an image: the grid tag gives the post position and the index picks the file.
	 * The URL is expected to contain "/ajax", and everything after its first occurrence is kept,
	 * so "x/ajax/y" becomes "/ajax/y".
	 */
	private OnItemLongClickListener oicl = new OnItemLongClickListener() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int index, long id) {
			mMsg = new ChatMessageBean();
			int position = (Integer) parent.getTag();

			mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
			String url[] = list.get(position).msg.files.get(index).FileUrl
					.split("/ajax");
			mMsg.setContent("/ajax" + url[1]);
			mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
			doOnLongClick();
			return true;
		}
	};

	/**
	 * Long press on a post body or share card: text posts forward their content, shareurl posts
	 * forward their first share as JSON, and other types consume the press without opening the
	 * menu.
	 */
	private OnLongClickListener olcl = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			mMsg = new ChatMessageBean();
			int position = (Integer) v.getTag();
			
			String MsgType =  list.get(position).msg.MsgType;
			
			if("text".equals(MsgType)){
				mMsg.setContent(list.get(position).msg.content);
				mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
			}else if("shareurl".equals(MsgType)){
				ClasszoneMessageXmlHandler.ItemStruct item = list.get(position).msg.shares.get(0);
					mMsg.messageId = null;
					mMsg.setSERVER_ID(null);
					mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
					mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
					mMsg.transmitContent =  new Gson().toJson(item);
			}else{
				return true;
			}
			doOnLongClick();
			return true;
		}
	};

	/**
	 * Offers forwarding to chat or to a notice; the chosen label comes back through dialoghandler.
	 */
	private void doOnLongClick() {
		String[] arrayData = { "转发到聊天", "转发到公告" };
		new AlertDialogForItems(dialoghandler, arrayData, "提示").showDialog(context);

	}

	/**
	 * The chosen label arrives as what 1 under the key "dataj".
	 */
	private Handler dialoghandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Bundle data = msg.getData();
				String content = (data.getString("dataj"));
				dealDialogResult(content);
			}

				break;
			}
		}
	};

	/**
	 * Matches the label text exactly and starts the chat-forward or notice screen with mMsg under
	 * "dataj"; any other text does nothing.
	 */
	private void dealDialogResult(String content) {
		if("转发到聊天".equals(content)){
			Intent intento = new Intent();
			intento.setClass(context,
					TransmitOrginalChatListActivity.class);
			intento.putExtra("dataj", mMsg);
			context.startActivity(intento);
		}else if ("转发到公告".equals(content)){
			Intent intento = new Intent();
			intento.setClass(context,
					SendNoticeActivity.class);
			intento.putExtra("dataj", mMsg);
			context.startActivity(intento);
		}
	}

	/**
	 * The grid's group id is the post position set in bindEvent, and position is the tapped
	 * image's index within that grid.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		int groupId = ((GridViewPlus) parent).getGroupid();
		// 查看大图
		lookBigPic(groupId, position);
	}

	private String[] itemIds;
	private String[] itemLabels;
	/**
	 * Collects the post's image URLs, skipping the "####" and "----" entries, and opens the image
	 * browser for result with request code 100 along with the menu ids and labels and the post
	 * itself.
	 */
	private void lookBigPic(int groupId, int position) {
		Log.i(getClass().toString(), "lookBigPic start with groupId = "
				+ groupId + " position = " + position);
		Intent intent = new Intent(context, ClasszoneImagesBrowserActivity.class);
		ArrayList<String> files = new ArrayList<String>();
		for (FileBean item : list.get(groupId).msg.files) {
			String str = item.FileUrl;
			if (!"####".equals(str) && !"----".equals(str)) {
				files.add(str);
			}
		}
		intent.putExtra("image_type", "image_phontos");
		intent.putExtra("paths", files);
		intent.putExtra("MESSAGE_TYPE", "receiver");
		intent.putExtra("hasMenu", true);
		intent.putExtra("groupId", groupId);
		intent.putExtra("pos", position);
		intBrowserMenu();
		intent.putExtra("itemIds", itemIds);
		intent.putExtra("itemLabels", itemLabels);
		intent.putExtra("ClasszoneMsgMessage", list.get(groupId).msg);
		context.startActivityForResult(intent, 100);
		context.overridePendingTransition(R.anim.zoom_enter, 0);
	}

	/**
	 * Ids and labels pair by index; split drops the trailing empty string, so the teacher menu has
	 * four entries and the other menu three.
	 */
	private void intBrowserMenu() {

		if (PowerUtil.isTeacher()) {
			itemIds = "101,102,103,104,".split(",");
			itemLabels = "转发到聊天,转发到公告,收藏,保存到手机,".split(",");
		} else {
			itemIds = "101,103,104".split(",");
			itemLabels = "转发到聊天,收藏,保存到手机".split(",");
		}


	}

	/**
	 * Caches one row's child views; the upload and cover fields are set only when the row held the
	 * header stub.
	 */
	private class Holder implements Serializable {

		private static final long serialVersionUID = -7764172318872900200L;

		ImageView head_img;
		TextView tv_author_name;
		TextView tv_msg_content;
		LinearLayout ll_msg;
		GridViewPlus gd_classzone_pics;
		TextView tv_msg_datetime;
		ImageView iv_msg_delete;
		ImageView iv_msg_approve;
		ImageView iv_msg_comment;
		TextView tv_msg_approvals;
		LinearLayout ll_approvals;
		LinearLayout ll_approvals_bg;
		LinearLayout ll_comments2;
		ImageView iv_msg_approvals;
		TextView tv_msg_content_full;
		TextView tv_msg_content_packup;
		LinearLayout ll_classzone_info_node;
		ViewStub viewStub;
		
		TextView share_title;
		TextView share_desc;
		ImageView share_image;
		RelativeLayout shareLiner;
		
		private RelativeLayout upload_ll;
		private ProgressBar classzone_progress;
		private LinearLayout rl_classzone_logo;
		private ImageView iv_classzone_logo;
		private RelativeLayout rl_classzone_name;
		private TextView tv_classzone_name;
		private TextView tv_classzone_state;
		private ImageView class_zone_upload_error;
	}

	/**
	 * Tick handler for the header progress bar; it is replaced whenever row 0 is bound with
	 * messages still sending.
	 */
	Handler mHandler;
	@SuppressLint("NewApi")
	private void  handlecoverChgOk(LinearLayout rl_classzone_logo,ImageView iv_classzone_logo, int picId){
		if(picId > 0){
			rl_classzone_logo.setVisibility(View.VISIBLE);
			int windWidth = SysUtils.GetScreenWidth(context);
			int imageHeight = windWidth / 5 * 3;
			LayoutParams para;
			para = iv_classzone_logo.getLayoutParams();
			para.height = imageHeight;
			para.width = windWidth;
			iv_classzone_logo.setLayoutParams(para);
			Picasso.with(context)
			.load(Constansss.METHOD_CLASSZONE_FILE_GET_L
					+ picId).placeholder(R.color.defalt_pic_color).error(R.color.defalt_pic_color)
			.into(iv_classzone_logo);
			// Clears any default cover background left from an earlier bind so it does not show
			// behind the loaded picture.
			iv_classzone_logo.setBackgroundResource(0);
		}else{
			rl_classzone_logo.setVisibility(View.VISIBLE);
			iv_classzone_logo.setBackgroundResource(R.drawable.classzone_cover_default);
		}
	}

}
