package cn.evrovik.teacher.view.emotion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that shows "[zemN]" emoticon tokens as images while the text keeps the tokens.
 */
public class EmoticonsEditText extends EditText {

	public EmoticonsEditText(Context context) {
		super(context);
		init();
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// spans are set on the editable itself, so the text does not change
				EmoticonsTextView.replaceEmoticonsIn(getContext(), s, (int) getTextSize());
			}
		});
	}

	/** Inserts emoticon token at the cursor (replacing any selection). */
	void insertEmoticon(String token) {
		Editable e = getText();
		int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
		int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
		e.replace(start, end, token);
	}

	/** Deletes the character, or the whole emoticon token, before the cursor. */
	void deleteBack() {
		Editable e = getText();
		int end = getSelectionStart();
		if (end <= 0) {
			return;
		}
		int start = end - 1;
		if (e.charAt(start) == ']') {
			int open = e.toString().lastIndexOf("[zem", start);
			if (open >= 0 && EmoticonsTextView.EMOTICON.matcher(e.subSequence(open, end)).matches()) {
				start = open;
			}
		}
		e.delete(start, end);
	}
}
