/*
 * Loads bitmaps for ImageViews in the background from a local file path, a disk cache or the
 * network, and keeps decoded results in an in-memory LRU cache. The display methods tag each view
 * with its URL and show memory hits at once. Otherwise they push a request onto a stack, and
 * sendRequest passes one request at a time to a background HandlerThread. The loader decodes and
 * caches the image, then replies to mImageManagerHandler. That handler applies the bitmap only if
 * the view's tag still matches the URL, marks the loader idle and sends the next request. The
 * reply handler runs on the thread that built the singleton, which from requires to be the main
 * thread.
 */
package cn.evrovik.teacher.ui.image.loadimage;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.collection.LruCache;

import cn.evrovik.framework.net.okHttp.OkHttpFinal;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.util.log.YBTLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public class ImageLoading {
	/**
	 * Set on the first from call from the given context's application, which must be an
	 * ImgApplication or the cast fails; urlToFilePath also reads it.
	 */
	private static ImgApplication myapp;
	/**
	 * Keyed by URL, or for sized requests by the URL followed by width and height; for example
	 * "a.jpg" at 100x80 becomes "a.jpg10080".
	 */
	public LruCache<String, Bitmap> mMemoryCache;
	private Handler mImageLoaderHandler;

	public SdcardCache mDiskCache;
	/**
	 * Pending requests, kept as a stack so the image requested most recently is loaded first.
	 */
	private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();
	/**
	 * Requests passed to the loader thread, removed in FIFO order as replies arrive.
	 */
	private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();
	public static final String DISK_CACHE_SUBDIR = "thumbnails";// 缓存路径
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 20;// 20M

	/**
	 * True when no request is with the loader thread; sendRequest clears it, and the reply handler
	 * sets it again on each message it gets.
	 */
	private boolean mImageLoaderIdle = true;

	private static ImageLoading imageManager;
	private boolean isFromNet=true;
	// 消息码, 请求図片
	private final static int MSG_REQUEST = 0x01;
	// 消息码,回调显示
	private final static int MSG_REPLY = 0x02;
	// 消息码,停止服务
	private final static int MSG_STOP = 0x03;

	/**
	 * Receives MSG_REPLY from the loader thread, with the decoded bitmap or null as obj.
	 */
	private Handler mImageManagerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 请求
			if (msg != null && msg.what == MSG_REPLY) {
				// 从已请求队列中删除
				ImageRef imageRef = mRequestQueue.remove();
				if (imageRef != null && imageRef.imageView != null
						&& imageRef.imageView.getTag() != null
						&& imageRef.url != null) {
					if (msg.obj instanceof Bitmap && msg.obj != null) {
						// Grey requests are desaturated here; the cached bitmap stays in colour.
						Bitmap bitmap = imageRef.grey ? grey((Bitmap) msg.obj) : (Bitmap) msg.obj;
						// \u8BBE\u7F6E\u56FE\u7247
						if (imageRef.url.equals((String) imageRef.imageView.getTag()))
						{
							// Reached only when the view's tag still equals the request URL, so a
							// view tagged for another image since then is left alone.
							setImageBitmap(imageRef.imageView, bitmap,isFromNet);	
							isFromNet = false;
							
						}
						
					} else if (imageRef.url.equals((String) imageRef.imageView.getTag())) {
						// A null reply shows the default chat picture, again only for a view still
						// tagged with this URL.
						imageRef.imageView.setImageResource(R.drawable.ic_chat_def_pic);
					}
				}
			}
			// 线程空闲
			mImageLoaderIdle = true;
			// The next pending request goes out only once the loader thread exists.
			if (mImageLoaderHandler != null) {
				sendRequest();
			}

		}
	};

	private ImageLoading(Context context) {

		// Get memory class of this device, exceeding this amount will throw an
		// OutOfMemory exception.
		int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		// Use 1/8th of the available memory (capped at 32MB) for this memory cache.
		if (memClass > 32) {
			memClass = 32;
		}
		// A memory class of 64 MB is capped to 32, giving 32 * 1024 * 1024 / 8 = 4,194,304 bytes;
		// a 16 MB class gives 2 MB.
		final int cacheSize = 1024 * 1024 * memClass / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts each entry in bytes, so the limit above is a byte budget and not an entry
				// count.
				return value.getRowBytes() * value.getHeight();
			}
		};
		// 初始化图片库
		mDiskCache = SdcardCache.openCache(context,
				SdcardCache.getDiskCacheDir(context, DISK_CACHE_SUBDIR),
				DISK_CACHE_SIZE);

	}

	/***
	 * 在UI线程上运行该方法可以防止多线程创建多个ImageManager对象
	 * 
	 * @param context
	 */
	static public ImageLoading from(Context context) {
		// 该方法只能在UI线程上运行
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// The singleton and its reply handler must be created on the main thread.
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}
		// The context and the singleton are created once; context arguments on later calls do not
		// change them.
		if (myapp == null) {
			myapp = (ImgApplication) context
					.getApplicationContext();
		}
		if (imageManager == null) {
			imageManager = new ImageLoading(myapp);
		}
		return imageManager;
	}

	/***
	 * 清除内存缓存
	 */
	public static void clearMemory(Context context) {
		YBTLog.d("clearMemory", "清除缓存");
		// Only the memory cache is emptied; files in the disk cache remain. This calls from, so it
		// too must run on the main thread.
		if (null != from(context).mMemoryCache) {
			from(context).mMemoryCache.evictAll();
		}
	}

	/***
	 * 为应用程序图的查看提供便利接口 定义异步获取联网图片，以灰度显示
	 * 
	 * @param imageView
	 * @param url
	 */
	public void displayNotSignInImage(ImageView imageView, String url, int resId) {
		if (imageView == null) {
			return;
		}
		// A view already tagged with this URL is left as it is, whether its image is shown or
		// still loading, so repeated calls do not restart the load.
		if (imageView.getTag()!= null
				&& imageView.getTag().toString().equals(url)) {// 如果tag不为空,并且与URl相等，直接返回
			return;
		}
		// The drawable is cast to AnimationDrawable, so R.drawable.loading_image must be an
		// animation list.
		imageView.setImageResource(R.drawable.loading_image);	
		((AnimationDrawable)imageView.getDrawable()).start();	
		// 检查参数有效性
		if (url == null || url.equals("")) {
			return;
		}
		//设置TAG为图片的地址
		imageView.setTag(url);
		// 如果在内存中存以存在,则直接设置图片并返回
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap != null) {
		
			// A memory hit is greyed at once; the cached copy stays in colour.
			setImageBitmap(imageView, grey(bitmap),false);
			return;
		}
		// 获取文件名称
		String loc = urlToFilePath(url);
		// A URL without a dot gives no cache path, so nothing is queued and the loading animation
		// keeps running.
		if (loc == null) {
			return;
		}
		// 尝试从存储中读取,检查文件是否存在，然后将其加入队列，在线程中加载它们
		ImageRef ref = new ImageRef(imageView, url, loc, resId);
		// Tells the reply handler to desaturate the result.
		ref.grey = true;
		queueImage(ref);
	}

	/**
	 * Draws the source through a zero-saturation colour matrix onto a new ARGB_8888 bitmap of the
	 * same size and returns that grey copy; the source is not changed.
	 */
	private Bitmap grey(Bitmap bitmap){
		int width,height;
		height = bitmap.getHeight();
		width = bitmap.getWidth();
		Bitmap inputbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(inputbitmap);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bitmap, 0, 0, paint);
		return inputbitmap;
		
	}
	
	
	/***
	 * 为应用程序图的查看提供便利接口 定义异步获取联网图片
	 * 
	 * @param imageView
	 * @param url
	 */
	public void displayImage(ImageView imageView, String url, int resId) {
		 if (imageView == null) {
		 	return;
		 }
		 if (imageView.getTag()!= null
		 		&& imageView.getTag().toString().equals(url)) {// 如果tag不为空,并且与URl相等，直接返回
		 	return;
		 }
	
			//检查参数的有效性
			if(url==null||url.equals("")){
				//图片地址为空时显示默认图
				imageView.setBackgroundResource(R.drawable.face);
				// An empty URL shows R.drawable.face as the background and clears the tag, so a
				// later call with a real URL is not skipped by the tag check.
				imageView.setImageDrawable(null);
				imageView.setTag(null);
				return;
			}
	
			
			imageView.setImageResource(R.drawable.loading_image);	
			((AnimationDrawable)imageView.getDrawable()).start();	
			//设置TAG为图片的地址
			imageView.setTag(url);
	
			// 如果在内存中存以存在,则直接设置图片并返回
			Bitmap bitmap = mMemoryCache.get(url);
			if (bitmap != null) {
				setImageBitmap(imageView, bitmap,false);
				return;
			}
			// 获取文件名称
			String loc = urlToFilePath(url);
			if (loc == null) {
				return;
			}
			// 尝试从存储中读取,检查文件是否存在，然后将其加入队列，在线程中加载它们
			queueImage(new ImageRef(imageView, url, loc, resId));

	
	}

	/***
	 * 为应用程序图的查看提供便利接口 定义异步获取联网图片
	 * 
	 * @param imageView
	 * @param url
	 * @param resId
	 *            加载图像时显示的背景图像id
	 */
	public void displayImage(ImageView imageView, String url,
			int resId, int width, int height) {
		if (imageView == null) {
			return;
		}
		// A non-negative resId becomes the placeholder background only if the view has none, and
		// the previous foreground image is cleared.
		if (resId >= 0) {
			if(imageView.getBackground()==null){
				// 设置默认图片
				imageView.setBackgroundResource(resId);
			}
			imageView.setImageDrawable(null);
		}
		// 检查参数有效性
		if (url == null || url.equals("")) {
			return;

		}
		//设置TAG为图片的地址
		imageView.setTag(url);

		// 如果在内存中存以存在,则直接设置图片并返回
		Bitmap bitmap = mMemoryCache.get(url+width+height);
		// Sized requests use the URL+width+height key, so the same URL at another size is a
		// separate entry.
		if (bitmap != null) {
		
			setImageBitmap(imageView, bitmap,false);
			return;
		}
		// 获取文件名称
		String loc = urlToFilePath(url);
		if (loc == null) {
			return;
		}
		// 尝试从存储中读取,检查文件是否存在，然后将其加入队列，在线程中加载它们
		queueImage(new ImageRef(imageView, url, loc, resId, width, height));
	}

	/***
	 * 将图片引用加入队列中
	 * 
	 * @param imageRef
	 */
	public void queueImage(ImageRef imageRef) {
		// 删除已有相同的显示额对象
		for (Iterator iterator = mImageQueue.iterator(); iterator.hasNext();) {
			// Any pending request for the same view is dropped, so a reused view loads only the
			// image asked for last.
			ImageRef ref = (ImageRef) iterator.next();
			if (ref.imageView == imageRef.imageView) {
				iterator.remove();
			}
		}
		// 将图片引用放入堆中
		mImageQueue.push(imageRef);
		sendRequest();
	}

	/**
	 * Starts the loader thread on first use. It then sends the top of the stack only when the
	 * loader is idle, keeping one request in flight at a time; the reply handler calls back here
	 * to go on.
	 */
	private void sendRequest() {
		// 检查是否已经启动线程，如未启动则启动
		if (mImageLoaderHandler == null) {
			// HandlerThread的特点是不会阻塞UI线程
			HandlerThread handlerThread = new HandlerThread("image_loader");
			handlerThread.start();
			// 在新线程中处理Message
			mImageLoaderHandler = new ImageLoaderHandler(handlerThread.getLooper());
		}
		// 获取ImageLoader空闲且堆栈长度大于零
		if (mImageLoaderIdle && mImageQueue.size() > 0) {
			// 弹出图片引用
			ImageRef ref = mImageQueue.pop();
			// 发送引用
			Message m = mImageLoaderHandler.obtainMessage(MSG_REQUEST, ref);
			mImageLoaderHandler.sendMessage(m);
			// 线程设置为执行
			mImageLoaderIdle = false;
			// 加入已请求队列
			mRequestQueue.add(ref);
		}
	}

	/***
	 * 设置图片
	 * 
	 * @param imageView
	 * @param bitmap
	 */
	private void setImageBitmap(ImageView imageView, Bitmap bitmap,boolean isAnim) {

		boolean isImageView = !(imageView instanceof ImageView);
		if (isAnim && isImageView) {
			TransitionDrawable transitionDrawable = null;
			transitionDrawable = new TransitionDrawable(
					new Drawable[] {
							new ColorDrawable(YBTApplication
									.getInstance().getResources()
									.getColor(R.color.transparent)),
							new BitmapDrawable(bitmap) });

			transitionDrawable.setCrossFadeEnabled(true);
			imageView.setImageDrawable(transitionDrawable);
			transitionDrawable.startTransition(300);
		} else {
			imageView.setImageBitmap(bitmap);
		}

	
	
	}

	/***
	 * 从网络获取图片
	 * 
	 * @param url
	 * @return
	 */
	private byte[] loadByteArrayFromNetwork(String url) {
		// Runs synchronously on the loader thread. Any exception returns null, which falls through
		// to a null reply.
		try {
			Request request=new Request.Builder().get().url(url).build();
			Response response=OkHttpFinal.getOkHttpFinal().getOkHttpClient().newCall(request).execute();  //get同步请求
			return response.body().bytes();
		} catch (Exception e) {
			return null;
		}
	}

	/***
	 * 获取要存储的文件名称
	 * 
	 * @param url
	 * @return
	 */
	public static String urlToFilePath(String url) {
		int dot = url.lastIndexOf('.');
		if (dot == -1)
			return null; // reject it
		return myapp.getCacheDir() + "/" + ImageMD5.Md5(url) + url.substring(dot);
	}

	/**
	 * One load request: the target view, its URL, an optional thumbnail size where 0 means full
	 * size, and whether to show it greyed.
	 */
	class ImageRef {
		ImageView imageView;
		String url;
		String filePath;
		int resId;
		int width = 0;
		int height = 0;
		boolean grey;

		ImageRef(ImageView imageView, String url, String filePath, int resId) {
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
		}

		ImageRef(ImageView imageView, String url, String filePath, int resId,
				int width, int height) {
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
			this.width = width;
			this.height = height;
		}
	}

	/***
	 * 在后台线程中加载图片
	 */
	class ImageLoaderHandler extends Handler {
		// 构造方法
		public ImageLoaderHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Runs on the image_loader thread, so decoding, disk and network work stay off the main
		 * thread.
		 */
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			// 请求消息
			case MSG_REQUEST:
				Bitmap bitmap = null;

				// 从消息中获取参数赋值
				// 防止obj不是ImageRef类型而抛出异常
				if (msg.obj != null&& msg.obj instanceof ImageRef) {
					ImageRef ref = (ImageRef) msg.obj;
					String url = ref.url;
					if (url == null) {
						return;
					}
					// 如果本地 图片加载
					if (url != null && url.toLowerCase().contains("dcim")) {
						// 第一次解析将inJustDecodeBounds设置为true
						// 来获取图片大小//为true时只返回option宽与高
						final BitmapFactory.Options options = new BitmapFactory.Options();
						// URLs containing "dcim" in any letter case are read as local file paths;
						// the first decode reads only the dimensions.
						options.inSampleSize = 1;
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(url, options);
						// 图片长*宽*4=图片占用内存(byte)，超过阈值时按比例压缩
						int degrees = options.outHeight * options.outWidth * 4;
						int mx = 2000000;
						options.inSampleSize = 1;
						if (degrees > mx) {
							// A 4000x3000 photo estimates 48,000,000 bytes, above 2,000,000, so
							// inSampleSize becomes 24; images at or below the limit decode at full
							// size.
							options.inSampleSize = degrees / mx;
						}
						// 第二次解析将inJustDecodeBounds设置为false，
						// 来获取图片
						options.inJustDecodeBounds = false;

						bitmap = BitmapFactory.decodeFile(
								url, options);

							// Only when a size was requested is the decoded bitmap turned into a
							// width x height thumbnail.
							if (ref.width != 0 && ref.height != 0) {
								bitmap = ThumbnailUtils.extractThumbnail(
										bitmap, ref.width, ref.height, 2);
								isFromNet = true;
							}

					} else {
						// 从存储中加载文件
						bitmap = mDiskCache.get(ref.width != 0 && ref.height != 0 ? url + ref.width + ref.height : url);
					}

					// Non-local URLs were looked up in the disk cache with the same key scheme as
					// the memory cache; a miss leaves bitmap null and leads to the download below.
					try {

						if (bitmap != null) {
							// 加载到内存中去
							if (ref.width != 0 && ref.height != 0) {

								// An existing memory entry is kept and not replaced.
								if (mMemoryCache.get(url + ref.width + ref.height) == null) {
									mMemoryCache.put(url + ref.width + ref.height,
											bitmap);
								}

							} else {
								if(mMemoryCache.get(url) == null){
									mMemoryCache.put(url, bitmap);
								}
							}

						} else {
							byte[] data = loadByteArrayFromNetwork(url);

							if (data != null) {
								final BitmapFactory.Options options = new BitmapFactory.Options();

								// 第一次解析将inJustDecodeBounds设置为true,
								// 来获取图片大小//为true时只返回option宽与高
								options.inSampleSize = 1;
								options.inJustDecodeBounds = true;
								BitmapFactory.decodeByteArray(data, 0, data.length,
										options);
								int degrees = options.outHeight * options.outWidth * 4;
								// 图片长*宽*4=图片占用内存(byte)，超过阈值时需要进行压缩
								int mx = 1200000;

								// An 800x600 image estimates 1,920,000 bytes, above 1,200,000, so
								// it decodes at half size, 400x300. This path never samples more
								// than half.
								if (degrees > mx) {
									// 返回原图长宽一半的大小
									options.inSampleSize = 2;
								}
								// 第二次解析将inJustDecodeBounds设置为false，
								// 来获取图片
								options.inJustDecodeBounds = false;
								bitmap = BitmapFactory.decodeByteArray(data, 0,
										data.length, options);

								if (bitmap != null) {
									if (ref.width != 0 && ref.height != 0) {
										bitmap = ThumbnailUtils
												.extractThumbnail(bitmap, ref.width,
														ref.height, 2);
									}
								}
								if(bitmap!=null&&url!=null){
									// 放入文件
									try {
										// Downloaded images go into both caches under the sized or
										// plain key, so later calls are served from memory or
										// disk.
										if (ref.width != 0 && ref.height != 0) {
											mDiskCache.put(url + ref.width + ref.height,
													bitmap);
											//放入内存中去
											mMemoryCache.put(url + ref.width + ref.height, bitmap);
										} else {
											mDiskCache.put(url, bitmap);
											//放入内存中去
											mMemoryCache.put(url, bitmap);
										}
										isFromNet = true;

									} catch (OutOfMemoryError e) {
									}
								}
							}

						}

					} catch (OutOfMemoryError e) {
						// Running out of memory while decoding or caching gives a null reply, so
						// the view shows the default picture.
						bitmap = null;
					}
				}
				// 回传数据

				if (mImageManagerHandler != null) {
					// Carries the bitmap, or null when nothing loaded; its arrival is what lets
					// the main thread send the next request.
					Message message = mImageManagerHandler.obtainMessage(MSG_REPLY,
							bitmap);
					mImageManagerHandler.sendMessage(message);
				}

				break;
			// Ends this loader thread's message loop.
			case MSG_STOP:
				Looper.myLooper().quit();
				break;
			default:
				break;
			}

		}
	}

	/***
	 * 清空待加载队列
	 */
	public void stop() {
		// Only pending requests are dropped; one already sent to the loader still replies and is
		// applied if its view's tag matches.
		mImageQueue.clear();

	}

}
