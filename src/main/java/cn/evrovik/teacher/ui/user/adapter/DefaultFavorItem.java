/*
 * Displays a favourite whose message type has no dedicated view: it inflates a text layout into
 * the shared container and ends with a fixed notice in the text view.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;

public class DefaultFavorItem extends FavorListItem{

	public DefaultFavorItem(FavorItemBean favorItemBean, Context context) {
		super(favorItemBean, context);
	}

	private TextView favor_etv_msgtext;
	
	@Override
	public void onInitViews() {
		View text = mInflater.inflate(R.layout.favor_text, null);
		favor_layout_messagecontainer.addView(text);
		favor_etv_msgtext = (TextView)text.findViewById(R.id.favor_etv_msgtext);
		favor_etv_msgtext.setText(favorItemBean.msgContent);
		// Runs after the message content is set, so the row always shows this fixed notice.
		favor_etv_msgtext.setText("暂不支持该类型，请升级到最新版本");
	}

}
