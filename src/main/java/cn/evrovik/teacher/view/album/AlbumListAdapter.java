/*
 * Grid adapter for the images of one album, with an optional camera cell at position 0. Each cell
 * shows its image and a select button. The button changes the mSelectedImage list it was given in
 * place, so the caller sees the same list object. The handler receives 0 when the limit stops a
 * selection, 1 with the updated list after any change, and 2 when the camera cell is tapped.
 * Selection marks are redrawn from mSelectedImage on every bind, because grid cells are recycled.
 */
package cn.evrovik.teacher.view.album;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.evrovik.teacher.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AlbumListAdapter extends BaseAdapter {
	private boolean isCamera = false;
	private ArrayList<ImageBean> mSelectedImage = null;
	List<ImageBean> mDatas = null;
	private int canChooseNum;
	private Handler handler = null;//选择图片后回调，用于更新已选择图片数量
	private AlxImageLoader mLoader;
	LayoutInflater mInflater;
	private String mDirPath;
	/**
	 * A single camera view is inflated once and returned each time position 0 is drawn.
	 */
	private View cameraView;

	public AlbumListAdapter(Context context, List<ImageBean> mDatas, int resId, String dirPath, ArrayList<ImageBean> mSelectedImage, Handler h, boolean iscamera, int canChooseNum) {
		this.mDatas = mDatas;
		this.mDirPath = dirPath;
		this.mSelectedImage = mSelectedImage;
		this.handler = h;
		this.canChooseNum = canChooseNum;
		this.mLoader = new AlxImageLoader(context);
		this.isCamera = iscamera;
		mInflater = LayoutInflater.from(context);
		cameraView = mInflater.inflate(R.layout.item_album_camera_btn, null);
	}

	@Override
	public int getCount() {
		// The camera cell adds one slot. With 10 images and the camera on, there are 11 cells, and
		// cell 3 shows mDatas[2].
		return isCamera ? (mDatas.size() + 1) : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		if (isCamera) {
			// When the camera cell is shown, position 0 has no ImageBean, and only positions from
			// 1 upward map into mDatas.
			return mDatas.get(position - 1);
		} else {
			return mDatas.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		if (isCamera) {
			// The camera cell's id works out to -1.
			return position - 1;
		} else {
			return position;
		}
	}

	public static class ViewHolder {
		public ImageView id_item_image;
		public ImageButton id_item_select;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (isCamera && position == 0) {
			cameraView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(2);
				}
			});
			return cameraView;
		}
		// A recycled view may be the camera cell, which has no ViewHolder tag. Setting convertView
		// to null makes the code inflate a new grid item instead of casting a missing tag.
		if (convertView == cameraView) {
			convertView = null;
		}
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.album_grid_item, null);
			viewHolder.id_item_select = (ImageButton) convertView.findViewById(R.id.id_item_select);
			viewHolder.id_item_image = (ImageView) convertView.findViewById(R.id.id_item_image);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Camera mode shifts the index by one, so grid position 1 shows mDatas[0].
		final ImageBean item = mDatas.get(isCamera ? (position - 1) : position);
		mLoader.setAsyncBitmapFromSD(item.getImagePath(), viewHolder.id_item_image, 300, false, true, true);
		// The click listener is set again on every bind, so a recycled cell always acts on the
		// item it now shows.
		viewHolder.id_item_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectedImage.contains(item)) {
					mSelectedImage.remove(item);
					viewHolder.id_item_select.setImageResource(R.drawable.picture_unselected);
					// 把没选中的恢复成原来的彩图
					viewHolder.id_item_image.setColorFilter(null);
				} else {
					// At the limit, the adapter only sends message 0. It changes nothing and sends
					// no message 1.
					if (mSelectedImage.size() >= canChooseNum) {
						handler.sendEmptyMessage(0);
						return;
					}
					mSelectedImage.add(item);
					viewHolder.id_item_select.setImageResource(R.drawable.pictures_selected);
					// A semi-transparent black filter marks selected images; clearing the filter
					// restores the original colours.
					viewHolder.id_item_image.setColorFilter(Color.parseColor("#77000000"));
				}
				Bundle bundle = new Bundle();
				// The bundle carries the same list object the adapter edits.
				bundle.putSerializable("mSelectedImage", mSelectedImage);
				Message message = new Message();
				message.setData(bundle);
				message.what = 1;
				handler.sendMessage(message);
			}
		});
		// Both the select icon and the overlay are set in each branch, so a recycled cell never
		// keeps the previous item's state.
		if (mSelectedImage.contains(item)) {
			viewHolder.id_item_select.setImageResource(R.drawable.pictures_selected);
			viewHolder.id_item_image.setColorFilter(Color.parseColor("#77000000"));
		} else {
			viewHolder.id_item_select.setImageResource(R.drawable.picture_unselected);
			viewHolder.id_item_image.setColorFilter(null);
		}
		return convertView;
	}
}
