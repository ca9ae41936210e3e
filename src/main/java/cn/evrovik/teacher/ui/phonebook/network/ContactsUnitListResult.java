/*
 * Parses the class-member reply into Datas with Gson. If parsing throws, it builds a fallback
 * Datas with resultCode -1 and a message, and its data list stays null.
 */
package cn.evrovik.teacher.ui.phonebook.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.phonebook.bean.School;

import com.google.gson.Gson;

import java.util.List;

/**
 * 使用新接口查询班级人员列表
 */
public class ContactsUnitListResult extends HttpResult {

    public Datas datas;

    public ContactsUnitListResult(int type, Object extra, int contentLength, String body) {
        super(type, extra, contentLength, body);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(body, Datas.class);
        } catch (Exception e) {
            // The fallback fails the resultCode == 1 check, so nothing is written to the database.
            datas = new Datas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class Datas extends BaseEntity {
        public List<School> data;
    }

}
