/*
 * Backs a spinner with the master units found under datas.json.account.masterUnits, one row per
 * unit showing its unitname. Drop-down rows come from BaseAdapter's default, which reuses getView
 * with the same layout.
 */
package cn.evrovik.teacher.ui.classmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.bean.XXT_MultildentityChooseResult;

public class StudentAdp extends BaseAdapter implements SpinnerAdapter {

    XXT_MultildentityChooseResult.ResultBody datas;
    private LayoutInflater inflater;

    public StudentAdp(XXT_MultildentityChooseResult.ResultBody datas, Context context) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Any null link in the chain yields 0 rows, so getItem and getView, which walk the same
        // chain without checks, are only reached when it is complete.
        if (datas == null || datas.json == null || datas.json.account == null || datas.json.account.masterUnits == null)
            return 0;
        return datas.json.account.masterUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.json.account.masterUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched before the view is prepared, so a position beyond the list throws
        // before any inflation.
        XXT_MultildentityChooseResult.masterUnits_struct item = datas.json.account.masterUnits.get(position);
        ItemHolder holder = null;

        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.spinner_item_add_student, null);
            holder = new ItemHolder();
            holder.tv_unitName = (TextView) convertView.findViewById(R.id.unitName);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the stored holder, and the unit name is overwritten on each
            // bind.
            holder = (ItemHolder) convertView.getTag();
        }
        holder.tv_unitName.setText(item.unitname);

        return convertView;
    }

    public class ItemHolder {
        TextView tv_unitName;
    }
}
