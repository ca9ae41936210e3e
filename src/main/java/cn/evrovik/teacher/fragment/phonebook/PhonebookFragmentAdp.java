/*
 * Feeds the phone-book screen's expandable list. Group headers are built by PhoneBookGroupView
 * from each PhoneBookGroupBean, and each member row shows an avatar and a label chosen by group
 * type, teacher flag and contact order. Data arrives through setDatas, which keeps its own copy of
 * the list, and the getters other than getChildView return null or zero while no data is set.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;

public class PhonebookFragmentAdp extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private Context ctx;
	private ArrayList<PhoneBookGroupBean> datas;
	public  startActivityInterface actInter;
	public PhonebookFragmentAdp(Context ctx,startActivityInterface actInter)
	{
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		this.actInter = actInter; 
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null while no data has been set.
		return datas==null ? null : datas.get(groupPosition).getMember_list_js().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Positions serve as ids; because hasStableIds returns false, the list does not depend on
		// them.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PhoneBookGroupBean group = datas.get(groupPosition);		
		PhoneBookItemBean item = group.getMemberItem(childPosition);
		ChildViewHolder holder = null;;
		if (convertView == null) 
		{
        	convertView = inflater.inflate(R.layout.pb_item_person, null);
            holder = new ChildViewHolder();
            holder.iv_face = (CircleImageView) convertView.findViewById(R.id.face);
            holder.tv_ChildName = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
		} 
		else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		
		// GROUP_OTHER groups show only the member's name; every other group type builds a role
		// label.
		if (group.getGroup_type() != PhoneBookGroup_table.GROUP_OTHER) 
		{

            // 学生姓名

            if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
                holder.tv_ChildName.setText(item.getName() + "老师");
            else
            {
            	 // Parents are labelled by contact order: 1 gives 第一联系人 and any other value gives
            	 // 第二联系人.
            	 if(item.getLxrOrder()==1)
            		 holder.tv_ChildName.setText(item.getStudentName() + "家长" + " 第一联系人");
            	 else
            		 holder.tv_ChildName.setText(item.getStudentName() + "家长" + " 第二联系人");
            }
            // 头像，如果有头像就下载头像，没头像就用默认或则开通APP的老师的头像

            holder.iv_face.setTag("face");
            // Only class groups colour the name by connector flag: "0" gives red, "1" gives
            // near-black, and anything else, including null, gives the txt_time colour. Other
            // groups reset the name to near-black, which a recycled row needs.
            if (group.type == PhoneBookGroup_table.GROUP_CLASS) 
            {
            	 String flag = item.getConnectorFlag();

            	 if ("0".equals(flag)) 
            	 {
            		 holder.tv_ChildName.setTextColor(ctx.getResources().getColor(R.color.red));
				} 
            	 else if ("1".equals(flag)) 
            	 {
					holder.tv_ChildName.setTextColor(Color.parseColor("#0c0c0c"));
				}else 
				{
					holder.tv_ChildName.setTextColor(ctx.getResources().getColor(R.color.txt_time));
				}
			}
            else
            {
            	 holder.tv_ChildName.setTextColor(Color.parseColor("#0c0c0c"));
            }
            // The avatar rules match the selectable list: a real account id (non-null, not "0",
            // non-empty) with a face_url of at least 5 characters loads the photo. Otherwise the
            // row shows the teacher or person icon, or the nouse variants when there is no real
            // id.
            if (item.getAccountId()!=null&&!item.getAccountId().equals("0") && item.getAccountId().length() > 0)
            {
                if (item.getFace_url() != null && item.getFace_url().length() >= 5)
                	holder.iv_face.setImageUrl(item.getFace_url(), R.drawable.face, R.drawable.face);
                else 
                {
                	if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
                		holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
                    else
                    	holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
				}
              }
              else 
              {
            	  if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
            		  holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher_nouse));
                   else
                	  holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face_nouse));
             }
          } 
		  else 
          {
			  holder.iv_face.setTag("face");
              holder.tv_ChildName.setText(item.getName());
              if (item.getAccountId()!=null&&!item.getAccountId().equals("0")&& item.getAccountId().length() > 0)
              {
            	  if (item.getFace_url() != null && item.getFace_url().length() >= 5)
               	   		holder.iv_face.setImageUrl(item.getFace_url(), R.drawable.face, R.drawable.face);
                  else 
                  {
                	  if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) 
                		  holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
                	   else
                		  holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
                   }
               } 
              else 
              {
            	  if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
            		  holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher_nouse));
                  else
                	 holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face_nouse));
               }
          }     
        
        return convertView;
	}
	private class ChildViewHolder {
        CircleImageView iv_face;
        TextView tv_ChildName;
    }

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// Returns zero when no data is set or the entry at this position is null.
		return datas!=null && datas.get(groupPosition) != null ? datas.get(groupPosition).getMember_count() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return datas == null ? null : datas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
	
		return datas==null ? 0 : datas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
	
		return groupPosition;
	}
	public class GroupHolder
	{
		public ImageView logo;
		public TextView name;
		public TextView count;
		public ImageView arrow;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
			PhoneBookGroupBean group = (PhoneBookGroupBean) getGroup(groupPosition);
			// Expand is copied from the list on every header bind.
			group.Expand = isExpanded;
			if (convertView == null) 
			{
				// The PhoneBookGroupView object travels as the tag of its root view so a later
				// bind can find it.
				PhoneBookGroupView viewItem = PhoneBookGroupView.getInstance(ctx, group);
				convertView = viewItem.getRootView();
				convertView.setTag(viewItem);
		    }
			else
			{
				PhoneBookGroupView viewItem = (PhoneBookGroupView)convertView.getTag();
				// A recycled header is not reused: its old PhoneBookGroupView is destroyed and a
				// fresh one is built for this group, so the view returned is not convertView.
				viewItem.destroyView();
				viewItem = PhoneBookGroupView.getInstance(ctx, group);
				convertView = viewItem.getRootView();
				convertView.setTag(viewItem);
			}
			return convertView;

	}
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * @return datas
	 */
	public ArrayList<PhoneBookGroupBean> getDatas() {
		return datas;
	}
	/**
	 * @param datas 要设置的 datas
	 */
	public void setDatas(ArrayList<PhoneBookGroupBean> datas) {
		// Stores a shallow copy: later adds or removes on the caller's list do not reach the
		// adapter, but the group beans are shared. datas must be non-null, since clone is called
		// on it, and no change notification is sent here.
		this.datas = (ArrayList<PhoneBookGroupBean>)datas.clone();
		
	}

}
