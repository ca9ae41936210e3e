/*
 * Binds a list of PhoneBookItemBean to rows that show only the name. Each row view is inflated
 * once and reused, with its TextView cached in an ItemHolder stored as the view's tag. The adapter
 * keeps the caller's list reference, so in-place changes to that list show up after
 * notifyDataSetChanged.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;

import java.util.List;

public class QunListAdp extends BaseAdapter {
	private LayoutInflater inflater;
	private Context ctx;
	List<PhoneBookItemBean> qunlistdata;

	public QunListAdp(Context ctx, List<PhoneBookItemBean> qunlistdata) {
		this.qunlistdata = qunlistdata;
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; getItem has no such guard.
		return qunlistdata == null ? 0 : qunlistdata.size();
	}

	@Override
	public Object getItem(int position) {
		return qunlistdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the held reference, which unlinks the adapter from the caller's earlier list;
	 * notifyDataSetChanged must follow before the rows redraw.
	 */
	public void setData(List<PhoneBookItemBean> data) {
		this.qunlistdata = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = inflater.inflate(R.layout.qunlist_item, null);
			holder.tv_qunName = (TextView) convertView
					.findViewById(R.id.qun_name);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, so findViewById is not called again.
			holder = (ItemHolder) convertView.getTag();
		}

		PhoneBookItemBean item = (PhoneBookItemBean) getItem(position);
		holder.tv_qunName.setText(item.getName());
		return convertView;
	}

	public class ItemHolder {
		public TextView tv_qunName;
	}

}
