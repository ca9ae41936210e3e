/*
 * Binds a mixed list of school rows and unit rows, each showing a name and a checkbox that starts
 * checked only when the model's mark flag equals 1. convert picks the layout and cast from the
 * item type registered in the constructor, so each item's type must match its class. Each checkbox
 * or row tap reports the new checked state to the optional listener. The adapter never writes the
 * mark flag back, so the listener must update the model or a rebind resets the box.
 */
package cn.seldevex.module.contacts.adapter;

import android.widget.CheckBox;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.common.service.contacts.SchoolEntity;
import cn.seldevex.common.service.contacts.SchoolUnit;
import cn.seldevex.common.service.contacts.UnitInfoEntity;
import cn.seldevex.module.contacts.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 *
 * 班级圈：选择学校/班级
 *
 * */

public class ClasszoneUnitChooseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Stays null until setChooseListener is called. Every click handler checks it at click time,
     * so taps before then only toggle the box, and a listener set later still receives later taps.
     */
    private IUnitChooseListener chooseListener;

    public ClasszoneUnitChooseAdapter(List<MultiItemEntity> data) {
        super(data);

        // 100: school row, 101: unit row
        addItemType(SchoolEntity.TYPE_CONTACTS_SCHOOL_0, R.layout.contacts_item_choose_unit);
        addItemType(UnitInfoEntity.TYPE_CONTACTS_UNIT_1, R.layout.contacts_item_choose_unit_child);

    }

    public void setChooseListener(IUnitChooseListener chooseListener){
        this.chooseListener = chooseListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Items of any other type bind nothing and keep whatever the recycled row last showed.
        int itemType = item.getItemType();
        switch (itemType){
            case SchoolEntity.TYPE_CONTACTS_SCHOOL_0:
                SchoolEntity schoolEntity = (SchoolEntity) item;
                School school = schoolEntity.getSchool();
                holder.setText(R.id.name_tv, school.getOrgName());
                // Rows are recycled, so the checked state and both click listeners are set again
                // on every bind, replacing those of the previous item.
                CheckBox checkBox = holder.getView(R.id.checkbox);
                checkBox.setChecked(school.getIsMark() == 1);
                // A CheckBox toggles itself before its click listener runs, so isChecked here
                // already gives the state the user just chose.
                checkBox.setOnClickListener(v -> {
                    if(chooseListener != null){
                        chooseListener.changeSelectSchool(school, checkBox.isChecked());
                    }
                });
                // A tap elsewhere on the row flips the box by hand and then reports the same value
                // as a direct tap. For example, an unchecked school row tapped anywhere ends
                // checked and sends changeSelectSchool(school, true).
                holder.itemView.setOnClickListener(v -> {
                    if(checkBox.isChecked()){
                        checkBox.setChecked(false);
                    }else{
                        checkBox.setChecked(true);
                    }
                    if(chooseListener != null){
                        chooseListener.changeSelectSchool(school, checkBox.isChecked());
                    }
                });

                break;
            case UnitInfoEntity.TYPE_CONTACTS_UNIT_1:
                UnitInfoEntity unitInfoEntity = (UnitInfoEntity) item;
                SchoolUnit unit = unitInfoEntity.getUnit();
                // Each unit row carries its parent school, so the listener learns which school the
                // toggled unit belongs to.
                School school1 = unitInfoEntity.getSchool();
                holder.setText(R.id.name_tv, unit.getUnitName());
                CheckBox checkBox1 = holder.getView(R.id.checkbox);
                checkBox1.setChecked(unit.getIsMark() == 1);
                checkBox1.setOnClickListener(v -> {
                    if(chooseListener != null){
                        chooseListener.changeSelectUnit(school1, unit, checkBox1.isChecked());
                    }
                });
                holder.itemView.setOnClickListener(v -> {
                    if(checkBox1.isChecked()){
                        checkBox1.setChecked(false);
                    }else{
                        checkBox1.setChecked(true);
                    }
                    if(chooseListener != null){
                        chooseListener.changeSelectUnit(school1, unit, checkBox1.isChecked());
                    }
                });
                break;
        }
    }

    /**
     * Callbacks receive the model objects bound to the row and the checkbox state after the tap.
     */
    public interface IUnitChooseListener{
        void changeSelectSchool(School school, boolean selected);
        void changeSelectUnit(School school, SchoolUnit unit, boolean selected);
    }
}
