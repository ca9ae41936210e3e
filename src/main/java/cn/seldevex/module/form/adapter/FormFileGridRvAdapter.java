/*
 * Drives a grid of attachments that mixes image cells with an add-button cell, choosing the layout
 * from each FileEntity's item type. Image cells load a local or uploaded picture and can show a
 * delete button. Add and delete taps are both forwarded to the IFileHandlerListener given at
 * construction, and nothing happens when it is null.
 */
package cn.seldevex.module.form.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.seldevex.commonlib.bean.FileEntity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.seldevex.module.form.R;
import cn.priraren.framework.view.image.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FormFileGridRvAdapter extends BaseMultiItemQuickAdapter<FileEntity, BaseViewHolder> {

    private IFileHandlerListener listener;
    private Context context;
    private boolean isShowDel = false;

    private int questionId;

    public FormFileGridRvAdapter(Context context, IFileHandlerListener listener, List<FileEntity> data) {
        super(data);
        this.context = context;
        this.listener = listener;
        addItemType(FileEntity.TIEM_TYPE_IMAGE, R.layout.adapter_item_form_gv_image_new);
        addItemType(FileEntity.TIEM_TYPE_ADD, R.layout.adapter_item_form_file_gv_btn);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileEntity item) {
        // Item types other than these two are left unbound.
        switch (item.getItemType()) {
            case FileEntity.TIEM_TYPE_ADD:
                typeAddFile(helper);
                break;
            case FileEntity.TIEM_TYPE_IMAGE:
                typeImage(helper, item.getFileBean());
                break;
        }
    }

    private void typeImage(BaseViewHolder helper, FileBean fileBean) {
        ImageView delBtn = helper.getView(R.id.del_btn);
        RoundImageView roundImageView = helper.getView(R.id.image);
        // Not-yet-uploaded pictures split by path kind: native image paths go through
        // nativeImageToPath, and other paths are used as they are, each with a different float
        // argument. Uploaded pictures are loaded by their fileId.
        if (TextUtils.isEmpty(fileBean.getFileId())) {  //fileId为空，则表示本地图片
            if (ImageUtil.isNativeImagePath(fileBean.getFilePath())) {
                roundImageView.setImageUrl(ImageUtil.nativeImageToPath(fileBean.getFilePath()), 8.0F);
            } else {
                roundImageView.setImageUrl(fileBean.getFilePath(), 16.0F);
            }
        } else {
            roundImageView.setImageUrl(ImageUtil.fileIdToPath(fileBean.getFileId()));
        }
        // Each bind replaces this listener, so a recycled cell always reports the FileBean it
        // currently shows.
        delBtn.setOnClickListener(view -> {
            if (listener != null) {
                delete(fileBean);
            }
        });
        // Both visibilities are set because cells are recycled. setShowDel only affects cells
        // bound after it is called.
        if (isShowDel) {
            delBtn.setVisibility(View.VISIBLE);
        } else {
            delBtn.setVisibility(View.GONE);
        }
    }

    private void typeAddFile(BaseViewHolder helper) {
        ImageView imageView = helper.getView(R.id.image);
        imageView.setOnClickListener(view -> {
            if (listener != null) {
                listener.addFile();
            }
        });
    }

    private void delete(FileBean fileBean) {
        listener.deleteFile(fileBean);
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    /**
     * Callbacks for the grid: addFile is called from the add cell, and deleteFile receives the
     * bean of the tapped image cell.
     */
    public interface IFileHandlerListener {
        void addFile();

        void deleteFile(FileBean fileBean);
    }
}
