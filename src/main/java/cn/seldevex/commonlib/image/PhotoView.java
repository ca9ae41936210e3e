/*
 * Zooms and pans an image by combining two matrices: baseMatrix fits the drawable centred in the
 * view, and suppMatrix holds the user's zoom and pan on top of it. Touch events go to a scale
 * detector and a gesture detector, whose callbacks change suppMatrix and then call apply. apply
 * multiplies the two into drawMatrix, shifts suppMatrix so the picture stays in bounds, and hands
 * the result to the ImageView. The fit is rebuilt whenever the drawable or the view size changes.
 */
package cn.seldevex.commonlib.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its picture fitted to the view and lets the user pinch-zoom (1x to 4x),
 * drag the zoomed picture, and double-tap to switch between 1x and 2x.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Upper zoom limit relative to the fitted size; the lower limit of 1 is written inline in
     * onScale.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Fit-to-view transform, built only from the drawable and the view size.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan applied after baseMatrix; its X scale is the zoom level read by getScale.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused product of the two matrices that is passed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix that apply sets.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Zoom the gesture would reach. Example: at 3.5x with factor 1.5 the target is
                // 5.25, over MAX_SCALE, so factor becomes 4 / 3.5 and the zoom lands on exactly
                // 4x; at 1.2x with factor 0.5 the target 0.6 is under 1, so factor becomes 1 / 1.2
                // and the zoom lands on 1x.
                float target = getScale() * factor;
                if (target < 1f) {
                    factor = 1f / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                // Scaling about the focus point keeps the part of the picture between the fingers
                // in place.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging only moves a zoomed picture; at 1x the scroll is left unhandled.
                if (getScale() > 1f) {
                    // distanceX and distanceY run from the new touch point back to the old one, so
                    // they are negated to move the picture with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                suppMatrix.reset();
                if (getScale() <= 1f) {
                    // Scaling about the tap point keeps the tapped spot under the finger as the
                    // picture doubles.
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                // apply then pulls the new zoom back into bounds.
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only once a double tap is ruled out, and then runs the
                // view's normal click listener.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Hands a long press to the view's long-click listener.
                performLongClick();
            }
        });
    }

    /**
     * Reads the X scale of suppMatrix alone, so it is the zoom relative to the fit: 1 at rest, 2
     * after a 2x zoom. This holds because every change in this class to suppMatrix is a reset,
     * scale or translate, never a rotation or skew.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag are read from the same stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture so later move and up events keep arriving.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // If the superclass constructor calls setImageDrawable, this class's field initialisers
        // have not run yet and suppMatrix is still null. Otherwise a new picture starts at 1x with
        // a fresh fit.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit, so baseMatrix is rebuilt while suppMatrix keeps the user's
        // zoom.
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Without a drawable, a laid-out view or a positive intrinsic size there is nothing to
        // fit, so baseMatrix stays the identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER scales evenly to fit inside the view and centres the result. Example: a
            // 2000x1000 picture in a 1000x1000 view scales by 0.5 to 1000x500 and sits 250 pixels
            // down.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /**
     * Keeps the zoomed picture covering the view where it is larger than the view, centred where
     * it is smaller, then shows it.
     */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Maps the drawable's bounds to where they would land on screen.
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // Each axis is handled alone: a picture no wider than the view is centred, and a wider
            // one is moved only if an edge leaves a gap. Example: in a 1000-wide view, a rect from
            // 100 to 1500 is wider and its left edge is at 100, so dx = -100 and it moves flush
            // left.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            // The vertical axis follows the same rules as the horizontal one.
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into suppMatrix, not only drawMatrix, so the next gesture starts
            // from the in-bounds position.
            suppMatrix.postTranslate(dx, dy);
            // Rebuilt so the drawn matrix includes the correction just added.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }
}
