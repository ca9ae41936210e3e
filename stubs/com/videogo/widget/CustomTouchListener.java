// Stand-in for EZOpenSDK widgets: a touch listener for the player surface that turns touches into
// single and double taps, pinch zoom and drags, using Android's gesture detectors.
package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public abstract class CustomTouchListener implements View.OnTouchListener {
    public static final int DRAG_LEFT = 1;
    public static final int DRAG_RIGHT = 2;
    public static final int DRAG_UP = 3;
    public static final int DRAG_DOWN = 4;

    private GestureDetector gestures;
    private ScaleGestureDetector scaleGestures;
    private View view;
    private float scale = 1f;
    private int dragDirection;
    private boolean scaling;

    public abstract boolean canZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(View view, MotionEvent event);

    public abstract void onZoom(float scale);

    public abstract void onDrag(int direction, float xVelocity, float yVelocity);

    public abstract void onEnd(int direction);

    public abstract void onZoomChange(float scale, CustomRect oldRect, CustomRect newRect);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestures == null || view != v) {
            view = v;
            gestures = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onSingleClick();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    onDoubleClick(view, e);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (scaling) {
                        return false;
                    }
                    int direction = Math.abs(dx) > Math.abs(dy)
                            ? (dx > 0 ? DRAG_LEFT : DRAG_RIGHT)
                            : (dy > 0 ? DRAG_UP : DRAG_DOWN);
                    if (canDrag(direction)) {
                        dragDirection = direction;
                        onDrag(direction, -dx, -dy);
                    }
                    return true;
                }
            });
            scaleGestures = new ScaleGestureDetector(v.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    scaling = true;
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float next = Math.max(1f, scale * detector.getScaleFactor());
                    if (!canZoom(next)) {
                        return false;
                    }
                    CustomRect oldRect = visibleRect(scale);
                    scale = next;
                    onZoom(scale);
                    onZoomChange(scale, oldRect, visibleRect(scale));
                    return true;
                }
            });
        }
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragDirection != 0) {
                onEnd(dragDirection);
                dragDirection = 0;
            }
            scaling = false;
        }
        return true;
    }

    /** The part of the view shown at a zoom factor, centred. */
    private CustomRect visibleRect(float zoom) {
        float w = view.getWidth() / zoom;
        float h = view.getHeight() / zoom;
        float left = (view.getWidth() - w) / 2f;
        float top = (view.getHeight() - h) / 2f;
        CustomRect rect = new CustomRect();
        rect.set(left, top, left + w, top + h);
        return rect;
    }
}
