/*
 * An ImageView that loads a Uri, a URL string or a drawable resource through GlideApp into itself.
 * It shows the shared placeholder while loading and on failure unless the caller passes its own
 * drawables. The Uri and resource overloads scale with fit-center, while the String overloads go
 * through the four-argument form, which uses center-crop.
 */
package cn.seldevex.commonlib.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.priraren.framework.R;

public class LoadImageView extends AppCompatImageView {

    public LoadImageView(Context context) {
        super(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * [加载图片]
     *
     * @param context
     * @param uri
     */
    public void setImage(Context context, Uri uri) {//加载图片
        GlideApp.with(context)
                .asDrawable()
                .fitCenter()
                .clone()
                .load(uri)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(R.drawable.xml_placeholder_image)
                .into(LoadImageView.this);
    }

    /**
     * [加载图片]
     *
     * @param context
     * @param url
     */
    public void setImage(Context context, String url) {
        // Delegates to the four-argument overload, so this path is center-cropped, unlike the Uri
        // and resource overloads.
        setImage(context, url, R.drawable.xml_placeholder_image, R.drawable.xml_placeholder_image);
    }

    /**
     * [加载资源图片]
     *
     * @param context
     * @param resId
     */
    public void setImage(Context context, int resId) {
        // Boxing to Integer selects the resource-id load overload rather than the Object one.
        GlideApp.with(context)
                .asDrawable()
                .fitCenter()
                .clone()
                .load(Integer.valueOf(resId))
                .placeholder(R.drawable.xml_placeholder_image)
                .error(R.drawable.xml_placeholder_image)
                .into(LoadImageView.this);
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
        GlideApp.with(context)
                .asDrawable()
                .centerCrop()
                .clone()
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .into(LoadImageView.this);
    }

}
