/*
 * Shows a grid of file images followed by an optional add button, for a list that holds at most
 * fileCount files. setData turns each FileBean into an image entity and then appends one add
 * entity while there is room. Clicks do not change the list here: the add tile calls
 * listener.addFile and each image's delete button calls listener.deleteFile, so the owner must
 * update its own data and call setData again.
 */
package cn.evrovik.teacher.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FileGridRvAdapter extends BaseMultiItemQuickAdapter<FileEntity, BaseViewHolder> {
    private List<FileEntity> list;
    private Context context;
    /**
     * The constructor always overwrites this default.
     */
    private int fileCount = 9;
    private IFileHandlerListener listener;
    private boolean isShowDel = false; // 是否显示删除图标

    public FileGridRvAdapter(Context context, IFileHandlerListener listener,
                             int fileCount) {
        super(new ArrayList<>());
        // list is the base adapter's own mData, so the clear and add calls in initData change the
        // rows the adapter draws.
        this.list = mData;
        this.context = context;
        this.listener = listener;
        this.fileCount = fileCount;

        // Only image and add types get a layout, and convert only binds these two types.
        addItemType(FileEntity.TIEM_TYPE_IMAGE,
                R.layout.adapter_item_gv_image);
        addItemType(FileEntity.TIEM_TYPE_ADD,
                R.layout.adapter_item_file_gv_add_btn);
    }

    public void setData(List<FileBean> data) {
        initData(data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, FileEntity itemEntity) {
        switch (itemEntity.getItemType()) {
            case FileEntity.TIEM_TYPE_IMAGE:
                typeImage(holder, itemEntity.getFileBean());
                break;
            case FileEntity.TIEM_TYPE_ADD:
                typeAddFile(holder);
                break;
            default:
                break;
        }

    }

    private void typeImage(final BaseViewHolder holder, final FileBean fileBean) {
        final ImageView delBtn = holder.getView(R.id.del_btn);
        LoadImageView imageView = holder.getView(R.id.image);
        // Local image paths are converted before loading; any other value is passed to the view as
        // a URL.
        if (ImageUtil.isNativeImagePath(fileBean.getFileUrl())) {
            imageView.setImageUrl(ImageUtil
                    .nativeImageToPath(fileBean.getFileUrl()));
        } else {
            imageView.setImageUrl(fileBean.getFileUrl());
        }
        delBtn.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, not at bind time, so it stays
                // correct after rows have moved. Image rows always come before the add tile, so
                // the position is also the file's index in the data passed to setData.
                delete(holder.getAdapterPosition(), fileBean);
            }
        });
    }

    private void typeAddFile(final BaseViewHolder holder) {
        ImageView imageView = holder.getView(R.id.image);

        imageView.setOnClickListener(view -> {
            if (listener != null) {
                listener.addFile();
            }
        });
    }

    /**
     * data must be non-null, because size() is called on it directly.
     */
    private void initData(List<FileBean> data) {
        list.clear();
        if (data.size() > 0) {
            for (FileBean bean : data) {
                list.add(new FileEntity(FileEntity.TIEM_TYPE_IMAGE, bean));
            }
        }
        // With fileCount 9, three files give four rows (three images plus the add tile). Nine
        // files give nine rows and no add tile.
        if (data.size() < fileCount) {
            list.add(new FileEntity(FileEntity.TIEM_TYPE_ADD, null));
        }
        notifyDataSetChanged();
    }

    private void delete(int position, FileBean bean) {
        listener.deleteFile(position, bean);
    }

    public interface IFileHandlerListener {
        void addFile();

        void deleteFile(int position, FileBean bean);
    }
}
