/*
 * Groups album pictures under one date label, adding each picture to the end of an internal list
 * that starts empty and is never null.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClasszonePicGroup implements Serializable {
    private static final long serialVersionUID = -5631208318940616530L;
    private String dateLabel;
    private List<ClasszonePic> pics = new ArrayList<ClasszonePic>();


    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    /**
     * Joins characters 0-3, 5-6 and 8-9 of the label, so "1234-56-78" gives 12345678; the label
     * needs at least ten characters with digits at those places.
     */
    public int getDateLabelInt(){
        String sYear = dateLabel.substring(0,4);
        String sMonth = dateLabel.substring(5,7);
        String sDay = dateLabel.substring(8,10);
        return Integer.valueOf(sYear + sMonth + sDay);
    }

    public List<ClasszonePic> getPics() {
        return pics;
    }

    public void addClasszonePic(ClasszonePic classzonePic){
        pics.add(classzonePic);
    }
}
