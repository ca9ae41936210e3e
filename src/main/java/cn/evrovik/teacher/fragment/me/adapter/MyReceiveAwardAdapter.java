/*
 * Feeds an AdapterView with earned point records, one me_receive_award_list_item row per
 * EncourageList entry showing its name, content, date and points. The list is held by reference,
 * so the caller's changes to it appear once the list is redrawn, and the position doubles as the
 * row id.
 */
package cn.evrovik.teacher.fragment.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.fragment.me.network.YBT_GetMyPointsTaskResponse;

import java.util.List;

/**
 * 控件名称：我的已获积分Adapter
 */
public class MyReceiveAwardAdapter  extends BaseAdapter{

    public List<YBT_GetMyPointsTaskResponse.EncourageList> resultList;// 结果集合
    private LayoutInflater inflater;// 填充器
    public Context ctx;// 上下文
    /**
     * Reassigned on every getView call; it only holds the holder of the row being bound, not state
     * across rows.
     */
    private Holder holder;// viewHolder对象


    /**
     * 创建一个新的实例 MyReceiveAwardAdapter.
     * @param ctx 上下文
     * @param resultList 结果集合
     */
    public MyReceiveAwardAdapter(Context ctx, List<YBT_GetMyPointsTaskResponse.EncourageList> resultList) {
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
        // A recycled row already carries its Holder as a tag, so the four findViewById lookups run
        // only when a row is first inflated.
        if(view == null){
            view = inflater.inflate(R.layout.me_receive_award_list_item, null);
            holder = new Holder();
            holder.name = (TextView) view.findViewById(R.id.award_name);
            holder.content = (TextView) view.findViewById(R.id.award_content);
            holder.createdate = (TextView) view.findViewById(R.id.award_time);
            holder.points = (TextView) view.findViewById(R.id.award_points);
            view.setTag(holder);

        }else{
            holder = (Holder) view.getTag();
        }

        // Every field of the holder is set on each bind, so a recycled row never shows text from
        // the record it held before.
        YBT_GetMyPointsTaskResponse.EncourageList item = resultList.get(i);

        holder.name.setText(item.name);
        holder.content.setText(item.content);
        holder.createdate.setText(item.createdate);
        // The points always get a plus sign prefixed, e.g. point_add 10 shows +10.
        holder.points.setText("+"+item.point_add);

        return view;
    }

    /**
     * 列表项的viewHold对象
     */
    private  class Holder {
        TextView name;
        TextView content;
        TextView createdate;
        TextView points;
    }

}
