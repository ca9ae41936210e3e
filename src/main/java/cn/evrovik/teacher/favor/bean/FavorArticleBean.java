/*
 * Serializable holder for an article favorite: a count string plus one nested ArticleBean carrying
 * its id, description, mpName, picture URL, title and link.
 */
package cn.evrovik.teacher.favor.bean;

import java.io.Serializable;

public class FavorArticleBean  implements Serializable{
	
	private static final long serialVersionUID = 8412605597890818519L;
	
	public String articleCount;
	public ArticleBean articles;
	
	public class ArticleBean implements Serializable{
		
		private static final long serialVersionUID = 8365331544317659534L;
		
		public String articleId;
		public String description;
		public String mpName;
		public String picUrl;
		public String title;
		public String url;
	}
}
