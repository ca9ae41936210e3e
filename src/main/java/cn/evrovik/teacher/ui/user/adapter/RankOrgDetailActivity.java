/*
 * Shows one school's weekly ranking detail for the org_id passed in the Intent. initDatas sends a
 * YBT_GetOrgDetailRequest, and onSuccessResult hands a call id 1 response with resultCode 1 to
 * initGetData. initGetData fills the week and school header, the rank or not-ranked text, a row of
 * ten figure icons for the exceed rate, and up to three most-active teacher rows with growth bars.
 * The map field carries the icon choice from initSmallPeople to initImagePeople, and other result
 * codes show the server's resultMsg.
 */
package cn.evrovik.teacher.ui.user.adapter;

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
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.user.network.YBT_GetOrgDetailRequest;
import cn.evrovik.teacher.ui.user.network.YBT_GetOrgDetailResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankOrgDetailActivity extends BaseActivity {

	private RelativeLayout back_area;
	private TextView tv_title;
	private LinearLayout rankInfo;
	private LinearLayout imgPeople;


	private TextView tv_weekno;
	private TextView tv_tea_name;
	private TextView tv_ranking;
	private TextView tv_rankadd;
	private TextView tv_add_content;
	private TextView tv_org_title;
	private LinearLayout org_active_val;
	private LinearLayout ll_org_1th;
	private LinearLayout ll_org_2th;
	private LinearLayout ll_org_3th;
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


	/**
	 * Maps keys img_people_1 to img_people_10 to the drawable for each figure; initSmallPeople
	 * refills it before each read.
	 */
	private Map<String ,Integer> map = new HashMap<String ,Integer>();

	
	@Override
	public void setContentView() {
		
		setContentView(R.layout.activity_me_rank_org_detail);
	}

	
	@Override
	public void bindController() {

		back_area = (RelativeLayout)findViewById(R.id.back_area);
		tv_title = (TextView)findViewById(R.id.tv_title);
		rankInfo = (LinearLayout)findViewById(R.id.ll_me_rank_info);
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
		
		// Only the back area gets the shared listener, and that listener closes the screen.
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		
		tv_title.setText("学校周排名");
		// org_id is the extra RankListAdapter puts when a school row is tapped.
		String ybt_org_id = getIntent().getStringExtra("org_id");
		// onSuccessResult handles only results whose call id is 1, the same value passed first
		// here.
		YBT_GetOrgDetailRequest getOrgDetailRequest = new YBT_GetOrgDetailRequest(1 , ybt_org_id);
		SendRequets(getOrgDetailRequest, "post" , false);
	}

	@Override
	public void setDatas() {
		
	}

	/**
	 * Builds 活跃值 N 个，超过了 L% 的学校 (activity value N, ahead of L% of schools) with only N colored.
	 * For num "120" and level 35 it reads 活跃值120个，超过了35%的学校.
	 */
	public void initGrowthContent(String num,int level){
		SpannableStringBuilder style = new SpannableStringBuilder();
		SpannableString s = new SpannableString("活跃值");
		SpannableString s1 = new SpannableString(num);
		SpannableString s2 = new SpannableString("个，超过了");
		SpannableString s3 = new SpannableString(level+"%");
		SpannableString s4 = new SpannableString("的学校");
		style.append(s);
		s1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), 0,
				s1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.append(s1);
		style.append(s2);
		style.append(s3);
		style.append(s4);
		tv_add_content.setText(style);
	}

	public void initSmallPeople(int level){

		// Rounds up to a count of lit figures. Level 35 gives 3.5, then ceil gives 4, so figures 1
		// to 4 are lit and 5 to 10 dimmed; level 0 lights none and level 100 lights all ten.
		int bright_level = (int) Math.ceil(level/10.0);
		// one figure per 10 percent: lit figures first, the rest dimmed
		for(int i = 1;i <= bright_level;i++){
			map.put("img_people_"+i , R.drawable.me_rank_light_people);
		}
		// Between the two loops every key from 1 to 10 is written on each call, whatever the
		// level, so no map.get in initImagePeople returns null. A level above 100 only adds keys
		// past 10, and nothing reads those.
		for(int i = (bright_level+1);i <= 10;i++){
			map.put("img_people_"+i , R.drawable.me_rank_bright_people);
		}
		initImagePeople(map);
	}

	/**
	 * Each Integer is unboxed into a drawable id, which relies on initSmallPeople having filled
	 * all ten keys.
	 */
	private void initImagePeople(Map<String , Integer> map){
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

	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v.equals(back_area)){
				
				finish();
			}
		}
	};
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		
		// Results with any other call id are ignored, and so is a null datas, without any message.
		if(result.getCallid() == 1){
			
			YBT_GetOrgDetailResponse orgDetails = (YBT_GetOrgDetailResponse)result;
			// resultCode 1 counts as success; any other code shows resultMsg in a failure alert.
			if(orgDetails.datas != null && orgDetails.datas.resultCode == 1){
				
				if(orgDetails.datas != null){
					
					initGetData(orgDetails.datas);
				}
			}else if(orgDetails.datas != null){
				
				alertFailText(orgDetails.datas.resultMsg);
			}
		}
	}

	private void initGetData(YBT_GetOrgDetailResponse.YBT_DoRankResponse_struct datas){
		String weekno = datas.data.orgRank.weekno;
		String org_name = datas.data.orgRank.org_name;
		int ranking = datas.data.orgRank.ranking;
		String rankadd = datas.data.orgRank.rankadd;
		int active_val = datas.data.orgRank.active_val;
		int level = datas.data.orgRank.exceedrate;
		// Formats the week number as 第N周 (week N).
		tv_weekno.setText("第"+weekno+"周");
		tv_tea_name.setText(org_name);
		// Here only the activity value is shown, and no exceed-rate sentence is built. The figure
		// row below is still drawn from exceedrate.
		if(ranking == 0){//显示不在排行榜中
			tv_rankadd.setText("未进入排行榜");
			tv_ranking.setVisibility(View.GONE);
			SpannableStringBuilder style = new SpannableStringBuilder();
			SpannableString s = new SpannableString("活跃值是");
			SpannableString s1 = new SpannableString(String.valueOf(active_val));
			style.append(s);
			s1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), 0,
					s1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.append(s1);
			tv_add_content.setText(style);
		}else{
			tv_ranking.setVisibility(View.VISIBLE);
			tv_ranking.setText("第"+ranking+"名");
			// rankadd is inserted as the server sent it, inside 地区排名上升…位 (rose … places in the
			// region).
			tv_rankadd.setText("地区排名上升"+rankadd+"位");
			initGrowthContent(String.valueOf(active_val),level);
		}
		initSmallPeople(level);
		List<YBT_GetOrgDetailResponse.OrgTeaList> orgTeaList = datas.data.orgTeaList;
		// A null list and an empty list both give the no-growth title and hide all three rows. One
		// or two entries use the title without a count, and three or more use the top-3 title.
		if(orgTeaList != null){
			if(orgTeaList.size() > 0){
				if(orgTeaList.size() < 3){
					tv_org_title.setText("本校最活跃的老师");
				}else{
					tv_org_title.setText("本校最活跃的3位老师");
				}
				// Only the first row is made visible here; initMostActive decides the second and
				// third.
				ll_org_1th.setVisibility(View.VISIBLE);
				initMostActive(orgTeaList);
			}else{
				tv_org_title.setText("本周无教师获得成长值");
				ll_org_1th.setVisibility(View.GONE);
				ll_org_2th.setVisibility(View.GONE);
				ll_org_3th.setVisibility(View.GONE);
			}
		}else {
			tv_org_title.setText("本周无教师获得成长值");
			ll_org_1th.setVisibility(View.GONE);
			ll_org_2th.setVisibility(View.GONE);
			ll_org_3th.setVisibility(View.GONE);
		}
	}

	/**
	 * Bar widths scale growth against a full-bar value of 300: in a 600-pixel container, growth
	 * 150 gives 150*600/300 = 300 pixels. Only the first three entries are shown.
	 */
	private void initMostActive(List<YBT_GetOrgDetailResponse.OrgTeaList> orgTeaList){

		final float bar_full = 300;
		// getWidth gives the container's laid-out width in pixels and returns 0 before layout, and
		// every bar below is scaled from it.
		float all_width = org_active_val.getWidth();

		YBT_GetOrgDetailResponse.OrgTeaList first_datas = orgTeaList.get(0);
		tch_name_1.setText(first_datas.tea_name);
		tch_math_1.setText("+"+first_datas.growth);
		// Growth of 300 or more fills the whole container. The second and third bars get the same
		// cap through Math.min.
		if(first_datas.growth >= 300){
			tch_long_1.setWidth((int)all_width);
		}else{
			tch_long_1.setWidth((int) (first_datas.growth*all_width/bar_full));
		}

		if(orgTeaList.size() > 1){
			ll_org_2th.setVisibility(View.VISIBLE);
			YBT_GetOrgDetailResponse.OrgTeaList second_datas = orgTeaList.get(1);
			tch_name_2.setText(second_datas.tea_name);
			tch_math_2.setText("+"+second_datas.growth);
			tch_long_2.setWidth((int) Math.min(second_datas.growth*all_width/bar_full, all_width));

		}else{

			ll_org_2th.setVisibility(View.GONE);
		}

		if(orgTeaList.size() > 2){
			ll_org_3th.setVisibility(View.VISIBLE);
			YBT_GetOrgDetailResponse.OrgTeaList third_datas = orgTeaList.get(2);
			tch_name_3.setText(third_datas.tea_name);

			tch_math_3.setText("+"+third_datas.growth);
			// Only the third bar has a minimum. A scaled width above 0 but under 3 pixels is drawn
			// 12 pixels wide; for example, growth 1 in a 600-pixel container scales to 2 and
			// becomes 12, and zero or negative gives width 0.
			if((third_datas.growth*all_width/bar_full) <= 0){

				tch_long_3.setWidth(0);
			}else if((third_datas.growth*all_width/bar_full) < 3){

				tch_long_3.setWidth(12);
			}else{

				tch_long_3.setWidth((int) Math.min(third_datas.growth*all_width/bar_full, all_width));
			}

		}else{

			ll_org_3th.setVisibility(View.GONE);
		}
	}
}
