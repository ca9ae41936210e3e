/*
 * Backs the recipient picker for a notice: initData flattens g_group into a header row and a
 * content row per group type, with class groups first and then unit groups. Each content row
 * embeds an expandable list driven by a PhoneBookSubAdapter2, which receives this adapter and its
 * handler. Selection is tri-state (selectFlag 0 none, 1 all, 2 partial) and lives on shared
 * objects at three levels: members, groups in g_group, and header rows in datas. A header click
 * pushes state down through setSectionSelectChange, and an itemSelectChange message rolls group
 * flags back up into the headers. selectItemCount keeps the running member total, and
 * canSelect/canSelected keep selection confined to one group type.
 */
package cn.evrovik.teacher.ui.notice.adapter;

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
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.interfaces.ISelectItem;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.widget.ExpendListViewPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SendNoticeAdp2 extends BaseAdapter implements ISelectItem{

	private static final String TAG = "SendNoticeAdp2";
	
	/**
	 * Header rows are found by comparing section_name with these two strings, so the names written
	 * in initData must stay equal to them or the roll-up in handler, filterGroup and
	 * setSectionSelectChange will miss the header.
	 */
	private static final String CLASSSECTIONNAME_STRING = "班级通讯录";
	
	private static final String UNITSECTIONNAME_STRING = "同事";
	
	/**
	 * The only message what value that handler reacts to; other messages just get default Handler
	 * dispatch.
	 */
	public static final int itemSelectChange = 99;
	
	private LayoutInflater inflater;
	
	private Context ctx;
	
	/**
	 * Flat row list built by initData: for each group type present, a SECTION header followed by
	 * one ITEM row holding every group of that type, so 0, 2 or 4 rows.
	 */
	public ArrayList<PhoneBookLevelOne> datas;
	public List<PhoneBookGroupBean> g_group;//组信息
	
	/**
	 * Passed unchanged to each PhoneBookSubAdapter2 created in setSubLevel.
	 */
	public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;
	
	/**
	 * Running total of members whose selectFlag is 1: seeded in the constructor, then changed by
	 * deltas in notifyItemCount and by single-member steps in setSectionSelectChange.
	 */
	public int selectItemCount = 0;
	public ISelectItem selectListener;
	
	/**
	 * Created without an explicit Looper, so it binds to the Looper of the thread that constructs
	 * the adapter; it is handed to each sub-adapter in setSubLevel.
	 */
	public Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			// Recomputes both header flags from the group flags as they stand; it does not touch
			// group or member flags.
			if(msg.what == itemSelectChange){
				int classCount = 0;//班级组数量
				int classItemSelectCount = 0;//选择的班级组数量
				int classItemHalfSelected = 0;//部分选择班级组的数量
				int unitCount = 0;//单位数量
				int unitItemSelectCount = 0;//选择的单位数量
				int unitItemHalfSelected = 0;//部分选择单位的数量
				// One pass counts, per type, all groups, fully selected groups (flag 1) and partly
				// selected groups (flag 2); groups of any other type are ignored.
				for(PhoneBookGroupBean bean : g_group){
					if(bean.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
						classCount ++;
						if(bean.selectFlag == 1){
							classItemSelectCount ++;
						}
						if(bean.selectFlag == 2){
							classItemHalfSelected ++;
						}
					}else if(bean.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT){
						unitCount ++;
						if(bean.selectFlag == 1){
							unitItemSelectCount ++;
						}
						if(bean.selectFlag == 2){
							unitItemHalfSelected ++;
						}
					}
				}//循环结束 已经获得当前选择的班级组数和单位组数
				//遍历完成 判断当前选择的班级组数和单位组数是不是全部都被选择了 如果被选择了 那么 就会对应的大组选中
				if(classItemSelectCount > 0 && classItemSelectCount == classCount){//班级组全部被选择
					// The header becomes 1 only when every class group is full, 2 when any is
					// partial or only some are full, otherwise 0. With three class groups: flags
					// 1,1,1 give 1; 1,1,0 give 2 because 2 < 3; 0,2,0 give 2; 0,0,0 give 0, as
					// does having no class groups.
					for(int j = 0;j < datas.size();j ++){
						PhoneBookLevelOne buf = (PhoneBookLevelOne) getItem(j);
						if(buf.type == PhoneBookLevelOne.SECTION){
							if(CLASSSECTIONNAME_STRING.equals(buf.section_name)){
								buf.selectFlag = 1;
							}
						}
					}
				}else if(classItemHalfSelected > 0 || (classItemSelectCount > 0 && classItemSelectCount < classCount)){//存在部分选择的班级组 或者 只选择了部分班级组
					for(int j = 0;j < datas.size();j ++){
						PhoneBookLevelOne buf = (PhoneBookLevelOne) getItem(j);
						if(buf.type == PhoneBookLevelOne.SECTION){
							if(CLASSSECTIONNAME_STRING.equals(buf.section_name)){
								buf.selectFlag = 2;
							}
						}
					}
				}else{//没有班级组被选择 设置未选中
					for(int j = 0;j < datas.size();j ++){
						PhoneBookLevelOne buf = (PhoneBookLevelOne) getItem(j);
						if(buf.type == PhoneBookLevelOne.SECTION){
							if(CLASSSECTIONNAME_STRING.equals(buf.section_name)){
								buf.selectFlag = 0;
							}
						}
					}
				}
				// Same roll-up for the unit header, decided independently of the class result.
				if(unitItemSelectCount > 0 && unitItemSelectCount == unitCount){//单位组全部被选择
					for(int j = 0;j < datas.size();j ++){
						PhoneBookLevelOne buf = (PhoneBookLevelOne) getItem(j);
						if(buf.type == PhoneBookLevelOne.SECTION){
							if(UNITSECTIONNAME_STRING.equals(buf.section_name)){
								buf.selectFlag = 1;
							}
						}
					}
				}else if(unitItemHalfSelected > 0 || (unitItemSelectCount > 0 && unitItemSelectCount < unitCount)){
					//部分选择单位组
					for(int j = 0;j < datas.size();j ++){
						PhoneBookLevelOne buf = (PhoneBookLevelOne) getItem(j);
						if(buf.type == PhoneBookLevelOne.SECTION){
							if(UNITSECTIONNAME_STRING.equals(buf.section_name)){
								buf.selectFlag = 2;
							}
						}
					}
				}else{
					//没有单位组被选择 设置未选中
					for(int j = 0;j < datas.size();j ++){
						PhoneBookLevelOne buf = (PhoneBookLevelOne) getItem(j);
						if(buf.type == PhoneBookLevelOne.SECTION){
							if(UNITSECTIONNAME_STRING.equals(buf.section_name)){
								buf.selectFlag = 0;
							}
						}
					}
				}
				// Repaints so getView draws each header checkbox with its new flag and drawable.
				notifyDataSetChanged();
			}
			// Calling super keeps the default callback and handleMessage handling for every
			// message, including this one.
			super.dispatchMessage(msg);
		}
	};
	
	/**
	 * Seeds selectItemCount from members already flagged 1, builds rows, then reports that total
	 * once; filterGroup is not run here, so incoming canSelect values are kept.
	 */
	public SendNoticeAdp2(Context ctx,YBT_GetQunMemberResult.QunMemberResultStruct contentdatas,List<PhoneBookGroupBean> g_group,ISelectItem selectListener){
		this.selectListener = selectListener;
		this.contentdatas = contentdatas;
		// With no groups given it falls back to UserMethod.getPhoneBookClone(); either way the
		// flags of these beans are changed in place.
		if(g_group == null){
			this.g_group = UserMethod.getPhoneBookClone();
		}else{
			this.g_group = g_group;
		}
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		
		for(PhoneBookGroupBean bean : this.g_group){
			for(PhoneBookItemBean itemBean : bean.getMember_list_js()){
				if(itemBean.selectFlag == 1){
					selectItemCount ++;
				}
			}
		}
		
		initData();
		if(selectListener != null){
			selectListener.notifyItemCount(selectItemCount);
		}
	}
	
	/**
	 * 初始化数据
	 */
	public void initData(){
		// Discards any previous rows and rebuilds from g_group, so new headers start at selectFlag
		// 0 and canSelected true whatever the old rows held.
		if(datas != null){
			datas.clear();
			datas = null;
		}
		datas = new ArrayList<PhoneBookLevelOne>();
		
		List<PhoneBookGroupBean> classGo = new ArrayList<PhoneBookGroupBean>();
        //班级
        for (PhoneBookGroupBean g : g_group) {
            if(g.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
                classGo.add(g);
            }
        }
        // Sorts each class group's member list in place with ChineseSortPhoneBookItemBean,
        // reordering the lists shared with g_group; unit members are not sorted.
        for(int j=0;j<classGo.size();j++){
            ChineseSortPhoneBookItemBean csb = new ChineseSortPhoneBookItemBean();
            Collections.sort(classGo.get(j).getMember_list_js(),csb);
        }
        // Header and content rows are added only when at least one group of the type exists,
        // keeping each header directly above its content row.
        if(classGo.size()>0){
            PhoneBookLevelOne section = new PhoneBookLevelOne();
            section.type = PhoneBookLevelOne.SECTION;
            // Same text as CLASSSECTIONNAME_STRING; the equals checks elsewhere depend on it.
            section.section_name = "班级通讯录";
            datas.add(section);
            PhoneBookLevelOne item = new PhoneBookLevelOne();
            item.type = PhoneBookLevelOne.ITEM;
            item.data_type = PhoneBookGroup_table.GROUP_CLASS;
            item.item_data = classGo;
            datas.add(item);
        }
        
        //单位
        List<PhoneBookGroupBean> unit_group = new ArrayList<PhoneBookGroupBean>();
        for (PhoneBookGroupBean g : g_group) {
            if(g.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT){
                unit_group.add(g);
            }
        }
        if(unit_group.size()>0){
            PhoneBookLevelOne section = new PhoneBookLevelOne();
            section.type = PhoneBookLevelOne.SECTION;
            section.section_name = UNITSECTIONNAME_STRING;
            datas.add(section);
            PhoneBookLevelOne item = new PhoneBookLevelOne();
            item.type = PhoneBookLevelOne.ITEM;
            item.data_type = PhoneBookGroup_table.GROUP_UNIT;
            item.item_data = unit_group;
            datas.add(item);
        }
	}
	
	@Override
	public int getCount() {
		// Null-safe count, while getItem assumes datas is set.
		return (datas == null ? 0 : datas.size());
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each row shows one of three layouts chosen by item.type; SECTION rows draw the tri-state
	 * header checkbox and ITEM rows host the nested list of groups.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneBookTreeHolder holder;
		View view = null;
		// Holder pattern: views are looked up once per inflated row and reused through the tag;
		// inflating with a null parent drops the root's layout params.
		if(convertView == null){
			holder = new PhoneBookTreeHolder();
			view = inflater.inflate(R.layout.pb_item_tree, null);
			holder.section_layout = (LinearLayout) view.findViewById(R.id.section);
			holder.item_list = (ExpendListViewPlus) view.findViewById(R.id.itemList);
			holder.section_name = (TextView) view.findViewById(R.id.section_name);
			holder.qun_layout = (LinearLayout) view.findViewById(R.id.item);
			holder.item_name = (TextView) view.findViewById(R.id.item_name);
			holder.checkall = (CheckBox) view.findViewById(R.id.section_select);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (PhoneBookTreeHolder) convertView.getTag();
		}
		final PhoneBookLevelOne item = (PhoneBookLevelOne) getItem(position);
		
		// Position is stored on the checkbox under a resource-id key and read back on click,
		// because recycled rows get a fresh tag and listener on every bind.
		holder.checkall.setTag(R.string.tag1, position);
				holder.checkall.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						CheckBox buf = (CheckBox) v;
						final int position = (Integer) v.getTag(R.string.tag1);
						PhoneBookLevelOne item = (PhoneBookLevelOne) getItem(position);
						boolean isAllSelect = false;
						// Click cycle: 0 goes to 1, 1 goes to 0, and a partial 2 goes to 1, so a
						// partly selected section is completed before it can be cleared.
						if(item.selectFlag == 0){//点击全选
							item.selectFlag = 1;
							isAllSelect = true;
							buf.setChecked(true);
						}else if(item.selectFlag == 1){//点击全不选
							item.selectFlag = 0;
							buf.setChecked(false);
						}else if(item.selectFlag == 2){//点击全选
							item.selectFlag = 1;
							isAllSelect = true;
							buf.setChecked(true);
						}
						// Pushes the new header state down to groups and members and locks or
						// unlocks the other rows.
						setSectionSelectChange(position,isAllSelect);
					}
		});
		
		if(item.type == PhoneBookLevelOne.SECTION){
			holder.section_layout.setVisibility(View.VISIBLE);
			holder.item_list.setVisibility(View.GONE);
			holder.qun_layout.setVisibility(View.GONE);
			holder.section_name.setText(item.section_name);
			
			holder.checkall.setClickable(true);
			// canSelected false hides the checkbox entirely, which is how the other section is
			// locked while one type holds selections.
			if(item.canSelected){
				holder.checkall.setVisibility(View.VISIBLE);
			    if(item.selectFlag == 1){
			    	holder.checkall.setChecked(true);
					holder.checkall.setButtonDrawable(R.drawable.checkbox_selector);
			    }else if(item.selectFlag == 0){
			    	holder.checkall.setChecked(false);
			    	holder.checkall.setButtonDrawable(R.drawable.checkbox_selector);
			    }else if(item.selectFlag == 2){
			    	holder.checkall.setChecked(false);
			    	holder.checkall.setButtonDrawable(R.drawable.not_all_select);
			    }
			}else{
				holder.checkall.setVisibility(View.GONE);
				holder.checkall.setChecked(false);
			}
		}else if(item.type == PhoneBookLevelOne.QUN){
			holder.qun_layout.setVisibility(View.VISIBLE);
			holder.item_list.setVisibility(View.GONE);
			holder.section_layout.setVisibility(View.GONE);
			holder.item_name.setText("群聊");
		}else if(item.type == PhoneBookLevelOne.FRIEND){
			holder.qun_layout.setVisibility(View.VISIBLE);
			holder.item_list.setVisibility(View.GONE);
			holder.section_layout.setVisibility(View.GONE);
			holder.item_name.setText("我的好友");
		}else{
			// ITEM rows rebind the nested list, then expand each group whose Expand flag is true;
			// index j matches the group's position in item_data.
			holder.item_list.setVisibility(View.VISIBLE);
			holder.section_layout.setVisibility(View.GONE);
			holder.qun_layout.setVisibility(View.GONE);
			setSubLevel(holder,item);
			for(int j = 0;j < item.item_data.size();j ++){
				if(item.item_data.get(j).Expand){
					holder.item_list.expandGroup(j);
				}
			}
		}
		return view;
	}
	
	/**
	 * 一级展开下面的二级
	 * @param holder
	 * @param item
	 */
	public void setSubLevel(PhoneBookTreeHolder holder,PhoneBookLevelOne item){
		// One sub-adapter per holder, created lazily and reused across recycles; group and logo
		// are reassigned on every bind before setAdapter, so a recycled row shows the current
		// type.
		if(holder.list_adp == null){
			holder.list_adp = new PhoneBookSubAdapter2(ctx, this,contentdatas,handler);
		}
		holder.list_adp.group = item.item_data;
		if(item.data_type == PhoneBookGroup_table.GROUP_CLASS){
			holder.list_adp.logo_res_id = R.drawable.pb_class;
		}else{
			holder.list_adp.logo_res_id = R.drawable.pb_unit;
		}
		holder.item_list.setAdapter(holder.list_adp);
	}
	/**
	 * 当前选择数量
	 */
	@Override
	public void notifyItemCount(int count) {
		// count is a delta, not a total. Example: total 5, notifyItemCount(-2) forwards 3 and runs
		// filterGroup; a zero delta re-forwards 5 without filtering.
		selectItemCount += count;
		if(selectListener != null){
			selectListener.notifyItemCount(selectItemCount);
		}
		if(count != 0){
			filterGroup();
		}
		
	}
    /**
     * Views of one recycled row plus its nested adapter, kept in the row's tag.
     */
    public class PhoneBookTreeHolder{
		public LinearLayout section_layout;
		public ExpendListViewPlus item_list;
		public TextView section_name;
		public TextView item_name;
		public LinearLayout qun_layout;
		public PhoneBookSubAdapter2 list_adp;
		public CheckBox checkall;
	}
	/**
	 * One row of datas: type picks the layout, ITEM rows use item_data and data_type, and SECTION
	 * rows are drawn from section_name, selectFlag and canSelected.
	 */
	public static class PhoneBookLevelOne{
		public static final int ITEM = 0;
		public static final int SECTION = 1;
		public static final int QUN = 2;
		public static final int FRIEND = 3;
		public int type;
		public List<PhoneBookGroupBean> item_data;
		public String section_name;
		public int data_type;
		/**
		 * Package-private; getView reads it to show or hide the header checkbox.
		 */
		boolean canSelected = true;
		/**
		 * 0 none, 1 all, 2 partial selection of the section's groups.
		 */
		public int selectFlag = 0;
	}
	/**
	 * Locks selection to one type: the first group in g_group with a non-zero flag decides it.
	 * Example: if that group is a unit group, every class group and the class header become
	 * unselectable while unit groups and the unit header stay open.
	 */
	public void filterGroup(){
		int selectGroupType = -1;
		for(PhoneBookGroupBean bean : g_group){
			if(bean.selectFlag != 0){
				selectGroupType = bean.getGroup_type();
				break;
			}
		}
		// Nothing selected anywhere: every group and every row, headers and content rows alike, is
		// unlocked.
		if(selectGroupType == -1){
			for(PhoneBookGroupBean bean : g_group){
				bean.canSelect = true;
			}
			for(PhoneBookLevelOne buf : datas){
				buf.canSelected = true;
			}
		}else{
			for(PhoneBookGroupBean bean : g_group){
				if(selectGroupType != bean.getGroup_type()){
					bean.canSelect = false;
				}else{
					bean.canSelect = true;
				}
			}
			// Only SECTION rows change here, matched by name, so any header not named as the class
			// section counts as the other type.
			if(selectGroupType == PhoneBookGroup_table.GROUP_CLASS){
				for(int j = 0;j < datas.size();j ++){
					PhoneBookLevelOne buf = (PhoneBookLevelOne) getItem(j);
					if(buf.type == PhoneBookLevelOne.SECTION){
						if(CLASSSECTIONNAME_STRING.equals(buf.section_name)){
							buf.canSelected = true;
						}else{
							buf.canSelected = false;
						}
					}
				}
			}else if(selectGroupType == PhoneBookGroup_table.GROUP_UNIT){
				for(int j = 0;j < datas.size();j ++){
					PhoneBookLevelOne buf = (PhoneBookLevelOne) getItem(j);
					if(buf.type == PhoneBookLevelOne.SECTION){
						if(CLASSSECTIONNAME_STRING.equals(buf.section_name)){
							buf.canSelected = false;
						}else{
							buf.canSelected = true;
						}
					}
				}
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * 设置全选全不选改变
	 */
	public void setSectionSelectChange(int position,boolean selected_flag){
		// Applies a header click to the model: the clicked type's selectable groups and their
		// members take the new state, and selectItemCount moves by one per member whose flag
		// actually flips.
		PhoneBookLevelOne item = (PhoneBookLevelOne) getItem(position);
		// Every other row gets canSelected opposite to selected_flag, so selecting all hides the
		// other header and clearing shows it again.
		for(int j = 0;j < datas.size();j ++){
			if(j != position){
				PhoneBookLevelOne buf1 = (PhoneBookLevelOne) getItem(j);
				if(selected_flag){
					buf1.canSelected = false;
				}else{
					buf1.canSelected = true;
				}
			}
		}
		PhoneBookGroupBean buf1 = null;
		// Groups are matched by group type, not by name; only the header is matched by name.
		if(CLASSSECTIONNAME_STRING.equals(item.section_name)){
			for(int j = 0;j < g_group.size();j ++){
				buf1 = g_group.get(j);
				if(buf1.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
					// Groups locked with canSelect false are skipped, so their flags and members
					// stay as they are.
					if(buf1.canSelect){
						if(selected_flag){
							buf1.selectFlag = 1;
						}else{
							buf1.selectFlag = 0;
						}
						// Counts only real flips. Example: members 1,0,0 give +2 when selected and
						// -1 when cleared.
						for(PhoneBookItemBean itemBean : buf1.getMember_list_js()){
							if(selected_flag){
								if(itemBean.selectFlag == 0){
									itemBean.selectFlag = 1;
									selectItemCount ++;
								}
							}
							if(!selected_flag){
								if(itemBean.selectFlag == 1){
									itemBean.selectFlag = 0;
									selectItemCount --;
								}
							}
						}
					}else{
						continue;
					}
				}else{
					//不是班级的组，全选时设置不可选择
					if(selected_flag){
						// Selecting all classes clears and locks every other group, subtracting
						// one per member that was selected; clearing only unlocks them and leaves
						// their flags.
						buf1.selectFlag = 0;
						buf1.canSelect = false;
						for(PhoneBookItemBean itemBean : buf1.getMember_list_js()){
							if(selected_flag){
								if(itemBean.selectFlag == 1){
									itemBean.selectFlag = 0;
									selectItemCount --;
								}
							}
						}
						continue;
					}else{
						buf1.canSelect = true;
						continue;
					}
				}
			}
			// Reports the new total; unlike notifyItemCount this path skips filterGroup because
			// canSelect is set right here.
			if(selectListener != null){
				selectListener.notifyItemCount(selectItemCount);
			}
		}else if(UNITSECTIONNAME_STRING.equals(item.section_name)){
			// Unit header mirrors the class branch with the types swapped; a name matching neither
			// string changes no groups, though canSelected on other rows was already updated.
			for(int j = 0;j < g_group.size();j ++){
				buf1 = g_group.get(j);
				if(buf1.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT){
					if(buf1.canSelect){
						if(selected_flag){
							buf1.selectFlag = 1;
						}else{
							buf1.selectFlag = 0;
						}
						for(PhoneBookItemBean itemBean : buf1.getMember_list_js()){
							if(selected_flag){
								if(itemBean.selectFlag == 0){
									itemBean.selectFlag = 1;
									selectItemCount ++;
								}
							}
							if(!selected_flag){
								if(itemBean.selectFlag == 1){
									itemBean.selectFlag = 0;
									selectItemCount --;
								}
							}
						}
					}else{
						continue;
					}
				}else{
					//不是单位的组，全选时设置不可选择
					if(selected_flag){
						buf1.selectFlag = 0;
						buf1.canSelect = false;
						for(PhoneBookItemBean itemBean : buf1.getMember_list_js()){
							if(selected_flag){
								if(itemBean.selectFlag == 1){
									itemBean.selectFlag = 0;
									selectItemCount --;
								}
							}
						}
						continue;
					}else{
						buf1.canSelect = true;
						continue;
					}
				}
			}
			if(selectListener != null){
				selectListener.notifyItemCount(selectItemCount);
			}
		}
		// Repaints headers and nested lists; only the clicked header's flag was changed, the other
		// header's flag is not recomputed here.
		notifyDataSetChanged();
	}
}
