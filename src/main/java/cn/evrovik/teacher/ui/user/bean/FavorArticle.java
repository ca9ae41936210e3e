package cn.evrovik.teacher.ui.user.bean;

import java.io.Serializable;

/**
 * 收藏详情 文章
 *
 */
public class FavorArticle implements Serializable {
	
	/**
	 * Keep this value when fields change so that serialized copies still read.
	 */
	private static final long serialVersionUID = 8365331544317659534L;

	public String picUrl;//封面图片
	
	public String title;//标题
	
	public String description;//描述
	
	public String url;//url
	
	public String articleId;//文章id
	
	public String mpName;//订阅号名称
}
