/*
 * Binds each Punchin post into a list row whose layout is chosen by the item's type. Every row
 * gets the author header; types 1 to 3 then get the tappable title and collapsible content text,
 * and add an image grid (2) or a video thumbnail (3), followed by the like and comment area.
 * Image, video and comment taps go to functionListener. The more, punch-in and like buttons go
 * through the base adapter's child-click registration. Binding also writes the current user's like
 * id back onto the item, so that field reflects the last bind.
 */
package cn.evrovik.teacher.ui.punchin.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneImageAdapter;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.punchin.PunchinTaskDetailActivity;
import cn.evrovik.teacher.ui.punchin.bean.Punchin;
import cn.evrovik.teacher.ui.punchin.bean.PunchinReplie;
import cn.evrovik.teacher.ui.punchin.bean.PunchinZan;
import cn.evrovik.teacher.ui.punchin.interfaces.IPunchinMsgListener;
import cn.evrovik.teacher.util.DimenUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.ToastUtils;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.teacher.util.WindowUtils;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class PunchinAdapter extends BaseMultiItemQuickAdapter<Punchin, BaseViewHolder> {

    /**
     * Collapsed content shows at most this many measured lines; longer text gets the "查看全文"
     * toggle.
     */
    private static final int CONTENT_MAX_LINES = 4;

    /**
     * 点击监听回调函数
     */
    private IPunchinMsgListener functionListener;

    /**
     * May stay unset: every callback site checks for null, so image, video and comment taps do
     * nothing until a listener is given.
     */
    public void setFunctionListener(IPunchinMsgListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * Maps each item-type int to its row layout; type 10 reuses a class-zone layout and in convert
     * gets only the header binding.
     */
    public PunchinAdapter(List<Punchin> data) {
        super(data);
        addItemType(1, R.layout.punchin_item_msg_text);
        addItemType(2, R.layout.punchin_item_msg_news);
        addItemType(3, R.layout.punchin_item_msg_video);
        addItemType(10, R.layout.classzone_item_msg_other);
    }

    @Override
    protected void convert(BaseViewHolder helper, Punchin item) {
        // 用户信息
        msgUserInfo(helper, item);
        // Types other than 1, 2 and 3 (such as 10) fall through with nothing beyond the header
        // bound.
        switch (helper.getItemViewType()) {
            // 文本消息
            case 1:
                punchinMsgText(helper, item);
                zanComment(helper, item);
                break;
            // 图文消息
            case 2:
                punchinMsgText(helper, item);
                msgNews(helper, item);
                zanComment(helper, item);
                break;
            // 视频消息
            case 3:
                punchinMsgText(helper, item);
                msgVideo(helper, item);
                zanComment(helper, item);
                break;
        }
    }

    /**
     * 消息用户信息
     */
    private void msgUserInfo(BaseViewHolder helper, final Punchin item) {
        // 用户名和头像
        helper.setText(R.id.name, item.getPersonName());
        CircleImageView headerIv = helper.getView(R.id.header_iv);
        // Avatar is derived from the creator id, with the face drawable as the placeholder.
        headerIv.setImageUrl(ImageUtil.headerPicByUserId(item.getCreatorId()), R.drawable.face);

        // The time label also carries the punch-in progress note, separated by spaces.
        helper.setText(R.id.time, TimeUtil.messageMainShowDate(item.getCreatedate())
                + "       打卡进度: " + item.getNote());

        // Applied on every row: the task block is always hidden and the comment button always
        // shown.
        helper.setGone(R.id.punchin_task_layout, false);
        helper.setGone(R.id.comment_btn, true);
    }

    /**
     * 文字内容
     */
    private void punchinMsgText(BaseViewHolder helper, final Punchin item) {
        final TextView contentTv         = helper.getView(R.id.content);
        final TextView contentFullTv     = helper.getView(R.id.content_full);

        // fullSpan holds title plus all content; twoLinesSpan holds title plus content cut to
        // CONTENT_MAX_LINES, not two lines.
        final SpannableStringBuilder fullSpan      = new SpannableStringBuilder();// 全文
        final SpannableStringBuilder twoLinesSpan  = new SpannableStringBuilder();// 缩略

        // The title is wrapped in '#' and made clickable: drawn orange with no underline, and
        // opening the task detail screen with this item's clockId.
        SpannableString titleSpan = new SpannableString("#" + item.getTitle() + "#");
        titleSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.orange_ff952e));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, PunchinTaskDetailActivity.class);
                intent.putExtra("clockId", item.getClockId());
                mContext.startActivity(intent);
            }
        }, 0, titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same title span object is appended to both builders, so both versions open the same
        // task.
        fullSpan.append(titleSpan);
        twoLinesSpan.append(titleSpan);
        helper.setGone(R.id.content_layout, true);
        // Null or empty content becomes "", so the measuring below still works on title-only
        // posts.
        SpannableString contentSpan = new SpannableString(TextUtils.isEmpty(item.getContent())? "": item.getContent());
        fullSpan.append(contentSpan);

        // 最大宽度
        TextPaint paint = contentTv.getPaint();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Wrap width is estimated as screen width minus 24dp; the cut below lands on the fourth
        // line only as long as the content view really has this width.
        int lineWidth = dm.widthPixels - DimenUtils.dp2px(24);

        // Measures the plain string (spans dropped) with line spacing 1 and extra 0, which must
        // match how the TextView wraps.
        StaticLayout staticLayout = new StaticLayout(fullSpan.toString(), paint, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int linCount = staticLayout.getLineCount();
        if (linCount > CONTENT_MAX_LINES) {
            // Index of the first character of the fifth line, i.e. how many characters of fullSpan
            // fit in four lines.
            int lastCharShown = staticLayout.getLineStart(CONTENT_MAX_LINES);

            int extra = 1;
            // 截取前几行能显示的内容
            int overCount = twoLinesSpan.length();
            // Converts that fullSpan index into a content index by subtracting the title length
            // (twoLinesSpan holds only the title here) and one more character. E.g. title "#Run#"
            // (5) and lastCharShown 120 keep content characters 0 to 113.
            CharSequence measureTwo = contentSpan.subSequence(0, lastCharShown - extra - overCount);
            twoLinesSpan.append(measureTwo);

            contentFullTv.setText("查看全文");
            contentFullTv.setVisibility(View.VISIBLE);
        } else {
            twoLinesSpan.append(contentSpan);
            contentFullTv.setVisibility(View.GONE);
        }
        contentTv.setText(twoLinesSpan);
        // LinkMovementMethod is what lets the title's ClickableSpan receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The expanded or collapsed state lives only in the label text, so a rebind always resets
        // the row to the collapsed form.
        contentFullTv.setOnClickListener(v -> {
            String expand = contentFullTv.getText().toString().trim();

            if("查看全文".equals(expand)){
                contentTv.setText(fullSpan);
                contentFullTv.setText("收起");
            } else {
                contentTv.setText(twoLinesSpan);
                contentFullTv.setText("查看全文");
            }
        });

        // Registered as child clicks, so they arrive through the base adapter's item-child-click
        // listener rather than functionListener.
        helper.addOnClickListener(R.id.more_btn);
        helper.addOnClickListener(R.id.punchin_btn);
    }

    /**
     * 图文消息
     */
    private void msgNews(BaseViewHolder helper, final Punchin item) {
        final GridViewPlus grid = helper.getView(R.id.images);

        int width = WindowUtils.getScreenWidth(mContext);

        List<FileBean> list = item.getFileList();
        // Available width is the screen minus 15dp on each side, split into thirds.
        int parentWidth = width - DimenUtils.dp2px(15) * 2;
        int minWidth = parentWidth / 3;

        // The file list must be non-null here. Example on a 1080px screen at density 3: parent
        // 990, third 330. One, two or four images narrow the grid to 660 + dp2px(6) = 678px.
        // Three, or five or more, keep 990 with three columns.
        if (list.size() == 1) {
            // 一张图：宽是父布局3分之2
            grid.setNumColumns(1);
            parentWidth = minWidth * 2 + DimenUtils.dp2px(IMAGE_SPACING);
        }else if (list.size() == 2 || list.size() == 4) {
            // 两张或四张图：宽是父布局3分之2
            grid.setNumColumns(2);
            parentWidth = minWidth * 2 + DimenUtils.dp2px(IMAGE_SPACING);
        }else {
            // 其他：父布局全宽，三列
            grid.setNumColumns(3);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(parentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        grid.setLayoutParams(params);

        // A fresh image adapter is built on every bind, so a recycled grid never shows the
        // previous item's images.
        ClasszoneImageAdapter mAdapter = new ClasszoneImageAdapter(mContext, list, 9);
        grid.setAdapter(mAdapter);

        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (functionListener != null) {
                // Passes the row position, the tapped image index and the post to the listener.
                functionListener.onClickImage(helper.getAdapterPosition(), position, item);
            }
        });
    }

    /**
     * 视频消息
     */
    private void msgVideo(BaseViewHolder helper, final Punchin item) {
        // The first file is taken as the video, so a video post needs at least one file entry.
        FileBean videoFileBean = item.getFileList().get(0);

        LoadImageView videoThumbIv = helper.getView(R.id.video_thumb_iv);
        ImageButton playBtn = helper.getView(R.id.play_btn);

        // Without a file id, a thumbnail is made from the video URL and saved into the media store
        // as a new PNG on every bind. Its content URI is then loaded, or an empty Uri if the
        // insert returned null. With an id, the thumbnail path is derived from it.
        if (TextUtils.isEmpty(videoFileBean.getFileId())){
            String inserted = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    Utils.getVideoThumbnail(videoFileBean.getFileUrl()), File.separator + "IMG _" + System.currentTimeMillis() + ".png", null);
            videoThumbIv.setImageUrl(Uri.parse(null == inserted ? "" : inserted));
        }else{
            videoThumbIv.setImageUrl(ImageUtil.fileIdVideoThumbToPath(videoFileBean.getFileId()));
        }

        // 播放视频
        playBtn.setOnClickListener(v -> {
            if (functionListener != null) {
                functionListener.onClickVideo(helper.getAdapterPosition(), item);
            }
        });
    }

    /**
     * 点赞 评论
     */
    private void zanComment(BaseViewHolder helper, final Punchin item) {
        // Null and empty like or reply lists are treated alike throughout this method.
        List<PunchinZan> zans = item.getZans();
        List<PunchinReplie> replies = item.getReplies();

        // 点赞按钮
        approvedBtn(helper, item);

        // 评论按钮
        helper.setText(R.id.comment_btn, String.valueOf(replies != null ? replies.size() : "0"));

        // 点赞内容
        approvedText(helper, item);

        // 评论内容
        if ((zans != null && zans.size() > 0) || (replies != null && replies.size() > 0)) {
            // 评论内容
            commentLayout(helper, item);

            // 点赞和评论间横线
            helper.setGone(R.id.item_line, (zans != null && zans.size() > 0) && (replies != null && replies.size() > 0));
            // 点赞和评论背景
            helper.setGone(R.id.bottom_layout, true);
        } else {
            // 点赞和评论背景
            helper.setGone(R.id.bottom_layout, false);
        }

        helper.addOnClickListener(R.id.zan_btn);
        final TextView commentBtn = helper.getView(R.id.comment_btn);
        commentBtn.setOnClickListener(v -> {
            if (functionListener != null) {
                // A null reply means a new comment on the post itself, unlike the comment-row taps
                // below, which pass the reply being answered.
                functionListener.onItemComment(helper.getAdapterPosition(), item.getMsgId(), null);
            }
        });
    }

    /**
     * 点赞
     */
    private void approvedBtn(BaseViewHolder helper, Punchin item){
        List<PunchinZan> zans = item.getZans();

        boolean isLove = false;
        int count = 0;

        // Each like whose creator id differs from the logged-in account clears zanId until a match
        // sets it and stops the loop. So zanId ends as the current user's like id, or null.
        // Creator ids must be non-null for equals.
        if (zans != null && zans.size() > 0) {
            for (PunchinZan zan : zans) {
                Log.e(TAG, "approvedBtn: " +  item.getMsgId() +" : " + zan.getCreatorId() + " : " + UserMethod.getLoginUser().account_id);
                if (zan.getCreatorId().equals(UserMethod.getLoginUser().account_id)) {
                    isLove = true;
                    item.setZanId(zan.getZanId());
                    break;
                } else {
                    item.setZanId(null);
                }
            }
            // The count shown is every like, whether or not the current user is among them.
            count = zans.size();
        } else {
            item.setZanId(null);
        }

        TextView zanBtn = helper.getView(R.id.zan_btn);
        // 设置点赞背景及个数
        Drawable zanDrawable = mContext.getResources().getDrawable(isLove? R.drawable.classzone_icon_approve_yes: R.drawable.classzone_icon_approve_no);
        // setCompoundDrawables draws nothing without bounds, so the drawable's own minimum size is
        // set first.
        zanDrawable.setBounds(0, 0, zanDrawable.getMinimumWidth(), zanDrawable.getMinimumHeight());
        zanBtn.setCompoundDrawables(zanDrawable, null, null, null);
        zanBtn.setText(String.valueOf(count));
    }

    /**
     * 点赞名字
     */
    private void approvedText(BaseViewHolder helper, Punchin item) {
        List<PunchinZan> zans = item.getZans();

        StringBuilder sb = new StringBuilder();

        if (zans != null && zans.size() > 0) {
            for (PunchinZan zan : zans) {
                sb.append(zan.getPersonName() + ",");
            }
            helper.setGone(R.id.zan_layout, true);
        } else {
            helper.setGone(R.id.zan_layout, false);
        }

        // Names are joined with a trailing comma that is then dropped. E.g. "A,B," becomes "A,B",
        // and a lone "," from one empty name becomes "".
        String approved = sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
        helper.setText(R.id.zan_tv, approved);
    }

    /**
     * 评论内容
     */
    private void commentLayout(BaseViewHolder helper, Punchin item) {
        List<PunchinReplie> replies = item.getReplies();
        LinearLayout commentLayoutView = helper.getView(R.id.comment_layout);
        // Cleared first because a recycled row still holds the previous item's comment views.
        commentLayoutView.removeAllViews();
        if (replies != null && replies.size() > 0) {
            int count = replies.size();
            for (int i=0; i<count; i++) {
                PunchinReplie reply = replies.get(i);
                comment(helper, commentLayoutView, reply, i == count - 1);
            }
            commentLayoutView.setVisibility(View.VISIBLE);
        } else {
            commentLayoutView.setVisibility(View.GONE);
        }
    }

    /**
     * 评论
     */
    private void comment(BaseViewHolder helper, LinearLayout commentLayout, final PunchinReplie reply, boolean isLast) {
        // Each comment row reads "name回复toName: content", with the "回复" part only when a target
        // name exists and both names styled.
        View commentView = LayoutInflater.from(mContext).inflate(R.layout.layout_classzone_comment_item, null);
        EmoticonsTextView content     = commentView.findViewById(R.id.widget_emoticonsTextView);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString name = new SpannableString(reply.getPersonName());
        name.setSpan(new TextAppearanceSpan(mContext, R.style.cz_comment_item_name), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(name);
        if (!TextUtils.isEmpty(reply.getToPersonName())) {
            builder.append("回复");
            SpannableString toName = new SpannableString(reply.getToPersonName());
            toName.setSpan(new TextAppearanceSpan(mContext, R.style.cz_comment_item_name), 0, toName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(toName);
        }
        builder.append(": " + reply.getContent());

        content.setText(builder);

        content.setOnClickListener(v -> {
            // An empty reply id marks a comment still being sent, so the tap only shows a toast
            // and makes no callback.
            if (TextUtils.isEmpty(reply.getReplyId())) {
                ToastUtils.show("消息发送中, 无法操作");
                return;
            }
            if (functionListener != null) {
                functionListener.onItemComment(helper.getAdapterPosition(), reply.getMsgId(), reply);
            }
        });

        commentLayout.addView(commentView);
    }

    /**
     * Extra dp added to the doubled width for one- and two-column grids.
     */
    private static final int IMAGE_SPACING = 6;
}
