/*
 * Holds a message template: title, ids, content, usage counters and type codes. clone makes a
 * separate copy of all thirteen declared fields.
 */
package cn.evrovik.teacher.bean;

public class TemplateBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public String title;
	public String mt_msg_id;
	public String rec_tea_info;
	public int use_grade;
	public int use_area;
	public int use_subject;
	public int use_org_level;
	public int use_num;
	public int use_district;
	public int ecommend_type;
	public int use_net_level;
	public String content;
	public int top_type;

	
	/**
	 * Copies the String fields only when they are non-null, so a null stays null in the copy. The
	 * int fields are copied directly.
	 */
	public TemplateBean clone(){
		TemplateBean bean = new TemplateBean();
		bean.use_grade = use_grade;
		bean.use_net_level = use_net_level;
		
		if(mt_msg_id != null){
			bean.mt_msg_id = new String(mt_msg_id);
		}
		if(title != null){
			bean.title = new String(title);
		}
		if(rec_tea_info != null){
			bean.rec_tea_info = new String(rec_tea_info);
		}
		bean.use_org_level = use_org_level;
		bean.ecommend_type = ecommend_type;
		bean.use_area = use_area;
		bean.use_subject = use_subject;
		bean.use_district = use_district;
		if(content != null){
			bean.content = new String(content);
		}
		bean.top_type = top_type;
		bean.use_num = use_num;
		
		return bean;
	}
}
