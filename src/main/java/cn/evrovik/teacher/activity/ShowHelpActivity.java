/*
 * Full-screen welcome pager showing four images. When the user lifts a finger on the last page, it
 * leaves for the main screen or the login screen depending on the stored credentials. onCreate
 * decodes each drawable into a bitmap, wraps it in an ImageView and hands the views to the pager,
 * keeping the bitmaps so onDestroy can recycle them. The page listener records the selected page
 * in currentIndex, which the touch handler checks before leaving. The activity registers itself
 * with UserMethod on create, removes itself on destroy and reports resume and pause to the
 * analytics agent.
 */
package cn.evrovik.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.adapter.ViewPagerAdapter;
import cn.evrovik.teacher.ui.login.activity.LoginActivity;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShowHelpActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnTouchListener{

	private List<View> views;
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();  // 创建Bitmap对象,界面销毁时释放资源	
	private int[] pics = {R.drawable.welcome_1,R.drawable.welcome_2,R.drawable.welcome_3,R.drawable.welcome_4};
	private ViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager;
	private ImageView[] dots;
	/**
	 * Index of the selected page, changed only through setCurDot and compared with the last view
	 * index to allow leaving.
	 */
	private int currentIndex;
	/**
	 * Set on each finger lift; it is true only when the lift happens on the last page without a
	 * rightward move.
	 */
	private boolean isEnterHome = false;
	/**
	 * X position of the last touch-down, compared on lift to find the swipe direction.
	 */
	private int lastX = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        setContentView(R.layout.common_help);
		views = new ArrayList<View>();
		
		//初始化引导页视图列表
		viewPager = (ViewPager) findViewById(R.id.help_viewpager);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		// Builds one ImageView per drawable in pics order, so page i shows pics[i].
		for(int i=0;i<pics.length;i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each welcome drawable is decoded into its own bitmap, separate from the resource cache.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pics[i]);
			iv.setImageBitmap(bitmap);
			bitmaps.add(bitmap);
			views.add(iv);
		}
		
		viewPagerAdapter = new ViewPagerAdapter(views);//实例化ViewPager适配器
		viewPager.setOnTouchListener(this);
		viewPager.setAdapter(viewPagerAdapter);//设置适配器
		viewPager.setOnPageChangeListener(this);//设置滑动监听
		
		UserMethod.addActivity(this);
	}

	
	

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// Leaves only on the last page when the finger did not move right by more than one
			// pixel. Down at x 300 and up at 100 gives 200 >= -1 and exits; down at 100 and up at
			// 300 gives -200 and stays.
			if (lastX - event.getX() >= -1.0F && currentIndex == (views.size() - 1)) {
				isEnterHome = true;
			} else {
				isEnterHome = false;
			}
			if(isEnterHome && currentIndex == (views.size() - 1)){
				// Saved name and password decide the target: if both are non-empty the main screen
				// opens, otherwise the login screen.
				String userName = SharePrefUtil.getString(this, "login_name", "");
				String userPassword = SharePrefUtil.getString(this, "login_pwd", "");
				SharePrefUtil.getString(this, "login_webid", "");
				SharePrefUtil.getInt(this, "login_type", 2);
				if(userName.length() > 0 && userPassword.length() > 0){
					Intent intent = new Intent();
					intent.setClass(this, TchMainActivity.class);
					startActivity(intent); 
				}else{
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent); 
					this.finish();
				}
				// Closes this screen on both paths.
				ShowHelpActivity.this.finish();
			}
			break;
		}
				// Returning false leaves the event unconsumed, so the ViewPager still handles the
				// swipe.
				return false;
	}

	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		super.onDestroy();
		//销毁Bitmap,回收内存
		for(Bitmap bitmap : bitmaps){
			if(bitmap!=null&&!bitmap.isRecycled()){
				bitmap.recycle();
				System.gc();
			}
		}
	}


	/**
	 * 当前页面滑动时的事件
	 */
	public void onPageScrolled(int arg0, float arg1, int arg2){
		
	}


	public void onPageScrollStateChanged(int arg0) {
		
	}


	/**
	 * 当新页面被选中时
	 */
	public void onPageSelected(int arg0) {
		setCurDot(arg0);
		
	}
	
	private void setCurDot(int positon){
		// Ignores indexes outside pics and a repeat of the current page.
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}
		currentIndex = positon;
	}


	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
