/*
 * Shows a three-tab rank screen: a ViewPager of RankFragment pages, each built from a type code
 * and a title, with a RollNavigationBar kept in step with the pager in both directions. initDatas
 * marks the rank list as read in a preference table, reads the account id and picks the starting
 * tab. It uses the views found in bindController, so bindController must run first. Tapping the
 * empty layout sends a rank request with call id 1. Success stores the response under the account
 * id, and failure switches the empty layout to its network-error state.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.RollNavigationBar;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.adapter.FragmentAda;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.user.adapter.RankNavigationBarAdapter;
import cn.evrovik.teacher.ui.user.fragment.RankFragment;
import cn.evrovik.teacher.ui.user.network.YBT_DoRankResponse;
import cn.evrovik.teacher.ui.user.network.YBT_RankRequest;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LevelRankActivity02 extends BaseActivity
		 implements View.OnClickListener,
		ViewPager.OnPageChangeListener,RollNavigationBar.NavigationBarListener{
	private RollNavigationBar rnb;
	private ViewPager viewPager;
	String accountId;
	
	private TextView tv_title;
	private RelativeLayout ly_back;
	private TextView btn_right;
	
	private EmptyLayout emptyLayout;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_level_rank);
	}

	@Override
	public void bindController() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		ly_back=(RelativeLayout) findViewById(R.id.back_area);
		btn_right=(TextView) findViewById(R.id.btn_right);

		viewPager = (ViewPager) findViewById(R.id.pager);
		rnb = (RollNavigationBar) findViewById(R.id.indicator);
		
		emptyLayout = (EmptyLayout) findViewById(R.id.rank_empty_layout);
		emptyLayout.bindView(viewPager);
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Call id 1 is the only id that onSuccessResult handles.
				YBT_RankRequest request = new YBT_RankRequest(1);
				SendRequets(request, "post", false);				
			}
		});
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void setDatas() {
		
	}
	
	
	@Override
	public void initDatas() {	
		//标记排行榜已读
		SharePreTableUtil.insertSharePre(getApplicationContext(), "RANK_REMAIND_READ", "1");
	

		Intent in=getIntent();
		// The account id becomes the key under which a successful rank response is saved; it is an
		// empty string if none is stored.
		accountId=SharePrefUtil.getString(getApplicationContext(), UserMethod.Key_accountId, "");
		int remindType = in.getIntExtra("remindType", 0);//2跳转到学校排行界面
		
		tv_title.setText("排行榜");
		btn_right.setText("规则");
		
		// The type codes and titles are parallel arrays matched by index, and the loop bound of 3
		// must equal their length.
		String[] tabList_type ={"1","2","6"};
		String[] tabList_title={"教师周榜","学校周榜","总榜"};						
		

		ArrayList<Fragment> viewList = new ArrayList<Fragment>();
		
		for (int i = 0; i < 3; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", tabList_title[i]);
			// list is initialised where it is declared, so it already exists here; each entry's
			// "title" feeds RankNavigationBarAdapter.
			list.add(item);
			
			viewList.add(RankFragment.newInstance(tabList_type[i],tabList_title[i]));
		}
		
		// With three pages, a limit of 3 keeps every fragment alive while the user switches tabs.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new FragmentAda(getSupportFragmentManager(), viewList));
		
		// A remindType of 2 opens index 1, the school tab; any other value, including the default
		// 0 when the extra is absent, opens index 0.
		if(remindType==2){
			viewPager.setCurrentItem(1);
		}else{
			viewPager.setCurrentItem(0);
		}
		
		// The listener is attached after setCurrentItem, so choosing the starting tab fires no
		// onPageSelected; the bar is given the position directly below.
		viewPager.setOnPageChangeListener(this);

		rnb.setSelecterMoveContinueTime(0.1f);
		rnb.setSelecterDrawableSource(R.color.white);
		rnb.setSelectedChildPosition(viewPager.getCurrentItem());
		RankNavigationBarAdapter adapter = new RankNavigationBarAdapter(this, list);
		rnb.setAdapter(adapter);
		rnb.setNavigationBarListener(this);
	}

	List<Map<String, Object>> list = new LinkedList<Map<String,Object>>();
	


	@Override
	public void onClick(View v) {
		if(v.equals(ly_back)){
			finish();
		}else if(v.equals(btn_right)){
			
		}
	}
	

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Pager-to-bar sync: a swipe or setCurrentItem updates the bar's selection and then moves
		// its selector.
		rnb.setSelectedChildPosition(position);
		rnb.moveSelecter();		
	}


	@Override
	public void onNavigationBarClick(int item, View navItemView, MotionEvent event) {
		// Bar-to-pager sync: reacting only to ACTION_DOWN switches pages once per touch, not again
		// on later move or up events.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			viewPager.setCurrentItem(item);
		}
	}
	
	@Override
	public void onStartResult(int callid, Object object) {
		super.onStartResult(callid,object);
		// While a request runs, the loading dialog shows and the empty layout is hidden.
		showLoadDialog("加载中...");
		emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
	}
	
	@Override
	public void onSuccessResult(HttpResultBase baseBean) {
	    if(baseBean.getCallid()==1){
	    	YBT_DoRankResponse response=(YBT_DoRankResponse) baseBean;
	    	DismissLoadDialog();
			emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
			// A resultCode of 1 means success; any other value shows the server's message instead.
			if(response.datas.resultCode==1){
				
				SharePrefUtil.saveObj(getApplicationContext(), accountId,response.datas);
				
				//标记排行榜已读
				SharePreTableUtil.insertSharePre(getApplicationContext(), "RANK_REMAIND_READ", "1");
			}else{
				alertFailText(response.datas.resultMsg);
			}
	    }
	}
	
	@Override
	public void onFailResult(HttpResultBase baseBean) {
		super.onFailResult(baseBean);
		DismissLoadDialog();
		emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);			
	}
	
}
