/*
 * Shows one row per class album: its name, its picture count in parentheses and a cover image.
 * Tapping a row posts a message to the supplied Handler with the row position, so the owner
 * decides what opening an album means. The isCoverChg flag hides every cover. Set the flag before
 * notifying so the next getView pass applies it.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class ClassAlbumAdapter extends BaseAdapter{
	private List<ClassAlbum> list;
	private Context context;
	private LayoutInflater inflater;
	private Handler handler;
	/**
	 * When true, getView hides each row's cover image view; it has no effect until the list is
	 * rebound.
	 */
	private boolean isCoverChg = false;

	public void setCoverChg(boolean isCoverChg) {
		this.isCoverChg = isCoverChg;
	}

	public ClassAlbumAdapter(List<ClassAlbum> list, Context context, Handler handler){
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
	}
	@Override
	public int getCount() {
		// The list is used as given with no null check, so it must be non-null before the adapter
		// is attached.
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflates a row only when there is no recycled view, and caches its sub-views in the tag
		// so rebinding skips findViewById.
		if(null == convertView){
			holder = new Holder();
			convertView = inflater.inflate(R.layout.classzone_album_adapter, null);
			holder.rl_album = (RelativeLayout)convertView.findViewById(R.id.rl_album);
			holder.tv_album_title = (TextView)convertView.findViewById(R.id.tv_album_title);
			holder.tv_album_pics_count = (TextView)convertView.findViewById(R.id.tv_album_pics_count);
			holder.iv_album_logo = (LoadImageView) convertView.findViewById(R.id.iv_album_logo);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		holder.tv_album_title.setText(list.get(position).name);
		// An album with num 12 shows "(12)".
		holder.tv_album_pics_count.setText("("+list.get(position).num+")");
		// A cover is fetched only for albums that have pictures. Otherwise the default background
		// is set and the image drawable is cleared, so a recycled row does not keep another
		// album's cover.
		if(list.get(position).num > 0) {
			holder.iv_album_logo.setImageUrl(Constansss.METHOD_CLASSZONE_FILE_GET + list.get(position).file_id);
		}else{
			holder.iv_album_logo.setBackgroundResource(R.drawable.classzone_album_cover_default);
			holder.iv_album_logo.setImageDrawable(null);
		}
		if(isCoverChg){
			holder.iv_album_logo.setVisibility(View.GONE);
		}else{
			holder.iv_album_logo.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on every bind so that the captured position matches the row
		// currently shown in this view.
		holder.rl_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The message has what = 1, and the receiver reads "position" from its Bundle to
				// index into the same list.
				Message msg = handler.obtainMessage(1);
				Bundle bundle = new Bundle();
				bundle.putInt("position",position);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	private final class Holder{
	   private TextView tv_album_title;
	   private RelativeLayout rl_album;
	   private TextView tv_album_pics_count;
	   private LoadImageView iv_album_logo;
	}
}
