/*
 * Shows a Fresco image that the user can zoom and pan. One Matrix holds the whole zoom and pan
 * state. Touch events go through a ScaleGestureDetector and a GestureDetector, which call onScale,
 * onDrag, onFling and setScale. Each of those changes the matrix, then checkBounds pulls the image
 * back to the centre or to an edge, and onDraw applies the matrix to the canvas before Fresco
 * draws. getDisplayRect maps a fit-centre rectangle through the same matrix, so tap mapping,
 * bounds checks and fling limits all use the area actually drawn.
 */
package cn.evrovik.widget.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放查看的 Fresco 图片：双指缩放、拖动、惯性滑动、双击在 1x / 中 / 大三档间切换。
 * 图片加载完成后须调用 update(宽, 高)，据此算出图片在视图中的显示区域（FIT_CENTER）。
 */
public class PhotoDraweeView extends SimpleDraweeView implements OnScaleDragGestureListener {

    /**
     * Zoom levels relative to the fitted image: 1.0 is the fitted size and the lowest zoom
     * allowed, 3.0 the highest, and double-tap steps through all three.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * Holds the whole zoom and pan state; identity means the image is shown at 1x, fitted and
     * centred.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OverScroller mScroller;

    /**
     * Stays -1 until update supplies the image size; until then getDisplayRect uses the whole
     * padded content area as the image.
     */
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private boolean mZoomEnabled = true;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private OnScaleChangeListener mScaleChangeListener;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScroller = new OverScroller(getContext());
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A degenerate span can yield NaN or infinity; returning false makes the detector
                // keep its previous span, so the movement carries into the next event.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                PhotoDraweeView.this.onScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                PhotoDraweeView.this.onScaleEnd();
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any running fling as soon as a finger touches down; returning true lets
                // this gesture's later events reach the detector.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX/Y are the previous position minus the current one, so they are negated
                // to get the finger's movement; drags are ignored while a pinch is in progress.
                if (!mScaleDetector.isInProgress()) {
                    onDrag(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                PhotoDraweeView.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mZoomEnabled) {
                    return false;
                }
                float scale = getScale();
                // The 0.01 tolerance absorbs float drift, so 1.7499 counts as the middle level:
                // 1.0 goes to 1.75, 1.75 goes to 3.0, and 3.0 goes back to 1.0.
                float target;
                if (scale < MID_SCALE - 0.01f) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE - 0.01f) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Reports the tap as a fraction of the displayed image, e.g. left 0 and width
                    // 1080 with a tap at x 540 gives 0.5.
                    float x = (e.getX() - rect.left) / rect.width();
                    float y = (e.getY() - rect.top) / rect.height();
                    mPhotoTapListener.onPhotoTap(PhotoDraweeView.this, x, y);
                    return true;
                }
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                    return true;
                }
                // Tried only when neither tap listener took the event.
                return performClick();
            }
        });
    }

    /** 图片加载完成后传入原图尺寸，缩放复位 */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mImageWidth = imageInfoWidth;
        mImageHeight = imageInfoHeight;
        // A new image always starts at 1x, fitted and centred.
        mMatrix.reset();
        invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return mPhotoTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mScaleChangeListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        mZoomEnabled = zoomable;
        if (!zoomable) {
            // Turning zoom off also drops any current zoom or pan.
            mMatrix.reset();
            invalidate();
        }
    }

    public float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // For a matrix that only scales and translates, MSKEW_Y is 0, so this is simply MSCALE_X;
        // after postScale(2) it returns 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, float focusX, float focusY) {
        // Clamps to the 1.0–3.0 range and turns the absolute target into a relative factor, e.g.
        // from 1.5 to 3.0 the factor is 2.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = scale / getScale();
        mMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
        invalidate();
    }

    /** 图片（FIT_CENTER 后再经缩放/平移）在视图中的显示区域 */
    public RectF getDisplayRect() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (vw <= 0 || vh <= 0) {
            return null;
        }
        if (mImageWidth > 0 && mImageHeight > 0) {
            // Fit-centre example: a 1080x1920 view with a 2000x1000 image gives fit = min(0.54,
            // 1.92) = 0.54, so the image is 1080x540 with top (1920 - 540) / 2 = 690.
            float fit = Math.min((float) vw / mImageWidth, (float) vh / mImageHeight);
            float w = mImageWidth * fit;
            float h = mImageHeight * fit;
            float left = getPaddingLeft() + (vw - w) / 2f;
            float top = getPaddingTop() + (vh - h) / 2f;
            mDisplayRect.set(left, top, left + w, top + h);
        } else {
            mDisplayRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + vw, getPaddingTop() + vh);
        }
        // Returns the one shared RectF that every call overwrites, so callers must read it before
        // calling again.
        mMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    @Override
    public void onDrag(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
        checkBounds();
        invalidate();
        if (getParent() != null) {
            RectF rect = getDisplayRect();
            // The parent may take the touch back (e.g. a ViewPager swipe) at 1x, or when the image
            // edge in the drag direction is already inside the view; otherwise this view keeps the
            // drag.
            boolean atEdge = rect == null || getScale() <= MIN_SCALE
                    || (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= getWidth());
            getParent().requestDisallowInterceptTouchEvent(!atEdge);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        // Flinging does nothing at 1x, because the fitted image has nowhere to move.
        if (rect == null || getScale() <= MIN_SCALE) {
            return;
        }
        // Scroller positions are the negated image offset: an image whose left is at -300 sits at
        // scroll x 300.
        final int startLeft = Math.round(-rect.left);
        final int startTop = Math.round(-rect.top);
        int minX = 0, maxX = 0, minY = 0, maxY = 0;
        // Example: a 2160-wide image in a 1080-wide view can scroll x over 0..1080; on an axis
        // that fits the view, min equals max equals the start, so that axis does not move.
        if (rect.width() > getWidth()) {
            maxX = Math.round(rect.width() - getWidth());
        } else {
            minX = maxX = startLeft;
        }
        if (rect.height() > getHeight()) {
            maxY = Math.round(rect.height() - getHeight());
        } else {
            minY = maxY = startTop;
        }
        // Velocity is negated because a finger moving right lowers the scroll position, which
        // moves the image right.
        mScroller.fling(startLeft, startTop, -Math.round(velocityX), -Math.round(velocityY), minX, maxX, minY, maxY);
        postOnAnimation(new Runnable() {
            int lastX = startLeft;
            int lastY = startTop;

            @Override
            public void run() {
                // Each frame moves the image by the change in scroll position and then reposts
                // itself; the loop ends when the scroller finishes or is force-finished by onDown
                // or detach.
                if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                    return;
                }
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();
                // A scroll position that rises by 10 moves the image 10 pixels left.
                mMatrix.postTranslate(lastX - x, lastY - y);
                lastX = x;
                lastY = y;
                checkBounds();
                invalidate();
                postOnAnimation(this);
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        if (!mZoomEnabled) {
            return;
        }
        float scale = getScale();
        // At a limit, only movement away from it is applied: at 3.0 a factor of 1.1 is skipped,
        // while 0.9 goes on to 2.7.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            // Clamping changes the applied factor: scale 2.8 with factor 1.2 would reach 3.36,
            // which is clamped to 3.0, so the applied factor is about 1.071.
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            float factor = target / scale;
            mMatrix.postScale(factor, factor, focusX, focusY);
            checkBounds();
            invalidate();
            if (mScaleChangeListener != null) {
                // The listener gets the applied, clamped factor, not the raw one from the
                // detector.
                mScaleChangeListener.onScaleChange(factor, focusX, focusY);
            }
        }
    }

    @Override
    public void onScaleEnd() {
        if (getScale() < MIN_SCALE) {
            setScale(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
        }
    }

    /** 图片小于视图时居中，大于视图时不留空边 */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        int vw = getWidth();
        int vh = getHeight();
        // Example: in a 1920-tall view, an image 540 tall with top 700 gets dy = 690 - 700 = -10
        // to centre it; an image taller than the view with top 50 gets dy = -50 to close the gap.
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The scale detector is fed only while zoom is on; the gesture detector always gets
        // events, so taps, long presses and drags still work.
        if (mZoomEnabled) {
            handled = mScaleDetector.onTouchEvent(event);
        }
        handled = mGestureDetector.onTouchEvent(event) || handled;
        // When the gesture ends, the parent is allowed to intercept again, undoing any block
        // onDrag set.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // Fresco's drawing is transformed by the matrix, and save/restore keeps the transform from
        // leaking into later drawing on the canvas.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fling so its animation loop ends once the view leaves the window.
        mScroller.forceFinished(true);
        super.onDetachedFromWindow();
    }
}
