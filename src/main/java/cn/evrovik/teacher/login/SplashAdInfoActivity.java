/*
 * Shows the page behind a splash ad in the WebView of BaseWebViewActivity. initDatas reads the
 * SplashAd from the datas extra and sets the title and share button. It then copies a stored
 * JSESSIONID cookie for the link URL into the WebView cookie store and loads the link. The back
 * button, the back key and the share button are handled by oncl and onKeyDown.
 */
package cn.evrovik.teacher.login;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.base.BaseWebViewActivity;
import cn.evrovik.teacher.login.bean.SplashAd;
import cn.evrovik.teacher.share.Share;

import java.util.List;

import okhttp3.Cookie;

public class SplashAdInfoActivity extends BaseWebViewActivity{

    SplashAd bean=null;
    private View.OnClickListener oncl=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.equals(back_area)){
                Intent intent2 = new Intent(SplashAdInfoActivity.this, TchMainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
            }else if(v.equals(btn_right)){
                Share share=new Share(SplashAdInfoActivity.this);
                share.share(bean.name,bean.linkurl,bean.name,bean.imgurl);
            }
        }
    };
    @Override
    public void setContentView() {
        super.setContentView();
    }

    @Override
    public void bindController() {
        super.bindController();
    }

    @Override
    public void setListener() {
        super.setListener();
        back_area.setOnClickListener(oncl);
        btn_right.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        super.initDatas();
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.ic_qx_activity_detail_share_btn);
        btn_right.setText("");
        // The extra must be present, since bean.name is read right after.
        bean= (SplashAd) getIntent().getSerializableExtra("datas");
        tv_title.setText(bean.name);



        //h5添加cookie
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, CookieSyncManager must be created before getInstance().sync() below
            // can be used.
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        Cookie session = getSession("portal.example");
        if (session!=null )
        {
            // The cookie text has the form name=value; domain=d and is set against the link URL,
            // so the page request carries the session.
            String ysession=session.name()+"="+session.value()+"; domain="+session.domain();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(bean.linkurl, ysession);
            // The cookie is persisted before loadUrl so the first request already sees it; older
            // releases sync through CookieSyncManager instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        }

        webview.loadUrl(bean.linkurl);

    }

    /**
     * Returns the first stored cookie named JSESSIONID whose domain equals the given one exactly,
     * or null when none matches, in which case no cookie is set.
     */
    private Cookie getSession(String domain){
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        List<Cookie> cookies = myCookieStore.getCookies();
        for (Cookie cookie : cookies) {
            if ("JSESSIONID".equals(cookie.name())&&domain.equals(cookie.domain())) {
                return cookie;
            }
        }
        return null;
    }

    @Override
    public void setDatas() {
        super.setDatas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Back goes to the main screen, clearing activities above it, and returns true to
                // consume the key.
                Intent intent2 = new Intent(this, TchMainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();

                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
