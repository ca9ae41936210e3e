/*
 * Hosts a two-page class-zone screen: a ViewPager with a message-feed fragment and an album
 * fragment, kept in step with a RollNavigationBar tab strip. Tab button taps post a message to
 * tabHandler, and bar touches call setCurrentItem directly. Page changes flow back through
 * onPageSelected to move the bar's selecter. A broadcast whose action is this class's name makes
 * the album fragment reset its id range and reload, and the back key goes first to the feed
 * fragment while it is visible.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.evrovik.teacher.MenuAdapter;
import cn.evrovik.teacher.ui.main.adapter.FragmentAda;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.RollNavigationBar;
import cn.evrovik.teacher.ui.main.interfaces.OnFragmentListener;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ClasszoneMainActivity extends  SherlockFragmentActivity implements OnFragmentListener,RollNavigationBar.NavigationBarListener,ViewPager.OnPageChangeListener{
	private RollNavigationBar rnb;
	private ViewPager viewPager;
	private MyNavigationBarAdapter adapter;
	private RelativeLayout back_area;
	private RefreshReciver refreshReciver;
	public ArrayList<Fragment> fragmentsList;
    /**
     * Tab labels; photo and photoSelected are read with the same index, so all three arrays must
     * have the same length or initTitleStr throws.
     */
    private String[] title = {"动态", "相册"};

	private int[] photo = { R.drawable.classzone_btn_msgs,
							R.drawable.classzone_btn_albums
	};

	private int[] photoSelected = { R.drawable.classzone_btn_msgs_pressed,
									R.drawable.classzone_btn_albums_pressed
	};
	/**
	 * Rows for the tab bar, each a map with the keys title, photo and photoSelected.
	 */
	List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_classzone_main);
		initView();
	}
	private void initView() {
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		back_area.setOnClickListener(oncl);
		// Runs before the adapter is built below, because MyNavigationBarAdapter keeps whatever
		// list object holds at construction and initTitleStr replaces it.
		initTitleStr();
		rnb = (RollNavigationBar) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.pager);
		rnb.setSelecterMoveContinueTime(0.1f);
		rnb.setSelectedChildPosition(0);
		adapter = new MyNavigationBarAdapter(this, list);
		rnb.setAdapter(adapter);
		rnb.setNavigationBarListener(this);
		// The order of fragments fixes the indexes used elsewhere: dispatchKeyEvent casts index 0
		// to ClasszoneFragment and RefreshReciver casts index 1 to ClasszoneAlbumsFragment.
		Fragment fragment_classzone = ClasszoneFragment.newInstance(this);
		Fragment fragment_classzonealbums = ClasszoneAlbumsFragment.newInstance(this);

		fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(fragment_classzone);
		fragmentsList.add(fragment_classzonealbums);

		viewPager.setAdapter(new FragmentAda(getSupportFragmentManager(), fragmentsList));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);

		// Unregistered in onDestroy; the filter action is this class's fully qualified name, so
		// senders must broadcast with that exact string.
		refreshReciver = new RefreshReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ClasszoneMainActivity.class.getName());
		registerReceiver(refreshReciver, filter);
	}
	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.equals(back_area)) {
				finish();
			} 
		}
	};
	
	
	private void initTitleStr(){
		list = new LinkedList<Map<String, Object>>();
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("photo", photo[i]);
			map.put("photoSelected", photoSelected[i]);
			list.add(map);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    								
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The feed page gets first chance at the back release only while visible; if
			// dealDispatchKeyEvent returns true the event stops here, otherwise default handling
			// applies.
			if(fragmentsList != null && fragmentsList.get(0) != null && fragmentsList.get(0).isVisible()) {
				ClasszoneFragment fragment_classzone = (ClasszoneFragment) fragmentsList.get(0);
				if(fragment_classzone.dealDispatchKeyEvent()) {
					return true;
				}
			} 
		} 
		return super.dispatchKeyEvent(event);
	}
	
	class MyNavigationBarAdapter extends BaseAdapter implements MenuAdapter {

		private LayoutInflater mInflater;
		private List<Map<String, Object>> list;
		public MyNavigationBarAdapter(Context context,List<Map<String, Object>> list) {
			mInflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contextView,ViewGroup parent) {
			// Inflates the tab layout into the passed view and then finds the button inside it, so
			// contextView is expected to be a ViewGroup.
			mInflater.inflate(R.layout.classzone_item_list_tab, (ViewGroup) contextView);
			RollNavigationBar rollNavigationBar = (RollNavigationBar) parent;
			Button tabButton = (Button) contextView.findViewById(R.id.btn_msgs);
			
			tabButton.setTag(position);
			// The tag carries the position, so a click on position 0 or 1 is routed through
			// tabHandler; other positions do nothing.
			tabButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int p=(Integer) v.getTag();
					if(p==0){
						tabHandler.sendEmptyMessage(0);
					}else if(p==1){
						tabHandler.sendEmptyMessage(1);
					}
				}
			});
			
			String title = "" + list.get(position).get("title");
			int photo = (Integer) list.get(position).get("photo");
			int photoSelected = (Integer) list.get(position).get("photoSelected");
			// The tab at the bar's selected position gets the pressed image and white text; every
			// other tab gets the plain image and gray text.
			if (position == rollNavigationBar.getSelectedChildPosition()) {
				tabButton.setBackgroundResource(photoSelected);
				tabButton.setTextColor(getResources().getColor(R.color.white));
			} else {
				tabButton.setBackgroundResource(photo);
				tabButton.setTextColor(Color.parseColor("#585858"));
			}
			tabButton.setText(title);

			return contextView;
		}

	}
	
	
	@Override
	public void onNavigationBarClick(int position, View view, MotionEvent event) {
		// Switches page on touch-down only, so later move or up events of the same touch do not
		// call setCurrentItem again.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			viewPager.setCurrentItem(position);
			break;
		default:
			break;
		}
	}



	@Override
	public void onFragmentAction() {
		
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		// Keeps the bar in step when the user swipes, then animates the selecter to the new
		// position.
		rnb.setSelectedChildPosition(arg0);
		rnb.moveSelecter();
	}
	
	private Handler tabHandler = new Handler() { 
	    public void handleMessage(Message msg) { 
	        switch (msg.what) { 
		        case 0:
		        	viewPager.setCurrentItem(0);
		            break; 
		        case 1: 
		        	viewPager.setCurrentItem(1);
		            break; 
	        } 
	    }; 
	}; 
	
	 @Override
	    protected void onPause() {
	        super.onPause();
	        // Reports pause and resume to the Umeng analytics agent for session tracking.
	        MobclickAgent.onPause(this);
	    }
	    @Override
	    protected void onResume() {
	        super.onResume();
	        MobclickAgent.onResume(this);
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	if(refreshReciver != null) {
	    		unregisterReceiver(refreshReciver);
	    	}
	        super.onDestroy();
	    }
	    
	    public class RefreshReciver extends BroadcastReceiver {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Resets both ids of the album fragment to -1 and then reloads it through
				// initDatas.
				if(fragmentsList != null && fragmentsList.get(1) != null) {
					((ClasszoneAlbumsFragment)fragmentsList.get(1)).minId = -1;
					((ClasszoneAlbumsFragment)fragmentsList.get(1)).maxId = -1;
					((ClasszoneAlbumsFragment)fragmentsList.get(1)).initDatas();
				}
			}
		}
}
