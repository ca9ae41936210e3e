/*
 * One template field title; clone copies it into a new instance and needs it to be non-null.
 */
package cn.evrovik.teacher.ui.notice.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 模板通知的属性字段
 */
public class TemplateKeywords extends BaseBean
{
	private static final long serialVersionUID = 1L;
	public String title;

	public TemplateKeywords clone()
	{
		TemplateKeywords dest = new TemplateKeywords();
		dest.title = new String(this.title);

		return dest;
	}
}
