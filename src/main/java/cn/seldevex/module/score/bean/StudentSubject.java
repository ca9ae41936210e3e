/*
 * One student's row on a score sheet: id, name, two status numbers and the scores.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 一名学生的各科成绩, scorelist 与科目顺序一致. xxtconnum > 0 表示已开通; stuflag 1 表示正常.
 */
public class StudentSubject extends BaseBean {

    private String stuid;
    private String stuname;
    /**
     * Checked against 0 as the class comment describes; 0 is also the default when the data leaves
     * it out.
     */
    private int xxtconnum;
    private int stuflag;
    /**
     * Scores are strings, so an empty or non-numeric entry is kept as it is.
     */
    private List<String> scorelist;

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public String getStuname() {
        return stuname;
    }

    public void setStuname(String stuname) {
        this.stuname = stuname;
    }

    public int getXxtconnum() {
        return xxtconnum;
    }

    public void setXxtconnum(int xxtconnum) {
        this.xxtconnum = xxtconnum;
    }

    public int getStuflag() {
        return stuflag;
    }

    public void setStuflag(int stuflag) {
        this.stuflag = stuflag;
    }

    public List<String> getScorelist() {
        return scorelist;
    }

    public void setScorelist(List<String> scorelist) {
        this.scorelist = scorelist;
    }
}
