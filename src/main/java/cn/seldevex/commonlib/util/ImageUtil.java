package cn.seldevex.commonlib.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import cn.seldevex.commonlib.constans.HttpCommon;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Turns file ids, user ids and local paths into the URIs the image views load.
 */
public class ImageUtil {

    /**
     * True for a path on the device's storage.
     */
    public static boolean isNativeImagePath(String path) {
        return !TextUtils.isEmpty(path)
                && (path.contains("storage/") || path.contains("sdcard/") || path.contains("mnt/")
                || path.startsWith("/data/"));
    }

    /**
     * Local path to a file:// URI.
     */
    public static String nativeImageToPath(String path) {
        return "file://" + path;
    }

    /**
     * Local path to a URI the image views can load; a path that already has a scheme is kept.
     */
    public static String frescoToNavite(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return nativeImageToPath(path);
    }

    public static String fileIdToPath(String fileId) {
        fileId = TextUtils.isEmpty(fileId) ? "0" : fileId;
        return HttpCommon.Main.CLASSZONE_FILE_GET + fileId;
    }

    /**
     * The thumbnail picture of a stored video.
     */
    public static String fileIdVideoThumbToPath(String fileId) {
        return fileIdToPath(fileId) + "&imgsize=jpg";
    }

    public static String headerPicByUserId(String userId) {
        userId = TextUtils.isEmpty(userId) ? "0" : userId;
        return HttpCommon.Main.APP_HEADER_PIC_BY_USERID + userId;
    }

    /**
     * The file of the image Fresco has cached on disk for the uri, or "" when it is not cached.
     */
    public static String frescoImageCachePath(String uri) {
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(uri), null);
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            if (resource instanceof FileBinaryResource) {
                return ((FileBinaryResource) resource).getFile().getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * The first frame of a local video, or null when it cannot be read.
     */
    public static Bitmap nativeVideoToPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release declares IOException on newer platforms.
            }
        }
    }
}
