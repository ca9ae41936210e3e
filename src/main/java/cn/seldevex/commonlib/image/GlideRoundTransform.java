/*
 * A Glide bitmap transformation that center-crops the decoded bitmap to the requested size and
 * then redraws it with rounded corners of a fixed pixel radius.
 */
package cn.seldevex.commonlib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide圆角封装
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Per instance, so each transform keeps the radius it was constructed with.
     */
    private float radius = 16f;//这里修改圆角的大小

    public GlideRoundTransform(Context context) {
        this(context, 16);
    }

    /**
     * 圆角
     *
     * @param context
     * @param radius  radius is corners
     */
    public GlideRoundTransform(Context context, int radius) {
        // The int radius is stored as a float and used as both the x and y corner radius.
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Center-crops first, so the rounded rect spans exactly outWidth by outHeight. A 400x300
        // image for a 100x100 target becomes a 100x100 bitmap with corners rounded at radius 16.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Takes a same-size ARGB_8888 bitmap from the pool or allocates one. ARGB_8888 has an
        // alpha channel, so the corners outside the rounded rect can stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // With CLAMP tiling the shader paints source pixels at the same coordinates, so
        // drawRoundRect copies the image inside the rounded rect and leaves the corner areas
        // untouched.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        // The name gets the rounded radius appended. For example, radius 16 gives
        // "cn.seldevex.commonlib.image.GlideRoundTransform16".
        return getClass().getName() + Math.round(radius);
    }
}
