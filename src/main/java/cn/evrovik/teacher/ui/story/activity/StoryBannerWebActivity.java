/*
 * Shows the link from the intent in a web view, with the intent's name as the title. Before
 * loading, it copies the app's stored HTTP session cookie into the WebView cookie store for that
 * link. This lets the page load under the same session as the app's own requests. The title-bar
 * back area and the back key both close the screen.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.evrovik.framework.net.HttpUtil;
import cn.evrovik.teacher.base.BaseWebViewActivity;

import okhttp3.Cookie;

public class StoryBannerWebActivity extends BaseWebViewActivity{
    private String t_link;
    private String name;

    @Override
    public void bindController() {
        super.bindController();
    }

    @Override
    public void setContentView() {
        super.setContentView();
    }

    @Override
    public void setListener() {
        super.setListener();

        back_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        super.initDatas();

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        t_link = intent.getStringExtra("t_link");

        tv_title.setText(name);
        // Before Lollipop, CookieSyncManager must exist before its sync call further down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // If no session cookie is stored, the page loads without one.
        Cookie cookie = HttpUtil.getSession("app.example");
        if (cookie != null) {
            // The cookie string has the form "name=value; domain=d", so the cookie is scoped to
            // the cookie's own domain.
            String cookieStr = cookie.name() + "=" + cookie.value() + "; domain=" + cookie.domain();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(t_link, cookieStr);
            // Lollipop and later persist the store with flush; older versions use the sync manager
            // created above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        }
        // Loaded only after the cookie is written, so the first request already carries it.
        webview.loadUrl(t_link);
    }

    @Override
    public void setDatas() {
        super.setDatas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true after finish keeps the back key from reaching the base class's handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
