/*
 * Binds one teacher per row with a status word and the first and last swipe times.
 */
package cn.evrovik.teacher.ui.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.school.bean.ManagerTeacherAttend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ManagerTeacherAttendAdapter extends BaseQuickAdapter<ManagerTeacherAttend, BaseViewHolder> {

    Context context;
    
    public ManagerTeacherAttendAdapter(Context context, List<ManagerTeacherAttend> data){
        super(R.layout.item_manager_teacher_attend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerTeacherAttend item) {
        TextView tvName = helper.getView(R.id.manager_teacher_attend_name);
        TextView tvStatus = helper.getView(R.id.manager_teacher_attend_status);
        TextView tvTime = helper.getView(R.id.manager_teacher_attend_time);

        tvName.setText(item.getName());
        int status = item.getStatus();
        // Status 1 shows 已打卡, any other positive value shows 请假, and zero or below leaves the text
        // blank.
        if(status > 0){
            if(item.getStatus() == 1){
                tvStatus.setText("已打卡");
            }else {
                tvStatus.setText("请假");
            }
        }else {
            tvStatus.setText("");
        }
        // Only status 2 is red_f74c32; 1, 0 and any other value use black_999999.
        tvStatus.setTextColor(context.getResources().getColor(item.getStatus() == 2?R.color.red_f74c32:R.color.black_999999));
        tvStatus.setVisibility(View.VISIBLE);

        // The first time, two spaces, then the last time: 08:02 and 17:45 give "08:02  17:45". If
        // only one is present, just that one is shown; if neither is, the line is hidden.
        String time = "";
        if(!TextUtils.isEmpty(item.getFirstTime())){
            time = item.getFirstTime() + "  ";
        }

        if(!TextUtils.isEmpty(item.getLastTime())){
            time += item.getLastTime();
        }

        if(!TextUtils.isEmpty(time)){
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(time);
        }else {
            tvTime.setVisibility(View.GONE);
        }
    }
}
