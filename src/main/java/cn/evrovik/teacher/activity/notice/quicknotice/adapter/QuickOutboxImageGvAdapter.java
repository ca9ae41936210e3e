/*
 * Binds a list of FileBean entries to grid cells, each showing a picture or a file-type icon with
 * an optional name. The picture's address comes from the file id when there is one, otherwise from
 * the local path. Entries with FileType 1 keep that picture and show an empty name. Any other
 * entry shows its file name, and an icon chosen from the MIME type guessed from that name replaces
 * the picture.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.adapter;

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
    private int itemWidth;
    public List<FileBean> files;


    /**
     * Stores itemWidth. The two-argument constructor leaves it at 0.
     */
    public QuickOutboxImageGvAdapter(Context ctx, int itemWidth, List<FileBean> files) {
        inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.itemWidth = itemWidth;
        this.files = files;
    }

    public QuickOutboxImageGvAdapter(Context ctx,List<FileBean> files) {
        inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.files = files;
    }
    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView is never called for it.
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int arg0) {
        return files == null ? null : files.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Read before the holder is set up, so position must be within the bounds of files.
        FileBean file = files.get(position);
        FileViewHolder holder;
        if (convertView == null) {
            holder = new FileViewHolder();
            convertView = inflater.inflate(R.layout.item_showsendnotice_gridview, null);
            holder.iv_image = (LoadImageView) convertView.findViewById(R.id.fileImage);
            holder.tv_fileName = (TextView) convertView.findViewById(R.id.fileName);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        // A non-empty file id takes precedence. Without one, a path that ImageUtil reports as
        // native is converted first, and any other path is used as it is.
        if (TextUtils.isEmpty(file.getFileId())) {
            if (ImageUtil.isNativeImagePath(file.getPath())) {
                holder.iv_image.setImageUrl(ImageUtil.nativeImageToPath(file.getPath()));
            } else {
                holder.iv_image.setImageUrl( file.getPath());
            }
        } else {
            holder.iv_image.setImageUrl(ImageUtil.fileIdImageToPath(file.getFileId()));
        }
        // Records which entry the cell, possibly recycled, now shows.
        holder.filedata = file;
        if (file.FileType == 1) {
            // Cleared so a recycled cell does not keep another file's name.
            holder.tv_fileName.setText("");
        } else {
            holder.tv_fileName.setText(file.FileName);
            String type = FileUtils.getMIMETypeByName(file.FileName);
            // The checks run in order on substrings, so the first match wins. For example,
            // "application/pdf" misses the first two checks and gets the PDF icon, and any type
            // that matches none gets the generic icon. The chosen icon replaces the image URL set
            // above.
            if (type.contains("application/msword")
                    || type.contains("application/vnd.ms-works")) {
                holder.iv_image.setImageResource(R.drawable.icon_doc);
            } else if (type.contains("ms-powerpoint")) {
                holder.iv_image.setImageResource(R.drawable.icon_ppt);
            } else if (type.contains("pdf")) {
                holder.iv_image.setImageResource(R.drawable.icon_pdf);
            } else if (type.contains("-compress")) {
                holder.iv_image.setImageResource(R.drawable.icon_zip);
            } else if (type.contains("audio")) {
                holder.iv_image.setImageResource(R.drawable.icon_music);
            } else if (type.contains("video")) {
                holder.iv_image.setImageResource(R.drawable.icon_film);
            } else {
                holder.iv_image.setImageResource(R.drawable.icon_other);
            }
        }
        return convertView;
    }

    public void destory() {
    }

    public static class FileViewHolder {
        public LoadImageView iv_image;
        public TextView tv_fileName;
        public FileBean filedata;
    }

}
