/*
 * Shows a text-entry dialog with an optional title, prefilled text, an optional length cap and a
 * filter that rejects matched input. The soft keyboard is hidden on cancel, on done, on dismissal
 * and on any touch-down on the window. Setters store values that initView applies once.
 * getContentText reads the live EditText, so it can be read inside the done listener, which leaves
 * the dialog open.
 */
package cn.seldevex.commonlib.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.databinding.DialogNormalEdit1Binding;
import cn.priraren.framework.util.KeyboardUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NormalEditDialog extends BaseDialogFragment {

    private View.OnClickListener listener;
    private int contentLength = 0;
    private String content;
    private String title;

    DialogNormalEdit1Binding mBinding;

    /**
     * Time in milliseconds of the last rejection toast, which emojiFilter uses to throttle its
     * messages.
     */
    private long toastT = 0;
    boolean isTitleShow = false;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogNormalEdit1Binding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The filter runs before the length cap. Zero or less sets no cap; for example,
        // setContentLength(20) limits the field to 20 characters.
        if (contentLength > 0) {
            mBinding.editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(contentLength)});
        } else {
            mBinding.editText.setFilters(new InputFilter[]{emojiFilter});
        }

        mBinding.titleText.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        mBinding.titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        mBinding.editText.setText(!TextUtils.isEmpty(content) ? content : "");
        mBinding.cancleBtn.setOnClickListener(v -> {
            hideKeyboard();
            dismiss();
        });
        mBinding.doneBtn.setOnClickListener(v -> {
            hideKeyboard();
            if (listener != null) {
                listener.onClick(v);
            }
        });

        // A touch-down anywhere on the decor view hides the keyboard when a focused view with a
        // window token exists. Returning false leaves the touch unconsumed, so normal handling
        // still runs.
        getDialog().getWindow().getDecorView().setOnTouchListener((v, ev) -> {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return false;
        });
    }

    public void setContentText(String text) {
        this.content = text;
    }

    /**
     * mBinding is assigned in getLayoutView, so calling this earlier throws NullPointerException.
     */
    public String getContentText() {
        return mBinding.editText.getText().toString();
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mBinding.editText);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden before the base class handles the dismissal.
        hideKeyboard();
        super.onDismiss(dialog);
    }

    public InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The pattern is tested against the whole source, and a match drops the entire
            // insertion by returning an empty string. The toast shows at most once per 3000 ms:
            // with toastT at 0 the first match shows it, and a second match 2000 ms later is
            // silent. Returning null accepts the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                long t = System.currentTimeMillis();
                if (t - toastT > 3000) {
                    toastT = t;
                    showToastMsg("不支持输入自定义表情");
                }
                return "";
            }
            return null;
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleGone(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
    }
}
