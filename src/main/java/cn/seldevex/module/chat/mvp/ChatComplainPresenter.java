/*
 * Sends a chat message complaint and reports the outcome to the attached view. It binds the
 * request to the view's lifecycle and subscribes with a BaseObserver. A successful response calls
 * resultSubmitComplain, and an error shows the server's message as a toast.
 */
package cn.seldevex.module.chat.mvp;

import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.chat.interfaces.ChatApi;
import cn.priraren.framework.mvp.BasePresenter;

public class ChatComplainPresenter extends BasePresenter<IChatComplainView> {

    /**
     * 聊天投诉
     * @param msgId 消息id
     * @param fromType 发送方身份
     * @param type 投诉类型
     * @param content 内容
     */
    public void chatMsgComplain(String msgId, int fromType, String type, String content) {
        // getMView is called again inside both callbacks, so a view must still be attached when
        // the response arrives.
        ChatApi.getInstance().chatMsgComplain(msgId, fromType, type, content)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data>(getMView()){
                    @Override
                    public void onSuccess(Data data) {
                        getMView().resultSubmitComplain();
                    }

                    // Only the message text reaches the user; the error code is dropped.
                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });
    }
}
