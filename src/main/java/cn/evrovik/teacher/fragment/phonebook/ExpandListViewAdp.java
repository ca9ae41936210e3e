/*
 * Adapts a phone book, held as a list of groups each with a member list, to an ExpandableListView.
 * Each group row shows a unit name, a member count and an arrow. Each child row shows one
 * contact's name, role suffix, mobile number, account badge and avatar. The constructor calls
 * flush(), which swaps in a copy of the book from UserMethod and notifies the view. View holders
 * kept as view tags let recycled rows skip findViewById.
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
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class ExpandListViewAdp extends BaseExpandableListAdapter {

	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * Stays null until flush() finds a phone book in UserMethod; until then the group count is 0,
	 * so no rows are bound.
	 */
	public List<PhoneBookGroupBean> phonebook;
	private int mScreentWidth;
	/**
	 * Read on every child bind to pick the child arrow: 1 gives the expanded icon, 2 the normal
	 * icon, and any other value (0 by default) a plain arrow, so callers must refresh the list
	 * after changing it.
	 */
	public int Status = 0;
	
	public ExpandListViewAdp(Context ctx,int mScreentWidth) {
		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.mScreentWidth = mScreentWidth;
		flush();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return phonebook == null ? null : phonebook.get(groupPosition)
				.getMember_list_js().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which matches hasStableIds() returning false.
		return childPosition;
	}
    
	/**
	 * When UserMethod has no phone book, the current list and the display are left as they are.
	 */
	public void flush(){
		if(UserMethod.getPhoneBookPtr() != null)
		{
			if(phonebook!=null)
			{
				// Clearing empties the old list object itself, so any other holder of that
				// reference also sees it empty before the new copy replaces it.
				phonebook.clear();
			}
			phonebook = UserMethod.getPhoneBookClone();
			notifyDataSetChanged();
		}
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		List<PhoneBookItemBean>	memberlist = phonebook.get(groupPosition)
				.getMember_list_js();
		
		PhoneBookItemBean item = memberlist.get(childPosition);
		ChildViewHolder viewholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_item, null);
			viewholder = new ChildViewHolder();
			viewholder.iv_face = (CircleImageView) convertView
					.findViewById(R.id.iv_phonebook_face);
			viewholder.child_arrow = (ImageView) convertView
					.findViewById(R.id.adp_expandListview_img_arrow);
			viewholder.tv_ChildName = (TextView) convertView
					.findViewById(R.id.adp_child_tv_name);
			viewholder.tv_ChildNamePlus = (TextView) convertView
					.findViewById(R.id.adb_child_tv_name_plus);
			viewholder.tv_phone = (TextView) convertView
					.findViewById(R.id.adp_child_tv_phone);
			viewholder.isAppuser = (ImageView) convertView
					.findViewById(R.id.iv_isappuser);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ChildViewHolder) convertView.getTag();
		}
		viewholder.tv_ChildName.setText(item.getName());
		// The badge is hidden only for a non-empty account id other than "0": an id of "1024"
		// hides it, while null, "" or "0" shows it.
		if(item.getAccountId() != null && item.getAccountId().length() > 0 && !item.getAccountId().equals("0"))
		{
			viewholder.isAppuser.setVisibility(View.INVISIBLE);
		}
		else
		{
			viewholder.isAppuser.setVisibility(View.VISIBLE);
		}
		// Set to visible on every bind, because a recycled row keeps whatever visibility it had
		// before.
		viewholder.child_arrow.setVisibility(View.VISIBLE);
		
		if(Status == 1){ //展开
			viewholder.child_arrow.setImageResource(R.drawable.icon_arrow_expend);
		}else if(Status == 2){//收缩
			viewholder.child_arrow.setImageResource(R.drawable.icon_arrow_normal);
		}else{
			viewholder.child_arrow.setImageResource(R.drawable.arrow);
		}
		viewholder.tv_phone.setText(item.getMobile());
		// For a user entry, the suffix includes the contact order, e.g. order 2 gives " 第2联系人".
		// Any other flag clears the text so a recycled row does not keep an old suffix.
		if (item.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER) {
			viewholder.tv_ChildNamePlus.setText(" 老师");
		} else if (item.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_USER) {
			viewholder.tv_ChildNamePlus.setText(String
					.format(" 第%d联系人", item.getLxrOrder()));
		} else {
			viewholder.tv_ChildNamePlus.setText("");
		}
		// A URL longer than 7 characters is loaded through setImageUrl with R.drawable.face for
		// both drawable arguments. Otherwise a connector id of "-1" gets the group-chat icon
		// tagged "qun", and every other entry gets the default face tagged "face".
		if (item.getFace_url()!=null && item.getFace_url().length()>7) {
			viewholder.iv_face.setImageUrl(item.getFace_url(),
					R.drawable.face, R.drawable.face);
		} else {
			if("-1".equals(item.getConnectorId())){
				viewholder.iv_face.setTag("qun");
				viewholder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_qunchat_zijian));
			}else{
				YBTLog.d("ybt", "没有头像"+item.getName());
				viewholder.iv_face.setTag("face");
				viewholder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
			}
			
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (phonebook == null)
			return 0;
		PhoneBookGroupBean grp = phonebook.get(groupPosition);
		// The count comes from getMember_count(), not from the member list's size, and
		// getChildView indexes the member list with positions below this count, so the two must
		// agree.
		return grp.getMember_count();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return phonebook == null ? null : phonebook.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return phonebook == null ? 0 : phonebook.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder viewholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phonebook_group_item, null);
			viewholder = new GroupViewHolder();
			viewholder.tv_GroupName = (TextView) convertView
					.findViewById(R.id.group_name);
			viewholder.tv_GroupCount = (TextView) convertView
					.findViewById(R.id.group_count);
			viewholder.arrow=(ImageView)convertView.findViewById(R.id.imgview);
			convertView.setTag(viewholder);
		} else {
			viewholder = (GroupViewHolder) convertView.getTag();
		}
		viewholder.tv_GroupName.setText(phonebook.get(groupPosition).getunitName());
		// A unit id of "-1" labels the count in groups (组) and any other id in people (人); 12
		// members gives "(12人)".
		if("-1".equals(phonebook.get(groupPosition).getunitId())){
			String tmp = String.format("(%d组)",
					phonebook.get(groupPosition).getMember_count());
			viewholder.tv_GroupCount.setText(tmp);
		}else{
			String tmp = String.format("(%d人)",
					phonebook.get(groupPosition).getMember_count());
			viewholder.tv_GroupCount.setText(tmp);
		}
		// The group arrow follows the list's own expanded state and is set as a background,
		// independent of Status.
		if(isExpanded){
			viewholder.arrow.setBackgroundResource(R.drawable.icon_arrow_expend);
		}else{
			viewholder.arrow.setBackgroundResource(R.drawable.icon_arrow_normal);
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
	 * Caches one group row's views in its tag.
	 */
	private class GroupViewHolder {
		TextView tv_GroupName;
		TextView tv_GroupCount;
		ImageView arrow;
	}

	/**
	 * Caches one child row's views in its tag.
	 */
	private class ChildViewHolder {
		CircleImageView iv_face;
		TextView tv_ChildName;
		TextView tv_ChildNamePlus;
		TextView tv_phone;
		ImageView isAppuser;
		ImageView child_arrow;
	}
}
