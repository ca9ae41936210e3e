/*
 * Wraps the delete-favor response by parsing its body with Gson into a BaseEntity subclass. If
 * parsing throws or yields null, a fallback with code 0 is stored.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT__DelFavorResult extends HttpResult {
    public MessageResultClass messageresult;

    public YBT__DelFavorResult(int resultCode, Object object, int httpCode,String result) {
        super(resultCode, object, httpCode,result);
        try{
            messageresult= new Gson().fromJson(result, MessageResultClass.class);
            // Gson returns null rather than throwing for an empty or null body. This line turns
            // that case into the same fallback as malformed JSON, so messageresult is never null
            // afterwards.
            if (messageresult == null) throw new IllegalStateException("empty result");
        }catch (Exception e){
            messageresult =new MessageResultClass();
            messageresult.resultCode=0;
            messageresult.resultMsg="JSON解析失败";
        }
    }

    public class MessageResultClass extends BaseEntity {


    }

}
