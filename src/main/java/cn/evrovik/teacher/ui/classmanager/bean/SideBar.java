/*
 * Shows a letter index as a vertical strip and turns touches into letter choices. onDraw splits
 * the height into equal cells, one per entry in LETTERS, and dispatchTouchEvent maps the touch's y
 * position to the same cells. The chosen index is held in choose, which highlights the letter,
 * limits callbacks to changes and is cleared when the finger lifts or the gesture is cancelled.
 */
package cn.evrovik.teacher.ui.classmanager.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A–Z (and #) index beside the class list. Touching or sliding over a letter tells the
 * listener and shows the letter in the given TextView until the finger lifts.
 */
public class SideBar extends View {

	/**
	 * Drawing and hit-testing both use this order; the last cell is "#".
	 */
	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	/**
	 * -1 means no letter is under the finger.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Every entry gets an equal share of the view's height.
		float cell = height / (float) LETTERS.length;
		paint.setTextAlign(Paint.Align.CENTER);
		// At most 12 scaled pixels, and smaller when a cell is short, so letters do not overlap.
		paint.setTextSize(Math.min(cell * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
			// The baseline sits at 80% of each cell, leaving room for the glyph above it.
			canvas.drawText(LETTERS[i], width / 2f, cell * i + cell * 0.8f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Proportional mapping of y to a cell, e.g. height 540 and y 100 give 100 / 540 × 27 = 5,
		// which is "F".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Up and cancel clear the highlight and hide the floating letter.
				choose = -1;
				if (textDialog != null) {
					textDialog.setVisibility(View.INVISIBLE);
				}
				invalidate();
				break;
			default:
				// The listener fires only when the letter changes, and positions off the ends of
				// the strip are ignored.
				if (index != choose && index >= 0 && index < LETTERS.length) {
					choose = index;
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTERS[index]);
					}
					if (textDialog != null) {
						textDialog.setText(LETTERS[index]);
						textDialog.setVisibility(View.VISIBLE);
					}
					invalidate();
				}
				break;
		}
		// Claiming every event keeps the whole gesture here, so slides keep arriving until the
		// finger lifts.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
