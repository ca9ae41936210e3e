/*
 * Plain serializable holder for one push setting; AloneReminderUtil stores only its objectId.
 */
package cn.evrovik.teacher.ui.chat.bean;

import java.io.Serializable;

public class PushSetGetBean implements Serializable{
    public String id;     //主键ID(群或个人Id)
    public String objectId;   //关系ID(班级或组Id)

    public String pushType; //信息分类（0禁用 1开启）

    public String accountId;    //账号ID

}
