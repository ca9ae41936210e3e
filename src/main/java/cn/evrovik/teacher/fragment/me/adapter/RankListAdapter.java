/*
 * Adapts ranking data to me_rank_list_item rows, with mp_id choosing the source: "1" uses
 * weekList, "2" orgList and "6" userList. The constructor takes the three lists out of the
 * response, getCount and getItem pick the list by mp_id, and getView binds the row through setData
 * or setOrgData and attaches a tap handler that opens a detail screen. setRankingImage is shared
 * by both binders to draw the position badge.
 */
package cn.evrovik.teacher.fragment.me.adapter;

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
import cn.evrovik.teacher.fragment.me.RankUserDetailActivity;
import cn.evrovik.teacher.fragment.me.network.YBT_DoRankResponse;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 控件名称：RankListAdapter(成员排名列表适配器)
 */
public class RankListAdapter extends BaseAdapter {

	/**
	 * The three lists start empty, so getCount returns 0 when the response is null or the matching
	 * list has no entries.
	 */
	public List<YBT_DoRankResponse.OrgList> orgList = new ArrayList<YBT_DoRankResponse.OrgList>();

	public List<YBT_DoRankResponse.WeekList> weekList = new ArrayList<YBT_DoRankResponse.WeekList>();

	public List<YBT_DoRankResponse.UserList> userList = new ArrayList<YBT_DoRankResponse.UserList>();

	private YBT_DoRankResponse.YBT_DoRankResponse_struct rankDatas;

	private Context context;

	private ViewHolder holder;

	private LayoutInflater inflater;

	/**
	 * Fixed for the adapter's lifetime; every member below branches on it, so one adapter never
	 * mixes row kinds.
	 */
	private String mp_id;

	/**
	 * 创建一个新的实例 RankListAdapter.
	 * @param rankDatas 排名数据
	 * @param context 上下文
	 * @param mp_id 排名类型
	 */
	public RankListAdapter(YBT_DoRankResponse.YBT_DoRankResponse_struct rankDatas, Context context, String mp_id) {
		this.rankDatas = rankDatas;
		this.context = context;
		this.mp_id = mp_id;

		inflater = LayoutInflater.from(this.context);

		initData(rankDatas);
	}

	/**
	 * 从rankDatas中提取所有记录集，放到对应list中
	 */
	private void initData(YBT_DoRankResponse.YBT_DoRankResponse_struct rankDatas) {
		// A response list replaces the empty default only when it has entries; otherwise the
		// default stays. The response lists are kept by reference, not copied.
		if(null != rankDatas){
			if(rankDatas.orgList.size() > 0){
				orgList = rankDatas.orgList;
			}

			if(rankDatas.weekList.size() > 0){
				weekList = rankDatas.weekList;
			}

			if(rankDatas.userList.size() > 0){
				userList = rankDatas.userList;
			}
		}
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Any mp_id other than "1", "2" or "6" falls back to weekList, as getItem does.
		return mp_id.equals("1") ? weekList.size() : (mp_id.equals("2") ? orgList.size() : (mp_id.equals("6") ? userList.size() : weekList.size()
		));
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int i) {
		return mp_id.equals("1") ? weekList.get(i) : (mp_id.equals("2") ? orgList.get(i) : (mp_id.equals("6") ? userList.get(i) : weekList.get(i)
		));
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// The view lookups run once per inflated row; recycled rows get their ViewHolder back from
		// the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.me_rank_list_item, null);
			holder = new ViewHolder();

			holder.riv = (RoundImageView) view.findViewById(R.id.rank_number);
			holder.civ = (CircleImageView) view.findViewById(R.id.rank_member_image);
			holder.memberName = (TextView) view.findViewById(R.id.rank_member_name);
			holder.schoolName = (TextView) view.findViewById(R.id.rank_member_school_name);

			holder.growMath = (TextView) view.findViewById(R.id.tv_growth_math);//老师周排名中成长值数(包括活跃值)
			holder.growContent = (TextView) view.findViewById(R.id.tv_grow_content);//老师周排名中成长值文字内容(包括活跃值)
			holder.rl_all_grow = (RelativeLayout) view.findViewById(R.id.rl_all_grow);

			holder.rl_grow = (LinearLayout) view.findViewById(R.id.rl_grow);

			holder.allRankNum = (TextView) view.findViewById(R.id.image_all_growth_number);//老师成长值排名LV
			holder.allGrowMath = (TextView) view.findViewById(R.id.tv_all_growth_math);//老师成长值排名数

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if(mp_id.equals("1")){
			YBT_DoRankResponse.WeekList week_item = weekList.get(i);
			// Weekly rows pass -1 as level_id; setData reads the level only in its non-"1" branch
			// and only when it is 0 or more.
			setData(week_item.ranking,week_item.avatar,week_item.org_name,week_item.tea_name,-1,week_item.growth,holder);
		}else if(mp_id.equals("2")){
			YBT_DoRankResponse.OrgList org_item = orgList.get(i);
			setOrgData(org_item.ranking,org_item.org_name,org_item.active_val,holder);
		}else if(mp_id.equals("6")){
			YBT_DoRankResponse.UserList user_item = userList.get(i);
			setData(user_item.ranking,user_item.avatar,user_item.org_name,user_item.tea_name,user_item.level_id,user_item.growth,holder);
		}

		// A new listener is set on each bind, replacing the one from the row's earlier position; i
		// is final, so the handler reads the position this row was bound for. Weekly rows send
		// user_id, which RankUserDetailActivity reads in initDatas; organisation rows send org_id
		// to RankOrgDetailActivity.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp_id.equals("2")) {
					Intent intent = new Intent(context,RankOrgDetailActivity.class);
					intent.putExtra("org_id",orgList.get(i).org_id);
					context.startActivity(intent);
				} else if (mp_id.equals("1")) {
					Intent intent = new Intent(context,RankUserDetailActivity.class);
					intent.putExtra("user_id", weekList.get(i).user_id);
					context.startActivity(intent);
				} else if (mp_id.equals("6")) {

				}
			}
		});
		return view;
	}

	/**
	 * 教师机构周排(活跃榜)
	 * @param ranking
	 * @param org_name
	 * @param active_val
	 * @param holder
	 */
	private void setOrgData(int ranking,String org_name,int active_val ,ViewHolder holder){
		// Organisation rows have no teacher name or avatar, so both are hidden and the active
		// value goes in the rl_grow block under the label 活跃值.
		holder.memberName.setVisibility(View.GONE);
		holder.civ.setVisibility(View.GONE);
		holder.rl_all_grow.setVisibility(View.GONE);
		holder.rl_grow.setVisibility(View.VISIBLE);

		// Rankings 1 to 3 are tinted #71C2B0 and all others #333333; the same cut-off is used in
		// setData.
		if (ranking < 4) {
			holder.schoolName.setTextColor(Color.parseColor("#71C2B0"));
		} else {
			holder.schoolName.setTextColor(Color.parseColor("#333333"));
		}
		setRankingImage(ranking, holder);
		holder.schoolName.setText(org_name);
		holder.growMath.setText(String.valueOf(active_val));
		holder.growContent.setText("活跃值");
	}

	/**
	 * 教师周排名、成长值排名
	 * @param ranking
	 * @param avatar
	 * @param org_name
	 * @param tea_name
	 * @param level_id
	 * @param growth
	 * @param holder
	 */
	private void setData(int ranking,String avatar,String org_name,String tea_name,int level_id,String growth,ViewHolder holder) {
		if (ranking < 4) {
			holder.memberName.setTextColor(Color.parseColor("#71C2B0"));
		} else {
			holder.memberName.setTextColor(Color.parseColor("#333333"));
		}

		setRankingImage(ranking, holder);

		// A null or empty avatar falls back to the moren_face drawable instead of loading a URL.
		if (avatar != null && !avatar.equals("")) {
			holder.civ.setImageUrl(avatar);
		} else {
			holder.civ.setImageResource(R.drawable.moren_face);
		}
		holder.memberName.setText(tea_name+"老师");
		holder.schoolName.setText(org_name);

		// mp_id "1" shows growth in the rl_grow block; any other mp_id shows it in rl_all_grow
		// with a level tag, e.g. level_id 3 gives Lv.3.
		if(mp_id.equals("1")){
			holder.rl_all_grow.setVisibility(View.GONE);
			holder.rl_grow.setVisibility(View.VISIBLE);
			holder.growMath.setText(growth);
		}else{
			holder.rl_all_grow.setVisibility(View.VISIBLE);
			holder.rl_grow.setVisibility(View.GONE);
			holder.allGrowMath.setText(growth);
            if(level_id >= 0){
                holder.allRankNum.setText("Lv."+ level_id);
            }
		}
	}
	
	/**
	 * 设置排名图标
	 * @param userLevel
	 * @param holder
	 */
    public void setRankingImage(int userLevel, ViewHolder holder) {

        int level_id = userLevel;
        // Ranks 1 to 10 each get their own badge; any other value, such as 0 or 11, reuses the
        // rank-10 badge.
        if (level_id == 1) {
            holder.riv.setImageResource(R.drawable.me_rank_1);
        } else if (level_id == 2) {
            holder.riv.setImageResource(R.drawable.me_rank_2);
        } else if (level_id == 3) {
            holder.riv.setImageResource(R.drawable.me_rank_3);
        } else if (level_id == 4) {
            holder.riv.setImageResource(R.drawable.me_rank_4);
        } else if (level_id == 5) {
            holder.riv.setImageResource(R.drawable.me_rank_5);
        } else if (level_id == 6) {
            holder.riv.setImageResource(R.drawable.me_rank_6);
        } else if (level_id == 7) {
            holder.riv.setImageResource(R.drawable.me_rank_7);
        } else if (level_id == 8) {
            holder.riv.setImageResource(R.drawable.me_rank_8);
        } else if (level_id == 9) {
            holder.riv.setImageResource(R.drawable.me_rank_9);
        } else if (level_id == 10) {
            holder.riv.setImageResource(R.drawable.me_rank_10);
        } else {
            holder.riv.setImageResource(R.drawable.me_rank_10);
        }
    }


	/**
	 * 控件名称：排名列表的viewHold对象
	 */
	private final class ViewHolder {
		RoundImageView riv; //排名图标
		CircleImageView civ; //头像
		TextView memberName; // 老师名称
		TextView schoolName; // 教师所在学校名称

		TextView growMath; //老师周排名中成长值数(包括活跃值)
		TextView growContent; //老师周排名中成长值文字内容(包括活跃值)
		RelativeLayout rl_all_grow; //老师成长值排名

		LinearLayout rl_grow; //老师周排名

		TextView allRankNum; //老师成长值排名LV
		TextView allGrowMath; //老师成长值排名数
	}

}
