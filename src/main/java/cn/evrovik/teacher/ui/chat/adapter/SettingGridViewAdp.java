/*
 * Feeds a grid of group member avatars, holding its own copy of the member list and inserting
 * placeholder entries told apart by accountId: addFlag for an add cell, deleFlag for a remove cell
 * and blankFlag for empty filler cells. setDatas copies at most a fixed number of members and,
 * outside delete mode, appends the add and remove cells allowed by flag. setShowDelFlag switches
 * modes: delete mode drops the add and remove cells and pads the last row with blanks, while
 * normal mode restores them and drops the blanks. getView draws each placeholder as an icon or an
 * empty cell and shows the delete badge only in delete mode.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult.QunMemberResultStruct;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult.memberstruct;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.widget.image.CircleImageView;

import java.util.Iterator;

public class SettingGridViewAdp extends BaseAdapter {
	private LayoutInflater inflater;
	private String qunType;
	
	private boolean showDelFlag = false;
	
	/**
	 * Private copy that the placeholders are added to; getDatas returns it with any placeholders
	 * still inside.
	 */
	private QunMemberResultStruct datas = new QunMemberResultStruct();
	
	/**
	 * Columns per grid row; it is used as a divisor in addBlankItem, so it must not be zero.
	 */
	private int headInOneRow;
	
	public Context ctx;

	/**
	 * Bit values: normal 0, add 1, del 2, so flag_all is 3.
	 */
	public static int flag_normal = 0;
	
	/**
	 * flag 表示是否显示加号
	 * 1 显示
	 */
	public static int flag_add = 1;
	
	/**
	 * flag 表示是否显示减号
	 * 1 显示
	 */
	public static int flag_del = 1<<1;
	
	
	/**
	 * flag 表示是否显示加减号
	 */
	public static int flag_all = flag_del | flag_add;
	
	/**
	 * Read with equality tests, not bit masks: add cells need 1 or 3, remove cells need 2 or 3.
	 */
	public int flag;
	
	private int allItemCount;
	public String managerId;
	
	public boolean isShowDelFlag() {
		return showDelFlag;
	}

	/**
	 * In delete mode the add and remove cells are removed before padding, so the blanks fill out a
	 * row of members only. In normal mode the add and remove cells are appended without checking
	 * for existing ones, so this expects them to be absent beforehand.
	 */
	public void setShowDelFlag(boolean showDelFlag) {
		this.showDelFlag = showDelFlag;
		
		if(showDelFlag == true) {
			delAddItem();
			delDelItem();
			addBlankItem();
		} else {
			addAddItem();
			addDelItem();
			delBlankItem();
		}
		
		notifyDataSetChanged();
	}

	public QunMemberResultStruct getDatas() {
		return datas;
	}

	public static String blankFlag = "||||";
	
	/**
	 * Removes through the iterator so the list can shrink during the walk without a
	 * ConcurrentModificationException.
	 */
	public void delBlankItem() {
		//移除空白
		Iterator<memberstruct> it = datas.data.memberDatas.iterator();
		while(it.hasNext()){
			memberstruct x = it.next();
			if(x.accountId.equals(blankFlag)){
				it.remove();
			}
		}
	}
	
	/**
	 * Pads up to the next full row, and adds a whole extra row when the count is already a
	 * multiple. With 5 per row, 12 members give 12 % 5 = 2, so 3 blanks make 15; with 10 members
	 * the remainder is 0, so 5 blanks make 15.
	 */
	public void addBlankItem(){
		allItemCount = datas.data.memberDatas.size();
		
		int fixLen = 0;
		if(allItemCount % headInOneRow == 0) {
			fixLen = headInOneRow;
		} else {
			fixLen = headInOneRow - allItemCount % headInOneRow;
		}
		
		for(int i=0;i<fixLen;i++){
			YBTLog.d("ybt","add blank");
			memberstruct m = new memberstruct();
			m.accountId = blankFlag;
			m.imageUrl = "blank";
			m.nickName = "";
			datas.data.memberDatas.add(m);
		}
	}
	
	public static String deleFlag = "----";
	public void delAddItem() {
		// 移除加号
		Iterator<memberstruct> it = datas.data.memberDatas.iterator();
		while (it.hasNext()) {
			memberstruct x = it.next();
			if (x.accountId.equals(addFlag)) {
				it.remove();
			}
		}
	}


	public void delDelItem() {
		Iterator<memberstruct> it = datas.data.memberDatas.iterator();
		while(it.hasNext()) {
			memberstruct x = it.next();
			if(x.accountId.equals(deleFlag)) {
				it.remove();
			}
		}
	}
	
	public static String addFlag = "####";
	/**
	 * Appended after all members, so the add cell follows the last member and comes before the
	 * remove cell.
	 */
	public void addAddItem() {
		if(flag == flag_all || flag == flag_add) {
			memberstruct m = new memberstruct();
			m.accountId = addFlag;
			m.imageUrl = "add";
			m.nickName = "";
			datas.data.memberDatas.add(m);
			
		}
		
		
	}
	
	public void addDelItem() {
		if(flag == flag_all || flag == flag_del) {
			memberstruct m = new memberstruct();
			m.accountId = deleFlag;
			m.imageUrl = "del";
			m.nickName = "";
			datas.data.memberDatas.add(m);
		}
	}
	
	/**
	 * headInOneRow, flag, showDelFlag and qunType are assigned before setDatas because it reads
	 * all four; ctx and the inflater are not used there.
	 */
	public SettingGridViewAdp(Context ctx, QunMemberResultStruct datas,String managerId,int flag, boolean showDelFlag,int headInOneRow,String quntype) {
		this.headInOneRow = headInOneRow;
		this.flag = flag;
		this.showDelFlag = showDelFlag;
		this.qunType = quntype;
		
		setDatas(datas);
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		this.managerId = managerId;
	}

	/**
	 * The member cap is 20 for group type "2" and 18 otherwise, leaving room for the add and
	 * remove cells so other groups also fit 20 cells. Only the first maxSize members are copied,
	 * and a missing data object leaves the list empty.
	 */
	public void setDatas(QunMemberResultStruct datas) {
		
		int maxSize;
		if("2".equals(qunType)){
			maxSize = (6-2)*5;
		}else{
			maxSize = (6-2)*5-2;
		}
		
		if(datas.data != null && datas.data.memberDatas.size() > maxSize){
			this.datas.data.memberDatas.clear();
			for(int i = 0; i <= maxSize-1;i++){
				this.datas.data.memberDatas.add(datas.data.memberDatas.get(i));
			}
			
		}else{
			this.datas.data.memberDatas.clear();
			if(datas.data != null) {
				this.datas.data.memberDatas.addAll(datas.data.memberDatas);
			}
		}

		// Group type "2" gets no add or remove cells at all.
		if(qunType.equals("2")){
			return ;
		}
		YBTLog.d("ybt", String.format("flag=%d 2flag=%d",flag,flag&flag_add));
		
		
		// In delete mode no placeholders are added here; blanks come only from
		// setShowDelFlag(true).
		if(showDelFlag == false) {
			addAddItem();
			addDelItem();
			
		}
	}

	@Override
	public int getCount() {
		if(datas == null) {
			return 0;
		}
		
		if(datas.data == null) {
			return 0;
		}
		return datas.data.memberDatas.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Placeholder entries are returned like members, so callers must check accountId against
		// the flag strings.
		if(datas != null) {
			return datas.data.memberDatas.get(arg0);
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	
	private class ChildViewHolder{
		TextView tv_Name;
		CircleImageView iv_face;
		ImageView iv_del;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;

		if(convertView == null){
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.qunchat_setting_member_item, null);
			holder.tv_Name = (TextView)convertView.findViewById(R.id.memberName);
			holder.iv_face = (CircleImageView)convertView.findViewById(R.id.memberFace);
			holder.iv_del = (ImageView)convertView.findViewById(R.id.iv_delflag);
			
			convertView.setTag(holder);
		} else{
			holder = (ChildViewHolder)convertView.getTag();
		}
		
		// setBackgroundResource(0) clears any background left on a recycled cell before the
		// placeholder icon is drawn.
		if(datas.data.memberDatas.get(position).accountId.equals(addFlag)) {
			holder.iv_face.setVisibility(View.VISIBLE);
			holder.iv_del.setVisibility(View.GONE);
			holder.iv_face.setImageResource(R.drawable.add);
			holder.iv_face.setBackgroundResource(0);
			holder.tv_Name.setText("");
		} else if(datas.data.memberDatas.get(position).accountId.equals(blankFlag)) {
			holder.iv_face.setVisibility(View.INVISIBLE);
			holder.iv_del.setVisibility(View.GONE);
			holder.iv_face.setBackgroundResource(0);
			holder.tv_Name.setText("");
		} else if(datas.data.memberDatas.get(position).accountId.equals(deleFlag)) {
			holder.iv_face.setVisibility(View.VISIBLE);
			holder.iv_face.setImageResource(R.drawable.del);
			holder.iv_del.setVisibility(View.GONE);
			holder.iv_face.setBackgroundResource(0);
			holder.tv_Name.setText("");
		} else {
			// Real members get the teacher icon only when the local user lookup reports a teacher;
			// otherwise they get the face icon.
			holder.iv_face.setVisibility(View.VISIBLE);
			holder.iv_del.setVisibility(View.VISIBLE);
			
			PhoneBookItemBean ub = null;
			String accountId = datas.data.memberDatas.get(position).getAccountId();
			if(accountId != null) {
				ub = UserMethod.getUserItemBean(null, accountId);
			}
			int iconId = R.drawable.face;
			if(ub != null && ub.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
				iconId = R.drawable.pb_teacher;
			} 

			if(datas.data.memberDatas.get(position).imageUrl != null) {
				holder.iv_face.setImageUrl(datas.data.memberDatas.get(position).imageUrl,iconId,iconId);
			} else {
				holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(iconId));
			}
			holder.tv_Name.setText(datas.data.memberDatas.get(position).nickName);
		}
		
		// In delete mode only members and blanks remain, so every member cell gets the badge and
		// every blank keeps its space without one.
		if(showDelFlag == true) {
			if (!datas.data.memberDatas.get(position).accountId.equals(blankFlag))
			{
				holder.iv_del.setVisibility(View.VISIBLE);
			}
			else {
				holder.iv_del.setVisibility(View.INVISIBLE);
			}
		} else {
			//Invisible：不可见，但依然占据空间
			holder.iv_del.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

}
