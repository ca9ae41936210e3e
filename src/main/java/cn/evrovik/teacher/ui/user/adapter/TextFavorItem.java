/*
 * Favorites list item for a text message: onInitViews inflates favor_text into the container
 * inherited from FavorListItem, shows the bean's msgContent, and attaches the inherited long-click
 * listener olcl.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;

public class TextFavorItem extends FavorListItem {

	private TextView favor_etv_msgtext;
	
	public TextFavorItem(FavorItemBean messageItem, Context context) {

		super(messageItem, context);
	}


	@Override
	public void onInitViews() {
		View topview = mInflater.inflate(R.layout.favor_text, null);
		favor_layout_messagecontainer.addView(topview);
		favor_etv_msgtext = (TextView) topview.findViewById(R.id.favor_etv_msgtext);
		
		favor_etv_msgtext.setText(favorItemBean.msgContent);
		
		topview.setOnLongClickListener(olcl);
	}
	

}
