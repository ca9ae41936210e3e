/*
 * Serializable record with public fields; flag starts at 0 and setFlag overwrites it with any int.
 */
package cn.evrovik.teacher.ui.story.entity;

import java.io.Serializable;

public class CallSleepTime implements Serializable{
    public String id;
    public String name;
    public long pubdate;
    public int flag = 0;

    public void setFlag(int flag) {
        this.flag = flag;
    }

}
