/*
 * Declares closeActivity, which @JavascriptInterface exposes to page JavaScript, plus a toString
 * override.
 */
package cn.evrovik.teacher.ui.chat.interfaces;

import android.webkit.JavascriptInterface;

/**
 * 当前页JavaScirpt与手机Android 的接口类中定义的公用方法的说明
 */
public interface IJavaScriptInterface {

    @JavascriptInterface
    public void closeActivity();

    @Override
    public String toString();

}
