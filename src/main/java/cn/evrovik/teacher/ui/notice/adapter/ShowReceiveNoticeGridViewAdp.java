/*
 * Feeds a grid of notice attachments, one cell per FileBean: picture files show an image preview,
 * and every other file shows its name plus a type icon. setData supplies the list, which getCount,
 * getItem and getView read directly.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;

/**
 * 接收通知中附件的网格适配器
 */
public class ShowReceiveNoticeGridViewAdp extends BaseAdapter {

    public Context ctx;
    private LayoutInflater inflater;
    private int itemWidth;
    public ArrayList<FileBean> files;

    /**
     * Stores the cell width; the single-argument constructor leaves it at 0.
     */
    public ShowReceiveNoticeGridViewAdp(Context ctx, int itemWidth) {
        this.inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.itemWidth = itemWidth;

    }

    public ShowReceiveNoticeGridViewAdp(Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;

    }

    /**
     * Only swaps the list reference; call notifyDataSetChanged afterwards for the grid to redraw.
     */
    public void setData(ArrayList<FileBean> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        if (files == null)
            return 0;
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, getItem returns null and getCount returns 0, so getView is asked for no
        // positions.
        if (files == null) {
            return null;
        } else {
            return files.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        FileViewHolder viewHolder = null;
        final FileBean filedata = files.get(position);
        // View-holder reuse: a recycled cell keeps its holder, whose filedata is repointed on
        // every bind.
        if (convertView == null) {
            viewHolder = new FileViewHolder();
            view = inflater.inflate(R.layout.item_showreceivenotice_gridview,
                    null);
            viewHolder.iv_image = (LoadImageView) view
                    .findViewById(R.id.fileImage);
            viewHolder.tv_fileName = (TextView) view.findViewById(R.id.fileName);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (FileViewHolder) view.getTag();
        }
        // Every cell first requests the image path derived from its file id; for non-image files,
        // the icon set below replaces it.
        viewHolder.iv_image.setImageUrl(ImageUtil.fileIdImageToPath(filedata
                .getFileId()));
        viewHolder.filedata = filedata;
        if (filedata.FileType == 1) {// 图片
            viewHolder.tv_fileName.setText("");
        } else {
            // 下载的文档类型
            viewHolder.tv_fileName.setText(filedata.FileName);
            // The MIME type from the file name is matched by substring in order, and the first
            // match wins: a type containing pdf gets the pdf icon, and anything unmatched gets the
            // generic icon.
            String type = cn.evrovik.framework.util.FileUtils
                    .getMIMETypeByName(filedata.FileName);
            if (type.contains("application/msword")
                    || type.contains("application/vnd.ms-works")) {
                viewHolder.iv_image.setImageResource(R.drawable.icon_doc);
            } else if (type.contains("ms-powerpoint")) {
                viewHolder.iv_image.setImageResource(R.drawable.icon_ppt);
            } else if (type.contains("pdf")) {
                viewHolder.iv_image.setImageResource(R.drawable.icon_pdf);
            } else if (type.contains("-compress")) {
                viewHolder.iv_image.setImageResource(R.drawable.icon_zip);
            } else if (type.contains("audio")) {
                viewHolder.iv_image.setImageResource(R.drawable.icon_music);
            } else if (type.contains("video")) {
                viewHolder.iv_image.setImageResource(R.drawable.icon_film);
            } else {
                viewHolder.iv_image.setImageResource(R.drawable.icon_other);
            }
        }
        return view;
    }

    public static class FileViewHolder {
        public LoadImageView iv_image;
        public TextView tv_fileName;
        public FileBean filedata;

    }

}
