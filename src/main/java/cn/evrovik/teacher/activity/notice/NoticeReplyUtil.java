/*
 * Preselects one reply recipient in the phone book and opens the notice-sending screen with that
 * choice. replyConnector loads the phone book groups into tmpPhoneBook, finds the first member
 * whose account id or connector id matches, flags that member and its group, and passes every
 * group plus the auth data to SendNoticeActivity. filterTeacherPhoneBook prunes the same
 * tmpPhoneBook in place, using isContain to test members against MenuAuth. It therefore needs
 * replyConnector to have filled tmpPhoneBook first.
 */
package cn.evrovik.teacher.activity.notice;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.fragment.phonebook.PhoneBookUtils;
import cn.evrovik.teacher.showmsg.ShowMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoticeReplyUtil {
    private Activity mContext;
    /**
     * Auth data from the constructor; it is forwarded to SendNoticeActivity as the "datas" extra
     * and read by isContain for its teacher ids.
     */
    private YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct MenuAuth = null;
    /**
     * Null until replyConnector runs; it holds the groups loaded there, which
     * filterTeacherPhoneBook then edits in place.
     */
    private List<PhoneBookGroupBean> tmpPhoneBook;

    public NoticeReplyUtil(Activity context,YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct authdata){
        mContext = context;
        MenuAuth = authdata;
    }

    /**
     * Either id may be null, and a match on either one counts. Any connectType other than "2" or
     * "0" matches nothing, so no screen opens. A recipient that is not found also ends silently,
     * with no message shown.
     */
    public void replyConnector(String AccountId,String ConnectorId,String connectType){
        tmpPhoneBook = PhoneBookUtils.getPhonebookFromDbOld(YBTApplication.getInstance());
        if(tmpPhoneBook == null){
            ShowMsg.alertFailText(mContext, "通讯录读取失败");
            return;
        }

        // Set by the first match; from then on every later match test fails, so at most one member
        // is ever flagged.
        boolean checked = false;
        //如果回复对象是家长: 就只需要选择班级
        if("2".equals(connectType)){
            for (PhoneBookGroupBean group : tmpPhoneBook){
                if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
                    for (PhoneBookItemBean item : group.getMember_list_js()){
                        // The break below only leaves the member loop and the group loop keeps
                        // going, so this !checked guard is what stops a second selection. For
                        // example, a parent listed in two classes gets only the first class group
                        // flagged.
                        if (!checked &&((AccountId != null && AccountId.equals(item.getAccountId())) ||
                                (ConnectorId != null && ConnectorId.equals(item.getConnectorId())))){
                            // The member gets selectFlag 1 and its group gets 2; both travel to
                            // SendNoticeActivity inside the "data" list.
                            item.selectFlag = 1;
                            group.selectFlag = 2;
                            checked = true;
                            break;
                        }
                    }
                }
            }
        }else if("0".equals(connectType)){
            //如果回复对象是老师: 先选择园区，后选择班级

            for (PhoneBookGroupBean group : tmpPhoneBook){
                if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT){
                    for (PhoneBookItemBean item : group.getMember_list_js()){
                        if (!checked && ((AccountId != null && AccountId.equals(item.getAccountId())) ||
                                (ConnectorId != null && ConnectorId.equals(item.getConnectorId())))){
                            item.selectFlag = 1;
                            group.selectFlag = 2;
                            checked = true;
                            break;
                        }
                    }
                }
            }

            // This class scan always runs, but it can only match when the unit scan above found no
            // one, because checked is already true after a unit match.
            for (PhoneBookGroupBean group : tmpPhoneBook){
                if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
                    for (PhoneBookItemBean item : group.getMember_list_js()){
                        if (!checked &&((AccountId != null && AccountId.equals(item.getAccountId())) ||
                                (ConnectorId != null && ConnectorId.equals(item.getConnectorId())))){
                            item.selectFlag = 1;
                            group.selectFlag = 2;
                            checked = true;
                            break;
                        }
                    }
                }
            }
        }

        Log.i("chopin", "checked=" + checked);
        if(checked){
            // Copied into an ArrayList so putExtra takes it as a Serializable, whatever List type
            // getPhonebookFromDbOld returned.
            ArrayList<PhoneBookGroupBean> list = new ArrayList<>();
            for (PhoneBookGroupBean group : tmpPhoneBook){
                list.add(group);
            }

            // 跳转到选择家长或老师页面
            Intent intent = new Intent(mContext,SendNoticeActivity.class);

            intent.putExtra("data", list);
            intent.putExtra("datas", MenuAuth);
            // Only "2" or "0" can reach here, so the else branch is the "0" case; both cases set
            // sendtype "1".
            if("2".equals(connectType)){
                intent.putExtra("replyConnector", "1");
                intent.putExtra("sendtype", "1");
            }else{
                intent.putExtra("Status", "1");
                intent.putExtra("sendtype", "1");
            }
            mContext.startActivity(intent);
        }
    }

    //从通讯录里面取出老师班级的联系人，再进行筛选出家校沟通权限的老师
    private void filterTeacherPhoneBook(){
        // An explicit Iterator lets groups be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<PhoneBookGroupBean> g_iter = tmpPhoneBook.iterator();
        while (g_iter.hasNext()){
            PhoneBookGroupBean group = g_iter.next();

            if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
                //如果是取的园区的数据，就需要删除
                if(group.getunitId().equals("-1")){
                    g_iter.remove();
                    // The continue skips the later steps so the same group is not passed to remove
                    // a second time, which Iterator rejects with IllegalStateException.
                    continue;
                }
                Iterator<PhoneBookItemBean> i_iter1 = group.getMember_list_js().iterator();


                boolean isJZFlag = false;
                // This scans every member without breaking early; isJZFlag ends up true if any
                // member has teacher flag 2 and the logged-in user's account id.
                while (i_iter1.hasNext()){
                    PhoneBookItemBean item = i_iter1.next();
                    //判断当前登录老师在此班级中是否为班主任
                    if(item.getTeacheFlag() == 2){
                        if(UserMethod.getLoginUser().account_id.equals(item.getAccountId())){
                            isJZFlag = true;
                        }
                    }
                }

                //如果不是班主任，就需要删除班级
                if(!isJZFlag){
                    g_iter.remove();
                    continue;
                }

                // Second pass over the surviving class: members whose connector id isContain
                // cannot find in MenuAuth are dropped.
                Iterator<PhoneBookItemBean> i_iter = group.getMember_list_js().iterator();
                while (i_iter.hasNext()){
                    PhoneBookItemBean item = i_iter.next();
                    Log.i("chopin", "isContain(item)=" + isContain(item));
                    if (!isContain(item)) {
                        i_iter.remove();
                    }
                }
            }

            // This check applies to groups of every type, not only class groups, and it reads
            // getMember_count rather than the size of the trimmed member list.
            if(group.getMember_count() <= 0){
                g_iter.remove();
            }
        }
    }

    /**
     * Scans every teacher of every parentPowers entry without stopping early. It returns true if
     * any jxlxid equals the item's connector id: with teachers [a, b] and [c], an item with
     * connector id c gives true, and d gives false.
     */
    private boolean isContain(PhoneBookItemBean item){
        boolean flag = false;
        List<YBT_GetAuthFromYBTResponse.ParentPowers> parentPowers = MenuAuth.parentPowers;
        for (int i=0;i<parentPowers.size();i++){
            List<YBT_GetAuthFromYBTResponse.Teacher> teacher = parentPowers.get(i).teacher;
            for (int j=0;j< teacher.size();j++){
                if(item.getConnectorId().equals(teacher.get(j).jxlxid)){
                    flag = true;
                }
            }
        }
        return flag;
    }
}
