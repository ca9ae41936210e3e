/*
 * Renders the listening list of stories, marking the story that is playing now and showing each
 * row's hit count, download state and selection checkbox. Each row's state comes from three
 * places: the static playing story in GllPlayService, the download flag read from StoryDbUtil, and
 * the checkMark carried on the item itself. The edit flag applies to the whole adapter and is read
 * only while a row is bound. Rows already on screen keep their old mode until they are rebound
 * after setEdit.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TiningStoryAdapter extends BaseQuickAdapter<AllStory, BaseViewHolder> {

    private Context context;

    /**
     * When true, rows show the selection checkbox instead of the download button.
     */
    private boolean isEdit  = false;

    public TiningStoryAdapter(Context context, List<AllStory> data) {
        super(R.layout.item_story_sign_tining, data);
        this.context = context;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder holder, AllStory item) {
        initSign(holder,item);
    }

    private void initSign(BaseViewHolder holder, AllStory item){
        // The playing story is fetched again for every bound row. A row is highlighted when its
        // dataId equals the playing story's non-null dataId.
        AllStory allStory = GllPlayService.getPlayingStory();
        holder.setText(R.id.name, item.getName());
        RoundImageView view = holder.getView(R.id.logo);
        view.setImageUrl(item.getImgurl(),16);
        //播放时间
        holder.setText(R.id.play_time, item.getTimelen());

        TextView timeText = (TextView) holder.getView(R.id.play_time);
        TextView recoredText = (TextView) holder.getView(R.id.play_record);

        //正在播放 做样式区分
        if (allStory != null && allStory.getDataId() != null && allStory.getDataId().equals(item.getDataId())) {
            // Both branches set all three text colours and both icons. A recycled view would
            // otherwise keep the green styling it got from the row it showed before.
            holder.setTextColor(R.id.name, mContext.getResources().getColor(R.color.green_30D5B0));
            holder.setTextColor(R.id.play_time, mContext.getResources().getColor(R.color.green_30D5B0));
            holder.setTextColor(R.id.play_record, mContext.getResources().getColor(R.color.green_30D5B0));
            //播放次数
            Drawable leftBitmap = context.getResources().getDrawable(R.drawable.gll_story_play_record_green);
            //调用setCompoundDrawables时必须调用Drawable.setBounds()方法,否则图片不显示
            leftBitmap.setBounds(0, 0, leftBitmap.getMinimumWidth(), leftBitmap.getMinimumHeight());
            recoredText.setCompoundDrawables(leftBitmap, null, null, null);
            //时间
            Drawable leftBitmap2 = context.getResources().getDrawable(R.drawable.gll_story_play_time_green);
            //调用setCompoundDrawables时必须调用Drawable.setBounds()方法,否则图片不显示
            leftBitmap2.setBounds(0, 0, leftBitmap2.getMinimumWidth(), leftBitmap2.getMinimumHeight());
            timeText.setCompoundDrawables(leftBitmap2, null, null, null);
        }else {
            holder.setTextColor(R.id.name, mContext.getResources().getColor(R.color.black_333333));
            holder.setTextColor(R.id.play_time, mContext.getResources().getColor(R.color.gray_999999));
            holder.setTextColor(R.id.play_record, mContext.getResources().getColor(R.color.gray_999999));
            //播放次数
            Drawable leftBitmap = context.getResources().getDrawable(R.drawable.gll_story_play_record);
            //调用setCompoundDrawables时必须调用Drawable.setBounds()方法,否则图片不显示
            leftBitmap.setBounds(0, 0, leftBitmap.getMinimumWidth(), leftBitmap.getMinimumHeight());
            recoredText.setCompoundDrawables(leftBitmap, null, null, null);
            //时间
            Drawable leftBitmap2 = context.getResources().getDrawable(R.drawable.gll_story_play_time);
            //调用setCompoundDrawables时必须调用Drawable.setBounds()方法,否则图片不显示
            leftBitmap2.setBounds(0, 0, leftBitmap2.getMinimumWidth(), leftBitmap2.getMinimumHeight());
            timeText.setCompoundDrawables(leftBitmap2, null, null, null);
        }

        //播放
        if (item.getHits()<10000) {
            // Counts below 10000 are shown as whole numbers. Larger counts use units of ten
            // thousand, so for example 25000 becomes 2.5 and is shown as "2.5万".
            holder.setText(R.id.play_record, String.valueOf(item.getHits()));
        } else {
            double n = (double) item.getHits() / 10000;
            holder.setText(R.id.play_record,  String.format("%.1f", n) + "万");
        }

        // 是否下载
        int isDown = StoryDbUtil.getInstance().queryDownloadById(item.getDataId());
        // The database is queried on every bind. The result is also written back into the item's
        // downloadFlag, so later code that reads the item sees the stored state.
        if (isDown == 1) {
            holder.setBackgroundRes(R.id.down_btn, R.drawable.gll_story_down_pres_btn);
            item.setDownloadFlag(1);
        } else {
            holder.setBackgroundRes(R.id.down_btn, R.drawable.gll_story_down_btn);
            item.setDownloadFlag(0);
        }
        // 选中状态
        if (item.getCheckMark() == 2) {
            //全选状态
            holder.setImageResource(R.id.checkbox, R.drawable.ic_new_checkbox_3);
        } else if (item.getCheckMark() == 1) {
            //选中状态
            holder.setImageResource(R.id.checkbox, R.drawable.ic_new_checkbox_2);
        } else {
            //默认状态
            holder.setImageResource(R.id.checkbox, R.drawable.ic_new_checkbox_1);
        }
        //是否编辑状态 编辑状态显示选择框 非编辑状态显示下载图标
        holder.setGone(R.id.checkbox, isEdit);
        // The checkbox and the download button are never both visible: edit mode shows the
        // checkbox, and normal mode shows the download button.
        holder.setGone(R.id.down_btn, !isEdit);
        // The download button's click is handed to the adapter's child-click listener even while
        // the button is hidden in edit mode.
        holder.addOnClickListener(R.id.down_btn);
    }
}
