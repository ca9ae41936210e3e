/*
 * Holds two lists of PunchinStatUser, those not yet punched in and those already punched in; each
 * list stays null until set.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;

import java.util.List;

public class PunchinStatData extends BaseBean  {

    private List<PunchinStatUser> nosign; //	未打卡用户显示
    private List<PunchinStatUser> signed; //  已打卡用户显示

    public List<PunchinStatUser> getNosign() {
        return nosign;
    }

    public void setNosign(List<PunchinStatUser> nosign) {
        this.nosign = nosign;
    }

    public List<PunchinStatUser> getSigned() {
        return signed;
    }

    public void setSigned(List<PunchinStatUser> signed) {
        this.signed = signed;
    }
}
