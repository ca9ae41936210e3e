/*
 * A RelativeLayout that inflates a layout holding a plain ImageView and a PhotoView, then sends
 * every Glide load and direct resource id to the PhotoView. Each setImage overload builds a
 * fit-center drawable request with placeholder and error drawables and attaches the one shared
 * listener. When a load fails, that listener hides the plain ImageView and shows a short toast.
 * Long-click listeners are also forwarded to the PhotoView, so callers reach the inner view only
 * through this wrapper.
 */
package cn.seldevex.commonlib.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.priraren.framework.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PhotoImageView extends RelativeLayout {
    ImageView imageView;
    PhotoView photoView;
    Button bigBtn;
    Context context;

    public PhotoImageView(Context context) {
        super(context);
        // The context must be stored before initView runs, because the inflater uses it; the
        // failure listener also reads it for the toast.
        this.context = context;
        initView();
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent and attached afterwards by addView, so the inner views exist
        // once either constructor returns.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_photo_image_view, null);
        imageView = (ImageView) view.findViewById(R.id.widget_photo_imageview);
        photoView = (PhotoView) view.findViewById(R.id.widget_photo_draweeview);
        addView(view);
    }

    public void setBigBtn(Button button) {
        bigBtn = button;
    }


    /**
     * Passes the same placeholder drawable as both the error image and the loading placeholder.
     */
    public void setImage(Context context, String url) {
        setImage(context, url, R.drawable.xml_placeholder_image, R.drawable.xml_placeholder_image);
    }

    public void setImage(Context context, Uri uri) {
        GlideApp.with(context).asDrawable().fitCenter().clone()
                .load(uri)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(R.drawable.xml_placeholder_image)
                .listener(listener)
                .into(photoView);
    }

    public void setImage(Context context, int imageId) {
        GlideApp.with(context).asDrawable().fitCenter().clone()
                .load(imageId)
                .placeholder(R.drawable.xml_placeholder_image)
                .error(R.drawable.xml_placeholder_image)
                .listener(listener)
                .into(photoView);
    }

    public void setImage(Context context, String url, int defaultImageId, int placeHolderId) {
        GlideApp.with(context).asDrawable().fitCenter().clone()
                .load(url)
                .placeholder(placeHolderId)
                .error(defaultImageId)
                .listener(listener)
                .into(photoView);
    }

    /**
     * Both callbacks return false, so Glide keeps its default handling: on failure it still sets
     * the error drawable on the PhotoView, and on success it shows the resource normally.
     */
    RequestListener listener = new RequestListener() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // Failure hides the plain ImageView, not the PhotoView that receives the image.
            imageView.setVisibility(GONE);
            Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Does not call super, so the listener is registered only on the inner PhotoView and never
        // on this layout itself.
        photoView.setOnLongClickListener(l);
    }

    public void setImageResource(int resId) {
        photoView.setImageResource(resId);
    }
}
