/*
 * Builds the rows of a list for choosing teachers as notice recipients. The list has expandable
 * unit rows with teacher rows beneath them, plain section headers, and a school header that
 * carries a select-all box. The constructor maps each integer view type to a layout. convert then
 * switches on the holder's view type, casts the item to the entity that goes with that type, and
 * fills in the row. Check boxes read their state from each model's isMark flag, but no row here
 * writes that flag. Instead, each selection click is sent to the hosting context through
 * NoticeUserChooseListener, when the context implements it, and that listener is left to update
 * the models.
 */
package cn.evrovik.teacher.ui.phonebook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.NoticeUserChooseListener;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.ui.phonebook.bean.TeacherEntity;
import cn.evrovik.teacher.ui.phonebook.bean.UnitEntity;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NoticeChooseTeacherAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    Context context;
    /**
     * This stays null when the context does not implement NoticeUserChooseListener. Every click
     * handler below checks for null, so in that case a box changes on screen but the change is
     * reported to no one.
     */
    NoticeUserChooseListener listener;

    public NoticeChooseTeacherAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        if (context instanceof NoticeUserChooseListener) {
            listener = (NoticeUserChooseListener)context;
        }
        // 单位
        addItemType(5, R.layout.item_school_unit);
        // 教师
        addItemType(3, R.layout.item_contacts_teacher);

        // 分组标题
        addItemType(10, R.layout.pb_section);
        // 可全选的学校标题
        addItemType(101, R.layout.pb_section);
        addItemType(11, R.layout.item_contacts_unit_scltion);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the item's own type, so each cast below relies on the entity
        // reporting the type that was registered for its class.
        switch (helper.getItemViewType()) {
            case 5:
                Log.e(TAG, "convert: " + helper.getAdapterPosition() + " : AdapterCommon.TYPE_CLASS_0");
                UnitEntity classEntity = (UnitEntity) item;
                SchoolUnit unit = classEntity.getUnit();
                helper.setText(R.id.item_name, unit.getUnitName());
                // A unit with a null teacher list shows a count of 0 instead of throwing.
                helper.setText(R.id.item_count, (unit.getUnitTeachers() == null ? 0 : unit.getUnitTeachers().size()) + "");
                ImageView view = helper.getView(R.id.item_logo);
                view.setImageResource(R.drawable.pb_unit);
                // In setGone the flag means visible. The count view is hidden, and the unit's
                // select-all box is shown.
                helper.setGone(R.id.item_count, false);
                helper.setGone(R.id.section_select, true);
                // The arrow shows whether the unit was expanded at the moment this row was bound.
                helper.setImageResource(R.id.item_arrow, classEntity.isExpanded() ? R.drawable.arrow_open : R.drawable.arrow_close);
                CheckBox checkBox = helper.getView(R.id.section_select);
                checkBox.setChecked(unit.getIsMark() == 1);
                // Views are recycled, so listeners are set again on every bind, and each closure
                // captures the unit and box from this bind. A CheckBox has already toggled itself
                // by the time onClick runs, so isChecked() gives the new state, which is passed on
                // as the select-all choice for this unit.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.changeSelectAll(unit, checkBox.isChecked());
                        }
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not at bind time, because
                        // expanding or collapsing shifts the rows below. A value of -1 means the
                        // holder no longer has a position, and the upper bound guards against a
                        // list that has since shrunk.
                        int position = helper.getAdapterPosition();
                        if(position <= -1 || getItemCount() <= position) {
                            return;
                        }
                        if (classEntity.isExpanded()) {
                            // This collapses or expands the unit's child rows in place, with no
                            // animation, and tells the adapter about the change so the list
                            // updates.
                            collapse(position, false, true);
                        } else {
                            expand(position, false, true);
                        }
                    }
                });
                break;
            case 3:
                Log.e(TAG, "convert: " + helper.getAdapterPosition() + " : AdapterCommon.TYPE_TEACHER_3");
                TeacherEntity teacherEntity = (TeacherEntity) item;
                Teacher teacher = teacherEntity.getTeacher();

                CircleImageView face = helper.getView(R.id.face);

                // An empty account id and the value "0" are both treated as having no account.
                // Those teachers get the static drawable, while the others load an avatar from a
                // URL built by ChatUtil, with the default teacher drawable used as placeholder and
                // error image.
                if (!TextUtils.isEmpty(teacher.getTeacherAccountId()) && !"0".equals(teacher.getTeacherAccountId())) {
                    face.setImageUrl(ChatUtil.getChatAvatarById(teacher.getTeacherAccountId(), ""), R.drawable.pb_teacher, R.drawable.pb_teacher);
                } else {
                    face.setImageResource(R.drawable.pb_teacher_nouse);
                }

                helper.setText(R.id.name, teacher.getTeacherName());

                CheckBox checkBox1 = helper.getView(R.id.section_select);
                // The box is made visible explicitly, so the row never shows with the box hidden.
                checkBox1.setVisibility(View.VISIBLE);
                checkBox1.setChecked(teacher.getIsMark() == 1);
                checkBox1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The teacher's unit is passed along with the teacher, so the listener
                            // can also update that unit's select-all state.
                            listener.changeSelectTeacher(teacherEntity.getUnit(), teacher, checkBox1.isChecked());
                        }
                    }
                });
                // A tap anywhere else on the row does not toggle the box by itself. This handler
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
                            listener.changeSelectTeacher(teacherEntity.getUnit(), teacher, checkBox1.isChecked());
                        }
                    }
                });
                break;
            case 10:
                Log.e(TAG, "convert: " + helper.getAdapterPosition() + " : AdapterCommon.TYPE_CLASS_TITLE");
                ContactsMoreEntity contactsMoreEntity = (ContactsMoreEntity) item;
                helper.setText(R.id.section_name, contactsMoreEntity.getName());
                // A plain section header shows only its name, and its box is hidden.
                helper.setGone(R.id.section_select, false);
                break;
            case 101:
                Log.e(TAG, "convert: " + helper.getAdapterPosition() + " : AdapterCommon.TYPE_CLASS_TITLE");
                ContactsMoreEntity moreEntity = (ContactsMoreEntity) item;
                helper.setText(R.id.section_name, moreEntity.getName());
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
        }
    }
}
