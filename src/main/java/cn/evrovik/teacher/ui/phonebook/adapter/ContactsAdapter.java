/*
 * Binds a mixed phonebook list of class headers, students, parent contacts, section titles and two
 * navigation entries, choosing a layout for each item type registered in the constructor. Class
 * rows expand or collapse their sub-items in place through the base adapter. Parent rows open a
 * member profile built by jumpUserInfo, and the unit and group entries start their own activities.
 * The stored context is used to start all of these activities.
 */
package cn.evrovik.teacher.ui.phonebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.QunListActivity;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsUnitPersonActivity;
import cn.evrovik.teacher.ui.phonebook.activity.MemberInfoActivityVersion;
import cn.evrovik.teacher.ui.phonebook.bean.ClassEntity;
import cn.evrovik.teacher.ui.phonebook.bean.ConnectorEntity;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.StuConnector;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.StudentEntity;
import cn.evrovik.teacher.ui.phonebook.bean.UserInfo;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * item_school_unit
 */
public class ContactsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Used only to build and start Intents, so it must be able to launch activities.
     */
    Context context;

    public ContactsAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;

        // The literal codes equal the AdapterCommon constants that convert switches on, so a
        // changed number here means that case is never reached. Codes 3, 4 and 5 are not
        // registered by this adapter.
        addItemType(0, R.layout.item_school_unit);
        addItemType(1, R.layout.item_unit_student);
        addItemType(2, R.layout.item_student_connector);

        // Codes 11 and 12 share one layout; convert tells them apart by the logo and by the
        // activity opened on click.
        addItemType(10, R.layout.pb_section);
        addItemType(11, R.layout.item_contacts_unit_scltion);//学校单位
        addItemType(12, R.layout.item_contacts_unit_scltion);//群
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity data) {
        // A view type with no case here binds nothing and leaves the layout's default contents.
        switch (holder.getItemViewType()) {
            case AdapterCommon.TYPE_CLASS_0: {
                final ClassEntity classEntity = (ClassEntity) data;
                holder.setText(R.id.item_name, classEntity.getUnit().getUnitName());
                // A class with three students shows "3", and a null sub-item list shows "0".
                // Appending "" makes the count a string, so setText does not treat the int as a
                // string resource id.
                holder.setText(R.id.item_count, (classEntity.getSubItems() != null ? classEntity.getSubItems().size() : 0) + "");

                ImageView imageView = holder.getView(R.id.item_logo);
                imageView.setImageResource(R.drawable.pb_class);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing rows
                        // above this one shifts it after binding.
                        int pos = holder.getAdapterPosition();
                        Log.e(TAG, "convert: TYPE_CLASS_0 == " + pos);
                        if (classEntity.isExpanded()) {
                            // The last argument, true, makes the base adapter notify the list, so
                            // the removed or inserted children are shown.
                            collapse(pos, false, true);
                        } else {
                            expand(pos, false, true);
                        }
                    }
                });
            }
            break;
            case AdapterCommon.TYPE_CONNECTORS_2:
                final ConnectorEntity connectorEntity = (ConnectorEntity) data;
                final StuConnector connectors = connectorEntity.getConnectors();

                CircleImageView imageView = holder.getView(R.id.image_url);
                // The avatar URL is derived from the connector's account id; the same default face
                // drawable is passed for both image resource arguments.
                imageView.setImageUrl(ChatUtil.getChatAvatarById(connectors.getConnectorAccountId(), ""), R.drawable.moren_face, R.drawable.moren_face);
                // An empty relation name falls back to the literal label "家长".
                holder.setText(R.id.name, TextUtils.isEmpty(connectors.getRelationName()) ? "家长" : connectors.getRelationName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpUserInfo(connectorEntity.getStudent(), connectorEntity.getConnectors());
                    }
                });

                break;
            case AdapterCommon.TYPE_STUDENT_1:
                // Student rows show only the name and get no click handler.
                final StudentEntity studentEntity = (StudentEntity) data;

                holder.setText(R.id.name, studentEntity.getStudent().getStudentName());
                break;
            case AdapterCommon.TYPE_CLASS_TITLE:
                final ContactsMoreEntity moreEntity = (ContactsMoreEntity) data;
                holder.setText(R.id.section_name, moreEntity.getName());
                break;
            case AdapterCommon.TYPE_CONTACTS_UNIT_USER:
                final ContactsMoreEntity moreEntity11 = (ContactsMoreEntity) data;
                holder.setText(R.id.item_name, moreEntity11.getName());
                // With false, setGone hides the count view, which this shared layout would
                // otherwise show.
                holder.setGone(R.id.item_count, false);
                holder.setImageResource(R.id.item_logo, R.drawable.pb_unit);
                holder.setImageResource(R.id.item_arrow, R.drawable.arrow_right);
                LinearLayout mate_ll = holder.getView(R.id.mate_ll);
                // The click is bound to mate_ll rather than itemView.
                mate_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ContactsUnitPersonActivity.class);
                        // The unit's id and name are passed under the keys "schoolId" and
                        // "schoolName".
                        intent.putExtra("schoolId", moreEntity11.getId());
                        intent.putExtra("schoolName", moreEntity11.getName());
                        context.startActivity(intent);
                    }
                });
                break;
            case AdapterCommon.TYPE_CONTACTS_GROUP:
                final ContactsMoreEntity moreEntity12 = (ContactsMoreEntity) data;
                holder.setText(R.id.item_name, moreEntity12.getName());
                holder.setGone(R.id.item_count, false);
                holder.setImageResource(R.id.item_logo, R.drawable.pb_qun);
                holder.setImageResource(R.id.item_arrow, R.drawable.arrow_right);
                LinearLayout mate_ll1 = holder.getView(R.id.mate_ll);
                mate_ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group entry opens the group list with no extras.
                        Intent intent = new Intent(context, QunListActivity.class);
                        context.startActivity(intent);
                    }
                });

                break;
        }
    }

    /**
     * 跳转主页
     */
    private void jumpUserInfo(Student student, StuConnector connectors) {
        // The profile is assembled from the connector, not from a server lookup. The name joins
        // the student name and the relation, so student "A" with relation "" becomes "A家长".
        UserInfo info = new UserInfo();
        info.setId(connectors.getConnectorId());
        info.setAccountId(connectors.getConnectorAccountId());
        info.setFaceUrl(ChatUtil.getChatAvatarById(connectors.getConnectorAccountId(), ""));
        info.setName(student.getStudentName() + (TextUtils.isEmpty(connectors.getRelationName()) ? "家长" : connectors.getRelationName()));

        info.setConnectorFlag(connectors.getConnectorFlag());
        info.setMobile(connectors.getConnectorMobile());
        // Marks the profile as a parent, where the teacher adapter sets true.
        info.setTeacher(false);

        Intent intent = new Intent(context, MemberInfoActivityVersion.class);
        // putExtra accepts UserInfo only because it is Serializable or Parcelable; the profile
        // screen receives it under the key "data".
        intent.putExtra("data", info);
        // No new-task flag is added, so the context is expected to be an Activity.
        context.startActivity(intent);
    }

}
