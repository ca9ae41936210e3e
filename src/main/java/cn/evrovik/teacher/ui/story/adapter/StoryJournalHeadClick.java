/*
 * Single-method callback that hands a chosen id string to its implementer.
 */
package cn.evrovik.teacher.ui.story.adapter;

public interface StoryJournalHeadClick {
	public void onChangeWeekListener(String id);
}
