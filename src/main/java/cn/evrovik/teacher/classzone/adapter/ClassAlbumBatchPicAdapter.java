/*
 * Draws the picture grid for one date group and passes each check decision to the owning
 * ClassAlbumPicGroupAdapter. That adapter keeps the selected set, keyed by this grid's groupId and
 * a picture position. In batch mode each cell shows either a checked or an unchecked overlay, and
 * tapping an overlay flips it locally without a rebind. Tapping the cell itself either toggles the
 * check through the group adapter, which then rebinds everything, or asks it to open the picture.
 * Call setDatas before the grid is shown.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class ClassAlbumBatchPicAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	/**
	 * Only replaces the reference and does not notify; the group adapter calls it before handing
	 * the adapter to a grid.
	 */
	public void setDatas(List<ClasszonePic> datas) {
		this.datas = datas;
	}
	public Context ctx;
	private LayoutInflater inflater;
	private List<ClasszonePic> datas;
    /**
     * The date label number of the group, used as the group key in every callback to groupAdapter.
     */
    private int groupId;
	private ClassAlbumPicGroupAdapter groupAdapter;

	public ClassAlbumBatchPicAdapter(Context ctx, int groupId, ClassAlbumPicGroupAdapter groupAdapter) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
        this.groupId = groupId;
		this.groupAdapter = groupAdapter;
	}

	@Override
	public int getCount() {
		// Returns 0 while no data has been set, so the grid can be attached before setDatas
		// without failing.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FileViewHolder holder;
		// Read before the holder is resolved; datas is non-null here because getCount would
		// otherwise have returned 0.
		final String fileId = datas.get(position).file_id;
		if (convertView == null) {
			holder = new FileViewHolder();
			convertView = inflater.inflate(R.layout.classzone_batch_file_item,
					null);
			holder.iv_image = (LoadImageView) convertView
					.findViewById(R.id.fileImage);
			holder.iv_fileChecked = (ImageView) convertView
					.findViewById(R.id.iv_fileChecked);
			holder.iv_fileNoChecked = (ImageView) convertView
					.findViewById(R.id.iv_fileNoChecked);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}
		// A server file id takes priority. A picture without one falls back to its local path
		// converted by ImageUtil. If both are empty, no image is set on this pass.
		if(!TextUtils.isEmpty(fileId)) {
			holder.iv_image.setImageUrl(Constansss.METHOD_CLASSZONE_FILE_GET+fileId);
		}else{
			if(!TextUtils.isEmpty(datas.get(position).localPath)){
				holder.iv_image.setImageUrl(ImageUtil.nativeImageToPath(datas.get(position).localPath));
			}
		}
		// In batch mode exactly one of the two overlays is visible, chosen from the group
		// adapter's selected ids; outside batch mode both are hidden.
		if(groupAdapter.isBatchOpMode()){
			if(groupAdapter.isChecked(groupId,position)){
				holder.iv_fileChecked.setVisibility(View.VISIBLE);
				holder.iv_fileNoChecked.setVisibility(View.GONE);
			}else{
				holder.iv_fileChecked.setVisibility(View.GONE);
				holder.iv_fileNoChecked.setVisibility(View.VISIBLE);
			}
		}else{
			holder.iv_fileChecked.setVisibility(View.GONE);
			holder.iv_fileNoChecked.setVisibility(View.GONE);
		}
		final FileViewHolder holder1 = holder;
		// Records the check and swaps the overlays directly on this cell instead of calling
		// notifyDataSetChanged, so only this cell changes.
		holder.iv_fileNoChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				groupAdapter.addCheck(groupId, position);
				holder1.iv_fileChecked.setVisibility(View.VISIBLE);
				holder1.iv_fileNoChecked.setVisibility(View.GONE);
			}
		});
		// Removing the check through the group adapter can also untick the group's date box when
		// no picture in the group is left selected.
		holder.iv_fileChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				groupAdapter.removeCheck(groupId, position);
				holder1.iv_fileNoChecked.setVisibility(View.VISIBLE);
				holder1.iv_fileChecked.setVisibility(View.GONE);
			}
		});
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i(ClassAlbumBatchPicAdapter.class.toString(), "groupId is " + groupId + " position is " + position + " and id = " + id);
		if(groupAdapter.isBatchOpMode()){
			groupAdapter.reviseCheck(groupId, position);
		}else
			groupAdapter.onPressItem(groupId,position);
	}


	private class FileViewHolder {
	    LoadImageView iv_image;
		ImageView iv_fileChecked;
		ImageView iv_fileNoChecked;
	}
}
