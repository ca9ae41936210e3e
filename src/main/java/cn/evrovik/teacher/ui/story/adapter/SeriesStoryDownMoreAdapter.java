/*
 * Lists a series' stories for bulk download, each row showing name, cover, duration and play count
 * plus a check icon drawn from the story's checkMark value. No click listeners are registered
 * here, so toggling marks must happen elsewhere and reach the screen through a rebind.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeriesStoryDownMoreAdapter extends BaseQuickAdapter<AllStory, BaseViewHolder> {
    Context mContext;

    public SeriesStoryDownMoreAdapter(Context context, List<AllStory> data) {
        super(R.layout.item_series_story_down_more, data);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, AllStory item) {
        helper.setText(R.id.name, item.getName());
        ((RoundImageView) helper.getView(R.id.logo)).setImageUrl(item.getImgurl(), 16.0f);
        helper.setText(R.id.play_time, item.getTimelen());
        if (item.getHits() < 10000) {
            helper.setText(R.id.play_record, String.valueOf(item.getHits()));
        } else {
            double hit = item.getHits() / 10000.0;
            helper.setText(R.id.play_record, String.format("%.1f", hit) + "万");
        }
        // checkMark 2 and 1 each have their own icon; any other value, including 0, gets the
        // default one.
        if (item.getCheckMark() == 2){
            helper.setImageResource(R.id.checkbox, R.drawable.ic_new_checkbox_3);
        } else if(item.getCheckMark() == 1){
            helper.setImageResource(R.id.checkbox, R.drawable.ic_new_checkbox_2);
        }else {
            helper.setImageResource(R.id.checkbox, R.drawable.ic_new_checkbox_1);
        }
    }
}
