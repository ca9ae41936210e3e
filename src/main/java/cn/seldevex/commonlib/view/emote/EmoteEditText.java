/*
 * Edit field that shows each known emote key in its text as an inline image. Every setText call
 * with non-empty text rebuilds a regex from EmoteUtil's key list and decodes the bitmap for each
 * match. It scales that bitmap to imageSize on both sides and attaches it as an ImageSpan over the
 * key's characters, so the key text itself stays in the buffer. EmoteView inserts keys and then
 * calls setText, which is how a new emote gets its image.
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

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoteEditText extends AppCompatEditText {
    /**
     * Target width and height in pixels for each emote image.
     */
    private int imageSize = 60;

    public EmoteEditText(Context context) {
        super(context);
    }

    public EmoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null and empty text skip the span pass and go straight to the base class.
        if(!TextUtils.isEmpty(text)){
            super.setText(replace(text), type);
        }else{
            super.setText(text, type);
        }
    }

    /**
     * Joins all keys into one alternation, each quoted so the brackets match literally, e.g.
     * (\Q[zem1]\E|\Q[zem2]\E|...); the trailing '|' is swapped for the closing parenthesis.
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
                // A match that has no entry in the id map gets no span.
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
                        // EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after the key
                        // outside the image span.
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
     * Only text set after this call uses the new size; spans already in place keep theirs.
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }
}
