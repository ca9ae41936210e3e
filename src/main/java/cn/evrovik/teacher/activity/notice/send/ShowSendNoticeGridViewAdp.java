/*
 * Binds a list of FileBean attachments to grid cells. Each cell shows an image loaded from the
 * file's id. For files whose FileType is not 1, it also shows the file name and an icon chosen
 * from the MIME type of that name. Callers hand the list over through setData, and the grid then
 * calls getCount and getView. A null list gives an empty grid. The width constructor fixes the
 * layout width of each cell image, while the other constructor keeps the width from the item
 * layout.
 */
package cn.evrovik.teacher.activity.notice.send;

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

public class ShowSendNoticeGridViewAdp extends BaseAdapter {
	public ArrayList<FileBean> files;
	private LayoutInflater inflater;
	public Context ctx;
	/**
	 * Stays 0 when the one-argument constructor is used, so getView then leaves the image width
	 * from the item layout untouched.
	 */
	private int itemWidth;

	/**
	 * 指定图片大小的GridView
	 * 
	 * @param context
	 * @param imageWidth
	 */
	public ShowSendNoticeGridViewAdp(Context context, int imageWidth) {
		inflater = LayoutInflater.from(context);
		ctx = context;
		itemWidth = imageWidth;
	}

	/**
	 * 展示用的GridView
	 * 
	 * @param context
	 */
	public ShowSendNoticeGridViewAdp(Context context) {
		inflater = LayoutInflater.from(context);
		ctx = context;
	}

	public void setData(ArrayList<FileBean> files) {
		this.files = files;
	}

	public int getCount() {
		return files == null ? 0 : files.size();
	}

	@Override
	public Object getItem(int position) {
		return files == null ? null : files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Relies on getCount reporting 0 for a null list, so the grid does not ask for a view
		// before setData supplies one.
		FileBean file = files.get(position);
		FileViewHolder holder = null;
		if (convertView == null) {
			holder = new FileViewHolder();
			convertView = inflater.inflate(
					R.layout.item_showsendnotice_gridview, null);

			holder.iv_image = (LoadImageView) convertView
					.findViewById(R.id.fileImage);
			holder.tv_fileName = (TextView) convertView
					.findViewById(R.id.fileName);
			// Applied only when the holder is first built, because a recycled view already carries
			// the adjusted layout params.
			if (itemWidth > 0) {
				ViewGroup.LayoutParams lp = holder.iv_image.getLayoutParams();
				if (lp != null) {
					lp.width = itemWidth;
					holder.iv_image.setLayoutParams(lp);
				}
			}
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}

		holder.iv_image.setImageUrl(ImageUtil.fileIdImageToPath(file.getFileId()));

		holder.filedata = file;
		// Type 1 files keep the image loaded from the file id and get an empty caption. All other
		// files get a type icon that replaces that image.
		if (file.FileType == 1) {
			holder.tv_fileName.setText("");
		} else {
			holder.tv_fileName.setText(file.FileName);
			String type = FileUtils.getMIMETypeByName(file.FileName);

			// The checks run in order and the first substring match wins. For example, a name
			// whose MIME type contains "pdf" gets icon_pdf, and a type matching none of the checks
			// gets icon_other.
			if (type.contains("application/msword") || type.contains("application/vnd.ms-works")) {
				holder.iv_image.setImageResource(R.drawable.icon_doc);// Word

			} else if (type.contains("ms-powerpoint")) {/* ppt */
				holder.iv_image.setImageResource(R.drawable.icon_ppt);
			} else if (type.contains("pdf")) {/* pdf */
				holder.iv_image.setImageResource(R.drawable.icon_pdf);
			} else if (type.contains("-compress")) {/* 压缩文件 */
				holder.iv_image.setImageResource(R.drawable.icon_zip);
			} else if (type.contains("audio")) {/* 音频文件 */
				holder.iv_image.setImageResource(R.drawable.icon_music);
			} else if (type.contains("video")) {/* 视频文件 */
				holder.iv_image.setImageResource(R.drawable.icon_film);
			} else {/* 未知文件 */
				holder.iv_image.setImageResource(R.drawable.icon_other);
			}
		}
		return convertView;
	}

	public void destory() {
	}
	public static class FileViewHolder {
		public TextView tv_fileName;
		public LoadImageView iv_image;
		public FileBean filedata;

	}
}
