/*
 * Plain data holder for one article: id, cover image, digest, title and date, each with a getter
 * and setter. IndexListAnalysis fills it from "id", "coverImg", "digest", "title" and, for
 * multi-article entries, "createdate".
 */
package cn.evrovik.teacher.firstparent.entity;

public class Article {
    private int articleId;
    private String article_img;
    private String article_digest;
    private String article_title;
    /**
     * Stays null for single-article messages, since only the multi-article branch sets it.
     */
    private String article_date;




    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticle_img() {
        return article_img;
    }
    public void setArticle_img(String article_img) {
        this.article_img = article_img;
    }
    public String getArticle_digest() {
        return article_digest;
    }
    public void setArticle_digest(String article_digest) {
        this.article_digest = article_digest;
    }
    public String getArticle_title() {
        return article_title;
    }
    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }
    public String getArticle_date() {
        return article_date;
    }
    public void setArticle_date(String article_date) {
        this.article_date = article_date;
    }
}
