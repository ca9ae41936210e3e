/*
 * Feeds favourite beans into a list view, with one row per FavorItemBean built by
 * FavorListItem.getInstance from its message type.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.base.BaseBean;
import cn.evrovik.teacher.ui.chat.adapter.BaseObjectListAdapter;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;

import java.util.List;

public class FavorListAdapter extends BaseObjectListAdapter{

	public FavorListAdapter(BaseApplication app, Context context,
			List<? extends BaseBean> data) {
		super(app, context, data);
	}
	/**
	 * Ignores convertView: each call builds, inflates and fills a new FavorListItem. Every item in
	 * the data must be a FavorItemBean or the cast fails.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//favoritemlist  去遍历 类型   文本  语音 图片等
		return FavorListItem.getInstance((FavorItemBean)getItem(position), mContext).getRootView();
	}

}
