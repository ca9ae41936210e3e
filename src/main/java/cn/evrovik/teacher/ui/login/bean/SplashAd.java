/*
 * Serializable splash ad record holding image URL and local path, date strings, link details and
 * an int showed.
 */
package cn.evrovik.teacher.ui.login.bean;

import java.io.Serializable;

public class SplashAd implements Serializable {
    public String name;
    public String id;
    public String imgurl;
    public String localpath;
    public String startdate;
    public String enddate;
    public String linktype;
    public String linkurl;
    public int showed;
}
