/*
 * Shows the help list page in a JavaScript-enabled WebView and keeps every link navigation inside
 * it. The header back controls and the hardware back key both step back through WebView history
 * first. They close the screen only when there is no history left. A feedback button that opens
 * SuggestActivity is wired up but hidden in initDatas.
 */
package cn.evrovik.teacher.ui.setting.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;

public class HelpListNewActivity extends BaseActivity{
	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(btn_back) || v.equals(btn_logo) || v.equals(back_area)){
				if (webview.canGoBack()) {   
					webview.goBack(); //goBack()表示返回WebView的上一页面   
				}else{
					finish();
				}
			}else if(v.equals(btn_right)){
				// Reachable only if btn_right is made visible, since initDatas hides it.
				Jump(SuggestActivity.class);
			}
		}
	};
	private WebView webview;
	private ImageButton btn_back;
	private TextView btn_right;
	private ImageButton btn_logo;
	private TextView tv_title;
	private RelativeLayout back_area;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_webview);
	}

	@Override
	public void bindController() {
		webview = ((WebView)findViewById(R.id.webview));
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("http://teacher.example/m/helplist.do");
		webview.setWebViewClient(new MyWebViewClient());
		
		btn_back = ((ImageButton)findViewById(R.id.btn_back));
		btn_logo = ((ImageButton)findViewById(R.id.btn_logo));
		tv_title = ((TextView)findViewById(R.id.tv_title));
		back_area = ((RelativeLayout)findViewById(R.id.back_area));
		btn_right = ((TextView)findViewById(R.id.btn_right));
	}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every URL, whatever its scheme, is loaded in this WebView; returning true stops the
			// default handling after the manual load.
			view.loadUrl(url);
			return true;
		}
	};
	
	
	
	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
		btn_right.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		tv_title.setText("使用帮助");
		// The button stays hidden but fully configured, so showing it again needs only a
		// visibility change.
		btn_right.setVisibility(View.GONE);
		btn_right.setText("意见反馈");
		btn_right.setTextColor(getResources().getColor(R.color.c_send_btn_press));
	}

	@Override
	public void setDatas() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same history-first rule as the header buttons, applied to the hardware back key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {   
            webview.goBack(); //goBack()表示返回WebView的上一页面   
            return true;   
		} 
		return super.onKeyDown(keyCode, event);
	}
}
