/*
 * Builds the rows of a list for choosing students and other recipients of a notice. The list has
 * expandable class rows with student rows beneath them, section headers, a school header with a
 * select-all box, a row that leads to unit selection, and a prompt to refresh contacts. The
 * constructor maps each integer view type to a layout. convert then switches on the holder's view
 * type, casts the item to the entity that goes with that type, and wires up the row. Selection
 * state is read from each model's isMark flag, while every click is forwarded to the hosting
 * context through NoticeUserChooseListener, when the context implements it.
 */
package cn.evrovik.teacher.ui.phonebook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.phonebook.bean.ClassEntity;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.NoticeUserChooseListener;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.StudentEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NoticeChooseUserAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    
    Context context;
    /**
     * This stays null unless the context implements NoticeUserChooseListener. Every handler below
     * checks for null, so without it, clicks change only what is on screen.
     */
    NoticeUserChooseListener listener;

    public NoticeChooseUserAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        if (context instanceof NoticeUserChooseListener) {
            listener = (NoticeUserChooseListener)context;
        }
        // 班级
        addItemType(0, R.layout.item_school_unit);
        // 学生
        addItemType(1, R.layout.item_unit_student);

        // 分组标题
        addItemType(10, R.layout.pb_section);
        // 可全选的学校标题
        addItemType(101, R.layout.pb_section);
        // 进入单位选择
        addItemType(11, R.layout.item_contacts_unit_scltion);
        // 刷新通讯录提示
        addItemType(14, R.layout.item_contacts_refresh_remind);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the item's own type, so each cast below relies on the entity
        // reporting the type that was registered for its class.
        switch (helper.getItemViewType()) {
            case 0:
                ClassEntity classEntity = (ClassEntity) item;
                SchoolUnit unit = classEntity.getUnit();
                helper.setText(R.id.item_name, unit.getUnitName());
                // A class with a null person list shows 0 instead of throwing.
                helper.setText(R.id.item_count, (unit.getUnitPersons() == null ? 0 : unit.getUnitPersons().size()) + "");
                ImageView view = helper.getView(R.id.item_logo);
                view.setImageResource(R.drawable.pb_class);
                // In setGone the flag means visible. The count is hidden, and the class's
                // select-all box is shown.
                helper.setGone(R.id.item_count, false);
                helper.setGone(R.id.section_select, true);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, because expanding or
                        // collapsing shifts the rows below. A value of -1 means the holder has no
                        // position, and the upper bound guards against a list that has since
                        // shrunk.
                        int position = helper.getAdapterPosition();
                        if(position <= -1 || getItemCount() <= position) {
                            return;
                        }
                        if (classEntity.isExpanded()) {
                            // This collapses or expands the class's student rows in place, with no
                            // animation, and notifies the adapter.
                            collapse(position, false, true);
                        } else {
                            expand(position, false, true);
                        }
                    }
                });
                // A CheckBox has toggled itself by the time onClick runs, so isChecked() is the
                // new state. It is passed on as the choice for every student in this class.
                CheckBox checkBox = helper.getView(R.id.section_select);
                checkBox.setChecked(unit.getIsMark() == 1);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.changeSelectAll(unit, checkBox.isChecked());
                        }
                    }
                });
                break;
            case 1:

                StudentEntity studentEntity = (StudentEntity) item;
                Student student = studentEntity.getStudent();
                helper.setText(R.id.name, student.getStudentName());
                CheckBox checkBox1 = helper.getView(R.id.section_select);
                // The box is made visible explicitly, so the row never shows with the box hidden.
                checkBox1.setVisibility(View.VISIBLE);
                checkBox1.setChecked(student.getIsMark()==1);
                checkBox1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The student's class is passed along with the student, so the
                            // listener can also update that class's select-all state.
                            listener.changeSelectStudent(studentEntity.getUnit(), student, checkBox1.isChecked());
                        }
                    }
                });
                // A tap on the rest of the row does not toggle the box by itself. This handler
                // flips the box by hand and then reports the new state exactly as a direct tap on
                // the box does.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox1.isChecked()) {
                            checkBox1.setChecked(false);
                        } else {
                            checkBox1.setChecked(true);
                        }
                        if (listener != null) {
                            listener.changeSelectStudent(studentEntity.getUnit(), student, checkBox1.isChecked());
                        }
                    }
                });
                break;
            case 10:
                ContactsMoreEntity contactsMoreEntity = (ContactsMoreEntity) item;
                helper.setText(R.id.section_name, contactsMoreEntity.getName());
                // A plain section header shows only its name, and its box is hidden.
                helper.setGone(R.id.section_select, false);
                break;
            case 101:
                ContactsMoreEntity moreEntity = (ContactsMoreEntity) item;
                helper.setText(R.id.section_name, moreEntity.getName());
                helper.setGone(R.id.section_select, true);
                CheckBox checkBox2 = helper.getView(R.id.section_select);
                checkBox2.setVisibility(View.VISIBLE);
                School school = moreEntity.getSchool();
                // A header with no school shows unchecked. A tap on the box reports the new state
                // as a whole-school selection.
                checkBox2.setChecked(school != null && school.getIsMark() == 1);
                checkBox2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.changeSelectSchool(checkBox2.isChecked());
                        }
                    }
                });
                break;
            case 11:
                ContactsMoreEntity moreEntity1 = (ContactsMoreEntity) item;
                // This row works as a link and not as a group, so its count is hidden and it shows
                // a right-pointing arrow in place of the expand arrows.
                helper.setText(R.id.item_name, moreEntity1.getName());
                helper.setGone(R.id.item_count, false);
                helper.setImageResource(R.id.item_logo, R.drawable.pb_unit);
                helper.setImageResource(R.id.item_arrow, R.drawable.arrow_right);
                LinearLayout mateLL = helper.getView(R.id.mate_ll);
                // The click handler is attached to mate_ll, and this case sets no listener on the
                // row's outer view. Only taps inside mate_ll ask the host to open unit selection.
                mateLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.intentChooseUnit();
                        }
                    }
                });
                break;
            case 14:
                // The row only carries a prompt. A tap on refresh_layout asks the host to refresh
                // the contacts, and the adapter itself changes no data.
                LinearLayout refresh_layout = helper.getView(R.id.refresh_layout);
                refresh_layout.setOnClickListener(v -> {
                    if (null != listener) {
                        listener.refreshContactsRemind();
                    }
                });
                break;
        }
    }
}
