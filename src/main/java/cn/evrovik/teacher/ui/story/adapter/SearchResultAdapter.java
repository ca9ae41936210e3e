/*
 * Fills the search results list with five row kinds, each keyed by a numeric item type that also
 * fixes the entity class the item is cast to. Title, series, single-story and recommended-series
 * rows are filled from their entities. Single-story rows also read download status from
 * StoryDbUtil and write it back onto the story. Only the download button is registered for child
 * clicks.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.ItemTitleEntity;
import cn.evrovik.teacher.ui.story.entity.RecommendSeriesEntity;
import cn.evrovik.teacher.ui.story.entity.SeriesEntity;
import cn.evrovik.teacher.ui.story.entity.StoryEntity;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 搜索页面结果适配器
 */
public class SearchResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    Context context;

    public SearchResultAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        // Each type id is tied both to a layout here and to an entity class in the cast in
        // convert: 10 to ItemTitleEntity, 0 to SeriesEntity, 2 to StoryEntity and 24 to
        // RecommendSeriesEntity.
        addItemType(10, R.layout.item_gll_story_title);     // 标题
        addItemType(0, R.layout.item_story_series);      // 专辑
        addItemType(2, R.layout.item_story_sign);           // 单篇
        addItemType(3, R.layout.item_story_series_more);  // 更多
        addItemType(24, R.layout.item_recommend_series_story);  // 推荐专辑
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Type 3 reaches the default branch, so its rows show their layout with no data bound
        // here.
        switch (item.getItemType()) {
            case 10:
                initTitleHolder(helper, item);
                break;
            case 0:
                initSeriesStoryHolder(helper, item);
                break;
            case 2:
                initSeriesSignHolder(helper, item);
                break;
            case 24:    // 推荐专辑
                initRecommendStorySeries(helper, (RecommendSeriesEntity) item);
                break;
            default:
                break;
        }
    }

    /**
     * 标题初始化
     */
    private void initTitleHolder(BaseViewHolder helper, MultiItemEntity item) {
        helper.setText(R.id.title, ((ItemTitleEntity) item).getTitle());
    }

    /**
     * 专辑 列表项
     */
    private void initSeriesStoryHolder(BaseViewHolder helper, MultiItemEntity item) {
        AllStory story = ((SeriesEntity) item).getStory();
        helper.setText(R.id.name, story.getName());
        ((RoundImageView) helper.getView(R.id.logo)).setImageUrl(story.getLogo(), 16.0f);
        helper.setText(R.id.digest, story.getSentence());
        helper.setText(R.id.story_num, story.getStorynum());
        // Search series rows always show the arrow and hide the delete button, and register no
        // child clicks, so only a tap on the whole row can act on them.
        helper.setGone(R.id.jiantou, true);
        helper.setGone(R.id.del_btn, false);
    }

    /**
     * 单篇 Item
     */
    private void initSeriesSignHolder(BaseViewHolder helper, MultiItemEntity item) {
        AllStory story = ((StoryEntity) item).getStory();
        helper.setText(R.id.name, story.getName());
        ((RoundImageView) helper.getView(R.id.logo)).setImageUrl(story.getImgurl(), 16.0f);
        helper.setText(R.id.play_time, story.getTimelen());
        if (story.getHits() < 10000) {
            helper.setText(R.id.play_record, String.valueOf(story.getHits()));
        } else {
            double hit = story.getHits() / 10000.0;
            helper.setText(R.id.play_record, String.format("%.1f", hit) + "万");
        }
        // A lookup result of 1 gives the pressed background and flag 1, and anything else gives
        // flag 0, written onto the story so later reads of its download flag see it.
        if (StoryDbUtil.getInstance().queryDownloadById(story.getDataId()) == 1) {
            helper.setBackgroundRes(R.id.down_btn, R.drawable.gll_story_down_pres_btn);
            story.setDownloadFlag(1);
        } else {
            helper.setBackgroundRes(R.id.down_btn, R.drawable.gll_story_down_btn);
            story.setDownloadFlag(0);
        }
        // The download button is always shown here and is the only child registered for click
        // callbacks.
        helper.setGone(R.id.down_btn, true);
        helper.setGone(R.id.del_btn, false);
        helper.addOnClickListener(R.id.down_btn);
    }

    /**
     * 推荐 故事专辑列表  Item
     */
    private void initRecommendStorySeries(BaseViewHolder helper, RecommendSeriesEntity item) {
        AllStory story = item.getStory();
        int position = item.getPosition();
        // The first three positions get their own colors and all later ones gray; the label shown
        // is one-based, so position 0 reads "1".
        if (position == 0) {
            helper.setTextColor(R.id.position, context.getResources().getColor(R.color.red_f15b01));
        } else if (position == 1) {
            helper.setTextColor(R.id.position, context.getResources().getColor(R.color.red_fb8f0d));
        } else if (position == 2) {
            helper.setTextColor(R.id.position, context.getResources().getColor(R.color.yellow_f5c609));
        } else {
            helper.setTextColor(R.id.position, context.getResources().getColor(R.color.gray_999999));
        }
        helper.setText(R.id.position, String.valueOf(position + 1));
        helper.setText(R.id.name, story.getName());
    }

    private void initStoryMoreHolder(BaseViewHolder helper, MultiItemEntity item) {

    }
}
