/*
 * Parses the my-card list reply into AttndMyCardListResult, a BaseEntity with a private list of
 * MyCard read through getData. Like YBT_AttndTchCardListResult, it extends HttpResultBase directly
 * rather than HttpResult. A parse exception leaves a wrapper with code -1 and a failure message.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.attendance.bean.MyCard;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_AttndMyCardListResult extends HttpResultBase {
    public AttndMyCardListResult datas;

    public YBT_AttndMyCardListResult(int code, Object requst, int requestCode, String responseString) {
        super(code, requst, requestCode, responseString);
        try {
            datas = new Gson().fromJson(responseString, AttndMyCardListResult.class);
        } catch (Exception e) {
            datas = new AttndMyCardListResult();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class AttndMyCardListResult extends BaseEntity {
        /**
         * The list is empty by default, which is what getData returns on the fallback path.
         */
        private List<MyCard> data = new ArrayList<>();

        public List<MyCard> getData() {
            return data;
        }
    }

}
