/*
 * Shows eight columns of 81 cells: 80 emoticon images and a delete key in the last cell. Taps go
 * to the EmoticonsEditText given by setEditText; an emoticon cell inserts its "[zemN]" token at
 * the cursor and the delete key removes one character or one whole token before the cursor. Until
 * setEditText is called taps do nothing.
 */
package cn.evrovik.teacher.view.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Emoticon keyboard: a grid of the 80 emoticons zem1..zem80 and a delete key. A tap puts the
 * "[zemN]" token into the edit text given by setEditText.
 */
public class EmoteInputView extends GridView implements AdapterView.OnItemClickListener {

	/**
	 * Count of emoticon cells; the delete key sits at index COUNT, right after them.
	 */
	private static final int COUNT = 80;
	private EmoticonsEditText editText;

	public EmoteInputView(Context context) {
		super(context);
		init();
	}

	public EmoteInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmoteInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// With 81 cells this gives ten full rows and the delete key alone on an eleventh row.
		setNumColumns(8);
		setGravity(Gravity.CENTER);
		setStretchMode(STRETCH_COLUMN_WIDTH);
		setAdapter(new EmoteAdapter());
		setOnItemClickListener(this);
	}

	public void setEditText(EmoticonsEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editText == null) {
			return;
		}
		// Position 80 is the 81st cell, the delete key.
		if (position == COUNT) {
			editText.deleteBack();
		} else {
			// Positions start at zero and tokens at one: position 0 inserts "[zem1]", position 79
			// "[zem80]".
			editText.insertEmoticon("[zem" + (position + 1) + "]");
		}
	}

	private class EmoteAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the delete key.
			return COUNT + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled ImageView if one is passed in; size and image are set again either
			// way.
			ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
			// Each cell is 36 dp tall, e.g. 108 px at density 3, and fills its column's width.
			int size = (int) (36 * getResources().getDisplayMetrics().density);
			iv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (position == COUNT) {
				iv.setImageResource(android.R.drawable.ic_input_delete);
			} else {
				// Looks up the drawable by the same one-based number the inserted token uses.
				iv.setImageResource(EmoticonsTextView.emoticonRes(getContext(), position + 1));
			}
			return iv;
		}
	}
}
