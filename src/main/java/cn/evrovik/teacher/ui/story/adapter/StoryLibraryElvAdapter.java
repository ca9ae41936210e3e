/*
 * Binds AllStory series to rows from item_story_series, filling in the name, logo, sentence and
 * story count.
 */
package cn.evrovik.teacher.ui.story.adapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

/**
 * <pre>
 *     @desc  : 系列数据
 * </pre>
 */

public class StoryLibraryElvAdapter extends BaseQuickAdapter<AllStory, BaseViewHolder> {
    public StoryLibraryElvAdapter(List<AllStory> data) {
        super(R.layout.item_story_series, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllStory item) {

        helper.setText(R.id.name, item.getName());
        ((RoundImageView)helper.getView(R.id.logo)).setImageUrl(item.getLogo(), (float) 16, ScalingUtils.ScaleType.FIT_XY);
        helper.setText(R.id.digest,item.getSentence());
        helper.setText(R.id.story_num,item.getStorynum());
        // In this library's holder the boolean means visible, so the arrow is shown and the delete
        // button is hidden.
        helper.setGone(R.id.jiantou,true);
        helper.setGone(R.id.del_btn,false);
    }

}
