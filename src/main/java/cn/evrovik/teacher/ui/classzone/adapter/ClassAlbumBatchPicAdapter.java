/*
 * Binds the pictures and videos of one group in an album batch view, while
 * ClassAlbumPicGroupAdapter owns the selection state, keyed by groupId and position. A thumbnail
 * comes from the server file id when there is one, or else from the local path. For a local video,
 * a frame is stored in MediaStore to get a URI. In batch mode each cell shows a checked or
 * unchecked marker. Tapping a marker adds or removes a check. onItemClick, once this adapter is
 * set as the item listener, toggles the check or reports a press.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.util.ImageUtil;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.widget.image.LoadImageView;

import java.io.File;
import java.util.List;

public class ClassAlbumBatchPicAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	/**
	 * Null until setDatas is called. getCount then returns 0, but getView assumes a non-null list.
	 */
	private List<ClasszonePic> datas;

	public Context ctx;

	private LayoutInflater inflater;

	/**
	 * Identifies this adapter's group in every check query and change it sends to groupAdapter.
	 */
	private int groupId;
	private ClassAlbumPicGroupAdapter groupAdapter;

	/**
	 * Only swaps the reference, so the view shows the new list after its next rebind.
	 */
	public void setDatas(List<ClasszonePic> datas) {
		this.datas = datas;
	}

	public ClassAlbumBatchPicAdapter(Context ctx, int groupId,
			ClassAlbumPicGroupAdapter groupAdapter) {
		super();
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.groupId = groupId;
		this.groupAdapter = groupAdapter;
	}

	public int getCount() {
		if (datas == null)
			return 0;

		return datas.size();
	}

	public Object getItem(int position) {
		if (datas == null)
			return null;

		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class FileViewHolder {
		LoadImageView iv_image;
		ImageView iv_fileChecked;
		ImageView iv_fileNoChecked;
		LinearLayout videoLayout;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ClasszonePic cp = datas.get(position);
		// cp.file must be non-null, because its id and type are read below.
		FileBean file = cp.file;
		FileViewHolder holder;
		if (null == convertView) {
			holder = new FileViewHolder();

			convertView = inflater.inflate(R.layout.classzone_batch_file_item,
					null);
			holder.iv_image = (LoadImageView) convertView
					.findViewById(R.id.fileImage);
			holder.iv_fileChecked = (ImageView) convertView
					.findViewById(R.id.iv_fileChecked);
			holder.iv_fileNoChecked = (ImageView) convertView
					.findViewById(R.id.iv_fileNoChecked);
			holder.videoLayout = (LinearLayout) convertView.findViewById(R.id.video_layout);

			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}
		String pathname = cp.localPath;
		String fileId = file.getFileId();

		if (file.getFileType() == 4) { // 视频
			if (!TextUtils.isEmpty(fileId)) {
				holder.iv_image.setImageUrl(ImageUtil
						.fileIdVideoThumbToPath(fileId));
			} else if (!TextUtils.isEmpty(pathname)) {
				// Each bind of a local video with no file id inserts a new image into MediaStore,
				// with the current time in milliseconds in its name.
				String inserted = MediaStore.Images.Media.insertImage(ctx
								.getContentResolver(), Utils
								.getVideoThumbnail(pathname),
								File.separator + "IMG _" + System.currentTimeMillis() + ".png", null);
				// insertImage returns null on failure. That case is mapped to an empty string so
				// that Uri.parse is never given null.
				Uri uri = Uri.parse(null == inserted ? "" : inserted);

				holder.iv_image.setImageUrl(uri);
			}
			// The video overlay is set in both branches because a reused cell may have shown the
			// other file type.
			holder.videoLayout.setVisibility(View.VISIBLE);
		} else { // 图片
			if (!TextUtils.isEmpty(fileId)) {
				holder.iv_image.setImageUrl(ImageUtil
						.fileIdImageToPath(fileId) + "&imgsize=m");
			} else if (!TextUtils.isEmpty(datas.get(position).localPath)) {
				holder.iv_image.setImageUrl(ImageUtil
						.nativeImageToPath(datas.get(position).localPath));
			}
			holder.videoLayout.setVisibility(View.GONE);
		}

		// 当为专辑批量操作时
		if (groupAdapter.isBatchOpMode()) {
			// The check state is read on every bind, so recycled cells reflect groupAdapter rather
			// than any earlier state.
			if (groupAdapter.isChecked(this.groupId, position)) {
				// 选中
				holder.iv_fileChecked.setVisibility(View.VISIBLE);
				holder.iv_fileNoChecked.setVisibility(View.GONE);
			} else {
				// 未被选中
				holder.iv_fileChecked.setVisibility(View.GONE);
				holder.iv_fileNoChecked.setVisibility(View.VISIBLE);
			}
		} else {
			// 恢复正常
			holder.iv_fileChecked.setVisibility(View.GONE);
			holder.iv_fileNoChecked.setVisibility(View.GONE);
		}

		// The anonymous listeners need a final reference, and holder is assigned in two branches.
		final FileViewHolder holder1 = holder;
		// Listeners are attached even outside batch mode, but both markers are gone then, so they
		// cannot be tapped.
		holder.iv_fileNoChecked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The markers are flipped directly, so the change shows without rebinding the
				// list.
				groupAdapter.addCheck(groupId, position);
				holder1.iv_fileChecked.setVisibility(View.VISIBLE);
				holder1.iv_fileNoChecked.setVisibility(View.GONE);
			}
		});

		holder.iv_fileChecked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				groupAdapter.removeCheck(groupId, position);
				holder1.iv_fileNoChecked.setVisibility(View.VISIBLE);
				holder1.iv_fileChecked.setVisibility(View.GONE);
			}
		});

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		Log.i(ClassAlbumBatchPicAdapter.class.toString(), "groupId is "
				+ groupId + " position is " + position + " and id = " + id);

		// In batch mode a tap anywhere on the cell toggles its check. Otherwise the tap is passed
		// on as a normal press.
		if (groupAdapter.isBatchOpMode()) {
			groupAdapter.reviseCheck(groupId, position);
		} else {
			groupAdapter.onPressItem(groupId, position);
		}
	}
}
