/*
 * Shows one class-zone post in full and lets the current user like or unlike it, comment on it,
 * reply to comments, copy or delete their own comments and delete the post. The post comes in as a
 * serialized extra, or, when that is absent, is fetched by id and rendered once the detail
 * response arrives. Like and comment actions first change the shared msg and redraw it, then send
 * a request. onSuccessResult and onFailResult dispatch on the call id to handlers that confirm,
 * replace or roll back those local entries. On back, the possibly modified msg and the caller's
 * position extra are returned as the result.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.activity.VideoPlayActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.adapter.ClasszoneImageAdapter;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveCancelNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveCancelNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentAddNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentAddNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryDelNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryDelNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDelNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDelNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDetailRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDetailResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.classzone.util.XmlUtil;
import cn.evrovik.teacher.dialog.ClasszoneCommentDialog;
import cn.evrovik.teacher.dialog.ClasszoneShareDialog;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.favor.network.YBT_SendFavorResult;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.GridViewInScrollView;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.view.EmoteInputView;
import cn.evrovik.teacher.view.EmoticonsEditText;
import cn.evrovik.teacher.view.EmoticonsTextView;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Detail screen for one post; every view click routed through onClick below is one of the back,
 * keyboard, emoticon or send buttons, while post-specific listeners are attached in initValue once
 * the post is known.
 */
public class ClasszoneDetailActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Kept as a named reference so anonymous listeners can pass the Activity as a Context, where a
	 * bare this would mean the listener.
	 */
	ClasszoneDetailActivity activity = this;

	Button backBtn;
	CircleImageView headerIv;
	TextView nameTv;
	ImageButton arrowBtn;
	TextView contentTv;
	TextView contentFullTv;

	RelativeLayout shareLayout;
	LoadImageView shareIv;
	TextView shareTtileTv;

	GridViewInScrollView nineGridlayout;

	FrameLayout videoViewLayout;
	LoadImageView videoThumbIv;
	Button videoPlayBtn;

	TextView timeTv;
	ImageButton zanBtn;
	ImageButton commentBtn;

	LinearLayout zanCommentLayout;
	TextView zanShowTv;
	LinearLayout commentLayout;

	ImageView classzone_master_icon;

	/**
	 * The post being shown; null until the detail request returns when the screen was opened with
	 * only a msgId. Like and comment handlers mutate its zans and replies lists in place, and
	 * onBackPressed hands it back to the caller.
	 */
	ClasszoneMessage msg;
	/**
	 * Permission data for the current unit, read only from the intent; when it is null the comment
	 * button is hidden and the delete option is never offered.
	 */
	YBT_UnitListResponse.UnitList_Unit unit;

	LinearLayout bottomLayout;
	EmoticonsEditText bottomEd;
	Button keyboardBtn;
	Button emoteBtn;
	Button sendBtn;
	EmoteInputView emoteView;

	ScreenTools screenTools;

	/**
	 * Parallel arrays filled by intBrowserMenu: itemIds[i] is the id for itemLabels[i].
	 */
	private String[] itemIds;
	private String[] itemLabels;

	/**
	 * Call ids attached to each request and matched in onSuccessResult, onFailResult and
	 * onStartResult to route the response to its handler.
	 */
	private static final int REQUEST_MSG_DELETE = 10;// 删除动态
	private static final int REQUEST_MSG_ZAN = 11;// 点赞
	private static final int REQUEST_MSG_CANCEL_ZAN = 12;// 取消点赞
	private static final int REQUEST_MSG_ADD_COMMENT = 13;// 添加评论
	private static final int REQUEST_MSG_DELETE_COMMENT = 14;// 删除评论
	private static final int REQUEST_MSG_GET_COMMENT = 15;// 根据Id获取某条评论
	private static final int REQUEST_ADD_FAVOR = 16; // 收藏
	private static final int REQUEST_MSG_DETAIL = 17;// 展示详情

	/**
	 * Passed as the type argument of showDelClasszoneMsgDialog: type 0 removes only the local
	 * offline copy, type 1 asks the server to delete the post.
	 */
	public static final int DELETE_MSG_TYPE_0 = 0;
	public static final int DELETE_MSG_TYPE_1 = 1;

	/**
	 * Reply target for the next send: the replyId of the comment being answered, or 0 when
	 * commenting on the post itself; paired with toPersonName and cleared by initBottomInput.
	 */
	int parentId = 0;
	String toPersonName = "";

	/**
	 * Opaque position extra from the caller, echoed back unchanged in both result intents; null if
	 * the extra was not supplied.
	 */
	String position = "";

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_detail);

	}

	@Override
	public void bindController() {
		initView();
	}

	@Override
	public void setListener() {
		backBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		emoteBtn.setOnClickListener(this);
		keyboardBtn.setOnClickListener(this);
		// A tap on a grid cell opens the full-size preview starting at that image's index in
		// msg.msg.files.
		nineGridlayout.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				lookBigPic(position);

			}

		});

		// Does nothing and returns false, so the long press is reported as not consumed.
		nineGridlayout.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				return false;

			}

		});
	}

	@Override
	public void initDatas() {

		screenTools = ScreenTools.instance(this);

		Intent intent = getIntent();
		msg = (ClasszoneMessage) intent.getSerializableExtra("classzoneBean");
		unit = (YBT_UnitListResponse.UnitList_Unit) intent
				.getSerializableExtra("unitBean");

		String positionStr = intent.getStringExtra("position");

		position = positionStr;

		// Without a serialized post the views stay unfilled; handleClasszoneMsgDetail calls
		// initValue once the fetch succeeds, and onSendFunation guards against msg still being
		// null.
		if (msg == null) {
			String msgId = intent.getStringExtra("msgId");
			doClasszoneMsgDetail(msgId);
		} else {
			initValue(msg, unit);
		}

	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cz_detail_back_btn:
			onBackPressed();
			break;
		// Switches from the emoticon panel back to the soft keyboard; exactly one of emoteBtn and
		// keyboardBtn is visible at a time.
		case R.id.detail_classzone_bottom_keyboard:

			emoteBtn.setVisibility(View.VISIBLE);
			keyboardBtn.setVisibility(View.GONE);
			emoteView.setVisibility(View.GONE);
			showKeyBoard();

			break;
		// Shows the emoticon panel in place of the keyboard; the panel inserts into bottomEd
		// because initView wired it with setEditText.
		case R.id.detail_classzone_bottom_emote:

			emoteBtn.setVisibility(View.GONE);
			keyboardBtn.setVisibility(View.VISIBLE);
			emoteView.setVisibility(View.VISIBLE);

			hideKeyBoard();

			break;
		case R.id.detail_classzone_bottom_send:
			onSendFunation();
			break;

		}

	}

	/**
	 * 发送
	 */
	private void onSendFunation() {
		// msg is null while the detail request is still pending, so sending is ignored until the
		// post has loaded.
		if (msg == null) {
			return;
		}
		String contenet = bottomEd.getText().toString();

		// Whitespace-only input is rejected, but the untrimmed text is what gets stored and sent.
		if (TextUtils.isEmpty(contenet.trim())) {
			alertCommonText("评论内容不能为空");
		} else {
			// Optimistic local comment: replyId is left unset here, and removePendingComment later
			// finds this entry by replyId 0 plus the current account id if the server rejects it.
			ClasszoneMsgCommentary cmc = new ClasszoneMsgCommentary();

			cmc.content = contenet;
			cmc.creatorId = SharePrefUtil
					.getShareIntData("classzone_ybtAccountId");
			cmc.msgId = msg.msgId;
			cmc.parentId = parentId;
			cmc.qid = ClasszoneDbUtil
					.getClasszone_qun_id("classzoneId");
			// The addressee name is kept only while replying to a comment (parentId > 0), so a
			// plain comment renders as just "name: text".
			cmc.toPersonName = parentId > 0 && !TextUtils.isEmpty(toPersonName) ? toPersonName
					: "";
			cmc.personName = SharePrefUtil
					.getShareStringData("classzone_personName");

			if (msg.replies == null) {
				msg.replies = new ArrayList<ClasszoneMsgCommentary>();
			}
			msg.replies.add(cmc);

			// The new comment is drawn before the request is sent; handleClasszoneMsgAddComment
			// then fetches the server copy or rolls this entry back.
			initCommentValue();

			// Position 0 is passed through the request so the success handlers' position > -1
			// check passes.
			doClasszoneMsgAddComment(msg.msgId, parentId, contenet, 0);

			// Must run after the request is built, because it zeroes parentId and clears
			// toPersonName for the next comment.
			initBottomInput();

		}

	}

	/**
	 * 初始化下面输入框
	 */
	private void initBottomInput() {

		bottomEd.setText("");
		bottomEd.setHint("评论");
		parentId = 0;
		toPersonName = "";
		emoteBtn.setVisibility(View.VISIBLE);
		keyboardBtn.setVisibility(View.GONE);
		emoteView.setVisibility(View.GONE);

		hideKeyBoard();
	}

	/**
	 * 评论评论
	 * 
	 * @param parentId
	 * @param toPersonName
	 */
	private void replyComment(int parentId, String toPersonName) {

		// Fields are updated only when both a positive parentId and a name are given; otherwise
		// only the hint changes and any earlier reply target stays as it was.
		if (parentId > 0 && !TextUtils.isEmpty(toPersonName)) {
			bottomEd.setHint("回复" + toPersonName);
			this.parentId = parentId;
			this.toPersonName = toPersonName;
		} else {
			bottomEd.setHint("评论");
		}
		showKeyBoard();

	}

	/**
	 * 评论动态
	 */
	private void replyMsg() {

		// Commenting on the post itself: parentId 0 makes the server treat it as a top-level
		// comment.
		bottomEd.setHint("评论");
		this.parentId = 0;
		this.toPersonName = "";
		showKeyBoard();

	}

	/**
	 * Fills every part of the post view from msg and installs the per-post listeners; it can run
	 * either from initDatas or later from handleClasszoneMsgDetail, so it must not assume it runs
	 * only once before the user acts.
	 */
	private void initValue(final ClasszoneMessage msg,
			final YBT_UnitListResponse.UnitList_Unit unit) {
		nameTv.setText(msg.msg.personName);

		// 教师身份
		if (msg.msg.jxlxUserType == 0) {
			nameTv.setTextColor(Color.parseColor("#FF9900"));
		} else { // 家长身份
			nameTv.setTextColor(Color.parseColor("#4F977B"));
		}

		// An empty URL is passed when there is no portrait, so the face drawable is shown as both
		// the placeholder and the error image.
		headerIv.setImageUrl(
				TextUtils.isEmpty(msg.u_headportrait) ? ""
						: msg.u_headportrait, R.drawable.face, R.drawable.face);

		if (msg.isClassTeacher == 1) {
			classzone_master_icon.setVisibility(View.VISIBLE);
		} else {
			classzone_master_icon.setVisibility(View.GONE);
		}

		arrowBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete is offered only when unit is known and either msgPower is 2 or 3 or the
				// post's creatorId, as a string, equals the logged-in account id; e.g. msgPower 1
				// on someone else's post shows only the complain option.
				boolean isShowDelete = false;

				if (unit != null) {
					if (unit.msgPower == 2
							|| unit.msgPower == 3
							|| String.valueOf(msg.msg.creatorId).equals(
									UserMethod.getLoginUser().account_id)) {
						isShowDelete = true;
					}
				}

				DeleteAndComplainView del_com = new DeleteAndComplainView();
				del_com.show(ClasszoneDetailActivity.this, arrowBtn,
						isShowDelete, new DeleteAndComplainCallBack() {

							@Override
							public void onDelete() {
								// state 1 goes to a server delete (type 1), state 2 refuses with a
								// message, and any other state deletes only the local offline copy
								// (type 0).
								if (1 == msg.state) {
									showDelClasszoneMsgDialog(msg.msgId,
											DELETE_MSG_TYPE_0,
											DELETE_MSG_TYPE_1);
								} else if (2 == msg.state) {
									ShowMsg.alertCommonText(activity, "动态无法删除");
								} else {
									showDelClasszoneMsgDialog(msg.msgId,
											DELETE_MSG_TYPE_0,
											DELETE_MSG_TYPE_0);
								}

							}

							@Override
							public void onComplain() {
								Intent intent = new Intent(activity,
										ClasszoneComplainActivity.class);
								intent.putExtra("quanId", msg.qid);
								intent.putExtra("msgId", msg.msgId);
								startActivity(intent);
							}
						});

			}
		});

		// contentFullTv is only hidden in this branch; a non-empty post leaves its visibility as
		// set in the layout.
		if (TextUtils.isEmpty(msg.msg.content)) { // 如果内容为空则设置隐藏该控件
			contentTv.setText(msg.msg.content);
			contentFullTv.setVisibility(View.GONE);
			contentTv.setVisibility(View.GONE);
		} else { // 设置动态内容的值
			contentTv.setText(msg.msg.content);
			contentTv.setVisibility(View.VISIBLE);
		}

		final List<FileBean> imageFiles = msg.msg.files;
		if (imageFiles != null && imageFiles.size() > 0) {
			// Grid width in pixels, sized to whole 90dp cells plus 2dp gaps; e.g. 5 images give 3
			// columns and 3*90 + 2*2 = 274dp, while a single image uses 1 column but a two-cell
			// width of 182dp.
			int gridViewW = 0;
			if (imageFiles.size() == 1) {
				nineGridlayout.setNumColumns(1);
				gridViewW = screenTools.dip2px(90) * 2
						+ screenTools.dip2px(2);
			} else if (imageFiles.size() == 2 || imageFiles.size() == 4) {
				nineGridlayout.setNumColumns(2);
				gridViewW = screenTools.dip2px(90) * 2
						+ screenTools.dip2px(2);
			} else {
				nineGridlayout.setNumColumns(3);
				gridViewW = screenTools.dip2px(90) * 3
						+ screenTools.dip2px(2) * 2;
			}

			// RelativeLayout parameters assume the grid sits inside a RelativeLayout; replacing
			// them drops any rules the layout file set on the grid.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					gridViewW, RelativeLayout.LayoutParams.WRAP_CONTENT);

			nineGridlayout.setLayoutParams(params);

			nineGridlayout.setAdapter(new ClasszoneImageAdapter(activity,
					imageFiles, 18));
			nineGridlayout.setVisibility(View.VISIBLE);
		} else {
			nineGridlayout.setVisibility(View.GONE);
		}

		if ("video".equals(msg.msg.MsgType)) {
			final ClasszoneMsgVideo msgVideo = msg.msg.msgVideo;

			videoViewLayout.setVisibility(View.VISIBLE);

			if (msgVideo != null) {
				// Paths containing these storage fragments are treated as a local file, whose
				// first frame is extracted for the thumbnail; anything else loads the server
				// ThumbUrl.
				if (msgVideo.FileUrl.contains("storage/")
						|| msgVideo.FileUrl.contains("sdcard/")
						|| msgVideo.FileUrl.contains("mnt/")) {
					videoThumbIv.setImageBitmap(getVideoThumbnail(msgVideo.FileUrl));
				} else {
					videoThumbIv.setImageUrl(msgVideo.ThumbUrl);
				}

				// The play button and the whole video frame open the same player with the same
				// path and MD5 extras.
				videoPlayBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								VideoPlayActivity.class);
						intent.putExtra("videoPath", msgVideo.FileUrl);
						intent.putExtra("videoMD5", msgVideo.videoMD5);
						startActivity(intent);
					}
				});

				videoViewLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								VideoPlayActivity.class);
						intent.putExtra("videoPath", msgVideo.FileUrl);
						intent.putExtra("videoMD5", msgVideo.videoMD5);
						startActivity(intent);
					}
				});
			}

		} else {
			videoViewLayout.setVisibility(View.GONE);
		}

		// Only the first share entry is shown and opened; a shareurl post is expected to carry at
		// least one.
		if ("shareurl".equals(msg.msg.MsgType)) {
			shareLayout.setVisibility(View.VISIBLE);
			shareTtileTv.setText(msg.msg.shares.get(0).Title);

			if(!TextUtils.isEmpty(msg.msg.shares.get(0).PicUrl)){
				shareIv.setImageUrl(msg.msg.shares.get(0).PicUrl);
			}else {
				shareIv.setImageResource(R.drawable.ic_null_url_link);
			}

			shareLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent();
					intent.setClass(activity,
							FirstParentsNewsInfoActivity.class);

					// Field-by-field copy into the push item type the article screen reads, plus a
					// chat-message wrapper holding the same item as JSON so the article can be
					// forwarded from there.
					ClasszoneMessageXmlHandler.ItemStruct item1 = msg.msg.shares
							.get(0);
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
					mMsg.setName(msg.msg.personName);
					mMsg.setMessageId(String.valueOf(msg.msg.creatorId));
					mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
					mMsg.setTransmitContent(new Gson().toJson(item));
					mMsg.setContent(new Gson().toJson(item));
					intent.putExtra("transmitdata", mMsg);

					startActivity(intent);
				}
			});
		}

		// The like-and-comment panel is visible when either list has entries; initZanValue and
		// initCommentValue recompute the same rule after each change.
		if ((msg.zans != null && msg.zans.size() > 0)
				|| (msg.replies != null && msg.replies.size() > 0)) {
			zanCommentLayout.setVisibility(View.VISIBLE);
		} else {
			zanCommentLayout.setVisibility(View.GONE);
		}

		// Sets zanBtn's tag to 0 or 1, which the click listener below casts and reads, so it must
		// run before that listener can fire.
		initZanValue(msg);

		zanBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tag 0 means not yet liked: a local approval without a server zanId is added and
				// the icon flips before the request; handleClasszoneMsgZan or removePendingZan
				// settles it afterwards.
				if ((Integer) zanBtn.getTag() == 0) {
					if (msg.zans == null) {
						msg.zans = new ArrayList<ClasszoneMsgApproval>();
					}

					ClasszoneMsgApproval zan = new ClasszoneMsgApproval();
					zan.msgId = msg.msg.msgId;
					zan.qid = msg.msg.qid;
					zan.creatorId = SharePrefUtil
							.getShareIntData("classzone_ybtAccountId");
					zan.personName = SharePrefUtil
							.getShareStringData("classzone_personName");

					msg.zans.add(zan);

					zanBtn.setTag(1);
					zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);

					doClasszoneMsgZan(msg.msg.msgId, 0);
				} else {

					// Un-liking needs the server-assigned zanId; a value of 0 or less means the
					// like was not found or is still pending confirmation, so the request is
					// refused and the icon stays liked.
					int zanId = cancelZanId(msg.zans);

					if (zanId <= 0) {
						ShowMsg.alertCommonText(activity, "无法取消赞");
					} else {
						zanBtn.setTag(0);
						zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);

						// The approval stays in msg.zans until handleClasszoneMsgZanCancel removes
						// it by zanId; only the icon and tag change now.
						doClasszoneMsgCancelZan(zanId, 0);
					}
				}
			}
		});

		// Commenting on the post requires a known unit with replyPower above 0; replies to
		// existing comments are still reached through the comment rows.
		if (unit != null && unit.replyPower > 0) {
			commentBtn.setVisibility(View.VISIBLE);
		} else {
			commentBtn.setVisibility(View.GONE);
		}

		commentBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				replyMsg();

			}
		});

		initCommentValue();

	}

	/**
	 * Rebuilds the comment rows from msg.replies and the panel visibility; called after every
	 * local or server change to replies, and needs msg to be non-null.
	 */
	private void initCommentValue() {

		if ((msg.zans != null && msg.zans.size() > 0)
				|| (msg.replies != null && msg.replies.size() > 0)) {
			zanCommentLayout.setVisibility(View.VISIBLE);
		} else {
			zanCommentLayout.setVisibility(View.GONE);
		}

		if (msg.replies != null && msg.replies.size() > 0) {
			commentToLayout(activity, msg.replies, commentLayout);
			commentLayout.setVisibility(View.VISIBLE);
		} else {
			commentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Derives the like icon, the zanBtn tag and the likers line purely from msg.zans, so calling
	 * it after any list change restores a consistent display.
	 */
	private void initZanValue(ClasszoneMessage msg) {

		if ((msg.zans != null && msg.zans.size() > 0)
				|| (msg.replies != null && msg.replies.size() > 0)) {
			zanCommentLayout.setVisibility(View.VISIBLE);
		} else {
			zanCommentLayout.setVisibility(View.GONE);
		}

		if (isApproved(msg)) {
			zanBtn.setTag(1);
			zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
		} else {
			zanBtn.setTag(0);
			zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
		}

		if (msg.zans != null && msg.zans.size() > 0) {
			// Names are joined with a trailing space, e.g. likers A and B display as "A B ".
			StringBuffer personNames = new StringBuffer();
			for (ClasszoneMsgApproval approval : msg.zans) {
				personNames.append(approval.personName).append(" ");
			}

			zanShowTv.setText(personNames);

			zanShowTv.setVisibility(View.VISIBLE);
		} else {
			zanShowTv.setVisibility(View.GONE);
		}

	}

	/**
	 * Looks up every view by id; bindController runs it, and all other methods assume these fields
	 * are set.
	 */
	private void initView() {
		backBtn = (Button) findViewById(R.id.cz_detail_back_btn);

		headerIv = (CircleImageView) findViewById(R.id.detailclasszone_head_iv);
		nameTv = (TextView) findViewById(R.id.detailclasszone_name_tv);
		arrowBtn = (ImageButton) findViewById(R.id.detailclasszone_down_arrow);
		contentTv = (TextView) findViewById(R.id.detailclasszone_content_tv);
		contentFullTv = (TextView) findViewById(R.id.detailclasszone_content_full);

		shareLayout = (RelativeLayout) findViewById(R.id.detailclasszone_share_layout);
		shareIv = (LoadImageView) findViewById(R.id.share_image);
		shareTtileTv = (TextView) findViewById(R.id.share_title);

		nineGridlayout = (GridViewInScrollView) findViewById(R.id.detailclasszone_nineGridlayout);

		videoViewLayout = (FrameLayout) findViewById(R.id.detailclasszone_video_view_layout);
		videoThumbIv = (LoadImageView) findViewById(R.id.detailclasszone_video_thumb_iv);
		videoPlayBtn = (Button) findViewById(R.id.detailclasszone_video_play_btn);

		timeTv = (TextView) findViewById(R.id.detailclasszone_datetime);
		zanBtn = (ImageButton) findViewById(R.id.detailclasszone_zan_btn);
		commentBtn = (ImageButton) findViewById(R.id.detailclasszone_comment_btn);

		zanCommentLayout = (LinearLayout) findViewById(R.id.detailclasszone_zan_comment_layout);
		zanShowTv = (TextView) findViewById(R.id.detailclasszone_zan_tv);
		commentLayout = (LinearLayout) findViewById(R.id.detailclasszone_comments_layout);

		classzone_master_icon = (ImageView) findViewById(R.id.detailclasszone_master_icon);

		bottomLayout = (LinearLayout) findViewById(R.id.detail_classzone_bottom_layout);
		bottomEd = (EmoticonsEditText) findViewById(R.id.detail_classzone_bottom_ed);
		keyboardBtn = (Button) findViewById(R.id.detail_classzone_bottom_keyboard);
		emoteBtn = (Button) findViewById(R.id.detail_classzone_bottom_emote);
		sendBtn = (Button) findViewById(R.id.detail_classzone_bottom_send);
		emoteView = (EmoteInputView) findViewById(R.id.detail_classzone_bottom_emoteview);

		emoteView.setEditText(bottomEd);

	}

	/**
	 * 评论
	 * 
	 * @param context
	 * @param list
	 * @param layout
	 */
	private void commentToLayout(Context context,
			List<ClasszoneMsgCommentary> list, LinearLayout layout) {

		// Clears previous rows first, so repeated calls after each change do not duplicate
		// comments.
		layout.removeAllViews();

		for (int i = 0; i < list.size(); i++) {
			final ClasszoneMsgCommentary commentary = list.get(i);
			View view = LayoutInflater.from(context).inflate(
					R.layout.layout_classzone_comment_item, null);

			EmoticonsTextView textView = (EmoticonsTextView) view
					.findViewById(R.id.widget_emoticonsTextView);

			SpannableStringBuilder ssb = new SpannableStringBuilder();

			// Builds "name: content", or "name" + the reply label + "target: content" when
			// toPersonName is set, with both names styled as classzone_comment_name.
			SpannableString ss1 = new SpannableString(commentary.personName);
			TextAppearanceSpan span1 = new TextAppearanceSpan(context,
					R.style.classzone_comment_name);
			ss1.setSpan(span1, 0, ss1.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(ss1);

			if (!TextUtils.isEmpty(commentary.toPersonName)) {
				ssb.append("回复");

				SpannableString ss2 = new SpannableString(
						commentary.toPersonName);
				TextAppearanceSpan span2 = new TextAppearanceSpan(context,
						R.style.classzone_comment_name);
				ss2.setSpan(span2, 0, ss2.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				ssb.append(ss2);

			}

			ssb.append(": " + commentary.content);

			textView.setText(ssb);

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping one's own comment opens the copy/delete dialog; tapping anyone
					// else's starts a reply using that comment's replyId as the parent.
					if (commentary.creatorId == SharePrefUtil
							.getShareIntData("classzone_ybtAccountId")) {
						showDelClasszoneCommentDialog(commentary, 0);
					} else {
						replyComment(commentary.replyId, commentary.personName);
					}
				}
			});

			layout.addView(view);
		}

	}

	/**
	 * 判断msg是否已经被点赞
	 * 
	 * @param msg
	 * @return true yes，false no
	 */
	private boolean isApproved(ClasszoneMessage msg) {
		// Compares each approval's creatorId against the account id stored in shared preferences;
		// true on the first match.
		boolean approved = false;
		if (msg.zans != null) {
			for (ClasszoneMsgApproval approval : msg.zans) {
				if (approval.creatorId == SharePrefUtil
						.getShareIntData("classzone_ybtAccountId")) {
					approved = true;
					break;
				}
			}
		}

		return approved;
	}

	private int cancelZanId(List<ClasszoneMsgApproval> list) {
		// Returns -1 when the current user has no approval in the list, and otherwise that
		// approval's zanId, which may still be unset for a like the server has not yet confirmed.
		int zanId = -1;
		for (ClasszoneMsgApproval zan : list) {
			if (zan.creatorId == SharePrefUtil
					.getShareIntData("classzone_ybtAccountId")) {
				zanId = zan.zanId;
				break;
			}
		}
		return zanId;
	}

	/**
	 * Rolls back the optimistic like added by the zan button: removes the current user's first
	 * approval that has no zanId yet, then redraws. The loop breaks right after the removal, which
	 * keeps the for-each from touching the modified list.
	 */
	private void removePendingZan() {
		if (msg != null && msg.zans != null) {
			for (ClasszoneMsgApproval zan : msg.zans) {
				if (zan.zanId == 0 && zan.creatorId == SharePrefUtil
						.getShareIntData("classzone_ybtAccountId")) {
					msg.zans.remove(zan);
					break;
				}
			}
			initZanValue(msg);
		}
	}

	/**
	 * Rolls back the optimistic comment added in onSendFunation: removes the current user's first
	 * comment with replyId 0, then redraws, breaking out right after the removal as the like
	 * rollback does.
	 */
	private void removePendingComment() {
		if (msg != null && msg.replies != null) {
			for (ClasszoneMsgCommentary cmc : msg.replies) {
				if (cmc.replyId == 0 && cmc.creatorId == SharePrefUtil
						.getShareIntData("classzone_ybtAccountId")) {
					msg.replies.remove(cmc);
					break;
				}
			}
			initCommentValue();
		}
	}

	/**
	 * Returns the frame at 1 ms (1000 microseconds) of a local video, or null when the path is
	 * rejected; the retriever is released in every case.
	 */
	public Bitmap getVideoThumbnail(String filePath) {
		Bitmap bitmap = null;

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);

			bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * 点赞
	 * 
	 * @param msgId
	 */
	private void doClasszoneMsgZan(int msgId, int position) {
		// Each do* method wraps its arguments in a request tagged with its call id and posts it;
		// results arrive later through onSuccessResult or onFailResult, not as a return value.
		YBT_ClasszoneMsgApproveNewRequest request = new YBT_ClasszoneMsgApproveNewRequest(
				REQUEST_MSG_ZAN, msgId, position);
		SendRequets(request, "post", false);
	}

	/**
	 * 取消点赞
	 * 
	 * @param zanId
	 */
	private void doClasszoneMsgCancelZan(int zanId, int position) {
		YBT_ClasszoneMsgApproveCancelNewRequest request = new YBT_ClasszoneMsgApproveCancelNewRequest(
				REQUEST_MSG_CANCEL_ZAN, zanId, position);
		SendRequets(request, "post", false);
	}

	/**
	 * 添加评论
	 * 
	 * @param msgId
	 * @param parentId
	 * @param content
	 */
	private void doClasszoneMsgAddComment(int msgId, int parentId,
			String content, int position) {
		YBT_ClasszoneMsgCommentAddNewRequest request = new YBT_ClasszoneMsgCommentAddNewRequest(
				REQUEST_MSG_ADD_COMMENT, msgId, parentId, content, position);
		SendRequets(request, "post", false);
	}

	/**
	 * 删除评论
	 * 
	 * @param replyId
	 */
	private void doClasszoneMsgDeleteComment(int replyId, int position) {
		YBT_ClasszoneMsgCommentaryDelNewRequest request = new YBT_ClasszoneMsgCommentaryDelNewRequest(
				REQUEST_MSG_DELETE_COMMENT, replyId, position);
		SendRequets(request, "post", false);
	}

	/**
	 * 根据Id获取某条评论
	 * 
	 * @param replyId
	 */
	private void doGetClasszoneMsgCommentByReplyId(int replyId, int position) {
		YBT_ClasszoneMsgCommentaryGetNewRequest request = new YBT_ClasszoneMsgCommentaryGetNewRequest(
				REQUEST_MSG_GET_COMMENT, replyId, position);
		SendRequets(request, "post", false);
	}

	/**
	 * 删除某条动态
	 * 
	 * @param msgId
	 */
	private void doDeleteClasszoneMsg(int msgId, int position) {
		YBT_ClasszoneMsgDelNewRequest request = new YBT_ClasszoneMsgDelNewRequest(
				REQUEST_MSG_DELETE, msgId, position);
		SendRequets(request, "post", false);
	}

	/*
	 * 删除离线消息
	 */
	private void doOfflineMessageDel() {
		// Removes only the locally stored offline copy keyed by tempid; no request is sent and the
		// screen stays open.
		ClasszoneDbUtil.delOfflineClasszoneMessage(msg.tempid);
	}

	/**
	 * 班级动态详情
	 * 
	 * @param msgId
	 */
	private void doClasszoneMsgDetail(String msgId) {
		// onStartResult shows the loading dialog only for this call id, and onStopResult dismisses
		// it.
		YBT_ClasszoneMsgDetailRequest request = new YBT_ClasszoneMsgDetailRequest(
				REQUEST_MSG_DETAIL, msgId);
		SendRequets(request, "post", false);
	}

	private void handleClasszoneDeleteMsg(HttpResultBase result) {
		// Success requires both _rc "success" and resultCode 1; the caller gets the position and
		// isDetail true in the result, and the screen closes.
		YBT_ClasszoneMsgDelNewResponse re = (YBT_ClasszoneMsgDelNewResponse) result;
		if ("success".equals(re.datas._rc)
				&& 1 == re.datas.resultCode) {
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("isDetail", true);
			setResult(RESULT_OK, intent);
			finish();

		} else {
			alertCommonText(re.datas.resultMsg);
		}
	}

	/**
	 * 处理点赞
	 * 
	 * @param result
	 */
	private void handleClasszoneMsgZan(HttpResultBase result) {
		YBT_ClasszoneMsgApproveNewResponse re = (YBT_ClasszoneMsgApproveNewResponse) result;
		// Same success rule as the other handlers; on failure the pending local like is removed
		// before the server message is shown.
		if ("success".equals(re.datas._rc)
				&& 1 == re.datas.resultCode) {

			// 修改当前的赞
			if (re.datas.position > -1) {

				// Rebuilds the current user's approval with the zanId from the server; remove
				// relies on ClasszoneMsgApproval's equals to drop a matching older entry before
				// the new one is appended.
				ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
				approval.zanId = re.datas.zanId;
				approval.msgId = msg.msg.msgId;
				approval.qid = msg.msg.qid;
				approval.creatorId = SharePrefUtil
						.getShareIntData("classzone_ybtAccountId");
				approval.personName = SharePrefUtil
						.getShareStringData("classzone_personName");

				if (msg.zans == null) {
					msg.zans = new ArrayList<ClasszoneMsgApproval>();
				}

				msg.zans.remove(approval);

				msg.zans.add(approval);

			}

			initZanValue(msg);
		} else {
			removePendingZan();
			alertCommonText(re.datas.resultMsg);
		}

	}

	/**
	 * 取消赞
	 * 
	 * @param result
	 */
	private void handleClasszoneMsgZanCancel(HttpResultBase result) {
		YBT_ClasszoneMsgApproveCancelNewResponse re = (YBT_ClasszoneMsgApproveCancelNewResponse) result;
		if ("success".equals(re.datas._rc)
				&& 1 == re.datas.resultCode) {

			// Removes the approval whose zanId the server echoes back; if the server reports
			// failure, nothing is removed, so initZanValue redraws the liked icon and tag 1 from
			// the unchanged list.
			for (ClasszoneMsgApproval approval : msg.zans) {
				if (approval.zanId == re.datas.zanId) {
					msg.zans.remove(approval);
					break;
				}
			}

			initZanValue(msg);
		} else {
			initZanValue(msg);
			alertCommonText(re.datas.resultMsg);
		}

	}

	/**
	 * 添加评论
	 * 
	 * @param result
	 */
	private void handleClasszoneMsgAddComment(HttpResultBase result) {
		YBT_ClasszoneMsgCommentAddNewResponse re = (YBT_ClasszoneMsgCommentAddNewResponse) result;
		if ("success".equals(re.datas._rc)
				&& 1 == re.datas.resultCode) {

			// The add response carries only the new replyId, so the full comment is fetched by id
			// and merged in handleClasszoneMsgGetComment, carrying the position through.
			doGetClasszoneMsgCommentByReplyId(re.datas.replyId, re.datas.position);
		} else {
			removePendingComment();
			alertCommonText(re.datas.resultMsg);
		}
	}

	/**
	 * 获取评论
	 * 
	 * @param result
	 */
	private void handleClasszoneMsgGetComment(HttpResultBase result) {
		// Nothing changes unless the response succeeds and position is non-negative; a failed
		// fetch leaves the pending local comment in place.
		YBT_ClasszoneMsgCommentaryGetNewResponse re = (YBT_ClasszoneMsgCommentaryGetNewResponse) result;
		if ("success".equals(re.datas._rc)
				&& 1 == re.datas.resultCode && re.datas.position > -1) {

			// 更新评论
			if (msg.replies == null) {
				msg.replies = new ArrayList<ClasszoneMsgCommentary>();
			}

			// remove relies on ClasszoneMsgCommentary's equals to drop a matching entry; the
			// server copy is then appended at the end of the list.
			msg.replies.remove(re.datas.reply);
			msg.replies.add(re.datas.reply);

			initCommentValue();

		}
	}

	/**
	 * 处理删除评论
	 * 
	 * @param result
	 */
	private void handleClasszoneMsgDeleteComment(HttpResultBase result) {
		// Local removal happens only after the server confirms; the delete dialog itself changes
		// nothing in msg.replies.
		YBT_ClasszoneMsgCommentaryDelNewResponse re = (YBT_ClasszoneMsgCommentaryDelNewResponse) result;
		if ("success".equals(re.datas._rc)
				&& 1 == re.datas.resultCode && re.datas.position > -1) {
			if (msg != null) {

				// Matches on replyId, removes the first hit and breaks out at once, so the
				// for-each never continues over the modified list.
				for (ClasszoneMsgCommentary commentary : msg.replies) {
					if (commentary.replyId == re.datas.replyId) {
						msg.replies.remove(commentary);
						break;
					}
				}

				initCommentValue();
			}

		}
	}

	private void handleClasszoneAddFavor(HttpResultBase result) {
		// Favourite results carry their status in messageresult rather than datas, and the server
		// message is shown in both cases.
		YBT_SendFavorResult re = (YBT_SendFavorResult) result;
		if ("success".equals(re.messageresult._rc)
				&& 1 == re.messageresult.resultCode) {
			alertSucccessText(re.messageresult.resultMsg);
		} else {
			alertFailText(re.messageresult.resultMsg);
		}
	}

	/**
	 * 处理详情
	 * 
	 * @param result
	 */
	private void handleClasszoneMsgDetail(HttpResultBase result) {
		YBT_ClasszoneMsgDetailResponse re = (YBT_ClasszoneMsgDetailResponse) result;
		if ("success".equals(re.datas._rc)
				&& 1 == re.datas.resultCode) {
			// Replaces msg with the fetched post and passes it through
			// XmlUtil.parseClasszoneMessage before rendering; unit still comes from the intent and
			// may be null.
			msg = re.datas.msgInfo;
			XmlUtil.parseClasszoneMessage(msg);
			initValue(msg, unit);
		} else {
			alertToastText("详情加载失败!");
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Call ids not listed here are ignored.
		switch (result.getCallid()) {
		case REQUEST_MSG_DELETE:// 删除动态
			handleClasszoneDeleteMsg(result);
			break;
		case REQUEST_MSG_ZAN:// 点赞
			handleClasszoneMsgZan(result);
			break;
		case REQUEST_MSG_CANCEL_ZAN:// 取消点赞
			handleClasszoneMsgZanCancel(result);
			break;
		case REQUEST_MSG_ADD_COMMENT:// 添加评论
			handleClasszoneMsgAddComment(result);
			break;
		case REQUEST_MSG_DELETE_COMMENT:// 删除评论
			handleClasszoneMsgDeleteComment(result);
			break;
		case REQUEST_MSG_GET_COMMENT:// 根据Id获取某条评论
			handleClasszoneMsgGetComment(result);
			break;
		case REQUEST_ADD_FAVOR:
			handleClasszoneAddFavor(result);
			break;
		case REQUEST_MSG_DETAIL:// 展示详情
			handleClasszoneMsgDetail(result);
			break;
		}

	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Only delete, cancel-like and add-comment failures show a message. Like, cancel-like and
		// add-comment failures also restore the local state. Every failure dismisses the loading
		// dialog.
		switch (result.getCallid()) {
		case REQUEST_MSG_DELETE:// 删除动态
			alertCommonText("班级动态删除失败");
			break;
		case REQUEST_MSG_ZAN:// 点赞
			removePendingZan();
			break;
		case REQUEST_MSG_CANCEL_ZAN:// 取消点赞
			// msg can still be null here when the detail load has not completed.
			if (msg != null) {
				initZanValue(msg);
			}
			alertCommonText("取消赞失败");
			break;
		case REQUEST_MSG_ADD_COMMENT:// 添加评论
			removePendingComment();
			alertCommonText("评论失败");
			break;
		}

		DismissLoadDialog();
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		// Only the detail fetch shows a loading dialog; like and comment requests run without one.
		if (callid == REQUEST_MSG_DETAIL) {
			showLoadDialog("");
		}

	}

	@Override
	public void onStopResult(int callid, Object tag) {
		// Dismisses for every call id, including those that never showed the dialog.
		DismissLoadDialog();

	}

	/**
	 * 删除评论，复制
	 * 
	 * @param commentary
	 * @param position
	 */
	private void showDelClasszoneCommentDialog(
			final ClasszoneMsgCommentary commentary, final int position) {
		// The click listener is attached after show(); the dialog offers copy and delete for one
		// of the user's own comments.
		final ClasszoneCommentDialog dialog = new ClasszoneCommentDialog(
				activity, R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_classzone_comment_copy:
					// Above Honeycomb the android.content clipboard service is used, otherwise the
					// android.text one; both copy the raw comment text.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

						cmb.setText(commentary.content);
					} else {
						android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(commentary.content);

					}
					ShowMsg.alertCommonText(activity, "已复制到黏贴板");
					dialog.dismiss();
					break;

				case R.id.widget_classzone_comment_delete:
					// Only sends the request; the comment leaves the list in
					// handleClasszoneMsgDeleteComment once the server confirms.
					doClasszoneMsgDeleteComment(commentary.replyId, position);
					dialog.dismiss();
					break;
				}

			}
		});
	}

	/**
	 * 删除动态
	 */
	private void showDelClasszoneMsgDialog(final int msgId,
			final int position, final int type) {
		// Confirmation dialog for deleting the post; type selects a local offline delete (type 0)
		// or a server delete.
		final NewNormalDialog dialog = new NewNormalDialog(activity,
				R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定删除?");
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;

				case R.id.widget_normal_dialog_new_confirm_layout:
					if (type == DELETE_MSG_TYPE_0) {
						doOfflineMessageDel();
					} else {
						// The server delete reads the id from the msg field and sends position 0,
						// so the result is handled in handleClasszoneDeleteMsg.
						doDeleteClasszoneMsg(msg.msg.msgId, 0);
					}

					dialog.dismiss();
					break;
				}

			}
		});
	}

	private void showKeyBoard() {
		// Focus must be on bottomEd before the request, so the keyboard attaches to the comment
		// input.
		bottomEd.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(bottomEd, 0);
	}

	/**
	 * Returns false when nothing has focus, since getCurrentFocus() then returns null and the
	 * NullPointerException is swallowed; true when the hide request was made.
	 */
	private boolean hideKeyBoard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		} catch (NullPointerException e) {
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// The result carries the possibly updated msg and the caller's position so the previous
		// list can refresh that row; it is set before super closes the screen.
		hideKeyBoard();
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.putExtra("classzoneBean", msg);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	private void lookBigPic(int position) {
		// The cast requires msg.msg.files to be an ArrayList at runtime, or a ClassCastException
		// is thrown.
		Intent intent = new Intent(activity, ImagePreviewActivity.class);
		intent.putExtra(ImagePreviewActivity.IMAGE_LIST,
				(ArrayList<FileBean>) msg.msg.files);
		intent.putExtra(ImagePreviewActivity.POSITION, position);
		intent.putExtra(ImagePreviewActivity.CREATE_ID,
				String.valueOf(msg.msg.creatorId));
		startActivity(intent);

	}

	/**
	 * String.split drops trailing empty strings, so "101,102,103,104," yields four ids and
	 * teachers get four labels while others get three.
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
	 * p indexes msg.msg.files; the share dialog appears only for posts with state 1, and every
	 * choice closes it.
	 */
	public void onLongImageListener(final ClasszoneMessage msg, final int p) {
		if (1 == msg.state) {
			String[] arrayData = { "收藏", "转发到聊天", "转发到公告" };
			final ClasszoneShareDialog dialog = new ClasszoneShareDialog(
					activity, R.style.popup_dialog_style);
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			win.setWindowManager(mWindowManager, null, null);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setData(arrayData, "提示");

			dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ListView listView = (ListView) parent;

					String text = (String) listView
							.getItemAtPosition(position);
					if ("转发到聊天".equals(text)) {
						ChatMessageBean mMsg = new ChatMessageBean();
						mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
						if (msg.msg.files.get(p).FileUrl != null
								&& msg.msg.files.get(p).FileUrl
										.contains("/ajax")) {
							String[] url = msg.msg.files.get(p).FileUrl
									.split("/ajax");
							mMsg.setContent("/ajax" + url[1]);

							mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
							Intent intento = new Intent();
							intento.setClass(activity,
									TransmitOrginalChatListActivity.class);
							intento.putExtra("dataj", mMsg);
							startActivity(intento);

						}
					} else if ("转发到公告".equals(text)) {
						ChatMessageBean mMsg = new ChatMessageBean();
						mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
						if (msg.msg.files.get(p).FileUrl != null
								&& msg.msg.files.get(p).FileUrl
										.contains("/ajax")) {
							String[] url = msg.msg.files.get(p).FileUrl
									.split("/ajax");
							mMsg.setContent("/ajax" + url[1]);

							mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);

							Intent intento = new Intent();
							intento.setClass(activity, SendNoticeActivity.class);
							intento.putExtra("dataj", mMsg);
							startActivity(intento);
						}
					} else if ("收藏".equals(text)) {
						// The favourite id is the text after the last "=", e.g. "...?id=5" gives
						// "5"; with no "=" lastIndexOf returns -1 and the whole URL is used.
						String image = msg.msg.files.get(p).FileUrl;

						if (!TextUtils.isEmpty(image) && image.contains("/ajax")) {
							int index = image.lastIndexOf("=");

							String url = image
									.substring(index + 1, image.length());

							// The result is handled by handleClasszoneAddFavor under
							// REQUEST_ADD_FAVOR.
							YBT_SendFavorRequest request = new YBT_SendFavorRequest(
									REQUEST_ADD_FAVOR,
									"3", url, "",
									msg.msg.creatorId + "", null, "1", "", null);

							SendRequets(request, "post", false);
						}
					}

					dialog.dismiss();

				}
			});
		}
	}

}
