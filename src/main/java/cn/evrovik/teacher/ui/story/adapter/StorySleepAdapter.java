/*
 * Multi-type list whose items report view type 0, 2 or 4, and convert dispatches on that type to a
 * header, a story row or an empty-state cell. The header shows the current CallSleepTime's date
 * and name. Story rows show one AllStory with its image, play count and duration, and sync its
 * download flag from the local database. The empty-state cell tells no data apart from no network.
 * Clicks on the play, time, download and empty-state views go to the adapter's item-child click
 * listener.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.bean.CZNotDataEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZNotNetworkEntity;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.CallSleepTime;
import cn.evrovik.teacher.ui.story.entity.StoryCallSleepHeard;
import cn.evrovik.teacher.ui.story.entity.StoryEntity;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class StorySleepAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public StorySleepAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each item's getItemType must return one of these three keys, which pick both the layout
        // and the branch taken in convert.
        addItemType(0, R.layout.story_call_sleep_header);
        addItemType(2, R.layout.story_collection_list_item);
        addItemType(4, R.layout.item_classzone_not_data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                // The casts assume type-0 items are StoryCallSleepHeard and type-2 items are
                // StoryEntity; a mismatch throws ClassCastException.
                initHeaderHolder(holder, ((StoryCallSleepHeard)item).getMessage(),holder.getAdapterPosition());
                break;
            case 2:
                initMsgHolder(holder, ((StoryEntity)item).getStory(),holder.getAdapterPosition());
                break;
            case 4:
                initNotDataHolder(holder, item);
                break;
        }
    }

    private void initNotDataHolder(BaseViewHolder holder, MultiItemEntity item) {
            // The tag "0" or "1" on the image lets the click handler tell the two empty states
            // apart. For no data the button is shown and listened on; for no network the button is
            // hidden and the image is listened on. Any other type-4 item leaves the cell as it was
            // last bound.
            if (item instanceof CZNotDataEntity) {
                holder.setImageResource(R.id.main_classzone_null_data_iv, ((CZNotDataEntity) item).getResId());
                holder.setGone(R.id.main_classzone_null_data_btn, true);
                holder.addOnClickListener(R.id.main_classzone_null_data_btn);
                holder.setTag(R.id.main_classzone_null_data_iv, "0");
            } else if (item instanceof CZNotNetworkEntity) {
                holder.setImageResource(R.id.main_classzone_null_data_iv, ((CZNotNetworkEntity) item).getResId());
                holder.setGone(R.id.main_classzone_null_data_btn, false);
                holder.addOnClickListener(R.id.main_classzone_null_data_iv);
                holder.setTag(R.id.main_classzone_null_data_iv, "1");
            }
    }

    private void initHeaderHolder(BaseViewHolder holder, CallSleepTime journal, int position) {
        ImageView callPlayIv = holder.getView(R.id.story_call_sleep_play_image);
        TextView textView = holder.getView(R.id.story_call_sleep_play_tv);
        TextView date = holder.getView(R.id.story_call_sleep_name);
        View line = holder.getView(R.id.story_call_sleep_padding);
        ImageView down = holder.getView(R.id.story_call_sleep_arrow);

        callPlayIv.setImageResource(R.drawable.story_sleep_play_green);

        textView.setTextColor(Color.parseColor("#a1ddd0"));
        date.setTextColor(Color.parseColor("#a1ddd0"));
        line.setBackgroundColor(Color.parseColor("#144036"));

        // Formats pubdate with YYYYMMDD_FORMAT1 and appends the update marker and the journal
        // name, replacing the text of the name view.
        holder.setText(R.id.story_call_sleep_name, TimeUtil.getTimeFormt(journal.pubdate, TimeUtil.YYYYMMDD_FORMAT1) + "更新至" + journal.name);
        down.setImageResource(R.drawable.arrow_green_close);
        holder.addOnClickListener(R.id.story_call_sleep_play);
        holder.addOnClickListener(R.id.story_call_sleep_time);
    }

    private void initMsgHolder(BaseViewHolder holder, AllStory item,int position) {
        RoundImageView iconIv = holder.getView(R.id.story_image);
        TextView titleTv = holder.getView(R.id.stoty_title);
        ImageView listenerNumberIv = holder.getView(R.id.listener_number_image);
        TextView listenerNumberTv = holder.getView(R.id.listener_number_tv);
        ImageView timeIv = holder.getView(R.id.stoty_time_image);
        TextView storyTimeTv = holder.getView(R.id.stoty_time_tv);
        View down = holder.getView(R.id.down_btn);
        View line = holder.getView(R.id.story_call_sleep_line);

        titleTv.setTextColor(Color.parseColor("#a1ddd0"));
        listenerNumberTv.setTextColor(Color.parseColor("#a1ddd0"));
        storyTimeTv.setTextColor(Color.parseColor("#a1ddd0"));
        line.setBackgroundColor(Color.parseColor("#144036"));

        listenerNumberIv.setImageResource(R.drawable.story_sleep_record_green);
        timeIv.setImageResource(R.drawable.story_sleep_time_green);
        // The local download record decides the button background and is written back into the
        // item's download flag, so code reading it after binding sees 1 for downloaded and 0
        // otherwise.
        int downType = StoryDbUtil.getInstance().queryDownloadById(item.getDataId());
        if (downType == 1) {
            holder.setBackgroundRes(R.id.down_btn,R.drawable.story_down_pres_green_btn);
            item.setDownloadFlag(1);
        } else {
            down.setBackgroundResource(R.drawable.down_btn_green);
            item.setDownloadFlag(0);
        }
        iconIv.setImageUrl(item.getImgurl(), 16.0F);
        titleTv.setText(item.getName());
        // Counts under 10000 are shown as they are; larger ones are divided by 10000 and shown to
        // one decimal with the 万 suffix, so 12345 gives 1.2345 and then "1.2万".
        if (item.getHits() < 10000) {
            listenerNumberTv.setText(String.valueOf(item.getHits()));
        } else {
            double mHits = (double) item.getHits() / 10000;
            listenerNumberTv.setText(String.format("%.1f", mHits) + "万");
        }
        storyTimeTv.setText(item.getTimelen());
        holder.addOnClickListener(R.id.down_btn);
    }
}
