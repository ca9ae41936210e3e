/*
 * Plain pair of public itemId and itemName strings, both null until assigned.
 */
package cn.evrovik.teacher.ui.story.entity;

public class StoryType {
    public String itemId;
    public String itemName;
}
