/*
 * Shows hobby words as toggle chips. A selected value of 0 means unselected, and any other value
 * is drawn as selected. Tapping a chip flips the item's selected value between 0 and 1 and
 * restyles that chip directly, without notifying the adapter. The caller can later read the
 * choices back from the list items.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.StoryLikeWord;
import cn.evrovik.teacher.util.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 *    Gll 的 hobbies_item
 */
public class HobbiesSettingAdapter extends BaseQuickAdapter<StoryLikeWord, BaseViewHolder> {

    public HobbiesSettingAdapter( List<StoryLikeWord> list) {
        super(R.layout.item_story_hobbies, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final StoryLikeWord item) {
        final TextView nameTv = holder.getView(R.id.name);
        nameTv.setText(item.getWord());
        if (item.getSelected() == 0) {
            nameTv.setTextColor(UiUtils.getColor(R.color.black_666666));
            nameTv.setBackgroundResource(R.drawable.xml_gll_hobbies_normal_bg);
        } else {
            nameTv.setTextColor(UiUtils.getColor(R.color.white));
            nameTv.setBackgroundResource(R.drawable.xml_gll_hobbies_press_bg );
        }
        // The listener is set again on every bind, so it always acts on the item this holder
        // currently shows; only this one view is updated, and no other row is redrawn.
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getSelected() == 0) {
                    item.setSelected(1);
                    nameTv.setTextColor(UiUtils.getColor(R.color.white));
                    nameTv.setBackgroundResource(R.drawable.xml_gll_hobbies_press_bg);
                } else {
                    item.setSelected(0);
                    nameTv.setTextColor(UiUtils.getColor(R.color.black_666666));
                    nameTv.setBackgroundResource(R.drawable.xml_gll_hobbies_normal_bg);
                }
            }
        });
    }
}
