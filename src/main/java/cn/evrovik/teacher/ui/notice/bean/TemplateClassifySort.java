/*
 * A template category: its id, its name and its subcategory list.
 */
package cn.evrovik.teacher.ui.notice.bean;

import cn.evrovik.teacher.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 *   封装了分类名称以及分类下面的子分类
 */
public class TemplateClassifySort extends BaseBean
{

    private static final long serialVersionUID = 1L;
    public int sortId;
    public String sortName;

    public List<TemplateClassifyBean> sortBList;

    public TemplateClassifySort clone()
    {
        TemplateClassifySort dest = new TemplateClassifySort();
        dest.sortId = this.sortId;
        dest.sortName = new String(this.sortName);
        dest.sortBList = new ArrayList<TemplateClassifyBean>();
        // A new list holding the same TemplateClassifyBean objects: adding to the copy leaves the
        // source alone, but editing an element shows in both.
        for(int i = 0; i < this.sortBList.size(); i++)
            dest.sortBList.add(this.sortBList.get(i));


        return dest;
    }
}
