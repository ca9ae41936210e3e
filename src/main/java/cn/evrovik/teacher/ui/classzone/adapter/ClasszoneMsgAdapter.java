/*
 * Binds class-zone feed messages into multi-type list rows. The constructor maps item types 1 to 6
 * and 10 to row layouts. convert fills every row with the sender header, and for types 1, 2 and 3
 * it also adds the publish state, body text, media and the like/comment area. Some child views are
 * registered with addOnClickListener for the base adapter's child click handling, while image,
 * video and comment taps go straight to the listener set by setFunctionListener. setUnit supplies
 * the unit whose replyPower decides whether the comment button shows, so it should be set before
 * rows bind.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.util.DimenUtils;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.teacher.view.widget.GridViewInScrollView;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClasszoneMsgAdapter extends BaseMultiItemQuickAdapter<ClasszoneMessage, BaseViewHolder> {

    private Context mContext;
    private IClasszoneFunctionListener functionListener;
    /**
     * Body text taller than this many lines, measured at screen width minus 24dp, is cut and given
     * an expand toggle in msgText.
     */
    private static final int CONTENT_MAX_LINES = 4;
    private ScreenTools screenTools;
    private static final int IMAGE_SPACING = 6;

    /**
     * Unit whose replyPower gates the comment button; while it is null the button stays hidden.
     */
    private YBT_UnitListResponse.UnitList_Unit unit;

    /**
     * Callbacks for row taps that carry extra data; every call site checks for a null listener, so
     * these taps do nothing until one is set.
     */
    public interface IClasszoneFunctionListener {
        /**
         * commentary is null when the comment button is tapped, and is the tapped comment when an
         * existing comment line is tapped; mPosition is the holder's adapter position at tap time.
         */
        void onItemComment(int mPosition, int msgid, ClasszoneMsgCommentary commentary);

        void onClickImage(int position, int imagePosition, ClasszoneMessage message);
        void onClickVideo(int Position, ClasszoneMessage message);
    }

    /**
     * Types 5 and 6 share one layout; types 4, 5, 6 and 10 get no type-specific binding in
     * convert, only the sender header.
     */
    public ClasszoneMsgAdapter(Context context, List<ClasszoneMessage> data) {
        super(data);
        mContext = context;
        screenTools = ScreenTools.instance(mContext);
        addItemType(1, R.layout.classzone_item_msg_text);//文字信息
        addItemType(2, R.layout.classzone_item_msg_news);//图文信息
        addItemType(3, R.layout.classzone_item_msg_video);//视频信息
        addItemType(4, R.layout.classzone_item_msg_share_url);//分享链接
        addItemType(5, R.layout.classzone_item_msg_week_rank);//周排名
        addItemType(6, R.layout.classzone_item_msg_week_rank);//排名
        addItemType(10, R.layout.classzone_item_msg_other);
    }

    public void setFunctionListener(IClasszoneFunctionListener listener) {
        this.functionListener = listener;
    }

    public void setUnit(YBT_UnitListResponse.UnitList_Unit unit) {
        this.unit = unit;
    }

    /**
     * Rows are recycled, so helpers such as offlineStateView, msgText and zanComment set
     * visibility in both branches instead of relying on layout defaults.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final ClasszoneMessage item) {
        //头像,用户名
        msgUserInfo(helper, item);

        // Only types 1, 2 and 3 reach the content helpers, in the order state overlay, text,
        // media, then likes and comments.
        switch (item.getItemType()) {
            case 1: {
                offlineStateView(helper, item);
                //信息内容
                msgText(helper, item);

                zanComment(helper, item);
            }
            break;

            case 2: {
                offlineStateView(helper, item);

                //信息内容
                msgText(helper, item);

                msgNews(helper, item);

                zanComment(helper, item);
            }
            break;

            case 3: {
                offlineStateView(helper, item);
                //信息内容
                msgText(helper, item);

                msgVideo(helper, item);

                zanComment(helper, item);
            }
            break;
        }

    }

    private void msgUserInfo(BaseViewHolder helper, ClasszoneMessage item) {
        ClasszoneMsgMessage msg = item.msg;

        // The name colour is orange when jxlxUserType is 0 and green for any other value.
        helper.setText(R.id.item_classzone_name_tv, msg.personName);
        ((TextView) helper.getView(R.id.item_classzone_name_tv)).setTextColor(Color.parseColor(msg.jxlxUserType == 0 ? "#ff9900" : "#4f977b"));

        helper.setGone(R.id.item_classzone_master_icon, msg.jxlxUserType == 1);  // 显示 班主任
        ((CircleImageView) helper.getView(R.id.item_classzone_head_iv)).setImageUrl(item.u_headportait, R.drawable.face,
                R.drawable.face);

    }

    private void offlineStateView(BaseViewHolder helper, final ClasszoneMessage item) {
        // A msgId of 0 marks a message the server has not yet assigned an id, so the row shows the
        // local publish state in place of the arrow and the bottom bar.
        boolean isLoading = item.msgId == 0;
        helper.setGone(R.id.item_error_layout, isLoading);
        helper.setGone(R.id.item_classzone_down_arrow, !isLoading);
        helper.setGone(R.id.item_classzone_bottom_layout, !isLoading);
        if(isLoading) {
            // state 0 is queued and state 2 is uploading, and both show the progress bar filled to
            // item.progress; any other value is shown as a failed send with delete and resend
            // buttons.
            if (item.state == 0) {
                //等待发送
                helper.setGone(R.id.progress_layout, true);
                helper.setText(R.id.progress_tv, "等待发布中...");
                helper.setGone(R.id.error_layout, false);
                helper.setProgress(R.id.item_progressbar, item.progress);
            } else if (item.state == 2) {
                //正在发送
                helper.setGone(R.id.progress_layout, true);
                helper.setText(R.id.progress_tv, "正在发布中...");
                helper.setGone(R.id.error_layout, false);
                helper.setProgress(R.id.item_progressbar, item.progress);
            } else {
                //发送失败
                helper.setGone(R.id.progress_layout, false);
                helper.setGone(R.id.error_layout, true);
            }
            // Delete and resend taps go to the base adapter's item-child click handling rather
            // than to functionListener.
            helper.addOnClickListener(R.id.item_error_del);
            helper.addOnClickListener(R.id.item_error_send);
        }
    }

    /**
     * Keeps two copies of the body, the full text and a version cut to CONTENT_MAX_LINES, so the
     * toggle below can swap between them.
     */
    private void msgText(BaseViewHolder helper, final ClasszoneMessage message) {
        final ClasszoneMsgMessage msg = message.msg;

        final TextView contentTv = (TextView) helper.getView(R.id.item_classzone_content_tv);
        final TextView fullTv = (TextView) helper.getView(R.id.item_classzone_content_full);
        final SpannableStringBuilder longContent = new SpannableStringBuilder();
        final SpannableStringBuilder shortContent = new SpannableStringBuilder();
        if (TextUtils.isEmpty(msg.content)) {
            helper.setGone(R.id.item_classzone_content_layout, false);
        } else {
            helper.setGone(R.id.item_classzone_content_layout, true);
            SpannableString spannableString = new SpannableString(msg.content);
            longContent.append(spannableString);
            TextPaint textPaint = contentTv.getPaint();
            // The cut point depends on this width and the content view's paint, so a change to row
            // padding or text size changes where the text is cut.
            int maxWidth = mContext.getResources().getDisplayMetrics().widthPixels - DimenUtils.dp2px(24.0F);
            StaticLayout staticLayout = new StaticLayout(longContent.toString(), textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            /** 获取TextView的行数 */
            int lineCount = staticLayout.getLineCount();
            /** 内容显示超过4行，添加“查看全文” */
            if (lineCount > CONTENT_MAX_LINES) {
                /** 显示4行内容 */
                int offset = staticLayout.getLineStart(CONTENT_MAX_LINES) - 1;
                // getLineStart(4) is the first character of the fifth line, so minus one also
                // drops the last character of the fourth line; if line five starts at index 120,
                // the short text is indices 0 to 118. shortContent is still empty here, so
                // subtracting its length changes nothing.
                String subContent = spannableString.subSequence(0, offset - shortContent.length()).toString();
                shortContent.append(subContent);
                fullTv.setText("查看全文");
                fullTv.setVisibility(View.VISIBLE);
            } else {
                shortContent.append(spannableString);
                fullTv.setVisibility(View.GONE);
            }
            contentTv.setText(shortContent);
        }
        // The label text itself is the toggle state: the expand label swaps in the full text and
        // shows the collapse label, and any other label restores the short text. The listener is
        // attached again on every bind so it captures this row's builders.
        fullTv.setOnClickListener(v -> {
            if ("查看全文".equals(fullTv.getText().toString().trim())) {
                contentTv.setText(longContent);
                fullTv.setText("收起");
            } else {
                contentTv.setText(shortContent);
                fullTv.setText("查看全文");
            }
        });
        helper.addOnClickListener(R.id.item_classzone_down_arrow);
    }

    /**
     * Sizes the image grid from the file count, using 90dp cells and 2dp gaps. One file gives a
     * 1-column grid 182dp wide, 2 or 4 files give 2 columns at 182dp, and any other count, for
     * example 5, gives 3 columns at 274dp.
     */
    private void msgNews(BaseViewHolder helper, final ClasszoneMessage message) {
        final ClasszoneMsgMessage msg = message.msg;
        final GridViewInScrollView gridView = (GridViewInScrollView) helper.getView(R.id.item_classzone_nineGridlayout);

        // files must be non-null for image messages, since size() is read without a check.
        List<FileBean> files = msg.files;
        int width;

        if (files.size() == 1) {
            gridView.setNumColumns(1);
            //图片只有一张时的处理
            width = screenTools.dip2px(90) * 2 + screenTools.dip2px(2);
        } else if (files.size() == 2 || files.size() == 4) {
            gridView.setNumColumns(2);
            width = screenTools.dip2px(90) * 2 + screenTools.dip2px(2);
        } else {
            gridView.setNumColumns(3);
            width = screenTools.dip2px(90) * 3 + screenTools.dip2px(2) * 2;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);

        gridView.setLayoutParams(layoutParams);

        // A fresh image adapter is built on each bind, so the recycled grid shows only this
        // message's files.
        ClasszoneImageAdapter adapter = new ClasszoneImageAdapter(mContext, files, 9);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, mPosition, id) -> {
            if (functionListener != null) {
                // helper.getAdapterPosition() is read when the tap happens, so it reflects rows
                // inserted above since binding.
                functionListener.onClickImage(helper.getAdapterPosition(), mPosition, message);
            }
        });
    }

    private void msgVideo(BaseViewHolder helper, final ClasszoneMessage message) {
        final ClasszoneMsgVideo msgVideo = message.msg.msgVideo;


        LoadImageView thumbImageIv = (LoadImageView) helper.getView(R.id.item_classzone_video_thumb_iv);

        Button playBtn = (Button) helper.getView(R.id.item_classzone_video_play_btn);
        if (msgVideo != null) {
            // A FileUrl containing storage/, sdcard/ or mnt/ is treated as a path on the device,
            // and its thumbnail is decoded from the file; otherwise the ThumbUrl is loaded.
            if(!msgVideo.FileUrl.contains("storage/") && !msgVideo.FileUrl.contains("sdcard/") && !msgVideo.FileUrl.contains("mnt/")){
                thumbImageIv.setImageUrl(msgVideo.ThumbUrl);
            }else{
            	thumbImageIv.setImageBitmap(getVideoThumbnail(msgVideo.FileUrl));

            }
            playBtn.setOnClickListener(v -> {
                if (functionListener != null) {
                    functionListener.onClickVideo(helper.getAdapterPosition(), message);
                }
            });
        }
    }


    /**
     * Binds the like button state, comment button visibility, liker names and comment list, then
     * wires the two buttons: likes through child-click handling, comments through
     * functionListener.
     */
    private void zanComment(final BaseViewHolder helper, final ClasszoneMessage message) {
        List<ClasszoneMsgApproval> zans = message.zans;
        List<ClasszoneMsgCommentary> replies = message.replies;
        //控制赞的按钮
        approvedBtn(helper, message);

        if(unit!=null && unit.replyPower > 0) {
            //显示评论button
            helper.setGone(R.id.item_classzone_comment_btn, true);
        } else {
            //隐藏评论button
            helper.setGone(R.id.item_classzone_comment_btn, false);
        }

        //点赞文字显示
        approvedText(helper, message);

        // The like/comment panel appears only when there is at least one like or one reply; empty
        // or null lists on both sides hide it.
        if ((zans != null && zans.size() > 0) || (replies != null && replies.size() > 0)) {
            //显示评论布局
            commentLayout(helper, message);
            //显示评论与赞的布局
            helper.setGone(R.id.item_classzone_zan_comment_layout, true);
        } else {
            //隐藏评论与赞的布局
            helper.setGone(R.id.item_classzone_zan_comment_layout, false);
        }

        //赞按钮点击
        helper.addOnClickListener(R.id.item_classzone_zan_btn);
        ImageButton commentBtn = (ImageButton) helper.getView(R.id.item_classzone_comment_btn);
        commentBtn.setOnClickListener(v -> {
            if (functionListener != null) {

                // Passing null as the commentary marks a comment on the message itself rather than
                // a reply to an existing comment.
                functionListener.onItemComment(helper.getAdapterPosition(), message.msgId, null);    //点击评价
            }
        });
    }

    /**
     * Stores 1 in the like button's tag when the account id read from shared preferences matches
     * any liker's creatorId, and 0 otherwise, so the like state travels with the view.
     */
    private void approvedBtn(BaseViewHolder helper, ClasszoneMessage message) {
        List<ClasszoneMsgApproval> zans = message.zans;
        boolean isZan = false;                                      //是否赞过
        ImageButton approvedBtn = (ImageButton) helper.getView(R.id.item_classzone_zan_btn);

        if (zans != null && zans.size() > 0) {
            for (ClasszoneMsgApproval zanItem : zans) {
                // The stored id is read again for each liker, and the loop stops at the first
                // match.
                if (zanItem.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                    approvedBtn.setTag(1);
                    isZan = true;

                    break;
                }
            }
            if (!isZan) {
                approvedBtn.setTag(0);
            }
            int size = zans.size();
        } else {
            approvedBtn.setTag(0);
        }

    }

    private void approvedText(BaseViewHolder helper, ClasszoneMessage message) {
        List<ClasszoneMsgApproval> zans = message.zans;
        StringBuilder zanStr = new StringBuilder();

        if (zans != null && zans.size() > 0) {
            for (ClasszoneMsgApproval zanItem : zans) {
                zanStr.append(zanItem.personName + ",");
            }
            helper.setGone(R.id.item_classzone_zan_tv, true);

        } else {
            helper.setGone(R.id.item_classzone_zan_tv, false);
        }
        // Names are joined with trailing commas and the last comma is dropped: likers A and B
        // build "A,B," and show "A,B". With no likers the text is set to empty.
        helper.setText(R.id.item_classzone_zan_tv, zanStr.length() > 1 ? zanStr.substring(0, zanStr.length() - 1) : "");

    }

    private void commentLayout(BaseViewHolder helper, ClasszoneMessage message) {
        List<ClasszoneMsgCommentary> replies = message.replies;

        LinearLayout commentLayout = (LinearLayout) helper.getView(R.id.item_classzone_comments_layout);
        // Clearing first is required because the row is recycled; without it, comment lines from
        // an earlier message would stay and the new ones would be appended after them.
        commentLayout.removeAllViews();

        if (replies != null && replies.size() > 0) {
            for (int i = 0; i < replies.size(); i++) {
                // The divider under a comment is hidden only for the last one.
                boolean isLast = i == (replies.size() - 1);
                comment(helper, commentLayout, replies.get(i), isLast);
            }
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates one comment line that reads sender name, an optional reply marker and target name,
     * then ": " and the text, with both names styled by classzone_comment_name.
     */
    private void comment(BaseViewHolder holder, LinearLayout layout, final ClasszoneMsgCommentary commentary, boolean isLast) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.layout_classzone_comment_item, null);
        EmoticonsTextView textView = (EmoticonsTextView) item.findViewById(R.id.widget_emoticonsTextView);
        View line = item.findViewById(R.id.line);
        line.setVisibility(isLast ? View.GONE : View.VISIBLE);
        SpannableStringBuilder content = new SpannableStringBuilder();
        SpannableString name = new SpannableString(commentary.personName);
        name.setSpan(new TextAppearanceSpan(mContext, R.style.classzone_comment_name), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(name);

        if (!TextUtils.isEmpty(commentary.toPersonName)) {
            String reply = "回复";
            content.append(reply);
            SpannableString replyName = new SpannableString(commentary.toPersonName);
            replyName.setSpan(new TextAppearanceSpan(mContext, R.style.classzone_comment_name), 0, replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(replyName);
        }
        String  area = ": ";
        content.append(area + commentary.content);
        textView.setText(content);
        textView.setOnClickListener(v -> {
            // replyId 0 means the comment has not been stored yet, so a tap only shows a notice;
            // otherwise the tap asks to reply to this comment.
            if (commentary.replyId == 0) {
                ToastUtils.show("消息发送中, 无法操作");
            }else {
                if (functionListener != null) {
                    functionListener.onItemComment(holder.getAdapterPosition(), commentary.msgId, commentary);
                }
            }
        });
        layout.addView(item);
    }

    // 视频缩略图
    public  Bitmap getVideoThumbnail(String videoPath) {
        // Returns the frame about 1 ms (1000 microseconds) into the video, or null when the path
        // cannot be opened or decoding fails; the retriever is released in every case. Decoding
        // runs on the calling thread, which during binding is the UI thread.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        }catch(IllegalArgumentException ex) {
            ex.printStackTrace();
        }catch(Exception ex) {
        }finally {
        	try{
        		retriever.release();
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
        }
        return bitmap;
    }


}
