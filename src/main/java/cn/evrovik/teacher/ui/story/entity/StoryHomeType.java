/*
 * Groups a type id and name with a list of StoryType items, all as public fields.
 */
package cn.evrovik.teacher.ui.story.entity;

import java.util.List;

public class StoryHomeType {
    public String typeId;
    public String typeName;
    public List<StoryType> itemList;
}
