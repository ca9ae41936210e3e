/*
 * Callbacks for a login run: one success method for each of the two login flows, plus start and
 * error notices.
 */
package cn.evrovik.relogin.relogin;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.relogin.network.YBT_AppLoginResponse;
import cn.evrovik.relogin.network.YBT_LoginResult;

/**
 * <p>
 * 登录监听
 */
public interface AllLoginListener {
    void onStartLogin();// 开始登录

    void onSuccessLogin(YBT_LoginResult response);// 旧版登录成功

    void onAppSuccessLogin(YBT_AppLoginResponse response);// 新版登录成功

    void onErrorLogin(HttpFailResult failResult);// 登录失败
}
