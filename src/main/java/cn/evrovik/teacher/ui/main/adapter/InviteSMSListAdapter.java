/*
 * Adapts a list of invitation SMS templates to a list view, inflating one row layout per row and
 * filling its text view with the template's msg.
 */
package cn.evrovik.teacher.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.main.network.YBT_InviteSMSListResponse;

import java.util.List;

/**
 * Rows of the invitation SMS templates, one template text a row, in the list's order.
 */
public class InviteSMSListAdapter extends BaseAdapter {

    private final List<YBT_InviteSMSListResponse.UnitList_Unit> list;
    private final LayoutInflater inflater;

    public InviteSMSListAdapter(List<YBT_InviteSMSListResponse.UnitList_Unit> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index the list directly and are reached
        // only for positions below getCount.
        return list == null ? 0 : list.size();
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
        // Recycled rows are reused with only their text replaced, and the text view is looked up
        // on every call since no holder is kept.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite_sms, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.invite_sms_text)).setText(list.get(position).msg);
        return convertView;
    }
}
