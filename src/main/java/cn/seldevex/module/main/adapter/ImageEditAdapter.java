/*
 * Supplies ViewPager pages from a list of FileBean entries, inflating a fresh image page each time
 * the pager asks for an index. instantiateItem picks the image source from the file type and the
 * file id, tags the page with its index and attaches it, and destroyItem detaches it again. A tap
 * on the photo is forwarded to the shared Handler. Calling setPosition and then
 * notifyDataSetChanged makes getItemPosition report only the page tagged with that index as
 * changed, so only that page is rebuilt.
 */
package cn.seldevex.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileType;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.seldevex.module.main.R;
import cn.evrovik.framework.util.ToastUtils;
import cn.priraren.framework.view.image.PhotoImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ImageEditAdapter extends PagerAdapter {
    private Context mContext;
    private List<FileBean> files;
    private Handler handler;
    /**
     * Index of the page to rebuild on the next data change. The start value -1 matches no tag,
     * because tags run from 0 to getCount() - 1.
     */
    private int position = -1;

    public ImageEditAdapter(Context context, List<FileBean> files, Handler handler) {
        mContext = context;
        this.files = files;
        this.handler = handler;
    }

    /**
     * Takes effect only when the pager next calls getItemPosition after notifyDataSetChanged. The
     * value is kept, so later data changes rebuild the same page again.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Read from the list on every call, so a change in list size must be followed by
        // notifyDataSetChanged.
        return files.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FileBean fileBean = files.get(position);
        // originalPath holds the file id and fileIdPath holds the file path; for images a
        // non-empty id is used before the path.
        final String originalPath = fileBean.getFileId();
        final String fileIdPath = fileBean.getFilePath();

        ImageHolder holder = new ImageHolder();;

        // A video shows only a thumbnail derived from its file id, with the video overlay made
        // visible; images hide that overlay.
        if (fileBean.getFileType() == FileType.MSG_TYPE_VIDEO) {
            String thumbUrl = ImageUtil.fileIdVideoThumbToPath(originalPath);
            holder.photoIv.setNormalUrl(thumbUrl);

            holder.videoLayout.setVisibility(View.VISIBLE);
        } else {
            // With an empty id the path is used: a path ImageUtil treats as native is converted
            // and loaded as a native image, and any other path is loaded as a plain URL.
            if (TextUtils.isEmpty(originalPath)) {
                if (ImageUtil.isNativeImagePath(fileIdPath)) {
                    holder.photoIv.setImageNativeUrl(ImageUtil.nativeImageToPath(fileIdPath));
                } else {
                    holder.photoIv.setNormalUrl(fileIdPath);
                }
            } else {
                String imageUrl = ImageUtil.fileIdToPath(originalPath);
                holder.photoIv.setImageUrl(imageUrl);
            }
            holder.videoLayout.setVisibility(View.GONE);
        }

        View itemView = holder.rootView;
        // getItemPosition reads this tag to match the page against the index set through
        // setPosition.
        itemView.setTag(position);

        // 图片控件的点击事件
        holder.photoIv.setOnPhotoTapListener((view, x, y) -> {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        });

        holder.playBtn.setOnClickListener(v -> ToastUtils.show("跳转到视频播放页面"));

        // The PagerAdapter contract makes instantiateItem add the page itself; it fills the
        // pager's width and wraps its content in height.
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        View itemView = (View) object;
        // Every page view gets its tag in instantiateItem, so this unboxing cast holds for each
        // object the pager passes back.
        int tag = (int) itemView.getTag();
        if (tag == position) {
            // POSITION_NONE makes the pager destroy this page and call instantiateItem again for
            // it; all other pages keep their views.
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    private byte[] nativeFileToByte( String filePath ) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap shareBitmap = ImageUtil.nativeVideoToPath(filePath);
        if (shareBitmap != null) {
            shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        return baos.toByteArray();
    }

    private String getVideoPlayPath(String originalPath) {
        String playUrl;
        if ( ImageUtil.isNativeImagePath(originalPath)) {
            Uri uri = Uri.parse("file://" + originalPath);
            playUrl = uri.toString();
        } else {
            playUrl = originalPath;
        }
        return playUrl;
    }

    private class ImageHolder {
        /**
         * Inflated without a parent, so the layout params come from container.addView; each holder
         * builds a new view tree, and no view is reused.
         */
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.media_item_image, null);
        PhotoImageView photoIv;
        LinearLayout videoLayout;
        ImageButton playBtn;

        ImageHolder() {
            photoIv = rootView.findViewById(R.id.photo_iv);
            videoLayout = rootView.findViewById(R.id.video_layout);
            playBtn = rootView.findViewById(R.id.play_btn);
        }
    }

    private class VideoHolder {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.media_item_video, null);
        IjkVideoView ijkVideoView;
        ImageView playBtn;

        VideoHolder() {
            ijkVideoView = rootView.findViewById(R.id.player);
            playBtn = rootView.findViewById(R.id.play_btn);
        }
    }
}
