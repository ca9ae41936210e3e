/*
 * Handles GROUP items: it inflates pb_item, binds the logo, name, count and arrow views, then
 * fills them from groupItem. The logo depends on the group type, the count shows either the member
 * count or the scale text, and the arrow reflects whether the group is expanded. getInstance may
 * hand back an existing instance of this class taken from the shared convertView tag.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;

public class PhoneBookGroupView_Group extends PhoneBookGroupView {

	public PhoneBookGroupView_Group(Context ctx, PhoneBookGroupBean groupItem) {
		super(ctx, groupItem);
	}
	
	ImageView iv_logo;
	
	TextView tv_itemName;
	
	TextView tv_itemCount;
	
	ImageView iv_itemArrow;

	@Override
	public void initView() {
		this.rootView = this.mInflater.inflate(R.layout.pb_item, null);
		
		this.iv_logo = (ImageView) this.rootView.findViewById(R.id.item_logo);
		this.tv_itemName = (TextView) this.rootView.findViewById(R.id.item_name);
		this.tv_itemCount = (TextView) this.rootView.findViewById(R.id.item_count);
		this.iv_itemArrow = (ImageView) this.rootView.findViewById(R.id.item_arrow);
		
		setData();
	}

	@Override
	public void destroyView() {

	}
	
	/**
	 * Group types other than class, teacher or other fall back to the same unit icon that teacher
	 * groups use.
	 */
	public void setData(){
		if(this.groupItem.getGroup_type()==PhoneBookGroup_table.GROUP_CLASS){
			iv_logo.setImageResource(R.drawable.pb_class);
		}else if(this.groupItem.getGroup_type()==PhoneBookGroup_table.GROUP_TEACHER){
			iv_logo.setImageResource(R.drawable.pb_unit);
		}else if(this.groupItem.getGroup_type()==PhoneBookGroup_table.GROUP_OTHER){
			iv_logo.setImageResource(R.drawable.pb_qun);
		}else{
			iv_logo.setImageResource(R.drawable.pb_unit);
		}
		tv_itemName.setText(this.groupItem.getunitName());
		tv_itemCount.setText(String.valueOf(this.groupItem.getMember_count()));
		// Checks the type field rather than getGroup_type(); when it equals GROUP_CLASS, the scale
		// text overwrites the member count set just above.
		if(groupItem.type==PhoneBookGroup_table.GROUP_CLASS){
			tv_itemCount.setText( groupItem.scale);
		}
		// Expand picks the open or the closed arrow image, and the arrow stays visible either way.
		if(this.groupItem.Expand){
			iv_itemArrow.setImageResource(R.drawable.arrow_open);
		}else{
			iv_itemArrow.setImageResource(R.drawable.arrow_close);
		}
	}

}
