/*
 * Shows a series introduction as a web page. onCreateView builds the page address from a fixed
 * base and the seriesId argument. initWebView, run from onViewCreated, enables JavaScript, turns
 * off caching, attaches Myclient, appends app and login parameters and loads that address. The
 * network callbacks inherited from the base class are left empty.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.util.SystemUtils;
import cn.evrovik.widget.webview.AdvancedWebView;

public class StoryIntroduceFragment extends BaseFragment{

    String seriesId=null;
    String content= Constansss.STORY_SERIES_DIGEST_WEB;//专辑简介

    @BindView(R.id.webview)
    AdvancedWebView webview;//webview

    public static StoryIntroduceFragment newInstance(String seriesId){
        StoryIntroduceFragment introduceFragment=new StoryIntroduceFragment();

        Bundle bundle=new Bundle();
        bundle.putString("seriesId", seriesId);

        introduceFragment.setArguments(bundle);
        return introduceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        seriesId = getArguments().getString("seriesId");

        View view=inflater.inflate(R.layout.fragment_story_topic_introduce,container,false);

        // Rebuilt from the base on each view creation, so the parameters that initWebView appends
        // are never added twice.
        content=Constansss.STORY_SERIES_DIGEST_WEB+"?seriesId="+seriesId;
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings= webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // LOAD_NO_CACHE makes each visit fetch the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new Myclient());
        // For example, seriesId 12 gives base?seriesId=12&app_type=2&uid=…&token=…&appVersion=…,
        // taking the user values from the logged-in user.
        content=content+"&app_type="+2+"&uid="+UserMethod.getLoginUser().account_id+"&token="+UserMethod.getLoginUser().token+"&appVersion="+ SystemUtils.getVersion(getActivity());

        webview.loadUrl(content);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {

    }

    @Override
    public void onFailResult(HttpResultBase result) {

    }

    @Override
    public void onStartResult(int callid, Object object) {

    }

    @Override
    public void onStopResult(int callid, Object object) {

    }


    /**
     * Keeps the view on the loaded page: link taps are swallowed, and pages with certificate
     * errors are not loaded.
     */
    private class Myclient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView does not load the tapped URL and nothing else
            // handles it, so links on the page lead nowhere.
            return true;
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }
    }
}
