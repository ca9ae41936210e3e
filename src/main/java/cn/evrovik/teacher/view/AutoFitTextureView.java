/*
 * Measures itself to the largest size with the set width:height ratio that fits inside the space
 * its parent offers. Until setAspectRatio gets two positive values it simply takes the offered
 * size.
 */
package cn.evrovik.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that keeps the camera preview's aspect ratio once one is set.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * Zero means no ratio yet; onMeasure then keeps the offered size as it is.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Width to height of the preview; non-positive sizes are ignored. */
    public void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) return;
        ratioWidth = width;
        ratioHeight = height;
        // Makes the view measure again so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0 || width == 0 || height == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            // Height is the limit here; e.g. offered 1920x1080 with ratio 4:3 gives 1080*4/3=1440
            // wide by 1080 tall.
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
