/*
 * Gives the chat module one shared client for the complaint request. The constructor builds the
 * IChatApi proxy once, and chatMsgComplain passes each call through observableInit before
 * returning it.
 */
package cn.seldevex.module.chat.interfaces;

import cn.seldevex.commonlib.base.Data;
import cn.priraren.framework.http.api.BaseApi;

import io.reactivex.Observable;

public class ChatApi extends BaseApi {

    private static ChatApi instance;

    private IChatApi api;

    /**
     * Private so that instances come only from getInstance; create comes from BaseApi and builds
     * the request proxy.
     */
    private ChatApi() {
        api = create(IChatApi.class);
    }

    /**
     * Builds the client on the first call and returns that same object on every later call.
     */
    public static ChatApi getInstance() {
        if (instance == null) {
            instance = new ChatApi();
        }
        return instance;
    }

    /**
     * 聊天投诉
     * @param msgId 消息id
     * @param fromType 发送方身份
     * @param type 投诉类型
     * @param content 内容
     * @return
     */
    public Observable<Data> chatMsgComplain(String msgId, int fromType, String type, String content) {
        return observableInit(api.chatMsgComplain(msgId, fromType, type, content));
    }

}
