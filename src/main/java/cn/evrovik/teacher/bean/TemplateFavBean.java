/*
 * Holds a saved template's content, an rw value and a message id. clone copies all three fields.
 */
package cn.evrovik.teacher.bean;

//模版收藏
public class TemplateFavBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String content;
	public int rw;
	public String msgid;

	@Override
	public TemplateFavBean clone(){
		TemplateFavBean bean = new TemplateFavBean();
		if(content != null){
			bean.content = content;
		}
		bean.rw = rw;
		bean.msgid = msgid;
		return bean;
	}
}
