/*
 * Fills a mixed story list with two row kinds: series rows (type 0) and single-story rows (type
 * 1), both backed by AllStoryEntity. Each bind takes its state from three places: the delete-mode
 * and mark flags set on the adapter, the story currently playing in GllPlayService, and download
 * counts and status read from StoryDbUtil. Every branch sets colors, icons and visibility
 * explicitly, so a recycled holder never keeps another row's state. Taps on the delete and
 * download buttons reach the adapter's child click listener.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.AllStoryEntity;
import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AllStoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context context;
    /**
     * These flags are read only during binding, so rows already on screen change only after the
     * list is rebound.
     */
    private boolean isShowDel = false;
    private boolean isShowMark = false;

    public AllStoryAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_story_series);
        addItemType(1, R.layout.item_story_sign);
    }

    public void setShowDel(boolean showDel) {
        this.isShowDel = showDel;
    }

    public void setShowMark(boolean showMark) {
        this.isShowMark = showMark;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Both handled types are cast to AllStoryEntity, so an item of type 0 or 1 must be that
        // class or the cast throws; items of any other type are left unbound.
        switch (item.getItemType()) {
            case 0:
                initSeries(helper, (AllStoryEntity) item);
                break;
            case 1:
                initSign(helper, (AllStoryEntity) item);
                break;
        }
    }

    /**
     * 专辑类型
     */
    private void initSeries(BaseViewHolder helper, AllStoryEntity item) {
        AllStory story = item.getStory();
        helper.setText(R.id.name, story.getName());
        ((RoundImageView) helper.getView(R.id.logo)).setImageUrl(story.getLogo(), 16.0f);
        helper.setText(R.id.digest, story.getSentence());
        helper.setText(R.id.story_num, story.getStorynum());
        // setGone(id, true) shows a view: in delete mode the arrow is hidden and the delete button
        // shown, and outside delete mode it is the reverse.
        helper.setGone(R.id.jiantou, !isShowDel);
        helper.setGone(R.id.del_btn, isShowDel);
        // The new-download mark appears only when marks are enabled and the database counts at
        // least one newly downloaded story for this series; in every other case it is hidden.
        if (isShowMark) {
            int number = StoryDbUtil.getInstance().queryNewDownStoryCountBySeriesId(story.getDataId());
            if (number > 0) {
                helper.setGone(R.id.mark_iv, true);
            } else {
                helper.setGone(R.id.mark_iv, false);
            }
        } else {
            helper.setGone(R.id.mark_iv, false);
        }
        helper.addOnClickListener(R.id.del_btn);
    }

    /**
     * 单篇类型
     */
    private void initSign(BaseViewHolder helper, AllStoryEntity item) {
        AllStory story = item.getStory();
        // The playing story is read on every bind, so the highlight moves only when rows are
        // rebound.
        AllStory playStory = GllPlayService.getPlayingStory();
        helper.setText(R.id.name, story.getName());
        ((RoundImageView) helper.getView(R.id.logo)).setImageUrl(story.getImgurl(), 16.0f);
        helper.setText(R.id.play_time, story.getTimelen());
        TextView textViewPlayTime = helper.getView(R.id.play_time);
        TextView textViewPlayRecord = helper.getView(R.id.play_record);
        // Rows are matched by data id; if nothing is playing or the playing story has no id, the
        // row gets the normal colors.
        if (playStory != null && playStory.getDataId() != null && playStory.getDataId().equals(story.getDataId())) {
            helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.green_30D5B0));
            helper.setTextColor(R.id.play_time, mContext.getResources().getColor(R.color.green_30D5B0));
            helper.setTextColor(R.id.play_record, mContext.getResources().getColor(R.color.green_30D5B0));
            Drawable playTimeDrawable = context.getResources().getDrawable(R.drawable.gll_story_play_record_green);
            // Bounds are set because setCompoundDrawables draws nothing for a drawable without
            // them; the minimum size gives the icon its natural size.
            playTimeDrawable.setBounds(0, 0, playTimeDrawable.getMinimumWidth(), playTimeDrawable.getMinimumHeight());
            textViewPlayRecord.setCompoundDrawables(playTimeDrawable, null, null, null);
            Drawable amountDrawable = context.getResources().getDrawable(R.drawable.gll_story_play_time_green);
            amountDrawable.setBounds(0, 0, amountDrawable.getMinimumWidth(), amountDrawable.getMinimumHeight());
            textViewPlayTime.setCompoundDrawables(amountDrawable, null, null, null);
        } else {
            helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.black_333333));
            helper.setTextColor(R.id.play_time, mContext.getResources().getColor(R.color.gray_999999));
            helper.setTextColor(R.id.play_record, mContext.getResources().getColor(R.color.gray_999999));
            Drawable playTimeDrawable = context.getResources().getDrawable(R.drawable.gll_story_play_record);
            playTimeDrawable.setBounds(0, 0, playTimeDrawable.getMinimumWidth(), playTimeDrawable.getMinimumHeight());
            textViewPlayRecord.setCompoundDrawables(playTimeDrawable, null, null, null);
            Drawable amountDrawable = context.getResources().getDrawable(R.drawable.gll_story_play_time);
            amountDrawable.setBounds(0, 0, amountDrawable.getMinimumWidth(), amountDrawable.getMinimumHeight());
            textViewPlayTime.setCompoundDrawables(amountDrawable, null, null, null);
        }
        // Counts under 10000 are shown as they are; larger ones are shown in units of 万 with one
        // decimal, e.g. 12345 gives 1.2345, shown as "1.2万".
        if (story.getHits() < 10000) {
            helper.setText(R.id.play_record, String.valueOf(story.getHits()));
        } else {
            double hit = story.getHits() / 10000.0;
            helper.setText(R.id.play_record, String.format("%.1f", hit) + "万");
        }
        // A lookup result of 1 gives the pressed download background and flag 1, and any other
        // result gives flag 0; the flag is written onto the story object itself, where later reads
        // of getDownloadFlag see it.
        if (StoryDbUtil.getInstance().queryDownloadById(story.getDataId()) == 1) {
            helper.setBackgroundRes(R.id.down_btn, R.drawable.gll_story_down_pres_btn);
            story.setDownloadFlag(1);
        } else {
            helper.setBackgroundRes(R.id.down_btn, R.drawable.gll_story_down_btn);
            story.setDownloadFlag(0);
        }
        // The delete and download buttons are never visible together; the delete-mode flag chooses
        // which one is shown.
        helper.setGone(R.id.del_btn, isShowDel);
        helper.setGone(R.id.down_btn, !isShowDel);
        helper.addOnClickListener(R.id.down_btn);
        helper.addOnClickListener(R.id.del_btn);
    }
}
