/*
 * Feeds a grid of message thumbnails capped at normalNum cells, overlaying the last visible cell
 * with a "+N" count of the images left out. A lone image gets a larger box shaped by its FileParam
 * ratio, and several images each get a square cell. All sizes are derived from the screen width
 * once, in the constructor. Images come from a local path or from a medium-size server URL.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class ClasszoneImageAdapter extends BaseAdapter {
    Context context;
    List<FileBean> imageFiles;

    int totalWidth = 0;
    int gap = 0;
    int normalWH = 0;
    /**
     * The default of 9 is always overwritten by the constructor argument.
     */
    int normalNum = 9;
    int imageSpacing = 6; // dp
    int singW = 0;

    public ClasszoneImageAdapter(Context context, List<FileBean> imageFiles,int normalNum) {
        this.context = context;
        this.imageFiles = imageFiles;
        this.normalNum = normalNum;
        ScreenTools screenTools = ScreenTools.instance(this.context);
        gap = screenTools.dip2px(imageSpacing);
        // singW is the width that fits three columns after 12dp margins on each side and two gaps.
        // On a 1080px screen at 3x density, gap is 18, singW is (1080-72-36)/3 = 324, totalWidth
        // is 756 and normalWH is 666.
        singW = (screenTools.getScreenWidth() - (screenTools.dip2px(12) * 2) - (gap * 2)) / 3;
        totalWidth = screenTools.getScreenWidth()-singW;
        normalWH = gap+(singW*2);

    }

    @Override
    public int getCount() {
        // The count is the smaller of the list size and normalNum; for example, 12 images with
        // normalNum 9 give 9 cells.
        return imageFiles.size()<=normalNum?imageFiles.size():normalNum;
    }

    @Override
    public Object getItem(int position) {
        return imageFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classzone_image_adapter, null);
            Holder holder = new Holder();
            holder.iv = (LoadImageView) convertView.findViewById(R.id.item_classzone_image_iv);
            holder.numLayout = (RelativeLayout) convertView.findViewById(R.id.item_classzone_image_num_layout);
            holder.numTv = (TextView) convertView.findViewById(R.id.item_classzone_image_num_tv);
            convertView.setTag(holder);
        }
        Holder holder = (Holder) convertView.getTag();

        RelativeLayout.LayoutParams rp = null;
        FileBean fileBean = imageFiles.get(position);
        int width = 0;
        // (normalWH-gap)/2 reduces to singW, so multi-image cells are squares of singW pixels, 324
        // in the example above.
        int height = (normalWH-gap)/2;
        String fileParam = fileBean.FileParam;
        // A lone image uses a base of (totalWidth-gap)*2/3, which is 492 in the example. A
        // landscape ratio fixes the width at the base; a portrait or square ratio fixes the
        // height. For example, "600,900" gives height 492 and width 328, and an empty FileParam
        // gives a 492 square.
        if (imageFiles.size() == 1) {
            if (TextUtils.isEmpty(fileParam)) {
                width = (totalWidth-gap)*2/3;
                height = width;
            }else {
                String[] split = fileParam.split(",");
                float paramWidth = Float.parseFloat(split[0]);
                float paramHeight = Float.parseFloat(split[1]);
                float ratio = paramWidth/paramHeight;
                if (ratio > 1f) {//横图
                    width = (totalWidth-gap)*2/3;
                    height = (int)(width/ratio);
                }else {//竖图或正方形
                    height = (totalWidth-gap)*2/3;
                    width = (int)(height*ratio);
                }
            }
        }else{
            width = singW;
        }

        rp = new RelativeLayout.LayoutParams(width, height); //创建布局参数
        holder.iv.setLayoutParams(rp); // 设置图片的布局参数
        // The overlay shares the image's layout params, so the "+N" layer covers the image
        // exactly.
        holder.numLayout.setLayoutParams(rp);

        // 根据参数作判断
        String path = fileBean.getPath();
        String fileId = fileBean.getFileId();
        // A path that ImageUtil.isNativeImagePath accepts wins even when a fileId exists. Only
        // otherwise is the server URL with "&imgsize=m" used.
        if (TextUtils.isEmpty(fileId)) {
            String url = ImageUtil.nativeImageToPath(path);
            holder.iv.setImageUrl(url);// 传入图片控件还有imageurl，imgsize
        }else {
            if (!TextUtils.isEmpty(path) && ImageUtil.isNativeImagePath(path)) {
                String url = ImageUtil.nativeImageToPath(path);
                holder.iv.setImageUrl(url);// 传入图片控件还有imageurl，imgsize
            }else {
                String url = ImageUtil.fileIdImageToPath(fileId)+"&imgsize=m";
                holder.iv.setImageUrl(url);// 传入图片控件还有imageurl，imgsize
            }
        }

        // Only cell normalNum-1 gets the overlay, and only when images were cut off; for example,
        // 12 images with normalNum 9 give "+3" on cell 8. Every other cell hides the overlay
        // explicitly, because recycled views may still show it.
        if (imageFiles.size()>normalNum && position == (normalNum-1)) {
            holder.numTv.setText("+"+(imageFiles.size()-normalNum));
            holder.numLayout.setVisibility(View.VISIBLE);
        }else {
            holder.numLayout.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Empty input returns "", text starting with "http" is returned unchanged, and anything else
     * is prefixed with Constansss.HTTP and Constansss.HOST.
     */
    private String pathToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (url.startsWith("http")) {
                return url;
            } else {
                return Constansss.HTTP + Constansss.HOST + url;
            }
        }
    }

    private class Holder {
       LoadImageView iv;
        RelativeLayout numLayout;
        TextView numTv;
    }
}
