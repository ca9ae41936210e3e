/*
 * One-method callback, taking and returning nothing, run for a load-more event.
 */
package cn.evrovik.teacher.ui.story.entity;

public interface StoryLoadMoreListener {
	void onStoryLoadMore();
}
