package cn.seldevex.commonlib.im.interfaces;

import cn.seldevex.commonlib.push.bean.PushChatMsg;

/**
 * [IM]
 */
public interface OnYIMMessageListener {

    /**
     * 消息接收成功回调
     *
     * @param message 消息体
     */
    void onMessageReceived(PushChatMsg message);
}
