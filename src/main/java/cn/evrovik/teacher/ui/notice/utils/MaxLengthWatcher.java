/*
 * Caps an EditText at maxLen characters on each text change by cutting off any excess and keeping
 * the cursor inside the shortened text. It then reports the count, never above maxLen, as
 * "len/max" to an optional TextView and to an optional listener.
 */
package cn.evrovik.teacher.ui.notice.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.evrovik.teacher.util.EmojiFilter;

/**
 * 对输入长度进行检测
 */
public class MaxLengthWatcher implements TextWatcher {
    private int maxLen = 0;
    private EditText editText = null;
    private TextView textView = null;
    private ChanceTextViewListener listener;

    public MaxLengthWatcher(int maxLen, EditText editText, TextView textView) {
        this.maxLen = maxLen;
        this.textView = textView;
        this.editText = editText;
    }

    public MaxLengthWatcher(int maxLen, EditText editText, TextView textView, ChanceTextViewListener listener) {
        this.maxLen = maxLen;
        this.textView = textView;
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText's own current text rather than the s argument, so the check works on
        // the widget's whole content.
        Editable editable = editText.getText();
        int len = editable.length();
        EmojiFilter.filterEmoji2(editable.toString());

        // Example: with maxLen 10, a paste leaves 13 characters and the cursor at 13. The text
        // becomes its first 10 characters and the cursor moves to 10.
        if (len > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0, maxLen);
            // Setting the text gives the widget new content, so the Editable is fetched again
            // before the saved cursor end is clamped and applied to it.
            editText.setText(newStr);
            editable = editText.getText();
            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
        if (textView != null) {
            // len is the length before truncation, so it is capped here. With maxLen 10 and 13
            // characters typed, the counter shows 10/10.
            String a = String.format("%d/%d", len < maxLen ? len : maxLen, maxLen);
            textView.setText(a);
        }
        if (listener != null) {
            // len is the length before truncation, so it is capped at maxLen here.
            listener.chanceTextViewInputStatus(len < maxLen ? len : maxLen);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Callback for callers that track the count themselves; it receives the same capped length the
     * counter shows.
     */
    public interface ChanceTextViewListener {
        /**
         * 当前长度
         *
         * @param length 当前长度
         */
        void chanceTextViewInputStatus(int length);
    }
}
