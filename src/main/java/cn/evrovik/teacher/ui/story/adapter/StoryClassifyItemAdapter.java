/*
 * Binds each category entry's name into the single text view of a grid cell; StoryClassifyAdapter
 * uses it as the nested adapter and handles the clicks.
 */
package cn.evrovik.teacher.ui.story.adapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.StoryType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoryClassifyItemAdapter extends BaseQuickAdapter<StoryType,BaseViewHolder> {

    public StoryClassifyItemAdapter(List<StoryType> data) {
        super(R.layout.item_gll_story_classify_content, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StoryType item) {
        helper.setText(R.id.name,item.itemName);
    }
}
