/*
 * Provides a Fresco drawee that loads a URL or Uri with rounded corners and a shared placeholder
 * image. Its loaders follow two patterns. The two-, three- and four-argument setImageUrl forms
 * edit the existing hierarchy in place and pass the current controller for reuse.
 * setProgressiveImageUrl, setConnersImageUrl and the five-argument setImageUrl instead build a
 * fresh hierarchy with a 300 ms fade and a failure image. String inputs map null to an empty Uri
 * before a request is built.
 */
package cn.priraren.framework.view.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.priraren.framework.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 圆角图片
 *
 */
public class RoundImageView extends SimpleDraweeView {
    /**
     * Default corner radius used by setImageUrl(String); it is handed to RoundingParams without
     * any unit conversion.
     */
    public static final int CHAT_BACKGROUND_RADIUS = 16; //聊天背景圆角的半径

    /**
     * Placeholder resource applied by every loader; the in-place overloads reapply it on each
     * call.
     */
    private final static int placeholderImage = R.drawable.xml_placeholder_image; // 占位图
    /**
     * 渐进式加载图片;占位图，失败图，圆角
     * @param radius
     * @param failureImage 加载失败图片
     */
    public void setProgressiveImageUrl(String imageUrl, float radius, int failureImage) {
        // Progressive rendering lets Fresco display partial scans of progressive JPEGs while they
        // stream in.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUrl != null ? Uri.parse(imageUrl) : Uri.parse(""))
                .setProgressiveRenderingEnabled(true)
                .build();
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);
        // The new hierarchy replaces the current one, so settings made earlier on this view's
        // hierarchy are not kept; options left unset take the builder's defaults.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureImage)
                .setRoundingParams(roundingParams)
                .setPlaceholderImage(placeholderImage)
                .build();
        // No old controller is supplied, so a fresh controller is created on every call.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
        setHierarchy(hierarchy);
        setController(controller);
    }

    public RoundImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setImageUrl(String imageUrl) {
        setImageUrl(imageUrl, CHAT_BACKGROUND_RADIUS);
    }

    public void setImageUrl(String imageUrl, float radius) {
        setImageUrl(imageUrl != null ? Uri.parse(imageUrl) : Uri.parse(""), radius);
    }

    public void setImageUrl(Uri uri, float radius) {
        // Edits the current hierarchy instead of building a new one, so any failure image, fade or
        // scale type set earlier stays in effect.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        RoundingParams rp = RoundingParams.fromCornersRadius(radius);
        getHierarchy().setRoundingParams(rp);
        getHierarchy().setPlaceholderImage(placeholderImage);
        setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(getController()).build());
    }

    public void setImageUrl(String imageUrl, float radius, ScalingUtils.ScaleType scaleType) {
        setImageUrl(imageUrl != null ? Uri.parse(imageUrl) : Uri.parse(""), radius, scaleType);
    }

    /**
     * Same in-place update as the two-argument form, plus the scale type applied to the loaded
     * image.
     */
    public void setImageUrl(Uri uri, float radius, ScalingUtils.ScaleType scaleType) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        RoundingParams rp = RoundingParams.fromCornersRadius(radius);
        getHierarchy().setRoundingParams(rp);
        getHierarchy().setPlaceholderImage(placeholderImage);
        getHierarchy().setActualImageScaleType(scaleType);
        setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(getController()).build());
    }

    /**
     * 圆角图片
     * @param imageUrl
     * @param topLeft 左上圆角
     * @param topRight 右上圆角
     * @param bottomRight 右下圆角
     * @param bottomLeft 左下圆角
     */
    public void setConnersImageUrl(String imageUrl, float topLeft, float topRight, float bottomRight, float bottomLeft){
        // The static placeholder is passed as the last argument, which the Uri overload uses as
        // the failure image.
        setConnersImageUrl(imageUrl != null ? Uri.parse(imageUrl) : Uri.parse(""), topLeft, topRight, bottomRight, bottomLeft, placeholderImage);
    }

    public void setConnersImageUrl(Uri uri, float topLeft, float topRight, float bottomRight, float bottomLeft, int placeholderImage){
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // Radii are given clockwise from the top-left corner, in the argument order
        // fromCornersRadii expects.
        RoundingParams rp = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        // The parameter named placeholderImage shadows the static field: it becomes the failure
        // image, while RoundImageView.placeholderImage names the static placeholder.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(placeholderImage)
                .setRoundingParams(rp)
                .setPlaceholderImage(RoundImageView.placeholderImage)
                .build();
        AbstractDraweeController controller=Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
        setHierarchy(hierarchy);
        setController(controller);
    }

    public void setImageUrl(String imageUrl, float radius, int borderColor, float borderWidth) {
        setImageUrl(imageUrl != null ? Uri.parse(imageUrl) : Uri.parse(""), radius, borderColor, borderWidth);
    }

    public void setImageUrl(Uri uri, float radius, int borderColor, float borderWidth) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        RoundingParams rp = RoundingParams.fromCornersRadius(radius);
        // setBorder draws a border of the given color and width along the rounded outline.
        rp.setBorder(borderColor, borderWidth);
        getHierarchy().setRoundingParams(rp);
        getHierarchy().setPlaceholderImage(placeholderImage);
        setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(getController()).build());
    }

    /**
     * 头像，圆角图片
     * @param imageUrl
     * @param radius
     * @param borderColor
     * @param borderWidth
     * @param failureImage 加载失败图片
     */
    public void setImageUrl(String imageUrl, float radius, int borderColor, float borderWidth, int failureImage) {
        setImageUrl(imageUrl != null ? Uri.parse(imageUrl) : Uri.parse(""), radius, borderColor, borderWidth, failureImage);
    }

    public void setImageUrl(Uri uri, float radius, int borderColor, float borderWidth, int failureImage) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        RoundingParams rp = RoundingParams.fromCornersRadius(radius);
        rp.setBorder(borderColor, borderWidth);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureImage)
                .setPlaceholderImage(placeholderImage)
                .setRoundingParams(rp)
                .build();
        // Unlike setProgressiveImageUrl and setConnersImageUrl, this fresh-hierarchy path still
        // passes the old controller to the builder for reuse.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(getController())
                .build();
        setHierarchy(hierarchy);
        setController(controller);
    }
}
