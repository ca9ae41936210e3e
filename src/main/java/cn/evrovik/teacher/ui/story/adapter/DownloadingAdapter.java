/*
 * Shows the download queue, one row per AllStory, with name, cover, duration, play count, a state
 * icon and label, a progress bar and a downloaded-size over total-size text. The state comes from
 * the story's download flag, the bar from its percentage progress, and the sizes from that
 * percentage applied to the story's audio byte count, formatted by getSizeName. Taps on the delete
 * and download buttons reach the adapter's child click listener.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class DownloadingAdapter extends BaseQuickAdapter<AllStory, BaseViewHolder> {
    Context mContext;

    public DownloadingAdapter(Context context, List<AllStory> data) {
        super(R.layout.item_story_down_state, data);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, AllStory item) {
        helper.setText(R.id.name, item.getName());
        ((RoundImageView) helper.getView(R.id.logo)).setImageUrl(item.getImgurl(), 16.0f);
        helper.setText(R.id.play_time, item.getTimelen());
        // Same play-count rule as the story lists, e.g. 9999 shows "9999" and 250000 shows
        // "25.0万".
        if (item.getHits() < 10000) {
            helper.setText(R.id.play_record, String.valueOf(item.getHits()));
        } else {
            double hit = item.getHits() / 10000.0;
            helper.setText(R.id.play_record, String.format("%.1f", hit) + "万");
        }
        downState(helper, item.getDownloadFlag());
        helper.setProgress(R.id.progress_bar, item.getProgress());
        double audioBytes = item.getAudiobytes();
        // Progress is a percentage, so the downloaded bytes are estimated from it: at 40 with
        // 2097152 total bytes this gives 838860.8, shown as "819KB / 2.0M".
        double bytes = item.getProgress() / 100.0 * audioBytes;
        helper.setText(R.id.time_len, getSizeName(bytes) + " / " + getSizeName(audioBytes));
        helper.addOnClickListener(R.id.del_btn);
        helper.addOnClickListener(R.id.down_btn);
    }

    //下载状态  0 待下载   1等待下载   2正在下载   3下载完成   4暂停下载   5失败
    private void downState(BaseViewHolder helper, int state) {
        // There is no case for unknown codes, so those rows keep whatever icon and text the
        // recycled holder last showed.
        switch (state) {
            case 0:
                helper.setImageResource(R.id.down_icon, R.drawable.gll_story_down_item_start_icon);
                helper.setText(R.id.down_state_tv, "待下载");
                break;
            case 1:
                helper.setImageResource(R.id.down_icon, R.drawable.gll_story_down_item_wath_icon);
                helper.setText(R.id.down_state_tv, "等待下载");
                break;
            case 2:
                helper.setImageResource(R.id.down_icon, R.drawable.gll_story_down_item_ing_icon);
                helper.setText(R.id.down_state_tv, "正在下载");
                break;
            // A finished download reuses the in-progress icon and differs only in its label.
            case 3:
                helper.setImageResource(R.id.down_icon, R.drawable.gll_story_down_item_ing_icon);
                helper.setText(R.id.down_state_tv, "下载完成");
                break;
            case 4:
                helper.setImageResource(R.id.down_icon, R.drawable.gll_story_down_item_start_icon);
                helper.setText(R.id.down_state_tv, "暂停下载");
                break;
            case 5:
                helper.setImageResource(R.id.down_icon, R.drawable.gll_story_down_item_start_icon);
                helper.setText(R.id.down_state_tv, "下载失败");
                break;
        }
    }

    private void downProgresNum() {


    }

    /**
     * 获取大小
     */
    public String getSizeName(double size) {
        if (String.valueOf(size).length() > 0) {
            DecimalFormat fnum = new DecimalFormat("0.0");
            // Under 1024 the size is shown in whole bytes, under 1 MiB in whole kilobytes
            // truncated (1536 gives "1KB"), and above that in megabytes with one decimal (3145728
            // gives "3.0M").
            if (size < 1024) {
                return (int) size + "B";
            } else if (size >= 1024 && size < 1024 * 1024) {
                return (int) (size / 1024) + "KB";
            } else {
                return fnum.format(size / 1024 / 1024) + "M";
            }
        }
        return "";
    }

}
