/*
 * Parses the delete-check reply with Gson into tagflag, which holds deleteFlag and _rc as strings;
 * if parsing throws, tagflag gets _rc "error" and a null deleteFlag.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 删除班级通讯录的同学家长关联前的查询
 */
public class YBT_DeleteCheckResult extends HttpResult {

    public YBT_DeleteCheckResultClass tagflag;

    public YBT_DeleteCheckResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            tagflag = gson.fromJson(content, YBT_DeleteCheckResultClass.class);
        } catch (Exception e) {
            tagflag = new YBT_DeleteCheckResultClass();
            tagflag._rc = "error";
        }
    }

    /**
     * The fixed serialVersionUID keeps Java serialization from computing a version id from the
     * class shape.
     */
    public static class YBT_DeleteCheckResultClass implements Serializable {
        private static final long serialVersionUID = 1L;
        public String deleteFlag;
        public String _rc;
    }
}
