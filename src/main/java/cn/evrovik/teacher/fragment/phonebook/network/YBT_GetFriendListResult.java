/*
 * Parses the friend-list reply with Gson into FriendResult, whose friendDatas list holds each
 * friend's account id, nickname, sex, image and version. When parsing throws, data becomes a
 * FriendResult with resultCode -1, _rc "fail" and a parse-failure message.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetFriendListResult extends HttpResult{
    public FriendResult data;
    public YBT_GetFriendListResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            data = gson.fromJson(content, FriendResult.class);
        } catch (Exception e) {
            data = new FriendResult();
            data.resultCode = -1;
            data._rc = "fail";
            data.resultMsg = "JSON解析失败";
        }
    }
/**
 * Static, so it can be created without an enclosing result object.
 */
static public class FriendResult {
    public int resultCode;
    public String resultMsg;
    public String _rc;
    public List<Friend> friendDatas;
}
static public class Friend{
    public String friendAccountId;
    public String friendNickName;
    public int sex;
    public String friendImageUrl;
    public int version;
}
}
