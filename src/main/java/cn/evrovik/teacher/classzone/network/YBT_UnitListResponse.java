/*
 * Parses the unit list reply with Gson into datas, a list of UnitList_Unit entries. Each entry
 * holds a class zone's ids, names, cover picture and permission flags, along with the logged-in
 * user's account id. Both classes are Serializable, so a parsed list can be passed on whole.
 */
package cn.evrovik.teacher.classzone.network;

import android.text.TextUtils;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.UserMethod;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_UnitListResponse extends HttpResult {
    public static class UnitList_Unit implements Serializable{
        /**
         * Gson fills an object by calling this class's no-argument constructor, so this
         * initializer runs for every entry. It reads the logged-in user's account_id, and an empty
         * value becomes 0. A matching key in the JSON then overwrites the result.
         */
        public int ybtAccountId=Integer.parseInt(TextUtils.isEmpty(UserMethod.getLoginUser().account_id)?"0":UserMethod.getLoginUser().account_id);
        public int selected;
        public int commentFlag;//评论提醒  0 未提醒  1 提醒
        public int qid;//圈Id
        public int unit_id;
        public String unit_name;
        public String org_name;
        public int t_person_id;
        public String personName;
        public int coverPicId;
        public int msgPower;//发消息权限 【是否能发表】 0：否，1：是
        public int settingPower;//设置权限 0：否，1是
        public int albumPower;//相册权限
        public int replyPower;//默认为0，全部可以评论；1：发消息人可以评论【其他人不可以】
    }

    public static class YBT_UnitListResponse_struct implements Serializable {
        public String _rc;
        public int resultCode;
        public String resultMsg;
        public List<UnitList_Unit> unitList;
    }
    public YBT_UnitListResponse_struct datas;

    public YBT_UnitListResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,
                    YBT_UnitListResponse_struct.class);
        } catch (Exception e) {
            // On a parse failure it prints the trace and sets resultCode -1 with unitList left
            // null, so callers must check resultCode before using the list.
            e.printStackTrace();
            datas = new YBT_UnitListResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
