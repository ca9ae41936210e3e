/*
 * Holds the weekly rank shown on a feed message, keeping each value, even ranking and week number,
 * as a string.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;

public class CzWeekRank implements Serializable{
	public String ranking;
	public String weekno; // 第几周
	public String userId; // userid
	public String teaName;
	public String userAvatar;

	public String areaName; // 所在区名称

}
