/*
 * One template subcategory, with its id and name and a copy method.
 */
package cn.evrovik.teacher.ui.notice.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 模块分类下面的单个分类名称
 */
public class TemplateClassifyBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String sortId;    //分类的编号id
    public String sortName;  //分类的名称  如: 历史 地理等


    /**
     * Builds a new instance instead of calling super.clone; both strings must be non-null, since
     * new String(null) throws NullPointerException.
     */
    public TemplateClassifyBean clone()
    {
        TemplateClassifyBean dest = new TemplateClassifyBean();
        dest.sortId = new String(this.sortId);
        dest.sortName = new String(this.sortName);

        return dest;
    }
}
