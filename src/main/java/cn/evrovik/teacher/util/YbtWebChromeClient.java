/*
 * Shows a page's JavaScript alert() and confirm() as native dialogs, each answering the page's
 * JsResult from its buttons.
 */
package cn.evrovik.teacher.util;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The app's web pages' chrome client: a page's alert() and confirm() show as native dialogs.
 */
public class YbtWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The dialog cannot be cancelled, so it closes only by a button that answers the page;
        // returning true tells WebView the alert is handled and it waits for that answer.
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // OK calls confirm() and Cancel calls cancel(), which the page's confirm() sees as true
        // and false.
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                .show();
        return true;
    }
}
