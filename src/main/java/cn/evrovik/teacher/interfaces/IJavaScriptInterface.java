/*
 * Declares the closeActivity callback that a WebView page can call through the JavascriptInterface
 * annotation.
 */
package cn.evrovik.teacher.interfaces;

import android.webkit.JavascriptInterface;

public interface IJavaScriptInterface {
    @JavascriptInterface
    void closeActivity();

    @Override
    String toString();
}
