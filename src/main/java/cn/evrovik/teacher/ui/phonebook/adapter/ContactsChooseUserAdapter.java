/*
 * Binds a selectable contact list in which unit and class rows expand or collapse their members,
 * and teacher and parent rows carry a checkbox. Anyone whose account id is already a key in
 * personMap is shown checked and locked. Other rows take their initial state from the entity's
 * isMark flag. When the context implements ContactsChooseListener, each toggle is reported to it
 * with the teacher or parent and the new checked state.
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
import cn.evrovik.teacher.ui.phonebook.bean.ClassEntity2;
import cn.evrovik.teacher.ui.phonebook.bean.ConnectorEntity;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsChooseListener;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.SelectPerson;
import cn.evrovik.teacher.ui.phonebook.bean.StuConnector;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.ui.phonebook.bean.TeacherEntity;
import cn.evrovik.teacher.ui.phonebook.bean.UnitEntity;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Map;

/**
 * item_school_unit
 */
public class ContactsChooseUserAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    Context context;
    ContactsChooseListener listener;
    /**
     * Keyed by account id; any key present means that person is already chosen and cannot be
     * toggled here.
     */
    Map<String, SelectPerson> personMap;//被选过的

    public ContactsChooseUserAdapter(Context context, List<MultiItemEntity> data, Map<String, SelectPerson> personMap) {
        super(data);
        this.context = context;

        this.personMap = personMap;

        // When the context does not implement the callback, rows still toggle visually but nothing
        // is reported.
        if (context instanceof ContactsChooseListener) {
            listener = (ContactsChooseListener) context;
        } else {
            listener = null;
        }

        // Unit and class headers share one layout, as do teacher and parent rows. Codes 0 and 1
        // are not registered here.
        addItemType(AdapterCommon.TYPE_TEACHER_CLASS_0, R.layout.item_school_unit);
        addItemType(AdapterCommon.TYPE_CLASS_02, R.layout.item_school_unit);
        addItemType(AdapterCommon.TYPE_CONNECTORS_2, R.layout.item_contacts_teacher);
        addItemType(AdapterCommon.TYPE_TEACHER_3, R.layout.item_contacts_teacher);
        addItemType(AdapterCommon.TYPE_CLASS_TITLE, R.layout.pb_section);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity data) {
        switch (holder.getItemViewType()) {
            case AdapterCommon.TYPE_CONNECTORS_2: {
                //家长
                final ConnectorEntity connectorEntity = (ConnectorEntity) data;
                final StuConnector connectors = connectorEntity.getConnectors();
                final Student student = connectorEntity.getStudent();

                CircleImageView imageView = holder.getView(R.id.face);
                imageView.setImageUrl(ChatUtil.getChatAvatarById(connectors.getConnectorAccountId(), ""), R.drawable.moren_face, R.drawable.moren_face);
                // Shows the student name followed by the relation, or "家长" when the relation is
                // empty.
                holder.setText(R.id.name, student.getStudentName() + (TextUtils.isEmpty(connectors.getRelationName()) ? "家长" : connectors.getRelationName()));
                final CheckBox checkBox = holder.getView(R.id.section_select);
                checkBox.setVisibility(View.VISIBLE);
                // Rows are recycled, so both branches set the checked and enabled state
                // explicitly; otherwise a reused view would keep the previous person's state.
                // Disabling itemView stops its click listener from firing, so a locked row cannot
                // be unchecked.
                if (personMap.get(connectors.getConnectorAccountId()) != null) {
                    checkBox.setChecked(true);
                    holder.itemView.setEnabled(false);
                    checkBox.setEnabled(false);
                } else {
                    // Only isMark == 1 starts checked; 0 or any other value starts unchecked.
                    boolean isChecked = (connectors.getIsMark() == 1) ? true : false;
                    checkBox.setChecked(isChecked);
                    holder.itemView.setEnabled(true);
                    checkBox.setEnabled(true);

                }
                // By the time this fires, the CheckBox has already toggled itself, so isChecked()
                // is the new state.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The first argument is always passed as null from this adapter.
                            listener.changeSelectConnector(null, connectors, checkBox.isChecked());
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap elsewhere on the row does not toggle the box by itself, so it is
                        // flipped by hand before the new state is reported.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                        }
                        if (listener != null) {
                            listener.changeSelectConnector(null, connectors, checkBox.isChecked());
                        }

                    }
                });
            }
            break;
            case AdapterCommon.TYPE_TEACHER_3: {
                //老师
                final TeacherEntity teacherEntity = (TeacherEntity) data;
                final Teacher teacher = teacherEntity.getTeacher();

                CircleImageView imageView = holder.getView(R.id.face);
                // An empty account id or "0" shows a fixed drawable and loads no avatar URL.
                if (TextUtils.isEmpty(teacher.getTeacherAccountId()) || "0".equals(teacher.getTeacherAccountId())) {
                    imageView.setImageResource(R.drawable.pb_teacher_nouse);
                } else {
                    imageView.setImageUrl(ChatUtil.getChatAvatarById(teacher.getTeacherAccountId(), ""), R.drawable.pb_teacher, R.drawable.pb_teacher);
                }

                holder.setText(R.id.name, teacher.getTeacherName());

                final CheckBox checkBox = holder.getView(R.id.section_select);
                checkBox.setVisibility(View.VISIBLE);
                // This uses the same lock rule as parent rows, keyed by the teacher's account id.
                if (personMap.get(teacher.getTeacherAccountId()) != null) {
                    checkBox.setChecked(true);
                    holder.itemView.setEnabled(false);
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setChecked((teacher.getIsMark() == 1) ? true : false);
                    holder.itemView.setEnabled(true);
                    checkBox.setEnabled(true);
                }

                // The checkbox has already toggled when this runs, and that new state is sent to
                // changeSelectTeacher.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.changeSelectTeacher(null, teacher, checkBox.isChecked());
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row click flips the box manually, then reports the same way as the
                        // box click.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                        }
                        if (listener != null) {
                            listener.changeSelectTeacher(null, teacher, checkBox.isChecked());
                        }

                    }
                });
            }
            break;
            case AdapterCommon.TYPE_CLASS_02:
                final ClassEntity2 classEntity = (ClassEntity2) data;
                holder.setText(R.id.item_name, classEntity.getUnit().getUnitName());
                // A null sub-item list shows "0".
                holder.setText(R.id.item_count, (classEntity.getSubItems() == null ? 0 : classEntity.getSubItems().size()) + "");

                ImageView imageView = holder.getView(R.id.item_logo);
                imageView.setImageResource(R.drawable.pb_class);

                // With true the count stays visible; with false the checkbox from the shared
                // layout is hidden.
                holder.setGone(R.id.item_count, true);
                holder.setGone(R.id.section_select, false);
                // The arrow reflects the expanded flag at bind time. Expand and collapse are
                // called with notify on, so the row is rebound and the arrow redrawn.
                holder.setImageResource(R.id.item_arrow, classEntity.isExpanded() ? R.drawable.arrow_open : R.drawable.arrow_close);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, because positions shift as other groups expand or
                        // collapse.
                        int pos = holder.getAdapterPosition();
                        if (classEntity.isExpanded()) {
                            collapse(pos, false, true);
                        } else {
                            expand(pos, false, true);
                        }
                    }
                });
                break;
            case AdapterCommon.TYPE_TEACHER_CLASS_0:
                final UnitEntity classEntity0 = (UnitEntity) data;
                Log.e(TAG, "convert: " + holder.getAdapterPosition() + " : AdapterCommon.TYPE_CLASS_0");
                final SchoolUnit unit0 = classEntity0.getUnit();

                holder.setText(R.id.item_name, unit0.getUnitName());
                // Unlike the class case, there is no null check, so getUnitTeachers() must not be
                // null for these rows.
                holder.setText(R.id.item_count, unit0.getUnitTeachers().size() + "");
                ImageView imageView0 = holder.getView(R.id.item_logo);
                imageView0.setImageResource(R.drawable.pb_unit);
                holder.setGone(R.id.item_count, true);
                holder.setGone(R.id.section_select, false);
                // The arrow is drawn the same way as for class rows, from the expanded flag.
                holder.setImageResource(R.id.item_arrow, classEntity0.isExpanded() ? R.drawable.arrow_open : R.drawable.arrow_close);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (classEntity0.isExpanded()) {
                            collapse(pos, false, true);
                        } else {
                            expand(pos, false, true);
                        }
                    }
                });
                break;

            case AdapterCommon.TYPE_CLASS_TITLE:
                final ContactsMoreEntity moreEntity = (ContactsMoreEntity) data;
                holder.setText(R.id.section_name, moreEntity.getName());
                break;
        }
    }


}
