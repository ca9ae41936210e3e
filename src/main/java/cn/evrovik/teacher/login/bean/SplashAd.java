/*
 * Serializable holder for one splash ad; its nine fields match the nine columns of the splash ad
 * table.
 */
package cn.evrovik.teacher.login.bean;

import java.io.Serializable;

public class SplashAd implements Serializable {
    public String id;
    public String name;
    public String imgurl;
    public String startdate;
    public String enddate;
    public String linkurl;
    public String linktype;
    public String localpath;
    public int showed;
}
