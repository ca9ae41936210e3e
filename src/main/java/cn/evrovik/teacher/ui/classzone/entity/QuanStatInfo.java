/*
 * Serializable page-view totals with the user's name, avatar and id, all held as Strings.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;

public class QuanStatInfo implements Serializable {

    public String totalPv;
    public String todayPv;
    public String userName;
    public String avatar;
    public String ybtId;
}
