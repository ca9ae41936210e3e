/*
 * Exposes card_no and org_name through getters only; nothing in the class assigns them.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import cn.evrovik.teacher.base.BaseBean;

public class MyCard extends BaseBean {
    private String card_no;
    private String org_name;

    public String getCard_no() {
        return card_no;
    }

    public String getOrg_name() {
        return org_name;
    }
}
