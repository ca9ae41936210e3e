package cn.evrovik.teacher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A row of equally wide navigation items built from a MenuAdapter, with a selector drawable drawn
 * behind the selected item. moveSelecter slides the selector to the selected item and restyles the
 * items; touches on an item are reported to the NavigationBarListener (the item's index, its view
 * and the event) before the item's own views get them.
 */
public class RollNavigationBar extends LinearLayout {

	public interface NavigationBarListener {
		void onNavigationBarClick(int position, View view, MotionEvent event);
	}

	private MenuAdapter adapter;
	private NavigationBarListener listener;
	private int selectedPosition = 0;
	private Drawable selecter;
	private long moveDurationMs = 200;

	/** Where the selector is drawn from while it slides; -1 when it sits on the selected item. */
	private int fromPosition = -1;
	private float moveFraction = 1f;
	private ValueAnimator animator;
	private int touchedPosition = -1;
	private final Rect rect = new Rect();

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildItems();
		}

		@Override
		public void onInvalidated() {
			buildItems();
		}
	};

	public RollNavigationBar(Context context) {
		this(context, null);
	}

	public RollNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
	}

	public void setAdapter(MenuAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		buildItems();
	}

	public void setNavigationBarListener(NavigationBarListener listener) {
		this.listener = listener;
	}

	public void setSelectedChildPosition(int position) {
		this.selectedPosition = position;
	}

	public int getSelectedChildPosition() {
		return selectedPosition;
	}

	/** Time in seconds the selector takes to slide to a newly selected item. */
	public void setSelecterMoveContinueTime(float seconds) {
		this.moveDurationMs = (long) (seconds * 1000);
	}

	public void setSelecterDrawableSource(int resId) {
		this.selecter = getResources().getDrawable(resId);
		invalidate();
	}

	/** Slides the selector from the item it is on to the selected item and restyles the items. */
	public void moveSelecter() {
		int from = shownSelecterPosition();
		refreshItems();
		if (animator != null) {
			animator.cancel();
		}
		if (from == selectedPosition || from < 0 || moveDurationMs <= 0) {
			fromPosition = -1;
			moveFraction = 1f;
			invalidate();
			return;
		}
		fromPosition = from;
		moveFraction = 0f;
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(moveDurationMs);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveFraction = (Float) animation.getAnimatedValue();
				if (moveFraction >= 1f) {
					fromPosition = -1;
				}
				invalidate();
			}
		});
		animator.start();
	}

	/** The item the selector is over now (the nearer end while it slides). */
	private int shownSelecterPosition() {
		if (fromPosition >= 0 && moveFraction < 0.5f) {
			return fromPosition;
		}
		return lastDrawnPosition;
	}

	private int lastDrawnPosition = -1;

	private void buildItems() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			FrameLayout item = new FrameLayout(getContext());
			View view = adapter.getView(i, item, this);
			if (view == null) {
				view = item;
			}
			addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		invalidate();
	}

	/** Has the adapter draw every item again, so the selected one gets its selected look. */
	private void refreshItems() {
		if (adapter == null || adapter.getCount() != getChildCount()) {
			buildItems();
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof FrameLayout) {
				((FrameLayout) child).removeAllViews();
				adapter.getView(i, child, this);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (listener != null) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				touchedPosition = childIndexAt((int) event.getX());
			}
			if (touchedPosition >= 0 && touchedPosition < getChildCount()) {
				listener.onNavigationBarClick(touchedPosition, getChildAt(touchedPosition), event);
			}
			if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				touchedPosition = -1;
			}
		}
		boolean handled = super.dispatchTouchEvent(event);
		// keep receiving the rest of the gesture even when no item view takes it
		return handled || listener != null;
	}

	private int childIndexAt(int x) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (selecter != null && selectedPosition >= 0 && selectedPosition < getChildCount()) {
			View to = getChildAt(selectedPosition);
			int left = to.getLeft();
			int right = to.getRight();
			if (fromPosition >= 0 && fromPosition < getChildCount()) {
				View from = getChildAt(fromPosition);
				left = (int) (from.getLeft() + (to.getLeft() - from.getLeft()) * moveFraction);
				right = (int) (from.getRight() + (to.getRight() - from.getRight()) * moveFraction);
			}
			rect.set(left, to.getTop(), right, to.getBottom());
			selecter.setBounds(rect);
			selecter.draw(canvas);
			lastDrawnPosition = selectedPosition;
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			animator.cancel();
		}
		super.onDetachedFromWindow();
	}
}
