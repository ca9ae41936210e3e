/*
 * Shows the help page in a WebView with JavaScript on, and keeps every link the page follows
 * inside that same WebView. The on-screen back button, back area and logo, like the hardware back
 * key, step back through the WebView's history and close the activity only when there is nothing
 * left to go back to. The right-hand text is hidden in initDatas, though its click still opens the
 * suggestion screen.
 */
package cn.evrovik.teacher.activity.me;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;

public class HelpListNewActivity extends BaseActivity{
	private WebView webview;
	private ImageButton btn_back;
	private ImageButton btn_logo;
	private TextView tv_title;
	private TextView btn_right;
	private RelativeLayout back_area;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void bindController() {
		// The page starts loading here, before the header views are looked up, with
		// MyWebViewClient installed right after loadUrl.
		webview=(WebView) findViewById(R.id.webview);
		//设置WebView属性，能够执行JavaScript脚本
		webview.getSettings().setJavaScriptEnabled(true);
		//加载需要显示的网页
		webview.loadUrl("http://tch.school-app.example/m/helplist.do");
		//设置Web视图
		webview.setWebViewClient(new MyWebViewClient());

    	btn_back = (ImageButton) findViewById(R.id.btn_back);
    	btn_logo = (ImageButton) findViewById(R.id.btn_logo);
    	tv_title=(TextView) findViewById(R.id.tv_title);
    	back_area=(RelativeLayout) findViewById(R.id.back_area);
    	btn_right=(TextView) findViewById(R.id.btn_right);
	}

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
		// The button is hidden, yet its text, colour and click listener are still set, so showing
		// it again needs only this line changed.
		btn_right.setVisibility(View.GONE);
		btn_right.setText("意见反馈");
		btn_right.setTextColor(this.getResources().getColor(R.color.c_send_btn_press));
	}

	@Override
	public void setDatas() {
		
	}
	private View.OnClickListener oncl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both the header controls and the hardware back key in onKeyDown walk back through
			// web history before closing.
			if(v.equals(btn_back) || v.equals(btn_logo)|| v.equals(back_area)){
				if(webview.canGoBack()){

					webview.goBack();

				}else{

					finish();

				}
			}else if(v.equals(btn_right)){
				Jump(SuggestActivity.class);
			}
		}
	};

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			//在当前的webview中跳转到新的url

			view.loadUrl(url) ;

			// Returning true after loading the url here keeps the navigation inside this WebView
			// instead of leaving it to the system.
			return true ;

		}

	}
	
	//重写键盘监听，使得键盘的 返回键能够 返回到上一个页面，而非退出Activity
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only when the WebView has history is the key consumed; otherwise default handling
			// runs and normally closes the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
				webview.goBack();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	
}
