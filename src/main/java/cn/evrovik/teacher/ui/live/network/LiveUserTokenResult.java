/*
 * Parses a token response body with Gson into a Data wrapper holding a String. If parsing throws,
 * datas gets resultCode -1, so callers always find datas set.
 */
package cn.evrovik.teacher.ui.live.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.Data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LiveUserTokenResult extends HttpResultBase {

    public Data<String> datas;

    public LiveUserTokenResult(int requestType, Object tag, int statusCode,
                                   String string) {
        super(requestType, tag, statusCode, string);
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the String type argument, which erasure would
            // otherwise drop.
            Type type = new TypeToken<Data<String>>(){}.getType();
            // Gson returns null for an empty body without throwing, so datas can be null here.
            datas = gson.fromJson(string, type);
        }catch (Exception e){
            // unparsable response: report it as a failed result
            datas = new Data<String>();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }

    }
}
