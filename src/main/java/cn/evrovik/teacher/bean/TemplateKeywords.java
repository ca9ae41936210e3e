/*
 * Holds one keyword title; clone needs title to be non-null.
 */
package cn.evrovik.teacher.bean;

public class TemplateKeywords extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public String title;
	
	@Override
	public TemplateKeywords clone(){
		TemplateKeywords bean = new TemplateKeywords();
		bean.title = new String(title);
		return bean;
	}
}
