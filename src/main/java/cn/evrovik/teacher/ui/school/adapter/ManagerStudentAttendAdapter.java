/*
 * Binds one unit per row with its student total and attendance rate, and colours the rate red when
 * it is 50 or lower.
 */
package cn.evrovik.teacher.ui.school.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.school.bean.ManagerStudentAttend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ManagerStudentAttendAdapter extends BaseQuickAdapter<ManagerStudentAttend, BaseViewHolder> {

    /**
     * When true, the total line also shows how many students swiped; rows bound after a change
     * pick up the new value.
     */
    private boolean isAtndNum = false;
    private Context context;


    public ManagerStudentAttendAdapter(Context context, List<ManagerStudentAttend> data){
        super(R.layout.item_manager_student_attend, data);
        this.context = context;
    }

    public void setAtndNum(boolean isAtndNum){
        this.isAtndNum = isAtndNum;
    }
    @Override
    protected void convert(BaseViewHolder helper, ManagerStudentAttend item) {

        TextView name = helper.getView(R.id.manager_stu_attend_name);
        TextView total = helper.getView(R.id.manager_stu_attend_total);
        TextView number = helper.getView(R.id.manager_stu_attend_number);

        name.setText(item.getUnitName());

        // For example, 40 students with 30 swiped show "总计40人，打卡30人" when the flag is on and
        // "总计40人" when it is off.
        if(isAtndNum){
            total.setText("总计" + item.getStuNum() + "人，打卡"+item.getAtndNum() + "人");
        }else {
            total.setText("总计" + item.getStuNum() + "人");
        }

        // The threshold is inclusive: a rate of 50 turns the rate and its label red_f74c32, while
        // 51 keeps them black_333333. Both branches set a colour because rows are reused.
        if(item.getAtndRate()<=50){
            helper.setTextColor(R.id.manager_stu_attend_num_text, context.getResources().getColor(R.color.red_f74c32));
            number.setTextColor(context.getResources().getColor(R.color.red_f74c32));
        }else {
            helper.setTextColor(R.id.manager_stu_attend_num_text, context.getResources().getColor(R.color.black_333333));
            number.setTextColor(context.getResources().getColor(R.color.black_333333));
        }
        number.setText(item.getAtndRate()+"%");
    }
}
