/*
 * Backs an expandable list of phone-book groups whose member rows carry checkboxes for picking
 * people, and reports each pick or unpick to an ISelectItem listener as a count change. Child rows
 * read their checked state from each member's selectFlag, and members whose account id already
 * appears in contentdatas are shown checked and locked. Group headers mirror the group's
 * selectFlag, but their checkbox is hidden. The owner assigns group (and logo_res_id for headers);
 * while group is null, getGroupCount reports zero groups.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.ISelectItem;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class PhoneBookViewerSubAdp extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	public List<PhoneBookGroupBean> group;
	private Context ctx;
	public int logo_res_id;
	public ISelectItem listener;
	public int selectItemCount=0;
	/**
	 * Members present in this result count as already chosen and cannot be toggled; when it is
	 * null, no row is locked.
	 */
	public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;
	public PhoneBookViewerSubAdp(Context ctx,ISelectItem listener,YBT_GetQunMemberResult.QunMemberResultStruct contentdatas)
	{
		this.inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.contentdatas = contentdatas;
		this.listener = listener;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// Members are resolved through the group bean's getMemberItem.
		return group.get(groupPosition).getMemberItem(childPosition);  //子项
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are constant; because hasStableIds returns false, the list does not rely on them.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		 final PhoneBookItemBean item = (PhoneBookItemBean) getChild(groupPosition, childPosition);
		 final PhoneBookGroupBean onegroup = (PhoneBookGroupBean) getGroup(groupPosition);
		 ChildViewHolder holder = null;
		 // Lookups are done once per inflated row and cached in the tag, so recycled rows skip
		 // findViewById.
		 if (convertView == null) 
		 {
			 convertView = inflater.inflate(R.layout.pb_item_person_withcheckbox, null);
			 holder = new ChildViewHolder();
			 holder.iv_face = (CircleImageView)convertView.findViewById(R.id.face);
			 holder.tv_ChildName = (TextView)convertView.findViewById(R.id.name);
			 holder.check = (CheckBox)convertView.findViewById(R.id.cb_select);
			 holder.rootview = (LinearLayout)convertView.findViewById(R.id.rootview_layout);
			 convertView.setTag(holder);
         }else
         {
        	 holder = (ChildViewHolder) convertView.getTag();
         }
		
       
	            
           //学生姓名
           if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
               holder.tv_ChildName.setText(item.getName() + "老师");
           else
               holder.tv_ChildName.setText(item.getStudentName() + item.getRelationname());
	            // 头像
               holder.iv_face.setTag("face");
	            // An account id counts as real only when it is non-null, not "0" and non-empty.
	            // Such members get a photo when face_url has at least 5 characters, with
	            // R.drawable.face as placeholder and error image; otherwise they get the plain
	            // teacher or person icon. Members without a real id, e.g. accountId "0", get the
	            // nouse variants.
	            if (item.getAccountId()!=null&&!item.getAccountId().equals("0") && item.getAccountId().length() > 0)
	              {
	                if (item.getFace_url() != null && item.getFace_url().length() >= 5)
	                	holder.iv_face.setImageUrl(item.getFace_url(), R.drawable.face, R.drawable.face);
	                else
	                  if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
	                	  holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
	                  else
	                	  holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
	              }
	              else
	              {
	                  if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
	                	  holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher_nouse));
	                     else
	                	 holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face_nouse));
	              }
	            		
	            // Both visibility and enabled state are set in each branch, because a recycled row
	            // may come from a group with the other setting.
	            if (!onegroup.canSelect) {
	                holder.check.setVisibility(View.GONE);
	                holder.rootview.setEnabled(false);
	            }
	            else
	            {
	                holder.check.setVisibility(View.VISIBLE);
	                holder.rootview.setEnabled(true);
	            }
	            //判断已存在的对象
	            if (isContentThis(onegroup.getMember_list_js().get(childPosition).getAccountId()))
	            {
	            	holder.check.setChecked(true);
	            	holder.check.setClickable(false);
	            	holder.check.setFocusable(false);
	            	holder.rootview.setEnabled(false);
	            }
	            else
	            {
	            	// Clickable and focusable are restored here because a recycled row may have
	            	// been locked before; the row's enabled state was set from canSelect above.
	            	holder.check.setClickable(true);
	            	holder.check.setFocusable(true);
	                 // A selectFlag of 0 shows unchecked; any other value shows checked.
	                 if (onegroup.getMember_list_js().get(childPosition).selectFlag == 0)
	                	 holder.check.setChecked(false);
	                 else
	                	 holder.check.setChecked(true);
		            // Positions are stored on the checkbox at every bind, so the listeners act on
		            // the row's current positions rather than the ones it had when first inflated.
		            holder.check.setTag(R.string.tag1, groupPosition);
		            holder.check.setTag(R.string.tag2, childPosition);
		            // The row keeps its checkbox as tag so a tap anywhere on the row can flip it.
		            holder.rootview.setTag(holder.check); 
		            holder.check.setOnClickListener(new View.OnClickListener() 
		            {
						
						@Override
						public void onClick(View v) {
							int groupid =  ((Integer) (v.getTag(R.string.tag1))).intValue();
							int childid =  ((Integer) (v.getTag(R.string.tag2))).intValue();
							// A tap on the CheckBox has already toggled its checked state, so only
							// the model and the count are updated here.
							setItemSelectChange(groupid, childid);
							
						}
					});
		            holder.rootview.setOnClickListener(new View.OnClickListener() 
		            {
						
						@Override
						public void onClick(View v) {
							CheckBox ch = (CheckBox)v.getTag();
							// A row tap flips the checkbox by hand and then takes the same
							// model-update path as a direct tap.
							if (ch.isChecked())
								ch.setChecked(false);
							else
								ch.setChecked(true);
								
							
							int groupid =  ((Integer) (ch.getTag(R.string.tag1))).intValue();
							int childid =  ((Integer) (ch.getTag(R.string.tag2))).intValue();
							setItemSelectChange(groupid, childid);
							
						}
					});
		        
	            }
	        return convertView;
	}
	/**
	 * Flips the member's selectFlag between 0 and 1 and reports the delta. For example, a flag of
	 * 0 becomes 1 and the listener receives +1, and a flag of 1 becomes 0 and it receives -1. Any
	 * non-zero flag counts as selected, so 2 also becomes 0 with -1.
	 */
	public void setItemSelectChange(int GroupId,int childitem)
	{
		String msg = String.format("group=%d child=%d", GroupId,childitem);
		YBTLog.d("ybt", msg);
		int change =0;
		PhoneBookItemBean item = group.get(GroupId).getMemberItem(childitem);
		item.selectFlag = item.selectFlag==0?1:0;
		if (item.selectFlag  == 1)
		{
			change++;
		}
		else
		{
			change--;
		}
		if (listener!=null)
		{
			listener.notifyItemCount(change);
		}
	}
	/**
	 * Linear scan of contentdatas.memberDatas comparing account ids with equals. Returns false
	 * when contentdatas or its list is null or no entry matches.
	 */
	public boolean isContentThis(String accountId)
	{
		if (contentdatas == null)
			return false;
		if (contentdatas.memberDatas != null)
			for (int i = 0; i < contentdatas.memberDatas.size(); i++) 
			{
				YBTLog.d("ybt", "accountid="+accountId+" list="+contentdatas.memberDatas.get(i).accountId);
			    if (contentdatas.memberDatas.get(i).accountId.equals(accountId))
			        return true;
			}
		return false;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
	
		// The count comes from getMember_count, so it must agree with the entries getMemberItem
		// can return.
		return group.get(groupPosition).getMember_count();
	}
	

	@Override
	public Object getGroup(int groupPosition) {
		
		return group.get(groupPosition);
	}
	

	@Override
	public int getGroupCount() {
		
		return (group == null ? 0 : group.size());
	}
	

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}
	public class GroupHolder
	{
		public ImageView logo;
		public TextView name;
		public CheckBox check;
		public ImageView arrow;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final PhoneBookGroupBean onegroup = (PhoneBookGroupBean) getGroup(groupPosition);
		GroupHolder groupholder = null;
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.pb_item_withcheckbox, null);
			groupholder = new GroupHolder();
			groupholder.logo = (ImageView)convertView.findViewById(R.id.item_logo);
			groupholder.name = (TextView)convertView.findViewById(R.id.item_name);
			groupholder.check = (CheckBox)convertView.findViewById(R.id.cb_select);
			groupholder.arrow = (ImageView)convertView.findViewById(R.id.item_arrow); 
			convertView.setTag(groupholder);
        }
        else 
        {
            groupholder = (GroupHolder) convertView.getTag();
        }
		
		groupholder.logo.setImageResource(this.logo_res_id);
		groupholder.name.setText(onegroup.getunitName());
		//是展开的还是关闭的
		if (isExpanded) {
			groupholder.arrow.setImageResource(R.drawable.arrow_open);
		}
		else
			groupholder.arrow.setImageResource(R.drawable.arrow_close);
		//全选中
		if (onegroup.selectFlag==1) 
		{
			groupholder.check.setChecked(true);
			groupholder.check.setBackgroundColor(Color.WHITE);
		}
		//全选中的逆向
		else if (onegroup.selectFlag==0) 
		{
			groupholder.check.setBackgroundColor(Color.WHITE);
			groupholder.check.setChecked(false);
		}
		//部分选中
		else
		{
			groupholder.check.setChecked(false);
			groupholder.check.setBackgroundColor(Color.DKGRAY);
		}
		
		//隐藏掉选项框
		groupholder.check.setVisibility(View.GONE);
		groupholder.check.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox)v;
				PhoneBookGroupBean group = (PhoneBookGroupBean)v.getTag();
				YBTLog.d("ybt", group.getunitName());
				//全不选变成全选
	            if (group.selectFlag==0) 
	            {
	                group.selectFlag=1;
	                cb.setChecked(true);
	            }
	            //全选变成全不选
	            else if (group.selectFlag==1) 
	            {
	            	group.selectFlag=0;
	                cb.setChecked(false);
	                
	            }
	            //部分选变成全选
	            else if(group.selectFlag==2)
	            {
	               group.selectFlag=1;
	                cb.setChecked(true);
	                cb.setBackgroundColor(Color.WHITE);
	            }
	            setGroupSelectChange(group);

				
			}
		});
		return convertView;
	}
	/**
	 * Applies a group's all (1) or none (0) state to every member and reports the net change,
	 * counting only members whose flag actually changes; any other group flag returns early.
	 * Example: members with flags 1, 0, 0 under group flag 1 change two members, so the listener
	 * gets +2.
	 */
	public void setGroupSelectChange(PhoneBookGroupBean group)
	{
		int flag;
		if (group.selectFlag == 1)
		{
			flag =1;
		}else if (group.selectFlag == 0)
		{
			flag =0;
		}
		else return;
		int change = 0;
		for(PhoneBookItemBean item : group.getMember_list_js()) 
		{
			  if (item.selectFlag != flag)
			  {
				  item.selectFlag = flag;
				  if (flag ==1)
					  change++;
				  else
					  change--;  
			  }
				  
        }
		if (listener!=null)
			listener.notifyItemCount(change);
	}
	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Keeps the bean's Expand flag in step with the list's collapse and expand events.
		group.get(groupPosition).Expand=false;
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		group.get(groupPosition).Expand=true;;
		super.onGroupExpanded(groupPosition);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	private class ChildViewHolder 
	{
		CircleImageView iv_face;
		TextView tv_ChildName;
		CheckBox check;
		LinearLayout rootview;
	}

}
