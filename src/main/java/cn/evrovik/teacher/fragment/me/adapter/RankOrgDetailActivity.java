/*
 * Shows one school's weekly ranking detail. initDatas sends a POST request for the org id taken
 * from the intent. When the success result for call id 1 arrives, initGetData fills the screen:
 * the week and school name, then either the rank or a "not ranked" message, the activity value in
 * red, ten figures lit in proportion to the exceed rate, and up to three most active teachers with
 * bars scaled to their growth. Every display method writes into the view fields that
 * bindController looks up, so those lookups must be done before a result is handled.
 */
package cn.evrovik.teacher.fragment.me.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.fragment.me.network.YBT_GetOrgDetailRequest;
import cn.evrovik.teacher.fragment.me.network.YBT_GetOrgDetailResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校周排名详情
 *
 */
public class RankOrgDetailActivity extends BaseActivity {
	private RelativeLayout	back_area;
	private TextView tv_title;
	private LinearLayout rankInfo;//上方周排名信息
	private LinearLayout imgPeople;//上方小人图片
	private TextView tv_weekno;//周排名周数
	private TextView tv_tea_name;//学校名称
	private TextView tv_ranking;//排名数
	private TextView tv_rankadd;//排名提升
	private TextView tv_add_content;//提升内容
	
	private TextView tv_org_title;//学校最活跃老师
	private LinearLayout org_active_val;
	private TextView tch_name_1;
	private TextView tch_long_1;
	private TextView tch_math_1;
	private TextView tch_name_2;
	private TextView tch_long_2;
	private TextView tch_math_2;
	private TextView tch_name_3;
	private TextView tch_long_3;
	private TextView tch_math_3;
	
	private ImageView img_people_1;
	private ImageView img_people_2;
	private ImageView img_people_3;
	private ImageView img_people_4;
	private ImageView img_people_5;
	private ImageView img_people_6;
	private ImageView img_people_7;
	private ImageView img_people_8;
	private ImageView img_people_9;
	private ImageView img_people_10;
	private LinearLayout ll_org_1th;
	private LinearLayout ll_org_2th;
	private LinearLayout ll_org_3th;
	
	// 保存小人展示情况
	private Map<String, Integer> map = new HashMap<String, Integer>();
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_me_rank_org_detail);
	}
	
	
	@Override
	public void bindController() {
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		tv_title = (TextView)findViewById(R.id.tv_title);
		rankInfo = (LinearLayout) findViewById(R.id.ll_me_rank_info);
		imgPeople = (LinearLayout)findViewById(R.id.ll_img_people);
		tv_weekno = (TextView)findViewById(R.id.tv_weekno);
		tv_tea_name = (TextView)findViewById(R.id.tv_tea_name);
		tv_ranking = (TextView)findViewById(R.id.tv_ranking);
		tv_rankadd = (TextView)findViewById(R.id.tv_rankadd);
		tv_add_content = (TextView)findViewById(R.id.tv_add_content);
		
		tv_org_title = (TextView)findViewById(R.id.tv_org_title);
		org_active_val = (LinearLayout)findViewById(R.id.ll_org_content);
		tch_name_1 = (TextView)findViewById(R.id.tv_org_name_1);
		tch_long_1 = (TextView)findViewById(R.id.tv_org_long_1);
		tch_math_1 = (TextView)findViewById(R.id.tv_org_growth_1);
		tch_name_2 = (TextView)findViewById(R.id.tv_org_name_2);
		tch_long_2 = (TextView)findViewById(R.id.tv_org_long_2);
		tch_math_2 = (TextView)findViewById(R.id.tv_org_growth_2);
		tch_name_3 = (TextView)findViewById(R.id.tv_org_name_3);
		tch_long_3 = (TextView)findViewById(R.id.tv_org_long_3);
		tch_math_3 = (TextView)findViewById(R.id.tv_org_growth_3);
		
		img_people_1 = (ImageView)findViewById(R.id.img_people_1);
		img_people_2 = (ImageView)findViewById(R.id.img_people_2);
		img_people_3 = (ImageView)findViewById(R.id.img_people_3);
		img_people_4 = (ImageView)findViewById(R.id.img_people_4);
		img_people_5 = (ImageView)findViewById(R.id.img_people_5);
		img_people_6 = (ImageView)findViewById(R.id.img_people_6);
		img_people_7 = (ImageView)findViewById(R.id.img_people_7);
		img_people_8 = (ImageView)findViewById(R.id.img_people_8);
		img_people_9 = (ImageView)findViewById(R.id.img_people_9);
		img_people_10 = (ImageView)findViewById(R.id.img_people_10);
		ll_org_1th = (LinearLayout)findViewById(R.id.ll_org_1th);
		ll_org_2th = (LinearLayout)findViewById(R.id.ll_org_2th);
		ll_org_3th = (LinearLayout)findViewById(R.id.ll_org_3th);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		tv_title.setText("学校周排名");
		// If the extra is absent this is null, and it is passed on unchanged.
		String org_id = this.getIntent().getStringExtra("org_id");
		YBT_GetOrgDetailRequest request = new YBT_GetOrgDetailRequest(1,org_id);
		// onSuccessResult only handles results whose call id is 1, which is the same value given
		// to this request, so the two must change together.
		SendRequets(request, "post", false);
	}

	@Override
	public void setDatas() {
		
	}
	
	
	/**
	 * 
	 *  <br>Description: 设置活跃值展示样式
	 */
	public void initGrowthContent(String growth,int exceedrate)
	{
		// Builds "活跃值{growth}个，超过了{rate}%的学校" and colours only the growth part red. For example,
		// growth "120" and rate 35 give "活跃值120个，超过了35%的学校".
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		SpannableString ss_frist = new SpannableString("活跃值");
		SpannableString growth_ss = new SpannableString(growth);
		SpannableString ss_second = new SpannableString("个，超过了");
		SpannableString ed_ss = new SpannableString(exceedrate+"%");
		SpannableString ss_third = new SpannableString("的学校");
		
		ssb.append(ss_frist);
		growth_ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), 0,growth_ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		ssb.append(growth_ss);
		ssb.append(ss_second);
		ssb.append(ed_ss);
		ssb.append(ss_third);
		
		 tv_add_content.setText(ssb);
	}
	
	public void initSmallPeople(int exceedrate)
	{
		// Lights one figure per started ten percent, rounding up. A rate of 35 gives ceil(3.5) = 4
		// lit figures, 0 gives none and 100 gives all ten. Above 100 the count passes ten, and the
		// second loop then does not run.
		int peopleNum = (int) Math.ceil(exceedrate/10.0);
		int i = 1;
		while(i<=peopleNum)
		{
			map.put("img_people_"+i, R.drawable.me_rank_light_people);
			i++;
		}

        // Gives the remaining slots up to 10 the other drawable, so that every key read by
        // initImagePeople has a value. A missing key would return null from map.get and fail when
        // it is unboxed to int.
        int ii =peopleNum+1;
        while(ii <= 10)
		{
        	map.put("img_people_"+ii, R.drawable.me_rank_bright_people);
        	ii++;
		}
        initImagePeople(map);
	}
	
	
	/**
	 * 
	 *  <br>Description: 显示小人
	 */
	private void initImagePeople(Map<String, Integer> map) {
		// Each lookup is unboxed to an int resource id, so all ten keys must already be in the
		// map.
		img_people_1.setImageResource(map.get("img_people_1"));
		img_people_2.setImageResource(map.get("img_people_2"));
		img_people_3.setImageResource(map.get("img_people_3"));
		img_people_4.setImageResource(map.get("img_people_4"));
		img_people_5.setImageResource(map.get("img_people_5"));
		img_people_6.setImageResource(map.get("img_people_6"));
		img_people_7.setImageResource(map.get("img_people_7"));
		img_people_8.setImageResource(map.get("img_people_8"));
		img_people_9.setImageResource(map.get("img_people_9"));
		img_people_10.setImageResource(map.get("img_people_10"));
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == 1) {
			YBT_GetOrgDetailResponse response = (YBT_GetOrgDetailResponse) result;
			// A resultCode of 1 is the success path. Any other code shows the server's resultMsg.
			// When datas is null, nothing happens.
			if (response.datas != null && response.datas.resultCode == 1) {
				if (response.datas != null) {
					initGetData(response.datas);
				}

			} else if (response.datas != null)
			{
				alertFailText(response.datas.resultMsg);
			}
		}
	}
	
	
	
	/**
	 * Assumes datas.orgRank is present, because every field below is read from it without a check.
	 */
	private void initGetData(YBT_GetOrgDetailResponse.YBT_DoRankResponse_struct datas) {
		String weekno = datas.orgRank.weekno;
		String org_name = datas.orgRank.org_name;
		int ranking = datas.orgRank.ranking;
		String rankadd = datas.orgRank.rankadd;
		int active_val = datas.orgRank.active_val;
		int exceedrate = datas.orgRank.exceedrate;
		
		// For example, weekno "12" is shown as "第12周".
		tv_weekno.setText("第"+weekno+"周");
		tv_tea_name.setText(org_name);
		
		// A ranking of 0 counts as not ranked. The rank text is hidden and only "活跃值是{value}" is
		// shown, with the value in red. The exceed rate still drives the figures below.
		if(ranking == 0 )
		{
			tv_rankadd.setText("未进入排行榜");
			tv_ranking.setVisibility(View.GONE);
			//无排名展示活跃值
			SpannableStringBuilder ssb = new SpannableStringBuilder();

			SpannableString ss_frist = new SpannableString("活跃值是");
			SpannableString growth_ss = new SpannableString(String.valueOf(active_val));
			ssb.append(ss_frist);
			growth_ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), 0,growth_ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			ssb.append(growth_ss);
			
			 tv_add_content.setText(ssb);
			
		}else
		{
			tv_ranking.setVisibility(View.VISIBLE);
			tv_ranking.setText("第"+ranking+"名");
			// rankadd is a string and is inserted as given, so "5" shows "地区排名上升5位".
			tv_rankadd.setText("地区排名上升"+rankadd+"位");
			//展示活跃值
			initGrowthContent(String.valueOf(active_val),exceedrate);
		}
		// Runs in both branches, so the figures always reflect exceedrate whether or not the
		// school is ranked.
		initSmallPeople(exceedrate);
		List<YBT_GetOrgDetailResponse.OrgTeaList> orgTeaList = datas.orgTeaList;
		// With one or two teachers the generic title is used, and with three or more the "3位"
		// title. A null or empty list hides all three rows.
		if(orgTeaList!=null && orgTeaList.size()>0)
		{
			if(orgTeaList.size()<3)
			{
				tv_org_title.setText("本校最活跃的老师");
			}else
			{
				tv_org_title.setText("本校最活跃的3位老师");
			}
			ll_org_1th.setVisibility(View.VISIBLE);
			initMostActive(orgTeaList);
		}else
		{
			tv_org_title.setText("本周无教师获得成长值");
			ll_org_1th.setVisibility(View.GONE);
			ll_org_2th.setVisibility(View.GONE);
			ll_org_3th.setVisibility(View.GONE);
		}
		
	}


	/**
	 *  <br>Description: 显示值最高的前三
	 */
	private void initMostActive(List<YBT_GetOrgDetailResponse.OrgTeaList> orgTeaList) {
		// Read at call time, so if the container has not been laid out yet this is 0 and every bar
		// ends up 0 pixels wide.
		float maxWidth = org_active_val.getWidth();
		YBT_GetOrgDetailResponse.OrgTeaList tea1 = orgTeaList.get(0);
		tch_name_1.setText(tea1.tea_name);
		tch_math_1.setText("+"+tea1.growth);
		// A growth of 300 fills the whole width. For example, with maxWidth 600 a growth of 150
		// gives 300 px and a growth of 450 is capped at 600.
		if(tea1.growth>=300)
		{
			tch_long_1.setWidth((int) maxWidth);
		}else
		{
			tch_long_1.setWidth((int) (tea1.growth*maxWidth/300));
		}
		
		// The second and third rows appear only when the list is long enough. Entries beyond the
		// third are never shown.
		if(orgTeaList.size()>1)
		{
			ll_org_2th.setVisibility(View.VISIBLE);
			YBT_GetOrgDetailResponse.OrgTeaList tea2 = orgTeaList.get(1);
			tch_name_2.setText(tea2.tea_name);
			tch_math_2.setText("+"+tea2.growth);
			// Uses the same 300-to-full-width scale, with Math.min capping it at maxWidth.
			tch_long_2.setWidth((int) Math.min(tea2.growth*maxWidth/300, maxWidth));
		}else
		{
			ll_org_2th.setVisibility(View.GONE);
		}
		
		if(orgTeaList.size()>2)
		{
			ll_org_3th.setVisibility(View.VISIBLE);
			YBT_GetOrgDetailResponse.OrgTeaList tea3 = orgTeaList.get(2);
			tch_name_3.setText(tea3.tea_name);
			tch_math_3.setText("+"+tea3.growth);
			// A scaled width of 0 or less gives 0. A width above 0 but under 3 is raised to a
			// fixed 12 px, so with maxWidth 600 a growth of 1 scales to 2.0 and is drawn 12 px
			// wide. Anything larger is scaled and capped as for the other rows.
			if((tea3.growth*maxWidth/300)<=0)
			{
				tch_long_3.setWidth(0);
			}else if((tea3.growth*maxWidth/300)<3)
			{
				tch_long_3.setWidth(12);
			}else
			{
				tch_long_3.setWidth((int) Math.min(tea3.growth*maxWidth/300, maxWidth));
			}
			
		}else
		{
			ll_org_3th.setVisibility(View.GONE);
		}
	}


	/**
	 * Only back_area is registered with this listener; a click on it closes the screen.
	 */
	private android.view.View.OnClickListener oncl = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(back_area)) {
				finish();
			} 
		}
	};

}
