/*
 * Converts the index list JSON into chat message beans. It reads container.resultList and maps
 * each entry by its msg_type to a text, single-article or multi-article FirstChatMsgBean stamped
 * with the current time. A JSONException stops parsing and returns the list built so far. An empty
 * resultList, or a failure before the list is created, returns null.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import cn.evrovik.teacher.firstparent.entity.Article;
import cn.evrovik.teacher.firstparent.entity.FirstChatMsgBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexListAnalysis {
	public static List<FirstChatMsgBean> analysis(String jsonStr){
		List<FirstChatMsgBean> msgs = null;
		  try {
			JSONObject obj = new JSONObject(jsonStr);
			JSONObject container = obj.getJSONObject("container");
			JSONArray resultList = container.getJSONArray("resultList");
			// The list is created only when entries exist, so callers must treat null as no
			// messages.
			if(resultList.length()>0){
				msgs = new ArrayList<FirstChatMsgBean>();
			}
			for(int i=0;i<resultList.length();i++){
				JSONObject msg_obj = resultList.getJSONObject(i);
				// getString returns text whether msg_type arrives as a JSON string or a number,
				// and Integer.valueOf parses it; for example, "2" selects the multi-article case.
				int msg_type = Integer.valueOf(String.valueOf(msg_obj.getString("msg_type")));
				String content = String.valueOf(msg_obj.getString("content"));
				switch (msg_type) {
					case 0:
						// Type 0 becomes a text message marked SEND that carries the entry's
						// content.
						msgs.add(new FirstChatMsgBean("nearby_people_other",System.currentTimeMillis(),0 ,content,FirstChatMsgBean.CONTENT_TYPE.TEXT,FirstChatMsgBean.MESSAGE_TYPE.SEND,"2"));
						break;
					case 1:
						List<Article> articles = new ArrayList<Article>();
						// Type 1 wraps its single articleInfo object in a one-element list, and no
						// date is read for it.
						JSONObject articleInfo = msg_obj.getJSONObject("articleInfo");
						Article article = new Article();
						article.setArticleId(articleInfo.getInt("id"));
						article.setArticle_title(articleInfo.getString("title"));
						article.setArticle_img(articleInfo.getString("coverImg"));
						article.setArticle_digest(articleInfo.getString("digest"));
						articles.add(article);
						msgs.add(new FirstChatMsgBean("nearby_people_other",System.currentTimeMillis(),0 ,articles,FirstChatMsgBean.CONTENT_TYPE.SINGLE_ARTICLE,FirstChatMsgBean.MESSAGE_TYPE.RECEIVER,"2"));
						break;
					case 2:
						// Type 2 collects every element of articleItems in order, including
						// createdate; an empty array gives a bean with an empty list.
						JSONArray articleItems = msg_obj.getJSONArray("articleItems");
						List<Article> articles_muilty = new ArrayList<Article>();
						for(int j=0;j<articleItems.length();j++){
							JSONObject article_obj = articleItems.getJSONObject(j);
							Article article_muilty = new Article();
							article_muilty.setArticleId(article_obj.getInt("id"));
							article_muilty.setArticle_title(article_obj.getString("title"));
							article_muilty.setArticle_img(article_obj.getString("coverImg"));
							article_muilty.setArticle_digest(article_obj.getString("digest"));
							article_muilty.setArticle_date(article_obj.getString("createdate"));
							articles_muilty.add(article_muilty);
						}
						msgs.add(new FirstChatMsgBean("nearby_people_other",System.currentTimeMillis(),0 ,articles_muilty,FirstChatMsgBean.CONTENT_TYPE.MULTY_ARTICLE,FirstChatMsgBean.MESSAGE_TYPE.RECEIVER,"2"));
						break;
					// Unknown types are skipped, so the result can be shorter than resultList.
					default:
						break;
				}
				
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		 
		return msgs;
	}
}
