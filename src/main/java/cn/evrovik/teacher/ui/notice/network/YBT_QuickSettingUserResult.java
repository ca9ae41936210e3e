/*
 * Parses a quick-group member reply with Gson into a struct whose data holds a list of
 * GroupUserInfo under notifyGroupUser. If parsing throws, datas becomes an empty struct with
 * resultCode -1 and a fixed failure text. In that case data stays null, so callers should check
 * resultCode first.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.GroupUserInfo;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_QuickSettingUserResult extends HttpResult {

    public QuickSettingUserList datas;

    public YBT_QuickSettingUserResult(int requestId, Object tag,
                                            int resultCode, String responseStr) {

        super(requestId, tag, resultCode, responseStr);
        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(responseStr, QuickSettingUserList.class);
        }catch (Exception e){
            datas=new QuickSettingUserList();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class QuickSettingUserList extends BaseEntity {
        public QuickSettingUserData data;
    }

    public class QuickSettingUserData implements Serializable{
        public List<GroupUserInfo> notifyGroupUser;
    }

}
