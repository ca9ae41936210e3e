/*
 * Shows a zoomable photo by driving a PhotoDraweeView through Fresco. A second SimpleDraweeView
 * sits in the same inflated layout and serves as a temporary preview overlay. Each loader builds a
 * Fresco controller for a URL variant made by appending an imgsize query suffix, hands over the
 * current controller for reuse, and passes the decoded width and height to photoView.update once
 * the final image is set. The callbacks also toggle the overlay and the optional bigBtn from
 * setBigBtn, so the button must be set before a load for its visibility to track the result. Load
 * failures appear as a short toast built from the context kept at construction.
 */
package cn.priraren.framework.view.image;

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

import cn.priraren.framework.R;
import cn.evrovik.widget.photodraweeview.OnPhotoTapListener;
import cn.evrovik.widget.photodraweeview.PhotoDraweeView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PhotoImageView extends RelativeLayout{
	/**
	 * Kept from the constructor for inflating the layout and for the toasts raised inside the load
	 * callbacks.
	 */
	Context context;
	PhotoDraweeView photoView;
	/**
	 * Preview overlay: some loaders make it visible, and most success callbacks set it back to
	 * GONE.
	 */
	SimpleDraweeView imageview;
	/**
	 * Optional and supplied by the caller; every callback checks it for null before changing its
	 * visibility.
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
	
	/**
	 * Both constructors call this before returning, so photoView and imageview are found in the
	 * inflated tree and attached as this layout's only child before any loader can use them.
	 */
	private void initView(){
		View rootView = LayoutInflater.from(context).inflate(R.layout.framework_photo_image_view, null);
		imageview = (SimpleDraweeView) rootView.findViewById(R.id.framework_imageview);
		photoView = (PhotoDraweeView) rootView.findViewById(R.id.framework_draweeview);
		addView(rootView);
	}
	
	public void setBigBtn(Button bigBtn) {
		this.bigBtn = bigBtn;
	}

	/**
	 * Delegates to setImageUrl2, the two-step medium-then-large load.
	 */
	public void setImageUrl(String url) {
		setImageUrl2(url);
	}
	
	/**
	 * 先加载中图作为低清图，再加载大图
	 */
	public void setImageUrl2(String url) {
		Uri uriLow = Uri.parse(String.format("%s&imgsize=m", url));
		Uri uriHigh = Uri.parse(String.format("%s&imgsize=l", url));
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		ImageRequest lowImageRequest = ImageRequest.fromUri(uriLow);
		ImageRequest highImageRequest = ImageRequest.fromUri((uriHigh));
		// Fresco shows the low-res result in photoView until the main request finishes, so this
		// path never uses the overlay view.
		builder.setLowResImageRequest(lowImageRequest);
		builder.setImageRequest(highImageRequest);
		// Passing the current controller lets Fresco reuse it instead of allocating a new one each
		// time photoView is reloaded.
		builder.setOldController(photoView.getController());
		builder.setControllerListener(new ControllerListener<ImageInfo>() {  
			@Override  
			public void onSubmit(String id, Object callerContext) {  
			}  
			@Override  
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {  
				// Only the final image resizes photoView; onIntermediateImageSet is empty, so the
				// medium image shown first leaves the dimensions untouched.
				photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
			}  
			@Override  
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) { 
			}  
			@Override  
			public void onIntermediateImageFailed(String id, Throwable throwable) {  
			}  
			@Override  
			public void onFailure(String id, Throwable throwable) {  
				Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
			}  
			@Override  
			public void onRelease(String id) {  
			} 
		});
		// Fit-center keeps the whole image in view, and the loading animation is centered without
		// being scaled up.
		photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		photoView.getHierarchy().setProgressBarImage(R.drawable.framework_image_loading_anim, ScalingUtils.ScaleType.CENTER_INSIDE);
		photoView.setController(builder.build());
	}
	
	public void setNormalUrl(String url) {
		// The overlay is shown while loading and hidden again only on success, so after a failure
		// it stays visible.
		imageview.setVisibility(View.VISIBLE);
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		// A null url becomes an empty Uri, so the request is still built instead of Uri.parse
		// throwing on null.
		ImageRequest imageRequest = ImageRequest.fromUri(url != null ? Uri.parse(url) : Uri.parse(""));
		builder.setImageRequest(imageRequest);
		builder.setControllerListener(new ControllerListener<ImageInfo>() {  
			@Override  
			public void onSubmit(String id, Object callerContext) {  
			}  
			@Override  
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {  
				imageview.setVisibility(View.GONE);
				photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
			}  
			@Override  
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {  
			}  
			@Override  
			public void onIntermediateImageFailed(String id, Throwable throwable) {  
			}  
			@Override  
			public void onFailure(String id, Throwable throwable) {  
				Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
			}  
			@Override  
			public void onRelease(String id) {  
			} 
		});
		// The builder only records its settings until build, so supplying the old controller after
		// the listener has the same effect as in setImageUrl2.
		builder.setOldController(photoView.getController());
		photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		photoView.getHierarchy().setProgressBarImage(R.drawable.framework_image_loading_anim, ScalingUtils.ScaleType.CENTER_INSIDE);
		photoView.setController(builder.build());
	}
	
	public void setImageMiddleUrl(String url) {
		// Loads only the medium variant; on success bigBtn is revealed, and on failure it is
		// hidden.
		String format = String.format("%s&imgsize=m", url);
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(format));
		builder.setImageRequest(imageRequest);
		builder.setControllerListener(new ControllerListener<ImageInfo>() {  
			@Override  
			public void onSubmit(String id, Object callerContext) {  
			}  
			@Override  
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {  
				// Hides the overlay in case an earlier load left it visible.
				imageview.setVisibility(View.GONE);
				photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
				if(bigBtn != null) {
					bigBtn.setVisibility(View.VISIBLE);
				}
			}  
			@Override  
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {  
			}  
			@Override  
			public void onIntermediateImageFailed(String id, Throwable throwable) {  
			}  
			@Override  
			public void onFailure(String id, Throwable throwable) {  
				if(bigBtn != null) {
					bigBtn.setVisibility(View.GONE);
				}
				Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
			}  
			@Override  
			public void onRelease(String id) {  
			} 
		});
		builder.setOldController(photoView.getController());
		photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		photoView.getHierarchy().setProgressBarImage(R.drawable.framework_image_loading_anim, ScalingUtils.ScaleType.CENTER_INSIDE);
		photoView.setController(builder.build());
	}
	
	public void setImageBigUrl(String url) {
		// The medium image goes straight into the overlay through setImageURI while photoView
		// fetches the large one, so a preview stays on screen until the final callback hides it.
		imageview.setVisibility(View.VISIBLE);
		String uriLow;
		String uriHigh;
		uriLow = String.format("%s&imgsize=m", url);
		uriHigh = String.format("%s&imgsize=l", url);
		//低清图
		imageview.setImageURI(Uri.parse((uriLow)));
		//高清图
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		ImageRequest highImageRequest = ImageRequest.fromUri(Uri.parse(uriHigh));
		builder.setImageRequest(highImageRequest);
		builder.setControllerListener(new ControllerListener<ImageInfo>() {  
			@Override  
			public void onSubmit(String id, Object callerContext) {  
			}  
			@Override  
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {  
				// Both success and failure hide bigBtn, but only success hides the overlay; after
				// a failure the medium preview remains.
				imageview.setVisibility(View.GONE);
				photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
				if(bigBtn != null) {
					bigBtn.setVisibility(View.GONE);
				}
			}  
			@Override  
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {  
			}  
			@Override  
			public void onIntermediateImageFailed(String id, Throwable throwable) {  
			}  
			@Override  
			public void onFailure(String id, Throwable throwable) {  
				if(bigBtn != null) {
					bigBtn.setVisibility(View.GONE);
				}
				Toast.makeText(context, "原图加载失败", Toast.LENGTH_SHORT).show();
			}  
			@Override  
			public void onRelease(String id) {  
			} 
		});
		builder.setOldController(photoView.getController());
		photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		photoView.getHierarchy().setProgressBarImage(getResources().getDrawable(R.drawable.framework_image_loading_anim), ScalingUtils.ScaleType.CENTER_INSIDE);
		photoView.setController(builder.build());
	}
	public void loadImageBigUrl(String url) {
		// Hides the overlay at once, so unlike setImageBigUrl no medium preview is shown, only
		// photoView's progress animation until the large image arrives.
		imageview.setVisibility(View.GONE);
		String uriHigh;
		uriHigh = String.format("%s&imgsize=l", url);
		//高清图
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		ImageRequest highImageRequest = ImageRequest.fromUri(Uri.parse(uriHigh));
		builder.setImageRequest(highImageRequest);
		builder.setControllerListener(new ControllerListener<ImageInfo>() {  
			@Override  
			public void onSubmit(String id, Object callerContext) {  
			}  
			@Override  
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {  
				// The overlay is not touched here because it was already hidden when the load
				// started.
				photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
				if(bigBtn != null) {
					bigBtn.setVisibility(View.GONE);
				}
			}  
			@Override  
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {  
			}  
			@Override  
			public void onIntermediateImageFailed(String id, Throwable throwable) {  
			}  
			@Override  
			public void onFailure(String id, Throwable throwable) {  
				if(bigBtn != null) {
					bigBtn.setVisibility(View.GONE);
				}
				Toast.makeText(context, "原图加载失败", Toast.LENGTH_SHORT).show();
			}  
			@Override  
			public void onRelease(String id) {  
			} 
		});
		builder.setOldController(photoView.getController());
		photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		photoView.getHierarchy().setProgressBarImage(getResources().getDrawable(R.drawable.framework_image_loading_anim), ScalingUtils.ScaleType.CENTER_INSIDE);
		photoView.setController(builder.build());
	}

	public void setImageNativeUrl(String url) {
		// Uri.parse throws on a null string, so unlike setNormalUrl this overload needs a non-null
		// url.
		setImageNativeUrl(Uri.parse(url));
	}

	public void setImageNativeUrl(Uri uri) {
		// Used for sources taken as given: no imgsize suffix, no progress image and no failure
		// toast, because BaseControllerListener leaves every callback except the overridden one as
		// a no-op.
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		builder.setImageRequest(imageRequest);
		builder.setOldController(photoView.getController());
		builder.setControllerListener(new BaseControllerListener<ImageInfo>(){
			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
				super.onFinalImageSet(id, imageInfo, anim);
				photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
				if(bigBtn != null) {
					bigBtn.setVisibility(View.GONE);
				}
			}
		});
		photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		photoView.setController(builder.build());
	}
	
	/**
	 * Forwarded to photoView, which handles the tap events.
	 */
	public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener){
		photoView.setOnPhotoTapListener(onPhotoTapListener);
	}

	/**
	 * Overrides View's setter so the listener is attached to photoView rather than to this
	 * container, which itself gets none.
	 */
	@Override
	public void setOnLongClickListener(View.OnLongClickListener onLongClickListener){
		photoView.setOnLongClickListener(onLongClickListener);
	}

	/**
	 * Changes photoView only; the overlay keeps whatever visibility an earlier load left it with.
	 */
	public void setImageResource(int resId) {
		photoView.setImageResource(resId);
	}

	/**
	 * 检测本地是否有大图缓存
	 * @param url
	 * @return
	 */
	private boolean checkBigUrl(String url){
		// Looks up the large variant using the same &imgsize=l suffix as the loaders, so the cache
		// key matches; the result is true only when a cached file path comes back.
		String bigImg = frescoImageCachePath(String.format("%s&imgsize=l", url));
		if(TextUtils.isEmpty(bigImg)){
			return false;
		}
		return true;
	}

	/**
	 * Computes the encoded cache key the pipeline would use for this URL, with no caller context,
	 * and looks it up in the main disk cache, returning the cached file's absolute path or an
	 * empty string when there is no entry.
	 */
	private static String frescoImageCachePath(String url) {
		ImageRequest request = ImageRequest.fromUri(url);
		CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
		if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) { // 本地缓存有数据
			BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
			// A null resource is treated the same as a missing key and yields an empty string.
			if (resource == null) {
				return "";
			} else {
				// The cast expects the main file cache to return file-backed resources; any other
				// BinaryResource type would throw ClassCastException here.
				return ((FileBinaryResource) resource).getFile().getAbsolutePath();
			}
		} else { //本地缓存无数据
			return "";
		}
	}
}
