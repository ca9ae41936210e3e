/*
 * An AppCompatImageView that loads images through Glide into itself with rounded corners, showing
 * a shared placeholder drawable while loading. URL, File and resource-id overloads with one radius
 * fan out to four-corner variants, which center-crop first and then round each corner separately.
 * The Uri, null-model and setImageNormal variants instead apply a single RoundedCorners transform
 * of CHAT_BACKGROUND_RADIUS with no center crop. Only the three-argument constructor starts a
 * request at creation, so that view shows its rounded placeholder right away.
 */
package cn.seldevex.commonlib.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.priraren.framework.R;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class RoundImageView extends AppCompatImageView {
    /**
     * Default radius in pixels, given to RoundedCorners or GranularRoundedCorners whenever a
     * caller supplies no radius.
     */
    public static final int CHAT_BACKGROUND_RADIUS = 16;// 圆角半径

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors skip this call and leave the view empty until a
        // setImage call.
        setImage(context);
    }

    //不加载图片，只设置圆角的占位图与错误图
    public void setImage(Context context) {
        // With a null model and no fallback drawable set, Glide shows the error drawable, which
        // here is the same rounded placeholder.
        GlideApp.with(context).asDrawable().clone()
                .load((Object) null)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(R.drawable.xml_placeholder_image)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(CHAT_BACKGROUND_RADIUS)))
                .into(this);
    }

    //直接从URI加载图片，实现圆角效果
    public void setImage(Context context, Uri uri) {
        GlideApp.with(context).asDrawable().clone()
                .load(uri)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(R.drawable.xml_placeholder_image)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(CHAT_BACKGROUND_RADIUS)))
                .into(this);
    }

    public void setImage(Context context, String url) {
        // Trace: setImage(ctx, url) calls setImage(ctx, url, 16, placeholder), which calls the
        // seven-argument form with 16f for every corner.
        setImage(context, url, CHAT_BACKGROUND_RADIUS, R.drawable.xml_placeholder_image);
    }

    public void setImage(Context context, File file) {
        setImage(context, file, CHAT_BACKGROUND_RADIUS, R.drawable.xml_placeholder_image);
    }

    public void setImage(Context context, int userPortraitIMGID) {

        // Six arguments select the (int, float, float, float, float) form, so the int radius 16
        // widens to 16f for each corner.
        setImage(
                context,
                userPortraitIMGID,
                CHAT_BACKGROUND_RADIUS,
                CHAT_BACKGROUND_RADIUS,
                CHAT_BACKGROUND_RADIUS,
                CHAT_BACKGROUND_RADIUS);
    }

    public void setImage(Context context, String imgURL, int radius) {
        setImage(context, imgURL, radius, radius, radius, radius, R.drawable.xml_placeholder_image);
    }

    public void setImage(Context context, String imgURL, int radius, int defaultImageId) {
        setImage(context, imgURL, radius, radius, radius, radius, defaultImageId);
    }

    public void setImage(Context context, File file, int radius, int defaultImageId) {
        setImage(context, file, radius, radius, radius, radius, defaultImageId);
    }

    public void setImage(Context context, int imgId, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // MultiTransformation runs in order: CenterCrop first fills the target bounds, then the
        // corners are rounded on the cropped bitmap, so the radii apply to the size actually
        // shown.
        RequestOptions option = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft)));
        GlideApp.with(context).asDrawable().clone()
                .load(imgId)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(R.drawable.xml_placeholder_image)
                .apply(option)
                .into(this);
    }

    /**
     * Only the error drawable follows defaultImageId; the loading placeholder stays fixed.
     */
    public void setImage(Context context, String url, float topLeft, float topRight, float bottomRight, float bottomLeft, int defaultImageId) {
        RequestOptions option = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft)));
        GlideApp.with(context).asDrawable().clone()
                .load(url)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(defaultImageId)
                .apply(option)
                .into(this);
    }

    public void setImage(Context context, File file, float topLeft, float topRight, float bottomRight, float bottomLeft, int defaultImageId) {
        RequestOptions option = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft)));
        GlideApp.with(context).asDrawable().clone()
                .load(file)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(defaultImageId)
                .apply(option)
                .into(this);
    }

    /**
     * Differs from the URL path of setImage only in its transform: one uniform RoundedCorners with
     * no CenterCrop.
     */
    public void setImageNormal(Context context, String url) {
        setImageNormal(context, url, R.drawable.xml_placeholder_image);
    }

    /**
     * The radius is always CHAT_BACKGROUND_RADIUS; callers who need another radius must use the
     * setImage overloads.
     */
    public void setImageNormal(Context context, String url, int defaultImageId) {
        GlideApp.with(context).asDrawable().clone()
                .load(url)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(defaultImageId)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(CHAT_BACKGROUND_RADIUS)))
                .into(this);
    }

    /**
     * File counterpart of the URL version, with the placeholder also used as the error drawable.
     */
    public void setImageNormal(Context context, File file) {
        setImageNormal(context, file, R.drawable.xml_placeholder_image);
    }

    public void setImageNormal(Context context, File file, int defaultImageId) {
        GlideApp.with(context).asDrawable().clone()
                .load(file)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(defaultImageId)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(CHAT_BACKGROUND_RADIUS)))
                .into(this);
    }
}
