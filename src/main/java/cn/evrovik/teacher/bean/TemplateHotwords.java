/*
 * Holds a hot word and its id. clone needs both fields to be non-null.
 */
package cn.evrovik.teacher.bean;

public class TemplateHotwords extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public String hotWordId;
	public String hotword;

	@Override
	public TemplateHotwords clone(){
		TemplateHotwords bean = new TemplateHotwords();
		bean.hotWordId = new String(hotWordId);
		bean.hotword = new String(hotword);
		return bean;
	}
}
