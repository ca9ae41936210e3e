/*
 * Holds the id and name of one template category.
 */
package cn.evrovik.teacher.bean;

//模版分类
public class TemplateClassifyBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public String sortId;
	public String sortName;

	@Override
	public TemplateClassifyBean clone(){
		TemplateClassifyBean bean = new TemplateClassifyBean();
		// Both fields must be non-null, because new String(null) throws NullPointerException.
		bean.sortId = new String(sortId);
		bean.sortName = new String(sortName);
		return bean;
	}
}
