/*
 * Opens a URL from the launching intent in the inherited web view, titled from the intent and with
 * the current user's id and token appended as query parameters.
 */
package cn.seldevex.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.seldevex.commonlib.base.BaseWebViewActivity;
import cn.seldevex.commonlib.util.user.UserMethod;

/**
 * 用于各种跳转的普通url
 */
public class NormalWebActivity extends BaseWebViewActivity {

    private boolean backHome = false;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        String adstr = intent.getStringExtra("adstr");
        // This is read before the URL check, so a screen that closes for lacking a URL still
        // returns to the main page when the flag is set.
        backHome = intent.getBooleanExtra("backHome", false);
        if(TextUtils.isEmpty(url)){
            this.onBackPressed();
            return;
        }
        mBinging.titleView.setTitleText(TextUtils.isEmpty(title)?"网页":title);
        if(!TextUtils.isEmpty(adstr)) {
            url += adstr;
        }
        // Picks the separator so the result stays a single query: a URL without ? gets
        // ?app_type=2&uid=…, and one that already has ? gets &app_type=2&uid=….
        if(url.contains("?")){
            url += "&app_type=2&uid="+ UserMethod.getInstance().getUserId()+"&token="+UserMethod.getInstance().getToken();
        } else {
            url += "?app_type=2&uid="+ UserMethod.getInstance().getUserId()+"&token="+UserMethod.getInstance().getToken();
        }
        mBinging.webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if(backHome) {
            gotoRouterMain();
        } else {
            super.onBackPressed();
        }
    }
}
