/*
 * Holds a template's id, content and a flag.
 */
package cn.evrovik.teacher.bean;

//最新模版
public class TemplateNewBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Possible values of flag.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_TOP = 1;
	public static final int TYPE_NEW = 2;
	
	
	public String templateId;
	public String msgContent;
	public int flag;

	@Override
	public TemplateNewBean clone(){
		TemplateNewBean bean = new TemplateNewBean();
		bean.templateId = new String(templateId);
		bean.msgContent = new String(msgContent);
		bean.flag = flag;
		return bean;
	}
}
