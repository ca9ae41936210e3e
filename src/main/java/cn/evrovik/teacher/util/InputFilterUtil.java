/*
 * Supplies InputFilters for text fields: one rejects any input that contains emoji or symbol
 * characters and shows a throttled toast, and the other caps the length.
 */
package cn.evrovik.teacher.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterUtil {
    /**
     * Time of the last emoji toast, shared by every filter this class creates, so the warning
     * shows at most once per 3 seconds across all fields.
     */
    private static long toastT;

    /**
     * 禁止输入表情
     *
     * @return
     */
    public static InputFilter getEmojiInputFilter() {
        return new InputFilter() {
            // Matches code points U+1F000 to U+1F7FF, written as surrogate pairs, and U+2600 to
            // U+27FF. The case flags have no effect on these characters.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Scans the whole source, not only start to end. Any match rejects the entire
                // change by returning ""; returning null keeps the input as typed. A pasted "ab☀"
                // is therefore dropped whole.
                Matcher matcher = emoji.matcher(source);
                if (matcher.find()) {
                    long nowT = System.currentTimeMillis();
                    long difft = nowT - toastT;
                    // Example: after a toast at 0 ms, an emoji at 2000 ms is dropped silently, and
                    // one at 3500 ms shows the toast again.
                    if (difft > 3000) {
                        toastT = nowT;
                        ToastUtils.show("不支持输入自定义表情");
                    }
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * 限制输入长度
     * @param count
     * @return
     */
    public static InputFilter getInputFilterCount(int count){
        // The cap counts chars across the whole field, so an emoji's surrogate pair uses two of
        // count.
        return new InputFilter.LengthFilter(count);
    }
}
