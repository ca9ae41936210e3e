/*
 * Backs a grid of member avatars on a group settings screen. setDatas copies at most 18 members
 * (20 when qunType is "2") into the adapter's own list. For other group types, while delete mode
 * is off, it then appends sentinel entries whose accountId is addFlag or deleFlag, chosen by flag.
 * setShowDelFlag switches modes by swapping those sentinels for blank fillers that pad the last
 * row to headInOneRow columns. getView draws each entry by its accountId: an add or delete icon,
 * an invisible cell, or a member's avatar and name, with a delete marker in delete mode.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult.memberstruct;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.widget.image.CircleImageView;

import java.util.Iterator;

public class SettingGridViewAdp extends BaseAdapter
{
	private class ChildViewHolder
	{
		TextView tv_Name;
		CircleImageView iv_face;
		ImageView iv_del;
	}
	
	private LayoutInflater inflater;
	public Context ctx;
	private int headInOneRow;
	private boolean showDelFlag = false;
	
	/**
	 * Sentinel accountIds. A real member whose id equals one of these is drawn as a control and
	 * removed by the matching del method.
	 */
	public static String addFlag = "####";
	public static String deleFlag = "----";
	public static String blankFlag = "||||"; //空白机位

	/**
	 * flag_add and flag_all produce an add cell, flag_del and flag_all a delete cell, flag_normal
	 * neither.
	 */
	public static int flag_normal = 0;
	public static int flag_add = 1;
	public static int flag_del = 2;
	public static int flag_all = 3;
	public int flag;
	
	public String managerId; //管理员ID
	private int allItemCount;
	
	/**
	 * getDatas returns this list, sentinel and blank entries included.
	 */
	private YBT_GetQunMemberResult.QunMemberResultStruct datas = new YBT_GetQunMemberResult.QunMemberResultStruct();
	
	private String qunType;
	
	public SettingGridViewAdp(Context ctx,YBT_GetQunMemberResult.QunMemberResultStruct listdatas,String managerId, int flag,  boolean bShowDelflag,int headInOneRow, String qunType)
	{
		// flag, showDelFlag and qunType are assigned before setDatas because it reads all three.
		this.headInOneRow = headInOneRow;
		this.flag = flag;
		this.showDelFlag = bShowDelflag;
		this.qunType = qunType;
		setDatas(listdatas);
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		this.managerId = managerId;
	}
	
	public boolean isShowDelFlag()
	{
		return showDelFlag;
	}

	public void setShowDelFlag(boolean showDelFlag)
	{
		this.showDelFlag = showDelFlag;
		// Leaving delete mode adds the sentinels and then drops the blanks. Entering it removes
		// the sentinels first, so the padding counts only members.
		if (!this.showDelFlag)
		{
			addAddItem();
			addDelItem();
			delBlankItem();
			
		}else
		{
			delAddItem();
			delDelItem();
			addBlankItem();
		}
		notifyDataSetChanged();
		
	}
	
	public YBT_GetQunMemberResult.QunMemberResultStruct getDatas()
	{
		return datas;
	}

	public void delBlankItem()
	{
		// Entries are removed through the iterator, which allows removal during the loop.
		Iterator<memberstruct> iter = datas.memberDatas.iterator();
		while(iter.hasNext())
		{
			memberstruct item = iter.next();
			if (item.accountId.equals(blankFlag))
			{
				iter.remove();
			}
		}
	}
	
	public void addBlankItem()
	{
		allItemCount = datas.memberDatas.size();
		
		int needCount;
		// Example: headInOneRow 4 with 10 entries gives 10 % 4 = 2 and needCount 2, for 12 cells.
		// With 8 entries a whole row of 4 blanks is added; headInOneRow 0 throws
		// ArithmeticException.
		if ((allItemCount % headInOneRow) == 0)
		{
			needCount = headInOneRow;
		}
		else
		{
			needCount = headInOneRow - (allItemCount % headInOneRow);
		}
		
		// Existing blanks are not removed first, so each call adds a fresh set.
		for (int i = 0; i < needCount; i++)
		{
			YBTLog.d("ybt", "add blank");
			memberstruct addMember = new memberstruct();
			addMember.accountId = blankFlag;
			addMember.imageUrl = "blank";
			addMember.nickName = "";
			datas.memberDatas.add(addMember);
		}
	}
	
	public void delAddItem()
	{
		Iterator<memberstruct> iter = datas.memberDatas.iterator();
		while(iter.hasNext())
		{
			memberstruct item = iter.next();
			if (item.accountId.equals(addFlag))
			{
				iter.remove();
			}
		}
	}
	
	public void delDelItem()
	{
		Iterator<memberstruct> iter = datas.memberDatas.iterator();
		while(iter.hasNext())
		{
			memberstruct item = iter.next();
			if (item.accountId.equals(deleFlag))
			{
				iter.remove();
			}
		}
	}
	
	public void addAddItem()
	{
		if ((flag == flag_all) || flag == flag_add)
		{
			memberstruct addMember = new memberstruct();
			addMember.accountId = addFlag;
			addMember.imageUrl = "add";
			addMember.nickName = "";
			datas.memberDatas.add(addMember);
		}	
	}
	
	public void addDelItem()
	{
		if ((flag == flag_all)
			|| (flag == flag_del)
			)
		{
			memberstruct addMember = new memberstruct();
			addMember.accountId = deleFlag;
			addMember.imageUrl = "del";
			addMember.nickName = "";
			datas.memberDatas.add(addMember);
		}
	
	}
	
	public void setDatas(YBT_GetQunMemberResult.QunMemberResultStruct datas)
	{
		// Example: 25 members keep the first 18, or the first 20 when qunType is "2"; 15 members
		// are all kept.
		int maxMembetSize = 18;
		if("2".equals(qunType)){
			maxMembetSize = 20;
		}
		
		if((datas.memberDatas!= null) && (datas.memberDatas.size() > maxMembetSize))
		{
			// The list is cleared first, so each call replaces earlier contents, sentinels
			// included.
			this.datas.memberDatas.clear();
			for (int i = 0; i <= maxMembetSize - 1; i++)
			{
				this.datas.memberDatas.add(datas.memberDatas.get(i));
			}
		}
		else
		{
			this.datas.memberDatas.clear();
			this.datas.memberDatas.addAll(datas.memberDatas);
		}
		
		
		// Sentinels are appended only for qunType other than "2" and only while delete mode is
		// off.
		if(!"2".equals(qunType)){
			String msg = String.format("flag=%d 2flag=%d", flag, flag & SettingGridViewAdp.flag_add);
			YBTLog.d("ybt",msg);
			if (!showDelFlag)
			{
				addAddItem();
				addDelItem();
			}
		}
	}
	
	
	@Override
	public int getCount()
	{
		return (datas != null && datas.memberDatas != null)? datas.memberDatas.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return (datas != null) ? datas.memberDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ChildViewHolder h = null;
		if (convertView == null)
		{
			h = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.qunchat_setting_member_item, null);
			h.tv_Name = (TextView) convertView.findViewById(R.id.memberName);
			h.iv_face = (CircleImageView) convertView.findViewById(R.id.memberFace);
			h.iv_del = (ImageView) convertView.findViewById(R.id.iv_delflag);
			convertView.setTag(h);
		}
		else
		{
			h = (ChildViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so every branch sets visibility, background and text to clear what a
		// previous entry left behind.
		if (datas.memberDatas.get(position).accountId.equals(addFlag))
		{
			h.iv_face.setVisibility(View.VISIBLE);
			h.iv_del.setVisibility(View.GONE);
			h.iv_face.setImageResource(R.drawable.add);
			h.iv_face.setBackgroundResource(0);
			h.tv_Name.setText("");
		}else if (datas.memberDatas.get(position).accountId.equals(blankFlag))
		{
			h.iv_face.setVisibility(View.INVISIBLE);
			h.iv_del.setVisibility(View.GONE);
			h.iv_face.setBackgroundResource(0);
			h.tv_Name.setText("");
		}else
			if (datas.memberDatas.get(position).accountId.equals(deleFlag))
			{
				h.iv_face.setVisibility(View.VISIBLE);
				h.iv_face.setImageResource(R.drawable.del);
				h.iv_del.setVisibility(View.GONE);
				h.iv_face.setBackgroundResource(0);
				h.tv_Name.setText("");
			}else
			{
				h.iv_face.setVisibility(View.VISIBLE);
				h.iv_del.setVisibility(View.VISIBLE);
				// The teacher avatar is chosen by looking the account up through
				// UserMethod.getUserItemBean; accounts not found keep the generic face.
				String accountId= datas.memberDatas.get(position).getAccountId();
				PhoneBookItemBean item = null;
				if(accountId!= null){
					item= UserMethod.getUserItemBean(null, accountId);
				}
				int faceid = R.drawable.face;
				if (item!= null && item.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER){
					faceid = R.drawable.pb_teacher;
				}
				
				if (datas.memberDatas.get(position).imageUrl != null)
				{
					h.iv_face.setImageUrl(datas.memberDatas.get(position).imageUrl, faceid, faceid);
				}
				else
				{
					h.iv_face.setImageDrawable(ctx.getResources().getDrawable(faceid));
				}
				h.tv_Name.setText(datas.memberDatas.get(position).nickName);
			}
		
		// This overrides the iv_del visibility chosen above: every non-blank cell shows the marker
		// in delete mode, and none shows it otherwise.
		if (showDelFlag && datas.memberDatas.get(position).accountId.equals(blankFlag) == false)
		{
			h.iv_del.setVisibility(View.VISIBLE);
		}
		else
		{
			h.iv_del.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

}
