/*
 * Data holder for a unit a form is published to: its id, display name and user type, each read and
 * written through a plain getter and setter.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 表单的发布对象单位.
 */
public class DestUnit extends BaseBean {

    private int unitId;
    private String unitName;
    /**
     * The int fields are 0 and unitName is null until their setters run.
     */
    private int userType;

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
