/*
 * Parses a device-list response body with Gson into a Data wrapper holding a List of LiveDevice.
 * If parsing throws, datas gets resultCode -1, so callers can check the code before reading the
 * list.
 */
package cn.evrovik.teacher.ui.live.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.Data;
import cn.evrovik.teacher.ui.live.bean.LiveDevice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class LiveVideoListResult extends HttpResultBase {
    public Data<List<LiveDevice>> datas;

    public LiveVideoListResult(int requestType, Object tag, int statusCode,
                               String string) {
        super(requestType, tag, statusCode, string);
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the nested List<LiveDevice> type, so the elements
            // become LiveDevice objects and not generic maps.
            Type type = new TypeToken<Data<List<LiveDevice>>>(){}.getType();
            // Gson returns null for an empty body without throwing, so datas can be null here.
            datas = gson.fromJson(string, type);
        }catch (Exception e){
            // unparsable response: report it as a failed result
            datas = new Data<List<LiveDevice>>();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
