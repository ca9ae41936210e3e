/*
 * Callbacks for FormCreatePresenter: a page of templates with its refresh flag, one template's
 * details, and the share data after publishing.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.Template;
import cn.seldevex.common.service.form.TemplateInfo;
import cn.priraren.framework.mvp.BaseMvpView;

import java.util.List;

public interface IFormCreateView extends BaseMvpView {
    void resultFormTemplateList(boolean isRefresh, List<Template> templates);

    void resultFormTemplateInfo(TemplateInfo templateInfo);

    void resultFormPub(FormShare formShare);
}
