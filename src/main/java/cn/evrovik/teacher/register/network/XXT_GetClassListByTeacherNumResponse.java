/*
 * Parses the class-list reply with Gson into a struct holding the result fields and a list of
 * classes, each with school and class ids and names. On a parse exception it substitutes a struct
 * with resultCode -1, a fixed message and a null list. The struct and the list items are
 * Serializable so the list can travel as an Intent extra to the class-choice screen.
 */
package cn.evrovik.teacher.register.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 说明：根据老师手机号码查询班级列表
 */
public class XXT_GetClassListByTeacherNumResponse extends HttpResult {
    //返回参数
    public XXT_GetClassListByTeacherNumResponse_struct datas;

    public XXT_GetClassListByTeacherNumResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, XXT_GetClassListByTeacherNumResponse_struct.class);
        } catch (Exception e) {
            datas = new XXT_GetClassListByTeacherNumResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_GetClassListByTeacherNumResponse_struct implements Serializable {
        public int resultCode;//-1：JSON解析失败
        private static final long serialVersionUID = 6158937365101410271L;
        public String _rc;
        public String resultMsg;
        public String content;
        public ArrayList<HeadmasterList> headmasterList;

    }

    public static class HeadmasterList implements Serializable {
        private static final long serialVersionUID = -6184077417975932799L;

        public String orgid;
        public String orgname;
        public String area;
        public String sub_area;
        public String unitid;
        public String unitname;
        public String teaname;
        public String mobile;

        /**
         * Local selection flag toggled by the class-choice screen; it stays false unless the JSON
         * carries an isChecked field.
         */
        public boolean isChecked = false;//是否被选中（默认是false)
    }
}
