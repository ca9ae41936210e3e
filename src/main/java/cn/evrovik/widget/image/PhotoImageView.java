/*
 * Shows a zoomable photo in a PhotoDraweeView, optionally behind a preview SimpleDraweeView, both
 * inflated from one layout. Images are loaded from a base URL by appending "&imgsize=m" for the
 * medium size or "&imgsize=l" for the large one. Each load method builds a Fresco controller for
 * photoView with FIT_CENTER scaling and, on the final image, calls photoView.update with the
 * decoded width and height. Failures of the final request show a short toast. An optional button
 * from setBigBtn is revealed after a medium-only load, and hidden after a large, native or failed
 * load.
 */
package cn.evrovik.widget.image;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.evrovik.widget.R;
import cn.evrovik.widget.photodraweeview.OnPhotoTapListener;
import cn.evrovik.widget.photodraweeview.PhotoDraweeView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PhotoImageView extends RelativeLayout {
    Context context;

    /**
     * Preview view: shown while a load is running and hidden once photoView receives its final
     * image, in the methods that use it.
     */
    SimpleDraweeView imageview;
    PhotoDraweeView photoView;
    /**
     * Optional and possibly null; every callback that touches it checks for null first.
     */
    Button bigBtn;
    public PhotoImageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        // Inflating with a null parent drops the layout_ attributes of the inflated root, and
        // addView then gives it default layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_photo_image_view, null);
        this.imageview = (SimpleDraweeView) rootView.findViewById(R.id.widget_photo_imageview);
        this.photoView = (PhotoDraweeView) rootView.findViewById(R.id.widget_photo_draweeview);

        addView(rootView);

    }

    public void setBigBtn(Button bigBtn) {
        this.bigBtn = bigBtn;
    }

    public void setImageUrl(String url){
        // Always takes the two-stage medium-then-large path.
        this.setImageUrl2(url);
    }


    /**
     * 先加载中图，再加载原图
     * @param url
     */
    public void setImageUrl2(String url){

        Uri middle = Uri.parse(String.format("%s&imgsize=m", url));
        Uri big = Uri.parse(String.format("%s&imgsize=l", url));

        // The medium request is the low-resolution request, shown until the large one arrives and
        // replaces it. Only the large image triggers onFinalImageSet.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(middle))
                .setImageRequest(ImageRequest.fromUri(big))
                .setOldController(photoView.getController())
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String s, Object o) {
                    }

                    @Override
                    public void onFinalImageSet(String s, final ImageInfo imageInfo, Animatable animatable) {
                        // Receives the large image's dimensions. The medium image's intermediate
                        // callback does nothing, so update runs once per successful load.
                        photoView.update(imageInfo.getWidth(),imageInfo.getHeight());
                    }

                    @Override
                    public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
                    }

                    @Override
                    public void onIntermediateImageFailed(String s, Throwable throwable) {

                    }

                    @Override
                    public void onFailure(String s, Throwable throwable) {
                        // Runs when the final large request fails. A failed medium request is
                        // ignored silently through onIntermediateImageFailed.
                        Toast.makeText(context,"图片加载失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRelease(String s) {

                    }
                })
                .build();
        // The scale type and progress drawable are set on photoView's hierarchy before the
        // controller is installed, so they apply to this load.
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.getHierarchy().setProgressBarImage(R.drawable.widget_image_loading_anim, ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controller);

    }

    /**
     * 正常获取
     * @param url
     */
    public void setNormalUrl(String url) {

        // The preview is made visible but is given no new image here. It stays visible, showing
        // whatever it last held, until the final image arrives, and it also stays visible after a
        // failure.
        imageview.setVisibility(View.VISIBLE);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // The URL is used as given, with no size suffix.
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        controller.setImageRequest(request);
        controller.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String s, Object o) {
            }

            @Override
            public void onFinalImageSet(String s, final ImageInfo imageInfo, Animatable animatable) {
                imageview.setVisibility(View.GONE);
                photoView.update(imageInfo.getWidth(),imageInfo.getHeight());
            }

            @Override
            public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {

            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                Toast.makeText(context,"图片加载失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRelease(String s) {

            }
        });
        controller.setOldController(photoView.getController());
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.getHierarchy().setProgressBarImage(R.drawable.widget_image_loading_anim, ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controller.build());
    }
    /**
     * 中图
     * @param url
     */
    public void setImageMiddleUrl(String url){
        // Loads only the medium size, with no low-resolution request and no preview.
        String middleBig = String.format("%s&imgsize=m", url);

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        ImageRequest request = ImageRequest.fromUri(Uri.parse(middleBig));
        controller.setImageRequest(request);
        controller.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String s, Object o) {
            }

            @Override
            public void onFinalImageSet(String s, final ImageInfo imageInfo, Animatable animatable) {
                imageview.setVisibility(View.GONE);
                photoView.update(imageInfo.getWidth(),imageInfo.getHeight());
                // A medium image was shown successfully, so the button is revealed if one was set.
                if(bigBtn!=null){
                    bigBtn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {

            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if(bigBtn!=null){
                    // On failure the button is hidden, so it is visible only after a successful
                    // medium load.
                    bigBtn.setVisibility(View.GONE);
                }
                Toast.makeText(context,"图片加载失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRelease(String s) {

            }
        });
        controller.setOldController(photoView.getController());
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.getHierarchy().setProgressBarImage(R.drawable.widget_image_loading_anim, ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controller.build());


    }
    /**
     * 原图
     * @param url
     */
    public void setImageBigUrl(String url){
        imageview.setVisibility(View.VISIBLE);
        // The medium variant is shown in the preview view while photoView fetches the large
        // variant. The preview is hidden when the large image arrives.
        String middleBig = String.format("%s&imgsize=m", url);
        String big = String.format("%s&imgsize=l", url);

          imageview.setImageURI(Uri.parse(middleBig));

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        ImageRequest request = ImageRequest.fromUri(Uri.parse(big));
        controller.setImageRequest(request);
        controller.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String s, Object o) {
            }

            @Override
            public void onFinalImageSet(String s, final ImageInfo imageInfo, Animatable animatable) {
                imageview.setVisibility(View.GONE);
                photoView.update(imageInfo.getWidth(),imageInfo.getHeight());

                if(bigBtn!=null){
                    // Once the large image is shown, the button that offered it is hidden.
                    bigBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {

            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if(bigBtn!=null){
                    // The button is also hidden on failure, so the large load is not offered again
                    // from it. The preview keeps showing the medium image.
                    bigBtn.setVisibility(View.GONE);
                }
                Toast.makeText(context,"原图加载失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRelease(String s) {

            }
        });
        controller.setOldController(photoView.getController());
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // Same loading drawable as the other methods, passed here as a Drawable instead of a
        // resource id.
        photoView.getHierarchy().setProgressBarImage(getResources().getDrawable(R.drawable.widget_image_loading_anim), ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controller.build());
    }

    public void loadImageBigUrl(String url){
        // Unlike setImageBigUrl, no medium preview is shown; the preview view is hidden at once,
        // and only photoView's progress drawable shows while loading.
        imageview.setVisibility(View.GONE);
        String big = String.format("%s&imgsize=l", url);

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        ImageRequest request = ImageRequest.fromUri(Uri.parse(big));
        controller.setImageRequest(request);
        controller.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String s, Object o) {
            }

            @Override
            public void onFinalImageSet(String s, final ImageInfo imageInfo, Animatable animatable) {
                photoView.update(imageInfo.getWidth(),imageInfo.getHeight());

                if(bigBtn!=null){
                    bigBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {

            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if(bigBtn!=null){
                    bigBtn.setVisibility(View.GONE);
                }
                Toast.makeText(context,"原图加载失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRelease(String s) {

            }
        });
        controller.setOldController(photoView.getController());
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.getHierarchy().setProgressBarImage(getResources().getDrawable(R.drawable.widget_image_loading_anim), ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controller.build());

    }

    /**
     * 加载本地图片
     * @param url
     */
    public void setImageNativeUrl(String url) {
        // Loads the URL as given, with no size suffix and no progress drawable.
        // BaseControllerListener's onFailure does nothing, so a failed local load shows no toast.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setImageRequest(imageRequest);
        controller.setOldController(photoView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>(){
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                photoView.update(imageInfo.getWidth(),imageInfo.getHeight());
                // Hides the button after a local image loads, if one was set.
                if(bigBtn!=null)
                    bigBtn.setVisibility(View.GONE);
            }
        });
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.setController(controller.build());
    }


    public void setOnPhotoTapListener(OnPhotoTapListener listener){
        // Forwards tap handling to photoView, which is the view that receives touches on the
        // photo.
        photoView.setOnPhotoTapListener(listener);
    }


    /**
     * This overrides View.setOnLongClickListener, so the listener goes to photoView and this
     * layout itself never gets one.
     */
    public void setOnLongClickListener(View.OnLongClickListener listener){
        photoView.setOnLongClickListener(listener);
    }

    public void setImageResource(int id){
        // Sets a resource directly on photoView, without changing the preview, the button or the
        // hierarchy's scale type.
        photoView.setImageResource(id);
    }

    /**
     * Builds the large-variant URL the same way as the load methods, then treats a non-empty
     * disk-cache file path as cached.
     */
    private boolean checkBigUrl(String url){
        String big = String.format("%s&imgsize=l", url);
        String path = frescoImageCachePath(big);
        boolean isCached = !TextUtils.isEmpty(path);
        return isCached;
    }
    /**
     * 从磁盘缓存中取出图片
     *
     * @param url
     * @return
     */
    private static String frescoImageCachePath(String url) {
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        // The encoded cache key is derived from the request with a null caller context, matching
        // the key Fresco uses for the request's disk-cache entry.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);

        // The main disk cache is queried. An empty string is returned when the key is absent or
        // the resource is null; otherwise the resource is cast to FileBinaryResource to reach its
        // file's absolute path.
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {   //有木有文件系统缓存
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            if (null == resource) {
                return "";
            }
            return ((FileBinaryResource) resource).getFile().getAbsolutePath();
        }
        return "";
    }
}
