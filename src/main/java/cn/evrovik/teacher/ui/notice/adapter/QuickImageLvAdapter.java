/*
 * Feeds a RecyclerView with image paths, turning each path through ImageUtil.nativeImageToPath
 * before handing it to a LoadImageView. Each holder registers itself as the click and long-click
 * listener of its root view. It forwards both events with the holder's position to an optional
 * ItemClickListener. The adapter keeps the caller's list and reads it on every count and bind, so
 * the caller changes it and then notifies the adapter.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class QuickImageLvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private final List<String> list;
	private ItemClickListener listener;

	/**
	 * The listener may be null; clicks are then ignored, and long presses are still consumed.
	 */
	public QuickImageLvAdapter(Context context, List<String> list, ItemClickListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}


	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Each call inflates a new row; RecyclerView decides when to create rather than reuse
		// holders.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_image_lv,null);
		return new ImageHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ImageHolder imageHolder = (ImageHolder) holder;
		String path = list.get(position);
		// The stored path is converted before loading, so the list holds raw paths rather than
		// loadable URLs.
		imageHolder.item_quick_image_iv.setImageUrl(ImageUtil.nativeImageToPath(path));
	}



	/**
	 * The holder is created once per row view and rebound to new positions, so its handlers read
	 * the current position at click time instead of storing it.
	 */
	private class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

		public View rootView;
		public LoadImageView item_quick_image_iv;

		public ImageHolder(View v) {
			super(v);
			this.rootView =v;
			item_quick_image_iv = (LoadImageView) v.findViewById(R.id.item_quick_image_iv);
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(this);
		}
		@Override
		public void onClick(View v) {
			if(listener != null){
				listener.onItemClickListener(v, getPosition());
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if(listener != null){
				listener.onLongItemClickListener(v, getPosition());
			}
			// Returning true consumes the long press, so the release does not also deliver
			// onItemClickListener after onLongItemClickListener.
			return true;
		}
	}

	/**
	 * Both callbacks receive the tapped view and its adapter position.
	 */
	public interface ItemClickListener{
		public void onItemClickListener(View v, int position);
		public void onLongItemClickListener(View v, int position);
	}
}
