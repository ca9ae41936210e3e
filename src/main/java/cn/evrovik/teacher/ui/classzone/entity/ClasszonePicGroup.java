/*
 * Groups album pictures under one date label; the list starts empty, grows only through
 * addClasszonePic, and getPics returns that same list, so changes made through it alter the group.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册按日期分组的图片实体类
 *
 */
public class ClasszonePicGroup implements Serializable {

    private static final long serialVersionUID = -5631208318940616530L;

    private String dateLabel;
    private List<ClasszonePic> pics = new ArrayList<ClasszonePic>();

    /**
     * 日期标签
     */
    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    /**
     * 日期标签int值
     */
    public int getDateLabelInt() {
        // Joins characters 0-3, 5-6 and 8-9 of the label, so "1234x56x78" gives 12345678; a label
        // shorter than ten characters throws StringIndexOutOfBoundsException and non-digit text
        // throws NumberFormatException.
        return Integer.valueOf(dateLabel.substring(0, 4) + dateLabel.substring(5, 7) + dateLabel.substring(8, 10));
    }

    public List<ClasszonePic> getPics() {
        return pics;
    }

    public void addClasszonePic(ClasszonePic pic) {
        pics.add(pic);
    }
}
