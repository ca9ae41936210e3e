/*
 * Parses the encourage reply into EncourageResult. A parse error, or a body that yields no object,
 * falls back to resultCode -1 and a fixed parse-failure message.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.classzone.entity.EncourageResult;

import com.google.gson.Gson;

public class YBT_CzEncourageResponse extends HttpResult {

    public EncourageResult datas;
    public YBT_CzEncourageResponse(int what,Object tag,int statusCode,String result){
        super(what,tag,statusCode,result);
        try{
            datas = new Gson().fromJson(result, EncourageResult.class);
            // Gson returns null for an empty body. Throwing here sends that case through the same
            // catch, so datas is never left null.
            if (datas == null) throw new IllegalStateException("empty response body");
        }catch(Exception e){
            e.printStackTrace();
            datas = new EncourageResult();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
