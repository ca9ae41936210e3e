/*
 * Handles the CUSMOB item type with a fixed customer-service phone row. It inflates the shared
 * pb_item layout, binds its four child views, then fills them with constant content and reads no
 * field of groupItem. initView must run before setData, since setData dereferences the views that
 * initView looks up.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;

public class PhoneBookGroupView_Cus extends PhoneBookGroupView {

	public PhoneBookGroupView_Cus(Context ctx, PhoneBookGroupBean groupItem) {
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
	  * Sets the phone icon and a fixed Chinese label, and hides both the arrow and the member
	  * count, so the row shows only a logo and a name.
	  */
	 public void setData(){
			iv_logo.setImageResource(R.drawable.pb_phone);
			tv_itemName.setText("校讯通客服电话");
			iv_itemArrow.setVisibility(View.GONE);
			tv_itemCount.setVisibility(View.GONE);
	 }

}
