/*
 * View callback fired once a chat complaint is accepted.
 */
package cn.seldevex.module.chat.mvp;

import cn.priraren.framework.mvp.BaseMvpView;

public interface IChatComplainView extends BaseMvpView {

    void resultSubmitComplain();
}
