/*
 * Wraps a list of templates in one bean.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 模板列表.
 */
public class TemplateStruct extends BaseBean {

    /**
     * Null until set; each entry picks its own list layout through getItemType.
     */
    private List<Template> templates;

    public List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }
}
