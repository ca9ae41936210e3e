/*
 * A dialog fragment offering text, camera, photo and video entries and a cancel row. Callers set
 * the click listener and any setItem…Gone flags before the view is built, because initView reads
 * them once. It hides the marked rows and attaches the one listener to all four entries, while
 * cancel only dismisses.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseDialogFragment;

/**
 * @description 从文字/相机/相册/摄像中选择
 **/
public class MediaSelectDialog extends BaseDialogFragment {

    @BindView(R.id.text_btn)
    RelativeLayout textBtn;
    @BindView(R.id.camera_btn)
    RelativeLayout cameraBtn;
    @BindView(R.id.photo_btn)
    RelativeLayout photoBtn;
    @BindView(R.id.video_btn)
    RelativeLayout videoBtn;
    @BindView(R.id.cancel_btn)
    RelativeLayout cancelBtn;
    @BindView(R.id.divider)
    View divider;

    /**
     * Each flag starts at 1 (shown). The setters can only lower a flag to 0, and no method sets it
     * back to 1.
     */
    private int videoGone = 1; //1是显示 0是隐藏
    private int cancelGone = 1; //1是显示 0是隐藏
    private int textGone = 1; //1是显示 0是隐藏
    private View.OnClickListener listener;


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_media_select1;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);

        if (videoGone == 0) {
            videoBtn.setVisibility(View.GONE);
        }
        if (cancelGone == 0) {
            cancelBtn.setVisibility(View.GONE);
            // Hiding cancel also hides the divider that goes with it.
            divider.setVisibility(View.GONE);
        }
        if (textGone == 0) {
            textBtn.setVisibility(View.GONE);
        }

        initEvent();
    }

    private void initEvent() {
        // The same listener goes to every entry, so it must switch on view id. If none was set,
        // null is passed and the entries get no click handler.
        cameraBtn.setOnClickListener(listener);
        photoBtn.setOnClickListener(listener);
        videoBtn.setOnClickListener(listener);
        textBtn.setOnClickListener(listener);
        // Cancel always dismisses on its own, whatever listener the caller supplied.
        cancelBtn.setOnClickListener((view) -> {
            dismiss();
        });
    }

    /**
     * Only stored here. It takes effect when initView runs, so calling it after the view is built
     * changes nothing.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setItemVideoGone() {
        videoGone = 0;
    }

    public void setItemTextGone() {
        textGone = 0;
    }

    public void setItemCancelGone() {
        cancelGone = 0;
    }

}
