/*
 * Lets a template view hand the chosen text and its id upward.
 */
package cn.evrovik.teacher.activity.notice.template;

public interface ButtonPressonListener {
	public void onPress(String content, String id);
}
