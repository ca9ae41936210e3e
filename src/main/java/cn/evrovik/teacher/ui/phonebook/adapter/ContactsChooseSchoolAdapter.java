/*
 * Lists schools in a popup and colors the currently chosen one. On a tap it dismisses the popup
 * and passes the tapped school to the listener.
 */
package cn.evrovik.teacher.ui.phonebook.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.utils.ContactsChooseSchoolPopwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 选择学校
 */
public class ContactsChooseSchoolAdapter extends BaseQuickAdapter<School, BaseViewHolder> {

    private ContactsChooseSchoolPopwindow.ContactsChooseSchoolLinstener listener;
    String chooseSchoolId;
    PopupWindow popupWindow;

    public ContactsChooseSchoolAdapter(List<School> mlist, String companyId,
                                       ContactsChooseSchoolPopwindow.ContactsChooseSchoolLinstener listener,
                                       PopupWindow popupWindow) {
        super(R.layout.pb_item_school, mlist);

        // The companyId argument is kept as the id of the school to highlight.
        this.chooseSchoolId = companyId;
        this.listener = listener;
        this.popupWindow = popupWindow;

    }

    @Override
    protected void convert(BaseViewHolder helper, final School item) {
        helper.setText(R.id.name, item.getOrgName());
        // Calls equals on the item's orgId, so that id must not be null. A null chooseSchoolId
        // simply matches nothing.
        if (item.getOrgId().equals(chooseSchoolId)) {
            helper.setTextColor(R.id.name, Color.parseColor("#20d0a9"));
        } else {
            helper.setTextColor(R.id.name, Color.parseColor("#585858"));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                listener.chooseSchool(item);
            }
        });
    }
}
