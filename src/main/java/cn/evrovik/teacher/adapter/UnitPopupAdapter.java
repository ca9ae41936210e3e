/*
 * Binds the unit list of a popup. Each row shows the unit name and is coloured "#20d0a9" when its
 * qid equals the current qun_id, and "#585858" otherwise. A mark image is shown when
 * ClasszoneDbUtil reports push reminders for that unit and marks are enabled. qun_id is read from
 * ClasszoneDbUtil when the adapter is built and can be replaced through setQunId. Changes made
 * through either setter only show when rows are bound again.
 */
package cn.evrovik.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;

import java.util.List;

public class UnitPopupAdapter extends BaseAdapter {

    boolean isShowMark = true;
    Context context;
    List<YBT_UnitListResponse.UnitList_Unit> unitList;
    /**
     * The selected unit's qid. It starts from the value ClasszoneDbUtil stores under
     * "classzoneId".
     */
    int qun_id;

    public UnitPopupAdapter(Context context, List<YBT_UnitListResponse.UnitList_Unit> unitList) {
        this.context = context;
        this.unitList = unitList;
        qun_id = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
    }

    public void setShowMark(boolean isShowMark) {
        this.isShowMark = isShowMark;
    }

    public void setQunId(int qunId) {
        this.qun_id = qunId;
    }

    @Override
    public int getCount() {
        return unitList.size();
    }

    @Override
    public Object getItem(int position) {
        return unitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no reused view; both paths then read the holder
        // from the tag.
        if (convertView == null) {
            Holder h = new Holder();
            // Context must be an Activity because of this cast.
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.item_unit_popup_layout, null);
            h.nameTv = (TextView) convertView
                    .findViewById(R.id.item_unit_popup_tv);
            h.mark = (ImageView) convertView
                    .findViewById(R.id.item_unit_popup_mark);
            convertView.setTag(h);
        }
        YBT_UnitListResponse.UnitList_Unit unit = unitList.get(position);
        Holder h = (Holder) convertView.getTag();
        h.nameTv.setText(unit.unit_name);

        // Units are matched by an int comparison of qid, so only the unit with that exact qid is
        // highlighted.
        if (unit.qid == qun_id) {
            h.nameTv.setTextColor(Color.parseColor("#20d0a9"));
        } else {
            h.nameTv.setTextColor(Color.parseColor("#585858"));
        }
        // Queries ClasszoneDbUtil every time a row is bound. The mark shows only when the count is
        // above zero and setShowMark has not turned marks off.
        int cnt = ClasszoneDbUtil.getPushRemindCnt(unit.qid);
        if (cnt > 0 && isShowMark) {
            h.mark.setVisibility(View.VISIBLE);
        } else {
            h.mark.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class Holder {
        TextView nameTv;
        ImageView mark;
    }

}
