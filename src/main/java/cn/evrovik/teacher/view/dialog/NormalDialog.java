/*
 * A confirm dialog fragment with an optional title, content text, and cancel and confirm buttons.
 * Callers first use the setters to store the texts, the listener and whether cancel is shown.
 * initView runs when the view is built and copies these fields into the ButterKnife-bound views.
 * Confirm goes to the caller's listener, and cancel always dismisses.
 */
package cn.evrovik.teacher.view.dialog;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseDialogFragment;

public class NormalDialog extends BaseDialogFragment {

    @BindView(R.id.widget_normal_dialog_new_title)
    TextView titleTv;
    @BindView(R.id.widget_normal_dialog_new_content)
    TextView contentTv;
    @BindView(R.id.widget_normal_dialog_new_cancel_tv)
    TextView cancleBtnTv;
    @BindView(R.id.widget_normal_dialog_new_cancel_layout)
    LinearLayout cancleBtn;
    @BindView(R.id.widget_normal_dialog_new_confirm_tv)
    TextView doneBtnTv;
    @BindView(R.id.widget_normal_dialog_new_confirm_layout)
    LinearLayout doneBtn;

    private View.OnClickListener listener;

    /**
     * Default labels, used when setRightText and setLeftText are not called.
     */
    String doneText = "确定";
    String cancelText = "取消";
    CharSequence contentText = "";
    CharSequence titleText = "";
    boolean isShow = true;


    @Override
    public void initView(View view) {
        doneBtnTv.setText(doneText);
        cancleBtnTv.setText(cancelText);
        contentTv.setText(contentText);

        // With no title, whether null or empty, the title view is hidden and the content switches
        // to the normal_dialog_content16 style.
        if (!TextUtils.isEmpty(titleText)) {
            titleTv.setText(titleText);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
            contentTv.setTextAppearance(getContext(), R.style.normal_dialog_content16);
        }
        // true shows cancel and false hides it. The value comes from setLeftGone, whose argument
        // means "show", so setLeftGone(false) hides the cancel button.
        cancleBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Lets clickable spans inside the content text respond to taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        // If no listener was set, confirm gets null. Unlike cancel, it never dismisses by itself.
        doneBtn.setOnClickListener(listener);
        cancleBtn.setOnClickListener((v) -> {
            dismiss();
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.widget_normal_dialog_new;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String text) {
        this.titleText = text;
    }

    public void setContentText(String text) {
        this.contentText = text;
    }

    /**
     * This overload keeps spans such as links, which the movement method set in initView makes
     * tappable.
     */
    public void setContentText(CharSequence text) {
        this.contentText = text;
    }

    public void setLeftText(String text) {
        this.cancelText = text;
    }
    
    public void setRightText(String text){
        this.doneText = text;
    }

    /**
     * The argument is stored as isShow, so true keeps the cancel button visible.
     */
    public void setLeftGone(boolean isShow) {
        this.isShow = isShow;
    }

}
