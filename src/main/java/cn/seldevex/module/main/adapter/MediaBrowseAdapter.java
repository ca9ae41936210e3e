/*
 * Feeds a ViewPager with one page per FileBean, showing images directly and videos as a thumbnail
 * with a play control. instantiateItem inflates a fresh holder, chooses the image source from the
 * file type and file id, wires the tap and play handlers and attaches the page, and destroyItem
 * removes it. Photo taps go to the shared Handler, and the play control opens the video screen
 * through ARouter with the entry attached. getItemPosition keeps the PagerAdapter default, so
 * after notifyDataSetChanged pages that already exist keep their views.
 */
package cn.seldevex.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import cn.priraren.framework.view.image.PhotoImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class MediaBrowseAdapter extends PagerAdapter {
    private Context mContext;
    private List<FileBean> files;
    private Handler handler;
    private int position = -1;

    public MediaBrowseAdapter(Context context, List<FileBean> files, Handler handler) {
        mContext = context;
        this.files = files;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // The count is read live from the list, so the list must not change size without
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

        // Videos get a thumbnail derived from the file id and a visible video overlay; images hide
        // the overlay.
        if (fileBean.getFileType() == FileType.MSG_TYPE_VIDEO) {
            String thumbUrl = ImageUtil.fileIdVideoThumbToPath(originalPath);
            holder.photoIv.setNormalUrl(thumbUrl);

            holder.videoLayout.setVisibility(View.VISIBLE);
        } else {
            // With an empty id, a native path is converted and loaded as a native image, and any
            // other path is loaded as a plain URL.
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

        // 图片控件的点击事件
        holder.photoIv.setOnPhotoTapListener((view, x, y) -> {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        });

        // The entry goes along as a Serializable extra under the key "fileBean". That key and the
        // route string are the contract with whatever handles /main/videoPlay.
        holder.playBtn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("fileBean", fileBean);
            ARouter.getInstance().build("/main/videoPlay").with(bundle).navigation();
        });

        // PagerAdapter requires the page to be attached here; it takes the full width and wraps
        // its content in height.
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the root view returned by instantiateItem, so the whole page is detached
        // and nothing is kept for reuse.
        container.removeView((View) object);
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

    /**
     * Pages are their own key objects, so an identity check matches the view instantiateItem
     * returned.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private class ImageHolder {
        /**
         * Inflated with no parent, so the layout params come from addView in instantiateItem.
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
