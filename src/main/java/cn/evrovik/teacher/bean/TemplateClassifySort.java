/*
 * Holds a template category with a numeric id, a name and a list of subcategories.
 */
package cn.evrovik.teacher.bean;

import java.util.ArrayList;
import java.util.List;

//模版分类
public class TemplateClassifySort extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public int sortId;
	public String sortName;
	public List<TemplateClassifyBean> sortBList;

	@Override
	public TemplateClassifySort clone(){
		TemplateClassifySort bean = new TemplateClassifySort();
		bean.sortId = sortId;
		bean.sortName = new String(sortName);
		
		// The list is new, but it holds the same TemplateClassifyBean objects, so a change to an
		// element shows in both. sortName and sortBList must be non-null.
		bean.sortBList = new ArrayList<TemplateClassifyBean>();
		for(int i=0; i<sortBList.size(); i++){
			bean.sortBList.add(sortBList.get(i));
		}
		return bean;
	}
}
