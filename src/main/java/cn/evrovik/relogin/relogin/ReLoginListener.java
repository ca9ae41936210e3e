/*
 * Callbacks through which a relogin reports its start, token success, error or failure.
 */
package cn.evrovik.relogin.relogin;

public interface ReLoginListener {
    void onStartLogin();

    void onSuccessLogin(String token);

    void onErrorLogin(String error);

    void onFailLogin(String fail);
}
