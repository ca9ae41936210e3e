/*
 * Base for contacts screens that use view binding, giving an empty resultContacts so subclasses
 * override it only when they use the school list.
 */
package cn.seldevex.module.contacts.base;

import androidx.viewbinding.ViewBinding;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.module.contacts.mvp.IContactsView;

import java.util.List;

/**
 * 联系人模块基类
 */

public abstract class ContactsBaseActivity<VB extends ViewBinding> extends BaseBindingActivity<VB> implements IContactsView{

    @Override
    public void resultContacts(List<School> schools) {

    }
}
