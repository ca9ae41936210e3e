/*
 * Binds one teacher per row, showing the name and a summary of swipe and leave counts; the summary
 * is hidden when both counts are zero.
 */
package cn.evrovik.teacher.ui.school.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.school.bean.ManagerTeacherAttend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ManagerCustomAttendAdapter extends BaseQuickAdapter<ManagerTeacherAttend, BaseViewHolder> {

    public ManagerCustomAttendAdapter(List<ManagerTeacherAttend> data){
        super(R.layout.item_manager_custom_attend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerTeacherAttend item) {

        TextView name = helper.getView(R.id.manager_teacher_attend_name);
        TextView time = helper.getView(R.id.manager_teacher_attend_time);

        name.setText(item.getName());

        // Built from the parts that are above zero. 3 swipes and 1 leave give "3次打卡  1次请假", 2
        // leaves alone give "2次请假", and zero for both leaves the text empty, so the line is
        // hidden.
        String text = "";
        if(item.getAtndNum() > 0){
            text = item.getAtndNum() + "次打卡  ";
        }
        if(item.getLeaveNum() > 0){
            text += item.getLeaveNum() + "次请假";
        }
        if(!TextUtils.isEmpty(text)){
            time.setVisibility(View.VISIBLE);
            time.setText(text);
        }else {
            time.setVisibility(View.GONE);
        }
    }
}
