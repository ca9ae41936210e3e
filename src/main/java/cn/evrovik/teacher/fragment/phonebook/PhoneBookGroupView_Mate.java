/*
 * Handles MATE items: it inflates pb_item, binds the four child views, and fills them from
 * groupItem under a fixed mate icon. It shows the unit name, a count and an arrow that follows the
 * expanded state, like the group row but without choosing the logo by group type.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;

public class PhoneBookGroupView_Mate extends PhoneBookGroupView {

	public PhoneBookGroupView_Mate(Context ctx, PhoneBookGroupBean groupItem) {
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
	
	public void setData(){
			iv_logo.setImageResource(R.drawable.pb_mate);
		tv_itemName.setText(this.groupItem.getunitName());
		tv_itemCount.setText(String.valueOf(this.groupItem.getMember_count()));
		  // When the type field is GROUP_CLASS, the scale text replaces the member count written
		  // on the line above, so the order of these two writes matters.
		  if(groupItem.type==PhoneBookGroup_table.GROUP_CLASS){
            tv_itemCount.setText( groupItem.scale);
        }
		if(this.groupItem.Expand){
			iv_itemArrow.setImageResource(R.drawable.arrow_open);
		}else{
			iv_itemArrow.setImageResource(R.drawable.arrow_close);
		}
	}

}
