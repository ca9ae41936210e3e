/*
 * Base for BaseAdapter lists that hold the application, a context and a list of beans. Count, item
 * and id come from that list, and subclasses only supply the row views.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.base.BaseBean;

import java.util.List;

/**
 * List adapter over a list of beans; subclasses build each row in getView.
 */
public abstract class BaseObjectListAdapter extends BaseAdapter {
	protected BaseApplication mApplication;
	protected Context mContext;
	protected List<? extends BaseBean> mDatas;

	public BaseObjectListAdapter(BaseApplication application, Context context, List<? extends BaseBean> datas) {
		mApplication = application;
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions and change when the list is reordered.
		return position;
	}
}
