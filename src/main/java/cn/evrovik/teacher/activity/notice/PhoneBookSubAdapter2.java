/*
 * Adapts a list of phone-book groups and their members to a two-level checkbox list in which
 * selecting members updates their group's state and selecting a group updates its members. Groups
 * use selectFlag 0 for none, 1 for all and 2 for partly selected; members use 0 or 1. Each change
 * calls the listener's notifyItemCount with a signed delta of newly selected members and, if a
 * handler was given, sends it message 99. Members whose account id appears in contentdatas are
 * shown checked and locked. The public group list must be assigned before the list view asks for
 * groups or children.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class PhoneBookSubAdapter2 extends BaseExpandableListAdapter {
	private static final String TAG = "PhoneBookSubAdapter2";
	private LayoutInflater inflater;
	private Context ctx;
	/**
	 * Drawable shown as the icon of every group header; the caller assigns it, and it stays 0
	 * until then.
	 */
	public int logo_res_id;
	public List<PhoneBookGroupBean> group;
	/**
	 * Members found here by account id are shown checked and disabled in getChildView; null means
	 * none are locked.
	 */
	public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;
	public ISelectItem listener;
	/**
	 * Written nowhere in this class; the running totals go to the listener only as per-change
	 * deltas.
	 */
	public int selectItemCount = 0;
	public Handler handler = null;
	
	public PhoneBookSubAdapter2(Context context, ISelectItem listener,YBT_GetQunMemberResult.QunMemberResultStruct contentdatas ){
		inflater = LayoutInflater.from(context);
		this.ctx = context;
		this.contentdatas = contentdatas;
		this.listener = listener;
	}
	
	public PhoneBookSubAdapter2(Context context, ISelectItem listener,YBT_GetQunMemberResult.QunMemberResultStruct contentdatas ,Handler handler){
		inflater = LayoutInflater.from(context);
		this.ctx = context;
		this.contentdatas = contentdatas;
		this.listener = listener;
		this.handler = handler;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return group.get(groupPosition).getMemberItem(childPosition);
	}

	private class ChildViewHolder {//组件定义
		CircleImageView iv_face;//头像
		TextView tv_ChildName;//同学的名字 或 老师的姓名和职务
		CheckBox check;//复选框
		LinearLayout rootview;
	}
	
	/**
	 * Keys for storing the group and child positions on each member checkbox; View.setTag(int,
	 * Object) requires its keys to be resource ids.
	 */
	final int TAG1 = R.string.tag1;
	final int TAG2 = R.string.tag2;
		
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		PhoneBookItemBean item = (PhoneBookItemBean)getChild(groupPosition, childPosition);
		PhoneBookGroupBean onegroup = (PhoneBookGroupBean)getGroup(groupPosition);
		
		// Builds a row and its holder only when there is no recycled view, so every field set
		// below must be reset on each call, or a recycled row keeps the last member's state.
		if(convertView == null) {
			
			convertView = inflater.inflate(R.layout.pb_item_person_withcheckbox, null);
			holder = new ChildViewHolder();
			holder.iv_face = (CircleImageView) convertView.findViewById(R.id.face);
			holder.tv_ChildName = (TextView) convertView.findViewById(R.id.name);
			holder.check = (CheckBox)convertView.findViewById(R.id.cb_select);
			holder.rootview = (LinearLayout)convertView.findViewById(R.id.rootview_layout);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		holder.iv_face.setTag("face");
		// An account id that is null, empty or "0" counts as unregistered and gets the faded
		// avatar; registered members use their photo only if its URL has at least 5 characters.
		if (item.getAccountId()==null||item.getAccountId().equals("0")||item.getAccountId().length()<=0) {//未注册用户
			if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER){
				holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher_nouse));
			}else{
				holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face_nouse));
			}
		} else {//注册用户
			
			if(item.getFace_url()!=null&&item.getFace_url().length()>=5){
				holder.iv_face.setImageUrl(item.getFace_url(), R.drawable.face, R.drawable.face);
			}else{
				if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER){
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
				}else{
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
				}
			}
		}
		// Teachers get a name suffix and a visible avatar; other members show the student name and
		// no avatar.
		if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER){
			holder.tv_ChildName.setText(item.getName()+ "老师");
			holder.iv_face.setVisibility(View.VISIBLE);
		}else{
			holder.tv_ChildName.setText(item.getStudentName());
			holder.iv_face.setVisibility(View.GONE);
		}
		if(!onegroup.canSelect){
			holder.check.setVisibility(View.GONE);
			holder.rootview.setEnabled(false);
		}else{
			holder.check.setVisibility(View.VISIBLE);
			holder.rootview.setEnabled(true);
		}
		
		// Members already in contentdatas stay checked and cannot be toggled, whatever their own
		// selectFlag holds.
		if(isContentThis( onegroup.getMember_list_js().get(childPosition).getAccountId())){
			holder.check.setChecked(true);
			convertView.setClickable(false);
			holder.check.setEnabled(false);
			holder.rootview.setEnabled(false);
		}else{
			holder.check.setEnabled(true);
			if(onegroup.getMember_list_js().get(childPosition).selectFlag==0){
				holder.check.setChecked(false);
			}else{
				holder.check.setChecked(true);
			}
		}
		holder.check.setTag(TAG1, groupPosition);
		holder.check.setTag(TAG2, childPosition);
		// The row keeps its checkbox as its tag, so a tap anywhere on the row can find and flip
		// the same checkbox.
		holder.rootview.setTag(holder.check);
		holder.check.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				int GroupId = (Integer)v.getTag(TAG1);
				int childitem = (Integer)v.getTag(TAG2);
				setItemSelectChange(GroupId,childitem);
				
			}
		});
		holder.rootview.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				CheckBox ch = (CheckBox)v.getTag();
				// Flips the checkbox by hand, since a row tap does not reach it, then runs the
				// same model update as a direct checkbox tap.
				if(ch.isChecked()){
					ch.setChecked(false);
				}else{
					ch.setChecked(true);
				}
				
			 int GroupId = (Integer)ch.getTag(TAG1);
			 int childitem = (Integer)ch.getTag(TAG2);
			 setItemSelectChange(GroupId,childitem); 
			}
		});
		return convertView;
	}
	/**
	 * Toggles one member and recomputes its group's flag. The delta is +1 for a select and -1 for
	 * a deselect. Example: members [1,0,0], tapping the second gives [1,1,0], the scan finds the
	 * third still 0 and sets the group to 2; then tapping the third gives [1,1,1] and the group
	 * becomes 1.
	 */
	public void setItemSelectChange(int GroupId,int childitem){
				int count = 0;
				String msg = String.format("group=%d child=%d",GroupId,childitem);
				YBTLog.d("ybt",msg);
				PhoneBookItemBean item = group.get(GroupId).getMemberItem(childitem);//子项数据
				int flag;
				Log.i(TAG, "setItemSelectChange");
				Log.i(TAG, "group.get(GroupId).getGroup_type()="+group.get(GroupId).getGroup_type());
				//设置成员信息--选中或者不选中
				if(item.selectFlag==0){
					item.selectFlag=1;
					flag = 1;
					count++;
				}else{
					item.selectFlag=0;
					flag = 0;
					count--;
				}
				//组内部操作过程中，判断是否是全选状态
				for(PhoneBookItemBean noselect : group.get(GroupId).getMember_list_js()){
					if(noselect.selectFlag==flag){//select_flag==1 已经选中
						
					}else{
						group.get(GroupId).selectFlag=2;//未全选 group_flag=2
					
						if(listener!=null)
						listener.notifyItemCount(count);//返回此次操作的结果提交至activity
							if(handler!=null){
								Message msga = handler.obtainMessage(99);
								handler.sendMessage(msga);
							}
							
						return ;
					}
				}
				// Every member now matches flag, so the group flag takes the same value.
				if(flag==0){
				
					group.get(GroupId).selectFlag=0;//未选中	
				}else{
					group.get(GroupId).selectFlag=1;//全选中
				}
				
					
				
				if(handler!=null){
					Message msga = handler.obtainMessage(99);
					handler.sendMessage(msga);
				}
				if(listener!=null)
				listener.notifyItemCount(count);//返回此次操作的结果提交至activity
				
				
		
	}
	
	/**
	 * Linear scan over the locked member list, comparing account ids with equals; it runs for each
	 * child row drawn.
	 */
	public boolean isContentThis(String accountId){
		if(contentdatas==null){
			return false;
		}
		
		if(contentdatas.memberDatas!=null){
			for(int i=0;i<contentdatas.memberDatas.size();i++){
				YBTLog.d("ybt", "accountid="+accountId+" list="+contentdatas.memberDatas.get(i).accountId);
				if(contentdatas.memberDatas.get(i).accountId.equals(accountId)){
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		// Ids are all 0 and hasStableIds returns false, so the list cannot track rows by id.
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// Uses the group's stored member count rather than the size of its member list, so the two
		// must agree or getChild can go out of range.
		return group.get(groupPosition).getMember_count();
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		
		return group==null?0:group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return 0;
	}

	public class GroupHolder {
		public TextView name;//提名名字
		public ImageView logo;//分组名字前面的图标
		public CheckBox check;//复选框
		public ImageView arrow;//下拉三角
		
	}
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final GroupHolder groupholder;
		PhoneBookGroupBean onegroup =  (PhoneBookGroupBean)getGroup(groupPosition);
		if(convertView == null) {
			
			convertView = inflater.inflate(R.layout.pb_item_withcheckbox, null);//外层分组ITEM文件。可不显示复选框
			groupholder = new GroupHolder();
			groupholder.logo = (ImageView) convertView.findViewById(R.id.item_logo);
			groupholder.name = (TextView) convertView.findViewById(R.id.item_name);
			groupholder.check = (CheckBox)convertView.findViewById(R.id.cb_select);
			groupholder.arrow = (ImageView)convertView.findViewById(R.id.item_arrow);
			convertView.setTag(groupholder);
		} else {
			groupholder = (GroupHolder) convertView.getTag();
		}
		groupholder.logo.setImageResource(logo_res_id);
		groupholder.name.setText(onegroup.getunitName() );
		
		if(isExpanded){
			groupholder.arrow.setImageResource(R.drawable.arrow_open);
		}else{
			groupholder.arrow.setImageResource(R.drawable.arrow_close);
		}
		
		// Flag 2 keeps the box unchecked but swaps in the partial-selection drawable.
		if(onegroup.selectFlag==1){
			groupholder.check.setChecked(true);
			groupholder.check.setButtonDrawable(R.drawable.checkbox_selector);
		}else if(onegroup.selectFlag==0){
			groupholder.check.setChecked(false);
			groupholder.check.setButtonDrawable(R.drawable.checkbox_selector);
		}else{
			groupholder.check.setChecked(false);
			groupholder.check.setButtonDrawable(R.drawable.not_all_select);
		}
		if(!onegroup.canSelect){
			groupholder.check.setVisibility(View.GONE);
		}else{
			groupholder.check.setVisibility(View.VISIBLE);
		}
		// Registering the click listener below makes the checkbox clickable again, so taps on it
		// still reach the listener.
		groupholder.check.setClickable(false);
		// The group bean rides on the checkbox so the listener updates the group shown now, not
		// the one the recycled view first held.
		groupholder.check.setTag(onegroup);
		groupholder.check.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				CheckBox cb = (CheckBox)v;
				PhoneBookGroupBean group = (PhoneBookGroupBean)v.getTag();
				String msg = group.getunitName();
				YBTLog.d("ybt",msg);
				// The cycle is none → all, all → none, and partial → all; the new group flag is
				// then pushed down to the members.
				if(group.selectFlag==0){
					group.selectFlag = 1;
					cb.setChecked(true);
				}else if(group.selectFlag==1){
					group.selectFlag = 0;
					cb.setChecked(false);
				}else if(group.selectFlag==2){
					group.selectFlag=1;
					cb.setChecked(true);
					cb.setBackgroundColor(Color.WHITE);//change some ==> all
				}
				setGroupSelectChange(group);
				
			}
		});
		return convertView;
	}
	/**
	 * Sets every member to the group's flag and counts only members that actually changed.
	 * Example: a partial group of 5 with 2 selected goes to 1, 3 members change, and the listener
	 * gets +3. Flag 2 returns without notifying anyone.
	 */
	public void setGroupSelectChange(PhoneBookGroupBean group){
		
		int flag;//组内成员要设置成的选中状态
		//选中所有成员信息
		int row_select_change_count = 0;
		if(group.selectFlag==1){
			flag = 1;
		}else if(group.selectFlag==0){
			flag = 0;
		}else{			
			//如果不是全选或者不选模式，直接返回
			return;
		}
		for(PhoneBookItemBean item : group.getMember_list_js()){
			if(item.selectFlag==flag){
				
			}else{
				item.selectFlag=flag;
				if(flag==1){//当前item成员选中
					row_select_change_count++;
				}else{//当前item成员未选中
					row_select_change_count--;
				}
				
			}
		}
		if(listener!=null)
		listener.notifyItemCount(row_select_change_count);//返回此次操作影响的行数==>累计加 or 减
		if(handler!=null){
			Message msg = handler.obtainMessage(99);
			handler.sendMessage(msg);
		}
		
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		//收起，改变标识
		group.get(groupPosition).Expand=false;
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		//展开，改变标识
		group.get(groupPosition).Expand=true;
		super.onGroupExpanded(groupPosition);
	}

	@Override
	public boolean hasStableIds() {
		
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		// Returning true lets child rows take selection and click events from the list.
		return true;
	}
	
}
