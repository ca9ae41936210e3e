/*
 * A text view that enlarges the part of its text before the first slash, such as the first number
 * in a 3/9 label.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

public class PhotoTextView extends HandyTextView {

	public PhotoTextView(Context context) {
		super(context);
	}

	public PhotoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if(!TextUtils.isEmpty(text) && text.toString().contains("/")) {
			// A split limit of -1 keeps empty parts, so s[0] is the text before the first slash; a
			// leading slash gives an empty span. The enlarged size is the current text size plus
			// 25 px.
			String[] s = text.toString().split("/", -1);
			SpannableString ss = new SpannableString(text);
			//设置指定位置文本的大小(包含起始位置，不包含结束位置)
			ss.setSpan(new AbsoluteSizeSpan((int) (getTextSize() + 25)), 0, s[0].length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			//设置TextView的文本
			super.setText(ss, type);
		} else {
			super.setText(text, type);
		}
	}
}
