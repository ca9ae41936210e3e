/*
 * Feeds a ListView of daily point tasks from a list the caller owns: getCount and getItem read it
 * afresh on each call, and getView fills a row, new or recycled, through a view holder with the
 * task's name and state text.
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
 * 控件名称：每日任务Adapter. Each row shows a daily task's name and its state text as the server sends it.
 */
public class MyPointsTaskListAdapter extends BaseAdapter {

    /** The caller's list, held by reference; the caller refills it and notifies. */
    public List<YBT_GetMyPointsTaskResponse.DailyTask> resultList;
    private LayoutInflater inflater;
    public Context ctx;

    public MyPointsTaskListAdapter(List<YBT_GetMyPointsTaskResponse.DailyTask> resultList, Context ctx) {
        this.ctx = ctx;
        this.resultList = resultList;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list must be non-null before the list view first
        // asks for the count.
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
        // A new row gets its two text views looked up once and kept in a Holder tag; a recycled
        // row reuses that Holder, so findViewById runs only when a row is inflated.
        Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.me_daily_task_list_item, null);
            holder = new Holder();
            holder.taskname = (TextView) view.findViewById(R.id.daily_task_name);
            holder.state = (TextView) view.findViewById(R.id.daily_task_state);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        YBT_GetMyPointsTaskResponse.DailyTask item = resultList.get(i);
        holder.taskname.setText(item.taskname);
        holder.state.setText(item.state);
        return view;
    }

    private class Holder {
        TextView taskname;
        TextView state;
    }
}
