/*
 * Callbacks from XXTLogin: start and finish of pre-login, then start and finish of login, or an
 * error from either step.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpResultBase;

public interface XXTLoginListener {
    void onStartPre();

    void onErrorLogin(HttpResultBase errorresult);

    void onFinishPre();

    void onStartLogin();

    void onFinishLogin(XXT_LoginResult loginresult);
}
