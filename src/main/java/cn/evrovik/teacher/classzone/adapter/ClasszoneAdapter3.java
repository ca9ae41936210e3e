/*
 * Binds a class-space feed to a RecyclerView: adapter position 0 is a header with the cover,
 * unread count, visit stats and offline-upload status, positions 1..n show the messages of the
 * shared list, and when the list is not empty one extra row at the end is either a loading footer
 * or an end marker. A message of type "ranking" that carries a rank object gets a congratulation
 * card, and every other message gets a post card with text, image grid, video, shared link, likes
 * and comments. Deletions, likes, comments, resends and paging are handed to the
 * ClasszoneFunctionListener, mostly with the list index (adapter position minus one). The header's
 * upload bar is driven by a Handler loop held in mHandler, which handleCover replaces on each
 * header bind and onViewAttachedToWindow restarts.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.VideoPlayActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.activity.ClassszoneOfflineMessageActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneComplainActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMeRelatedActivity;
import cn.evrovik.teacher.ui.classzone.activity.CzEncourageActivity;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.classzone.entity.CzWeekRank;
import cn.evrovik.teacher.ui.classzone.entity.Encourage;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.dialog.ClasszoneCommentDialog;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.view.widget.GridViewInScrollView;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Adapter positions are offset by one from list indices because of the header row, so every lookup
 * into list and almost every listener callback uses position - 1.
 */
public class ClasszoneAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Never null after construction: a null argument is replaced by the application context, so
     * code that needs an Activity relies on the caller passing one.
     */
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind or notify.
     */
    private List<ClasszoneMessage> list;
    /**
     * Chooses the type of the last row: true gives the spinner footer, whose bind asks the
     * listener for the next page, and false gives the end-of-list footer.
     */
    private boolean isLoadMore = false;
    /**
     * Space details keyed by space id; it is looked up with qid at the start of every bind.
     */
    private Map<Integer, YBT_UnitListResponse.UnitList_Unit> map;

    private ClasszoneFunctionListener listener;
    /**
     * Re-read from map on every bind, and the click handlers read this field when they fire, so
     * they see the value from the most recent bind rather than the one from when they were
     * attached.
     */
    private YBT_UnitListResponse.UnitList_Unit unit;
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_ITEM = 1;  //说明是不带有header和footer的
    private static final int TYPE_FOOTER = 2;  //说明是带有footer的
    /**
     * Used only for "ranking" messages that carry a non-null rank, so the week-rank binder can
     * read msg.msg.rank without a null check.
     */
    private static final int TYPE_WEEKRANK = 3;

    /**
     * Last row when isLoadMore is false; binding it triggers nothing.
     */
    private static final int TYPE_FOOTER_END = 4;
    /**
     * A post body longer than this many lines is clamped to it, and the "全文" toggle appears to
     * expand it.
     */
    private static final int CONTENT_MAX_LINES = 6;

    /**
     * Space id read once in the constructor; the header bind, the me-related and complain intents
     * all use it.
     */
    int qid = 0;
    /**
     * Converts dp to px for the image grid widths.
     */
    ScreenTools screenTools;

    public ClasszoneAdapter3(Context context, List<ClasszoneMessage> list, Map<Integer, YBT_UnitListResponse.UnitList_Unit> map, ClasszoneFunctionListener listener) {
        // The fallback keeps the adapter usable without a caller context, but the Activity casts
        // in the click handlers still need an Activity here.
        this.context = context == null ? YBTApplication.getInstance().getApplicationContext() : context;
        this.list = list;
        this.map = map;

        this.listener = listener;
        screenTools = ScreenTools.instance(context);
        // Read only once, so a later change of the stored space id is not seen by this adapter
        // instance.
        qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
    }

    /**
     * Only changes the type reported for the last row; a footer already on screen keeps its holder
     * until the RecyclerView rebinds that row.
     */
    public void LoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    @Override
    public int getItemCount() {
        // One header plus the messages plus one footer, but with an empty list only the header is
        // counted. Example: 3 messages give 5 rows (header 0, messages 1–3, footer 4); 0 messages
        // give 1 row.
        return list.size() > 0 ? list.size() + 2 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Position list.size() + 1 exists only when the list is non-empty, so an empty list never
        // produces a footer and never triggers doLoadMore.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == list.size() + 1) {
            return isLoadMore ? TYPE_FOOTER : TYPE_FOOTER_END;
        } else {
            ClasszoneMessage bean = list.get(position - 1);
            //如果是排行榜消息
            if ("ranking".equals(bean.msg.MsgType)) {
                // A "ranking" message without rank data falls through and is drawn as an ordinary
                // post card.
                if (bean.msg.rank != null) {
                    return TYPE_WEEKRANK;
                }
            }
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All layouts are inflated with a null parent, so attributes on their root that need a
        // parent are not applied; the footer holders set their own width for that reason.
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.classzone_msg_adapter_viewsub_top, null));

        } else if (viewType == TYPE_ITEM) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classzone_adapter, null));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classzone_adapter_progressbar, null));
        } else if (viewType == TYPE_WEEKRANK) {
            return new WeekRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classzone_broadcast_adapter, null));
        } else if (viewType == TYPE_FOOTER_END) {
            return new FooterEndHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_footer_end, null));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // unit is refreshed here for every row type, so both header and post-card handlers work
        // with the current space.
        unit = map.get(qid);
        if (holder instanceof HeaderHolder) {
            final HeaderHolder h = (HeaderHolder) holder;
            // Without space data the header is left as it was and the listener is asked to reload
            // the unit list, which is expected to repopulate map before the next bind.
            if (unit != null) {
                // A cover id of zero or below means no custom cover; otherwise the id is appended
                // to the cover download URL prefix.
                if (unit.coverPicId <= 0) {
                    h.logoIv.setImageResource(R.drawable.classzone_cover_default);
                } else {
                    h.logoIv.setImageUrl(Constansss.METHOD_CLASSZONE_FILE_GET_L + unit.coverPicId);

                }
                // Hidden first; handleCover shows it again only when there are failed offline
                // uploads.
                h.uploadLayout.setVisibility(View.GONE);

                handleCover(h);

                //未读消息数
                int num = ClasszoneDbUtil.getClasszoneUnreadMessageCount(
                        String.valueOf(qid));
                Log.e("------", "onBindViewHolder: " + num);
                if (num > 0) {
                    h.classzone_head_message_num.setVisibility(View.VISIBLE);
                    h.classzone_head_message_num.setText(String.valueOf(num));
                } else {
                    h.classzone_head_message_num.setVisibility(View.GONE);
                }

                // The stats block is cached as JSON under "Quan_StatInfo" plus the space id; when
                // nothing is cached the avatar, name and counters keep whatever the holder already
                // showed.
                String quanStatInfoContent = SharePreTableUtil.selectSharePr(context, "Quan_StatInfo" + unit.qid);
                if (quanStatInfoContent != null) {
                    YBT_ClasszoneMsgListGetResponse.QuanStatInfo quanStatInfo = new Gson().fromJson(quanStatInfoContent, YBT_ClasszoneMsgListGetResponse.QuanStatInfo.class);
                    h.image_url.setImageUrl(quanStatInfo.avatar, R.drawable.moren_face, R.drawable.moren_face);
                    // An empty name leaves the previous text in place instead of blanking it.
                    if (!TextUtils.isEmpty(quanStatInfo.userName)) {
                        h.head_name.setText(quanStatInfo.userName);
                    }
                    h.tv_today_viewd_value.setText(quanStatInfo.todayPv);
                    h.tv_all_viewd_value.setText(quanStatInfo.totalPv);
                }
                h.meRelatedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ClasszoneMeRelatedActivity.class);
                        intent.putExtra("quanId", qid);
                        context.startActivity(intent);
                        // The badge is hidden at once so the count does not stay visible while the
                        // related-messages screen is open; the next header bind recounts from the
                        // database.
                        h.classzone_head_message_num.setVisibility(View.GONE);
                    }
                });
            } else {
                listener.refreshClassUnitList();
            }
        } else if (holder instanceof FooterHolder) {
            // Binding the spinner footer is the paging trigger: each time it is bound, the
            // listener is asked for the next page, so the caller must avoid overlapping loads.
            listener.doLoadMore();
        } else if (holder instanceof ItemHolder) {
            final ItemHolder h = (ItemHolder) holder;

            final ClasszoneMessage msg = list.get(position - 1);

            // State 1 and 2 are drawn with the normal timestamp; any other state turns the time
            // label into a "重新上传" button that resends the offline copy.
            if (msg.state != 1 && msg.state != 2) {
                h.timeTv.setBackgroundColor(context.getResources().getColor(R.color.classzone_upload_text_color));
                h.timeTv.setTextColor(context.getResources().getColor(R.color.white));
                h.timeTv.setText("重新上传");
                h.timeTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The resend is refused with an alert when no network is detected;
                        // otherwise the listener gets the list index of the message.
                        if (!NetworkProber.isNetworkAvailable(context)) {
                            ShowMsg.alertCommonText(((Activity) context), "无法连接到网络，请检查网络连接后重试");
                        } else {
                            //离线消息数据重新发送
                            listener.classzoneOfflineResned(position - 1);
                        }
                    }
                });
            } else {
                // These lines reset colours and clear the click handler, because a recycled holder
                // may still carry the re-upload styling from another message.
                h.timeTv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                h.timeTv.setTextColor(context.getResources().getColor(R.color.txt_notice));
                // A null creation date leaves the previous row's time text in place.
                if (msg.msg.createdate != null) {
                    h.timeTv.setText(TimeUtil.messageMainShowDate(msg.msg.createdate, TimeUtil
                            .StringToTimestamp(msg.msg.createdate)));
                }
                h.timeTv.setOnClickListener(null);
            }

            // Author name is coloured by jxlxUserType, with 0 in orange and any other value in
            // green.
            h.nameTv.setText(msg.msg.personName);

            if (msg.msg.jxlxUserType == 0) {
                h.nameTv.setTextColor(Color.parseColor("#ff9900"));//家长

            } else {
                h.nameTv.setTextColor(Color.parseColor("#4f977b"));//老师

            }
            h.headerIv.setImageUrl(msg.u_headportrait, R.drawable.face, R.drawable.face);

            // Only isClassTeacher == 1 shows the head-teacher badge.
            if (msg.isClassTeacher == 1) {
                h.item_classzone_master_icon.setVisibility(View.VISIBLE);
            } else {
                h.item_classzone_master_icon.setVisibility(View.GONE);
            }


            //点击
            h.rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.hideComment();
                    // Unlike most callbacks this one receives the raw adapter position, not the
                    // list index.
                    listener.onRootviewClickListener(msg, unit, position);
                }
            });
            // 删除&投诉
            h.arrowBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isShowDelete;
                    //空间为空判断
                    if (unit != null) {
                        //msgPower 为 2、3 或发布者本人 可删除
                        if (unit.msgPower == 2 || unit.msgPower == 3 || String.valueOf(msg.msg.creatorId).equals(UserMethod.getLoginUser().account_id)) {
                            isShowDelete = true;
                        } else {
                            isShowDelete = false;
                        }
                    } else {
                        isShowDelete = false;
                    }
                    // The popup gets mode 0 when delete is allowed and 1 otherwise.
                    new DeleteAndComplainView().show(context, h.arrowBtn, isShowDelete ? 0 : 1, new DeleteAndComplainCallBack() {
                        @Override
                        public void onComplain() {
                            Intent intent = new Intent(context, ClasszoneComplainActivity.class);
                            intent.putExtra("quanId", qid);
                            intent.putExtra("msgId", msg.msgId);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onDelete() {
                            // State 1 is deleted on the server by msgId, state 2 is refused with a
                            // "still sending" alert, and any other state deletes the local offline
                            // copy by tempid.
                            if (1 == msg.state) {
                                listener.deleteClasszoneMsg(msg.msg.msgId, position - 1);
                            } else if (2 == msg.state) {
                                ShowMsg.alertCommonText(((Activity) context), "动态正在发送，不能删除");
                            } else {
                                listener.deleteOfflineClasszoneMsg(msg.msg.tempid, position - 1);
                            }
                        }
                    });
                }
            });

            // Empty or null content hides both the body and the toggle; the text is still set so a
            // recycled view does not keep old content.
            if (TextUtils.isEmpty(msg.msg.content)) {
                h.contentTv.setText(msg.msg.content);
                //隐藏全文
                h.contentFullTv.setText("全文");
                h.contentFullTv.setVisibility(View.GONE);
                h.contentTv.setVisibility(View.GONE);
            } else {
                // The line limit is lifted before setting the text so that getLineCount, read
                // after layout, counts every line and not a limit left by a recycled row.
                h.contentTv.setMaxLines(Integer.MAX_VALUE);
                h.contentTv.setText(msg.msg.content);
                h.contentTv.setVisibility(View.VISIBLE);
                //UI绘制完毕后,获得行数，判断是否需要显示全文
                h.contentTv.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: a 9-line body is clamped to 6 and shows "全文"; a 4-line
                                // body hides the toggle.
                                if (h.contentTv.getLineCount() > CONTENT_MAX_LINES) {
                                    h.contentTv.setMaxLines(CONTENT_MAX_LINES);
                                    h.contentFullTv.setText("全文");
                                    h.contentFullTv.setVisibility(View.VISIBLE);
                                } else {
                                    h.contentFullTv.setText("全文");
                                    h.contentFullTv.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            }
            //全文
            h.contentFullTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle keeps its state in its own label: "全文" expands to the current
                    // line count and switches to "收起", and anything else clamps back to six lines.
                    if ("全文".equals(h.contentFullTv.getText().toString().trim())) {
                        h.contentTv.setMaxLines(h.contentTv.getLineCount());
                        h.contentFullTv.setText("收起");

                    } else {
                        h.contentTv.setMaxLines(CONTENT_MAX_LINES);
                        h.contentFullTv.setText("全文");
                    }
                }
            });


            List<FileBean> imageFiles = msg.msg.files;
            // Column count and grid width follow the image count: 1 gives one column, 2 or 4 gives
            // a 2×2 layout, and any other count gives three columns. At a density of 2, 90dp is
            // 180px and 2dp is 4px, so the two-column width is 364px and the three-column width is
            // 548px.
            if (imageFiles != null && imageFiles.size() > 0) {
                int gridViewW;
                if (imageFiles.size() == 1) {
                    h.nineGridlayout.setNumColumns(1);
                    // A single image gets the same width as two cells plus their gap, not one
                    // cell.
                    gridViewW = screenTools.dip2px(90) * 2 + screenTools.dip2px(2);
                } else if (imageFiles.size() == 2 || imageFiles.size() == 4) {
                    h.nineGridlayout.setNumColumns(2);
                    gridViewW = screenTools.dip2px(90) * 2 + screenTools.dip2px(2);
                } else {
                    h.nineGridlayout.setNumColumns(3);
                    gridViewW = screenTools.dip2px(90) * 3 + screenTools.dip2px(2) * 2;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridViewW, RelativeLayout.LayoutParams.WRAP_CONTENT);
                h.nineGridlayout.setLayoutParams(params);
                // A new image adapter is created on each bind, so recycled rows never show the
                // previous message's images.
                h.nineGridlayout.setAdapter(new ClasszoneImageAdapter(context, imageFiles, 9));
                h.nineGridlayout.setVisibility(View.VISIBLE);
            } else {
                h.nineGridlayout.setVisibility(View.GONE);
            }

            // The inner position parameter shadows the adapter position and is the index of the
            // tapped image within the grid.
            h.nineGridlayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onClickImageListener(msg, position);
                }
            });
            h.nineGridlayout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {
                    listener.onLongImageListener(msg, position);
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }
            });

            if ("video".equals(msg.msg.MsgType)) {
                final ClasszoneMsgVideo msgVideo = msg.msg.msgVideo;
                h.videoViewLayout.setVisibility(View.VISIBLE);
                if (msgVideo != null) {
                    // A FileUrl containing a storage, sdcard or mnt path segment is taken as a
                    // local file whose first frame is read directly on this thread; any other URL
                    // loads the server thumbnail.
                    if (msgVideo.FileUrl.contains("storage/") || msgVideo.FileUrl.contains("sdcard/") || msgVideo.FileUrl.contains("mnt/")) {
                        h.videoThumbIv.setImageBitmap(getVideoThumbnail(msgVideo.FileUrl));
                    } else {
                        h.videoThumbIv.setImageUrl(msgVideo.ThumbUrl);
                    }

                    // Both the play button and the whole video area open the player with the same
                    // path and MD5.
                    h.videoPlayBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("videoPath", msgVideo.FileUrl);
                            intent.putExtra("videoMD5", msgVideo.videoMD5);
                            context.startActivity(intent);
                        }
                    });
                    h.videoViewLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("videoPath", msgVideo.FileUrl);
                            intent.putExtra("videoMD5", msgVideo.videoMD5);
                            context.startActivity(intent);
                        }
                    });
                    h.videoPlayBtn.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            listener.onLongVideoListener(msg);
                            // Returning false does not consume the long press, so Android may
                            // still deliver a click to this view when the finger lifts.
                            return false;
                        }
                    });
                    h.videoViewLayout.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            listener.onLongVideoListener(msg);
                            return false;
                        }
                    });
                }
            } else {
                h.videoViewLayout.setVisibility(View.GONE);
            }
            if ("shareurl".equals(msg.msg.MsgType)) {
                h.shareLayout.setVisibility(View.VISIBLE);
                // A "shareurl" message must carry at least one share; only the first is shown and
                // opened.
                h.shareTtileTv.setText(msg.msg.shares.get(0).Title);
                if (!TextUtils.isEmpty(msg.msg.shares.get(0).PicUrl)) {
                    h.shareIv.setImageUrl(msg.msg.shares.get(0).PicUrl);
                } else {
                    h.shareIv.setImageResource(R.drawable.ic_null_url_link);
                }
                h.shareLayout.setTag(position);
                h.shareLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        intent.setClass(context,
                                FirstParentsNewsInfoActivity.class);

                        // The share is copied field by field into the push-message struct that the
                        // article screen receives as "dataj".
                        ClasszoneMessageXmlHandler.ItemStruct item1 = msg.msg.shares.get(0);
                        //转换成推送消息的结构体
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

                        // Also passes a chat-message bean whose content and transmit content are
                        // both the JSON of the same struct, with the message creator id as its
                        // message id.
                        ChatMessageBean mMsg = new ChatMessageBean();
                        mMsg.setName(msg.msg.personName);
                        mMsg.setMessageId(String.valueOf(msg.msg.creatorId));

                        mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
                        mMsg.setTransmitContent(new Gson().toJson(item));
                        mMsg.setContent(new Gson().toJson(item));
                        intent.putExtra("transmitdata", mMsg);
                        context.startActivity(intent);
                    }
                });
                h.shareLayout.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongShareListener(msg);
                        return false;
                    }
                });

            } else {
                h.shareLayout.setVisibility(View.GONE);
            }

            h.rootView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Text and share posts forward the long press and return false; any other type
                    // returns true, consuming it without doing anything.
                    if ("text".equals(msg.msg.MsgType)) {
                        listener.onLongTextListener(msg);
                    } else if ("shareurl".equals(msg.msg.MsgType)) {
                        listener.onLongShareListener(msg);
                    } else {
                        return true;
                    }
                    return false;
                }
            });


            // The tag records whether the current user has liked this post: 1 for liked, 0 for not
            // liked; the click handler reads it back.
            if (isApproved(msg)) {
                h.zanBtn.setTag(1);
                h.zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
            } else {
                h.zanBtn.setTag(0);
                h.zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
            }

            h.zanBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Liking is applied locally first: an approval with the stored account id and
                    // name is appended, and the whole list is redrawn so the icon and name line
                    // update before the listener sends the request.
                    if ((Integer) h.zanBtn.getTag() == 0) {
                        if (msg.zans == null) {
                            msg.zans = new ArrayList<ClasszoneMsgApproval>();
                        }
                        ClasszoneMsgApproval zan = new ClasszoneMsgApproval();
                        zan.msgId = msg.msg.msgId;
                        zan.qid = msg.msg.qid;
                        zan.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                        zan.personName = SharePrefUtil.getShareStringData("classzone_personName");
                        msg.zans.add(zan);

                        notifyDataSetChanged();


                        listener.addZanClasszoneMsg(msg.msg.msgId, position - 1);
                    } else {
                        // Unliking needs the server id of the user's own approval; cancelZanId
                        // returns -1 when none matches, and any result of zero or below shows an
                        // alert instead of calling the listener.
                        int zanId = cancelZanId(msg.zans);
                        if (zanId <= 0) {
                            ShowMsg.alertCommonText(((Activity) context), "无法取消赞");
                        } else {
                            listener.cancelZanClasszoneMsg(zanId, position - 1);

                        }
                    }
                }
            });

            // Commenting is shown only when space data exists and its replyPower is positive.
            if (unit != null && unit.replyPower > 0) {
                h.commentBtn.setVisibility(View.VISIBLE);
            } else {
                h.commentBtn.setVisibility(View.GONE);
            }

            h.commentBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A reply id of 0 and an empty name mark a top-level comment on the post
                    // rather than a reply to someone.
                    listener.addCommentClasszoneMsg(msg.msg.msgId, position - 1, 0, "");
                }
            });

            // The likes-and-comments block is shown when either list has entries.
            if ((msg.zans != null && msg.zans.size() > 0)
                    || (msg.replies != null && msg.replies.size() > 0)) {
                h.zanCommentLayout.setVisibility(View.VISIBLE);
            } else {
                h.zanCommentLayout.setVisibility(View.GONE);
            }

            if (msg.zans != null && msg.zans.size() > 0) {
                // Names are joined with a trailing space after each, e.g. "Ann Bo ".
                StringBuffer personNames = new StringBuffer();
                for (ClasszoneMsgApproval approval : msg.zans) {
                    personNames.append(approval.personName).append(" ");
                }
                h.zanShowTv.setText(personNames);
                h.zanShowTv.setVisibility(View.VISIBLE);
            } else {
                h.zanShowTv.setVisibility(View.GONE);

            }

            if (msg.replies != null && msg.replies.size() > 0) {
                // Gets the list index so a tapped comment row can report which message it belongs
                // to.
                commentToLayout(context, msg.replies, h.commentLayout, position - 1);
                h.commentLayout.setVisibility(View.VISIBLE);
            } else {
                h.commentLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof WeekRankHolder) {
            WeekRankHolder rankHolder = (WeekRankHolder) holder;
            final ClasszoneMessage msg = list.get(position - 1);
            // Not null here, since getItemViewType gives this holder type only when rank is set.
            final CzWeekRank rank = msg.msg.rank;

            //生成内容
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("热烈祝贺\n");
            String name = rank.teaName + "老师";
            SpannableString ss1 = new SpannableString(name);
            ss1.setSpan(new TextAppearanceSpan(context, R.style.classzone_broadcast_text_red),
                    0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss1);
            ssb.append("获得" + rank.areaName + "\n优蓓通排行榜\n第");

            String ranking = rank.ranking + "";
            SpannableString ss2 = new SpannableString(ranking);
            ss2.setSpan(new TextAppearanceSpan(context, R.style.classzone_broadcast_text_red),
                    0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss2);
            ssb.append("名");

            rankHolder.contentTv.setText(ssb);
            rankHolder.dateTime.setText(TimeUtil.messageMainShowDate(msg.msg.createdate, TimeUtil
                    .StringToTimestamp(msg.msg.createdate)));

            if (msg.rankmsg != null) {
                // Encourage flag -1 hides the button, 1 shows it disabled, and any other value
                // shows it enabled.
                if (-1 == msg.rankmsg.getEncourageflag()) {
                    //没有表扬权限
                    rankHolder.bottomBtn.setVisibility(View.GONE);
                } else if (1 == msg.rankmsg.getEncourageflag()) {
                    //已经表扬过，按钮不可点击
                    rankHolder.bottomBtn.setVisibility(View.VISIBLE);
                    rankHolder.bottomBtn.setEnabled(false);
                } else {
                    //未表扬-展示
                    rankHolder.bottomBtn.setVisibility(View.VISIBLE);
                    rankHolder.bottomBtn.setEnabled(true);
                }

                // Rows are rebuilt only when the list is non-empty; otherwise the container is
                // hidden.
                if (msg.rankmsg.getEncouragelist() != null && msg
                        .rankmsg.getEncouragelist().size() > 0) {
                    encourageCommentLayout(msg.rankmsg.getEncouragelist(), rankHolder.commentLayout);
                } else {
                    rankHolder.commentLayout.setVisibility(View.GONE);
                }
            } else {
                // Without rank-message data the button is enabled and no encouragements are
                // listed.
                rankHolder.bottomBtn.setVisibility(View.VISIBLE);
                rankHolder.bottomBtn.setEnabled(true);
                rankHolder.commentLayout.setVisibility(View.GONE);
            }

            rankHolder.bottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rank bean and the message id are passed to the encouragement screen.
                    Intent intent = new Intent(context, CzEncourageActivity.class);
                    intent.putExtra("bean", rank);
                    intent.putExtra("msgId", msg.msgId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 表扬的评论列表
     *
     * @param encouragelist
     */
    private void encourageCommentLayout(List<Encourage> encouragelist, LinearLayout layout) {
        // Clears rows left in a recycled container before adding one row per encouragement, so
        // rows never pile up across binds.
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        for (int i = 0; i < encouragelist.size(); i++) {
            Encourage encourage = encouragelist.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_cz_encourage_comment_item, null);
            TextView textView = (TextView) view.findViewById(R.id.widget_encourageTextView);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The span runs over "name: ", and then the final character, the space, is replaced by
            // the icon. Example: "Ann" gives "Ann: " of length 5, and the icon covers index 4, so
            // the row reads "Ann:" followed by the icon, a space and the content.
            SpannableString ss1 = new SpannableString(encourage.getName() + ": ");
            ss1.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name),
                    0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Drawable d = context.getResources().getDrawable(R.drawable.ic_cz_week_rank_comment_icon);
            // An ImageSpan draws nothing unless its drawable has bounds, so the icon's intrinsic
            // size is set here; each row gets its own drawable.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

            ss1.setSpan(span, ss1.length() - 1, ss1.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ssb.append(ss1);
            ssb.append(" " + encourage.getContent());

            textView.setText(ssb);
            layout.addView(view);
        }

    }

    /**
     * 已赞
     *
     * @param msg
     * @return
     */
    private boolean isApproved(ClasszoneMessage msg) {
        // Returns true as soon as one approval's creatorId equals the account id stored under
        // "classzone_ybtAccountId", and false for a null list.
        boolean approved = false;
        if (msg.zans != null) {
            for (ClasszoneMsgApproval approval : msg.zans) {
                if (approval.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                    approved = true;
                    break;
                }
            }
        } else {
            return false;
        }
        return approved;
    }

    /**
     * Returns the zanId of the first approval made by the stored account, or -1 when none matches;
     * the caller reaches this only when isApproved was true, so the list is not null there.
     */
    private int cancelZanId(List<ClasszoneMsgApproval> list) {
        int zanId = -1;
        for (ClasszoneMsgApproval zan : list) {
            if (zan.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                zanId = zan.zanId;
                break;
            }
        }
        return zanId;
    }

    /**
     * 评论列表
     *
     * @param context
     * @param list
     * @param layout
     */
    private void commentToLayout(Context context, List<ClasszoneMsgCommentary> list,
                                 LinearLayout layout, final int position) {
        // Removes old rows first, because the container may come from a recycled holder.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final ClasszoneMsgCommentary commentary = list.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_classzone_comment_item, null);
            EmoticonsTextView textView = (EmoticonsTextView) view.findViewById(R.id.widget_emoticonsTextView);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString ss1 = new SpannableString(commentary.personName);
            ss1.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name),
                    0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(ss1);

            // A non-empty toPersonName marks a reply, drawn as "A回复B: text"; otherwise the row is
            // "A: text". Both names use the comment-name style.
            if (!TextUtils.isEmpty(commentary.toPersonName)) { //二级评论
                ssb.append("回复");
                SpannableString ss2 = new SpannableString(commentary.toPersonName);
                ss2.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name),
                        0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss2);
            }

            ssb.append(": " + commentary.content);
            textView.setText(ssb);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping your own comment opens the copy/delete dialog; tapping someone
                    // else's starts a reply carrying that comment's reply id and author name.
                    if (commentary.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                        showDelClasszoneMsgDialog(commentary, position);
                    } else {
                        listener.addCommentClasszoneMsg(commentary.msgId, position, commentary.replyId, commentary.personName);
                    }
                }
            });
            layout.addView(view);
        }


    }

    /**
     * Current value of the header upload bar, shared between handleCover and the handler that
     * advances it.
     */
    int progresssize = 0;

    /**
     * 离线上传状态及封面点击处理
     *
     * @param h
     */
    private void handleCover(final HeaderHolder h) {
        // Stops and drops the previous tick loop, so at most one handler animates the header.
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }
        // Offline messages come from the database for the space id stored under "classzoneId", and
        // those in state 2 are counted as sending.
        List<ClasszoneMessage> list = ClasszoneDbUtil.getOfflineClasszoneMessages("" + SharePrefUtil.getShareIntData("classzoneId"));
        int size = list.size();
        if (size > 0) {
            h.uploadLayout.setVisibility(View.GONE);
            int sendingsize = 0;
            for (int i = 0; i < list.size(); i++) {
                ClasszoneMessage data = list.get(i);
                if (data.state == 2) {
                    sendingsize++;
                }
            }
            String stateText;
            // While any message is sending, the label shows the number sending and the bar
            // animates; otherwise every offline message is reported as failed and the label uses
            // the total count.
            if (sendingsize > 0) {
                //发送
                stateText = "" + sendingsize + "条内容正在上传";
                h.errorIv.setVisibility(View.GONE);
                progresssize = 5;
                h.progressBar.setProgress(progresssize);
                mHandler = null;
                // Each bind stops the previous handler and replaces it, and removeMessages(0)
                // keeps a single tick queued. The bar climbs one step every 100 ms and wraps
                // to 0 at 100; starting from 5 it reaches 100 after 95 steps, about 9.5 s.
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                // Once the bar has left the window the loop stops rescheduling;
                                // onViewAttachedToWindow restarts it.
                                if (h.progressBar.getWindowToken() == null) {
                                    break;
                                }
                                if (h.progressBar.getProgress() < 100) {
                                    progresssize++;
                                    h.progressBar.setProgress(progresssize);
                                } else {
                                    progresssize = 0;
                                    h.progressBar.setProgress(progresssize);
                                }
                                mHandler.removeMessages(0);
                                mHandler.sendEmptyMessageDelayed(0, 100);
                                break;

                            default:
                                break;
                        }
                    }
                };
                mHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                //显示发送失败
                h.uploadLayout.setVisibility(View.VISIBLE);
                h.errorIv.setVisibility(View.VISIBLE);
                stateText = "" + size + "条内容上传失败，点击进入上传队列";
                h.progressBar.setProgress(0);
            }
            h.stateTv.setText(stateText);
            h.uploadLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent0 = new Intent(context, ClassszoneOfflineMessageActivity.class);
                    context.startActivity(intent0);
                }
            });
        } else {
            h.uploadLayout.setVisibility(View.GONE);
        }


        //封面更新
        if (PowerUtil.haveSettingPower()) {
            h.logoIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    listener.showUpdateCoverChange();
                }
            });
        }
    }

    /**
     * The tick loop of the header bar; it is created on the thread that binds the header and posts
     * message 0 every 100 ms.
     */
    Handler mHandler;

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A header re-attached after scrolling away resumes its progress animation, because the
        // loop stopped when the bar had no window.
        if (holder instanceof HeaderHolder && mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Opens a centred dialog for one of the user's own comments; tapping outside closes it, and
     * each button closes it after acting.
     */
    private void showDelClasszoneMsgDialog(final ClasszoneMsgCommentary commentary, final int position) {
        final ClasszoneCommentDialog dialog = new ClasszoneCommentDialog(context, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.widget_classzone_comment_copy: {
                        // Newer platforms use the content ClipboardManager and older ones the text
                        // version; both copy only the comment body.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(commentary.content);
                        } else {
                            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(commentary.content);
                        }
                        ShowMsg.alertCommonText(((Activity) context), "已复制到黏贴板");
                        dialog.dismiss();
                        break;
                    }
                    case R.id.widget_classzone_comment_delete: {
                        // The reply id and the message's list index are handed to the listener,
                        // which does the delete.
                        listener.deleteCommentClasszoneMsg(commentary.replyId, position);
                        dialog.dismiss();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Holds the header views; handleCover and the header bind fill them.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {

        LoadImageView logoIv;

        RelativeLayout uploadLayout;
        ProgressBar progressBar;
        ImageView errorIv;
        TextView stateTv;
        TextView classzone_head_message_num;

        TextView head_name;
        CircleImageView image_url;
        TextView tv_today_viewd_value;
        TextView tv_all_viewd_value;
        RelativeLayout meRelatedLayout;

        public HeaderHolder(View itemView) {
            super(itemView);

            logoIv = (LoadImageView) itemView.findViewById(R.id.iv_classzone_logo);
            uploadLayout = (RelativeLayout) itemView.findViewById(R.id.upload_ll);
            progressBar = (ProgressBar) itemView.findViewById(R.id.classzone_progress);
            errorIv = (ImageView) itemView.findViewById(R.id.class_zone_upload_error);
            stateTv = (TextView) itemView.findViewById(R.id.tv_classzone_state);
            classzone_head_message_num = (TextView) itemView.findViewById(R.id.classzone_head_message_num);

            head_name = (TextView) itemView.findViewById(R.id.head_name);
            image_url = (CircleImageView) itemView.findViewById(R.id.image_url);
            tv_today_viewd_value = (TextView) itemView.findViewById(R.id.tv_today_viewd_value);

            tv_all_viewd_value = (TextView) itemView.findViewById(R.id.tv_all_viewd_value);

            meRelatedLayout = (RelativeLayout) itemView.findViewById(R.id.classzone_head_me_related_layout);


        }
    }

    /**
     * Holds the post-card views; every field is re-set on each bind because the holder is reused
     * across messages.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        CircleImageView headerIv;
        TextView nameTv;
        ImageButton arrowBtn;
        LinearLayout item_classzone_content_layout;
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
        RelativeLayout rootView;

        ImageView item_classzone_master_icon;//班主任标志

        public ItemHolder(View itemView) {
            super(itemView);

            headerIv = (CircleImageView) itemView.findViewById(R.id.item_classzone_head_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_classzone_name_tv);
            arrowBtn = (ImageButton) itemView.findViewById(R.id.item_classzone_down_arrow);

            item_classzone_content_layout = (LinearLayout) itemView.findViewById(R.id.item_classzone_content_layout);
            contentTv = (TextView) itemView.findViewById(R.id.item_classzone_content_tv);
            contentFullTv = (TextView) itemView.findViewById(R.id.item_classzone_content_full);
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.item_classzone_share_layout);
            shareIv = (LoadImageView) itemView.findViewById(R.id.share_image);
            shareTtileTv = (TextView) itemView.findViewById(R.id.share_title);

            nineGridlayout = (GridViewInScrollView) itemView.findViewById(R.id.item_classzone_nineGridlayout);

            videoViewLayout = (FrameLayout) itemView.findViewById(R.id.item_classzone_video_view_layout);
            videoThumbIv = (LoadImageView) itemView.findViewById(R.id.item_classzone_video_thumb_iv);
            videoPlayBtn = (Button) itemView.findViewById(R.id.item_classzone_video_play_btn);

            timeTv = (TextView) itemView.findViewById(R.id.item_classzone_datetime);

            zanBtn = (ImageButton) itemView.findViewById(R.id.item_classzone_zan_btn);
            commentBtn = (ImageButton) itemView.findViewById(R.id.item_classzone_comment_btn);
            zanCommentLayout = (LinearLayout) itemView.findViewById(R.id.item_classzone_zan_comment_layout);
            zanShowTv = (TextView) itemView.findViewById(R.id.item_classzone_zan_tv);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.item_classzone_comments_layout);
            rootView = (RelativeLayout) itemView.findViewById(R.id.item_classzone_rootview);
            item_classzone_master_icon = (ImageView) itemView.findViewById(R.id.item_classzone_master_icon);
        }
    }

    /**
     * The full-width layout params are set here because inflating with a null parent drops those
     * from the layout's root.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
        }
    }

    private class FooterEndHolder extends RecyclerView.ViewHolder {
        public FooterEndHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
        }
    }

    /**
     * Holds the congratulation-card views for ranking messages.
     */
    private class WeekRankHolder extends RecyclerView.ViewHolder {

        TextView contentTv;
        TextView dateTime;
        Button bottomBtn;
        LinearLayout commentLayout; //表扬评论列表


        public WeekRankHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.item_cz_bro_content_tv);
            dateTime = (TextView) itemView.findViewById(R.id.item_cz_bro_datetime);
            bottomBtn = (Button) itemView.findViewById(R.id.item_cz_bro_bottom_btn);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.item_cz_bro_comments_layout);
        }
    }


    /**
     * Most position arguments are list indices; onRootviewClickListener gets the adapter position,
     * and the image callbacks get the tapped image's index.
     */
    public interface ClasszoneFunctionListener {
        void showUpdateCoverChange();

        void doLoadMore();

        void deleteCommentClasszoneMsg(int replyId, int position);

        void refreshTitleTv(String name);

        void addCommentClasszoneMsg(int msgId, int position, int replyId, String personName);

        void cancelZanClasszoneMsg(int zanId, int position);

        void addZanClasszoneMsg(int msgId, int position);

        void deleteOfflineClasszoneMsg(final String tempId, final int position);

        void deleteClasszoneMsg(int msgId, int position);

        /**
         * Called from the re-upload label with the list index of an offline message.
         */
        void classzoneOfflineResned(int position);

        void onLongShareListener(ClasszoneMessage msg);

        void onLongVideoListener(ClasszoneMessage msg);

        void onLongImageListener(ClasszoneMessage msg, int position);

        void onLongTextListener(ClasszoneMessage msg);

        void onClickImageListener(ClasszoneMessage msg, int position);

        void onRootviewClickListener(ClasszoneMessage msg, YBT_UnitListResponse.UnitList_Unit unit, int position);

        void hideComment();

        void refreshClassUnitList();
    }

    /**
     * Reads the frame at 1 ms (1000 µs) of a local video; any failure leaves the result null, and
     * the retriever is released in every case.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {

        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
