package cn.evrovik.teacher.view.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that shows the "[zemN]" emoticon tokens (N = 1..80) as the zemN images.
 */
public class EmoticonsTextView extends TextView {

	static final Pattern EMOTICON = Pattern.compile("\\[zem(\\d+)\\]");

	public EmoticonsTextView(Context context) {
		super(context);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(replaceEmoticons(getContext(), text, (int) getTextSize()), type);
	}

	/** The drawable id of emoticon N, or 0 when there is none. */
	static int emoticonRes(Context context, int n) {
		return context.getResources().getIdentifier("zem" + n, "mipmap", context.getPackageName());
	}

	/** The text with an image span over each known "[zemN]" token; other text stays as it is. */
	static CharSequence replaceEmoticons(Context context, CharSequence text, int size) {
		if (text == null || context == null || !EMOTICON.matcher(text).find()) {
			return text;
		}
		SpannableStringBuilder out = new SpannableStringBuilder(text);
		replaceEmoticonsIn(context, out, size);
		return out;
	}

	/** Sets the emoticon image spans on the given text itself. */
	static void replaceEmoticonsIn(Context context, Spannable text, int size) {
		for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
			String src = span.getSource();
			if (src != null && !src.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
				text.removeSpan(span);
			}
		}
		Matcher m = EMOTICON.matcher(text);
		while (m.find()) {
			int res;
			try {
				res = emoticonRes(context, Integer.parseInt(m.group(1)));
			} catch (NumberFormatException e) {
				continue;
			}
			if (res == 0 || text.getSpans(m.start(), m.end(), ImageSpan.class).length > 0) {
				continue;
			}
			Drawable d = context.getResources().getDrawable(res);
			int s = size > 0 ? (int) (size * 1.3f) : d.getIntrinsicWidth();
			d.setBounds(0, 0, s, s);
			text.setSpan(new ImageSpan(d, m.group(), ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
