/*
 * Posts an encourage action, made of a user id, a message id and text content, to the class-zone
 * encourage endpoint. Each value is set through its own setter before addParams copies the strings
 * into the form as they are. The reply is parsed by YBT_CzEncourageResponse. A transport failure
 * becomes an HttpFailResult that keeps the headers and the throwable.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

//鼓励
public class YBT_CzEncourageRequest extends HttpRequest implements ResultFactory {

    private String user_id;
    private String msgId;
    private String content;
    public YBT_CzEncourageRequest(int what) {
        super(what,null,"utf-8");
        resultMacker = this;
    }

    /**
     * Each setter only stores its value. A field left unset stays null, and addParams passes that
     * null on to params.
     */
    public void setUser_id(String user_id){
        this.user_id = user_id;
    }
    public void setMsgId(String msgId){
        this.msgId = msgId;
    }
    public void setContent(String content){
        this.content = content;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_ENCOURAGE);
    }

    @Override
    public void addParams() {
        // The user id key uses snake case while the other keys use camel case, and the keys are
        // sent exactly as written.
        params.add("user_id",user_id);
        params.add("msgId",msgId);
        params.add("content",content);
    }

    @Override
    public HttpResultBase createSuccessResult(int what, Object tag, int state, Headers headers, String result) {
        return new YBT_CzEncourageResponse(what,tag,state,result);
    }

    @Override
    public HttpResultBase createFailResult(int what, Object tag, int state, Headers headers, Throwable error, String result) {
        HttpFailResult res = new HttpFailResult(what,tag,state,result);
        res.headers = headers;
        res.error = error;
        return res;
    }
}
