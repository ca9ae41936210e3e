/*
 * Vertical wheel picker that keeps a current index into its adapter plus a pixel scrollOffset from
 * that row. Drags reach doScroll through the gesture detector, and flings run a Scroller whose
 * positions flingRunnable feeds into doScroll frame by frame. doScroll turns whole rows of offset
 * into index changes through setCurrentItem, which tells the change listeners, and keeps the
 * remainder. When the finger lifts with no fling running, or a fling ends, justify snaps to a row
 * and closes the scroll session that startScrolling opened, so scroll listeners hear at most one
 * start and one finish per session.
 */
package cn.evrovik.teacher.view.timehandler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of its adapter, the middle row being the current
 * item. Drag or fling to turn it; it settles on the nearest row and reports the change.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	/**
	 * Index of the row drawn in the middle; setAdapter and setCurrentItem keep it within
	 * 0..count-1 whenever count is above 0.
	 */
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean cyclic = false;
	private String label;

	/** Text size in pixels; WheelMain sets it from the screen height. */
	public int textSize = 36;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	/** Scroll offset in pixels, relative to the current item. */
	private int scrollOffset;
	/**
	 * Scroller y already applied, so each fling frame scrolls only by the change since the
	 * previous frame.
	 */
	private int lastScrollY;
	/**
	 * True from the first drag or fling until justify runs; it gates the start and finish
	 * notifications.
	 */
	private boolean scrolling;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				if (scrolling) {
					// Stops a running fling so a new touch grabs the wheel.
					scroller.forceFinished(true);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the previous minus the new position, so negating it makes a
				// downward drag positive.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				int itemHeight = getItemHeight();
				int count = getCount();
				// Bounds let a fling travel at most to the last row (maxY) or the first (minY):
				// with itemHeight 72, currentItem 2 and 10 items, maxY is 7*72 = 504 and minY is
				// -144; cyclic wheels get practically no bound.
				int maxY = cyclic ? Integer.MAX_VALUE / 2 : (count - 1 - currentItem) * itemHeight;
				int minY = cyclic ? -Integer.MAX_VALUE / 2 : -currentItem * itemHeight;
				// Scroller counts upward motion as positive, the wheel counts downward drag as positive.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, minY, maxY);
				// Starts the per-frame loop in flingRunnable on the UI thread.
				post(flingRunnable);
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
		linePaint.setColor(Color.parseColor("#20d0a9"));
		linePaint.setStrokeWidth(2);
		textPaint.setColor(Color.parseColor("#999999"));
		selectedPaint.setColor(Color.parseColor("#333333"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
	}

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			// computeScrollOffset is false once the fling has ended or was forced to finish, and
			// either way the wheel then snaps.
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				// Scroller y and the wheel delta have opposite signs, matching the negated
				// velocity in onFling.
				doScroll(-(y - lastScrollY));
				lastScrollY = y;
				if (!scroller.isFinished()) {
					// Reposts itself until the Scroller finishes, advancing one step per message.
					post(this);
					return;
				}
			}
			justify();
		}
	};

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// currentItem is assigned directly here, so change listeners are not told when a shorter
		// adapter clamps it: going from 31 days to 30 moves index 30 to 29 silently.
		scrollOffset = 0;
		if (currentItem >= getCount()) {
			currentItem = Math.max(0, getCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps cyclic indexes: with 12 items, -1 becomes 11 and 13 becomes 1.
			index = ((index % count) + count) % count;
		}
		// Listeners fire only on a real change of index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	protected void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// Row height is twice the text size: a textSize of 36 gives 72 px.
		return textSize * 2;
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			notifyScrollingStarted();
		}
	}

	/** Moves the wheel by delta pixels (positive = drag down = earlier items). */
	private void doScroll(int delta) {
		scrollOffset += delta;
		int itemHeight = getItemHeight();
		// Integer division truncates toward zero, so steps and the leftover keep the sign of
		// scrollOffset: an offset of 100 with height 72 gives steps 1, moving to the earlier item
		// and leaving 28.
		int steps = scrollOffset / itemHeight;
		int pos = currentItem - steps;
		int count = getCount();
		if (count == 0) {
			scrollOffset = 0;
			return;
		}
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// At the first row the wheel may overshoot by at most half a row: with currentItem 0
			// and offset 100, steps becomes 0 and the offset is clamped to 36.
			steps = currentItem;
			pos = 0;
			scrollOffset = Math.min(scrollOffset, steps * itemHeight + itemHeight / 2);
		} else if (pos >= count) {
			// Mirror case at the last row: steps becomes zero or negative, pos lands on count-1,
			// and the leftover offset stays at or above minus half a row.
			steps = currentItem - count + 1;
			pos = count - 1;
			scrollOffset = Math.max(scrollOffset, steps * itemHeight - itemHeight / 2);
		}
		int rest = scrollOffset - steps * itemHeight;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		// Only the part smaller than one row stays as offset; the rows already passed now live in
		// currentItem.
		scrollOffset = rest;
		invalidate();
	}

	/** Snaps to the nearest row once the finger or fling stops. */
	private void justify() {
		int itemHeight = getItemHeight();
		// Past the half-row mark the wheel completes the move to the neighbouring row: with height
		// 72 and offset 50 it scrolls 22 more, reaching 72, one step to the earlier item; smaller
		// offsets simply drop back to zero.
		if (Math.abs(scrollOffset) > itemHeight / 2) {
			doScroll(scrollOffset > 0 ? itemHeight - scrollOffset : -itemHeight - scrollOffset);
		}
		scrollOffset = 0;
		invalidate();
		if (scrolling) {
			scrolling = false;
			notifyScrollingFinished();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// A fling starts inside gestureDetector.onTouchEvent on the up event, so the Scroller is
		// still running then and flingRunnable does the snapping instead.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return handled || true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height fits visibleItems rows, so 5 rows of 72 px give 360 plus padding, unless the
		// parent fixes the height exactly.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			int chars = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 2);
			// An unspecified width gives one textSize per character of the longest item (at least
			// 2) plus the label: 36 × (4 + 1) = 180 for the 1990..2100 year wheel with a
			// one-character label.
			width = textSize * (chars + (label == null ? 0 : label.length())) + getPaddingLeft() + getPaddingRight();
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		textPaint.setTextSize(textSize * 0.85f);
		selectedPaint.setTextSize(textSize);
		// Lines above and below the selected row.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// One extra row is drawn on each side so rows sliding in during a scroll are visible: 5
		// visible rows draw offsets -3..3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				// The label is shown only on the middle row.
				text = text + label;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			Paint paint = i == 0 ? selectedPaint : textPaint;
			// Subtracting half of descent plus ascent centres the glyphs on y, because ascent is
			// negative.
			float baseline = y - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(text, centerX, baseline, paint);
		}
	}
}
