/*
 * Binds Comment objects to reply rows showing the avatar, nickname, content with an optional
 * quoted parent reply, a formatted date and an optional source story line. Taps on the content
 * view are reported through the adapter's item-child click listener.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.Comment;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoryReplyAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {


    public StoryReplyAdapter(List<Comment> data) {
        super(R.layout.story_reply_list_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Comment item) {

        CircleImageView head = helper.getView(R.id.item_topic_msg_head_iv);
        EmoticonsTextView content = helper.getView(R.id.item_topic_msg_content_tv);
        TextView parentReplyTv = helper.getView(R.id.tv_parent_content);
        TextView name = helper.getView(R.id.item_topic_msg_name_tv);
        TextView datatime = helper.getView(R.id.item_topic_msg_datetime);
        TextView from = helper.getView(R.id.item_story_reply_from);
        LinearLayout llReplyLayout = helper.getView(R.id.ll_parent_reply);
        head.setImageUrl(item.avatar, R.drawable.face, R.drawable.face);
        name.setText(item.nickname);
        // A parent reply counts as absent when it is empty or is the literal text "null", and the
        // quote block is then hidden. Otherwise the content reads "回复@" + name + ":" + content, so
        // name A and content hi give 回复@A:hi, and the quote shows A plus the parent text.
        if (TextUtils.isEmpty(item.parentReplyContent) || "null".equals(item.parentReplyContent)) {
            llReplyLayout.setVisibility(View.GONE);
            content.setText(item.content);
        } else {
            llReplyLayout.setVisibility(View.VISIBLE);
            content.setText("回复@" + item.parentReplyName + ":" + item.content);
            parentReplyTv.setText(item.parentReplyName + ":" + item.parentReplyContent);
        }
        // An empty createdate clears the date view.
        if (!TextUtils.isEmpty(item.createdate)) {
            datatime.setText(TimeUtil.noticeShowDate(item.createdate));
        } else {
            datatime.setText("");
        }
        // A null or empty storyName hides the source line; visibility is set both ways because
        // rows are recycled.
        if(item.storyName==null||item.storyName.equals("")){
            from.setVisibility(View.GONE);
        }else{
            from.setVisibility(View.VISIBLE);
            from.setText("来自："+item.storyName);
        }

        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Registers the content view so its taps reach the adapter's item-child listener.
        helper.addOnClickListener(R.id.item_topic_msg_content_tv);
    }

}
