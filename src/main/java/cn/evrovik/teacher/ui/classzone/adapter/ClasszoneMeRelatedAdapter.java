/*
 * Renders a feed of actions by other users on messages. Each row shows the actor's avatar, name
 * and an optional class-teacher badge, then either a zan icon or comment text. Below that comes a
 * preview of the source message as a picture, a text excerpt or nothing, with its source name and
 * time. Rows are recycled through ViewHolder, so every branch below explicitly shows or hides, and
 * sets or clears, each view it controls.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.CzMeRelated;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class ClasszoneMeRelatedAdapter extends BaseAdapter {
    Context context;
    List<CzMeRelated> list;

    public ClasszoneMeRelatedAdapter(Context context, List<CzMeRelated> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up once per inflated row, in the ViewHolder constructor, and later
        // calls read the holder back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item__classzone_me_related, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();

        CzMeRelated czMeRelated = list.get(position);
        // A null entry leaves the row untouched, so it shows the layout defaults or whatever the
        // recycled view last held.
        if (czMeRelated != null) {
            vh.name.setText(czMeRelated.getUser_name());
            // is_class_teacher 1 puts classzone_list_master_icon to the right of the name.
            // setBounds is required because setCompoundDrawables uses the drawable's bounds as
            // given. The else branch clears the badge so a recycled row does not keep it.
            if (1 == czMeRelated.getIs_class_teacher()) {
                Drawable masterDrawable = context.getResources().getDrawable(R.drawable.classzone_list_master_icon);
                masterDrawable.setBounds(0,0,masterDrawable.getMinimumWidth(),masterDrawable.getMinimumHeight());
                vh.name.setCompoundDrawables(null,null,masterDrawable,null);
            }else {
                vh.name.setCompoundDrawables(null,null,null,null);
            }
            // jxlx_user_type 0 colours the name #ff9900; any other value colours it #4f977b.
            if (czMeRelated.getJxlx_user_type() == 0) {
                vh.name.setTextColor(Color.parseColor("#ff9900"));
            }else {
                vh.name.setTextColor(Color.parseColor("#4f977b"));
            }
            // The avatar is fetched by ybt_id, with face passed as both drawable arguments.
            vh.head_iv.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(czMeRelated.getYbt_id())),R.drawable.face,R.drawable.face);
            // Type 1 shows only the zan icon; any other type shows the content text instead, and
            // each branch hides the view the other one shows.
            if (1 == czMeRelated.getType()) {//赞
                vh.zan_iv.setVisibility(View.VISIBLE);
                vh.content_tv.setVisibility(View.GONE);
            }else {
                vh.content_tv.setText(czMeRelated.getContent());
                vh.zan_iv.setVisibility(View.GONE);
                vh.content_tv.setVisibility(View.VISIBLE);
            }
            String pic_url = czMeRelated.getPic_url();
            // A picture is preferred over text, and q_msg_type 3 adds the video marker. When both
            // are empty, all preview views are hidden.
            if (!TextUtils.isEmpty(pic_url)) {
                vh.from_iv.setImageUrl(pic_url);
                vh.from_iv.setVisibility(View.VISIBLE);
                vh.from_tv.setVisibility(View.GONE);
                if (3 == czMeRelated.getQ_msg_type()) {
                    vh.from_video_iv.setVisibility(View.VISIBLE);
                }else {
                    vh.from_video_iv.setVisibility(View.GONE);
                }
            }else if (!TextUtils.isEmpty(czMeRelated.getQ_msg_content())) {
                vh.from_tv.setText(czMeRelated.getQ_msg_content());
                vh.from_tv.setVisibility(View.VISIBLE);
                vh.from_iv.setVisibility(View.GONE);
                vh.from_video_iv.setVisibility(View.GONE);
            }else {
                vh.from_iv.setVisibility(View.GONE);
                vh.from_tv.setVisibility(View.GONE);
                vh.from_video_iv.setVisibility(View.GONE);
            }
            // The source name and time are set whichever preview branch ran.
            vh.from_organ_tv.setText(czMeRelated.getQ_name());
            vh.time.setText(TimeUtil.messageMainShowDate(czMeRelated.getCreatedate()));
        }

        return convertView;
    }

    /**
     * Holds every view of a row, found once from rootView. The class is public and static, so it
     * does not depend on an adapter instance.
     */
    public static class ViewHolder {
       public View rootView;
        public CircleImageView head_iv;
        public TextView name;
        public TextView content_tv;
        public ImageView zan_iv;
        public LoadImageView from_iv;
        public TextView from_tv;
        public ImageView from_video_iv;
        public LinearLayout content_layout;
        public TextView time;
        public TextView from_organ_tv;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.head_iv = (CircleImageView) rootView.findViewById(R.id.item_related_head_iv);
            this.name = (TextView)rootView.findViewById(R.id.item_related_name);
            this.content_tv = (TextView)rootView.findViewById(R.id.item_related_content_tv);
            this.zan_iv = (ImageView) rootView.findViewById(R.id.item_related_zan_iv);
            this.from_iv = (LoadImageView) rootView.findViewById(R.id.item_related_from_iv);
            this.from_tv = (TextView) rootView.findViewById(R.id.item_related_from_tv);
            this.from_video_iv = (ImageView) rootView.findViewById(R.id.item_related_from_video_iv);
            this.content_layout = (LinearLayout) rootView.findViewById(R.id.item_related_content_layout);
            this.time = (TextView) rootView.findViewById(R.id.item_related_time);
            this.from_organ_tv = (TextView) rootView.findViewById(R.id.item_related_from_organ_tv);
        }
    }
}
