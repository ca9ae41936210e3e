/*
 * Handles QUN items with a fixed group-chat row. It inflates pb_item, binds its child views and
 * then sets constant content, reading no field of groupItem. The arrow and count views are hidden,
 * so this row shows neither an expanded state nor a member total.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;

public class PhoneBookGroupView_Qun extends PhoneBookGroupView {

	public PhoneBookGroupView_Qun(Context ctx, PhoneBookGroupBean groupItem) {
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
	 * Uses GONE rather than INVISIBLE for the arrow and count, so they also take no layout space.
	 */
	public void setData(){
		iv_logo.setImageResource(R.drawable.pb_qun);
		tv_itemName.setText("群聊");
		iv_itemArrow.setVisibility(View.GONE);
	    tv_itemCount.setVisibility(View.GONE);
	}

}
