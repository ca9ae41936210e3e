/*
 * A serializable holder for an article count plus one nested article record with an id, summary,
 * source, picture link, title and URL.
 */
package cn.evrovik.teacher.favor;

import java.io.Serializable;

public class FavorArticleBean implements Serializable {

	private static final long serialVersionUID = 8412605597890818519L;
	public String articleCount;
	 public ArticleBean articles;
	public class ArticleBean implements Serializable {

		private static final long serialVersionUID = 8365331544317659534L;
		 public String articleId; // ID
		 public String description; // 摘要
		 public String mpName; // 消息来源
		 public String picUrl; // 图片链接
		 public String title; // 标题
		 public String url; // url
	}
}
