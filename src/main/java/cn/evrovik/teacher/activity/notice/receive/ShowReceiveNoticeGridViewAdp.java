/*
 * Feeds a grid of notice attachments. setData hands over the FileBean list, getCount and getItem
 * read it, and getView binds each file to a recycled cell. A cell always starts with the image
 * loaded from the file id. For files whose FileType is not 1, the name is shown and the image is
 * replaced by a stock icon chosen from the file's MIME type. A null list shows an empty grid.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.content.Context;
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

import java.util.ArrayList;

public class ShowReceiveNoticeGridViewAdp extends BaseAdapter {
	private LayoutInflater inflater;
	public Context ctx;
	private int itemWidth;

	public ShowReceiveNoticeGridViewAdp(Context ctx, int itemWidth) {
		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.itemWidth = itemWidth;
	}

	public ShowReceiveNoticeGridViewAdp(Context ctx) {
		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
	}

	public ArrayList<FileBean> files;

	public void setData(ArrayList<FileBean> files) {
		this.files = files;
	}

	public int getCount() {
		// A null list reports zero cells, so the grid asks getView for no position until setData
		// supplies a list.
		return files == null ? 0 : files.size();
	}

	public Object getItem(int position) {
		return files == null ? null : files.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final FileBean file = files.get(position);
		FileViewHolder holder;
		// The first use of a cell inflates it and stores a holder in its tag; later reuse reads
		// the holder back instead of searching the view tree again.
		if (convertView == null) {
			holder = new FileViewHolder();
			convertView = inflater.inflate(R.layout.item_showreceivenotice_gridview, null);
			holder.iv_image = (LoadImageView) convertView.findViewById(R.id.fileImage);
			holder.tv_fileName = (TextView) convertView.findViewById(R.id.fileName);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}
		holder.iv_image.setImageUrl(ImageUtil.fileIdImageToPath(file.getFileId()));
		holder.filedata = file;
		// FileType 1 keeps the URL image and shows no name. Otherwise the substring checks run in
		// order, the first match picks the icon, and icon_other is the fallback.
		if(file.FileType==1){
			holder.tv_fileName.setText("");
		}else{
			holder.tv_fileName.setText(file.FileName);
			String type = FileUtils.getMIMETypeByName(file.FileName);
			if(type.contains("application/msword")||type.contains("application/vnd.ms-works"))
				holder.iv_image.setImageResource(R.drawable.icon_doc);
			else if(type.contains("ms-powerpoint"))
				holder.iv_image.setImageResource(R.drawable.icon_ppt);
			else if(type.contains("pdf"))
				holder.iv_image.setImageResource(R.drawable.icon_pdf);
			else if(type.contains("-compress"))
				holder.iv_image.setImageResource(R.drawable.icon_zip);
			else if(type.contains("audio"))
				holder.iv_image.setImageResource(R.drawable.icon_music);
			else if(type.contains("video"))
				holder.iv_image.setImageResource(R.drawable.icon_film);
			else
				holder.iv_image.setImageResource(R.drawable.icon_other);
		}

		return convertView;
	}
	public static class FileViewHolder {
		public LoadImageView iv_image;
		public TextView tv_fileName;
		public FileBean filedata;
	}

}
