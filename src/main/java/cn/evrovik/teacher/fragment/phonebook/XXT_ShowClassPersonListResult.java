/*
 * Parses the contact-list response with Gson into a wrapper holding a result code and a list of
 * StuList rows. Each row is one student with up to two contacts and their status flags as strings.
 * A parse exception leaves a wrapper whose _rc is "error" and whose stuList is null. Both classes
 * are Serializable, with serialVersionUID fixed at 1L.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 获取通讯录列表
 *
 */
public class XXT_ShowClassPersonListResult extends HttpResult {

    /**
     * Named data, not datas as in the sibling result classes.
     */
    public XXT_ShowClassPersonListResultClass data;

    public XXT_ShowClassPersonListResult(int callId, Object tag, int httpCode, String response) {
        super(callId, tag, httpCode, response);

        try{
            Gson gson = new Gson();
            data = gson.fromJson(response, XXT_ShowClassPersonListResultClass.class);
        } catch(Exception e){
            data = new XXT_ShowClassPersonListResultClass();
            data._rc = "error";
        }
    }

    public static class XXT_ShowClassPersonListResultClass implements Serializable{
        private static final long serialVersionUID=1L;

        public String _rc;
        /**
         * Null when the JSON lacks the field or parsing failed, so iterate only after a null
         * check.
         */
        public List<StuList> stuList;
    }

    public static class StuList implements Serializable{
        private static final long serialVersionUID=1L;

        public String stu_name;
        public String stu_id;
        public String stu_gender;
        public String con_name;
        public String con_mobile;
        public String con_xxtflag; //	con.XxtFlag	校信通开启状态:    0禁用		1开通		2同步中	 3二次确认	4开通转二次确认	5同步中转二次确认
        public String con_id;
        public String con2_id;
        public String con2_name;
        public String con2_mobile;
        public String con2_xxtflag;  //	con2.XxtFlag	校信通开启状态:    0禁用		1开通		2同步中	 3二次确认	4开通转二次确认	5同步中转二次确认

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        /**
         * Set only through setSortLetters or a sortLetters key in the JSON; no code here derives
         * it from stu_name.
         */
        public String sortLetters;

        public String getSortLetters() {
            return sortLetters;
        }
        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public static long getSerialversionuid() {
            return serialVersionUID;
        }
    }


}
