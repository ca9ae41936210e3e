/*
 * Wraps Fresco's SimpleDraweeView with setImageUrl overloads that turn a string URL, a Uri or a
 * resource id into an ImageRequest and install a controller with animation autoplay. String
 * overloads replace a null URL with an empty string before parsing. Most overloads pass the
 * current controller as the old one, and several adjust the existing hierarchy's placeholder or
 * scale type. The failure-image overloads instead build a new hierarchy with a 300 ms fade.
 * Because hierarchy changes persist on the view, settings from one call carry into later calls
 * unless a hierarchy is replaced.
 */
package cn.evrovik.widget.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.evrovik.widget.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco显示图片
 */
public class LoadImageView extends SimpleDraweeView {

    /**
     * Default placeholder used by every overload that does not take its own placeholder id.
     */
    private static final int placeholderImage = R.mipmap.ic_placeholder_image;

    public LoadImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public LoadImageView(Context context) {
        super(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setImageUrl(String url){
        // The null check keeps Uri.parse from receiving null. The request then targets an empty
        // Uri instead.
        Uri uri = Uri.parse(null == url ? "" : url);//防止为null
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // The placeholder is set on the current hierarchy, so any scale type set earlier on it is
        // kept.
        getHierarchy().setPlaceholderImage(placeholderImage);
        // Passing the current controller as the old controller lets Fresco reuse it for the new
        // request instead of always creating a new one.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)//设置自动播放
                .setImageRequest(request)//加载网络图片
                .setOldController(getController())//关联上一次的图片
                .build();
        setController(draweeController);
    }

    public void setImageUrl(String url, ScalingUtils.ScaleType scaleType){
        Uri uri = Uri.parse(null == url ? "" : url);//防止为null
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        getHierarchy().setPlaceholderImage(placeholderImage);
        // The scale type is written into the existing hierarchy, so it persists for later calls
        // that don't set one. For example, after this call with FIT_CENTER, a later
        // setImageUrl(url) still uses FIT_CENTER.
        getHierarchy().setActualImageScaleType(scaleType);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)//设置自动播放
                .setImageRequest(request)//加载网络图片
                .setOldController(getController())//关联上一次的图片
                .build();
        setController(draweeController);
    }

    public void setImageUrl(Uri uri){
        // This overload has no null guard; the Uri is passed straight to the request builder.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        getHierarchy().setPlaceholderImage(placeholderImage);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)//设置自动播放
                .setImageRequest(request)//加载网络图片
                .setOldController(getController())//关联上一次的图片
                .build();
        // CENTER_CROP is forced on every call of this overload, replacing any scale type set
        // before. It is applied after the controller is built but before it is installed.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        setController(draweeController);
    }

    /**
     * @param resId
     */
    public void setImageUrl(int resId) {
        ImageRequest request = ImageRequestBuilder.
                newBuilderWithSource(Uri.parse("res://" + getContext().getPackageName() + "/" + resId))
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setAutoPlayAnimations(true);//设置自动播放
        builder.setImageRequest(request);
        builder.setOldController(getController());//关联上一次的图片
        setController(builder.build());
    }

    /**
     * update参数获取图片宽度
     *
     * @param url                 请求url
     * @param controllerListener  监听
     */
    public void setImageUrl(String url, ControllerListener controllerListener) {
        Uri uri = Uri.parse(null == url ? "" : url);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // The caller's listener receives Fresco's controller callbacks, such as onFinalImageSet
        // with the ImageInfo that carries the loaded width. The hierarchy is left untouched.
        builder.setImageRequest(request)
                .setAutoPlayAnimations(true)//设置自动播放
                .setControllerListener(controllerListener)
                .setOldController(getController());//关联上一次的图片
        AbstractDraweeController controller = builder.build();
        setController(controller);
    }

    /**
     * @param url          请求url
     * @param failureResId 加载失败的图片
     */
    public void setImageUrl(String url, int failureResId) {

        Uri uri = Uri.parse(null == url ? "" : url);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();

        //设置加载时的图片，设置显示方式
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureResId)
                .setPlaceholderImage(placeholderImage)
                .build();

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)//加载指定的图片
                .setAutoPlayAnimations(true)//开启自动播放gif动画
                .setOldController(getController())//关联上一次的图片
                .build();

        // Replacing the hierarchy drops any scale type or placeholder set by earlier calls. The
        // new one has the builder's default scale type, the class default placeholder and the
        // given failure image.
        setHierarchy(hierarchy);

        setController(draweeController);
    }

    /**
     * @param url                 请求url
     * @param placeholderResId    加载过程的BitMap
     * @param failureResId        加载失败的图片
     */
    public void setImageUrl(String url, int placeholderResId , int failureResId) {
        Uri uri = Uri.parse(null == url ? "" : url);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();

        // Same as the two-argument failure overload, except the placeholder is supplied by the
        // caller instead of the class default.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureResId)
                .setPlaceholderImage(placeholderResId)
                .build();

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)//加载指定的图片
                .setAutoPlayAnimations(true)//开启自动播放gif动画
                .setOldController(getController())//关联上一次的图片
                .build();

        setHierarchy(hierarchy);

        setController(draweeController);
    }

    /**
     * 渐进式加载图片
     *
     * @param url                 请求url
     * @param failureResId        加载失败的图片
     */
    public void setProgressiveImageUrl(String url, int failureResId) {
        Uri uri = Uri.parse(null == url ? "" : url);
        // Progressive rendering lets a progressive JPEG appear in successively sharper passes
        // while it downloads.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true);
        ImageRequest request = imageRequestBuilder.build();

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureResId)
                .setPlaceholderImage(placeholderImage)
                .build();

        // Unlike the other overloads, no old controller is passed, so a new controller is built
        // for every call.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)//加载指定的图片
                .setAutoPlayAnimations(true)//开启自动播放gif动画
                .build();

        setHierarchy(hierarchy);
        setController(draweeController);
    }
}
