/*
 * Groups a flat member list into expandable sections for an ExpandableListView. Members with
 * user_type "0" go under a 教师 heading and those with "2" under 家长; any other value shows in no
 * section. initData rebuilds the sections from g_group and posts the new list to the supplied
 * Handler as message what=1. Group rows show the section name. Child rows show an avatar and
 * nickname, and tapping one opens MemberInfoActivityVersion2 with a PhoneBookItemBean built from
 * the member stored in that row's tag.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult.memberstruct;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.fragment.phonebook.MemberInfoActivityVersion2;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QunMemberListAdapter2 extends BaseExpandableListAdapter
{
	/**
	 * One section of the list: a heading plus the members under it; initData fills only type,
	 * section_name and item_data.
	 */
	public class SchoolInfo
	{
		public static final int SECTION = 1;
		public static final int ITEM = 0;
		public static final int QUN = 2;
		public static final int FRIEND = 3;

		/**
		 * initData replaces this list with its own filtered list for each section it builds.
		 */
		public java.util.List<memberstruct> item_data = new ArrayList<memberstruct>();
		public int type;
		public String section_name;
		boolean canSelected = true;
		public int selectFlag = 0;
		public int data_type;
		public boolean Expand = true;
	}

	public int Status = 0;
	
	public ArrayList<SchoolInfo> datas;
	private LayoutInflater inflater;
	private Handler handler;
	private Context ctx;
	/**
	 * Source list that initData reads on every call; call initData again after changing it to
	 * rebuild the sections.
	 */
	public List<memberstruct> g_group;
	
	public QunMemberListAdapter2(Context ctx, List<memberstruct> group ,Handler handler)
	{
		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		g_group = group;
		this.handler = handler;
		// initData runs during construction, so group and handler must be non-null here, or the
		// loop or sendMessage throws NullPointerException.
		initData();
	}

	public void initData()
	{
		if (datas != null)
		{
			datas.clear();
			datas = null;
		}
		datas = new ArrayList<QunMemberListAdapter2.SchoolInfo>();
		List<memberstruct> classList = new ArrayList<memberstruct>();
		List<memberstruct> unitList = new ArrayList<memberstruct>();

		SchoolInfo section;
		// Example: members with user_type "0", "2" and "1" give 教师 with the first and 家长 with the
		// second; the third appears nowhere.
		for (memberstruct group:g_group){
			if("0".equals(group.user_type)){
				classList.add(group);
			}else if("2".equals(group.user_type)){
				unitList.add(group);
			}
		}
		// The 教师 section is added even when classList is empty, so getGroupCount is at least 1; 家长
		// is added only when it has members.
		section = new SchoolInfo();
		section.type = SchoolInfo.SECTION;
		section.section_name = "教师";
		section.item_data = classList;
		datas.add(section);
		
		if (unitList.size() > 0)
		{
			section = new SchoolInfo();
			section.type = SchoolInfo.SECTION;
			section.section_name = "家长";
			section.item_data = unitList;
			datas.add(section);
		}
		
		for(int i = 0; i < datas.size(); i++){
			YBTLog.d("http", datas.get(i).section_name+"########"+datas.get(i).item_data.toString()+"/n");
		}
		
		// The receiver gets the same datas list this adapter reads, not a copy.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = datas;
		handler.sendMessage(msg);
	}

	@Override
	public int getGroupCount()
	{
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return datas.get(groupPosition).item_data.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return datas.get(groupPosition).item_data.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	/**
	 * Child ids are bare positions and hasStableIds is false, so the same id repeats across
	 * groups.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	private final class Holder
	{
		TextView section_name;
	}

	private final class ChildHolder
	{
		CircleImageView img_face;
		TextView name;
		CheckBox cb_select;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		Holder h = null;
		if (convertView == null)
		{
			h = new Holder();
			convertView = inflater.inflate(R.layout.qun_member_item_tree, null);
			h.section_name = (TextView) convertView.findViewById(R.id.section_name);

			convertView.setTag(h);
		}
		else
		{
			h = (Holder) convertView.getTag();
		}
		h.section_name.setText(datas.get(groupPosition).section_name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		// convertView is ignored and a fresh row is inflated each time, because the row's tag
		// holds the memberstruct for oncl rather than a holder.
		ChildHolder h = new ChildHolder();
		convertView = inflater.inflate(R.layout.qun_member_list_item, null);
		h.img_face = (CircleImageView) convertView.findViewById(R.id.face);
		h.name = (TextView) convertView.findViewById(R.id.name);
		h.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);

		memberstruct item= (memberstruct) getChild(groupPosition, childPosition);
		convertView.setTag(item);
		
		// Teachers (user_type "0") fall back to pb_teacher, everyone else to the generic face; the
		// fallback is passed as both images to setImageUrl.
		int faceid = R.drawable.face;
		if ("0".equals(item.user_type)){
			faceid = R.drawable.pb_teacher;
		}
		
		if (item.imageUrl != null)
		{
			h.img_face.setImageUrl(item.imageUrl, faceid, faceid);
		}
		else
		{
			h.img_face.setImageDrawable(ctx.getResources().getDrawable(faceid));
		}
		
		h.name.setText(item.getNickName());
		
		h.cb_select.setVisibility(View.GONE);
		
		convertView.setOnClickListener(oncl);
		
		return convertView;
	}

	/**
	 * One listener is shared by every child row; it finds the member through the tag that
	 * getChildView set.
	 */
	private android.view.View.OnClickListener oncl = new android.view.View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			memberstruct itemdata= (memberstruct) v.getTag();
			Intent intent = new Intent(ctx,MemberInfoActivityVersion2.class);
			PhoneBookItemBean item = new PhoneBookItemBean();
			item.setAccountId(itemdata.getAccountId());
			
			// The teacher flag is set only when user_type is neither null nor the literal "null";
			// a non-numeric value makes Integer.parseInt throw.
			if (itemdata.user_type!= null && !"null".equals(itemdata.user_type)){
				item.setTeacheFlag(Integer.parseInt(itemdata.user_type));
			}
			intent.putExtra("dataj", item);
			ctx.startActivity(intent);
			
		}
	};

	/**
	 * Children are not selectable by the list itself, so taps reach only the oncl listener set on
	 * each row.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return false;
	}

}
