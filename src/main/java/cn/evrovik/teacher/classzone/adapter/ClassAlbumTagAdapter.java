package cn.evrovik.teacher.classzone.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evrovik.teacher.classzone.entity.ClassAlbumTag;

import java.util.List;

/**
 * Rows of the album tag list in ClasszoneAlbumsTagsActivity, one per tag of the list it is given;
 * the handler is the screen's, for messages from the rows.
 */
public class ClassAlbumTagAdapter extends BaseAdapter {

	private List<ClassAlbumTag> list;
	private Context context;
	private Handler handler;

	public ClassAlbumTagAdapter(List<ClassAlbumTag> list, Context context, Handler handler) {
		this.list = list;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		return convertView;
	}
}
