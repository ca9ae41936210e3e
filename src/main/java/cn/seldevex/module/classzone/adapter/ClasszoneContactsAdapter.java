/*
 * Binds each target unit's name into a row of classzone_contacts_select_person. A flag decides
 * whether the row's delete button appears. Taps on that button are registered as child clicks for
 * the adapter's listeners.
 */
package cn.seldevex.module.classzone.adapter;

import cn.seldevex.common.service.form.DestUnitPub;
import cn.seldevex.module.classzone.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/***
 * 班级圈联系人适配器
 */
public class ClasszoneContactsAdapter extends BaseQuickAdapter<DestUnitPub, BaseViewHolder> {

    private boolean isShowDel = false;

    /**
     * The list passed here is the one the adapter displays, so callers change its contents and
     * then notify.
     */
    public ClasszoneContactsAdapter(List<DestUnitPub> data) {
        super(R.layout.classzone_contacts_select_person, data);
    }

    /**
     * 是否显示删除按钮
     * @param isShowDel
     */
    public void setShowDel(boolean isShowDel) {
        // Takes effect only on rows bound after the change, since no refresh is triggered here.
        this.isShowDel = isShowDel;
    }

    @Override
    protected void convert(BaseViewHolder helper, DestUnitPub destUnitPub) {
        helper.setText(R.id.name, destUnitPub.getName());
        // A true flag shows the button and a false flag hides it as gone.
        helper.setGone(R.id.del_btn, isShowDel);
        helper.addOnClickListener(R.id.del_btn);
    }

}
