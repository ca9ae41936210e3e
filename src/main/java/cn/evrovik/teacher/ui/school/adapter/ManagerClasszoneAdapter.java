/*
 * Shows class-zone messages in a RecyclerView, with a fixed header row above them and one footer
 * row below. Each message's author, text, images, video or shared link, approvals and replies are
 * bound into a recycled item view. Row positions are offset by one from the backing list because
 * row 0 is the header. The footer is either a loading row or an end row, chosen by the flag set
 * through LoadMore. Deletes, paging, taps and long presses go to the ClasszoneFunctionListener
 * passed in, so the caller changes the data and refreshes the adapter. Complaints, video playback
 * and shared-link viewing start activities directly from here.
 */
package cn.evrovik.teacher.ui.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneComplainActivity;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneImageAdapter;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.ui.video.YbtVideoPlayActivity;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.UiUtils;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.dialog.ClasszoneCommentDialog;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.teacher.view.widget.GridViewInScrollView;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManagerClasszoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Falls back to the application context when null, but the text-measuring and copy paths cast
     * it to Activity, so those paths need an Activity here.
     */
    private Context context;
    /**
     * Backing list, read by position - 1 for item rows; it is held by reference, so callers that
     * change it must notify the adapter themselves.
     */
    private List<ClasszoneMessage> list;
    /**
     * Receives every forwarded action; it is dereferenced without null checks, so it must be
     * non-null.
     */
    private ClasszoneFunctionListener listener;
    /**
     * Number of text lines shown while a message is collapsed; longer text gets the expand toggle.
     */
    private static final int CONTENT_MAX_LINES = 6;
    private Handler handler;

    /**
     * Chooses the footer's view type: true shows the loading row, whose binding asks the listener
     * for the next page, and false shows the end row.
     */
    private boolean isLoadMore = false;
    private boolean isEdit = false;
    private int selectNum = 0;
    /**
     * Read once at construction from ClasszoneDbUtil and sent as the "quanId" extra when a message
     * is reported.
     */
    int qid = 0;

    ScreenTools screenTools;

    /**
     * Gap between grid images in dp; it is converted with dip2px each time a grid width is worked
     * out.
     */
    int imageSpacing = 6;

    /**
     * When null, no highlighting is applied; otherwise every literal occurrence is coloured in
     * message text.
     */
    private String searchWord = null;

    public ManagerClasszoneAdapter(Context context, List<ClasszoneMessage> list, ClasszoneFunctionListener listener) {
        this.context = context == null? YBTApplication.getInstance().getApplicationContext():context;
        this.list = list;
        this.listener = listener;
        this.handler = handler;
        // ScreenTools receives the constructor argument as passed, not the fallback stored in
        // this.context.
        screenTools = ScreenTools.instance(context);
        qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
    }

    /**
     * Only stores the flag; the footer type changes when the footer row is next queried, so the
     * caller must notify the adapter to see it.
     */
    public void LoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    @Override
    public int getItemCount() {//最后要预留一头一尾，给listview的header和footer用plus two
        // A non-empty list of n messages gives n + 2 rows: header at 0, messages at 1..n, footer
        // at n + 1, so 3 messages make 5 rows. An empty list gives only the header row, so no
        // footer and no paging request appear.
        if (list.size() > 0) {
            return list.size() + 2;
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the position with TYPE_HEADER, which works because that constant is 0 and the
        // header is always the first row.
        if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        }
        // The last row, list.size() + 1, is the footer; with 3 messages that is position 4. This
        // position is only asked for when the list is non-empty, since getItemCount leaves out the
        // footer otherwise.
        if (position == list.size() + 1) {
            if (isLoadMore) {
                return TYPE_FOOTER;
            } else {
                return TYPE_FOOTER_END;
            }
        }
        return TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Each layout is inflated with a null parent, so the root's XML layout params are
            // dropped; the footer holders therefore set match-parent width themselves.
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_cz_title, null));
        } else if (viewType == TYPE_ITEM) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_classzone_adapter, null));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classzone_adapter_progressbar, null));
        } else if (viewType == TYPE_FOOTER_END) {
            return new FooterEndHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_footer_end, null));
        }
        // Reached only for a view type outside the four constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {


        // The header needs no data here; HeaderHolder looks up its views but nothing fills them in
        // this adapter.
        if (viewHolder instanceof HeaderHolder) {
            // 头部无需绑定数据
        } else if (viewHolder instanceof FooterHolder) {
            // Binding the loading footer is the paging trigger: every time it scrolls into view
            // while isLoadMore is true, the listener is asked to load more. The caller should
            // clear the flag when no pages remain, or this fires again on each rebind.
            listener.doLoadMore();
        } else if (viewHolder instanceof ItemHolder) {
            // Converts the adapter position to a list index, for example row 1 to message 0. Both
            // index and position are final so the click handlers below can capture them.
            final int index = position - 1;
            final ItemHolder itemHolder = (ItemHolder) viewHolder;
            final ClasszoneMessage msg = list.get(position - 1);


            itemHolder.unitTv.setText(msg.unitName);
            // Colour, background and click listener are reset on each bind because a recycled
            // holder may carry settings from another row.
            itemHolder.timeTv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            itemHolder.timeTv.setTextColor(context.getResources().getColor(R.color.txt_notice));
            if (msg.msg.createdate != null) {
                // Formats the creation date twice, once as a string and once converted to a
                // timestamp. When createdate is null the text is left as it was, so a recycled row
                // keeps its previous time.
                itemHolder.timeTv.setText(TimeUtil.messageMainShowDate(msg.msg.createdate, TimeUtil.StringToTimestamp(msg.msg.createdate)));
            }
            itemHolder.timeTv.setOnClickListener(null);


            itemHolder.nameTv.setText(msg.msg.personName);


            //设置名字颜色
            if (msg.msg.jxlxUserType == 0) {
                itemHolder.nameTv.setTextColor(Color.parseColor("#ff9900"));
            } else {
                itemHolder.nameTv.setTextColor(Color.parseColor("#4f977b"));
            }

            itemHolder.headerIv.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(msg.msg.creatorId)), R.drawable.face, R.drawable.face);

            // The master icon is shown only when isClassTeacher equals 1, and hidden without
            // keeping its space for any other value.
            if (msg.isClassTeacher == 1) {
                itemHolder.item_classzone_master_icon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.item_classzone_master_icon.setVisibility(View.GONE);
            }

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {

                // Hides any open comment input first, then passes the adapter position (list index
                // + 1) rather than the list index.
                public void onClick(View arg0) {
                    listener.hideComment();
                    listener.onRootviewClickListener(msg, position);
                }
            });

            itemHolder.arrowBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Opens the popup for the arrow in mode 2. The callbacks either start the
                    // complaint screen or ask the listener to delete this message.
                    new DeleteAndComplainView().show(context, itemHolder.arrowBtn, 2, new DeleteAndComplainCallBack() {
                        @Override
                        public void onComplain() {//投诉
                            Intent complainIntent = new Intent(context, ClasszoneComplainActivity.class);
                            complainIntent.putExtra("quanId", String.valueOf(qid));
                            complainIntent.putExtra("msgId", msg.msgId);
                            context.startActivity(complainIntent);
                        }

                        @Override
                        public void onDelete() {//删除
                            // Unlike the root click, deletion passes the list index (position -
                            // 1), so the listener can remove the item from the list directly.
                            listener.deleteClasszoneMsg(msg.msg.msgId, position - 1);
                        }
                    });
                }
            });

            // Empty or null content hides both the text and its toggle. The text and toggle label
            // are still reset so a recycled holder shows nothing stale.
            if (TextUtils.isEmpty(msg.msg.content)) {//没有内容不显示
                itemHolder.contentTv.setText(msg.msg.content);
                itemHolder.contentFullTv.setText("全文");
                itemHolder.contentFullTv.setVisibility(View.GONE);
                itemHolder.contentTv.setVisibility(View.GONE);
            } else {
                itemHolder.contentTv.setText(getHighLight(msg.msg.content));
                itemHolder.contentTv.setVisibility(View.VISIBLE);

                // getLineCount is only valid after the TextView has laid out its new text, so the
                // check is posted to run after layout. For example, 9 lines are clipped to 6 and
                // the toggle is shown, while 4 lines hide the toggle.
                itemHolder.contentTv.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int line = itemHolder.contentTv.getLineCount();
                                if (line > CONTENT_MAX_LINES) {//超出行数
                                    itemHolder.contentTv.setMaxLines(CONTENT_MAX_LINES);
                                    itemHolder.contentFullTv.setText("全文");
                                    itemHolder.contentFullTv.setVisibility(View.VISIBLE);
                                } else {
                                    itemHolder.contentFullTv.setText("全文");
                                    itemHolder.contentFullTv.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            }
            // The toggle's own label holds the expand state: "全文" expands to the full line count
            // and switches the label to "收起", and any other label collapses back to
            // CONTENT_MAX_LINES.
            itemHolder.contentFullTv.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if ("全文".equals(itemHolder.contentFullTv.getText().toString().trim())) {
                        itemHolder.contentTv.setMaxLines(itemHolder.contentTv.getLineCount());
                        itemHolder.contentFullTv.setText("收起");
                    } else {
                        itemHolder.contentTv.setMaxLines(CONTENT_MAX_LINES);
                        itemHolder.contentFullTv.setText("全文");
                    }
                }
            });


            List<FileBean> fileBeans = msg.msg.files;

            // Available width is the screen minus 12 dp of margin on each side and one image gap,
            // and each cell is a third of that. If dip2px(12) returns 36 and dip2px(6) returns 18
            // on a 1080 px screen, fullWidth is 1080 - 72 - 18 = 990 and bigrl is 330.
            int fullWidth = screenTools.getScreenWidth() - screenTools.dip2px(12) * 2 - screenTools.dip2px(imageSpacing);
            int bigrl = fullWidth / 3;
            if (fileBeans != null && fileBeans.size() > 0) {//有图片显示
                int allMeasureWidth = fullWidth;
                // One image, or two or four images, use two cells' width plus one gap: 330 * 2 +
                // 18 = 678 in the example. Four images therefore form a 2 x 2 block, while three
                // or five or more images use the full 990 in three columns.
                if (fileBeans.size() == 1) {
                    itemHolder.nineGridlayout.setNumColumns(1);
                    allMeasureWidth = bigrl * 2 + screenTools.dip2px(imageSpacing);   // 最后补白
                } else if (fileBeans.size() == 2 || fileBeans.size() == 4) {
                    itemHolder.nineGridlayout.setNumColumns(2);
                    allMeasureWidth = bigrl * 2 + screenTools.dip2px(imageSpacing);
                } else {
                    itemHolder.nineGridlayout.setNumColumns(3);
                }
                //宽度
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(allMeasureWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemHolder.nineGridlayout.setLayoutParams(params);
                itemHolder.nineGridlayout.setAdapter(new ClasszoneImageAdapter(context, fileBeans, 9));
                itemHolder.nineGridlayout.setVisibility(View.VISIBLE);
            } else {
                itemHolder.nineGridlayout.setVisibility(View.GONE);
            }
            // The inner position parameter shadows the adapter position and is the tapped image's
            // index within the grid.
            itemHolder.nineGridlayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    listener.onClickImageListener(msg, position);
                }
            });
            itemHolder.nineGridlayout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {

                    listener.onLongImageListener(msg, position);

                    // Returning true consumes the long press, so the grid's item click does not
                    // also fire when the finger lifts.
                    return true;
                }
            });


            // 视频==============================================================
            if ("video".equals(msg.msg.MsgType)) {
                final ClasszoneMsgVideo msgVideo = msg.msg.msgVideo;
                itemHolder.videoViewLayout.setVisibility(View.VISIBLE);

                if (msgVideo != null) {
                    // A FileUrl containing one of these path fragments is treated as a local file.
                    // Its frame is extracted synchronously on the UI thread during bind; any other
                    // URL loads the server thumbnail instead.
                    if ((msgVideo.FileUrl.contains("storage/") || msgVideo.FileUrl.contains("sdcard/") || msgVideo.FileUrl.contains("mnt/"))) {
                        itemHolder.videoThumbIv.setImageBitmap(getVideoThumbnail(msgVideo.FileUrl));
                    } else {
                        itemHolder.videoThumbIv.setImageUrl(msgVideo.ThumbUrl);
                    }
                    itemHolder.videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Playback builds a new FileBean whose URL is derived from FileId, not
                            // from msgVideo.FileUrl, so a local-only video is played by its
                            // id-derived path.
                            Intent intent = new Intent(context, YbtVideoPlayActivity.class);
                            FileBean fileBean = new FileBean();
                            fileBean.setFileId(msgVideo.FileId);
                            fileBean.setFileUrl(ImageUtil.fileIdToPath(msgVideo.FileId));
                            fileBean.setVideoMD5(fileBean.getVideoMD5());
                            intent.putExtra("filebean", fileBean);
                            context.startActivity(intent);
                        }
                    });

                    itemHolder.videoViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, YbtVideoPlayActivity.class);
                            FileBean fileBean = new FileBean();
                            fileBean.setFileId(msgVideo.FileId);

                            fileBean.setFileUrl(ImageUtil.fileIdToPath(msgVideo.FileId));

                            fileBean.setVideoMD5(fileBean.getVideoMD5());

                            intent.putExtra("filebean", fileBean);
                            context.startActivity(intent);
                        }
                    });

                    itemHolder.videoPlayBtn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            listener.onLongVideoListener(msg);
                            // Returning false leaves the long press unconsumed, so the view's
                            // click handler (playback here) can still run when the finger lifts.
                            return false;
                        }
                    });
                    itemHolder.videoViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            listener.onLongVideoListener(msg);
                            return false;
                        }
                    });
                }
            } else {
                itemHolder.videoViewLayout.setVisibility(View.GONE);
            }
            // 视频==============================================================

            // 连接分享====================================================
            if ("shareurl".equals(msg.msg.MsgType)) {

                itemHolder.shareLayout.setVisibility(View.VISIBLE);
                // Only the first share entry is used, and the list is read without a size check,
                // so shareurl messages must carry at least one share.
                itemHolder.shareTtileTv.setText(msg.msg.shares.get(0).Title);
                if (!TextUtils.isEmpty(msg.msg.shares.get(0).PicUrl)) {
                    itemHolder.shareIv.setImageUrl(msg.msg.shares.get(0).PicUrl);
                } else {
                    itemHolder.shareIv.setImageResource(R.drawable.ic_null_url_link);
                }


                // Tags the layout with the adapter position, not the list index.
                itemHolder.shareLayout.setTag(position);

                itemHolder.shareLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, FirstParentsNewsInfoActivity.class);
                        ClasszoneMessageXmlHandler.ItemStruct shareTemp = msg.msg.shares.get(0);

                        // The article screen expects PushXmlHandler's struct, so each field is
                        // copied from the class-zone struct one by one; a field added to one
                        // struct is not carried over unless it is copied here.
                        PushXmlHandler.ItemStruct share = new PushXmlHandler.ItemStruct();
                        share.ArticleId = shareTemp.ArticleId;
                        share.Description = shareTemp.Description;
                        share.FromMpId = shareTemp.FromMpId;
                        share.FromUserName = shareTemp.FromUserName;
                        share.PicUrl = shareTemp.PicUrl;
                        share.sourceType = shareTemp.sourceType;
                        share.Title = shareTemp.Title;
                        share.Url = shareTemp.Url;


                        intent.putExtra("dataj", share);
                        // The same share is also sent as a forward-type chat message whose content
                        // and transmit content are both the share serialised to JSON by Gson. The
                        // message id field holds the creator's id.
                        ChatMessageBean messageBean = new ChatMessageBean();
                        messageBean.setName(msg.msg.personName);
                        messageBean.setMessageId(String.valueOf(msg.msg.creatorId));


                        // 消息类型为转发家长公众号的消息
                        messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
                        Gson gson = new Gson();
                        String jsontip = gson.toJson(share);
                        messageBean.setTransmitContent(jsontip);
                        messageBean.setContent(jsontip);
                        intent.putExtra("transmitdata", messageBean);
                        context.startActivity(intent);


                    }
                });
                itemHolder.shareLayout.setOnLongClickListener(new View.OnLongClickListener() {

                    public boolean onLongClick(View arg0) {
                        listener.onLongShareListener(msg);
                        return false;
                    }
                });
            } else {
                itemHolder.shareLayout.setVisibility(View.GONE);
            }
            // 连接分享====================================================


            itemHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    // Text messages report to onLongTextListener and share messages to
                    // onLongShareListener, and both return false. Every other type returns true
                    // without any callback, which consumes the long press so no root click
                    // follows.
                    if ("text".equals(msg.msg.MsgType)) {
                        listener.onLongTextListener(msg);
                    } else if (!"shareurl".equals(msg.msg.MsgType)) {
                        return true;
                    } else {
                        listener.onLongShareListener(msg);
                    }
                    return false;
                }
            });


            // 赞按钮 vis
            if (isApproved(msg)) {
                // The tag records the approval state as 1 or 0 beside the matching icon; both
                // buttons are then made invisible but keep their space in the layout.
                itemHolder.zanBtn.setTag(1);
                itemHolder.zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
            } else {
                itemHolder.zanBtn.setTag(0);
                itemHolder.zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
            }

            // 赞、评论按钮默认不显示
            itemHolder.zanBtn.setVisibility(View.INVISIBLE);
            itemHolder.commentBtn.setVisibility(View.INVISIBLE);
            // The approvals-and-replies area is removed only when both lists are null or empty; if
            // either has entries it is shown, and each part is then shown or hidden on its own
            // below.
            if ((msg.zans == null || msg.zans.size() <= 0) && (msg.replies == null || msg.replies.size() <= 0)) {//没有点赞和回复时不显示区域

                itemHolder.zanCommentLayout.setVisibility(View.GONE);
            } else {
                itemHolder.zanCommentLayout.setVisibility(View.VISIBLE);

            }


            if (msg.zans != null && msg.zans.size() > 0) {
                // Approver names are joined with a space after each, so ["Li", "Wang"] becomes "Li
                // Wang " with a trailing space.
                StringBuffer buffer = new StringBuffer();
                for (ClasszoneMsgApproval approval : msg.zans) {
                    buffer.append(approval.personName);
                    buffer.append(" ");
                }
                itemHolder.zanShowTv.setText(buffer);
                itemHolder.zanShowTv.setVisibility(View.VISIBLE);
            } else {
                itemHolder.zanShowTv.setVisibility(View.GONE);
            }


            if (msg.replies != null && msg.replies.size() > 0) {
                // Receives the list index, not the adapter position, for use by the reply rows.
                commentToLayout(context, msg.replies, itemHolder.commentLayout, index);
                itemHolder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                itemHolder.commentLayout.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Returns true when any approval's creatorId equals the int stored under
     * "classzone_ybtAccountId". The preference is read again for each approval, and a null
     * approval list counts as not approved.
     */
    private boolean isApproved(ClasszoneMessage message) {
        if (message.zans == null) return false;

        for (ClasszoneMsgApproval msg : message.zans) {
            if (msg.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId"))
                return true;
        }
        return false;
    }

    /**
     * Returns the zanId of the current account's approval, or -1 when none matches. Unlike
     * isApproved it has no null check, so zans must be non-null.
     */
    private int cancelZanId(List<ClasszoneMsgApproval> zans) {
        for (ClasszoneMsgApproval msg : zans) {
            if (msg.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId"))
                return msg.zanId;
        }
        return -1;
    }

    private void commentToLayout(Context context, List<ClasszoneMsgCommentary> comments, LinearLayout layout, final int index) {
        // Clears rows left from an earlier bind, because the holder is recycled and rows would
        // otherwise pile up.
        layout.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            ClasszoneMsgCommentary comment = comments.get(i);
            View  view = LayoutInflater.from(context).inflate(R.layout.layout_classzone_comment_item, null);
            EmoticonsTextView emoticons = (EmoticonsTextView) view.findViewById(R.id.widget_emoticonsTextView);

            SpannableStringBuilder name = new SpannableStringBuilder();
            SpannableString personName = new SpannableString(comment.personName);
            // Each row reads "name: content", or "name回复target: content" when toPersonName is
            // non-empty. Only the names carry the name text style.
            personName.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name), 0, personName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.append(personName);
            if (!TextUtils.isEmpty(comment.toPersonName)) {
                name.append("回复");
                SpannableString toPersonName = new SpannableString(comment.toPersonName);
                toPersonName.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name), 0, toPersonName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.append(toPersonName);
            }
            name.append(": " + comment.content);
            emoticons.setText(name);

            // Setting a listener, even an empty one, makes the row clickable, so taps on a reply
            // are taken by the row instead of reaching the item's root click handler.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            layout.addView(view);
        }
    }

    /**
     * Shows a centred, touch-outside-cancellable dialog for one reply. Copy puts the reply text on
     * the clipboard and shows a notice, and delete forwards the message id, reply id and list
     * index to the listener; both then dismiss.
     */
    private void showDelClasszoneMsgDialog(final ClasszoneMsgCommentary comment, final int index) {
        final ClasszoneCommentDialog dialog = new ClasszoneCommentDialog(context, R.style.popup_dialog_style);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_classzone_comment_copy:

                        // API levels above Honeycomb use the content clipboard service and older
                        // ones use the text clipboard service; both are cast from the same system
                        // service.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            android.content.ClipboardManager classM = (android.content.ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            classM.setText(comment.content);
                        } else {
                            android.text.ClipboardManager classM = (android.text.ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            classM.setText(comment.content);
                        }
                        ShowMsg.alertCommonText((Activity) context, "已复制到黏贴板");
                        dialog.dismiss();
                        break;
                    case R.id.widget_classzone_comment_delete:
                        listener.deleteCommentClasszoneMsg(comment.msgId, comment.replyId, index);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    //得到视频缩略图
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Reads the frame nearest 1 ms (1000 microseconds) into the video. Any failure leaves the
        // result null, so callers get null for an unreadable file.
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        } finally {
            try {
                // Release runs in finally so the retriever's resources are freed even when reading
                // fails.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // 高亮显示搜索关键字
    private SpannableString getHighLight(String content) {
        SpannableString highLight = new SpannableString(content);
        if (getSearchWord() != null) {
            // Pattern.quote makes the search word match literally, so "a.b" matches only the text
            // "a.b" and not "axb". Each match is coloured red.
            Matcher matcher = Pattern.compile(Pattern.quote(getSearchWord())).matcher(content);
            while (matcher.find()) {
                highLight.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.red_ff3333)), matcher.start(),
                        matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return highLight;
    }

    public String getSearchWord() {
        return searchWord;
    }

    /**
     * Stores the word only; already-bound rows change only after the caller notifies the adapter
     * and they are rebound.
     */
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }


    /**
     * Positions differ by callback: onRootviewClickListener gets the adapter position,
     * deleteClasszoneMsg gets the list index, and the image callbacks get the image's index within
     * its grid.
     */
    public interface ClasszoneFunctionListener {

        void addZanClasszoneMsg(int msgId, int position);

        void cancelZanClasszoneMsg(int msgId, int zanId, int position);


        void addCommentClasszoneMsg(int msgId, int replyId, int position, String content);

        void deleteCommentClasszoneMsg(int msgId, int replyId, int position);


        void onRootviewClickListener(ClasszoneMessage msg, int position);

        void onLongTextListener(ClasszoneMessage msg);

        void onLongImageListener(ClasszoneMessage msg, int position);//长按图片

        void onLongVideoListener(ClasszoneMessage msg);//长按视频

        void onLongShareListener(ClasszoneMessage msg);//长按分享

        void onClickImageListener(ClasszoneMessage msg, int position);//查看图片

        void deleteClasszoneMsg(int msgId, int position);//删除空间

        void doLoadMore();

        void hideComment();

    }


    /**
     * TYPE_HEADER doubles as the header's row position in getItemViewType, so it must stay 0 while
     * the header is the first row.
     */
    private static final int TYPE_HEADER = 0;//广告栏
    private static final int TYPE_ITEM = 1;  //普通Item
    private static final int TYPE_FOOTER = 2;  //底部view
    private static final int TYPE_FOOTER_END = 3;//底部end view

    private class HeaderHolder extends RecyclerView.ViewHolder {
        CircleImageView image_url;
        TextView head_name;

        public HeaderHolder(View headerView) {
            super(headerView);
            head_name = (TextView) headerView.findViewById(R.id.me_classzone_user_name);
            image_url = (CircleImageView) headerView.findViewById(R.id.me_classzone_heand_image);
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View footerView) {
            super(footerView);
            // These holders set match-parent width themselves, since rows are inflated without a
            // parent and lose the layout's own params.
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private class FooterEndHolder extends RecyclerView.ViewHolder {
        public FooterEndHolder(View footerEndView) {
            super(footerEndView);
            footerEndView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The constructor parameter rootView is the inflated row, while the rootView field is the
     * inner layout found by id inside it. Clicks bound to the field cover only that inner layout.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        // 圆角图片
        CircleImageView headerIv;
        TextView nameTv; //name
        ImageView item_classzone_master_icon; //圈主 喇叭图标 显示隐藏
        ImageButton arrowBtn;
        TextView contentTv; //文本
        TextView contentFullTv;
        GridViewInScrollView nineGridlayout;//图集
        FrameLayout videoViewLayout;
        RelativeLayout shareLayout;	// 分享布局
        LoadImageView shareIv;		// 小图标
        TextView shareTtileTv; 		// 标题
        LoadImageView videoThumbIv;
        Button videoPlayBtn;
        TextView timeTv; //时间
        TextView unitTv;

        ImageButton zanBtn;  //赞
        ImageButton commentBtn; //评论
        LinearLayout zanCommentLayout,commentLayout;
        TextView zanShowTv;
        LinearLayout rootView, item_classzone_content_layout;

        CheckBox editBtn;

        public ItemHolder(View rootView) {
            super(rootView);
            //复选框
            editBtn = (CheckBox) rootView.findViewById(R.id.item_classzone_edit);
            //圆角图片
            headerIv = (CircleImageView) rootView.findViewById(R.id.item_classzone_head_iv);
            //name
            nameTv = (TextView) rootView.findViewById(R.id.item_classzone_name_tv);
            // 小喇叭
            item_classzone_master_icon = (ImageView) rootView.findViewById(R.id.item_classzone_master_icon);
            // Anchor for the delete-and-complain popup opened on bind.
            arrowBtn = (ImageButton) rootView.findViewById(R.id.item_classzone_down_arrow);
            //文本
            item_classzone_content_layout = (LinearLayout) rootView.findViewById(R.id.item_classzone_content_layout);
            contentTv = (TextView) rootView.findViewById(R.id.item_classzone_content_tv);
            // Expand and collapse toggle whose label text also holds its state.
            contentFullTv = (TextView) rootView.findViewById(R.id.item_classzone_content_full);

            // 分享
            shareLayout = (RelativeLayout) rootView.findViewById(R.id.item_classzone_share_layout);
            shareIv = (LoadImageView) rootView.findViewById(R.id.share_image);
            shareTtileTv = (TextView) rootView.findViewById(R.id.share_title);

            // 图片集
            nineGridlayout = (GridViewInScrollView) rootView.findViewById(R.id.item_classzone_nineGridlayout);
            // 视频
            videoViewLayout = (FrameLayout) rootView.findViewById(R.id.item_classzone_video_view_layout);
            videoThumbIv = (LoadImageView) rootView.findViewById(R.id.item_classzone_video_thumb_iv);
            videoPlayBtn = (Button) rootView.findViewById(R.id.item_classzone_video_play_btn);

            //时间
            timeTv = (TextView) rootView.findViewById(R.id.item_classzone_datetime);

            // 赞 评论
            zanBtn = (ImageButton) rootView.findViewById(R.id.item_classzone_zan_btn);

            commentBtn = (ImageButton) rootView.findViewById(R.id.item_classzone_comment_btn);
            zanCommentLayout = (LinearLayout) rootView.findViewById(R.id.item_classzone_zan_comment_layout);
            zanShowTv = (TextView) rootView.findViewById(R.id.item_classzone_zan_tv);
            commentLayout = (LinearLayout) rootView.findViewById(R.id.item_classzone_comments_layout);

            //根布局
            this.rootView = (LinearLayout) rootView.findViewById(R.id.item_classzone_rootview);

            //区域
            unitTv = (TextView) rootView.findViewById(R.id.item_classzone_class);
        }
    }

}
