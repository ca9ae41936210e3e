/*
 * Base for class zone screens that supplies empty IClasszoneView callbacks, so subclasses override
 * only the results they use.
 */
package cn.seldevex.module.classzone.base;

import androidx.viewbinding.ViewBinding;

import cn.seldevex.common.service.classzone.UnitList_Unit;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.module.classzone.mvp.IClasszoneView;

import java.util.List;

/***
 * 班级圈相关 基础界面
 * 实现了班级圈相关View回调
 */

public abstract class ClasszoneBaseActivity<VB extends ViewBinding> extends BaseBindingActivity<VB> implements IClasszoneView {

    /**
     * Left empty so a screen that never asks for units can ignore the result.
     */
    @Override
    public void resultUnitList(List<UnitList_Unit> unitList) {

    }

    @Override
    public void resultPubClasszone() {

    }
}
