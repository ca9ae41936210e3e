/*
 * Wraps an AllStory, which setStory can replace, as a multi-item list entry of type 2, a code
 * SearchRecordEntity also uses.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//故事普通条目
public class StoryEntity implements MultiItemEntity {
	AllStory message;

	public void setStory(AllStory message) {
		this.message = message;
	}

	public AllStory getStory() {
		return message;
	}

	public StoryEntity(AllStory message) {
		this.message = message;
	}

	@Override
	public int getItemType() {
		return 2;
	}

}
