/*
 * Holds one dated entry: a date kept as an unparsed String, a serveyId, and two counts, filledNum
 * and totalFillNum. The setters store any int as given and never check one count against the
 * other, so callers keep them consistent.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 日历方式查看，每个日历日期内的表单
 */

public class SurveyCount extends BaseBean {

    private String date;
    private int serveyId;
    private int filledNum;
    private int totalFillNum;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getServeyId() {
        return serveyId;
    }

    public void setServeyId(int serveyId) {
        this.serveyId = serveyId;
    }

    public int getFilledNum() {
        return filledNum;
    }

    public void setFilledNum(int filledNum) {
        this.filledNum = filledNum;
    }

    public int getTotalFillNum() {
        return totalFillNum;
    }

    public void setTotalFillNum(int totalFillNum) {
        this.totalFillNum = totalFillNum;
    }
}
