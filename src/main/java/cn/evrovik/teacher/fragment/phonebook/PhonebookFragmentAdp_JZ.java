/*
 * Supplies the rows of an expandable phonebook list from the adapter's own list of
 * PhoneBookGroupBean. Each group's itemType picks where its children come from. GROUP rows show a
 * student with a horizontal strip of that student's connectors. MATE rows show a unit that opens
 * into a vertical member list. Any other type gives a single person row with a label, a colour and
 * a face. getChildrenCount and getChild use the same three-way choice, and group rows are built by
 * PhoneBookGroupView. Until setDatas is called, the group count is zero.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean.GroupItemType;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.PhoneBookStuBean;
import cn.evrovik.teacher.fragment.phonebook.adapter.PhonebookJZGridviewAdapter;
import cn.seldevex.commonlib.view.gridview.FullyLinearLayoutManager;
import cn.evrovik.teacher.view.widget.RecycleViewDividerItemDecoration;
import cn.evrovik.teacher.view.xlistview.XListView;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;

public class PhonebookFragmentAdp_JZ extends BaseExpandableListAdapter {

	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * The adapter's own list, filled only by setDatas. getGroup, getGroupCount, getChild and
	 * getChildrenCount treat null here as empty.
	 */
	private ArrayList<PhoneBookGroupBean> datas;
	public startActivityInterface actInter;
	private Handler uihandle;

	public PhonebookFragmentAdp_JZ(Context ctx,
			startActivityInterface actInter, Handler handler) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		this.actInter = actInter;
		this.uihandle = handler;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object ochild = null;
		if (datas == null)
			return null;
		// The group's itemType picks the list the child comes from, in the same way
		// getChildrenCount picks its size.
		PhoneBookGroupBean childb = datas.get(groupPosition);
		GroupItemType type = childb.itemType;
		if (type == GroupItemType.GROUP) {
			ochild = datas.get(groupPosition).member_list_stu.get(childPosition);
		} else if (type == GroupItemType.MATE) {
			ochild = datas.get(groupPosition).getMate_list().get(childPosition);
		} else {
			ochild = datas.get(groupPosition).getMember_list_js().get(childPosition);
		}

		return ochild;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the child position; with hasStableIds returning false, ids are not used
		// to follow rows across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, ViewGroup parent) {
		// Every branch inflates a fresh view and fills a new holder, ignoring the passed
		// convertView, so state such as a unit's open flag starts over each time the row is
		// rebuilt.
		final ChildViewHolder holder = new ChildViewHolder();
		PhoneBookGroupBean bighead = datas.get(groupPosition);
		GroupItemType type = bighead.itemType;
		if (type == GroupItemType.GROUP) {
			convertView = inflater.inflate(R.layout.pb_item_person_jz, null);
			holder.tv_ChildName = (TextView) convertView.findViewById(R.id.name);
			holder.grid_recyclerview = (RecyclerView) convertView.findViewById(R.id.grid_recyclerview);
			PhoneBookStuBean item = bighead.member_list_stu.get(childPosition);
			holder.tv_ChildName.setText(item.studentName);
			FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(ctx);
			holder.grid_recyclerview.setLayoutManager(mLayoutManager);
			// Horizontal orientation lays the student's connectors out side by side in one strip
			// under the name.
			mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
			PhonebookJZGridviewAdapter gridAdapter = new PhonebookJZGridviewAdapter(ctx, item.connectorList);
			holder.grid_recyclerview.setAdapter(gridAdapter);
		} else if (type == GroupItemType.MATE) {
			convertView = inflater.inflate(R.layout.pb_item_person_mate, null);
			holder.item_logo = (ImageView) convertView.findViewById(R.id.item_logo);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_count = (TextView) convertView.findViewById(R.id.item_count);
			holder.item_arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
			holder.pb_mateList = (RecyclerView) convertView.findViewById(R.id.pb_ateList);
			holder.mate_ll = (LinearLayout) convertView.findViewById(R.id.mate_ll);
			convertView.setTag(holder);
			PhoneBookGroupBean jzitem = bighead.getMate_list().get(childPosition);
			holder.item_logo.setImageResource(R.drawable.pb_unit);
			holder.item_name.setText(jzitem.getunitName());
			holder.item_count.setText(String.valueOf(jzitem.getMember_count()));
			// The tag stores the open flag as a Boolean. It starts false, to match the list hidden
			// below and the closed arrow, and the click listener reads and flips it.
			holder.mate_ll.setTag(false);
			holder.item_arrow.setImageResource(R.drawable.arrow_close);

			PhoneBookMateListAdapter mAteAdp = new PhoneBookMateListAdapter(ctx,jzitem.getMember_list_js());
			FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(ctx);
			holder.pb_mateList.setLayoutManager(mLayoutManager);
			holder.pb_mateList.setHasFixedSize(true);
			mLayoutManager.setOrientation(RecyclerView.VERTICAL);
			holder.pb_mateList.addItemDecoration(new RecycleViewDividerItemDecoration(ctx,mLayoutManager.getOrientation()));
			holder.pb_mateList.setAdapter(mAteAdp);
			holder.pb_mateList.setVisibility(View.GONE);

			// Toggles the expanded state of the mate member list
			holder.mate_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean flag = (boolean) view.getTag();
					if (flag) {
						holder.pb_mateList.setVisibility(View.GONE);
						holder.item_arrow.setImageResource(R.drawable.arrow_close);
						holder.mate_ll.setTag(false);
					} else {
						holder.pb_mateList.setVisibility(View.VISIBLE);
						holder.item_arrow.setImageResource(R.drawable.arrow_open);
						holder.mate_ll.setTag(true);
					}
				}
			});

		} else {

			PhoneBookItemBean item = bighead.getMemberItem(childPosition);
			convertView = inflater.inflate(R.layout.pb_item_person_version2_,
					null);
			holder.iv_face = (CircleImageView) convertView
					.findViewById(R.id.face);
			holder.tv_ChildName = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
			// The label depends on the role. A teacher gets the name with a teacher suffix.
			// Otherwise lxrOrder 1 gives the student's name with the first-contact suffix, and any
			// other order gives the second-contact suffix.
			if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
				holder.tv_ChildName.setText(item.getName() + "老师");
			} else if (item.getLxrOrder() == 1) {
				holder.tv_ChildName.setText(item.getStudentName() + "家长 第一联系人");
			} else {
				holder.tv_ChildName.setText(item.getStudentName() + "家长 第二联系人");
			}
			holder.iv_face.setTag("face");
			// A connector flag of "0" gives red and "1" gives near-black. Any other value,
			// including null, falls to txt_time, since "0".equals(null) is false.
			if ("0".equals(item.getConnectorFlag())) {
				holder.tv_ChildName.setTextColor(ctx.getResources().getColor(R.color.red));
			} else if ("1".equals(item.getConnectorFlag())) {
				holder.tv_ChildName.setTextColor(Color.parseColor("#0c0c0c"));
			} else {
				holder.tv_ChildName.setTextColor(ctx.getResources().getColor(R.color.txt_time));
			}

			// An account counts as present only if it is non-null, not "0" and non-empty. The null
			// test comes first so the equals call cannot throw.
			if (item.getAccountId() != null && !item.getAccountId().equals("0") && item.getAccountId().length() > 0) {
				// A face URL is loaded only when it has at least 5 characters. A shorter or null
				// URL falls back to the role's default drawable.
				if (item.getFace_url() != null
						&& item.getFace_url().length() >= 5) {
					holder.iv_face.setImageUrl(item.getFace_url(),
							R.drawable.face, R.drawable.face);
				} else {
					if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
						holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
					} else {
						holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
					}
				}
			} else {
				// With no account, the "nouse" drawables are used, chosen by whether the item is a
				// teacher.
				if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(
							R.drawable.pb_teacher_nouse));
				} else {
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(
							R.drawable.icon_face_nouse));
				}
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (datas == null)
			return 0;
		if (datas.get(groupPosition) == null)
			return 0;
		PhoneBookGroupBean bighead = datas.get(groupPosition);
		GroupItemType type = bighead.itemType;
		if (type == GroupItemType.GROUP) {
			return datas.get(groupPosition).member_list_stu.size();
		} else if (type == GroupItemType.MATE) {
			return datas.get(groupPosition).getMate_list().size();
		} else {
			// For person groups the count comes from getMember_count rather than from a list size,
			// so it must match the members that getMemberItem can return.
			return datas.get(groupPosition).getMember_count();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (datas == null)
			return null;
		return datas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (datas == null)
			return 0;
		return datas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		PhoneBookGroupBean group = (PhoneBookGroupBean) this
				.getGroup(groupPosition);
		// Expand is written into the bean before the view is built, so PhoneBookGroupView sees the
		// current state. The bean is the same object the caller holds, because the clone in
		// setDatas is shallow.
		group.Expand = isExpanded;

		// The passed convertView is not consulted; the view comes from
		// PhoneBookGroupView.getInstance and is tagged with that instance.
		PhoneBookGroupView viewItem = PhoneBookGroupView.getInstance(ctx, group);
		convertView = viewItem.getRootView();
		convertView.setTag(viewItem);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	public ArrayList<PhoneBookGroupBean> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<PhoneBookGroupBean> datas) {
		// ArrayList.clone is shallow. Later adds or removes on the caller's list do not reach the
		// adapter, but changes to the beans do. A null argument throws here.
		this.datas = (ArrayList<PhoneBookGroupBean>) datas
				.clone();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * One holder type covers all three child row kinds, and each branch of getChildView fills only
	 * the fields of its own layout.
	 */
	private class ChildViewHolder {
		TextView tv_ChildName;
		TextView item_count ,item_name;
		CircleImageView iv_face;
		ImageView item_logo,item_arrow;
		LinearLayout mate_ll;
		RecyclerView pb_mateList,grid_recyclerview;
	}

	private class GroupHolder {
		XListView pb_ateList;
		ImageView logo ,arrow;
		TextView count ,name;
	}

}
