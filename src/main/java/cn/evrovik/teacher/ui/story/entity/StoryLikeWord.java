/*
 * Holds a read-only word and id, plus a selected int, 0 by default, that callers change through
 * setSelected.
 */
package cn.evrovik.teacher.ui.story.entity;

public class StoryLikeWord {
    private String word;
    private String id;
    private int selected;

    public String getId() {
        return id;
    }
    public String getWord() {
        return word;
    }
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
