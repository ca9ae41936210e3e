/*
 * Feeds a ranking ListView from one YBT_DoRankResponse, with mp_id choosing which list backs the
 * rows: "1" the weekly list, "2" the organization list, "6" the user list, and any other value the
 * weekly list for count and items. The constructor puts the response's non-empty lists into the
 * fields. getView recycles rows through a ViewHolder tag and sends each entry to setData or
 * setOrgData, and both use setRankingImage for the rank badge. Tapping a weekly or organization
 * row starts the matching detail screen.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.user.activity.RankUserDetailActivity;
import cn.evrovik.teacher.ui.user.network.YBT_DoRankResponse;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * The three lists start empty, so getCount returns 0 when the response is null or a list came
	 * back empty. Otherwise initData points these fields at the response's own list objects.
	 */
	public List<YBT_DoRankResponse.OrgList> orgList = new ArrayList<YBT_DoRankResponse.OrgList>();
	public List<YBT_DoRankResponse.WeekList> weekList = new ArrayList<YBT_DoRankResponse.WeekList> ();
	public List<YBT_DoRankResponse.UserList> userList = new ArrayList<YBT_DoRankResponse.UserList> ();
	private Context context;
	private ViewHolder holder;
	
	/**
	 * Compared with equals() in every method, so it must be non-null.
	 */
	private String mp_id = "";
	
	public RankListAdapter(YBT_DoRankResponse.YBT_DoRankResponse_struct rankDatas ,
							Context context , String mp_id){
		
		this.rankDatas = rankDatas;
		this.context = context;
		this.mp_id = mp_id;
		inflater = LayoutInflater.from(context);
		
		initData(rankDatas);
	}
	
	/**
	 * A list is assigned only when it has entries, so an empty response list leaves the initial
	 * empty ArrayList in place. rankData.data and its three lists are read without checks whenever
	 * rankData is non-null.
	 */
	private void initData(YBT_DoRankResponse.YBT_DoRankResponse_struct rankData){
		
		if(rankData != null){
			
			if(rankData.data.orgList.size() > 0){
				
				orgList = rankData.data.orgList;
			}
			
			if(rankData.data.weekList.size() > 0){
				
				weekList = rankData.data.weekList;
			}

			if(rankData.data.userList.size() > 0){

				userList = rankData.data.userList;
			}
		}
	}
	
	@Override
	public int getCount() {
		
		// Uses the same mp_id-to-list mapping as getItem and getView, because the ListView only
		// asks for positions below this count.
		if(mp_id.equals("1")){

			return weekList.size();
		}else if(mp_id.equals("2")){

			return orgList.size();
		}else if(mp_id.equals("6")){

			return userList.size();
		}else{

			return weekList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		
		if(mp_id.equals("1")){

			return weekList.get(position);
		}else if(mp_id.equals("2")){

			return orgList.get(position);
		}else if(mp_id.equals("6")){

			return userList.get(position);
		}else{
			
			return weekList.get(position);
		}
		
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position; no id is taken from the data.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A row is inflated and its child views cached in a ViewHolder stored as the view's tag
		// only on first use. Recycled rows read the holder back instead of repeating findViewById.
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.me_rank_list_item, null);
			
			holder = new ViewHolder();
			holder.riv = (RoundImageView)convertView.findViewById(R.id.rank_number);
			holder.civ = (CircleImageView)convertView.findViewById(R.id.rank_member_image);
			holder.memberName = (TextView)convertView.findViewById(R.id.rank_member_name);
			holder.schoolName = (TextView)convertView.findViewById(R.id.rank_member_school_name);
			holder.growMath = (TextView)convertView.findViewById(R.id.tv_growth_math);
			holder.growContent = (TextView)convertView.findViewById(R.id.tv_grow_content);
			holder.rl_all_grow = (RelativeLayout)convertView.findViewById(R.id.rl_all_grow);
			holder.rl_grow = (LinearLayout)convertView.findViewById(R.id.rl_grow);

			holder.allRankNum = (TextView)convertView.findViewById(R.id.image_all_growth_number);
			holder.allGrowMath = (TextView)convertView.findViewById(R.id.tv_all_growth_math);

			convertView.setTag(holder);
		}else{
			
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(mp_id.equals("1")){

			YBT_DoRankResponse.WeekList week = weekList.get(position);
			// Weekly rows pass -1 as the level, which setData does not read when mp_id is "1".
			setData(week.ranking , week.avatar , week.org_name , week.tea_name , -1 , week.growth  , holder );
			
		}else if(mp_id.equals("2")){
			
			YBT_DoRankResponse.OrgList org = orgList.get(position);
			// Organization rows show the school's activity value in the slot a teacher row uses
			// for growth.
			setOrgData(org.ranking , org.org_name ,org.active_val, holder);
			
		}else if(mp_id.equals("6")){

			YBT_DoRankResponse.UserList user = userList.get(position);
			setData(user.ranking , user.avatar , user.org_name , user.tea_name , user.level_id ,  user.growth  , holder );
		}
		
		// The listener is attached again on each bind so it captures this row's position. mp_id
		// "2" sends org_id to RankOrgDetailActivity, which reads it with getStringExtra in
		// initDatas, and "1" sends user_id to RankUserDetailActivity.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(mp_id.equals("2")){
					
					Intent intent = new Intent(context, RankOrgDetailActivity.class);
					intent.putExtra("org_id", orgList.get(position).ybt_org_id);
					context.startActivity(intent);
					
				}else if(mp_id.equals("1")){
						
					Intent intent = new Intent(context , RankUserDetailActivity.class);
					intent.putExtra("user_id", weekList.get(position).user_id);
					context.startActivity(intent);
				}else if(mp_id.equals("6")){
					
					
				}
			}
		});
		
		return convertView;
	}
	
	private final class ViewHolder{
		
		RoundImageView riv;
		CircleImageView civ;
		TextView memberName;
		TextView schoolName;
		TextView growMath;
		TextView growContent;
		RelativeLayout rl_all_grow;
		LinearLayout rl_grow;

		TextView allRankNum;
		TextView allGrowMath;
	}
	
	/**
	 * Fills a teacher-style row with school data: it hides the name and avatar, shows the small
	 * growth block, and labels the number 活跃值 (activity value). Rankings 1 to 3 give the school
	 * name the highlight color and higher rankings the plain color.
	 */
	private void setOrgData(int ranking ,final String orgName ,final int activeVal , ViewHolder holder){
		
		holder.memberName.setVisibility(View.GONE);
		holder.civ.setVisibility(View.GONE);
		holder.rl_all_grow.setVisibility(View.GONE);
		holder.rl_grow.setVisibility(View.VISIBLE);
		if(ranking < 4){
			
			holder.schoolName.setTextColor(Color.parseColor("#71C2B0"));
		}else{
			
			holder.schoolName.setTextColor(Color.parseColor("#333333"));
		}
		setRankingImage(ranking, holder);
		holder.schoolName.setText(orgName);
		holder.growMath.setText(String.valueOf(activeVal));
		holder.growContent.setText("活跃值");
	}

	/**
	 * 
	 * @param ranking 排名
	 * @param avatar 头像
	 * @param orgName 机构名称
	 * @param teaName 老师名
	 */
	private void setData(int ranking ,final String avatar , final String orgName , final String teaName , final int levelId , 
			final String growth  , ViewHolder holder){
		
		// Same color rule as setOrgData, applied to the teacher name: ranking 2 is highlighted and
		// ranking 4 is not.
		if(ranking < 4){
			
			holder.memberName.setTextColor(Color.parseColor("#71C2B0"));
		}else{
			
			holder.memberName.setTextColor(Color.parseColor("#333333"));
		}
		setRankingImage(ranking, holder);
		
		// A null or empty avatar URL falls back to the default face drawable.
		if(avatar != null && !avatar.equals("")){

			holder.civ.setImageUrl(avatar);
		}else{
			
			holder.civ.setImageResource(R.drawable.moren_face);
		}
		
		// Appends 老师 (teacher) to the name.
		holder.memberName.setText(teaName + "老师");
		holder.schoolName.setText(orgName);
		
		// Weekly mode puts growth in the small block. Any other mode, in practice "6", puts it in
		// the all-time block with a level label.
		if(mp_id.equals("1")){
			
			holder.rl_all_grow.setVisibility(View.GONE);
			holder.rl_grow.setVisibility(View.VISIBLE);
			holder.growMath.setText(growth);

		}else {
			
			holder.rl_all_grow.setVisibility(View.VISIBLE);
			holder.rl_grow.setVisibility(View.GONE);
			holder.allGrowMath.setText(growth);
			// Only a non-negative level writes the label; for example, 3 becomes "Lv.3".
			if(levelId >= 0) {
				holder.allRankNum.setText("Lv."+levelId);
			}
		}
	}
	
	private YBT_DoRankResponse.YBT_DoRankResponse_struct rankDatas;
	
	public void setRankingImage(int ranking , ViewHolder holder){
		
		// Ranks 1 through 10 each have their own badge. Any other value, including 0, negatives
		// and 11 or more, reuses the rank 10 badge.
		if(ranking == 1){
			
			holder.riv.setImageResource(R.drawable.me_rank_1);
		}else if(ranking == 2){
			
			holder.riv.setImageResource(R.drawable.me_rank_2);
		}else if(ranking == 3){
			
			holder.riv.setImageResource(R.drawable.me_rank_3);
		}else if(ranking == 4){
			
			holder.riv.setImageResource(R.drawable.me_rank_4);
		}else if(ranking == 5){
			
			holder.riv.setImageResource(R.drawable.me_rank_5);
		}else if(ranking == 6){
			
			holder.riv.setImageResource(R.drawable.me_rank_6);
		}else if(ranking == 7){
			
			holder.riv.setImageResource(R.drawable.me_rank_7);
		}else if(ranking == 8){
			
			holder.riv.setImageResource(R.drawable.me_rank_8);
		}else if(ranking == 9){
			
			holder.riv.setImageResource(R.drawable.me_rank_9);
		}else if(ranking == 10){
			
			holder.riv.setImageResource(R.drawable.me_rank_10);
		}else{
			
			holder.riv.setImageResource(R.drawable.me_rank_10);
		}
	}

}
