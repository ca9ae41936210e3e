package cn.seldevex.module.chat.interfaces;

import cn.seldevex.commonlib.base.Data;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All four complaint fields are sent as query parameters on a POST. The sender identity goes under
 * the lowercase name fromtype.
 */
public interface IChatApi {

    /**
     * 聊天投诉
     * @param msgId 消息id
     * @param fromType 发送方身份
     * @param type 投诉类型
     * @param content 内容
     * @return
     */
    @POST("https://api.example/im/complainmsg.do")
    Observable<Data> chatMsgComplain(
            @Query("msgId") String msgId,
            @Query("fromtype") int fromType,
            @Query("type") String type,
            @Query("content") String content
    );
}
