/*
 * Supplies a spinner with the master units of a multi-identity choice result, showing each unit's
 * name in a single-text row.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.network.XXT_MultildentityChooseResult;

public class StudentAdp extends BaseAdapter implements SpinnerAdapter {
    XXT_MultildentityChooseResult.ResultBody datas;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // Every link of datas.json.account.masterUnits is null-checked, so a missing response or
        // unit list yields 0 rows.
        return datas != null && datas.json != null && datas.json.account != null && datas.json.account.masterUnits != null ? datas.json.account.masterUnits.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this method and getView assume the whole chain is present; they are
        // only reached for positions below a non-zero count.
        return datas.json.account.masterUnits.get(position);
    }

    public StudentAdp(XXT_MultildentityChooseResult.ResultBody datas, Context ctx) {
        this.datas = datas;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id cannot tell units apart; getItem gives the actual
        // unit.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        XXT_MultildentityChooseResult.masterUnits_struct item = datas.json.account.masterUnits.get(position);
        ItemHolder h = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_add_student, null);
            h = new ItemHolder();
            h.tv_unitName = (TextView) convertView.findViewById(R.id.unitName);
            convertView.setTag(h);
        } else {
            h = (ItemHolder) convertView.getTag();
        }
        h.tv_unitName.setText(item.unitname);
        return convertView;

    }

    public class ItemHolder {
        TextView tv_unitName;
    }

}
