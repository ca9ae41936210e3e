/*
 * Backs an expandable list of phonebook groups and their members, with checkboxes for choosing who
 * receives a notice. Each member keeps a selectFlag of 0 or 1, and each group keeps 0, 1 or 2. The
 * running selectItemCount is reported to an ISelectItem listener. A child click goes through
 * setItemSelectChange and a group click through setGroupSelectChange; both update the flags and
 * then call filterGroup, which sets canSelect on every group and redraws the list. Members found
 * in contentdatas are drawn checked and disabled.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class SendNoticeAdp extends BaseExpandableListAdapter {
	/**
	 * Seeded in the constructors from members whose selectFlag is 1, and afterwards changed only
	 * by the increments in the two select-change methods, never recounted.
	 */
	public int selectItemCount = 0;// 选中的数量

	public int Status = 0;

	private Context ctx;
	public List<PhoneBookGroupBean> g_group;
	private LayoutInflater inflater;

	public List<String> contentItemListIds;

	public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;// 已经发布的对象

	private int mScreentWidth;

	/**
	 * Takes no listener, so no count is reported until a listener is assigned to selectListener. A
	 * null g_group falls back to UserMethod.getPhoneBookClone().
	 */
	public SendNoticeAdp(Context ctx, int mScreentWidth,YBT_GetQunMemberResult.QunMemberResultStruct contentdatas,
			List<PhoneBookGroupBean> g_group) {
		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.mScreentWidth = mScreentWidth;
		this.contentdatas = contentdatas;
		if (g_group == null) {
			this.g_group = UserMethod.getPhoneBookClone();
		} else {
			this.g_group = g_group;
		}
		// Counts members already flagged 1. For example, two groups with 3 and 2 flagged members
		// start the count at 5.
		for (PhoneBookGroupBean groups : this.g_group) {
			List<PhoneBookItemBean> items = groups.getMember_list_js();
			for (PhoneBookItemBean item : items) {
				if (item.selectFlag == 1)
					selectItemCount++;
			}

		}
	}

	/**
	 * Same setup as the other constructor, but it also stores the listener and reports the
	 * starting count to it right away.
	 */
	public SendNoticeAdp(Context ctx,int mScreentWidth,
			YBT_GetQunMemberResult.QunMemberResultStruct contentdatas,
			List<PhoneBookGroupBean> g_group, ISelectItem listener) {
		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.mScreentWidth = mScreentWidth;
		this.contentdatas = contentdatas;
		if (g_group == null) {
			this.g_group = UserMethod.getPhoneBookClone();
		} else {
			this.g_group = g_group;
		}
		for (PhoneBookGroupBean groups : this.g_group) {
			List<PhoneBookItemBean> items = groups.getMember_list_js();
			for (PhoneBookItemBean item : items) {
				if (item.selectFlag == 1)
					selectItemCount++;
			}

		}
		this.selectListener = listener;
		if (selectListener != null)
			selectListener.notifyItemCount(selectItemCount);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		PhoneBookGroupBean one = g_group.get(groupPosition);
		return one.getMemberItem(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions; hasStableIds returns false to match.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;

		PhoneBookGroupBean groups = g_group.get(groupPosition);
		List<PhoneBookItemBean> items = groups.getMember_list_js();
		final PhoneBookItemBean item = items.get(childPosition);
		final PhoneBookGroupBean group = g_group
				.get(groupPosition);

		// Views are recycled, so the holder is cached in the view's tag and every field is reset
		// below for the current item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phonebook_viewer_item,
					null);
			holder = new ChildViewHolder();

			holder.flag = 0;
			holder.iv_face = (CircleImageView) convertView
					.findViewById(R.id.iv_phonebook_face);
			holder.tv_ChildName = (TextView) convertView
					.findViewById(R.id.adp_child_tv_name);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.adp_child_tv_phone);

			holder.cb_checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_select);
			convertView.setTag(holder);
		} else
			holder = (SendNoticeAdp.ChildViewHolder) convertView.getTag();

		holder.tv_ChildName.setText(item.getName());

		holder.tv_phone.setVisibility(View.GONE);

		// Re-enable the checkbox here because a recycled view may have been disabled while it
		// showed a published member.
		holder.cb_checkBox.setClickable(true);
		holder.cb_checkBox.setEnabled(true);



		// canSelect is kept by filterGroup, so whole groups of another type lose their member
		// checkboxes.
		if (!group.canSelect)
			holder.cb_checkBox.setVisibility(View.GONE);
		else
			holder.cb_checkBox.setVisibility(View.VISIBLE);

		// members already among the published recipients are shown checked and locked
		if (isContentThis(g_group.get(groupPosition).getMember_list_js().get(
				childPosition).getAccountId())) {
			holder.cb_checkBox.setChecked(true);
			holder.cb_checkBox.setEnabled(false);
			convertView.setClickable(false);
		} else if (g_group.get(groupPosition)
				.getMember_list_js().get(childPosition).selectFlag == 0)
			holder.cb_checkBox.setChecked(false);
		else
			holder.cb_checkBox.setChecked(true);

		// A URL longer than seven characters is loaded remotely, with the face drawable as
		// placeholder and error image. A null or shorter URL shows the default face directly.
		if (item.getFace_url() != null && item.getFace_url().length() > 7) {
			holder.iv_face.setImageUrl(item.getFace_url(), R.drawable.face,
					R.drawable.face);
		} else
			holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(
					R.drawable.face));

		// Positions travel in the tags, so the click listener finds the item at click time.
		holder.cb_checkBox.setTag(R.string.tag1, groupPosition);
		holder.cb_checkBox.setTag(R.string.tag2, childPosition);
		holder.cb_checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int groupid = (Integer) v.getTag(R.string.tag1);
				int childid = (Integer) v.getTag(R.string.tag2);

				setItemSelectChange(groupid, childid);
			}
		});
		return convertView;
	}

	/**
	 * Toggles one member's flag, where 0 becomes 1 and anything else becomes 0. It then adjusts
	 * the count, notifies the listener, recomputes the group flag and calls filterGroup.
	 */
	public void setItemSelectChange(int GroupId, int childitem) {
		String tmp = String.format("group=%d child=%d", GroupId, childitem);
		YBTLog.d("ybt", tmp);

		PhoneBookItemBean item = g_group.get(GroupId).getMemberItem(childitem);
		int flag = 0;
		if (item.selectFlag == 0)
			flag = 1;
		else
			flag = 0;

		item.selectFlag = flag;

		if (flag == 1)
			selectItemCount++;
		else
			selectItemCount--;
		
		if (selectListener != null)
			selectListener.notifyItemCount(selectItemCount);

		// Compares each member with the new flag. For example, with flags [1,0,0], checking child
		// 1 gives [1,1,0]; member 2 differs, so the group becomes 2. Clearing the only checked
		// member makes every flag 0, so the group becomes 0.
		boolean allselect = true;
		for (PhoneBookItemBean flags : g_group.get(GroupId).getMember_list_js()) {
			if (flags.selectFlag != flag) {
				allselect = false;
				break;
			}
		}

		// group flag 2 means partly selected
		if (allselect){
			g_group.get(GroupId).selectFlag = flag;
		}else {
			g_group.get(GroupId).selectFlag = 2;
		}
		
		filterGroup();
	}

	private class ChildViewHolder {
		public int flag;
		CircleImageView iv_face;
		TextView tv_ChildName;
		TextView tv_phone;
		CheckBox cb_checkBox;
	}

	private class GroupViewHolder {
		public int flag;
		TextView tv_GroupName;
		TextView tv_GroupCount;
		CheckBox cb_GroupSelect;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Guards the null list, which getGroupCount also treats as empty.
		if (g_group == null)
			return 0;

		PhoneBookGroupBean group = g_group.get(groupPosition);
		// The child count comes from getMember_count, while getChildView indexes
		// getMember_list_js.
		return group.getMember_count();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return g_group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return g_group == null ? 0 : g_group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String countString = "";
		final GroupViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.phonebook_view_group_item, null);

			holder = new GroupViewHolder();
			holder.tv_GroupName = (TextView) convertView
					.findViewById(R.id.group_name);
			holder.tv_GroupCount = (TextView) convertView
					.findViewById(R.id.group_count);
			holder.cb_GroupSelect = (CheckBox) convertView
					.findViewById(R.id.cb_groupSelect);

			convertView.setTag(holder);
		} else
			holder = (GroupViewHolder) convertView.getTag();

		PhoneBookGroupBean group = g_group.get(groupPosition);
		// A flag of 1 draws the box checked and 0 draws it unchecked. Any other value, in practice
		// 2, draws it unchecked on a dark gray background to mark a partial choice.
		if(group.selectFlag == 1){
			holder.cb_GroupSelect.setChecked(true);
			holder.cb_GroupSelect.setBackgroundColor(Color.TRANSPARENT);
		}else if(group.selectFlag == 0){
			holder.cb_GroupSelect.setChecked(false);
			holder.cb_GroupSelect.setBackgroundColor(Color.TRANSPARENT);
		}else{
			holder.cb_GroupSelect.setChecked(false);
			holder.cb_GroupSelect.setBackgroundColor(Color.DKGRAY);
		}
		
		if(!group.canSelect)
			holder.cb_GroupSelect.setVisibility(View.GONE);
		else
			holder.cb_GroupSelect.setVisibility(View.VISIBLE);
	
		holder.cb_GroupSelect.setClickable(false);
		// The group bean goes in the tag so the listener changes the bean the view currently
		// shows.
		holder.cb_GroupSelect.setTag(group);
		holder.tv_GroupName.setText(g_group.get(groupPosition).getunitName());

		countString = String.format("(%d人)", g_group.get(groupPosition)
				.getMember_count());

		holder.tv_GroupCount.setText(countString);

		// Cycles the group flag: 1 goes to 0, while 0 and 2 both go to 1. setGroupSelectChange
		// then pushes the flag down to the members, and only after that is the updated count sent
		// to the listener.
		holder.cb_GroupSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				
				
				PhoneBookGroupBean group = (PhoneBookGroupBean) v.getTag();
				YBTLog.d("ybt", group.getunitName());
				if(group.selectFlag == 1){
					group.selectFlag = 0;
					cb.setChecked(false);
				}else if(group.selectFlag == 0){
					group.selectFlag = 1;
					cb.setChecked(true);
				}else if(group.selectFlag == 2){
					group.selectFlag = 1;
					cb.setChecked(true);
					cb.setBackgroundColor(Color.WHITE);
				}
				
				setGroupSelectChange(group);
				if (selectListener != null)
					selectListener.notifyItemCount(selectItemCount);

			}
		});

		// Groups of type GROUP_CLASS get a white row, and other groups get notice_background.
		if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
			convertView.setBackgroundColor(ctx.getResources().getColor(
					R.color.white));
		} else {
			convertView.setBackgroundColor(ctx.getResources().getColor(
					R.color.notice_background));
		}
		return convertView;
	}

	/**
	 * Only flags 0 and 1 are pushed to the members. Flag 2 returns early without calling
	 * filterGroup.
	 */
	public void setGroupSelectChange(PhoneBookGroupBean group) {
		int flag = -1;
		if (group.selectFlag == 1)
			flag = 1;
		else if(group.selectFlag == 0)
			flag = 0;
		else 
			return;

		List<PhoneBookItemBean> list = group.getMember_list_js();
		for (PhoneBookItemBean item : list) {

			// Only members whose flag changes move the count, so already-matching members are not
			// counted twice. For example, checking a group of 4 with 1 member already checked adds
			// 3.
			if (item.selectFlag != flag) {
				item.selectFlag = flag;
				if (flag == 1)
					selectItemCount++;
				else
					selectItemCount--;
			}
		}

		filterGroup();
	}

	public ISelectItem selectListener;
	
	// only groups of the same type as the first selected group stay selectable
	public void filterGroup() {
		// Partially selected groups (flag 2) count as selected here. The -1 sentinel means no
		// group has a nonzero flag.
		int currentFlag = -1;
		for (PhoneBookGroupBean group : g_group) {
			if(group.selectFlag != 0){
				currentFlag = group.getGroup_type();
				break;
			}
		}
		
		// With nothing selected, every group becomes selectable again.
		if(currentFlag == -1){
			for (PhoneBookGroupBean group : g_group) {
				group.canSelect = true;
			}
		}else {
			for (PhoneBookGroupBean group : g_group) {
				if(currentFlag != group.getGroup_type()){
					group.canSelect = false;
				}else
					group.canSelect = true;
			}
		}
		
		// Both select-change paths redraw through this call, which re-runs getGroupView and
		// getChildView with the new flags.
		notifyDataSetChanged();
	}

	/**
	 * Scans memberDatas in order for a matching accountId. It returns false when contentdatas or
	 * its list is null, and it runs on every child draw.
	 */
	public boolean isContentThis(String accountid) {
		boolean ret = false;
		if (contentdatas == null)
			return ret;

		if (contentdatas.memberDatas != null)
			for (int i = 0; i < contentdatas.memberDatas.size(); i++) {
				String listids = contentdatas.memberDatas.get(i).accountId;

				YBTLog.d("ybt","accountid="+accountid+" list="+listids);
				
				if (listids.equals(accountid)) {
					ret = true;
					break;
				}
			}
		return ret;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report themselves selectable, although picking is done through each row's
		// checkbox listener.
		return true;
	}

}
