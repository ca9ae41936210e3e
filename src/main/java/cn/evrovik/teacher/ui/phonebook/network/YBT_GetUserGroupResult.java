/*
 * Parses the user-group reply with Gson into Group_list_Struct, a list of Qun_Struct groups. If
 * parsing throws, the result falls back to resultCode -1 with a message and a null group list.
 */
package cn.evrovik.teacher.ui.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetUserGroupResult extends HttpResult {

    public Group_list_Struct qunlist;

    public YBT_GetUserGroupResult(int type, Object extra, int contentLength, String body) {
        super(type, extra, contentLength, body);

        try {
            Gson gson = new Gson();
            qunlist = gson.fromJson(body, Group_list_Struct.class);
        } catch (Exception e) {
            qunlist = new Group_list_Struct();
            qunlist.resultCode = -1;
            qunlist.resultMsg = "JSON解析失败";
        }
    }

    /**
     * This envelope declares resultCode and resultMsg itself, where the other phone-book results
     * inherit them from BaseEntity.
     */
    public class Group_list_Struct {
        public int resultCode;

        public String resultMsg;

        /**
         * Stays null in the fallback case, so resultCode should be checked before this list is
         * read.
         */
        public List<Qun_Struct> data;
    }

    public class Qun_Struct {
        /**
         * 群组ID
         */
        public String qunId;
        /**
         * 群名称
         */
        public String qunName;
        /**
         * 群管理员ID
         */
        public String qunManagerId;
        /**
         * 群组中成员数量
         */
        public String memberCount;
        /**
         * 群图像
         */
        public String qunImageUrl;
        /**
         * 群类型
         */
        public int qunType;

        public int version;
    }

}
