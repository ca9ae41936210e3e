/*
 * Callbacks the presenter uses to deliver the unit list and to report a successful post.
 */
package cn.seldevex.module.classzone.mvp;

import cn.seldevex.common.service.classzone.UnitList_Unit;
import cn.priraren.framework.mvp.BaseMvpView;

import java.util.List;

public interface IClasszoneView extends BaseMvpView {
    void resultUnitList(List<UnitList_Unit> list);
    void resultPubClasszone();
}
