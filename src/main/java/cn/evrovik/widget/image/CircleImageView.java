/*
 * A Fresco image view that always draws its picture clipped to a circle. Every constructor sets
 * circular rounding on the hierarchy. Each setImageUrl overload sets the rounding again, plain or
 * with a border, and then load sets the placeholder and failure images and installs a new
 * controller for the URL.
 */
package cn.evrovik.widget.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.evrovik.widget.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 圆形头像（Fresco）：按 URL 加载，可指定占位图、失败图和圆形描边。
 */
public class CircleImageView extends SimpleDraweeView {

    /** 未指定占位图时使用 */
    private static final int placeholderImage = R.mipmap.ic_placeholder_image;

    public CircleImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        asCircle();
    }

    public CircleImageView(Context context) {
        super(context);
        asCircle();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        asCircle();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        asCircle();
    }

    /**
     * Run from every constructor so the view is round even before any URL is set.
     */
    private void asCircle() {
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public void setImageUrl(String url) {
        // The default placeholder also serves as the failure image.
        setImageUrl(url, placeholderImage, placeholderImage);
    }

    public void setImageUrl(String url, int placeholderId) {
        setImageUrl(url, placeholderId, placeholderId);
    }

    public void setImageUrl(String url, int placeholderId, int failureId) {
        // Plain circle params here replace any border that the four-argument overload set earlier
        // on the same view.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
        load(url, placeholderId, failureId);
    }

    /**
     * 带描边
     *
     * @param borderColor 描边颜色
     * @param borderWidth 描边宽度（px）
     */
    public void setImageUrl(String url, int borderColor, float borderWidth, int placeholderId) {
        RoundingParams roundingParams = RoundingParams.asCircle();
        // Border colour and width (in px) are applied to fresh circle params.
        roundingParams.setBorder(borderColor, borderWidth);
        getHierarchy().setRoundingParams(roundingParams);
        load(url, placeholderId, placeholderId);
    }

    private void load(String url, int placeholderId, int failureId) {
        // The placeholder shows while the request runs, and the failure image shows if it fails.
        getHierarchy().setPlaceholderImage(placeholderId);
        getHierarchy().setFailureImage(failureId);
        // Uri.parse 不接受 null
        Uri uri = Uri.parse(url == null ? "" : url);
        // Passing the current controller lets the builder reuse it rather than build a new one
        // each time a URL is set.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build())
                .setOldController(getController())
                .build();
        setController(controller);
    }
}
