/*
 * Holds one teacher attendance record that is either a card swipe or a leave request, and serves
 * as a multi-type item for TchAttendInfoAdapter through getItemType. type picks the layout, flag
 * picks the in/out icon, and attendType decides whether picUrl or file_id supplies the photo.
 * Times are stored as long values, and getCreatedate formats them through TimeUtil on each read,
 * so it returns text rather than the stored number.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import cn.evrovik.teacher.util.TimeUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TchAttendDetail implements Serializable, Comparable<TchAttendDetail>, MultiItemEntity {

    /**
     * Compared with flag in TchAttendInfoAdapter: FLAG_1 selects the in icon and FLAG_2 the out
     * icon, and any other value shows no icon.
     */
    public static final String FLAG_1 = "1";
    public static final String FLAG_2 = "2";
    public static final String FLAG_3 = "3";

    /**
     * Returned by getItemType and matched against the layouts registered in TchAttendInfoAdapter.
     * type defaults to 0, so an item whose type is never set renders as TYPE_POSS.
     */
    public static final int TYPE_POSS = 0;
    public static final int TYPE_LEAVE = 1;

    private String picUrl;
    private int attendType;
    private String tchname;
    private String u_headportrait;
    private long createdate;
    private String card_picture;
    private String file_id;
    private String leave_type;
    private String leave_time;
    private String leave_whys;
    public String eqptName;
    public int type;
    private String flag;
    /**
     * Read and written through getFromDate and setFromDate.
     */
    private long formDate;
    private long endDate;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getFromDate() {
        return formDate;
    }

    public void setFromDate(long formDate) {
        this.formDate = formDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getTchname() {
        return tchname;
    }

    public String getU_headportrait() {
        return u_headportrait;
    }

    /**
     * Formats on each call with TimeUtil.HHMM_FORMAT1; no getter returns the raw long.
     */
    public String getCreatedate() {
        return TimeUtil.getTimeFormt(createdate, TimeUtil.HHMM_FORMAT1);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getAttendType() {
        return attendType;
    }

    public void setAttendType(int attendType) {
        this.attendType = attendType;
    }

    public void setTchname(String tchname) {
        this.tchname = tchname;
    }

    public void setU_headportrait(String u_headportrait) {
        this.u_headportrait = u_headportrait;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public void setCard_picture(String card_picture) {
        this.card_picture = card_picture;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getEqptName() {
        return eqptName;
    }

    public void setEqptName(String eqptName) {
        this.eqptName = eqptName;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }

    public void setLeave_whys(String leave_whys) {
        this.leave_whys = leave_whys;
    }

    public String getCard_picture() {
        return card_picture;
    }

    public String getFile_id() {

        return file_id;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public String getLeave_whys() {
        return leave_whys;
    }

    @Override
    public int compareTo(TchAttendDetail o) {

        // Compares the formatted strings from getCreatedate, not the stored longs, and negates the
        // result, so sorting puts the greatest formatted text first.
        return -getCreatedate().compareTo(o.getCreatedate());
    }

    @Override
    public int getItemType() {
        // Returns the public type field set through setType, not attendType.
        return type;
    }
}
