/*
 * Converts an index-list body shaped {"container":{"resultList":[...]}} into chat message beans.
 * Each entry's msg_type picks the shape: 0 is a text bean from "content", 1 is a single-article
 * bean from "articleInfo", and 2 is a multi-article bean from "articleItems". Entries of other
 * types are skipped. Every bean is stamped with the parse time, not a time from the reply.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.teacher.firstparent.entity.Article;
import cn.evrovik.teacher.firstparent.entity.FirstChatMsgBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexListAnalysis {
    public static List<FirstChatMsgBean> analysis(String jsonStr){
        // Stays null for an empty resultList; an empty list results when entries exist but none
        // has a known type.
        List<FirstChatMsgBean> msgs=null;
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonStr);
            JSONObject container = obj.getJSONObject("container");
            JSONArray resultList = container.getJSONArray("resultList");
            if (resultList.length() > 0) {
                msgs = new ArrayList<FirstChatMsgBean>();
            }
            // E.g. entries {msg_type "0", content "hi"} and {msg_type "2" with two items} give two
            // beans: one text bean and one bean holding two Articles.
            for(int i =0;i<resultList.length();i++){
                JSONObject msg_obj = resultList.getJSONObject(i);
                // A non-numeric msg_type throws NumberFormatException, which the JSONException
                // handler does not catch. "content" is read for every type, so an article entry
                // without it stops parsing.
                int msg_type = Integer.valueOf(String.valueOf(msg_obj.getString("msg_type")));
                String content = String.valueOf(msg_obj.getString("content"));
                switch (msg_type) {
                    case 0:
                        // Text entries are marked SEND, while both article shapes are marked
                        // RECEIVER.
                        FirstChatMsgBean textMsg=new FirstChatMsgBean("nearby_people_other",
                                System.currentTimeMillis(),
                                0,
                                content,
                                FirstChatMsgBean.CONTENT_TYPE.TEXT,
                                FirstChatMsgBean.MESSAGE_TYPE.SEND,
                                "2");
                        msgs.add(textMsg);
                        break;
                    case 1:
                        // A single article is still wrapped in a one-element list, without a date.
                        List<Article> articles = new ArrayList<>();
                        JSONObject articleInfo = msg_obj.getJSONObject("articleInfo");
                        Article article = new Article();
                        article.setArticleId(articleInfo.getInt("id"));
                        article.setArticle_title(articleInfo.getString("title"));
                        article.setArticle_img(articleInfo.getString("coverImg"));
                        article.setArticle_digest(articleInfo.getString("digest"));
                        articles.add(article);
                        msgs.add(new FirstChatMsgBean("nearby_people_other",System.currentTimeMillis(),
                                0,
                                articles,
                                FirstChatMsgBean.CONTENT_TYPE.SINGLE_ARTICLE,
                                FirstChatMsgBean.MESSAGE_TYPE.RECEIVER,
                                "2"));
                        break;
                    case 2:
                        JSONArray articleItems = msg_obj.getJSONArray("articleItems");
                        List<Article> articles_muilty = new ArrayList<>();
                        for(int j = 0;j<articleItems.length();j++){
                            JSONObject article_obj = articleItems.getJSONObject(j);
                            Article article_muilty = new Article();
                            article_muilty.setArticleId(article_obj.getInt("id"));
                            article_muilty.setArticle_title(article_obj.getString("title"));
                            article_muilty.setArticle_img(article_obj.getString("coverImg"));
                            article_muilty.setArticle_digest(article_obj.getString("digest"));
                            article_muilty.setArticle_date(article_obj.getString("createdate"));
                            articles_muilty.add(article_muilty);
                        }
                        msgs.add(new FirstChatMsgBean("nearby_people_other",System.currentTimeMillis(),
                                0,
                                articles_muilty,
                                FirstChatMsgBean.CONTENT_TYPE.MULTY_ARTICLE,
                                FirstChatMsgBean.MESSAGE_TYPE.RECEIVER,
                                "2"));
                        break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgs;
    }
}
