/*
 * An ImageView that loads an image through GlideApp and shows it cut to a circle. Each String
 * overload fills in the shared placeholder resource for any drawable the caller leaves out, then
 * delegates to the four-argument form. The Uri and four-argument forms build a drawable request
 * with fit-center scaling, a placeholder and an error drawable, add a CircleCrop bitmap
 * transformation and load into this view.
 */
package cn.seldevex.commonlib.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.priraren.framework.R;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 圆形Imageview 封装
 */
public class CircleImageView extends AppCompatImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * [加载图片]
     *
     * @param context
     * @param uri
     */
    public void setImage(Context context, Uri uri) {//加载图片
        // clone copies the builder, so the model, the drawables and the circle crop below are set
        // on that copy, which is then sent into this view.
        GlideApp.with(context)
                .asDrawable()
                .fitCenter()
                .clone()
                .load(uri)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(R.drawable.xml_placeholder_image)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(CircleImageView.this);
    }

    /**
     * [加载图片]
     *
     * @param context
     * @param url
     */
    public void setImage(Context context, String url) {
        // The shared placeholder serves both while loading and on failure.
        setImage(context, url, R.drawable.xml_placeholder_image, R.drawable.xml_placeholder_image);
    }

    /**
     * [加载图片]
     *
     * @param context
     * @param url
     * @param errorId
     */
    public void setImage(Context context, String url, int errorId) {
        // Only the failure drawable comes from the caller; loading still shows the shared
        // placeholder.
        setImage(context, url, R.drawable.xml_placeholder_image, errorId);
    }

    /**
     * [加载图片]
     *
     * @param context
     * @param url
     * @param placeholderId
     * @param errorId
     */
    public void setImage(Context context, String url, int placeholderId, int errorId) {
        // A null url gives Glide a null model, and with no fallback set here the error drawable is
        // shown.
        GlideApp.with(context)
                .asDrawable()
                .fitCenter()
                .clone()
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(CircleImageView.this);
    }
}
