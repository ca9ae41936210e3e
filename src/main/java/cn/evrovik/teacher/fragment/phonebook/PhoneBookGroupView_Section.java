/*
 * Handles SECTION items: it inflates the separate pb_section layout, which holds only a
 * section-name text, and sets that text to the bean's unit name. Unlike the other rows, it has no
 * logo, count or arrow.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;

public class PhoneBookGroupView_Section extends PhoneBookGroupView {

	public PhoneBookGroupView_Section(Context ctx, PhoneBookGroupBean groupItem) {
		super(ctx, groupItem);
	}
	
	TextView tv_sectionName;

	@Override
	public void initView() {
		this.rootView = this.mInflater.inflate(R.layout.pb_section, null);
		
		this.tv_sectionName = (TextView) this.rootView.findViewById(R.id.section_name);
		
		setData();
	}
	
	@Override
	public void destroyView() {

	}
	
	public void setData(){
		tv_sectionName.setText(this.groupItem.getunitName());
	}

}
