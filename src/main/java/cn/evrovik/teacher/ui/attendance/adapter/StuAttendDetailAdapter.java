/*
 * Binds StuAttendDetail records into item_stu_attend_detail rows for a ListView; the class is
 * marked deprecated. Records flagged "1", "2" or "3" are shown as card swipes with a time, an
 * optional entry or exit mark and an optional snapshot. Every other flag is shown as a leave
 * request with time and reason lines. Tapping the snapshot opens ImagePreviewActivity with a
 * one-item list built from the record's file id. ViewHolder looks up the child views once for each
 * inflated row and is kept in the row's tag.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendDetail;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class StuAttendDetailAdapter extends BaseAdapter {

    Context context;
    List<StuAttendDetail>list;

    public StuAttendDetailAdapter(Context context , List<StuAttendDetail> list){
        this.context  = context;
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
        ViewHolder holder;

        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stu_attend_detail,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final StuAttendDetail item = list.get(position);
        holder.iv.setImageUrl(item.getU_headportrait(), R.drawable.moren_face,R.drawable.moren_face);
        // Student name and relation name are concatenated with nothing between them.
        holder.name.setText(item.getStuname() + item.getRelation_name());
        // Swipe branch: it hides both leave lines and resets the text color, because a recycled
        // row may have been showing a leave request.
        if("1".equals(item.getFlag()) || "2".equals(item.getFlag()) || "3".equals(item.getFlag())) {
            holder.leave_time.setVisibility(View.GONE);
            holder.leave_why.setVisibility(View.GONE);
            holder.dest.setTextColor(Color.parseColor("#333333"));
            // Made visible here, but the card_picture check below sets the final visibility.
            holder.attend_img.setVisibility(View.VISIBLE);
            if ("1".equals(item.getFlag())) {
                // The label is the time from TimeUtil.getHH_mm, then a space, then the swipe kind:
                // entry, exit, or plain swipe for flag "3".
                holder.dest.setText(TimeUtil.getHH_mm(item.getCreatedate()) + " 刷卡入园");
                holder.mark.setImageResource(R.drawable.ic_attend_record_in_icon);
                holder.mark.setVisibility(View.VISIBLE);
            }else if ("2".equals(item.getFlag())){
                holder.dest.setText(TimeUtil.getHH_mm(item.getCreatedate()) + " 刷卡离园");
                holder.mark.setImageResource(R.drawable.ic_attend_record_out_icon);
                holder.mark.setVisibility(View.VISIBLE);
            }else{
                holder.dest.setText(TimeUtil.getHH_mm(item.getCreatedate()) + " 刷卡");
                holder.mark.setVisibility(View.GONE);
            }
            // A null or empty card_picture hides the snapshot; otherwise the snapshot loads from
            // that URL.
            if (item.card_picture == null || item.card_picture.equals("")) {
                holder.attend_img.setVisibility(View.GONE);
            }else {
                holder.attend_img.setVisibility(View.VISIBLE);
                holder.attend_img.setImageUrl(item.card_picture, 4.0f);
            }
        }else {
            // Leave branch: it shows both leave lines and hides the mark and the snapshot, so no
            // swipe state is left over from a recycled row.
            holder.leave_time.setVisibility(View.VISIBLE);
            holder.leave_why.setVisibility(View.VISIBLE);
            holder.dest.setTextColor(Color.parseColor("#ff6666"));
            holder.mark.setVisibility(View.GONE);
            holder.attend_img.setVisibility(View.GONE);
            holder.leave_time.setText("请假时间：" + item.getLeave_time());
            holder.leave_why.setText("请假理由：" + item.getLeave_whys());
            holder.dest.setText("发起的请假");
        }

        // Every bind replaces the listener, so the captured item always matches the row's current
        // position. The listener is attached even when the snapshot is hidden, but a GONE view
        // receives no taps.
        holder.attend_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview gets one FileBean that carries only the record's file id, not
                // card_picture, together with an empty CREATE_ID.
                List<FileBean> files = new ArrayList<>();
                FileBean f = new FileBean();
                f.setFileId(item.getFile_id());
                files.add(f);
                Intent intent = new Intent(context, ImagePreviewActivity.class);
                // The cast is valid because files was created as an ArrayList.
                intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>) files);
                intent.putExtra(ImagePreviewActivity.CREATE_ID, "");
                // With no FLAG_ACTIVITY_NEW_TASK set, this start relies on context being an
                // Activity.
                context.startActivity(intent);
            }
        });


        return convertView;

    }

    /**
     * The constructor casts each view it finds to the widget type the layout is expected to
     * declare, so a mismatched layout throws ClassCastException when a row is first created.
     */
    public static class ViewHolder {
        public View rootView;
        public CircleImageView iv;
        public TextView name;
        public TextView dest;
        public ImageView mark;
        public TextView leave_time;
        public TextView leave_why;
        public RoundImageView attend_img;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv = (CircleImageView) rootView.findViewById(R.id.item_stu_attend_detail_iv);
            this.name = (TextView) rootView.findViewById(R.id.item_stu_attend_detail_name);
            this.dest = (TextView) rootView.findViewById(R.id.item_stu_attend_detail_dest);
            this.mark = (ImageView) rootView.findViewById(R.id.item_stu_attend_detail_mark);
            this.leave_time = (TextView) rootView.findViewById(R.id.leave_time);
            this.leave_why = (TextView) rootView.findViewById(R.id.leave_why);
            this.attend_img = (RoundImageView) rootView.findViewById(R.id.item_quick_outbox_image_gv);
        }
    }
}
