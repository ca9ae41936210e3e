/*
 * Renders phone-book groups as expandable headers, with their members as child rows, from the
 * public `group` list. Each header shows the shared `logo_res_id` icon, the unit name, the member
 * count and an open or closed arrow. Each child row shows a label and an avatar, and both depend
 * on the group type, the teacher flag and the account id. The caller must assign `group` and
 * `logo_res_id` before the list asks for views. Only getGroupCount tolerates a null `group`; every
 * other method indexes it directly.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class PhoneBookSubAdapter extends BaseExpandableListAdapter {
	public List<PhoneBookGroupBean> group;
	private LayoutInflater inflater;
	public int logo_res_id;
	private Context ctx;
	public PhoneBookSubAdapter(Context ctx)
	{
		this.inflater = LayoutInflater.from(ctx);
		this.ctx=ctx;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return group.get(groupPosition).getMemberItem(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child and group id is 0. That is consistent only because hasStableIds returns
		// false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The cast requires getMemberItem to return a PhoneBookItemBean for each position below
		// getChildrenCount.
		PhoneBookItemBean item=(PhoneBookItemBean)getChild(groupPosition,childPosition);
		ChildViewHolder holder=null;
		// A recycled row already carries its ChildViewHolder in its tag, so findViewById runs only
		// when a new row is inflated.
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.pb_item_person, null);
			holder=new ChildViewHolder();
			holder.iv_face=(CircleImageView) convertView.findViewById(R.id.face);
			holder.tv_ChildName = (TextView)convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}else {
			holder=(ChildViewHolder) convertView.getTag();
		}
		
		PhoneBookGroupBean gp=group.get(groupPosition);
		
		// Groups that are not GROUP_OTHER build a label from the item. A teacher gets the name
		// plus a suffix. Anyone else gets the student name with one suffix when getLxrOrder() is
		// exactly 1 and another for any other value, such as 0 or 2.
		if(gp.getGroup_type() != PhoneBookGroup_table.GROUP_OTHER)
		{
			if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
			{
				holder.tv_ChildName.setText(item.getName()+"老师");
			}else{
				if (item.getLxrOrder()==1) {
					holder.tv_ChildName.setText(item.getStudentName()+"家长"+" 第一联系人");
				}else{
					holder.tv_ChildName.setText(item.getStudentName()+"家长"+" 第二联系人");
				}
			}
			
			holder.iv_face.setTag("face");
			// The null check must come first so that equals and length never run on a null id. A
			// null, "0" or empty account id selects the "nouse" drawable.
			if( item.getAccountId()==null||item.getAccountId().equals("0") || item.getAccountId().length() <= 0)
			{
				if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher_nouse));
				else
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face_nouse));
			}else{
				// Only a URL of at least 5 characters is loaded, with R.drawable.face shown both
				// while loading and on error. A null or shorter URL falls back to the teacher or
				// non-teacher default drawable.
				if(item.getFace_url()!=null&&item.getFace_url().length()>=5)
				{
					holder.iv_face.setImageUrl(item.getFace_url(), R.drawable.face, R.drawable.face);
				}else{
					if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
						holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
					else
						holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
				}
			}
		}else{
			// GROUP_OTHER rows show the name unchanged but choose the avatar by the same
			// account-id and URL rules as above.
			holder.iv_face.setTag("face");
			holder.tv_ChildName.setText(item.getName());
			if (item.getAccountId()==null||item.getAccountId().equals("0") || item.getAccountId().length() <= 0) {
				if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher_nouse));
				else
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face_nouse));
			}else{
				if(item.getFace_url()!=null&&item.getFace_url().length()>=5)
				{
					holder.iv_face.setImageUrl(item.getFace_url(), R.drawable.face, R.drawable.face);
				}else {
					if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
						holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
					else
						holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
				}
			}
		}
		return convertView;
	}
	private class ChildViewHolder{
		CircleImageView iv_face;
		TextView	tv_ChildName;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes from getMember_count(), not from a list size. The list then calls
		// getChild for positions 0 to count-1, so the two must agree.
		return group.get(groupPosition).getMember_count();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null list reports zero groups, so the list draws nothing before `group` is assigned.
		return group==null?0:group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	

	/**
	 * Caches the four header views in the row's tag so that recycled header rows skip
	 * findViewById.
	 */
	public class GroupHolder{
		public ImageView logo;
		public TextView name;
		public TextView count;
		public ImageView arrow;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpend, View v, ViewGroup parent) {
		PhoneBookGroupBean group=(PhoneBookGroupBean) getGroup(groupPosition);
		GroupHolder groupholder=null;
		if(v==null)
		{
			v=inflater.inflate(R.layout.pb_item, null);
			groupholder=new GroupHolder();
			groupholder.logo=(ImageView) v.findViewById(R.id.item_logo);
			groupholder.name=(TextView) v.findViewById(R.id.item_name);
			groupholder.count=(TextView) v.findViewById(R.id.item_count);
			groupholder.arrow=(ImageView) v.findViewById(R.id.item_arrow);
			v.setTag(groupholder);
		}else{
			groupholder=(GroupHolder) v.getTag();
		}
		// Every header in this adapter gets the same logo. It is the resource id the tree adapter
		// chose for the whole block.
		groupholder.logo.setImageResource(logo_res_id);
		groupholder.name.setText(group.getunitName());
		groupholder.count.setText(String.valueOf(group.getMember_count()));
		// `isExpend` comes from the list, so the arrow flips on each expand or collapse redraw.
		if(isExpend)
		{
			groupholder.arrow.setImageResource(R.drawable.arrow_open);
		}else{
			groupholder.arrow.setImageResource(R.drawable.arrow_close);
		}
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
