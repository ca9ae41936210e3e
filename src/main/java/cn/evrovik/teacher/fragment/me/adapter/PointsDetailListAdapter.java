/*
 * Binds a list of point-change records to me_points_detail_list_item rows showing date, rule name
 * and a signed amount. The sign of points_add decides the text, its colour and the flower icon.
 * Row views and their Holder are reused through the view tag, so lookups happen once per inflated
 * row.
 */
package cn.evrovik.teacher.fragment.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.fragment.me.network.YBT_DoPointsDetailResponse;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.List;

/**
 * 控件名称：我的积分详情Adapter
 */
public class PointsDetailListAdapter extends BaseAdapter{

    public List<YBT_DoPointsDetailResponse.DetailContent> resultList;// 结果集合
    private LayoutInflater inflater;// 填充器
    public Context ctx;// 上下文
    /**
     * Reassigned on each getView call to the holder of the row being bound; it keeps no state
     * between rows.
     */
    private Holder holder;// viewHolder对象


    /**
     * 创建一个新的实例 PointsDetailListAdapter.
     * @param ctx 上下文
     * @param resultList 结果集合
     */
    public PointsDetailListAdapter(Context ctx, List<YBT_DoPointsDetailResponse.DetailContent> resultList) {
        this.ctx = ctx;
        this.resultList = resultList;
        inflater = LayoutInflater.from(ctx);


    }
    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int i) {
        return resultList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a newly inflated row does the findViewById lookups; a recycled one gets its Holder
        // back from the tag.
        if(view == null){
            view = inflater.inflate(R.layout.me_points_detail_list_item, null);
            holder = new Holder();
            holder.flower = (ImageView) view.findViewById(R.id.image_flower);
            holder.createdate = (TextView) view.findViewById(R.id.point_createdate);
            holder.points_add = (TextView) view.findViewById(R.id.point_change);
            holder.rulename = (TextView) view.findViewById(R.id.point_name);
            view.setTag(holder);

        }else{
            holder = (Holder) view.getTag();
        }

        YBT_DoPointsDetailResponse.DetailContent item = resultList.get(i);

        holder.createdate.setText( TimeUtil.noticeShowDate(item.createdate));
        // Only values above zero count as a gain: 5 shows +5 in #FF6666 with the red flower, while
        // -3 shows -3 and 0 shows -0, both in #20D0A9 with the other flower.
        if(item.points_add >0){
            holder.points_add.setText("+"+item.points_add);
            holder.points_add.setTextColor(Color.parseColor("#FF6666"));
            holder.flower.setImageResource(R.drawable.me_red_flower);
        }else{
            // Both branches set text, colour and icon, so a recycled row never keeps the styling
            // of the record it showed before.
            holder.points_add.setText("-"+Math.abs(item.points_add));
            holder.points_add.setTextColor(Color.parseColor("#20D0A9"));
            holder.flower.setImageResource(R.drawable.me_flower_detail_list);
        }

        holder.rulename.setText(item.rulename);

        return view;
    }

    /**
     * 列表项的viewHold对象
     */
    private  class Holder {
        ImageView flower;
        TextView createdate;
        TextView points_add;
        TextView rulename;
    }

}
