/*
 * Static helpers for images: compressing a picture file for sending, correcting its orientation
 * from EXIF data, building request URLs from resource ids or user ids, and looking up or evicting
 * entries in Fresco's caches. The local file helpers chain together. rotaingImage reads the EXIF
 * angle with readPictureDegree, decodes the file with getLoacalBitmap, turns the pixels with
 * rotaingImageView and writes the result back over the same path with saveImage. getimage hands
 * compression to Luban and writes into the directory from CommonUtil.getSendImagePath().
 * getFileName maps a source path to a file name in that same directory, so isExitCompressImage can
 * test whether an earlier result exists. No state is kept between calls beyond files on disk and
 * the Fresco caches.
 */
package cn.evrovik.teacher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import cn.evrovik.framework.util.EncodeUtil;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.constans.Constansss;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Luban;

public class ImageUtil {

    public static final float CHAT_BACKGROUND_RADIUS = 12;
    public static final float VIDEO_THUMBL_RADIUS = 12;

    // 使用Luban压缩图片，失败时返回原路径
    public static String getimage(String srcPath) {
        // Luban compresses the file at srcPath and writes the output into the send-image
        // directory, and the absolute path of that output is returned. Any exception during
        // compression is printed and the original srcPath is returned instead. Callers get a path
        // back in both cases and cannot tell from it whether compression happened.
        try {
            String return_path = Luban.with(YBTApplication.getInstance())
                    .setTargetDir(CommonUtil.getSendImagePath())
                    .get(srcPath).getAbsolutePath();
            return return_path;
        } catch (Exception e) {
            e.printStackTrace();
            return srcPath;
        }
    }

    //压缩图片至150k
    private static String compressImage(Bitmap bitmap, String srcPath) {
        // The encoded bytes are written back to srcPath itself, so the source file is replaced by
        // the compressed version and the same path is returned.
        String path = srcPath;
        cn.evrovik.framework.util.FileUtils.createDirFile(CommonUtil.getSendImagePath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and the loop lowers it by 10 at most three times, giving 90, 80
        // and 70. The loop stops once the buffer is 150 KB or less by integer division, so 151 KB
        // or more (154624 bytes) triggers another pass. After three passes the buffer is written
        // whatever its size.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        int times = 3;
        while (baos.toByteArray().length / 1024 > 150 && times > 0) {
            times--;
            baos.reset();
            options -= 10;// 每次都减少10
            if (options <= 10) {
                options = 15;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//压缩好比例大小后再进行质量压缩
        }
        try {
            baos.writeTo(new FileOutputStream(path));
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String isExitCompressImage(String srcPath){
        // Returns the path only when a regular file already exists there; otherwise null, which
        // tells the caller no earlier result is on disk.
        String return_path = getFileName(srcPath);
        File file = new File(return_path);
        if (file.exists() && file.isFile()){
            return return_path;
        }
        return null;
    }

    public static String getFileName(String srcPath){
        String return_path = "";
        String filename = srcPath.replaceAll(":","");
        filename = filename.replaceAll("//","");
        filename = filename.replaceAll("/","");
        filename = filename.replaceAll("=","");
        filename = filename.replaceAll(",","");
        filename = filename.replaceAll("&","");
        filename = filename.replaceAll("[?]","");
        filename = filename.replaceAll("[.]","");
        return_path = CommonUtil.getSendImagePath() + filename + "jpg";
        return return_path;
    }

    public static String saveImage(Bitmap bitmap, String path) {
        // Writes the bitmap as JPEG at quality 100 to path, overwriting any file there. Stream
        // errors are only printed, and path is returned whether or not the write succeeded.
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 加载本地图片
     *
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            // Returns null when the file cannot be opened, and BitmapFactory.decodeStream also
            // gives null for bytes that are not a decodable image. The finally block closes the
            // stream whether decoding returns or throws.
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis); //把流转化为Bitmap图片
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取本地图片的旋转角度
     *
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);

            // A missing orientation tag reads as -1. That value, and every orientation other than
            // the three pure rotations (mirrored ones included), leaves degree at 0, as does an
            // IOException while reading the file.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // createBitmap with filtering on returns a new bitmap turned by angle; for 90 or 270 width
        // and height swap, so 4000x3000 becomes 3000x4000. The input bitmap is left untouched and
        // not recycled here, so the caller still owns it.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    public static String rotaingImage(String path) {
        // Only a non-zero EXIF angle causes work: the file is decoded, rotated and written back as
        // JPEG at the same path. The rotated bitmap is recycled after saving because nothing else
        // holds it. Either branch returns the same path string.
        int angle = readPictureDegree(path);
        if (angle != 0) {
            Bitmap bitmap = rotaingImageView(angle, getLoacalBitmap(path));
            path = saveImage(bitmap, path);
            bitmap.recycle();
            return path;
        }
        return path;
    }

    /**
     * 本地图片路径转为FaceBook图片路径
     *
     * @param uri
     * @return
     */
    public static String nativeImageToPath(String uri) {
        return "file://" + uri;
    }

    /**
     * 判断是否是本地图片的路径
     *
     * @param path
     * @return
     */
    public static boolean isNativeImagePath(String path) {
        // The markers are matched anywhere in the string, not only at the start, so any path
        // containing storage/, sdcard/ or mnt/ counts as local. Null and empty strings return
        // false.
        if (!TextUtils.isEmpty(path)) {
            if (path.contains("storage/")
                    || path.contains("sdcard/")
                    || path.contains("mnt/")) {// 手机内存卡前缀
                return true;
            }
        }

        return false;
    }

    /**
     * 由资源标示符+文件大小转换为FaceBook图片路径
     *
     * @param resourceUri 资源标示符+图片文件大小
     * @return
     */

    public static String fileIdImageToPath(String resourceUri) {
        // Null or empty ids become 0, so the URL always ends with an id value. The id is appended
        // straight after METHOD_CLASSZONE_FILE_GET with no separator or encoding.
        resourceUri = TextUtils.isEmpty(resourceUri) ? "0" : resourceUri;
        return Constansss.METHOD_CLASSZONE_FILE_GET + resourceUri;
    }

    /**
     * 由资源标示符+图片文件大小转换为FaceBook图片路径
     * @param resourceUri 资源标示符+图片文件大小
     * @return
     */
    public static String fileIdImageToPathM(String resourceUri) {
        // Same id handling as fileIdImageToPath, followed by the imgsize=m parameter after an
        // ampersand.
        resourceUri = TextUtils.isEmpty(resourceUri) ? "0" : resourceUri;
        return Constansss.METHOD_CLASSZONE_FILE_GET + resourceUri + "&imgsize=m";
    }

    /**
     * 由资源标示符转换为FaceBook图片路径
     *
     * @param resourceUri 资源标示符
     * @return
     */
    public static String fileIdToPath(String resourceUri) {
        // Produces exactly the same string as fileIdImageToPath for the same input.
        resourceUri = TextUtils.isEmpty(resourceUri) ? "0" : resourceUri;
        return Constansss.METHOD_CLASSZONE_FILE_GET + resourceUri;
    }

    /**
     * 由userId转换为头像路径
     *
     * @param resourceUri 资源userId
     * @return
     */
    public static String headerPicByUserId(String resourceUri) {
        // Unlike the file-id builders, the id goes into an id query parameter after a question
        // mark on the avatar endpoint, and an empty id gives ?id=0.
        resourceUri = TextUtils.isEmpty(resourceUri) ? "0" : resourceUri;
        return Constansss.API_USER_AVATAR_NEW + "?id=" + resourceUri;
    }

    /**
     * 由资源标示符转换为FaceBook视频缩略图路径
     *
     * @param resourceUri 资源标示符
     * @return
     */
    public static String fileIdVideoThumbToPath(String resourceUri) {
        // Same as fileIdImageToPath with imgsize=jpg appended.
        resourceUri = TextUtils.isEmpty(resourceUri) ? "0" : resourceUri;
        return Constansss.METHOD_CLASSZONE_FILE_GET + resourceUri + "&imgsize=jpg";
    }

    /**
     * 由资源标示符转换为FaceBook视频缩略图路径
     *
     * @param url
     * @return
     */
    public static String urlVideoThumbToPath(String url) {
        // The parameter is appended after an ampersand so it joins an existing query string in
        // url. url itself is not checked for null or emptiness.
        return url + "&imgsize=jpg";
    }

    /**
     * 由文件资源标示符+文件大小转换为大图路径
     *
     * @param resourceUri 资源标示符+图片文件大小
     * @return
     */
    public static String fileIdBigImageToPath(String resourceUri) {
        // Same id handling as the other builders, with imgsize=l appended.
        resourceUri = TextUtils.isEmpty(resourceUri) ? "0" : resourceUri;
        return Constansss.METHOD_CLASSZONE_FILE_GET + resourceUri + "&imgsize=l";
    }

    /**
     * 获取Fresco缓存的路径
     *
     * @param uri
     * @return
     */
    public static String frescoImageCachePath(String uri) {
        // Builds the encoded cache key that Fresco's default key factory gives a plain request for
        // uri, then checks the main disk cache. Returns the absolute path of the cached file, or
        // an empty string when the key is absent or its resource is null. The resource is cast to
        // FileBinaryResource, so this relies on the main file cache storing entries as files.
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            if (resource == null) {
                return "";
            } else {
                return ((FileBinaryResource) resource).getFile().getAbsolutePath();
            }
        } else {
            return "";
        }
    }

    /**
     * 使用FaceBook包装的url
     *
     * @param url
     * @return
     */
    public static String urlEncode(String url) {
        // frescoImageCacheClear applies the same EncodeUtil.filePathEncode step, so a URL
        // requested in this encoded form can later be evicted by passing the raw URL.
        String uri = EncodeUtil.filePathEncode(url);
        return uri;
    }

    /**
     * 清除FaceBook图片缓存
     *
     * @param url
     */
    public static void frescoImageCacheClear(String url) {
        // The URL is encoded before parsing so the Uri matches one built by urlEncode; a URL
        // loaded in another form is not matched. The entry is removed from both memory and disk
        // caches.
        String uri = EncodeUtil.filePathEncode(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(Uri.parse(uri));
        imagePipeline.evictFromDiskCache(Uri.parse(uri));
        imagePipeline.evictFromCache(Uri.parse(uri));
    }

    /**
     * 清除所有FaceBook图片缓存
     */
    public static void frescoImageCacheClear() {
        // Empties every memory and disk cache of the pipeline, not just the entries for one URL.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
    }
}
