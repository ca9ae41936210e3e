/*
 * Extends Article with a collection time, held as a plain string and returned unchanged by its
 * getter.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import cn.evrovik.teacher.firstparent.entity.Article;

public class Article_Collected extends Article{
	private String collectTime;

	public String getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
}
