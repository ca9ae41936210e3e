package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;

/**
 * One encouragement line under a weekly-ranking message: who sent it and what was said.
 */
public class Encourage implements Serializable {

	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
