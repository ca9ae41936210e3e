/*
 * Decodes a picture at reduced size, corrects its EXIF rotation, and re-encodes it under a random
 * file name in the send-image directory, aiming at 50 KB. getimage reads only the bounds first to
 * choose a sample size, decodes, optionally rotates with rotaingImageView, then hands the bitmap
 * to compressImage. compressImage and saveImage both choose WebP on API 14 and later and JPEG
 * below that. getLoacalBitmap, readPictureDegree and rotaingImageView behave as the helpers of the
 * same names in ImageUtil.
 */
package cn.evrovik.teacher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageUtilBak {

    /**
     * The EXIF angle is read from the file before decoding because a decoded Bitmap carries no
     * orientation data.
     */
    public static String getimage(String srcPath) {
        Log.i("chopin", "getimage:srcPath=" + srcPath);
        int angle = readPictureDegree(srcPath);//压缩前获取旋转角度
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
        // Must be reset before the second decode, or that call would again fill in only the bounds
        // and return null.
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int hh = 800;// 这里设置高度为800
        int ww = 480;// 这里设置宽度为480
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        double be = 1.0;// be=1表示不缩放
        // The scale factor comes from the longer side against its limit: landscape compares width
        // to 480, portrait compares height to 800. Example: 3000x2000 gives 3000/480 = 6.25,
        // rounded up to 7. BitmapFactory rounds inSampleSize down to a power of two, so it decodes
        // at one quarter, 750x500.
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (double) newOpts.outWidth / ww;
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (double) newOpts.outHeight / hh;
        }
        if (be <= 0)
            be = 1.0;
        newOpts.inSampleSize = (int) Math.ceil(be);// 设置缩放比例
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // w is the original width from the bounds pass, so images 2448 px wide or more skip
        // rotation. A failed decode also skips it and leads to the null return below.
        if (w < 2448 && angle != 0 && bitmap != null) {// 原图宽度不小于2448像素时不旋转
            bitmap = rotaingImageView(angle, bitmap);
        }
        if (bitmap == null) {
            return null;
        }
        return compressImage(bitmap);
    }

    //压缩图片，目标50k以内
    private static String compressImage(Bitmap bitmap) {
        // The random UUID name means each call writes a new file rather than overwriting an
        // earlier result. The directory is created before the write.
        String path = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            path = CommonUtil.getSendImagePath() + UUID.randomUUID().toString() + ".webp";
        } else {
            path = CommonUtil.getSendImagePath() + UUID.randomUUID().toString() + ".jpg";
        }
        cn.evrovik.framework.util.FileUtils.createDirFile(CommonUtil.getSendImagePath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Log.i("chopin", "压缩前大小=" + baos.toByteArray().length);
            long start_time = System.currentTimeMillis();
            bitmap.compress(Bitmap.CompressFormat.WEBP, options, baos);
            long end_time = System.currentTimeMillis();
            Log.i("chopin", "压缩后大小=" + baos.toByteArray().length);
            Log.i("chopin", "压缩时间=" + (end_time - start_time));
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Quality starts at 90 and drops by 20 per pass, with anything at or below 10 raised to
        // 15. The passes use 70, 50, 30, 15, then 15 twice more since 15 minus 20 is clamped
        // again. Up to six passes run while the buffer is 51 KB or more by integer division (52224
        // bytes).
        int times = 6;//大于50K就要压缩数次
        while (baos.toByteArray().length / 1024 > 50 && times > 0) {
            times--;
            baos.reset();
            options -= 20;// 每次都减少20
            if (options <= 10) {
                options = 15;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, options, baos);//压缩好比例大小后再进行质量压缩
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//压缩好比例大小后再进行质量压缩
            }
        }
        Log.i("chopin", "压缩后大小=" + baos.toByteArray().length);
        // The 50 KB limit applies to this buffer. The file receives this buffer as it is.
        try {
            // The inner finally closes the stream even if the write throws. Any exception is
            // printed and the path is returned either way.
            FileOutputStream fos = new FileOutputStream(path);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Quality 100 in WebP or JPEG by API level, the same rule as compressImage. The extension of
     * path is not checked against the chosen format.
     */
    public static String saveImage(Bitmap bitmap, String path) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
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
        // Null when the file cannot be opened; the stream is closed after decoding.
        try {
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
        // Only the three pure rotation values map to degrees; other values and read errors give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);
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
        // Returns a new rotated bitmap and leaves the input unchanged; for 90 or 270 the
        // dimensions swap.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
}
