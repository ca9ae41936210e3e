/*
 * Flattens the phone book into top-level rows described by PhoneBookLevelOne. A row is a section
 * header, a group-chat entry, or an embedded expandable list backed by its own
 * PhoneBookSubAdapter. setData supplies the rows, and getView shows exactly one of three layouts
 * according to the row's type. Clicking a child in an embedded list opens PersonalInfoActivity
 * when that member is the logged-in user. For anyone else it posts message 0 to `uihandler` and
 * runs AuthMethod. When that returns it posts 1, then either launches MemberInfoActivityVersion2
 * through `actInter` or posts 2.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.activity.notice.network.XXT_MultildentityChooseResult;
import cn.evrovik.teacher.auth.AuthListener;
import cn.evrovik.teacher.auth.AuthMethod;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.view.widget.ExpendListViewPlus;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookTreeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<PhoneBookLevelOne> datas;
	/**
	 * Request code passed to startActForResult when a member's detail screen is opened.
	 */
	final public int ActivityResultCode_onInfo = 3;
	private Context ctx;
	private Handler uihandler;
	/**
	 * `type` selects the layout (ITEM, SECTION, QUN or FRIEND). `data_type` is compared with the
	 * PhoneBookGroup_table constants to pick the header logo. `item_data` becomes the nested
	 * adapter's `group` list. `section_name` is read only for SECTION rows.
	 */
	public static class PhoneBookLevelOne
	{
		public final static int ITEM=0x00;
		public final static int SECTION=0x01;
		public final static int QUN=0x02;
		public final static int FRIEND=0x03;
		public int data_type;
		public int type;
		public String section_name;
		List<PhoneBookGroupBean> item_data;
	}

	public PhoneBookTreeAdapter(Context ctx,Handler uihandler,startActivityInterface actInter)
	{
		this.ctx=ctx;
		this.uihandler=uihandler;
		this.inflater=LayoutInflater.from(ctx);
		this.actInter=actInter;
	}
	
	public void setData(ArrayList<PhoneBookLevelOne> data)
	{
		// The list is kept by reference, not copied.
		datas=data;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows before setData is called.
		return datas==null?0:datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public class PhoneBookTreeHolder
	{
		public ExpendListViewPlus item_list;
		public TextView	item_name;
		public TextView section_name; 
		public LinearLayout section_layout;
		public LinearLayout qun_layout;
		/**
		 * Kept in the holder so that a recycled row reuses its nested adapter instead of creating
		 * a new one on each bind.
		 */
		public PhoneBookSubAdapter list_adp;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneBookTreeHolder holder=null;
		if(convertView==null)
		{
			holder=new PhoneBookTreeHolder();
			convertView=inflater.inflate(R.layout.pb_item_tree, null);
			holder.section_layout=(LinearLayout) convertView.findViewById(R.id.section);
			holder.item_list=(ExpendListViewPlus) convertView.findViewById(R.id.itemList);
			holder.section_name=(TextView) convertView.findViewById(R.id.section_name);
			holder.qun_layout=(LinearLayout) convertView.findViewById(R.id.item);
			holder.item_name=(TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		}
		else{
			holder=(PhoneBookTreeHolder) convertView.getTag();
		}
		
		PhoneBookLevelOne item=(PhoneBookLevelOne) getItem(position);
		// Every branch sets all three visibilities because a recycled row may last have shown a
		// different type.
		if(item.type==PhoneBookLevelOne.SECTION)
		{
			holder.section_layout.setVisibility(View.VISIBLE);
			holder.item_list.setVisibility(View.GONE);
			holder.qun_layout.setVisibility(View.GONE);
			holder.section_name.setText(item.section_name);
		}else if(item.type==PhoneBookLevelOne.QUN){
			holder.qun_layout.setVisibility(View.VISIBLE);
			holder.item_list.setVisibility(View.GONE);
			holder.section_layout.setVisibility(View.GONE);
			holder.item_name.setText("群聊");
		}
		else{
			// FRIEND and every other unmatched type, ITEM included, show the embedded list and
			// bind it through setSubLevel.
			if(item.type==PhoneBookLevelOne.FRIEND)
			{
				holder.qun_layout.setVisibility(View.GONE);
				holder.item_list.setVisibility(View.VISIBLE);
				holder.section_layout.setVisibility(View.GONE);
				holder.item_name.setText("我的好友");
			}else{
				holder.item_list.setVisibility(View.VISIBLE);
				holder.section_layout.setVisibility(View.GONE);
				holder.qun_layout.setVisibility(View.GONE);
			}
			setSubLevel(holder,item);
		}
		return convertView;
	}
	// 设置子级data
	public void setSubLevel(PhoneBookTreeHolder holder,PhoneBookLevelOne item)
	{
		// The nested adapter is created once per holder. Later binds replace only its `group` and
		// `logo_res_id`.
		if(holder.list_adp==null)
			holder.list_adp=new PhoneBookSubAdapter(ctx);
		holder.list_adp.group=item.item_data;
		// GROUP_QUN and GROUP_OTHER share pb_qun. A data_type matching none of the four keeps the
		// previous logo: the last bound row's id, or 0 on a fresh adapter.
		if(item.data_type==PhoneBookGroup_table.GROUP_CLASS)
			holder.list_adp.logo_res_id=R.drawable.pb_class;
		else if(item.data_type==PhoneBookGroup_table.GROUP_QUN)
			holder.list_adp.logo_res_id=R.drawable.pb_qun;
		else if(item.data_type==PhoneBookGroup_table.GROUP_OTHER)
			holder.list_adp.logo_res_id=R.drawable.pb_qun;
		else if(item.data_type==PhoneBookGroup_table.GROUP_UNIT)
			holder.list_adp.logo_res_id=R.drawable.pb_unit;
		
		// Setting the adapter again on each bind makes the embedded list redraw with the newly
		// assigned group data.
		holder.item_list.setAdapter(holder.list_adp);
		
		// A new listener is attached on each bind and replaces the one from the row's previous
		// use.
		holder.item_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The adapter is read from the clicked list itself, so the child comes from
				// whatever data that row currently holds.
				PhoneBookSubAdapter adp = (PhoneBookSubAdapter) parent.getExpandableListAdapter();
				final PhoneBookItemBean item=(PhoneBookItemBean) adp.getChild(groupPosition, childPosition);
				// equals is called on the logged-in user's id, so a null member account id falls
				// through to the authorization branch.
				if(UserMethod.getLoginUser().account_id.equals(item.getAccountId()))
				{
					Intent intent = new Intent(ctx, PersonalInfoActivity.class);
					ctx.startActivity(intent);
				}
				else
				{
					// Handler message codes: 0 carries the pending text, 1 is sent whenever
					// authorization returns, and 2 carries the failure text.
					Message msg=null;
					msg = uihandler.obtainMessage(0);
					msg.obj = "权限获取中";
					uihandler.sendMessage(msg);
					// The listener and the argument 1 are handed to AuthMethod, which is then
					// started. The result arrives through onAuthReturn.
					AuthMethod auththread=new AuthMethod(ctx, new AuthListener() {
						
						@Override
						public void onAuthReturn(XXT_MultildentityChooseResult.ResultBody auth) {
							Message msg = uihandler.obtainMessage(1);
							uihandler.sendMessage(msg);
							if(auth!=null)
							{
								Intent intent = new Intent(ctx, MemberInfoActivityVersion2.class);
								intent.putExtra("dataj", item);
								intent.putExtra("auth", auth);
								// With a null `actInter`, message 1 is still sent but no screen
								// opens.
								if (actInter != null) {
									actInter.startActForResult(intent, ActivityResultCode_onInfo);
								}
							}else{
								Message msg2 = uihandler.obtainMessage(2);
								msg2.obj = "权限获取失败";
								uihandler.sendMessage(msg2);
							}
						}
					}, 1);
					auththread.start();
				}
				// Returning false leaves the click unconsumed by this listener.
				return false;
			}
		});
	}

	/**
	 * Set by the constructor; it is the only path used to start the member detail screen for a
	 * result.
	 */
	public startActivityInterface actInter;
}
