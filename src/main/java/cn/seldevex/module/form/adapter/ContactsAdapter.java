/*
 * Binds SchoolUnit entries to rows that show the unit name and a delete button. The button's
 * visibility follows a shared flag, and taps on it are reported through the adapter's child-click
 * listener.
 */
package cn.seldevex.module.form.adapter;

import cn.seldevex.common.service.contacts.SchoolUnit;
import cn.seldevex.module.form.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<SchoolUnit, BaseViewHolder> {

    private boolean isShowDel = false;

    public ContactsAdapter(List<SchoolUnit> data) {
        super(R.layout.form_contacts_select_person, data);
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolUnit item) {
        helper.setText(R.id.name, item.getUnitName());
        // The flag is read on every bind, so a change only shows on rows bound after it.
        helper.setGone(R.id.del_btn, isShowDel);
        helper.addOnClickListener(R.id.del_btn);
    }
}
