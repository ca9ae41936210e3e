/*
 * Shows the chosen students, teachers or units as one row layout each, with the entity's name and
 * an optional delete button. Clicks on that button go to the base adapter's child-click listener,
 * which decides what removal means.
 */
package cn.seldevex.module.contacts.adapter;

import cn.seldevex.common.service.contacts.SchoolUnit;
import cn.seldevex.common.service.contacts.Student;
import cn.seldevex.common.service.contacts.Teacher;
import cn.seldevex.module.contacts.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 *
 * 已选人员
 *
 * */

public class ContactsResultAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Read only while binding, so rows already on screen change only after the list is redrawn.
     */
    private boolean isShowDel = false;

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public ContactsResultAdapter(List<T> data) {
        super(R.layout.contacts_select_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if(item instanceof Student){
            Student student = (Student) item;
            helper.setText(R.id.name, student.getStudentName());
            // In this adapter library setGone shows the view when the flag is true and hides it
            // otherwise, so a true isShowDel makes the delete button visible.
            helper.setGone(R.id.del_btn, isShowDel);
        } else if(item instanceof Teacher) {
            Teacher teacher = (Teacher) item;
            helper.setText(R.id.name, teacher.getTeacherName());
            helper.setGone(R.id.del_btn, isShowDel);
        }else if(item instanceof SchoolUnit) {
            SchoolUnit unit = (SchoolUnit) item;
            helper.setText(R.id.name, unit.getUnitName());
            helper.setGone(R.id.del_btn, isShowDel);
        }

        // Registered for every row, whatever the item type, so the child-click listener gets
        // del_btn taps with the row position.
        helper.addOnClickListener(R.id.del_btn);

    }
}
