/*
 * Shows a web article in a WebView inside an ActionBarSherlock activity that has a share item
 * pinned to the action bar. onCreate loads a fixed page with JavaScript enabled and registers the
 * activity with UserMethod. onDestroy removes it again. onResume and onPause forward to the Umeng
 * analytics agent.
 */
package cn.evrovik.teacher.firstparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.umeng.analytics.MobclickAgent;

public class FirstReadArticleActivity extends SherlockFragmentActivity {
	private WebView articleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstparent_readarticle);
		Intent intent = getIntent();
		// The launching intent must carry a Bundle under "article". getExtras() returns null when
		// the intent has no extras, and this line then throws.
		Bundle game = (Bundle) intent.getExtras().get("article");
		String title = game.getString("article_title");
		articleView=(WebView)findViewById(R.id.articleView);
		articleView.loadUrl("http://articles.example/cms/viewWeb.do?webId=3626");
		articleView.getSettings().setJavaScriptEnabled(true);
		UserMethod.addActivity(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 主菜单注册一个分享按钮
		MenuItem item = menu.add("share");
		item.setIcon(R.drawable.abs__ic_menu_share_holo_dark);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		super.onDestroy();
	}
}
