/*
 * Extends Article with the time an article was collected, kept as an unparsed string.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.teacher.firstparent.entity.Article;

public class Article_Collected extends Article {
    private String collectTime;

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }


}
