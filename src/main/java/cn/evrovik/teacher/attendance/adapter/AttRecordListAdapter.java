/*
 * Binds a list of AttendInfo records to rows of att_record_list_item. getView either inflates a
 * new row and caches its views in a Holder stored as the row's tag, or takes the Holder back from
 * a recycled row. It then fills the avatar, the name and the optional leave lines. It also sets a
 * status label chosen by flag: card entry, card exit, plain card swipe, or anything else shown as
 * a leave request.
 */
package cn.evrovik.teacher.attendance.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.attendance.bean.AttendInfo;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class AttRecordListAdapter extends BaseAdapter{
    Context context;
    List<AttendInfo> attList;
    /**
     * Points to the holder of the row being bound and is reassigned on every getView call, so it
     * carries nothing from one row to the next.
     */
    private Holder h;
    /**
     * The context must be an Activity, because getView casts it to reach its layout inflater; the
     * list is kept by reference, not copied.
     */
    public AttRecordListAdapter(Context context,List<AttendInfo> attList) {
        this.context = context;
        this.attList = attList;
    }
    @Override
    public int getCount() {
        return attList.size();
    }

    @Override
    public Object getItem(int i) {
        return attList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            h = new Holder();
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.att_record_list_item, null);
            h.head_img = (CircleImageView) view.findViewById(R.id.head_img);
            h.name = (TextView) view.findViewById(R.id.name);
            h.time = (TextView) view.findViewById(R.id.time);
            h.info = (TextView) view.findViewById(R.id.info);
            h.state_icon = (ImageView) view.findViewById(R.id.state_icon);
            h.leaveTime = (TextView) view.findViewById(R.id.leave_time);
            h.leaveWhy = (TextView) view.findViewById(R.id.leave_why);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            view.setTag(h);
        }else{
            h = (Holder) view.getTag();
        }

        AttendInfo unit = attList.get(i);
        // A null or empty avatar URL skips the URL load and shows the face drawable directly.
        if( !TextUtils.isEmpty(unit.u_headportrait)) {
            h.head_img.setImageUrl(unit.u_headportrait,R.drawable.face,R.drawable.face);
        } else {
            h.head_img.setImageResource(R.drawable.face);
        }
        // Name and relation are joined with no separator, and a null part appears as the text null
        // through string concatenation.
        h.name.setText(unit.stuname + unit.relation_name);
        // Each leave line is shown only when its field is non-null and hidden otherwise, so a
        // recycled row never keeps the previous record's leave text on screen.
        if (unit.leave_time!=null) {
            h.leaveTime.setVisibility(View.VISIBLE);
            h.leaveTime.setText("请假时间：" + unit.leave_time);
        }else
            h.leaveTime.setVisibility(View.GONE);

        if (unit.leave_whys!=null) {
            h.leaveWhy.setVisibility(View.VISIBLE);
            h.leaveWhy.setText("请假理由：" + unit.leave_whys);
        }else
            h.leaveWhy.setVisibility(View.GONE);

        // Flags 1, 2 and 3 are card events that show a time taken from createdate in dark grey;
        // any other value, null included, falls through to the leave-request branch.
        if ("1".equals(unit.flag)){
            h.info.setText("刷卡入园");
            h.info.setTextColor(Color.parseColor("#333333"));
            h.time.setText(TimeUtil.getHH_mm(unit.createdate));
            h.state_icon.setBackgroundResource(R.drawable.att_in_icon);
            h.state_icon.setVisibility(View.VISIBLE);
        }else if ("2".equals(unit.flag)){
            h.info.setText("刷卡离园");
            h.info.setTextColor(Color.parseColor("#333333"));
            h.time.setText(TimeUtil.getHH_mm(unit.createdate));
            h.state_icon.setBackgroundResource(R.drawable.att_out_icon);
            h.state_icon.setVisibility(View.VISIBLE);
        }else if ("3".equals(unit.flag)){
            h.info.setText("刷卡");
            h.info.setTextColor(Color.parseColor("#333333"));
            h.time.setText(TimeUtil.getHH_mm(unit.createdate));
            // A plain swipe hides the status icon, so a recycled row does not keep an entry or
            // exit icon.
            h.state_icon.setVisibility(View.GONE);
        }else {
            h.info.setText("发起的请假");
            // Leave requests clear the time text so a recycled row shows no stale swipe time.
            h.time.setText("");
            h.info.setTextColor(Color.parseColor("#ff6666"));
            h.state_icon.setVisibility(View.GONE);
        }

        return view;
    }

    private class Holder{
        CircleImageView head_img;
        TextView name;
        TextView time;
        TextView info;
        ImageView state_icon;
        TextView leaveTime;
        TextView leaveWhy;
    }
}
