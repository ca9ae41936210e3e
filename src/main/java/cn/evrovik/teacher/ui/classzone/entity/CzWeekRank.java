/*
 * Serializable weekly ranking entry for a teacher, keeping every field, week number and rank
 * included, as a String.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;

public class CzWeekRank implements Serializable {

    public String weekno;
    public String userId;
    public String teaName;
    public String userAvatar;
    public String orgId;
    public String areaName;
    public String ranking;
    public String recipeId;
}
