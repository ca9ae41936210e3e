/*
 * Builds a request that adds a message to favorites at API_ADDFAVORITE, posting the eight values
 * given to the constructor under matching parameter names. Unlike the other requests here it is
 * not its own ResultFactory: a separate YBT_SendFavorResultFactory makes its results. The URL
 * constant is passed to the superclass constructor and set again in geturlByMethod.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 发送收藏请求
 *
 */

public class YBT_SendFavorRequest extends HttpRequest {

    //消息类型
    private String msgType;
    //消息对应资源id，如分享为shareid,班级空间为msgid,
    private String msgResourceId;
    //消息内容
    private String msgContent;

    //消息发送者id
    private String msgSrcAccountId;

    private String mpId;
    //消息发送者类型
    private String msgSrcAccountType;
    //发送源名称
    private String msgSrcXxtName;
    //自定参数
    private String msgParam;


    public YBT_SendFavorRequest(int callid, String msgType, String msgResourceId, String msgContent, String msgSrcAccountId,
                                String mpId, String msgSrcAccountType, String msgSrcXxtName,String msgParam) {
        super(callid, Constansss.API_ADDFAVORITE, "utf-8");

        // A new factory object per request decides the result types, since this class declares no
        // create methods.
        resultMacker = new YBT_SendFavorResultFactory();

        this.msgType = msgType;
        this.msgResourceId = msgResourceId;
        this.msgContent = msgContent;
        this.msgSrcAccountId = msgSrcAccountId;
        this.mpId = mpId;
        this.msgSrcAccountType = msgSrcAccountType;
        this.msgSrcXxtName = msgSrcXxtName;
        this.msgParam = msgParam;
    }

    @Override
    public void addParams() {

        // Parameter names match the field names one to one, and values are added in the order the
        // constructor takes them.
        params.add("msgType", msgType);
        params.add("msgResourceId", msgResourceId);
        params.add("msgContent", msgContent);
        params.add("msgSrcAccountId", msgSrcAccountId);
        params.add("mpId", mpId);
        params.add("msgSrcAccountType", msgSrcAccountType);
        params.add("msgSrcXxtName", msgSrcXxtName);
        params.add("msgParam", msgParam);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_ADDFAVORITE);
    }

}
