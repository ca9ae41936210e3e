/*
 * Drives the story home feed. It binds a header (banner, shortcut grid and a resume-playback
 * strip), section titles that link to list screens, story cards, topic cards, advert images,
 * course grids, a preferences row, and empty or offline placeholders. convert picks the branch
 * from each item's view type and casts the item to the entity that branch expects. Taps are
 * handled in three ways: direct startActivity calls paired with analytics events; calls to
 * IStoryJump with the target's type, id, name, link and image; and child view ids left for the
 * owner's child click listener. Banner data is copied into two adapter-level lists that the banner
 * click listener reads by position.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.bean.CZNotDataEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZNotNetworkEntity;
import cn.evrovik.teacher.ui.story.activity.LatestStoryActivity;
import cn.evrovik.teacher.ui.story.activity.StoryCallSleepActivity;
import cn.evrovik.teacher.ui.story.activity.StoryClassifyActivity;
import cn.evrovik.teacher.ui.story.activity.StoryHomeTopicActivity;
import cn.evrovik.teacher.ui.story.activity.StorySeriesActivity;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.ItemTitleEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHome;
import cn.evrovik.teacher.ui.story.entity.StoryHomeAdvertEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeCourseEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeData;
import cn.evrovik.teacher.ui.story.entity.StoryHomeEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeHeadEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeTopicEntity;
import cn.evrovik.teacher.ui.story.interfaces.IStoryJump;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.banner.BannerItem;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StoryHomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * Used to start activities, log analytics events and build the nested grid adapters.
     */
    private Context context;
    /**
     * May be null; both places that call it check first.
     */
    IStoryJump jumpListener;
    /**
     * Holds the banner's StoryHome entries, refilled each time a header binds with non-empty
     * banner data. The banner click listener indexes it by banner position, so it must stay
     * aligned with adList.
     */
    List<StoryHome> AdBeanList = new ArrayList<>();
    /**
     * Built one-to-one from AdBeanList in the same order. loadBanner reads each slide's image URL
     * from it by position.
     */
    List<BannerItem> adList = new ArrayList<>();

    public StoryHomeAdapter(Context context, IStoryJump jumpListener,List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        this.jumpListener = jumpListener;
        // Type ids: 21 header, 10 section title, 26 preferences row, 22 story card, 23 topic card,
        // 24 advert, 25 course grid, 4 placeholder. An item must report one of these and be the
        // entity class its case casts to.
        addItemType(21, R.layout.story_main_home_header);
        addItemType(10, R.layout.item_gll_story_title);
        addItemType(26, R.layout.item_story_home_layout);
        addItemType(22, R.layout.item_story_home_gride);
        addItemType(23, R.layout.item_story_home_topic_list);
        addItemType(24, R.layout.item_story_home_advert);
        addItemType(25, R.layout.item_story_home_course);
        addItemType(4, R.layout.item_classzone_not_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Types not listed here leave the row unbound. A cast in a branch throws if the item's
        // class does not match its type.
        switch (helper.getItemViewType()) {
            case 4:
                initNotDataHolder(helper, item);
                break;
            case 21:
                initStoryHeadrHolder(helper, item);
                break;
            case 10:
                initStoryTitleHolder(helper, item);
                break;
            case 26:
                initStoryLikeHolder(helper, item);
                break;
            case 22:
                initStoryHolder(helper, item, helper.getAdapterPosition());
                break;
            case 23:
                initStoryTopicHolder(helper, item, helper.getAdapterPosition());
                break;
            case 24:
                initFreeAdvertHolder(helper, item, helper.getAdapterPosition());
                break;
            case 25:
                initFreeCourseHolder(helper, item, helper.getAdapterPosition());
                break;
        }
    }

    /**
     * Title types 3, 4 and 5 show "more" and make the whole title row open the latest list, the
     * series list or the topic list, logging a matching event. Any other type hides "more" and
     * clears the listener, so a recycled row does not keep a previous row's link.
     */
    private void initStoryTitleHolder(BaseViewHolder helper, MultiItemEntity item) {
        final ItemTitleEntity entity = (ItemTitleEntity) item;

        RelativeLayout title_layout = helper.getView(R.id.title_layout);
        TextView title = helper.getView(R.id.title);
        TextView more = helper.getView(R.id.title_right_more);

        title.setText(entity.getTitle());
        if (entity.getType() == 3 || entity.getType() == 4
                ||entity.getType() == 5) {
            more.setVisibility(View.VISIBLE);
            title_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity is captured as final, so its type is read again at tap time to
                    // choose the target screen.
                    if (entity.getType() == 3){
                        MobclickAgent.onEvent(context,"storyNewMore");
                        Intent intent=new Intent(context, LatestStoryActivity.class);
                        context.startActivity(intent);
                    }else if (entity.getType() == 4){
                        MobclickAgent.onEvent(context,"storySerialMore");
                        Intent intent=new Intent(context, StorySeriesActivity.class);
                        context.startActivity(intent);
                    } else if(entity.getType() == 5){
                        MobclickAgent.onEvent(context,"storyTopicMore");
                        Intent intent=new Intent(context, StoryHomeTopicActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            more.setVisibility(View.GONE);
            title_layout.setOnClickListener(null);
        }
    }

    /**
     * Only registers the settings and more buttons with the owner's child click listener; the
     * item's data is not bound.
     */
    private void initStoryLikeHolder(BaseViewHolder helper, MultiItemEntity item) {
        helper.addOnClickListener(R.id.story_home_like_setting);
        helper.addOnClickListener(R.id.story_home_like_more);
    }

    /**
     * A StoryHome of type 2 shows the series layout: story count, logo and introduction. Any other
     * type shows the cover image, hit count and duration instead. Every toggled view gets its
     * visibility set in both branches, so a recycled card never keeps the other layout.
     */
    private void initStoryHolder(BaseViewHolder helper, MultiItemEntity item, int position) {
        StoryHome data = ((StoryHomeEntity) item).getMessage();

        RoundImageView icon = helper.getView(R.id.story_icon);
        TextView storynum = helper.getView(R.id.story_num);
        TextView title = helper.getView(R.id.story_title);
        TextView introduce = helper.getView(R.id.story_introduce);
        LinearLayout story_sign_layout = helper.getView(R.id.story_sign_layout);
        TextView play_record = helper.getView(R.id.play_record);
        TextView play_time = helper.getView(R.id.play_time);

        if (data.type == 2) {
            storynum.setVisibility(View.VISIBLE);
            storynum.setText(data.storynum);
            icon.setImageUrl(data.logo, 16.0F);
            story_sign_layout.setVisibility(View.GONE);
            introduce.setVisibility(View.VISIBLE);
        } else {
            storynum.setVisibility(View.GONE);
            icon.setImageUrl(data.imgurl, 16.0F);
            story_sign_layout.setVisibility(View.VISIBLE);
            introduce.setVisibility(View.GONE);
            // Same hit format as the call list: for example, 25000 becomes 2.5 and is shown as
            // "2.5万".
            if (data.hits < 10000) {
                play_record.setText(String.valueOf(data.hits));
            } else {
                play_record.setText(String.format("%.1f", data.hits / 10000.00) + "万");
            }
            play_time.setText(data.timelen);
        }
        title.setText(data.name);
        // The sentence is set even when the introduction view is hidden.
        introduce.setText(data.sentence);
    }

    private void initStoryTopicHolder(BaseViewHolder helper, MultiItemEntity item, int position) {
        StoryHome data = ((StoryHomeTopicEntity) item).getMessage();

        RoundImageView icon = helper.getView(R.id.story_icon);
        TextView title = helper.getView(R.id.story_title);
        TextView introduce = helper.getView(R.id.story_introduce);

        // Topic logos are stretched with FIT_XY to fill the icon view.
        icon.setImageUrl(data.logo, 16.0F, ScalingUtils.ScaleType.FIT_XY);
        title.setText(data.name);
        introduce.setText(data.sentence);
    }

    private void initFreeAdvertHolder(BaseViewHolder helper, MultiItemEntity item, int position) {
        StoryHome data = ((StoryHomeAdvertEntity) item).getMessage();

        // Binds only the advert image; no click is attached here.
        RoundImageView advert = helper.getView(R.id.item_story_home_advert);
        advert.setImageUrl(data.imgurl, 16.0F, ScalingUtils.ScaleType.FIT_XY);

    }

    /**
     * Each bind makes a new StoryHomeCourseAdapter over this section's list and sets the section
     * title. A tap sends the tapped StoryHome to jumpListener. The section's keyCode is logged as
     * an analytics event whenever it is non-empty, even if no item or listener was found.
     */
    private void initFreeCourseHolder(BaseViewHolder helper, MultiItemEntity item, int position) {
        TextView item_story_home_title = helper.getView(R.id.item_story_home_title);
        GridViewPlus item_story_home_course = helper.getView(R.id.item_story_home_course);
        final StoryHomeCourseEntity homeEntity = ((StoryHomeCourseEntity) item);
        final StoryHomeData data1 = homeEntity.getMessage();

        item_story_home_title.setVisibility(View.VISIBLE);
        item_story_home_title.setText(data1.getName());

        final StoryHomeCourseAdapter adapter = new StoryHomeCourseAdapter(context, data1.getData());
        item_story_home_course.setAdapter(adapter);
        item_story_home_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridViewPlus gv = (GridViewPlus) parent;
                // The item is read from the adapter bound in this call, which the final local
                // captures. A null item skips the jump.
                StoryHome adapterItem = (StoryHome) adapter.getItem(position);
                if(adapterItem != null){
                    if(jumpListener != null){
                        jumpListener.storyJumpByType(adapterItem.type, adapterItem.id,
                                adapterItem.name, adapterItem.linkurl, adapterItem.imgurl);
                    }
                }

                if (!TextUtils.isEmpty(homeEntity.getKeyCode())){
                    MobclickAgent.onEvent(mContext,homeEntity.getKeyCode());
                }
            }
        });
    }

    /**
     * Same placeholder binding as the call list: tag "0" marks no-data and "1" marks no-network,
     * and the clickable view is the button in the first case and the image in the second.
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
     * The banner and logo data must both be non-null, because getData is called on each without a
     * check.
     */
    private void initStoryHeadrHolder(BaseViewHolder helper, MultiItemEntity item) {
        StoryHomeHeadEntity headEntity = (StoryHomeHeadEntity) item;
        StoryHomeData data1 = headEntity.getBannner();
        StoryHomeData data2 = headEntity.getLogo();

        XBanner xbanner = helper.getView(R.id.xbanner_story_play_advert);
        // When the banner list is null or empty, both lists and the banner keep whatever an
        // earlier bind left in them.
        if (data1.getData() != null && data1.getData().size() > 0) {
            AdBeanList.clear();
            AdBeanList.addAll(data1.getData());

            adList.clear();
            for (int i = 0; i < AdBeanList.size(); i++) {
                BannerItem item1 = new BannerItem();
                item1.imgUrl = AdBeanList.get(i).imgurl;
                item1.title = AdBeanList.get(i).name;
                adList.add(item1);
            }
            if (adList.size() > 0) {
                xbanner.setData(R.layout.story_home_head_advert_item, adList, null);
                // Each slide loads its image from adList at the slide's position, stretched with
                // FIT_XY.
                xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        RoundImageView icon = view.findViewById(R.id.story_home_xbanner_image);
                        icon.setImageUrl(adList.get(position).imgUrl, 16.0F, ScalingUtils.ScaleType.FIT_XY);
                    }
                });
            }
        }
        // Attached on every bind; banner taps resolve through AdBeanList.
        xbanner.setOnItemClickListener(onBannerItemClickListener);

        GridViewPlus gridview = helper.getView(R.id.item_story_home_course);

        // The shortcut targets are chosen by grid position alone, not by the logo data: position 0
        // opens the wake-and-sleep screen, 1 series, 2 topics and 3 categories, each with its own
        // event. The logo list order must match this mapping, and positions past 3 do nothing.
        StoryHomeLogoAdapter adapter = new StoryHomeLogoAdapter(context, data2.getData());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://叫早哄睡
                        MobclickAgent.onEvent(context,"storyMorning");
                        Intent intent = new Intent(context, StoryCallSleepActivity.class);
                        context.startActivity(intent);
                        break;
                    case 1://系列
                        MobclickAgent.onEvent(context,"storySerialShow");
                        intent = new Intent(context, StorySeriesActivity.class);
                        context.startActivity(intent);
                        break;
                    case 2://专题
                        MobclickAgent.onEvent(context,"storySuperbTopic");
                        intent = new Intent(context, StoryHomeTopicActivity.class);
                        context.startActivity(intent);
                        break;
                    case 3://分类
                        MobclickAgent.onEvent(context,"storyClassify");
                        intent = new Intent(context, StoryClassifyActivity.class);
                        context.startActivity(intent);
                        break;
                }
            }
        });

        //继续播放
        LinearLayout item_story_home_play_layout = helper.getView(R.id.item_story_home_play_layout);
        TextView story_home_play_title = helper.getView(R.id.story_home_play_title);
        ImageView story_home_play_delete = helper.getView(R.id.story_home_play_delete);

        // The resume strip shows only when the database returns a most recent story and the stored
        // mark is true. In that case the story list is loaded so a tap can play it starting from
        // that story.
        final AllStory allStory = StoryDbUtil.getInstance().queryLatelyTiningStory();
        boolean isStoryLatelyStop = SharePrefUtil.getStoreLatelyTiningMark();

        final List<AllStory> stories = new ArrayList<>();
        if (allStory != null && isStoryLatelyStop) {
            stories.addAll(StoryDbUtil.getInstance().queryTiningStoryList());
            item_story_home_play_layout.setVisibility(View.VISIBLE);
            story_home_play_title.setText(allStory.getName());
        } else {
            item_story_home_play_layout.setVisibility(View.GONE);
        }
        item_story_home_play_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback starts only when the loaded list is non-empty; when the strip was
                // hidden at bind time, the list stays empty.
                if (stories != null && stories.size() > 0) {
                    StoryUtil.playStroy(context, stories, allStory);
                }
            }
        });
        story_home_play_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the stored mark keeps the strip hidden on later binds as well as hiding
                // it now.
                SharePrefUtil.saveStoreLatelyTiningMark(false);
                item_story_home_play_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Maps the tapped slide back to its StoryHome in AdBeanList and passes that entry's type, id,
     * name, link and image to jumpListener.
     */
    XBanner.OnItemClickListener onBannerItemClickListener = new XBanner.OnItemClickListener() {
        @Override
        public void onItemClick(XBanner banner, Object model, View view, int position) {
            StoryHome item = AdBeanList.get(position);
            if (jumpListener != null){
                jumpListener.storyJumpByType(item.type, item.id, item.name, item.linkurl, item.imgurl);
            }
        }
    };
}
