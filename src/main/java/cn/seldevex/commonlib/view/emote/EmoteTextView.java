/*
 * Read-only text view that replaces each emote key in its text with an inline image scaled to
 * imageSize. Non-empty text is scanned against a regex built from EmoteUtil's keys, and each
 * matching key gets an ImageSpan of its decoded, resized mipmap. A SpannableStringBuilder is
 * scanned directly, while any other text is first converted to a plain String. Empty or null text
 * goes to HandyTextView unchanged, and HandyTextView maps null to an empty string.
 */
package cn.seldevex.commonlib.view.emote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoteTextView extends HandyTextView {
    /**
     * Target width and height in pixels for each emote image.
     */
    private int imageSize = 60;

    public EmoteTextView(Context context) {
        super(context);
    }

    public EmoteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // A SpannableStringBuilder is scanned as is and keeps its existing spans; any
                // other input goes through toString, so spans it carried are dropped.
                if (text instanceof SpannableStringBuilder) {
                    super.setText(replace(text), type);
                } else {
                    // Encodes with the platform default charset, then decodes those bytes as UTF-8
                    // before scanning.
                    super.setText(replace(new String(text.toString().getBytes(), "UTF-8")), type);
                }
            } else {
                super.setText(text, type);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one alternation of all keys, each quoted so bracket characters match literally; the
     * last '|' becomes the closing parenthesis.
     */
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(EmoteUtil.getInstance().emoticonsSize() * 3);
        patternString.append('(');
        for (int i = 0; i< EmoteUtil.getInstance().emoticonsSize(); i++) {
            patternString.append(Pattern.quote(EmoteUtil.getInstance().getEmoteName(i)));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    private CharSequence replace(CharSequence text) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Pattern pattern = buildPattern();
            Matcher matcher = pattern.matcher(text);
            // Add spans for all emoticons found in the text
            while (matcher.find()) {
                // A match without an entry in the id map is left as plain text.
                if(EmoteUtil.getInstance().containsEmoteKey(matcher.group())){
                    int re = EmoteUtil.getInstance().getResIdByName(matcher.group());
                    Bitmap bitma = BitmapFactory.decodeResource(getResources(), re);
                    int width = bitma.getWidth();
                    int height = bitma.getHeight();
                    int size = imageSize;
                    // 计算缩放比例
                    float scaleWidth = ((float) size) / width;
                    float scaleHeight = ((float) size) / height;
                    // 取得想要缩放的matrix参数
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap bitmap2 = Bitmap.createBitmap(bitma, 0, 0, width, height, matrix, true);
                    if(bitmap2!=null) {
                        // EXCLUSIVE_EXCLUSIVE keeps neighbouring characters out of the image span.
                        builder.setSpan(new ImageSpan(getContext(), bitmap2), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return builder;
        }catch (Exception e){
            return text;
        }
    }

    /**
     * Affects only text set after this call.
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }
}
