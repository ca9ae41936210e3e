/*
 * Renders a favorite of a type without its own view by inflating the text layout into the message
 * container inherited from FavorListItem.
 */
package cn.evrovik.teacher.favor.bean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.favor.FavorListItem;

public class DefaultFavorItem extends FavorListItem {

	public DefaultFavorItem(FavorItemBean favorItemBean, Context mContext) {
		super(favorItemBean, mContext);
	}

	private TextView favor_etv_msgtext;

	@Override
	public void onInitViews() {

		View view = mInflater.inflate(R.layout.favor_text, null);
		favor_layout_messagecontainer.addView(view);
		favor_etv_msgtext = (TextView) view.findViewById(R.id.favor_etv_msgtext);
		favor_etv_msgtext.setText(favorItemBean.msgContent);
		// The view finally shows this fixed notice that the type is unsupported and an upgrade is
		// needed.
		favor_etv_msgtext.setText("暂不支持该类型，请升级到最新版本");
	}

}
