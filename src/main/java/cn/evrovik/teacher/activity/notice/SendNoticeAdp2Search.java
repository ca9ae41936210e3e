/*
 * Shows a phone book as a list of top-level rows built from a flat list of group beans: section
 * rows carry a title, and item rows hold a nested expandable list of groups and their members.
 * initData folds each run of beans with the same item type into one row. getView binds section
 * rows directly and hands item rows to a reused PhoneBookSubAdapter2, together with this adapter
 * and its handler. Selection state lives on the shared group and member beans: the nested adapter
 * reports count changes through notifyItemCount, which re-filters which groups may be selected,
 * and sends itemSelectChange so the handler recomputes each section's tri-state flag.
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
import cn.evrovik.teacher.view.widget.ExpendListViewPlus;

import java.util.ArrayList;
import java.util.List;

public class SendNoticeAdp2Search extends BaseAdapter implements ISelectItem{
	/**
	 * Message code that makes the handler recompute section flags; the handler reaches each nested
	 * adapter through setSubLevel.
	 */
	public static final int itemSelectChange=99;
	private static final String TAG = SendNoticeAdp2Search.class.getSimpleName();
	
	/**
	 * Section names that mark the class and colleague sections. The handler and
	 * setSectionSelectChange find section rows by comparing section_name with these, so sections
	 * with any other name are skipped by both.
	 */
	private static final String CLASSSECTIONNAME_STRING="班级通讯录";
	private static final String UNITSECTIONNAME_STRING="同事";
	/**
	 * Top-level rows rebuilt by initData; getCount treats null as empty, but getItem assumes the
	 * list is set.
	 */
	public ArrayList<PhoneBookLevelOne> datas;
	private Context ctx;
	private LayoutInflater inflater;
	public ISelectItem selectListener;
	public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;
	/**
	 * Group beans in display order. Rows in datas hold these same bean objects, so flags changed
	 * here or by the nested adapters show up in both places.
	 */
	public List<PhoneBookGroupBean> g_group;
	/**
	 * Number of member beans with selectFlag 1. It is counted once in the constructor and then
	 * kept up to date by adding changes, not by recounting.
	 */
	public int selectItemCount=0;
	private String orgId;
	
	/**
	 * Runs on the looper of the thread that creates the adapter. For each of the class and unit
	 * types, it sets the matching section row's selectFlag to 1 when every group of that type is
	 * fully selected, to 2 when only some are full or any is partial, and otherwise to 0. Example:
	 * three class groups with flags 1, 1, 0 give two checked of three, so the class section
	 * becomes 2; a type with no groups at all falls to 0.
	 */
	public Handler handler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			
			switch (msg.what) {
			case itemSelectChange:
				int classGroupNum=0;
				int classGroupCheckedNum=0;
				int classGroupHalfNum=0;
				
				int unitGroupNum=0;
				int unitGroupCheckedNum=0;
				int unitGroupHalfNum=0;
				for(PhoneBookGroupBean groupbean:g_group){
					if(groupbean.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS){
						classGroupNum++;
						if(groupbean.selectFlag==1){
							classGroupCheckedNum++;
						}
						if(groupbean.selectFlag==2){
							classGroupHalfNum++;
						}
						
					}else if(groupbean.getGroup_type()==PhoneBookGroup_table.GROUP_UNIT){
						unitGroupNum++;
						if(groupbean.selectFlag==1){
							unitGroupCheckedNum++;
						}
						if(groupbean.selectFlag==2){
							unitGroupHalfNum++;
						}
					}
				}
				if(classGroupCheckedNum>0&&classGroupCheckedNum==classGroupNum){
					for(int i=0;i<datas.size();i++){
						PhoneBookLevelOne levelOne=(PhoneBookLevelOne) getItem(i);
						if(levelOne.type==PhoneBookLevelOne.SECTION&&CLASSSECTIONNAME_STRING.equals(levelOne.section_name)){
							levelOne.selectFlag=1;
						}
					}
				}else if(classGroupHalfNum>0||(classGroupCheckedNum>0&&classGroupCheckedNum<classGroupNum)){
					for(int i=0;i<datas.size();i++){
						PhoneBookLevelOne levelOne=(PhoneBookLevelOne) getItem(i);
						if(levelOne.type==PhoneBookLevelOne.SECTION&&CLASSSECTIONNAME_STRING.equals(levelOne.section_name)){
							levelOne.selectFlag=2;
						}
					}
				}else{
					for(int i=0;i<datas.size();i++){
						PhoneBookLevelOne levelOne=(PhoneBookLevelOne) getItem(i);
						if(levelOne.type==PhoneBookLevelOne.SECTION&&CLASSSECTIONNAME_STRING.equals(levelOne.section_name)){
							levelOne.selectFlag=0;
						}
					}
				}
				
				if(unitGroupCheckedNum>0&&unitGroupCheckedNum==unitGroupNum){
					for(int i=0;i<datas.size();i++){
						PhoneBookLevelOne levelOne=(PhoneBookLevelOne) getItem(i);
						if(levelOne.type==PhoneBookLevelOne.SECTION&&UNITSECTIONNAME_STRING.equals(levelOne.section_name)){
							levelOne.selectFlag=1;
						}
					}
				}else if(unitGroupHalfNum>0||(unitGroupCheckedNum>0&&unitGroupCheckedNum<unitGroupNum)){
					for(int i=0;i<datas.size();i++){
						PhoneBookLevelOne levelOne=(PhoneBookLevelOne) getItem(i);
						if(levelOne.type==PhoneBookLevelOne.SECTION&&UNITSECTIONNAME_STRING.equals(levelOne.section_name)){
							levelOne.selectFlag=2;
						}
					}
				}else{
					for(int i=0;i<datas.size();i++){
						PhoneBookLevelOne levelOne=(PhoneBookLevelOne) getItem(i);
						if(levelOne.type==PhoneBookLevelOne.SECTION&&UNITSECTIONNAME_STRING.equals(levelOne.section_name)){
							levelOne.selectFlag=0;
						}
					}
				}
				
				notifyDataSetChanged();
				break;
			}
			// Passing the message on keeps normal Handler dispatch, so handleMessage and message
			// callbacks still run for every code.
			super.dispatchMessage(msg);
		}
	};
	
	/**
	 * A null group list is replaced by UserMethod.getPhoneBookClone(). The starting count adds up
	 * every member with selectFlag 1 across all groups, and the listener receives that total
	 * before any changes arrive.
	 */
	public SendNoticeAdp2Search(Context ctx,YBT_GetQunMemberResult.QunMemberResultStruct contentdatas,List<PhoneBookGroupBean> g_group,ISelectItem listener,String orgId){
		this.selectListener=listener;
		this.contentdatas=contentdatas;
		if(g_group==null){
			this.g_group=UserMethod.getPhoneBookClone();
		}else{
			this.g_group=g_group;
		}
		
		
		
		this.ctx=ctx;
		this.inflater=LayoutInflater.from(ctx);
		this.orgId=orgId;
		for(PhoneBookGroupBean group:this.g_group){
			for (PhoneBookItemBean itembean:group.getMember_list_js()) {
				if(itembean.selectFlag==1){
					selectItemCount++;
				}
			}
		}
		
		
		initData();
		if(selectListener!=null)
			selectListener.notifyItemCount(selectItemCount);
	}
	
	/**
	 * Consecutive beans of one item type become one row; a row is emitted when the type changes,
	 * and the last run is emitted after the loop. Example: beans S(A), G1, G2, S(B), M1 give four
	 * rows: a section named A, a class item with G1 and G2, a section named B, and a unit item
	 * with M1. Adjacent section beans merge into one row named after the last of them. A list that
	 * starts with a non-section bean yields a leading section row with no name and no beans.
	 */
	public void initData(){
		if(datas!=null){
			datas.clear();
			datas=null;
		}
		datas=new ArrayList<SendNoticeAdp2Search.PhoneBookLevelOne>();
		SendNoticeAdp2Search.PhoneBookLevelOne three;
		
		// Starting as SECTION lets a leading section bean join the first run without emitting an
		// empty row first.
		PhoneBookGroupBean.GroupItemType lastType=PhoneBookGroupBean.GroupItemType.SECTION;
		List<PhoneBookGroupBean> groupList=new ArrayList<PhoneBookGroupBean>(); 
		PhoneBookGroupBean datal;
		String lastname=null;
		for(PhoneBookGroupBean data:g_group){
			if(data.itemType==PhoneBookGroupBean.GroupItemType.SECTION){
				lastname=data.getunitName();
				
			}
			if(data.itemType==lastType){
				groupList.add(data);
			}else{
				three=new SendNoticeAdp2Search.PhoneBookLevelOne();
				// A section row has no orgId of its own, so it takes that of the first group of the
				// next run; any other row takes that of its own first group.
				three.orgId=(lastType==PhoneBookGroupBean.GroupItemType.SECTION)?data.getOrgId():groupList.get(0).getOrgId();
				if(lastType==PhoneBookGroupBean.GroupItemType.SECTION){
					three.type=SendNoticeAdp2Search.PhoneBookLevelOne.SECTION;
					three.section_name=lastname;
				}else if(lastType==PhoneBookGroupBean.GroupItemType.GROUP){
					three.type=SendNoticeAdp2Search.PhoneBookLevelOne.ITEM;
					three.data_type=PhoneBookGroup_table.GROUP_CLASS;
				}else if(lastType==PhoneBookGroupBean.GroupItemType.MATE){
					three.type=SendNoticeAdp2Search.PhoneBookLevelOne.ITEM;
					three.data_type=PhoneBookGroup_table.GROUP_UNIT;
				}
				
				three.item_data.clear();
				three.item_data.addAll(groupList);
				
				datas.add(three);
				groupList.clear();
				groupList.add(data);
				lastType=data.itemType;
			}
		}
		// Emits the final run; its orgId comes from its own first bean, even when that run is a
		// section.
		if(groupList.size()>0){
			three=new SendNoticeAdp2Search.PhoneBookLevelOne();
			datal=groupList.get(0);
			three.orgId=datal.getOrgId();
			if(lastType==PhoneBookGroupBean.GroupItemType.SECTION){
				three.type=SendNoticeAdp2Search.PhoneBookLevelOne.SECTION;
				three.section_name=lastname;
			}else if(lastType==PhoneBookGroupBean.GroupItemType.GROUP){
				three.type=SendNoticeAdp2Search.PhoneBookLevelOne.ITEM;
				three.data_type=PhoneBookGroup_table.GROUP_CLASS;
			}else if(lastType==PhoneBookGroupBean.GroupItemType.MATE){
				three.type=SendNoticeAdp2Search.PhoneBookLevelOne.ITEM;
				three.data_type=PhoneBookGroup_table.GROUP_UNIT;
			}
			
			three.item_data.clear();
			three.item_data.addAll(groupList);
			
			datas.add(three);
			groupList.clear();
		}
		
	}
	

	public int getCount() {
		return datas==null?0:datas.size();
	}

	public Object getItem(int arg0) {
		return datas.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Views are recycled, so every bind resets visibility and the checkbox. The row position is
	 * stored as a tag instead of being captured, so the click listener reads the row that is bound
	 * at click time.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneBookTreeHolder holder;
		if(convertView==null){
			holder=new PhoneBookTreeHolder();
			convertView=inflater.inflate(R.layout.pb_item_tree, null);
			holder.section_layout=(LinearLayout) convertView.findViewById(R.id.section);
			
			holder.item_list=(ExpendListViewPlus) convertView.findViewById(R.id.itemList);
			holder.section_name=(TextView) convertView.findViewById(R.id.section_name);
			
			
			holder.qun_layout=(LinearLayout) convertView.findViewById(R.id.item);
			holder.item_name=(TextView) convertView.findViewById(R.id.item_name);
			
			holder.checkall=(CheckBox) convertView.findViewById(R.id.section_select);
			
			
			convertView.setTag(holder);
		}else{
			holder=(PhoneBookTreeHolder) convertView.getTag();
		}
		
		final SendNoticeAdp2Search.PhoneBookLevelOne item=(SendNoticeAdp2Search.PhoneBookLevelOne) getItem(position);
		holder.checkall.setTag(R.string.tag1, position);
		holder.checkall.setOnClickListener(new View.OnClickListener() {
			
			// Cycles the row's flag: none goes to all, all goes to none, and partial goes to all.
			// setSectionSelectChange then applies the resulting checked state to the groups.
			public void onClick(View v) {
				CheckBox cb=(CheckBox) v;
				boolean ischecked=false;
				
				int position=(Integer) v.getTag(R.string.tag1);
				
				SendNoticeAdp2Search.PhoneBookLevelOne item=(SendNoticeAdp2Search.PhoneBookLevelOne) getItem(position);	
				if(item.selectFlag==0){
					item.selectFlag=1;
					cb.setChecked(true);
					ischecked=true;
				}else if(item.selectFlag==1){
					item.selectFlag=0;
					cb.setChecked(false);
					ischecked=false;
				}else if(item.selectFlag==2){
					item.selectFlag=1;
					cb.setChecked(true);
					ischecked=true;
				}
				setSectionSelectChange(position,ischecked);
			}
		});
			if(item.type==SendNoticeAdp2Search.PhoneBookLevelOne.SECTION){
				holder.section_layout.setVisibility(View.VISIBLE);
				holder.item_list.setVisibility(View.GONE);
				holder.qun_layout.setVisibility(View.GONE);
			
				holder.section_name.setText(item.section_name);
				
				holder.checkall.setClickable(true);
				
				
				// canSelected is cleared just before the test, so section rows show no checkbox
				// and the else branch runs on every bind.
				item.canSelected = false;
				if(item.canSelected){
					holder.checkall.setVisibility(View.VISIBLE);
					if(item.selectFlag==1){
						holder.checkall.setChecked(true);
						holder.checkall.setButtonDrawable(R.drawable.checkbox_selector);
					}else if(item.selectFlag==0){
						holder.checkall.setChecked(false);
						holder.checkall.setButtonDrawable(R.drawable.checkbox_selector);
					}else if(item.selectFlag==2){
						holder.checkall.setChecked(false);
						holder.checkall.setButtonDrawable(R.drawable.not_all_select);
					}
				}else{
					holder.checkall.setVisibility(View.GONE);
					holder.checkall.setChecked(false);
				}
				
				
			}else if(item.type==SendNoticeAdp2Search.PhoneBookLevelOne.QUN){
				holder.qun_layout.setVisibility(View.VISIBLE);	
				holder.item_list.setVisibility(View.GONE);
				holder.section_layout.setVisibility(View.GONE);
				holder.item_name.setText("群聊");
			}else if(item.type==SendNoticeAdp2Search.PhoneBookLevelOne.FRIEND){
				holder.qun_layout.setVisibility(View.VISIBLE);	
				holder.item_list.setVisibility(View.GONE);
				holder.section_layout.setVisibility(View.GONE);
				holder.item_name.setText("我的好友");
			}else{
				holder.item_list.setVisibility(View.VISIBLE);
				holder.section_layout.setVisibility(View.GONE);
				holder.qun_layout.setVisibility(View.GONE);
				setSubLevel(holder,item);
				// Expands every group in the nested list so its members show without a tap.
				for(int i=0;i<item.item_data.size();i++){
					holder.item_list.expandGroup(i);
				}
			}
			
		return convertView;
	}
	
	/**
	 * Caches the views of one recycled row, along with the nested adapter that setSubLevel reuses
	 * for that row.
	 */
	public class PhoneBookTreeHolder{
		public LinearLayout section_layout;
		public LinearLayout qun_layout;
		public TextView section_name;
		public TextView item_name;
		public ExpendListViewPlus item_list;
		public CheckBox checkall;
		public PhoneBookSubAdapter2 list_adp;
	}
	
	/**
	 * One top-level row. type is one of the four constants, and selectFlag is 0 for none, 1 for
	 * all and 2 for partly selected, as the handler sets it. orgId comes from a group bean and is
	 * compared with the adapter's orgId to decide canSelected.
	 */
	public static class PhoneBookLevelOne{
		public static final int ITEM=0;
		public static final int SECTION=1;
		public static final int QUN=2;
		public static final int FRIEND=3;
		
		public int type;
		public int data_type;
		public String section_name;
		public List<PhoneBookGroupBean> item_data;
		public String orgId;
		boolean canSelected = true;
		public int selectFlag=0;
		
		public PhoneBookLevelOne(){
			item_data = new ArrayList<PhoneBookGroupBean>();
		}
		
	}
	
	/**
	 * Reuses the holder's nested adapter across binds, swapping only its group list and logo, then
	 * sets it again so the list redraws for this row. Class rows get the class logo; any other
	 * data_type gets the unit logo.
	 */
	public void setSubLevel(PhoneBookTreeHolder holder,PhoneBookLevelOne item){
		if(holder.list_adp==null){
			holder.list_adp=new PhoneBookSubAdapter2(ctx,this,contentdatas,handler);
		}
		holder.list_adp.group=item.item_data;
		if(item.data_type==PhoneBookGroup_table.GROUP_CLASS){
			holder.list_adp.logo_res_id=R.drawable.pb_class;
		}else{
			holder.list_adp.logo_res_id=R.drawable.pb_unit;
		}
		holder.item_list.setAdapter(holder.list_adp);
	}

	/**
	 * count is a change, not a total, and may be negative; the outer listener receives the new
	 * total. A zero change skips filtering.
	 */
	public void notifyItemCount(int count) {
		selectItemCount+=count;
		if(selectListener!=null)
			selectListener.notifyItemCount(selectItemCount);
		if(count!=0)
			filterGroup();
	}
	
	/**
	 * The type of the first group in g_group with a nonzero selectFlag decides which type stays
	 * selectable. With nothing selected, a group is selectable only when its orgId equals the
	 * adapter's; otherwise it must also match that type. orgId must be non-null, since equals is
	 * called on it. Example: once a class group is selected, every unit group becomes
	 * unselectable.
	 */
	public void filterGroup(){
		
		int currentFlag=-1;
		for(PhoneBookGroupBean onegroup:g_group){
			if(onegroup.selectFlag!=0){
				currentFlag=onegroup.getGroup_type();
				break;
			}
			
		}
		if(currentFlag==-1){
			for(PhoneBookGroupBean onegroup:g_group){
				if(orgId.equals(onegroup.getOrgId())){
					onegroup.canSelect=true;
				}else{
					onegroup.canSelect=false;
				}
				
			}
		}else{
			for(PhoneBookGroupBean onegroup:g_group){
				if(currentFlag!=onegroup.getGroup_type()){
					onegroup.canSelect=false;
				}else{
					if(orgId.equals(onegroup.getOrgId())){
						onegroup.canSelect=true;
					}else{
						onegroup.canSelect=false;
					}
				}
				
			}
		}
		
		
		notifyDataSetChanged();
	}
	/**
	 * Applies a section checkbox to the groups. Other rows lose canSelected when checking, or get
	 * it back by orgId when unchecking. In the named section, each selectable group of that type
	 * and its members follow the checkbox. The count changes only for members whose flag actually
	 * flips, so repeated calls do not count twice.
	 */
	public void setSectionSelectChange(int position,boolean isChecked){
		SendNoticeAdp2Search.PhoneBookLevelOne item=(SendNoticeAdp2Search.PhoneBookLevelOne) getItem(position);
		for (int i = 0; i < datas.size(); i++) {
			if(i!=position){
				
				SendNoticeAdp2Search.PhoneBookLevelOne one=(SendNoticeAdp2Search.PhoneBookLevelOne) getItem(i);
				
				if(isChecked){
					one.canSelected=false;
				}else{
					if(orgId.equals(one.orgId)){
						one.canSelected=true;
					}else{
						one.canSelected=false;
					}
				}
			}
		}
		// Only section rows carry a name, so item rows enter neither branch and only get the
		// canSelected update.
		if(CLASSSECTIONNAME_STRING.equals(item.section_name)){
			
			for(PhoneBookGroupBean group:g_group){
				if(group.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS){
					if(group.canSelect){
								if(isChecked){
									group.selectFlag=1;
								}else{
									group.selectFlag=0;
								}
								for(PhoneBookItemBean itemBean:group.getMember_list_js()){
									if(isChecked&&itemBean.selectFlag==0){
										itemBean.selectFlag=1;
										selectItemCount++;
									}
									if(!isChecked&&itemBean.selectFlag==1){
										itemBean.selectFlag=0;
										selectItemCount--;
									}
								}
								
					}
					
				}else{
					// Groups of the other type are cleared and locked when checking, and unlocked
					// by orgId when unchecking; their members are only ever deselected here, never
					// selected.
					if(isChecked){
						group.selectFlag =0;
						group.canSelect=false;
					}else{
						if(orgId.equals(group.getOrgId())){
							group.canSelect=true;
						}else{
							group.canSelect=false;
						}
					}
					for(PhoneBookItemBean itemBean:group.getMember_list_js()){
						if(isChecked&&itemBean.selectFlag==1){
							itemBean.selectFlag=0;
							selectItemCount--;
						}
					}
				}
			}
			if(selectListener!=null)
				selectListener.notifyItemCount(selectItemCount);
		}else if(UNITSECTIONNAME_STRING.equals(item.section_name)){
			
			// Same rules as the class branch, with the two types swapped.
			for(PhoneBookGroupBean group:g_group){
				if(group.getGroup_type()==PhoneBookGroup_table.GROUP_UNIT){
					if(group.canSelect){
						if(isChecked){
							group.selectFlag=1;
						}else{
							group.selectFlag=0;
						}
						for(PhoneBookItemBean itemBean:group.getMember_list_js()){
							if(isChecked&&itemBean.selectFlag==0){
								itemBean.selectFlag=1;
								selectItemCount++;
							}
							if(!isChecked&&itemBean.selectFlag==1){
								itemBean.selectFlag=0;
								selectItemCount--;
							}
						}
					}
				}else{
					if(isChecked){
						group.selectFlag=0;
						group.canSelect=false;
					}else{
						if(orgId.equals(group.getOrgId())){
							group.canSelect=true;
						}else{
							group.canSelect=false;
						}
					}
					for(PhoneBookItemBean itemBean:group.getMember_list_js()){
						if(isChecked&&itemBean.selectFlag==1){
							itemBean.selectFlag=0;
							selectItemCount--;
						}
						
					}
				}
			}
			if(selectListener!=null)
				selectListener.notifyItemCount(selectItemCount);
		}
		// Refreshes every row so the checkbox and canSelected changes become visible.
		notifyDataSetChanged();
	}
}
