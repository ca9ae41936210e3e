/*
 * View callback that receives the School list from either contacts request.
 */
package cn.seldevex.module.contacts.mvp;

import cn.seldevex.common.service.contacts.School;
import cn.priraren.framework.mvp.BaseMvpView;

import java.util.List;

public interface IContactsView extends BaseMvpView {

    void resultContacts(List<School> mData);
}
