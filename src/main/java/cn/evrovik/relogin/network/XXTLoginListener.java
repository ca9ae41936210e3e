/*
 * Callbacks that XXTLogin fires as its pre-login and login requests start, finish or fail.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpResultBase;

public interface XXTLoginListener {
    void onStartPre();

    void onFinishPre();

    void onStartLogin();

    void onFinishLogin(XXT_LoginResult result);

    void onErrorLogin(HttpResultBase result);
}
