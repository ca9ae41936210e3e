/*
 * Parses the master class list body straight into MasterClassList. On any exception it substitutes
 * an empty MasterClassList with resultCode -1 and a parse-failed message, leaving its data list
 * null.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.classmanager.bean.MasterClassList;

import com.google.gson.Gson;

public class YBT_MasterClassListResponse extends HttpResult {
    public MasterClassList datas ;

    public YBT_MasterClassListResponse(int tag, Object object, int status, String content){
        super(tag, object, status, content);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,MasterClassList.class);
        } catch (Exception e) {
            datas = new MasterClassList();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }
}
