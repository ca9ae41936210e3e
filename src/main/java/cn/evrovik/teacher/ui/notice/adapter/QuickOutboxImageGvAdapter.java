/*
 * Feeds a grid of attachment thumbnails, one cell per FileBean. Each cell first picks an image
 * source. A file id is turned into a path by ImageUtil; otherwise the local path is used,
 * converted when ImageUtil reports it as a native image path. Files whose FileType is not 1 then
 * get their name as a caption and a type icon that replaces the loaded image.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class QuickOutboxImageGvAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public Context ctx;
	public List<FileBean> files;
	/**
	 * Stored only by the three-argument constructor; the two-argument one leaves it at 0.
	 */
	private int itemWidth;

	public static class FileViewHolder {
		public FileBean filedata;
		public LoadImageView iv_image;
		public TextView tv_fileName;
	}

	public void destory() {
		
	}

	public QuickOutboxImageGvAdapter(Context ctx, int itemWidth, List<FileBean> files) {
		this.inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.itemWidth = itemWidth;
		this.files = files;
	}
	
	public QuickOutboxImageGvAdapter(Context ctx, List<FileBean> files) {
		this.inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.files = files;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no cells are requested.
		if (files == null) {
			return 0;
		}
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		if (files == null) {
			return null;
		}
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileBean file = files.get(position);
		View view = convertView;
		FileViewHolder holder;
		if (null == view) {
			holder = new FileViewHolder();
			view = this.inflater.inflate(R.layout.item_showsendnotice_gridview, null);
			holder.iv_image = (LoadImageView) view.findViewById(R.id.fileImage);
			holder.tv_fileName = (TextView) view.findViewById(R.id.fileName);
			view.setTag(holder);
		} else {
			holder = (FileViewHolder) view.getTag();
		}
		if(TextUtils.isEmpty(file.getFileId())){
			if (ImageUtil.isNativeImagePath(file.getPath())) {
				holder.iv_image.setImageUrl(ImageUtil.nativeImageToPath(file.getPath()));
	    	}else{
	    		holder.iv_image.setImageUrl(file.getPath());
	    	}
		}else{
			holder.iv_image.setImageUrl(ImageUtil.fileIdImageToPath(file.getFileId()));
		}
		holder.filedata = file;
		// FileType 1 keeps the loaded image with an empty caption, which also clears any name left
		// in a recycled cell.
		if (file.FileType == 1) {
			holder.tv_fileName.setText("");
		} else {
			holder.tv_fileName.setText(file.FileName);
			// The MIME type is matched by substring in this order, and the first hit wins. For
			// example, application/pdf gives the pdf icon, and anything unmatched gets the generic
			// icon.
			String fileName = FileUtils.getMIMETypeByName(file.FileName);
			if (fileName.contains("application/msword") || fileName.contains("application/vnd.ms-works")) {
				holder.iv_image.setImageResource(R.drawable.icon_doc);
			} else if (fileName.contains("ms-powerpoint")) {
				holder.iv_image.setImageResource(R.drawable.icon_ppt);
			} else if (fileName.contains("pdf")) {
				holder.iv_image.setImageResource(R.drawable.icon_pdf);
			} else if (fileName.contains("-compress")) {
				holder.iv_image.setImageResource(R.drawable.icon_zip);
			} else if (fileName.contains("audio")) {
				holder.iv_image.setImageResource(R.drawable.icon_music);
			} else if (fileName.contains("video")) {
				holder.iv_image.setImageResource(R.drawable.icon_film);
			} else {
				holder.iv_image.setImageResource(R.drawable.icon_other);
			}
		}
		return view;
	}
}
