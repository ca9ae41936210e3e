/*
 * Binds a mixed list into three layouts chosen by item type: a topic header, story rows and an
 * empty-state placeholder. The constructor registers each type with its layout, and convert
 * switches on the row's view type and casts the item to the entity class that type expects. An
 * item reporting type 0 must therefore be a StoryTopicDetailEntity and type 2 a StoryEntity, or
 * the cast throws. The placeholder row tells a no-data entity from a no-network entity, and it
 * tags its image so the click handler can tell them apart. Clicks on child views are only
 * registered here and are handled by whoever listens on the adapter.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.bean.CZNotDataEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZNotNetworkEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.StoryEntity;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;
import cn.evrovik.teacher.ui.story.entity.StoryTopicDetailEntity;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

@Deprecated
public class StoryTopicDetailAdapater extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context context;

    public StoryTopicDetailAdapater(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        // 0 专题头部  2 故事  4 无数据
        addItemType(0, R.layout.story_topic_detail_header);
        addItemType(2, R.layout.item_story_sign);
        addItemType(4, R.layout.item_classzone_not_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the item's own type, so an item whose type is not 0, 2 or 4
        // falls through the switch and its row is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                StoryTopic topic = ((StoryTopicDetailEntity) item).getMessage();
                initHeaderHolder(helper, topic);
                break;
            case 2:
                AllStory story = ((StoryEntity) item).getStory();
                initMsgHolder(helper, story, helper.getAdapterPosition());
                break;
            case 4:
                initNotDataHolder(helper, item);
                break;
        }
    }

    private void initNotDataHolder(BaseViewHolder holder, MultiItemEntity item) {
        if (item instanceof CZNotDataEntity) {
            CZNotDataEntity czNotDataEntity = (CZNotDataEntity) item;
            holder.setImageResource(R.id.main_classzone_null_data_iv, czNotDataEntity.getResId());
            // In this library setGone takes a visibility flag, so true shows the button. The
            // no-data case shows the button and listens on it, while the no-network case hides it
            // and listens on the image instead.
            holder.setGone(R.id.main_classzone_null_data_btn, true);
            holder.addOnClickListener(R.id.main_classzone_null_data_btn);
            //0 没有数据  1 网络异常
            holder.setTag(R.id.main_classzone_null_data_iv, "0");
        } else if (item instanceof CZNotNetworkEntity) {
            CZNotNetworkEntity czNotDataEntity = (CZNotNetworkEntity) item;
            holder.setImageResource(R.id.main_classzone_null_data_iv, czNotDataEntity.getResId());
            holder.setGone(R.id.main_classzone_null_data_btn, false);
            // Only the image is clickable here. Together with the tag "1" set below, this is what
            // lets the handler treat the no-network case differently from the no-data case.
            holder.addOnClickListener(R.id.main_classzone_null_data_iv);
            //0 没有数据  1 网络异常
            holder.setTag(R.id.main_classzone_null_data_iv, "1");
        }
    }

    private void initHeaderHolder(BaseViewHolder helper, StoryTopic topic) {
        LoadImageView imageView = helper.getView(R.id.story_topic_detail_image);
        TextView textView = helper.getView(R.id.story_topic_detail_sentence);
        // The header only shows the topic logo and its sentence; the topic name is not bound.
        imageView.setImageUrl(topic.getLogo());
        textView.setText(topic.getSentence());
    }

    private void initMsgHolder(BaseViewHolder holder, AllStory story, int position){
        RoundImageView view = holder.getView(R.id.logo);
        view.setImageUrl(story.getImgurl(), 16);
        holder.setText(R.id.name, story.getName());
        //播放
        if (story.getHits()<10000) {
            holder.setText(R.id.play_record, String.valueOf(story.getHits()));
        } else {
            // Counts of 10000 or more are shown in units of ten thousand with one decimal. For
            // example, 12345 hits gives 1.2345, which is shown as "1.2万". String.format uses the
            // default locale, so the decimal separator can differ by device.
            double n = (double) story.getHits() / 10000;
            holder.setText(R.id.play_record,  String.format("%.1f", n) + "万");
        }
        holder.setText(R.id.play_time, story.getTimelen());
        // Rows in this list show the download button and never the delete button, and only the
        // download button reports clicks.
        holder.setGone(R.id.down_btn, true);
        holder.setGone(R.id.del_btn, false);
        holder.addOnClickListener(R.id.down_btn);
    }
}
