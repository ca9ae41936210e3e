/*
 * Builds the two-level recipient picker for sending a notice from the phone book groups. The outer
 * list holds header rows and group-block rows, and each block shows its groups through a nested
 * expandable list backed by PhoneBookSubAdapter2. Selection has three states at header, group and
 * member level: 0 none, 1 all, 2 partial. A header click pushes its state down through
 * setSectionSelectChange. The sub-adapter reports back in two ways: notifyItemCount passes count
 * changes, and a Handler message with code itemSelectChange recomputes the header states. Checking
 * one type of group locks the other type, so class and colleague groups are not mixed in a
 * selection.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.ui.notice.adapter.ChineseSortPhoneBookItemBean;
import cn.evrovik.teacher.view.widget.ExpendListViewPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ISelectItem itself, so the nested sub-adapters can report member selection changes
 * back to it.
 */
public class SendNoticeAdp2 extends BaseAdapter implements ISelectItem {

	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * Holds the group objects that the sub-adapters also receive. Selection flags and canSelect
	 * are changed in place on these objects.
	 */
	public List<PhoneBookGroupBean> g_group;
	/**
	 * Holds the outer rows. initData rebuilds this list from g_group.
	 */
	public ArrayList<PhoneBookLevelOne> datas;
	/**
	 * Passed unchanged to every sub-adapter created in setSubLevel.
	 */
	public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;
	private static final String TAG = "SendNoticeAdp2";
	private static final String CLASSSECTIONNAME_STRING = "班级通讯录";
	private static final String UNITSECTIONNAME_STRING = "同事";
	public ISelectItem selectListener;
	/**
	 * Running total of selected members. The outer selectListener always receives this total, not
	 * a delta.
	 */
	public int selectItemCount = 0;

	public SendNoticeAdp2(Context ctx,
			YBT_GetQunMemberResult.QunMemberResultStruct contentdatas,
			List<PhoneBookGroupBean> g, ISelectItem selectlisten) {
		this.selectListener = selectlisten;
		this.contentdatas = contentdatas;
		// With no groups supplied, the adapter works on a clone of the stored phone book from
		// UserMethod.
		if (g == null)
			this.g_group = UserMethod.getPhoneBookClone();
		else
			this.g_group = g;
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		// Counts members that arrive already selected. For example, two groups with 3 and 2
		// members flagged 1 start the total at 5.
		for (PhoneBookGroupBean onegroup : g_group) {
			for (PhoneBookItemBean oneitem : onegroup.getMember_list_js()) {
				if (oneitem.selectFlag == 1) {
					selectItemCount++;
				}
			}
		}
		// Must run after g_group is assigned, because it reads g_group.
		initData();
		if (selectListener != null) {
			selectListener.notifyItemCount(selectItemCount);
		}
	}

	public void initData() {
		// Drops any previous rows, so initData can be called again after g_group changes.
		if (datas != null) {
			datas.clear();
			datas = null;
		}
		datas = new ArrayList<SendNoticeAdp2.PhoneBookLevelOne>();

		List<PhoneBookGroupBean> classList = new ArrayList<PhoneBookGroupBean>();
		for (PhoneBookGroupBean oneset : g_group) {
			if (oneset.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				classList.add(oneset);
			}
		}
		// 班级在这排序
		for (int i = 0; i < classList.size(); i++) {
			ChineseSortPhoneBookItemBean comp = new ChineseSortPhoneBookItemBean();
			Collections.sort(classList.get(i).getMember_list_js(),
					comp);
		}
		// Each group type that has groups adds two rows: a header (type 1) and one block (type 0)
		// that carries every group of that type. datas therefore has 0, 2 or 4 rows. For example,
		// classes only gives [class header, class block].
		if (classList.size() > 0) {
			PhoneBookLevelOne two = new PhoneBookLevelOne();
			two.type = 1;
			two.section_name = CLASSSECTIONNAME_STRING;
			datas.add(two);

			PhoneBookLevelOne three = new PhoneBookLevelOne();
			three.type = 0;
			three.data_type = PhoneBookGroup_table.GROUP_CLASS;
			three.item_data = classList;

			datas.add(three);
		}

		List<PhoneBookGroupBean> unitList = new ArrayList<PhoneBookGroupBean>();
		for (PhoneBookGroupBean oneset : g_group) {
			if (oneset.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
				unitList.add(oneset);
			}
		}

		if (unitList.size() > 0) {
			PhoneBookLevelOne four = new PhoneBookLevelOne();
			four.type = 1;
			four.section_name = UNITSECTIONNAME_STRING;
			datas.add(four);

			PhoneBookLevelOne five = new PhoneBookLevelOne();
			five.type = 0;
			five.data_type = PhoneBookGroup_table.GROUP_UNIT;
			five.item_data = unitList;

			datas.add(five);
		}
	}

	@Override
	public int getCount() {
		// Returns 0 until initData has built the rows.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Has no bounds check, so callers must pass a position below getCount.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhoneBookTreeHolder holder;
		// Inflates the row layout once per recycled view and caches its child views in a holder
		// stored as the view's tag.
		if (convertView == null) {
			holder = new PhoneBookTreeHolder();
			convertView = inflater.inflate(R.layout.pb_item_tree, null);
			holder.section_layout = (LinearLayout) convertView
					.findViewById(R.id.section);
			holder.item_list = (ExpendListViewPlus) convertView
					.findViewById(R.id.itemList);
			holder.section_name = (TextView) convertView
					.findViewById(R.id.section_name);
			holder.qun_layout = (LinearLayout) convertView
					.findViewById(R.id.item);
			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.checkall = (CheckBox) convertView
					.findViewById(R.id.section_select);
			convertView.setTag(holder);
		} else {
			holder = (PhoneBookTreeHolder) convertView.getTag();
		}

		final PhoneBookLevelOne item = (PhoneBookLevelOne) getItem(position);

		// Stores the row position on the checkbox, because recycled views rebind the same checkbox
		// to different rows. The click listener reads the current position rather than a captured
		// one.
		holder.checkall.setTag(R.string.tag1,position);
		holder.checkall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox)v;
				int thisposition = (Integer)v.getTag(R.string.tag1);
				PhoneBookLevelOne item2 = (PhoneBookLevelOne) getItem(thisposition);
				boolean ischecked;
				// Cycles the header state: none goes to all, all goes to none, and partial goes to
				// all. Any other value is treated as unchecked.
				if (item2.selectFlag == 0) {
					item2.selectFlag = 1;
					cb.setChecked(true);
					ischecked = true;
				} else if (item2.selectFlag == 1) {
					item2.selectFlag = 0;
					cb.setChecked(false);
					ischecked = false;
				} else if (item2.selectFlag == 2) {
					item2.selectFlag = 1;
					cb.setChecked(true);
					ischecked = true;
				} else {
					ischecked = false;
				}
				setSectionSelectChange(thisposition, ischecked);
			}
		});

		// Only one of the three child layouts is visible, depending on the row type.
		if (item.type == PhoneBookLevelOne.SECTION) {
			holder.section_layout.setVisibility(View.VISIBLE);
			holder.item_list.setVisibility(View.GONE);
			holder.qun_layout.setVisibility(View.GONE);
			holder.section_name.setText(item.section_name);
			holder.checkall.setClickable(true);
			// Hides the select-all box when the other group type currently holds a selection.
			if (item.canSelected) {
				holder.checkall.setVisibility(View.VISIBLE);
				if (item.selectFlag == 1) {
					holder.checkall.setChecked(true);
					holder.checkall
							.setButtonDrawable(R.drawable.checkbox_selector);
				} else if (item.selectFlag == 0) {
					holder.checkall.setChecked(false);
					holder.checkall
							.setButtonDrawable(R.drawable.checkbox_selector);
				} else if (item.selectFlag == 2) {
					holder.checkall.setChecked(false);
					// Uses a separate drawable to show the partial state, which an unchecked
					// CheckBox cannot show by itself.
					holder.checkall.setButtonDrawable(R.drawable.not_all_select);
				}
			} else {
				holder.checkall.setVisibility(View.GONE);
				holder.checkall.setChecked(false);
			}
		} else if (item.type == PhoneBookLevelOne.QUN) {
			holder.qun_layout.setVisibility(View.VISIBLE);
			holder.item_list.setVisibility(View.GONE);
			holder.section_layout.setVisibility(View.GONE);
			holder.item_name.setText("群聊");
		} else if (item.type == PhoneBookLevelOne.FRIEND) {
			holder.qun_layout.setVisibility(View.VISIBLE);
			holder.item_list.setVisibility(View.GONE);
			holder.section_layout.setVisibility(View.GONE);
			holder.item_name.setText("我的好友");
		} else {
			holder.item_list.setVisibility(View.VISIBLE);
			holder.section_layout.setVisibility(View.GONE);
			holder.qun_layout.setVisibility(View.GONE);
			// Binds the nested list first, then expands the groups whose Expand flag is set, so
			// that expandGroup has an adapter to work against.
			setSubLevel(holder, item);
			for (int i = 0; i < item.item_data.size(); i++) {
				PhoneBookGroupBean set = item.item_data.get(i);
				if (set.Expand) {
					holder.item_list.expandGroup(i);
				}
			}
		}
		return convertView;
	}

	public void setSubLevel(PhoneBookTreeHolder holder,
			PhoneBookLevelOne section) {
		// Creates one sub-adapter per holder and reuses it after that. Only its group list and
		// logo are swapped when the row is rebound.
		if (holder.list_adp == null)
			holder.list_adp = new PhoneBookSubAdapter2(ctx, this, contentdatas,handler);
		holder.list_adp.group = section.item_data;
		if (section.data_type == PhoneBookGroup_table.GROUP_CLASS)
			holder.list_adp.logo_res_id = R.drawable.pb_class;
		else {
			holder.list_adp.logo_res_id = R.drawable.pb_unit;
		}
		holder.item_list.setAdapter(holder.list_adp);
	}

	/**
	 * Describes one outer row. Header rows use section_name and selectFlag. Block rows use
	 * item_data and data_type.
	 */
	public static class PhoneBookLevelOne {
		public static final int SECTION = 1;
		public static final int ITEM = 0;
		public static final int QUN = 2;
		public static final int FRIEND = 3;
		public int data_type;// group type
		public int type;// 0:item 1:section 2:qun 3:friend
		public List<PhoneBookGroupBean> item_data;
		public String section_name;
		/**
		 * Set by filterGroup and setSectionSelectChange. It decides whether the header's checkbox
		 * is shown.
		 */
		boolean canSelected = true;
		public int selectFlag = 0;
	}

	public class PhoneBookTreeHolder {
		public ExpendListViewPlus item_list;
		public PhoneBookSubAdapter2 list_adp;
		public TextView section_name;
		public LinearLayout section_layout;
		public LinearLayout qun_layout;
		public CheckBox checkall;
		public TextView item_name;
	}

	/**
	 * Treats count as a change added to the total and forwards the new total. filterGroup runs
	 * only on a nonzero change, so a zero change does not redraw the list.
	 */
	@Override
	public void notifyItemCount(int count) {
		selectItemCount += count;
		if (selectListener != null) {
			selectListener.notifyItemCount(selectItemCount);
		}
		if (count != 0) {
			filterGroup();
		}
	}

	/**
	 * The type of the first group with any selection becomes the active type. -1 means no group is
	 * selected.
	 */
	public void filterGroup() {
		int currentFlag = -1;
		for (PhoneBookGroupBean onegroup : g_group) {
			if (onegroup.selectFlag != 0) {
				currentFlag = onegroup.getGroup_type();
				break;
			}
		}
		// With nothing selected, every group and row becomes selectable again.
		if (currentFlag == -1) {
			for (PhoneBookGroupBean onegroup : g_group) {
				onegroup.canSelect = true;
			}
			for (PhoneBookLevelOne oneitem : datas) {
				oneitem.canSelected = true;
			}
		} else {
			// Locks every group whose type differs from the active type.
			for (PhoneBookGroupBean onegroup : g_group) {
				if (currentFlag != onegroup.getGroup_type()) {
					onegroup.canSelect = false;
				} else {
					onegroup.canSelect = true;
				}
			}
			// Headers are told apart by comparing section_name with the constants used in
			// initData. Renaming a section string requires changing both places.
			if (currentFlag == PhoneBookGroup_table.GROUP_CLASS) {
				for (int i = 0; i < datas.size(); i++) {
					PhoneBookLevelOne getitem = (PhoneBookLevelOne) getItem(i);
					if (getitem.type == PhoneBookLevelOne.SECTION) {
						if (CLASSSECTIONNAME_STRING
								.equals(getitem.section_name)) {
							getitem.canSelected = true;
						} else {
							getitem.canSelected = false;
						}
					}
				}
			} else if (currentFlag == PhoneBookGroup_table.GROUP_UNIT) {
				for (int i = 0; i < datas.size(); i++) {
					PhoneBookLevelOne getitem = (PhoneBookLevelOne) getItem(i);
					if (getitem.type == PhoneBookLevelOne.SECTION) {
						if (CLASSSECTIONNAME_STRING
								.equals(getitem.section_name)) {
							getitem.canSelected = false;
						} else {
							getitem.canSelected = true;
						}
					}
				}
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Message code that the sub-adapter is expected to send to handler after a group's selection
	 * changes.
	 */
	public static final int itemSelectChange = 99;
	/**
	 * Bound to the Looper of the thread that creates the adapter. Recomputes each header's
	 * three-way state from its groups.
	 */
	public Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case itemSelectChange:
				int classGroupNum = 0;
				int classGroupCheckedNum = 0;
				int classGroupHalfNum = 0;

				int unitGroupNum = 0;
				int unitGroupCheckedNum = 0;
				int unitGroupHalfNum = 0;
				for (PhoneBookGroupBean onegroup : g_group) {
					if (onegroup.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
						classGroupNum++;
						if (onegroup.selectFlag == 1) {
							classGroupCheckedNum++;
						}
						if (onegroup.selectFlag == 2) {
							classGroupHalfNum++;
						}
					} else if (onegroup.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
						unitGroupNum++;
						if (onegroup.selectFlag == 1) {
							unitGroupCheckedNum++;
						}
						if (onegroup.selectFlag == 2) {
							unitGroupHalfNum++;
						}
					}
				}
				// Example: with 3 class groups, 3 fully checked gives 1. One checked, or any group
				// partial, gives 2. None checked and none partial gives 0.
				if (classGroupCheckedNum > 0
						&& classGroupCheckedNum == classGroupNum) {
					// 全选
					for (int i = 0; i < datas.size(); i++) {
						SendNoticeAdp2.PhoneBookLevelOne getitem = (SendNoticeAdp2.PhoneBookLevelOne) getItem(i);
						if (getitem.type == PhoneBookLevelOne.SECTION) {
							if (CLASSSECTIONNAME_STRING
									.equals(getitem.section_name)) {
								getitem.selectFlag = 1;
							}
						}
					}
				} else if (classGroupHalfNum > 0
						|| (classGroupCheckedNum > 0 && classGroupCheckedNum < classGroupNum)) {
					// 半选
					for (int i = 0; i < datas.size(); i++) {
						SendNoticeAdp2.PhoneBookLevelOne getitem = (SendNoticeAdp2.PhoneBookLevelOne) getItem(i);
						if (getitem.type == PhoneBookLevelOne.SECTION) {
							if (CLASSSECTIONNAME_STRING
									.equals(getitem.section_name)) {
								getitem.selectFlag = 2;
							}
						}
					}
				} else {
					// 不选
					for (int i = 0; i < datas.size(); i++) {
						SendNoticeAdp2.PhoneBookLevelOne getitem = (SendNoticeAdp2.PhoneBookLevelOne) getItem(i);
						if (getitem.type == PhoneBookLevelOne.SECTION) {
							if (CLASSSECTIONNAME_STRING
									.equals(getitem.section_name)) {
								getitem.selectFlag = 0;
							}
						}
					}
				}
				// Applies the same rule to colleague groups and their header.
				if (unitGroupCheckedNum > 0
						&& unitGroupCheckedNum == unitGroupNum) {
					// 全选
					for (int i = 0; i < datas.size(); i++) {
						SendNoticeAdp2.PhoneBookLevelOne getitem = (SendNoticeAdp2.PhoneBookLevelOne) getItem(i);
						if (getitem.type == PhoneBookLevelOne.SECTION) {
							if (UNITSECTIONNAME_STRING
									.equals(getitem.section_name)) {
								getitem.selectFlag = 1;
							}
						}
					}
				} else if (unitGroupHalfNum > 0
						|| (unitGroupCheckedNum > 0 && unitGroupCheckedNum < unitGroupNum)) {
					// 半选
					for (int i = 0; i < datas.size(); i++) {
						SendNoticeAdp2.PhoneBookLevelOne getitem = (SendNoticeAdp2.PhoneBookLevelOne) getItem(i);
						if (getitem.type == PhoneBookLevelOne.SECTION) {
							if (UNITSECTIONNAME_STRING
									.equals(getitem.section_name)) {
								getitem.selectFlag = 2;
							}
						}
					}
				} else {
					// 不选
					for (int i = 0; i < datas.size(); i++) {
						SendNoticeAdp2.PhoneBookLevelOne getitem = (SendNoticeAdp2.PhoneBookLevelOne) getItem(i);
						if (getitem.type == PhoneBookLevelOne.SECTION) {
							if (UNITSECTIONNAME_STRING
									.equals(getitem.section_name)) {
								getitem.selectFlag = 0;
							}
						}
					}
				}
				SendNoticeAdp2.this.notifyDataSetChanged();
				break;

			default:
				break;
			}
			// Still passes the message on to the base Handler, so callbacks and handleMessage keep
			// running.
			super.dispatchMessage(msg);
		}

	};

	/**
	 * Applies a header click to the groups and members below it and updates the running total.
	 */
	public void setSectionSelectChange(final int position,
			final boolean isChecked) {
		PhoneBookLevelOne item = (PhoneBookLevelOne) getItem(position);

		// Checking a header hides the checkboxes on every other row. Unchecking shows them again.
		for (int i = 0; i < datas.size(); i++) {
			if (i!=position) {
				PhoneBookLevelOne getitem = (PhoneBookLevelOne) getItem(i);
				if (isChecked) {
					getitem.canSelected = false;
				} else {
					getitem.canSelected = true;
				}
			}
		}

		// For class groups that are selectable, sets the group flag and every member flag, and
		// changes the total by one for each member that actually changes. Other groups are cleared
		// and locked when checking, and unlocked when unchecking.
		if (CLASSSECTIONNAME_STRING.equals(item.section_name)) {
			for (PhoneBookGroupBean onegroup : g_group) {
				if (onegroup.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
					if (onegroup.canSelect) {// 可操作才点
						if (isChecked) {
							onegroup.selectFlag = 1;
						} else {
							onegroup.selectFlag = 0;
						}
						for (PhoneBookItemBean oneitem : onegroup
								.getMember_list_js()) {
							// Example: checking with 2 class groups of 4 members, 1 already
							// selected, adds 7. Clearing 2 selected colleague members then
							// subtracts 2.
							if (isChecked && oneitem.selectFlag == 0) {
								oneitem.selectFlag = 1;
								selectItemCount++;
							}
							if (!isChecked && oneitem.selectFlag == 1) {
								oneitem.selectFlag = 0;
								selectItemCount--;
							}
						}
					}
				} else {
					if (isChecked) {
						onegroup.selectFlag = 0;
						onegroup.canSelect = false;
					} else {
						onegroup.canSelect = true;
					}
					for (PhoneBookItemBean oneitem : onegroup
							.getMember_list_js()) {
						if (isChecked && oneitem.selectFlag == 1) {
							oneitem.selectFlag = 0;
							selectItemCount--;
						}
					}
				}
			}
			// Sends the full total to the outer listener, which is why this adapter does not call
			// its own notifyItemCount here.
			if (selectListener != null) {
				selectListener.notifyItemCount(selectItemCount);
			}
		} else if (UNITSECTIONNAME_STRING.equals(item.section_name)) {
			// Does the same for the colleague header, with the roles of the two group types
			// swapped.
			for (PhoneBookGroupBean onegroup : g_group) {
				if (onegroup.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
					if (onegroup.canSelect) {// 可操作才点
						if (isChecked) {
							onegroup.selectFlag = 1;
						} else {
							onegroup.selectFlag = 0;
						}
						for (PhoneBookItemBean oneitem : onegroup
								.getMember_list_js()) {
							if (isChecked && oneitem.selectFlag == 0) {
								oneitem.selectFlag = 1;
								selectItemCount++;
							}
							if (!isChecked && oneitem.selectFlag == 1) {
								oneitem.selectFlag = 0;
								selectItemCount--;
							}
						}
					}
				} else {
					if (isChecked) {
						onegroup.selectFlag = 0;
						onegroup.canSelect = false;
					} else {
						onegroup.canSelect = true;
					}
					for (PhoneBookItemBean oneitem : onegroup
							.getMember_list_js()) {
						if (isChecked && oneitem.selectFlag == 1) {
							oneitem.selectFlag = 0;
							selectItemCount--;
						}
					}
				}
			}
			if (selectListener != null) {
				selectListener.notifyItemCount(selectItemCount);
			}
		}
		// Redraws the list so the header states and nested lists reflect the new flags.
		this.notifyDataSetChanged();
	}
}
