/*
 * Binds a staff list of school units, teacher rows and section titles. Tapping a unit expands or
 * collapses its teachers in place. Tapping a teacher builds a UserInfo in jumpUserInfo and opens
 * the member profile with the stored context.
 */
package cn.evrovik.teacher.ui.phonebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.phonebook.activity.MemberInfoActivityVersion;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.ui.phonebook.bean.TeacherEntity;
import cn.evrovik.teacher.ui.phonebook.bean.UnitEntity;
import cn.evrovik.teacher.ui.phonebook.bean.UserInfo;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * item_school_unit
 */
public class ContactsUnitAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    Context context;

    public ContactsUnitAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;

        // The literals equal TYPE_TEACHER_CLASS_0, TYPE_TEACHER_3 and TYPE_CLASS_TITLE, which
        // convert switches on.
        addItemType(5, R.layout.item_school_unit);
        addItemType(3, R.layout.pb_item_person);
        addItemType(10, R.layout.pb_section);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity data) {
        switch (holder.getItemViewType()) {
            case AdapterCommon.TYPE_TEACHER_CLASS_0:
                final UnitEntity classEntity = (UnitEntity) data;
                final SchoolUnit unit = classEntity.getUnit();
                holder.setText(R.id.item_name, unit.getUnitName());
                // A null teacher list shows "0" instead of failing.
                holder.setText(R.id.item_count, unit.getUnitTeachers() != null ? String.valueOf(unit.getUnitTeachers().size()) : "0");
                ImageView imageView = holder.getView(R.id.item_logo);
                imageView.setImageResource(R.drawable.pb_unit);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when clicked, since expanding an earlier unit moves
                        // this row down.
                        int pos = holder.getAdapterPosition();
                        if (classEntity.isExpanded()) {
                            collapse(pos, false, true);
                        } else {
                            expand(pos, false, true);
                        }
                    }
                });
                break;

            case AdapterCommon.TYPE_TEACHER_3:
                final TeacherEntity teacherEntity = (TeacherEntity) data;
                final Teacher teacher = teacherEntity.getTeacher();

                CircleImageView imageView1 = holder.getView(R.id.face);
                // An empty or "0" account id gets a fixed drawable; otherwise the avatar is loaded
                // from the URL derived from the account id.
                if (TextUtils.isEmpty(teacher.getTeacherAccountId()) || "0".equals(teacher.getTeacherAccountId())) {
                    imageView1.setImageResource(R.drawable.pb_teacher_nouse);
                } else {
                    imageView1.setImageUrl(ChatUtil.getChatAvatarById(teacher.getTeacherAccountId(), ""), R.drawable.pb_teacher, R.drawable.pb_teacher);
                }

                holder.setText(R.id.name, teacher.getTeacherName());
                // Every teacher row opens the profile screen; there is no selection state here.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpUserInfo(teacher);
                    }
                });
                break;
            case AdapterCommon.TYPE_CLASS_TITLE:
                final ContactsMoreEntity moreEntity = (ContactsMoreEntity) data;
                holder.setText(R.id.section_name, moreEntity.getName());
                break;
        }
    }

    /**
     * 跳转主页
     */
    private void jumpUserInfo(Teacher teacher) {
        // Unlike the parent profile, the face URL comes from the teacher's own image URL rather
        // than from the account id.
        UserInfo info = new UserInfo();
        info.setId(teacher.getTeacherId());
        info.setAccountId(teacher.getTeacherAccountId());
        info.setFaceUrl(teacher.getTeacherImageUrl());
        info.setName(teacher.getTeacherName());

        // Teachers always get connector flag 0 and are marked as teachers, so the profile screen
        // can tell them from parents.
        info.setConnectorFlag(0);
        info.setMobile(teacher.getTeacherMob());
        info.setTeacher(true);

        Intent intent = new Intent(context, MemberInfoActivityVersion.class);
        // The profile is passed under the same "data" key that the parent profile in
        // ContactsAdapter uses.
        intent.putExtra("data", info);
        context.startActivity(intent);
    }

}
