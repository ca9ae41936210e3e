/*
 * One notice template: its id, content and flag, copyable by clone.
 */
package cn.evrovik.teacher.ui.notice.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 *  模块分类下面的模板
 *  flag 1==最热模块,2==最新模块
 *
 */
public class TemplateNewBean extends BaseBean
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Nothing here restricts flag to these three values; a new bean has flag 0, equal to
	 * TYPE_NORMAL.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_TOP = 1;
	public static final int TYPE_NEW = 2;
	public String templateId;
	public int flag;
	public String msgContent;
	
	public TemplateNewBean clone()
	{
		TemplateNewBean dest = new TemplateNewBean();
		dest.templateId = new String(this.templateId);
		dest.msgContent = new String(this.msgContent);
		dest.flag = this.flag;

		return dest;
	}

}
