/*
 * A selectable template option: an id and its text, with a copying clone.
 */
package cn.evrovik.teacher.ui.notice.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 模板通知的所属子类成员
 */
public class TemplateHotwords extends BaseBean
{
	private static final long serialVersionUID = 1L;
	public String hotWordId;			//选项id
	public String hotword;  			//属性名称

	/**
	 * Both strings must be non-null, as new String(null) throws NullPointerException.
	 */
	public TemplateHotwords clone()
	{
		TemplateHotwords dest = new TemplateHotwords();
		dest.hotWordId = new String(this.hotWordId);
		dest.hotword = new String(this.hotword);

		return dest;
	}
}
