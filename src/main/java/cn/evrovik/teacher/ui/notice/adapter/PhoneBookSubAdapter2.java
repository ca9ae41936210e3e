/*
 * Backs an expandable checkbox list of contact groups and their members, keeping selection state
 * on the beans themselves. Member selectFlag is 0 or 1, while group selectFlag is 0 (none), 1
 * (all) or 2 (partial). A member click toggles that member and recomputes its group's flag. A
 * group click sets every member to the group's flag. Both paths report the change in selected
 * count to the ISelectItem listener and post message 99 to the optional handler. Members whose
 * account id is in contentdatas are drawn checked and locked.
 */
package cn.evrovik.teacher.ui.notice.adapter;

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
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.notice.interfaces.ISelectItem;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class PhoneBookSubAdapter2 extends BaseExpandableListAdapter{
	private static final String TAG = "PhoneBookSubAdapter2";
	private LayoutInflater inflater;
	/**
	 * Existing members: any row whose account id matches an entry here is shown checked and
	 * disabled (see isContentThis).
	 */
	public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;
	/**
	 * Must be assigned before the list renders rows. Only getGroupCount tolerates null; the other
	 * lookups index it directly.
	 */
	public List<PhoneBookGroupBean> group;
	public int selectItemCount = 0;
	public ISelectItem listener;
	/**
	 * Optional; when set, it receives a message with what 99 after every selection change.
	 */
	public Handler handler = null;
	/**
	 * Drawn as the logo of every group row, so it must be set before the first getGroupView.
	 */
	public int logo_res_id;

	private Context ctx;

	public PhoneBookSubAdapter2(Context context, ISelectItem il, YBT_GetQunMemberResult.QunMemberResultStruct qec){
		inflater = LayoutInflater.from(context);
		this.ctx = context;
		contentdatas = qec;
		this.listener=il;
	}

	/**
	 * Same as the three-argument constructor but also wires the handler that is told about
	 * selection changes.
	 */
	public PhoneBookSubAdapter2(Context context, ISelectItem il, YBT_GetQunMemberResult.QunMemberResultStruct qec, Handler handler ){
		inflater = LayoutInflater.from(context);
		this.ctx = context;
		contentdatas = qec;
		this.listener=il;
		this.handler =handler;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return group.get(groupPosition).getMemberItem(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are not meaningful here, which matches hasStableIds returning false.
		return 0L;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		PhoneBookItemBean item = (PhoneBookItemBean) getChild(groupPosition, childPosition);
		PhoneBookGroupBean groupBean=(PhoneBookGroupBean) getGroup(groupPosition);
		ChildViewHolder vh;
		if (convertView == null) {
			//加载子项布局
			convertView = inflater.inflate(R.layout.pb_item_person_withcheckbox,null);
			vh=new ChildViewHolder();
			vh.iv_face=(CircleImageView)convertView.findViewById(R.id.face);
			vh.tv_ChildName = (TextView) convertView.findViewById(R.id.name);
			vh.check = (CheckBox) convertView.findViewById(R.id.cb_select);
			vh.rootview=(LinearLayout)convertView.findViewById(R.id.rootview_layout);
			convertView.setTag(vh);
		} else {
			vh = (ChildViewHolder) convertView.getTag();
		}
		vh.iv_face.setTag("face");

		// An account counts as active when its id is non-null, non-empty and not "0". Active
		// members with a face URL of at least 5 characters load it with the face drawable as
		// fallback; otherwise a teacher or generic icon is used. Inactive ones get the "nouse"
		// variants, e.g. id "0" for a teacher yields pb_teacher_nouse.
		if (item.getAccountId() != null && !(item.getAccountId().equals("0")) && item.getAccountId().length() > 0) {
			if (item.getFace_url() != null && item.getFace_url().length() >= 5) {
				vh.iv_face.setImageUrl(item.getFace_url(), R.drawable.face, R.drawable.face);
			} else {
				if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
					vh.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
				} else {
					vh.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
				}
			}
		} else {
			if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
				vh.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher_nouse));
			} else {
				vh.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face_nouse));
			}
		}

		// Teachers show their name plus a fixed suffix with the face visible; everyone else shows
		// the student name with the face hidden.
		if(item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER){
			vh.tv_ChildName.setText(item.getName()+"老师");
			vh.iv_face.setVisibility(View.VISIBLE);
		}else{
			vh.tv_ChildName.setText(item.getStudentName());
			vh.iv_face.setVisibility(View.GONE);
		}

		// Each branch sets both visibility and enabled state because recycled rows keep whatever
		// the previous binding left.
		if(!groupBean.canSelect){
			vh.check.setVisibility(View.GONE);
			vh.rootview.setEnabled(false);
		}else{
			vh.check.setVisibility(View.VISIBLE);
			vh.rootview.setEnabled(true);
		}

		// Locked rows stay checked regardless of selectFlag. Unlocked rows mirror the bean's
		// selectFlag.
		if (isContentThis(group.get(groupPosition).getMember_list_js().get(childPosition).getAccountId())) {
			vh.check.setChecked(true);
			convertView.setClickable(false);
			vh.check.setEnabled(false);
			vh.rootview.setEnabled(false);
		} else {
			vh.check.setEnabled(true);
			if (group.get(groupPosition).getMember_list_js().get(childPosition).selectFlag == 0)
				vh.check.setChecked(false);
			else
				vh.check.setChecked(true);
		}

		// Positions travel in tags so the click handlers read which bean to toggle from the view
		// itself.
		vh.check.setTag(R.string.tag1, groupPosition);
		vh.check.setTag(R.string.tag2, childPosition);

		// The row keeps a reference to its checkbox so a click anywhere on the row can flip it.
		vh.rootview.setTag(vh.check);

		// A direct tap has already toggled the checkbox visually; this only updates the model.
		vh.check.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				int groupId = (Integer) v.getTag(R.string.tag1);
				int childId = (Integer) v.getTag(R.string.tag2);
				setItemSelectChange(groupId, childId);
			}
		});

		vh.rootview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A row tap does not touch the checkbox, so it is flipped by hand before the model
				// is updated the same way as a direct tap.
				CheckBox cb =(CheckBox) v.getTag();
				if(cb.isChecked()){
					cb.setChecked(false);
				}else{
					cb.setChecked(true);
				}
				int groupId = (Integer) cb.getTag(R.string.tag1);
				int childId = (Integer) cb.getTag(R.string.tag2);
				setItemSelectChange(groupId, childId);
			}
		});
		return convertView;
	}

	/**
	 * Toggles one member and derives the group flag from all its members. For example, with 3
	 * members of which 2 are selected, selecting the third gives all 1, so the group becomes 1 and
	 * the count delta is +1. If another member were still 0, the group would become 2 and the
	 * delta would still be +1.
	 */
	public  void setItemSelectChange(int group,int child){
		YBTLog.d("ybt", String.format("group=%d child=%d",group,child));
		int chooseFag=0;//当前内容点击后的状态：1选中，0未选中
		int count=0;//选中数量的变化值
		PhoneBookItemBean cur=this.group.get(group).getMemberItem(child);
		Log.i("chopin", "setItemSelectChange");
		Log.i("chopin", "group.get(GroupId).getGroup_type()="+this.group.get(group).getGroup_type());

		if(cur.selectFlag==0){//之前未选中，点击后改为选中
			cur.selectFlag=1;
			chooseFag=1;
			count =1;
		}else {//之前已选中，点击后改为未选中
			cur.selectFlag=0;
			chooseFag=0;
			count =-1;
		}

		boolean isAll=true;
		// The loop also visits the clicked member, which already holds the new flag, so a
		// one-member group always ends fully selected or fully cleared.
		for(PhoneBookItemBean pb:this.group.get(group).getMember_list_js()){//循环检查子项状态
			if(pb.selectFlag!=chooseFag){//检查到子项有一个和当前状态不同，则该组状态一定是不完全选中的
				isAll=false;
				break;
			}
		}

		// Both branches report the same delta and message; only the group flag differs.
		if(isAll){
			this.group.get(group).selectFlag=chooseFag;//子项状态全部一致
			if(handler!=null){
				Message msg = handler.obtainMessage(99);
				handler.sendMessage(msg);
			}
			if (listener != null) {
				listener.notifyItemCount(count);
			}
		}else{//子项状态不一致，该组为部分选中
			this.group.get(group).selectFlag=2;
			if (listener != null) {
				listener.notifyItemCount(count);
			}
			if(handler!=null){
				Message msg = handler.obtainMessage(99);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Linear scan of contentdatas by account id. It returns false when there is no result or no
	 * data, so nothing is locked without member data.
	 */
	public boolean isContentThis(String phoneOrId){
		if (contentdatas == null) return false;
		if (contentdatas.data == null) return false;
		for(int i=0;i<contentdatas.data.memberDatas.size();i++){
			if (contentdatas.data.memberDatas.get(i).accountId.equals(phoneOrId)){
				return true;
			}
		}
		return false;

	}

	private class ChildViewHolder{
		TextView tv_ChildName;
		CheckBox check;
		CircleImageView iv_face;
		LinearLayout rootview;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return group.get(groupPosition).getMember_count();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null group list yields zero groups, so the adapter can be attached before data
		// arrives.
		return group == null ? 0 :group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return  0L;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		PhoneBookGroupBean item =(PhoneBookGroupBean) getGroup(groupPosition);
		GroupHolder vh;

		if (convertView == null) {
			//加载分组布局
			convertView = inflater.inflate(R.layout.pb_item_withcheckbox,null);
			vh=new GroupHolder();
			vh.logo=(ImageView)convertView.findViewById(R.id.item_logo);
			vh.name=(TextView)convertView.findViewById(R.id.item_name);
			vh.check=(CheckBox)convertView.findViewById(R.id.cb_select);
			vh.arrow=(ImageView)convertView.findViewById(R.id.item_arrow);
			convertView.setTag(vh);
		}else{
			vh=(GroupHolder)convertView.getTag();
		}
		//写入信息
		vh.logo.setImageResource(logo_res_id);
		vh.name.setText(item.getunitName());
		if(isExpanded){
			vh.arrow.setImageResource(R.drawable.arrow_open);
		}else{
			vh.arrow.setImageResource(R.drawable.arrow_close);
		}
		// The button drawable is reset on every bind because the partial-state drawable would
		// otherwise persist on a recycled row. A flag of 2 shows unchecked with the partial icon.
		if(item.selectFlag==1){//完全选中
			vh.check.setChecked(true);
			vh.check.setButtonDrawable(R.drawable.checkbox_selector);
		}else if(item.selectFlag==0){//完全没选中
			vh.check.setChecked(false);
			vh.check.setButtonDrawable(R.drawable.checkbox_selector);
		}else{//部分选中
			vh.check.setChecked(false);
			vh.check.setButtonDrawable(R.drawable.not_all_select);
		}
		if(!item.canSelect){
			vh.check.setVisibility(View.GONE);
		}else{
			vh.check.setVisibility(View.VISIBLE);
		}
		vh.check.setClickable(false);
		// The group bean rides on the checkbox so its click handler edits the right group.
		vh.check.setTag(item);

		vh.check.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				PhoneBookGroupBean im=(PhoneBookGroupBean)cb.getTag();
				YBTLog.d("ybt", im.getunitName());
				// Cycle: none goes to all, all goes to none, and partial goes to all.
				if(im.selectFlag==0){//当前是该组完全未选中的状态，则变为完全选中的状态
					im.selectFlag=1;
					cb.setChecked(true);
				}else if(im.selectFlag==1){//当前是该组完全选中的状态，则变为完全未选中的状态
					im.selectFlag=0;
					cb.setChecked(false);
				}else if(im.selectFlag==2){//当前是该组部分选中的状态，则变为完全选中的状态
					im.selectFlag=1;
					cb.setChecked(true);
					cb.setBackgroundColor(Color.WHITE);
				}
				setGroupSelectChange(im);

			}
		});
		return convertView;
	}

	/**
	 * Sets every member to the group's flag and counts only those that actually changed. For
	 * example, with 5 members of which 2 are selected, choosing all gives +3, and clearing would
	 * give -2. A partial flag returns early without notifying.
	 */
	public void setGroupSelectChange(PhoneBookGroupBean group){
		int count=0;
		int flag;
		if(group.selectFlag==1){//完全选中，则将其下所有的子项目都设为选中，如果有的项目状态不一样，则选中项目需要加1
			flag=1;
		}else if(group.selectFlag==0){//完全不选中，则将其下所有一下子项目设为不选中，如果有的项目状态不一样，则选中项目需要减1
			flag=0;
		}else{//部分选中，下面的逻辑没有意义，此处只做保护。
			return;
		}
		for(PhoneBookItemBean pb:group.getMember_list_js()){
			if(pb.selectFlag!=flag){
				pb.selectFlag=flag;
				if(flag==1){
					count++;
				}else{
					count--;
				}
			}
		}
		// The listener receives the net delta, which is 0 when every member already matched.
		if(listener!=null)
			listener.notifyItemCount(count);
		if(handler!=null){
			Message msg = handler.obtainMessage(99);
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	public class GroupHolder{
		public ImageView logo;
		public TextView name;
		public CheckBox check;
		public ImageView arrow;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Expansion state is mirrored onto the bean so other code can read it.
		group.get(groupPosition).Expand=false;
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		group.get(groupPosition).Expand=true;
		super.onGroupExpanded(groupPosition);
	}


}
