/*
 * Builds a two-section expandable list of group members and opens a member's detail screen when a
 * row is tapped. The constructor calls initData, which sorts g_group by user_type into a teacher
 * section ("0") and a parent section ("2") stored in datas, then posts that list to the supplied
 * Handler. The group and child view methods read datas by position, so datas must be rebuilt
 * before the list is drawn again. Each child view carries its member as its tag, and the shared
 * click listener turns that tag into an Intent extra.
 */
package cn.evrovik.teacher.ui.chat.adapter;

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
import cn.evrovik.teacher.ui.chat.activity.MemberInfoActivityVersion2;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult.memberstruct;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QunMemberListAdapter2 extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private Context ctx;
	
	private Handler handler;
	/**
	 * Source list read only by initData; after changing it, call initData and notifyDataSetChanged
	 * so datas matches.
	 */
	public List<memberstruct> g_group;
	public  int Status = 0;
	public QunMemberListAdapter2(Context ctx,List<memberstruct> g_group,Handler hhandler) {
		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.g_group = g_group;
		this.handler = hhandler;
		initData();
	}

	/**
	 * Rebuilds datas from scratch: the teacher section is always added, even when empty, while the
	 * parent section appears only if at least one member has type "2". Any other user_type is
	 * dropped, so types ["0","2","1"] give two sections of one member each.
	 */
	public void initData(){
		
		if(datas != null){
			datas.clear();
			datas = null;
		}
		datas = new ArrayList<SchoolInfo>();
		List<memberstruct> val_arry = new ArrayList<memberstruct>();
		List<memberstruct> key_arry = new ArrayList<memberstruct>();
		for (memberstruct teacher : g_group) {
			if (teacher.user_type.equals("0")) {
				val_arry.add(teacher);

			} else if (teacher.user_type.equals("2")) {
				key_arry.add(teacher);
			}
		}

		SchoolInfo si1 = new SchoolInfo();
		si1.type = SchoolInfo.SECTION;
		si1.section_name = "教师";
		si1.item_data = val_arry;
		datas.add(si1);
		if (key_arry.size() > 0) {
			SchoolInfo si2 = new SchoolInfo();
			si2.type = SchoolInfo.SECTION;
			si2.section_name = "家长";
			si2.item_data = key_arry;
			datas.add(si2);
		}

		for(int i=0; i<datas.size(); i++)
		{
			YBTLog.d("http", datas.get(i).section_name + "########" + datas.get(i).item_data.toString()+"/n");
		}
		// The receiver gets the same list instance the adapter reads, not a copy, so editing it
		// there changes what is shown.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = datas;
		handler.sendMessage(msg);
	}
	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each section's child count is the size of its own member list; the position comes
		// straight from the list widget.
		return datas.get(groupPosition).item_data.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return datas.get(groupPosition).item_data.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Holder holder;

		// Group rows are recycled through the Holder tag, so only the section name text is set on
		// each bind.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.qun_member_item_tree,
					null);
			holder.section_name = (TextView) convertView
					.findViewById(R.id.section_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.section_name.setText(datas.get(groupPosition).section_name);

		return convertView;
	}
	/**
	 * Child rows are inflated anew on every call, because their tag holds the member rather than a
	 * holder and so cannot be reused.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		holder = new ChildHolder();
		convertView = inflater.inflate(R.layout.qun_member_list_item, null);
		holder.img_face = (CircleImageView) convertView.findViewById(R.id.face);
		
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
		memberstruct member = (memberstruct)getChild(groupPosition,childPosition);
		convertView.setTag(member);

		int icon_id;
		
		// Type "0" gets the teacher icon; every other type falls back to the generic face icon.
		if ("0".equals(member.user_type))  {
			icon_id = R.drawable.pb_teacher;
		} else {
			icon_id = R.drawable.face;
		}
		
		// The same icon serves as both placeholder and error image while the URL loads.
		if(member.imageUrl != null ){
			holder.img_face.setImageUrl(member.imageUrl, icon_id, icon_id);
		}else {
			holder.img_face.setImageDrawable(ctx.getResources().getDrawable(
					icon_id));
		}
		
		holder.name.setText(member.getNickName());
		// The checkbox from the shared row layout is always hidden in this list.
		holder.cb_select.setVisibility(View.GONE);
		convertView.setOnClickListener(oncl);
		return convertView;
	}

	/**
	 * 针对非组的习惯
	 * 
	 */
	private final class ChildHolder {
		CircleImageView img_face; // 头像
		TextView name; // 姓名
		
		CheckBox cb_select; // 是否需要显示选择框
	}

	/**
	 * 针对分组的习惯
	 * 
	 */
	private final class Holder {
		TextView section_name;
	}

	/**
	 * 包含组名和当前组的内容
	 * 
	 */
	public class SchoolInfo {
		public static final int ITEM = 0;
		public static final int SECTION = 1;
		public static final int QUN=2;
		public static final int FRIEND =3;
		/**
		 * initData sets only type, section_name and item_data; the other fields keep their
		 * defaults here.
		 */
		public int type; // 是section还是item
		public int data_type; // 知道数据来源于哪，是分群聊还是好友
		public String section_name; // 组名
		public List<memberstruct> item_data = new ArrayList<memberstruct>();
		boolean canSelected = true;
		
		public int selectFlag = 0;
		
		public boolean Expand = true;
	}

	public ArrayList<SchoolInfo> datas;

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report not selectable, so taps reach only the click listener set on each child
		// view.
		return false;
	}
	/**
	 * Reads the member from the tapped view's tag, copies its account id and a numeric teacher
	 * flag into a PhoneBookItemBean, and starts the member info screen with it under the "dataj"
	 * key.
	 */
	private View.OnClickListener oncl = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			memberstruct tag = (memberstruct)v.getTag();
			Intent intent = new Intent(ctx,MemberInfoActivityVersion2.class);
			PhoneBookItemBean db = new PhoneBookItemBean();
			db.setAccountId(tag.getAccountId());
			// Both a null and the literal text "null" leave the teacher flag unset; any other
			// value is parsed as an integer.
			if(tag.user_type!=null&&!"null".equals(tag.user_type)){
				db.setTeacheFlag(Integer.parseInt(tag.user_type));
			}
			intent.putExtra("dataj",db);
			
			ctx.startActivity(intent);
			
		}
		
	};
}
