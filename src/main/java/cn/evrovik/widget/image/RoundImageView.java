/*
 * Loads an image from a URL string into a Fresco drawee with rounded corners, in several variants.
 * Every loader maps a null url to an empty string, parses it into a Uri, wraps that in an
 * ImageRequest and builds RoundingParams from the given radius or radii. The setImageUrl overloads
 * without a failure image edit the view's current hierarchy in place. The other loaders build a
 * whole new hierarchy with a 300 ms fade, the caller's failure image and the placeholder, install
 * it, and then install a new controller. All variants share one placeholder resource.
 */
package cn.evrovik.widget.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.evrovik.widget.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class RoundImageView extends SimpleDraweeView {

    /**
     * The hierarchy constructor uses the given hierarchy as is. The AttributeSet constructors let
     * SimpleDraweeView read hierarchy settings from XML; the in-place loaders keep those settings,
     * but the rebuilding loaders discard them.
     */
    public RoundImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Placeholder drawable used by every loader, held as a single static resource id.
     */
    private static final int placeholderImage = R.mipmap.ic_placeholder_image;

    /**
     * 使用渐进下载
     * @param url
     * @param corner_radius
     */
    public void setProgressiveImageUrl(String url, float corner_radius, int failureImageResId) {
         // Uri.parse throws on null, so a null url becomes an empty string and the load goes ahead
         // with an empty Uri instead of throwing.
         if (url == null){
             url = "";
         }
        // Uri.parse does not validate the string, so a malformed url raises no exception at this
        // point.
        Uri uri = Uri.parse(url);

        // Progressive rendering lets a progressive JPEG show partial scans while it downloads.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                // 开启渐进加载
                .setProgressiveRenderingEnabled(true)
                .build();

        // 设置圆角属性
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(corner_radius);

        // This new hierarchy replaces the one from XML or from earlier calls, so any scale type
        // set there is lost. The controller below is built without the old one, so each call
        // creates a fresh controller.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureImageResId)
                .setRoundingParams(roundingParams)
                .setPlaceholderImage(placeholderImage)
                .build();

        // 配置好实例
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();


        // 为这个View设置Hierarchy
        this.setHierarchy(hierarchy);
        // 为这个View设置Controller
        this.setController(controller);
    }

    /**
     * Edits the current hierarchy instead of building one, so an XML-set scale type, fade and
     * failure image survive; only the rounding and placeholder change. Passing the old controller
     * lets Fresco reuse it instead of creating a new one.
     */
    public void setImageUrl(String url, float corner_radius) {
       if (url == null){
           url = "";
       }
        Uri uri = Uri.parse(url);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        // 设置圆角属性
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(corner_radius);
        // Fresh RoundingParams replace the previous ones, so a border set by an earlier call is
        // dropped. A radius of 0 gives square corners.
        this.getHierarchy().setRoundingParams(roundingParams);
        this.getHierarchy().setPlaceholderImage(placeholderImage);

        // 配置好实例
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(this.getController())
                .build();

        // 为这个View设置Controller
        this.setController(controller);
    }

    /**
     * Same as the two-argument loader, but it also sets how the actual image is scaled. That scale
     * type stays on the hierarchy until a rebuilding loader replaces the hierarchy.
     */
    public void setImageUrl(String url, float corner_radius, ScalingUtils.ScaleType scaleType) {
       if (url == null){
           url = "";
       }
        Uri uri = Uri.parse(url);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        // 设置圆角属性
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(corner_radius);
        this.getHierarchy().setRoundingParams(roundingParams);
        this.getHierarchy().setPlaceholderImage(placeholderImage);
        this.getHierarchy().setActualImageScaleType(scaleType);

        // 配置好实例
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(this.getController())
                .build();

        // 为这个View设置Controller
        this.setController(controller);
    }

    /**
     * 设置四个角
     * @param url
     * @param topLeft
     * @param topRight
     * @param bottomRight
     * @param bottomLeft
     */
    public void setConnersImageUrl(String url, float topLeft, float topRight, float bottomRight, float bottomLeft, int failureImageResId) {
       if (url == null){
           url = "";
       }
        Uri uri = Uri.parse(url);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        // 设置圆角属性
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);

        // Radii go in the order topLeft, topRight, bottomRight, bottomLeft, so (16, 16, 0, 0)
        // rounds only the top two corners. As in the progressive loader, a fresh hierarchy
        // replaces the current one and no old controller is passed.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureImageResId)
                .setRoundingParams(roundingParams)
                .setPlaceholderImage(placeholderImage)
                .build();

        // 配置好实例
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();


        // 为这个View设置Hierarchy
        this.setHierarchy(hierarchy);
        // 为这个View设置Controller
        this.setController(controller);
    }

    /**
     * 加载成功之前显示placeHolder;
     *
     * @param url
     * @param corner_radius
     * @param borderColor
     * @param borderWidth
     */
    public void setImageUrl(String url, float corner_radius, int borderColor, float borderWidth) {
       if (url == null){
           url = "";
       }
        Uri uri = Uri.parse(url);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        // 设置圆角属性
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(corner_radius);
        // borderColor is a color value, not a color resource id. The border follows the rounded
        // outline.
        roundingParams.setBorder(borderColor, borderWidth);
        this.getHierarchy().setRoundingParams(roundingParams);
        this.getHierarchy().setPlaceholderImage(placeholderImage);

        // 配置好实例
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(this.getController())
                .build();

        // 为这个View设置Controller
        this.setController(controller);
    }

    /**
     * 加载失败时显示图片；加载成功之前显示placeHolder;
     *
     * @param url
     * @param corner_radius
     * @param failureImageResId
     * @param borderColor
     * @param borderWidth
     */
    public void setImageUrl(String url, float corner_radius, int borderColor, float borderWidth, int failureImageResId) {
       if (url == null){
           url = "";
       }
        Uri uri = Uri.parse(url);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        // 设置圆角属性
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(corner_radius);
        roundingParams.setBorder(borderColor, borderWidth);

        // The hierarchy is rebuilt as in the progressive loader, but the old controller is still
        // passed below, so the controller can be reused while the hierarchy is replaced.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureImageResId)
                .setPlaceholderImage(placeholderImage)
                .setRoundingParams(roundingParams)
                .build();

        // 配置好实例
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(this.getController())
                .build();

        // 为这个View设置Hierarchy
        this.setHierarchy(hierarchy);
        // 为这个View设置Controller
        this.setController(controller);
    }



}
