/*
 * Binds each reply in the post-detail comment list with its avatar (from the creator id), author
 * name, formatted time and text. When a target name exists, the text starts with a styled "回复" and
 * then the target name and ": ".
 */
package cn.evrovik.teacher.ui.punchin.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.bean.PunchinReplie;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PunchinDetailReplieAdapter extends BaseQuickAdapter<PunchinReplie, BaseViewHolder> {

    public PunchinDetailReplieAdapter(List<PunchinReplie> data) {
        super(R.layout.item_classzone_detail_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PunchinReplie punchinReplie) {
        // 头像
        CircleImageView headerIv = baseViewHolder.getView(R.id.classzone_detail_comment_civ);
        headerIv.setImageUrl(ImageUtil.headerPicByUserId(punchinReplie.getCreatorId()), R.drawable.face);
        // 用户名
        baseViewHolder.setText(R.id.classzone_detail_comment_name, punchinReplie.getPersonName());
        // 时间
        baseViewHolder.setText(R.id.classzone_detail_comment_date, TimeUtil.messageMainShowDate(punchinReplie.getCreatedate()));
        // 文字
        EmoticonsTextView commentTv     = baseViewHolder.getView(R.id.classzone_detail_comment_content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only the word "回复" gets the name style; the target name and colon are appended unstyled.
        if (!TextUtils.isEmpty(punchinReplie.getToPersonName())) {
            SpannableString replyTv = new SpannableString("回复");
            replyTv.setSpan(new TextAppearanceSpan(mContext, R.style.classzone_comment_name), 0, replyTv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(replyTv);
            builder.append(punchinReplie.getToPersonName() + ": ");
        }
        // Without a target name the row shows the bare content, with no prefix at all.
        builder.append(punchinReplie.getContent());
        commentTv.setText(builder);
    }
}
