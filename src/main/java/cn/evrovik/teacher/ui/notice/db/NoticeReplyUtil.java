/*
 * Turns a contact picked for reply into a pre-filled send screen. It looks up the contact's school
 * unit in the local contacts store, marks each person in that unit, and starts SendNoticeActivity
 * with the collected units and the org id. Only the student type "2" and the teacher type "0" are
 * handled. For any other type, or when no person gets marked, nothing is started.
 */
package cn.evrovik.teacher.ui.notice.db;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.ui.phonebook.db.ContactsDbUtil;
import cn.evrovik.teacher.ui.phonebook.db.ContactsUnitDbUtil;

import java.util.ArrayList;

/**
 * 通知回复工具类
 */
public class NoticeReplyUtil {

    private Activity mContext;
    /**
     * Kept for the life of the instance and never cleared, so a later call on the same object also
     * sends the units found by earlier calls.
     */
    private ArrayList<SchoolUnit> units = new ArrayList<SchoolUnit>();

    public NoticeReplyUtil(Activity mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * 回复联系人
     */
    public void replyConnector(String userId,String userName,String userType,String orgId){
        SchoolUnit su = null;
        // Becomes true only if the found unit holds at least one person; a unit with an empty list
        // is still added to units, but the method then returns without starting anything.
        boolean flag = false;
        if("2".equals(userType)){//学生
            su = ContactsDbUtil.getInstance().selectStudentInfoByConAccountId(mContext,orgId,userId);
            if(null != su){
                for (Student s : su.getUnitPersons()) {
                    s.setIsMark(1);
                    flag = true;
                }
                units.add(su);
            }
        }
        else if("0".equals(userType)){ //老师
            su = ContactsUnitDbUtil.getInstance().selectTeacherInfoByTeacherId(mContext, orgId, userId);
            if(null != su){
                for (Teacher t : su.getUnitTeachers()) {
                    t.setIsMark(1);
                    flag = true;
                }
                units.add(su);
            }
        }
        Log.i("chopin", "checked="+flag);
        if(!flag)
            return;
        Intent intent = new Intent(mContext,SendNoticeActivity.class);
        intent.putExtra("data", units);
        intent.putExtra("orgId", orgId);
        // Both branches flag the launch as a reply from the contacts list with sendtype 1; only
        // the teacher branch adds the Status extra.
        if("2".equals(userType)){
            intent.putExtra("replyConnector", "1");//通讯录回复通知标志
            intent.putExtra("sendtype", 1);//通知回复通知标志
        }else{
            intent.putExtra("replyConnector", "1");//通讯录回复通知标志
            intent.putExtra("Status", "1");//通知回复通知标志
            intent.putExtra("sendtype", 1);//通知回复通知标志
        }
        mContext.startActivity(intent);
    }
}
