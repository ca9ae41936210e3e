/*
 * Shows a grid of image and video thumbnails, with an optional trailing add cell, using the
 * item-type layouts of BaseMultiItemQuickAdapter. setData stores the add flag and rebuilds the
 * backing list from FileBean objects. convert then picks a binder by item type. Add and delete
 * clicks go to IFileHandlerListener together with this adapter; the adapter removes nothing itself
 * on delete. questionId is only stored for callers.
 */
package cn.seldevex.commonlib.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.seldevex.commonlib.R;
import cn.seldevex.commonlib.bean.FileEntity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileType;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.priraren.framework.view.image.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 上传图片gridview，视频view的adapter
 */

public class FileGridRvAdapter extends BaseMultiItemQuickAdapter<FileEntity, BaseViewHolder> {

    private Context context;
    private IFileHandlerListener listener;
    /**
     * The constructor always overwrites this default.
     */
    private int fileCount = 9;

    private boolean isShowAdd;//是否显示添加图标
    private boolean isShowDel = false;//是否显示删除图标

    private int questionId;//区分gridview 对应哪个界面的控件

    private List<FileEntity> list;

    public FileGridRvAdapter(Context context, IFileHandlerListener listener, int fileCount) {
        super(new ArrayList<>());
        // list aliases mData, so initData's clear and add calls change the adapter's data
        // directly; notifyDataSetChanged then redraws.
        this.list = mData;
        this.context = context;
        this.listener = listener;
        this.fileCount = fileCount;

        // item types: 2 = image, 3 = video, 0 = add button
        addItemType(FileEntity.TIEM_TYPE_IMAGE, R.layout.adapter_item_gv_image_new);
        addItemType(FileEntity.TIEM_TYPE_VIDEO, R.layout.adapter_item_gv_video);

        addItemType(FileEntity.TIEM_TYPE_ADD, R.layout.adapter_item_file_gv_btn);
    }

    /**
     * @param list      显示的数据
     * @param isShowAdd 是否显示添加控件
     */
    public void setData(List<FileBean> list, boolean isShowAdd) {
        // Set before initData because its notifyDataSetChanged rebinds the add cell, which reads
        // isShowAdd.
        this.isShowAdd = isShowAdd;

        initData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileEntity item) {

        // Any other item type binds nothing.
        switch (item.getItemType()) {
            case FileEntity.TIEM_TYPE_IMAGE:

                typeImage(helper, item.getFileBean());

                break;
            case FileEntity.TIEM_TYPE_VIDEO:
                typeVideo(helper, item.getFileBean());

                break;

            case FileEntity.TIEM_TYPE_ADD:
                typeAddFile(helper);

                break;
        }

    }

    private void typeImage(BaseViewHolder helper, FileBean item) {
        ImageView del = helper.getView(R.id.del_btn);
        RoundImageView frescoView = helper.getView(R.id.image);

        // Without a file id, the path is used: a native path is converted first and shown with
        // 8.0F, anything else with 16.0F. With an id, the URL is built from the id instead.
        if (TextUtils.isEmpty(item.getFileId())) {
            if (ImageUtil.isNativeImagePath(item.getFilePath())) {
                frescoView.setImageUrl(ImageUtil.nativeImageToPath(item.getFilePath()), 8.0F);
            } else {
                frescoView.setImageUrl(item.getFilePath(), 16.0F);
            }


        } else {
            frescoView.setImageUrl(ImageUtil.fileIdToPath(item.getFileId()));
        }

        del.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }

            // The position is read at click time rather than bind time, so it reflects later
            // moves; RecyclerView gives -1 if the item is already being removed.
            delete(helper.getAdapterPosition(), item);
        });

        // isShowDel is read only during binding, so setShowDel shows on the next rebind.
        if (isShowDel) {
            del.setVisibility(View.VISIBLE);
        } else {
            del.setVisibility(View.GONE);
        }
    }

    private void typeVideo(BaseViewHolder helper, FileBean item) {
        ImageView del = helper.getView(R.id.del_btn);
        RoundImageView frescoView = helper.getView(R.id.video_view);
        frescoView.setImageUrl(ImageUtil.frescoToNavite(item.getFilePath()), 8.0F);

        // Unlike the image cell, this cell never changes the delete button's visibility.
        del.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }

            delete(helper.getAdapterPosition(), item);
        });
    }

    private void typeAddFile(BaseViewHolder helper) {
        ImageView image = helper.getView(R.id.image);
        // The add cell stays in the list when isShowAdd is false; only its image is hidden.
        if (isShowAdd) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }

        image.setOnClickListener(view -> {
            if (listener != null) {
                listener.addFile(FileGridRvAdapter.this);
            }
        });
    }

    private void initData(List<FileBean> fileList) {
        list.clear();

        if (fileList.size() > 0) {
            // Entries of any other file type are dropped from the grid.
            for (FileBean fileBean : fileList) {
                // file type 1 = image, 4 = video
                if (fileBean.getFileType() == FileType.MSG_TYPE_IMAGE) {
                    list.add(new FileEntity(FileEntity.TIEM_TYPE_IMAGE, fileBean));
                } else if (fileBean.getFileType() == FileType.MSG_TYPE_VIDEO) {
                    list.add(new FileEntity(FileEntity.TIEM_TYPE_VIDEO, fileBean));
                }
            }
        }

        // Counts every input entry, including dropped ones. With fileCount 9, eight files get an
        // add cell (nine cells), and nine files get none.
        if (fileList.size() < fileCount) {
            list.add(new FileEntity(FileEntity.TIEM_TYPE_ADD, null));
        }

        notifyDataSetChanged();
    }

    public interface IFileHandlerListener {
        void addFile(FileGridRvAdapter adapter);

        void deleteFile(FileGridRvAdapter adapter, int index, FileBean item);
    }

    private void delete(int location, FileBean item) {
        // Reached only from click handlers that already returned on a null listener.
        listener.deleteFile(FileGridRvAdapter.this, location, item);
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setShowDel(boolean isShowDel) {
        // Affects image cells on the next bind, e.g. after setData.
        this.isShowDel = isShowDel;
    }
}
