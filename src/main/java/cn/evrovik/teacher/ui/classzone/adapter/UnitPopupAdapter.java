/*
 * Does the same job as the popup adapter above for a plain ListView: each row shows a unit name,
 * highlighted when its qid equals the current qun_id, and a mark when that unit has pending push
 * reminders and marks are enabled. qun_id starts from the stored classzone id but can be replaced
 * with setQunId, and both setters affect only rows bound after the call.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;

import java.util.List;

public class UnitPopupAdapter extends BaseAdapter {

    Context context;
    List<YBT_UnitListResponse.UnitList_Unit> unitList;
    int qun_id;
    boolean isShowMark = true;

    public UnitPopupAdapter(Context context, List<YBT_UnitListResponse.UnitList_Unit> unitList) {
        this.context = context;
        this.unitList = unitList;
        qun_id = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
    }

    public void setShowMark(boolean b) {
        this.isShowMark = b;
    }

    /**
     * Changes which unit is highlighted; rows already on screen keep their colour until they are
     * bound again.
     */
    public void setQunId(int qun_id) {
        this.qun_id = qun_id;
    }

    @Override
    public int getCount() {
        return this.unitList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.unitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            Holder h = new Holder();
            // The context must be an Activity, because its layout inflater is reached through this
            // cast; any other Context throws ClassCastException.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.item_unit_popup_layout, null);
            h.nameTv = (TextView) convertView.findViewById(R.id.item_unit_popup_tv);
            h.mark = (ImageView) convertView.findViewById(R.id.item_unit_popup_mark);
            convertView.setTag(h);
        }

        YBT_UnitListResponse.UnitList_Unit unit = this.unitList.get(position);
        Holder h = (Holder) convertView.getTag();
        h.nameTv.setText(unit.unit_name);
        // Both colours are set explicitly because a recycled row may still carry the highlight of
        // another unit.
        if(unit.qid == qun_id) {
            h.nameTv.setTextColor(Color.parseColor("#20d0a9"));
        }else {
            h.nameTv.setTextColor(Color.parseColor("#585858"));
        }

        // With isShowMark false the mark stays GONE whatever the count; otherwise any count above
        // zero shows it.
        if(ClasszoneDbUtil.getPushRemindCnt(unit.qid) > 0 && isShowMark) {
            h.mark.setVisibility(View.VISIBLE);
        }else {
            h.mark.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class Holder {
        TextView nameTv;
        ImageView mark;
    }
}
