/*
 * Groups a name, keycode, columns, type and showtitle value with a list of StoryHome items, all
 * filled through setters without checks.
 */
package cn.evrovik.teacher.ui.story.entity;

import java.util.ArrayList;
import java.util.List;

public class StoryHomeData {

    private String name;
    private String keycode;
    /**
     * 0 until set; no range check is done.
     */
    private int columns;
    private int type;
    private int showtitle;
    /**
     * Starts as an empty list, so a new object's getData never returns null, but setData can
     * replace it with null or with a list the caller still holds.
     */
    private List<StoryHome> data = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getKeycode() {
        return keycode;
    }

    public int getColumns() {return columns;  }

    public int getType() {
        return type;
    }

    public int getShowtitle() {
        return showtitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKeycode(String keycode) {
        this.keycode = keycode;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowtitle(int showtitle) {
        this.showtitle = showtitle;
    }

    public void setData(List<StoryHome> data) {
        this.data = data;
    }

    public List<StoryHome> getData() {
        return data;
    }
}
