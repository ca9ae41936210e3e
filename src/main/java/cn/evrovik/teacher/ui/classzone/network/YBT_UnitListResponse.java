/*
 * Parses the unit-list reply into a Serializable BaseEntity holding UnitList_Unit entries, with
 * one entry per unit. Each entry carries ids, names, permission ints and a selected marker. Each
 * entry also fills ybtAccountId from the logged-in user when it is created. If parsing throws, the
 * stack trace is logged and datas becomes an entity with resultCode -1 and a fixed parse-failure
 * message.
 */
package cn.evrovik.teacher.ui.classzone.network;

import android.text.TextUtils;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_UnitListResponse extends HttpResult {

    public YBT_UnitListResponse_struct datas;
    public YBT_UnitListResponse(int what,Object tag,int statusCode,String result){
        super(what,tag,statusCode,result);
        try{
            datas = new Gson().fromJson(result, YBT_UnitListResponse_struct.class);
        }catch(Exception e){
            e.printStackTrace();
            datas = new YBT_UnitListResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_UnitListResponse_struct extends BaseEntity implements Serializable {
        public List<UnitList_Unit> data;
    }

    /**
     * Gson creates each entry through this class's implicit no-argument constructor, so the field
     * initializer below runs first, and a matching JSON key then overwrites it.
     */
    public static class UnitList_Unit implements Serializable {
        public String unit_name;
        public int qid;
        public int replyPower;
        public int msgPower;
        public int albumPower;
        public int settingPower ;
        public int unit_id;
        public int selected;
        public String personName;
        public String org_name;
        public int t_person_id;
        public int commentFlag;
        public int coverPicId;
        /**
         * The value is computed per instance from the current login user. An empty account_id
         * becomes "0", which gives 0, and a value such as "105" gives 105. Integer.parseInt throws
         * NumberFormatException for non-numeric text.
         */
        public int ybtAccountId =  Integer.parseInt(TextUtils.isEmpty(UserMethod.getLoginUser().account_id)?"0":UserMethod.getLoginUser().account_id);
    }
}
