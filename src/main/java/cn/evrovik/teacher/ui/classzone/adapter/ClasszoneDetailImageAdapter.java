/*
 * Lays out the images of a message detail at full screen width, less 12dp on each side. Each
 * image's height comes from the width,height pair stored in its FileParam. Images without a file
 * id load from a local path, and those with one load a large server image with a failure drawable.
 * The screen width and gap are measured once in the constructor and reused for every row.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class ClasszoneDetailImageAdapter extends BaseAdapter {
    Context context;
    List<FileBean> imageFiles;
    int totalWidth = 0;
    int gap = 0;

    public ClasszoneDetailImageAdapter(Context context, List<FileBean> imageFiles) {
        this.context = context;
        this.imageFiles = imageFiles;

        ScreenTools screenTools = ScreenTools.instance(this.context);
        totalWidth = screenTools.getScreenWidth();
        // gap is 12dp converted to pixels, and getView takes it off both sides of the screen
        // width.
        gap = screenTools.dip2px(12);

    }

    @Override
    public int getCount() {
        return imageFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return imageFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item gets id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a holder is built only for a freshly inflated view, then read back
        // from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classzone_detail_image_adapter, null);
            Holder holder = new Holder();
            holder.iv = (LoadImageView) convertView.findViewById(R.id.classzeon_detail_image_load);
            convertView.setTag(holder);
        }
        Holder holder = (Holder) convertView.getTag();

        int width = 0;
        int height = 0;

        FileBean fileBean = imageFiles.get(position);
        width = totalWidth-(gap*2);
        String fileParam = fileBean.FileParam;
        String path = fileBean.getPath();
        String fileId = fileBean.getFileId();

        // FileParam is read as "width,height". For a 1000px image width and "1600,900", ar is
        // about 1.78 and the height is 562 after the int cast. An empty FileParam gives a square,
        // and a value without a comma or with non-numeric parts throws.
        if (TextUtils.isEmpty(fileParam)) {
            height = width;
        }else {
           float au = Float.parseFloat(fileParam.split(",")[0]);
           float ad = Float.parseFloat(fileParam.split(",")[1]);
            float ar = au/ad;

            height = (int)(width/ar);
        }

        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(width, height); //创建布局参数
        holder.iv.setLayoutParams(rp); // 设置图片的布局参数

        // 根据参数作判断
        String url;
        // An empty fileId loads the local path with no drawables. Otherwise "&imgsize=l" is
        // appended and classzone_detail_image_fail is passed as both drawable arguments.
        if (TextUtils.isEmpty(fileId)) {
            url = ImageUtil.nativeImageToPath(path);
            holder.iv.setImageUrl(url);// 传入图片控件还有imageurl，imgsize
        }else {
            url = ImageUtil.fileIdImageToPath(fileId)+"&imgsize=l";
            holder.iv.setImageUrl(url,
                    R.drawable.classzone_detail_image_fail, R.drawable.classzone_detail_image_fail);// 传入图片控件还有imageurl，imgsize
            // Logs the same server URL under the tag "http".
            YBTLog.d("http",ImageUtil.fileIdImageToPath(fileId)+"&imgsize=l");
        }

        return convertView;

    }

    private class Holder {
       LoadImageView iv;
    }
}
