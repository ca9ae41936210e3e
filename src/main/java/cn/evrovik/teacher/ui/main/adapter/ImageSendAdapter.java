/*
 * Drives a RecyclerView grid of chosen images followed by one add tile, capped at maxCount cells.
 * Each image cell shows a rounded preview of the bean's path and a delete button. Taps on the add
 * tile or a delete button are passed to ISendImageListener if one is set.
 */
package cn.evrovik.teacher.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.RoundImageView;

import java.util.List;

/**
 * 照片选取适配器
 */
public class ImageSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_IMAGE = 0, TYPE_ADD = 1;
    private List<FileBean> images;

    /**
     * Upper bound on cells; once the images list reaches it, the add tile is no longer shown.
     */
    private int maxCount = 0;
    private Context mContext;

    public ImageSendAdapter(Context context,
                            List<FileBean> arrayList, int maxMun) {
        mContext = context;
        images = arrayList;
        maxCount = maxMun;
    }

    private ISendImageListener imageListener;

    public void setImageListener(ISendImageListener listener) {
        this.imageListener = listener;
    }

    public interface ISendImageListener {
        void addImage();

        /**
         * Receives the position the cell had when it was bound, which is also the index into the
         * images list.
         */
        void delImage(int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            // The add tile and image cells use separate layouts, chosen by getItemViewType.
            return new AddHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_gv_add, null));
        } else {
            return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_gv_iv, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddHolder) {
            AddHolder add = (AddHolder) holder;
            add.addBtn.setOnClickListener(v -> {
                if (imageListener != null) {
                    imageListener.addImage();
                }
            });
        } else {
            ImageHolder image = (ImageHolder) holder;
            // Image cells can index images directly because the add tile only ever sits after all
            // images.
            final FileBean bean = images.get(position);
            image.imageView.setImageUrl(ImageUtil.nativeImageToPath(bean.getPath()), 16.0F);
            image.delBtn.setOnClickListener(v -> {
                if (imageListener != null) {
                    imageListener.delImage(position);
                }
            });
        }
    }

    private class ImageHolder extends RecyclerView.ViewHolder {
        RoundImageView imageView;
        ImageView delBtn;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            delBtn = itemView.findViewById(R.id.del_btn);
        }
    }

    private class AddHolder extends RecyclerView.ViewHolder {
        ImageView addBtn;

        public AddHolder(View itemView) {
            super(itemView);
            addBtn = itemView.findViewById(R.id.bt_add);
        }
    }

    /**
     * Every position before images.size() is an image and position images.size() is the add tile;
     * with an empty list that makes position 0 the add tile.
     */
    @Override
    public int getItemViewType(int position) {
        if (images.size() == 0) {
            if (position == 0) {
                return TYPE_ADD;
            }
        }

        if (position == images.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    @Override
    public int getItemCount() {
        // Example with maxCount 9: 3 images give 4 cells, the last one the add tile; 9 images give
        // 9 cells and no add tile; more than 9 images still give 9, leaving the rest unshown.
        return (images.size() < maxCount) ? (images.size() + 1) : maxCount;
    }
}
