/*
 * Binds each StoryTopic to one row layout that shows its logo, its name and its one-line sentence.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

public class StoryTopicRecycleAdapter extends BaseQuickAdapter<StoryTopic, BaseViewHolder> {

    public StoryTopicRecycleAdapter(List<StoryTopic> data) {
        super(R.layout.item_story_topic_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoryTopic topic) {
        RoundImageView imgLogo = holder.getView(R.id.story_icon);
        TextView name = holder.getView(R.id.story_title);
        TextView tvImp = holder.getView(R.id.story_introduce);

        // FIT_XY stretches the logo to fill the view's bounds and ignores the image's aspect
        // ratio.
        imgLogo.setImageUrl(topic.getLogo(), 16, ScalingUtils.ScaleType.FIT_XY);
        name.setText(topic.getName());
        tvImp.setText(topic.getSentence());
        // setGone(..., true) makes the divider visible, so every row shows it.
        holder.setGone(R.id.list_divider, true);
    }
}
