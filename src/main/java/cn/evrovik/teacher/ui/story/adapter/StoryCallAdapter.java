/*
 * Binds a mixed list to three row layouts: a header with the latest update date and name plus play
 * and time buttons, story rows with cover, title, hit count, duration and a download-state button,
 * and placeholder rows for the empty and offline states. convert picks the branch from the view
 * type each item reports, then casts the item to the entity that branch expects. This adapter
 * starts no screens itself; it registers child view ids with addOnClickListener, and the owner's
 * child click listener handles those taps.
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

public class StoryCallAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * Registers view type 0 for the header, 2 for story rows and 4 for placeholders. Each item's
     * reported type must be one of these for its row to get a layout.
     */
    public StoryCallAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.story_call_sleep_header);
        addItemType(2, R.layout.story_collection_list_item);
        addItemType(4, R.layout.item_classzone_not_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each item's class must match its type: a type 0 item that is not StoryCallSleepHeard, or
        // a type 2 item that is not StoryEntity, throws ClassCastException at the cast. A type
        // with no case leaves the row unbound.
        switch (helper.getItemViewType()) {
            case 4:
                initNotDataHolder(helper,item);
                break;
            case 0:
                initHeaderHolder(helper, ((StoryCallSleepHeard) item).getMessage(),helper.getAdapterPosition());
                break;
            case 2:
                initMsgHolder(helper, ((StoryEntity) item).getStory(),helper.getAdapterPosition());
                break;
        }
    }

    /**
     * The string tag on the image view is "0" for no-data and "1" for no-network, so a click
     * handler can tell which state the row shows. The clickable view also differs: the button in
     * the no-data state and the image in the no-network state.
     */
    private void initNotDataHolder(BaseViewHolder holder, MultiItemEntity item) {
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

    /**
     * Colours, the play icon and the closed arrow are set again on every bind, so a recycled row
     * never keeps a look that another bind changed.
     */
    private void initHeaderHolder(BaseViewHolder helper, CallSleepTime item, int position) {
        ImageView play_image = helper.getView(R.id.story_call_sleep_play_image);
        TextView play_tv = helper.getView(R.id.story_call_sleep_play_tv);
        TextView name = helper.getView(R.id.story_call_sleep_name);
        ImageView arrow = helper.getView(R.id.story_call_sleep_arrow);
        View padding = helper.getView(R.id.story_call_sleep_padding);

        play_image.setImageResource(R.drawable.icon_story_list_play);
        play_tv.setTextColor(Color.parseColor("#333333"));
        name.setTextColor(Color.parseColor("#666666"));
        padding.setBackgroundColor(Color.parseColor("#f3f3f3"));
        arrow.setImageResource(R.drawable.arrow_close);

        // The text joins the formatted pubdate, the literal "更新至" and the item name.
        helper.setText(R.id.story_call_sleep_name,
                TimeUtil.getTimeFormt(item.pubdate, TimeUtil.YYYYMMDD_FORMAT1)+"更新至"+item.name);
        helper.addOnClickListener(R.id.story_call_sleep_play);
        helper.addOnClickListener(R.id.story_call_sleep_time);
    }

    private void initMsgHolder(BaseViewHolder helper, AllStory item, int position) {
        RoundImageView icon = helper.getView(R.id.story_image);
        TextView tv_title = helper.getView(R.id.stoty_title);
        ImageView iv_listener = helper.getView(R.id.listener_number_image);
        TextView tv_listener = helper.getView(R.id.listener_number_tv);
        ImageView iv_time = helper.getView(R.id.stoty_time_image);
        TextView tv_time = helper.getView(R.id.stoty_time_tv);
        // Each bind resets colours and icons for the same recycling reason as the header.
        View line = helper.getView(R.id.story_call_sleep_line);

        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_listener.setTextColor(Color.parseColor("#999999"));
        tv_time.setTextColor(Color.parseColor("#999999"));
        line.setBackgroundColor(Color.parseColor("#f3f3f3"));
        iv_listener.setImageResource(R.drawable.gll_story_play_record);
        iv_time.setImageResource(R.drawable.gll_story_play_time);
        // The database is queried on every bind. The result is written back to the item as
        // downloadFlag, so the flag matches the stored download record each time the row is shown.
        if(StoryDbUtil.getInstance().queryDownloadById(item.getDataId()) == 1) {//本地有相关下载记录
            helper.setBackgroundRes(R.id.down_btn, R.drawable.gll_story_down_pres_btn);//已下载
            item.setDownloadFlag(1);
        } else {
            helper.setBackgroundRes(R.id.down_btn, R.drawable.gll_story_down_btn);//未下载
            item.setDownloadFlag(0);
        }

        icon.setImageUrl(item.getImgurl(), 16.0F);

        tv_title.setText(item.getName());
        // Counts below 10000 print as plain integers. Larger counts are divided by 10000 and shown
        // to one decimal place with "万": for example, 12345 gives 1.2345, which prints as "1.2万".
        if (item.getHits() < 10000) {
            tv_listener.setText(String.valueOf(item.getHits()));
        } else {
            tv_listener.setText(String.format("%.1f", item.getHits() / 10000.00) + "万");
        }
        tv_time.setText(item.getTimelen());
        // The download button tap is passed to the owner's child click listener.
        helper.addOnClickListener(R.id.down_btn);
    }
}
