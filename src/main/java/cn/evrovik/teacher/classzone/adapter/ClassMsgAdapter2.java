/*
 * Binds a list of class-space posts to list rows and turns every user action on a row into a
 * Message for the Handler given to the constructor, which then does the work. Every row comes from
 * one layout whose ViewStub also inflates a cover header. Only the row at position 0 shows that
 * header, with the cover picture and a status bar for offline posts. getView records each row's
 * Holder in holderList, so Runnables posted to the content view can reach the row after layout to
 * place the expand link and report the visible bottom for keyboard spacing. Long presses and
 * comment taps open item dialogs whose results come back through chooseHandler or dialoghandler,
 * with the chosen comment or the message to forward held in currentCommentary or mMsg until then.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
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
 * 班级空间 msg 布局适配器
 */
@SuppressLint("NewApi")
public class ClassMsgAdapter2 extends BaseAdapter implements OnItemClickListener {
	/**
	 * Kept as an Activity rather than a Context because the adapter also calls isFinishing,
	 * startActivityForResult and overridePendingTransition on it.
	 */
	private Activity context;
	private List<ClasszoneMessage> list;
	private LayoutInflater inflater;
	/**
	 * The owner's Handler. It receives what codes 99, 100, 101, 102, 109, 110, 111, 1001 and 1002,
	 * plus the cover dialog code, each with the Bundle keys built in this class.
	 */
	private Handler handler;
	private List<Integer> linesList;
	private List<Boolean> contentMesureList;
	/**
	 * Indexed by adapter position, each entry is the Holder last bound to that position or null.
	 * getView pads it with nulls first, so set(position) never goes past the end.
	 */
	private List<Holder> holderList;
	/**
	 * The collapsed height of a post body in lines, shared by getView, handleContentPost and the
	 * collapse link.
	 */
	private static final int CONTENT_INITIAL_MAX_LINES = 6;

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
		// The id is the position itself, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public ClassMsgAdapter2(List<ClasszoneMessage> list, Activity context,
							Handler handler) {
		// The list is stored as given, so changes made by the owner show up at the next getView
		// after notifyDataSetChanged.
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		linesList = new ArrayList<Integer>();
		contentMesureList = new ArrayList<Boolean>();
		holderList = new ArrayList<Holder>();
		// Sizes the lists to the items present now; later growth of holderList is covered by the
		// padding in getView.
		intialLinesList();
	}

	private void intialLinesList() {
		// Adds one default entry to each of the three lists per current item.
		int j = getCount();
		for (int i = 0; i < j; i++) {
			linesList.add(0);
			contentMesureList.add(false);
			holderList.add(null);
		}
	}

	private void handleCover(final Holder holder, ViewGroup parent) {
		// Cancels the pending tick of any earlier progress loop, so that only one loop drives the
		// bar before a new one may start.
		if (mHandler != null) mHandler.removeMessages(0);
		holder.rl_classzone_logo.setVisibility(View.VISIBLE);
		// Loads the offline posts of the current class zone, whose id is read from preferences and
		// turned into a String for the query.
		List<ClasszoneMessage> offlineList = ClasszoneDbUtil.getOfflineClasszoneMessages(SharePrefUtil.getShareIntData(ClasszoneConstans.CLASSZONE_ID) + "");
		int size = offlineList.size();

		if (size > 0) {
			holder.upload_ll.setVisibility(View.GONE);
			// Only posts with state 2 count as being uploaded.
			int sendingsize = 0;
			for (int i = 0; i < offlineList.size(); i++) {
				if (offlineList.get(i).state == 2) {
					sendingsize += 1;
				}
			}
			if (sendingsize > 0) {
				String stateText = sendingsize + "条内容正在上传";
				holder.class_zone_upload_error.setVisibility(View.GONE);
				// Each time a loop starts, the bar restarts at 5.
				progresssize = 5;
				holder.classzone_progress.setProgress(progresssize);
				mHandler = null;
				// Each tick adds 1 every 100 ms and wraps to 0 once the bar reaches 100; going
				// from 5 to 100 takes 95 ticks, about 9.5 s. When the activity is finishing, the
				// break skips rescheduling and the loop ends.
				mHandler = new Handler() {
					public void handleMessage(Message msg) {
						switch (msg.what) {
							case 0:
								if (context.isFinishing()) break;
								if (holder.classzone_progress.getProgress() < 100) {
									progresssize = progresssize + 1;
									holder.classzone_progress.setProgress(progresssize);
								} else {
									progresssize = 0;
									holder.classzone_progress.setProgress(progresssize);
								}
								// Dropping any queued tick before sending the next keeps exactly
								// one tick pending.
								mHandler.removeMessages(0);
								mHandler.sendEmptyMessageDelayed(0, 100);
								break;
							default:
								break;
						}
					}
				};
				mHandler.sendEmptyMessageDelayed(0, 100);
				holder.tv_classzone_state.setText(stateText);
			} else {
				// No post is uploading, so the bar shows the failure icon, and the count in the
				// text is size, the total number of offline posts.
				holder.upload_ll.setVisibility(View.VISIBLE);
				holder.class_zone_upload_error.setVisibility(View.VISIBLE);
				String stateText = size + "条内容上传失败，点击进入上传队列";
				holder.classzone_progress.setProgress(0);
				holder.tv_classzone_state.setText(stateText);
			}
			// In both states a tap on the bar opens the offline upload queue.
			holder.upload_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent0 = new Intent(context, ClassszoneOfflineMessageActivity.class);
					context.startActivity(intent0);
				}
			});
		} else {
			// With no offline posts the bar is hidden and the class-zone name is shown; the name
			// area gets no click action.
			holder.upload_ll.setVisibility(View.GONE);
			holder.tv_classzone_name.setText(SharePrefUtil.getShareStringData("classzoneName"));
			holder.rl_classzone_name.setOnClickListener(null);
		}
		// The cover image is drawn whatever the upload state is.
		handlecoverChgOk(holder.rl_classzone_logo, holder.iv_classzone_logo, SharePrefUtil.getShareIntData("classzone_coverPicId"));
		if (PowerUtil.haveSettingPower()) {
			holder.iv_classzone_logo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Tapping the cover asks the owner to show its cover dialog; the listener is
					// attached only when the user has setting power.
					handler.sendEmptyMessage(ClasszonePushReceiveBean.CLASSZONE_SHOW_DIALOG_ADAPTER);
				}
			});
		}
	}
	/**
	 * Shared between handleCover and the loop Handler it creates; the loop reads and writes it on
	 * every tick.
	 */
	int progresssize = 0;
	Handler mHandler;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row looks up its views once and stores them in the tag for reuse.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.classzone_msg_adapter, null);
			holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
			holder.tv_author_name = (TextView) convertView.findViewById(R.id.tv_author_name);
			holder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			holder.gd_classzone_pics = (GridViewPlus) convertView.findViewById(R.id.gd_classzone_pics);
			holder.tv_msg_datetime = (TextView) convertView.findViewById(R.id.tv_msg_datetime);
			holder.iv_msg_delete = (ImageView) convertView.findViewById(R.id.iv_msg_delete);
			holder.iv_msg_approve = (ImageView) convertView.findViewById(R.id.iv_msg_approve);
			holder.iv_msg_comment = (ImageView) convertView.findViewById(R.id.iv_msg_comment);
			holder.tv_msg_approvals = (TextView) convertView.findViewById(R.id.tv_msg_approvals);
			holder.ll_approvals = (LinearLayout) convertView.findViewById(R.id.ll_approvals);
			holder.ll_approvals_bg = (LinearLayout) convertView.findViewById(R.id.ll_approvals_bg);
			holder.ll_comments2 = (LinearLayout) convertView.findViewById(R.id.ll_comments2);
			holder.iv_msg_approvals = (ImageView) convertView.findViewById(R.id.iv_msg_approvals);
			holder.tv_msg_content_full = (TextView) convertView.findViewById(R.id.tv_msg_content_full);
			holder.tv_msg_content_packup = (TextView) convertView.findViewById(R.id.tv_msg_content_packup);
			holder.ll_classzone_info_node = (LinearLayout) convertView.findViewById(R.id.ll_classzone_info_node);
			holder.ll_msg = (LinearLayout) convertView.findViewById(R.id.ll_msg);

			holder.share_title = (TextView) convertView.findViewById(R.id.share_title);
			holder.share_desc = (TextView) convertView.findViewById(R.id.share_desc);
			holder.share_image = (ImageView) convertView.findViewById(R.id.share_image);
			holder.shareLiner = (RelativeLayout) convertView.findViewById(R.id.shareLiner);

			holder.viewStub = (ViewStub) convertView.findViewById(R.id.view_stub);

			// The stub is inflated once for each new row, so every row carries the header views.
			// Once a ViewStub is inflated, its setVisibility applies to the inflated view, which
			// is how the stub reference shows or hides the header below.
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
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		while (holderList.size() <= position) holderList.add(null);
		// Records the holder for this position; a recycled holder also stays at its old index
		// until that index is bound again.
		holderList.set(position, holder);
		// Only the first row shows the cover header and starts handleCover.
		if (position == 0) {
			holder.viewStub.setVisibility(View.VISIBLE);
			handleCover(holder, parent);
		} else {
			holder.viewStub.setVisibility(View.GONE);
		}
		Picasso.with(context).load(list.get(position).u_headportrait).placeholder(R.drawable.face).into(holder.head_img);
		// For a post with state 0, the date slot becomes a retry button. A tap sends 1002 with the
		// position, but only when the network is available.
		if (list.get(position).state == 0) {
			holder.tv_msg_datetime.setBackgroundColor(context.getResources().getColor(R.color.classzone_upload_text_color));
			holder.tv_msg_datetime.setTextColor(context.getResources().getColor(R.color.white));
			holder.tv_msg_datetime.setText("重新上传");
			holder.tv_msg_datetime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!NetworkProber.isNetworkAvailable(context)) {
						ShowMsg.alertCommonText(context, "无法连接到网络，请检查网络连接后重试");
						return;
					}
					Message msg = new Message();
					msg.what = 1002;
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			});
		} else {
			// For other states the date is shown. The listener is cleared because a recycled row
			// may still carry the retry action.
			holder.tv_msg_datetime.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.tv_msg_datetime.setTextColor(context.getResources().getColor(R.color.txt_notice));
			holder.tv_msg_datetime.setText(TimeUtil.messageMainShowDate(list.get(position).msg.createdate, TimeUtil.StringToTimestamp(list.get(position).msg.createdate)));
			holder.tv_msg_datetime.setOnClickListener(null);
		}
		holder.tv_author_name.setText(list.get(position).msg.personName);
		//内容区
		if (list.get(position).msg.content.trim().length() > 0) {
			holder.tv_msg_content.setVisibility(View.VISIBLE);
			holder.tv_msg_content.setText(list.get(position).msg.content);
			// The limit is set again on every bind, because the expand link may have raised it on
			// this recycled view.
			holder.tv_msg_content.setMaxLines(CONTENT_INITIAL_MAX_LINES);
		} else {
			holder.tv_msg_content.setVisibility(View.GONE);
			holder.tv_msg_content.setText(" ");
		}
		// adjust max line when need
		holder.tv_msg_content.post(new Runnable() {
			@Override
			public void run() {
				// Runs after layout, when the TextView can report its real line count.
				handleContentPost(position);
			}
		});
		// 删除
		if (PowerUtil.canMsgDel(list.get(position).msg)) {
			// INVISIBLE, unlike GONE, keeps the icon's space so the row layout does not shift.
			holder.iv_msg_delete.setVisibility(View.VISIBLE);
		} else {
			holder.iv_msg_delete.setVisibility(View.INVISIBLE);
		}
		// 赞 已赞 or 未赞
		if (isApproved(position)) {
			holder.iv_msg_approve.setImageResource(R.drawable.classzone_icon_approve_yes);
		} else {
			holder.iv_msg_approve.setImageResource(R.drawable.classzone_icon_approve_no);
		}
		// 评论
		if (PowerUtil.canReply()) {
			holder.iv_msg_comment.setVisibility(View.VISIBLE);
		} else {
			holder.iv_msg_comment.setVisibility(View.GONE);
		}
		// 点赞和评论布局背景
		if (list.get(position).replies.size() > 0 || list.get(position).zans.size() > 0) {
			// The shared background is shown when there is at least one approval or one reply.
			holder.ll_approvals_bg.setVisibility(View.VISIBLE);
			holder.ll_approvals_bg.setBackgroundResource(R.drawable.classzone_bg_commentaris);
		} else {
			holder.ll_approvals_bg.setVisibility(View.GONE);
		}
		// 编辑 已赞内容
		if (list.get(position).zans.size() > 0) {
			// Builds the approver line with a space after each name; for approvers A and B it
			// reads "A B ".
			StringBuffer personNames = new StringBuffer();
			for (ClasszoneMsgApproval approval : list.get(position).zans) {
				personNames.append(approval.personName).append(" ");
			}
			holder.ll_approvals.setVisibility(View.VISIBLE);
			holder.iv_msg_approvals.setVisibility(View.VISIBLE);
			holder.tv_msg_approvals.setText(personNames.toString());
		} else {
			holder.ll_approvals.setVisibility(View.GONE);
		}

		if (list.get(position).replies.size() > 0) {
			holder.ll_comments2.setVisibility(View.VISIBLE);
		} else {
			holder.ll_comments2.setVisibility(View.GONE);
		}

		// Rebuilds the comment rows for this post.
		initCommentaris(holder, position);

		//公众号分享列表
		if ("shareurl".equals(list.get(position).msg.MsgType)) {
			holder.shareLiner.setVisibility(View.VISIBLE);
			holder.share_desc.setVisibility(View.VISIBLE);
			// Only the first share item is shown and opened.
			holder.share_title.setText(list.get(position).msg.shares.get(0).Title);
			Picasso.with(context).load(list.get(position).msg.shares.get(0).PicUrl).placeholder(R.color.defalt_pic_color).error(R.color.defalt_pic_color).into(holder.share_image);
			// The position tag is what olcl reads to find the post on a long press.
			holder.shareLiner.setTag(position);
			holder.shareLiner.setOnLongClickListener(olcl);
			holder.shareLiner.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(context, FirstParentsNewsInfoActivity.class);
					ClasszoneMessageXmlHandler.ItemStruct item1 = list.get(position).msg.shares.get(0);
					// The share fields are copied into the push ItemStruct type that the detail
					// activity reads as "dataj". The click also fills mMsg and passes it as
					// "transmitdata" so the post can be forwarded from there.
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

					// Replaces the shared mMsg that a later forward dialog would use.
					mMsg = new ChatMessageBean();

					mMsg.setName(list.get(position).msg.personName);
					mMsg.setMessageId(list.get(position).msg.creatorId + "");
					mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
					mMsg.setTransmitContent(new Gson().toJson(item));
					mMsg.setContent(new Gson().toJson(item));
					intent.putExtra("transmitdata", mMsg);
					context.startActivity(intent);
				}
			});
		} else {
			holder.shareLiner.setVisibility(View.GONE);
			holder.share_desc.setVisibility(View.GONE);
		}
		// 图片file
		FilesGridViewAdp imgFileAdapter = new FilesGridViewAdp(context, FilesGridViewAdp.flag_normal, true, 3);
		// A fresh grid adapter is built on every bind; a post whose files list is null gets an
		// empty grid.
		holder.gd_classzone_pics.setAdapter(imgFileAdapter);
		ArrayList<String> imgFileList = new ArrayList<String>();
		if (list.get(position).msg.files != null) {
			for (FileBean file : list.get(position).msg.files) {
				imgFileList.add(file.FileUrl);
			}
		}
		imgFileAdapter.setDatas(imgFileList);
		imgFileAdapter.setShowDelFlag(false);

		//事件
		bindEvent(holder, position);

		// A second post, after layout, lets handleLoc measure the visible frame when a keyboard
		// gap is needed.
		holder.tv_msg_content.post(new Runnable() {
			@Override
			public void run() {
				handleLoc(position);
			}
		});

		return convertView;
	}

	//测量内容总共是否多过六行
	private void handleContentPost(int position) {
		// The holder may be missing or null for this position, in which case the check only logs.
		if (position < holderList.size() && holderList.get(position) != null) {
			// Resets to the collapsed state: the expand link shows only when the text needs more
			// than 6 lines, for example 8, and the collapse link is hidden.
			holderList.get(position).tv_msg_content_packup.setVisibility(View.GONE);
			if (holderList.get(position).tv_msg_content.getLineCount() > CONTENT_INITIAL_MAX_LINES) {
				holderList.get(position).tv_msg_content_full.setVisibility(View.VISIBLE);
			} else {
				holderList.get(position).tv_msg_content_full.setVisibility(View.GONE);
			}
		} else {
			Log.i(getClass().toString(), "holderList.get(" + position + " ) is null ");
		}
	}

	/**
	 * Set by the owner to tell handleLoc whether to report the visible bottom.
	 */
	private boolean showKeyBoard = false;

	//是否需要键盘以下的留白
	public void setShowKeyBoard(boolean showKeyBoard) {
		this.showKeyBoard = showKeyBoard;
	}


	//键盘下留白
	private int listviewBottom = -1;

	/**
	 * Reports at most once per reset: listviewBottom at -1 means nothing has been recorded yet,
	 * and doComment sets it back to -1. It sends 99 with the position and the bottom of the
	 * window's visible frame, which moves up while the soft keyboard is shown.
	 */
	private void handleLoc(int position) {
		if (showKeyBoard && listviewBottom <= -1) {
			Log.i("ClasszoneActivity", "handleLoc with location = " + position);
			Rect outRect3 = new Rect();
			holderList.get(position).ll_msg.getWindowVisibleDisplayFrame(outRect3);
			Log.i("ClasszoneActivity", "outRect3.height() = " + outRect3.height());
			Log.i("ClasszoneActivity", "outRect3.top = " + outRect3.top);
			Log.i("ClasszoneActivity", "outRect3.bottom = " + outRect3.bottom);
			listviewBottom = outRect3.bottom;
			Message msg = handler.obtainMessage(99);
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putInt("bottom", listviewBottom);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	private void initCommentaris(Holder holder, int position) {
		// Clears the old children first, because a recycled row still holds the previous post's
		// comment views.
		holder.ll_comments2.removeAllViews();
		if (position < list.size()) {
			for (final ClasszoneMsgCommentary commentary : list.get(position).replies) {
				EmoticonsTextView textview = new EmoticonsTextView(context);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				textview.setText(Html.fromHtml(getFullContent(commentary)));
				LinearLayout ll_commentary = new LinearLayout(context);
				ll_commentary.addView(textview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// The position tag is read back by the click listener when it builds the reply
				// message.
				ll_commentary.setTag(position);
				holder.ll_comments2.addView(ll_commentary, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				bindEvent(ll_commentary, commentary);
			}
		}
	}

	private void bindEvent(LinearLayout ll_commentary, final ClasszoneMsgCommentary commentary) {
		ll_commentary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// pre judge
				if (commentary.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
					showCommontaryOpSelectDlg(commentary); // user's comment 
				} else if (PowerUtil.canReply()) { // other user's comment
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
		// Returning true consumes the long press, so the click listener does not also run when
		// the finger lifts.
		ll_commentary.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showCommontaryOpSelectDlg(commentary);
				return true;
			}
		});
	}

	/**
	 * Holds the comment between opening the dialog and chooseHandler delivering the choice, since
	 * the result carries only an index.
	 */
	private ClasszoneMsgCommentary currentCommentary = null;

	private void showCommontaryOpSelectDlg(ClasszoneMsgCommentary commentary) {
		currentCommentary = commentary;
		// Index 0 is copy and 1 is delete, matching handleDlgOp. When delete is not allowed only
		// copy is offered, so index 1 cannot come back.
		String[] infosArray = {"复制", "删除"};
		if (!PowerUtil.canReplyDel(commentary)) {
			infosArray = new String[]{"复制"};
		}
		AlertDialogForItems choosedlg = new AlertDialogForItems(chooseHandler, infosArray);
		choosedlg.showDialog(context);
	}

	//dialog操作结果
	Handler chooseHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			int result = 0;
			switch (msg.what) {
				case 1:
					// "pos" is the index of the chosen dialog item.
					result = msg.getData().getInt("pos");
					handleDlgOp(result);
					break;

				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	private void handleDlgOp(int result) {
		switch (result) {
			case 0:
				//copy
				String content = currentCommentary.content;
				// Picks the framework clipboard class by API level; both paths copy the raw
				// comment text.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
					cmb.setText(content);
				} else {
					android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
					cmb.setText(content);
				}
				break;

			case 1:
				//delete
				Message msg = handler.obtainMessage(109);
				// Asks the owner (109) to delete the reply, identified by its post id and reply
				// id.
				Bundle bundle = new Bundle();
				bundle.putInt("messageId2CommentaryDelete", currentCommentary.msgId);
				bundle.putInt("commentaryId2Delete", currentCommentary.replyId);
				msg.setData(bundle);
				handler.sendMessage(msg);
				break;

			default:
				break;
		}
	}

	private String getFullContent(ClasszoneMsgCommentary commentary) {
		// Builds the display markup: for author A, target B and content hi, the result is coloured
		// A, then " 回复 ", coloured B, then " : hi". With no target it is coloured A followed by "
		// : hi".
		String content = "<font   color=\"#4f977b\" >" + htmlText(commentary.personName) + "</font>";

		if (commentary.toPersonName != null && commentary.toPersonName.length() > 0) {
			content += " 回复 <font   color=\"#4f977b\" >" + htmlText(commentary.toPersonName) + "</font>";
		}
		content = content + " : " + htmlText(commentary.content);
		return content;
	}

	/**
	 * All user text is HTML-escaped before Html.fromHtml, so names and content render literally.
	 * For example, "a<b" becomes "a&lt;b". String.valueOf turns a null into the text "null"
	 * instead of throwing.
	 */
	private static String htmlText(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}


	private void bindEvent(Holder holder, final int position) {
		// The grid's group id and tag store the post position, so onItemClick and the image long
		// press know which post was touched.
		holder.gd_classzone_pics.setGroupid(position);
		holder.gd_classzone_pics.setOnItemClickListener(this);
		holder.gd_classzone_pics.setOnItemLongClickListener(oicl);
		holder.gd_classzone_pics.setTag(position);

		// Posts of type "news" get no long-press forward on the body.
		if (!"news".equals(list.get(position).msg.MsgType)) {
			holder.ll_msg.setOnLongClickListener(olcl);

		} else {
			holder.ll_msg.setOnLongClickListener(null);
		}

		holder.ll_msg.setTag(position);
		// Tapping the body or the info area asks the owner to cancel a pending comment (111).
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

		holder.iv_msg_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// pre judge
				if (!PowerUtil.canMsgDel(list.get(position).msg))
					return;


				// The delete action depends on state: 0 is a local unsent post and sends 1001 with
				// the position, 1 is a sent post and sends 100 with its server msgId, and 2 is a
				// post being sent, which only shows a notice.
				if (list.get(position).state == 0) {
					Message msg = new Message();
					msg.what = 1001;
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else if (list.get(position).state == 1) {
					Message msg = handler.obtainMessage(100);
					Bundle bundle = new Bundle();
					bundle.putInt("messageId2Delete", list.get(position).msg.msgId);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else if (list.get(position).state == 2) {
					ShowMsg.alertCommonText(context, "动态正在发送，不能删除");
				}
			}
		});
		holder.iv_msg_approve.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Approve works only for sent posts (state 1). It toggles: a post the user already
				// approved gets a cancel (102), otherwise an approve (101).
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

		holder.tv_msg_content_full.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expands the body to its full line count and swaps the expand link for the
				// collapse link.
				holder.tv_msg_content.setMaxLines(holder.tv_msg_content.getLineCount());
				holder.tv_msg_content.postInvalidate();
				holder.tv_msg_content_full.setVisibility(View.GONE);
				holder.tv_msg_content_packup.setVisibility(View.VISIBLE);
			}
		});
		holder.tv_msg_content_packup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collapses back to 6 lines and swaps the links back.
				holder.tv_msg_content.setMaxLines(CONTENT_INITIAL_MAX_LINES);
				holder.tv_msg_content.postInvalidate();
				holder.tv_msg_content_packup.setVisibility(View.GONE);
				holder.tv_msg_content_full.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The message to forward. It is set by the image or body long press or by a share click, and
	 * dealDialogResult reads it after the user picks a target.
	 */
	protected ChatMessageBean mMsg = null;

	private OnItemLongClickListener oicl = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
			mMsg = new ChatMessageBean();

			// The grid's tag holds the post position, and position is the tapped image's index in
			// that post's files.
			int pos = (Integer) arg0.getTag();

			mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
			// Keeps the URL from its "/ajax" part onward; "x/ajax/f/1" becomes "/ajax/f/1". The
			// URL must contain "/ajax" for index 1 to exist.
			String url[] = list.get(pos).msg.files.get(position).FileUrl.split("/ajax");
			mMsg.setContent("/ajax" + url[1]);

			mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
			doOnLongClick();
			return true;
		}
	};

	private OnLongClickListener olcl = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View arg0) {
			mMsg = new ChatMessageBean();
			int pos = (Integer) arg0.getTag();
			// Only "text" and "shareurl" posts fill mMsg; for other types the forward dialog opens
			// with an empty message.
			if ("text".equals(list.get(pos).msg.MsgType)) {
				mMsg.setContent(list.get(pos).msg.content);
				mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
			} else if ("shareurl".equals(list.get(pos).msg.MsgType)) {
				ClasszoneMessageXmlHandler.ItemStruct item = list.get(pos).msg.shares.get(0);
				mMsg.messageId = null;
				mMsg.setSERVER_ID(null);
				mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
				mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
				mMsg.transmitContent = new Gson().toJson(item);
			}
			doOnLongClick();
			return true;
		}
	};

	private void doOnLongClick() {
		// These labels are matched as exact strings in dealDialogResult, so both places must
		// change together.
		String arrayData[] = new String[]{"转发到聊天", "转发到公告"};
		AlertDialogForItems dlg = new AlertDialogForItems(dialoghandler, arrayData, "提示");
		dlg.showDialog(context);
	}

	private Handler dialoghandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// The dialog returns the chosen label's text under "dataj", not an index.
					String content = msg.getData().getString("dataj");
					dealDialogResult(content);
					break;

				default:
					break;
			}
		}
	};

	private void dealDialogResult(String content) {
		if ("转发到聊天".equals(content)) {

			Intent intento = new Intent();
			intento.setClass(context, TransmitOrginalChatListActivity.class);
			intento.putExtra("dataj", mMsg);
			context.startActivity(intento);
		} else if ("转发到公告".equals(content)) {

			Intent intento = new Intent();
			intento.setClass(context, SendNoticeActivity.class);
			intento.putExtra("dataj", mMsg);
			context.startActivity(intento);
		}
	}

	/**
	 * Returns true if any approval's creator is the stored account id; a null or empty approval
	 * list gives false.
	 */
	private boolean isApproved(int position) {
		boolean approved = false;
		if (list.get(position).zans != null) {
			for (ClasszoneMsgApproval approval : list.get(position).zans) {
				if (approval.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
					approved = true;
					break;
				}
			}
		}
		return approved;
	}

	private void doCommentCancel() {
		// Tells the owner (111) to close any open comment input; the bundle is empty.
		Message msg = handler.obtainMessage(111);
		Bundle bundle = new Bundle();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private void doComment(int position) {
		if (PowerUtil.canReply()) {
			// Resets the recorded bottom so the next bound row, through handleLoc, reports the
			// visible frame again for the keyboard gap.
			listviewBottom = -1;
			Message msg = handler.obtainMessage(110);
			Bundle bundle = new Bundle();
			bundle.putInt("messageId2Comment", list.get(position).msg.msgId);
			// A reply id of 0 marks a comment on the post itself, while a comment tap passes the
			// replied comment's replyId.
			bundle.putInt("commentaryId2Reply", 0);
			bundle.putInt("position", position);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	private void doApprovalCancel(int position) {
		Message msg = handler.obtainMessage(102);
		Bundle bundle = new Bundle();
		bundle.putInt("messageId2ApproveCancel", list.get(position).msg.msgId);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private void doApprove(int position) {
		Message msg = handler.obtainMessage(101);
		Bundle bundle = new Bundle();
		bundle.putInt("messageId2Approve", list.get(position).msg.msgId);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}


	/**
	 * Caches one row's views. Its header fields are filled only when the layout's ViewStub was
	 * found and inflated.
	 */
	private class Holder implements Serializable {

		private static final long serialVersionUID = -7764172318872900200L;
		ImageView head_img,
				iv_msg_delete,
				iv_msg_approve,
				iv_msg_comment,
				iv_msg_approvals;
		TextView tv_msg_content,
				tv_msg_datetime,
				tv_author_name,
				tv_msg_content_full,
				tv_msg_content_packup,
				tv_msg_approvals, share_title, share_desc;
		ImageView share_image;
		GridViewPlus gd_classzone_pics;
		LinearLayout
				ll_msg,
				ll_approvals_bg,
				ll_comments2,
				ll_approvals,
				ll_classzone_info_node;
		private RelativeLayout shareLiner, upload_ll;
		ViewStub viewStub;
		private RelativeLayout rl_classzone_name;
		private LinearLayout rl_classzone_logo;
		private ImageView iv_classzone_logo;
		private TextView tv_classzone_name;
		private TextView tv_classzone_state;
		private ImageView class_zone_upload_error;
		private ProgressBar classzone_progress;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The group id set in bindEvent tells which post the tapped image belongs to.
		int groupid = ((GridViewPlus) parent).getGroupid();
		lookBigPic(groupid, position);
	}

	private String[] itemIds;
	private String[] itemLabels;

	private void lookBigPic(int groupId, int position) {
		Log.i(getClass().toString(),
				"lookBigPic start with groupId = " + groupId + " position = " + position);
		Intent intent = new Intent(context, ClasszoneImagesBrowserActivity.class);
		ArrayList<String> files = new ArrayList<String>();
		for (FileBean file : list.get(groupId).msg.files) {
			String item = file.FileUrl;
			// Entries equal to those two marker strings are not real images and are left out of
			// the paths sent to the browser.
			if ("####".equals(item) || "----".equals(item)) {
				continue;
			}
			files.add(item);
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
		// Request code 100 lets the owner's onActivityResult tell this browser's result apart from
		// others.
		context.startActivityForResult(intent, 100);
		context.overridePendingTransition(R.anim.zoom_enter, 0);

	}

	private void intBrowserMenu() {
		if (PowerUtil.isTeacher()) {
			// String.split drops the trailing empty string, so teachers get 4 ids and 4 labels.
			// Everyone else gets 3, without id 102, forward to notice.
			itemIds = "101,102,103,104,".split(",");
			itemLabels = "转发到聊天,转发到公告,收藏,保存到手机,".split(",");
		} else {
			itemIds = "101,103,104".split(",");
			itemLabels = "转发到聊天,收藏,保存到手机".split(",");
		}
	}


	private void handlecoverChgOk(LinearLayout rl_classzone_logo, ImageView iv_classzone_logo, int picId) {
		if (picId > 0) {
			rl_classzone_logo.setVisibility(View.VISIBLE);
			int winWidth = SysUtils.GetScreenWidth(context);
			// The cover is sized to a 5:3 width-to-height ratio. For a width of 1080 the height is
			// 1080/5*3 = 648; because the division comes first, a width of 1082 also gives 648.
			int height = winWidth / 5 * 3;
			android.view.ViewGroup.LayoutParams para = iv_classzone_logo.getLayoutParams();
			para.height = height;
			para.width = winWidth;
			iv_classzone_logo.setLayoutParams(para);
			Picasso.with(context).load(Constansss.METHOD_CLASSZONE_FILE_GET_L + picId).placeholder(R.color.defalt_pic_color).error(R.color.defalt_pic_color).into(iv_classzone_logo);
			// Removes the default-cover background once a real picture is loaded into the view.
			iv_classzone_logo.setBackgroundResource(0);
		} else {
			rl_classzone_logo.setVisibility(View.VISIBLE);
			// With no cover id set, the default cover drawable is used as the background.
			iv_classzone_logo.setBackgroundResource(R.drawable.classzone_cover_default);
		}

	}
}
