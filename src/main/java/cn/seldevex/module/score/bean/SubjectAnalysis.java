/*
 * Plain bean of three text fields, name, score and stunum, each behind a getter and setter on top
 * of BaseBean; score and stunum are strings, so any arithmetic on them needs parsing first.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 科目成绩分析的一项 (名称, 分数, 人数).
 */
public class SubjectAnalysis extends BaseBean {

    private String name;
    private String score;
    private String stunum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStunum() {
        return stunum;
    }

    public void setStunum(String stunum) {
        this.stunum = stunum;
    }
}
