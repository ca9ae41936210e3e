/*
 * A dialog fragment for writing a comment or reply that switches between the soft keyboard and an
 * emoticon panel and hands the text to an ICommentListener. Callers call setReply and
 * setCommentListener before the view is built, because initView reads toPersonName for the hint. A
 * text watcher keeps the send button state and a "length/200" counter in step with the input. The
 * keyboard is hidden on send, on dismiss and on any press on the dialog window.
 */
package cn.evrovik.teacher.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseDialogFragment;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;

public class ClasszoneCommentReplyDialog extends BaseDialogFragment {

    @BindView(R.id.detail_classzone_bottom_ed)
    EmoticonsEditText contentEd;
    @BindView(R.id.detail_classzone_comment_number)
    TextView numberTv;
    @BindView(R.id.detail_classzone_bottom_keyboard)
    Button keyboardBtn;
    @BindView(R.id.detail_classzone_bottom_emote)
    Button emoteBtn;
    @BindView(R.id.detail_classzone_bottom_send)
    TextView sendBtn;
    @BindView(R.id.detail_classzone_bottom_emoteview)
    EmoteInputView emoteView;

    /**
     * Passed back unchanged in commentCallback; it stays null if setReply was never called.
     */
    private String replieId;
    private String toPersonName;
    /**
     * Optional; when null, sending only hides the keyboard.
     */
    private ICommentListener commentListener;

    @Override
    public int getLayoutRes() {
        return R.layout.classzone_detail_comment_dialog;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        if (!TextUtils.isEmpty(toPersonName)) {
            contentEd.setHint("回复" + toPersonName);
        } else {
            contentEd.setHint("说点什么吧...");
        }
        emoteView.setEditText(contentEd);
        initEvent();
    }

    private void initEvent() {
        contentEd.addTextChangedListener(new MyTextWatcher());

        // Tapping the edit text while the emoticon panel is open switches back to keyboard mode.
        contentEd.setOnClickListener(view -> onKeyboard());

        //触屏隐藏键盘
        getDialog().getWindow().getDecorView().setOnTouchListener((view, event) -> {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return false;
        });
    }

    @OnClick({R.id.detail_classzone_bottom_keyboard, R.id.detail_classzone_bottom_emote, R.id.detail_classzone_bottom_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_classzone_bottom_keyboard:
                onKeyboard();
                break;
            case R.id.detail_classzone_bottom_emote:
                onEmote();
                break;
            case R.id.detail_classzone_bottom_send:
                // Hides the keyboard, then passes the current text with replieId; this method does
                // not dismiss the fragment itself.
                hideKeyboard();
                if (commentListener != null) {
                    commentListener.commentCallback(replieId, contentEd.getText().toString());
                }
                break;
        }
    }

    //键盘输入
    private void onKeyboard() {
        // Keyboard mode shows the emote toggle, hides the keyboard toggle and the panel, then
        // focuses the edit text and raises the soft keyboard.
        emoteBtn.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteView.setVisibility(View.GONE);
        contentEd.setFocusable(true);
        KeyboardUtils.showKeyboard(contentEd);
    }

    private void onEmote() {
        // Mirrors onKeyboard: it shows the panel and keyboard toggle and lowers the soft keyboard.
        emoteBtn.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(contentEd);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard so it does not stay up after the fragment closes.
        hideKeyboard();
        super.onDismiss(dialog);
    }

    /**
     * Must be called before the view is created for the hint to use the name; a null or empty name
     * gives the generic prompt.
     */
    public void setReply(String replyId, String toPersonName) {
        this.replieId = replyId;
        this.toPersonName = toPersonName;
    }

    public void setCommentListener(ICommentListener commentListener) {
        this.commentListener = commentListener;
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // For example, empty text disables send and 150 characters enable it. At 200 or more,
            // send stays enabled and a toast appears on every further change. The text is never
            // cut short, so the counter can read "205/200".
            if (content.length() <= 0) {
                sendBtn.setEnabled(false);
            } else if (content.length() < 200) {
                sendBtn.setEnabled(true);
            } else {
                sendBtn.setEnabled(true);
                showToastMsg("评论不能超过200字");
            }
            numberTv.setText(content.length() + "/" + 200);
        }
    }

    /**
     * Receives the reply id given to setReply, or null, together with the raw text of the edit
     * box.
     */
    public interface ICommentListener {
        void commentCallback(String replyId, String content);
    }
}
