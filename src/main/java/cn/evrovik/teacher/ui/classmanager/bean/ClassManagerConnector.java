/*
 * Serializable holder for one contact linked to a student: its account, contact id, mobile and
 * relationship, held in the connectors list of ClassManagerStuList.
 */
package cn.evrovik.teacher.ui.classmanager.bean;

import java.io.Serializable;

public class ClassManagerConnector implements Serializable {

    //人脉账号id
    public String connectorAccountId;
    //校讯通
    public String connectorFlag;
    //关系身份编号
    public String connectorId;
    //针对非校讯通
    public String connectorMobile;
    public String ishacmcc;
    //亲属关系id
    public String relationId;
    //亲属关系
    public String relationName;
    //针对成员，返回值目前：5超级管理员，4教师，3机构管理员，2家长，1学生
    public String relationNo;
}
