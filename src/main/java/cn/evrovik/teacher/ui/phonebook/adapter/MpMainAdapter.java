package cn.evrovik.teacher.ui.phonebook.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.main.bean.MessageMainBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

/**
 * 消息主页Adapter
 */
public class MpMainAdapter extends BaseQuickAdapter<MessageMainBean, BaseViewHolder> {

    /**
     * Every row is inflated from mp_home_list_item; the view ids looked up in convert must exist
     * in that layout.
     */
    public MpMainAdapter(List<MessageMainBean> data) {
        super(R.layout.mp_home_list_item, data);
    }

    /**
     * Called for each bind, including recycled rows, so every view state set here must be set on
     * every path.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageMainBean item) {
        LinearLayout rlLayout = (LinearLayout) helper.getView(R.id.mp_main_rootview);
        //item_name
        TextView item_name = (TextView) helper.getView(R.id.item_name);
        // 头像
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.head_img);
        // 红点
        TextView red_img = (TextView) helper.getView(R.id.red_img);
        //item_time
        TextView item_time = (TextView) helper.getView(R.id.item_time);

        //item_content
        EmoticonsTextView item_content = (EmoticonsTextView) helper.getView(R.id.item_content);

        //标识置顶数据
        if(item.getMessage_top().equals("0")){
            rlLayout.setBackgroundResource(R.color.white);
        }else if(item.getMessage_top().equals("1")){
            rlLayout.setBackgroundResource(R.color.message_top_color);
        }

        //item名称
        item_name.setText(item.getMessage_name());
        //未读数
        int message_unread_count = item.getMessage_unread_count();
        // A negative unread count is shown as 1 rather than hidden.
        if(message_unread_count<0){
            message_unread_count = 1;
        }
        String str_message_nuread_count = String.valueOf(message_unread_count);
        // A count of 0 clears the text instead of showing "0".
        if(message_unread_count >= 1){
            red_img.setText(str_message_nuread_count);
        }else{
            red_img.setText("");
        }
        if(item.getMeassge_readable().equals("0")){
            red_img.setVisibility(View.VISIBLE);
        }else{
            red_img.setVisibility(View.GONE);
        }

        red_img.setVisibility(View.GONE);

        // Reset on every bind so a recycled view does not keep the "face" tag from an earlier item
        // without an image.
        imageView.setTag("0");
        //头像Url
        if(item.getMessage_image() != null){
            String userFacePath = item.getMessage_image();
            imageView.setImageUrl(userFacePath, R.drawable.icon_face,R.drawable.icon_face);
        }else{
            imageView.setTag("face");
            imageView.setImageResource(R.drawable.icon_face);
        }

        // message_time is a string of epoch milliseconds; a non-numeric value makes Long.parseLong
        // throw, so only null or empty skips parsing.
        if(item.getMessage_time() != null && item.getMessage_time().length() >= 1){
            String str_message_time = TimeUtil.dateToString(new Date(Long.parseLong(item.getMessage_time())));
            item_time.setText(TimeUtil.messageMainShowDate(str_message_time,Long.parseLong(item.getMessage_time())));
        }else{
            item_time.setText("");
        }
        //内容
        item_content.setTextColor(Color.parseColor("#9c9c9c"));
        item_content.setText(item.getMessage_content());
    }

}
