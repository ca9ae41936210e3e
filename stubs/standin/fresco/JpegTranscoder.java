package standin.fresco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The work of Fresco's native JPEG transcoder, which stubs/native/fresco_native.c (the stand-in for
 * Fresco's native libraries on this host) hands on here: the JPEG read from the input is scaled by
 * scaleNumerator/8, turned as asked and written as a JPEG of the given quality.
 */
public final class JpegTranscoder {

    private static final int SCALE_DENOMINATOR = 8;

    private JpegTranscoder() {
    }

    /** Turned clockwise by rotationAngle degrees (0, 90, 180 or 270). */
    public static void transcode(InputStream in, OutputStream out, int rotationAngle, int scaleNumerator, int quality)
            throws IOException {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        write(in, out, matrix, scaleNumerator, quality);
    }

    /** Turned and mirrored as the EXIF orientation (1 to 8) of a camera's photo says, so it stands upright. */
    public static void transcodeWithExifOrientation(InputStream in, OutputStream out, int exifOrientation,
            int scaleNumerator, int quality) throws IOException {
        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.postRotate(180); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.postScale(1, -1); break;
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.postRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.postRotate(90); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.postRotate(270); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.postRotate(270); break;
            default: break;
        }
        write(in, out, matrix, scaleNumerator, quality);
    }

    private static void write(InputStream in, OutputStream out, Matrix matrix, int scaleNumerator, int quality)
            throws IOException {
        Bitmap source = BitmapFactory.decodeStream(in);
        if (source == null) {
            throw new IOException("not a JPEG Fresco can transcode");
        }
        float scale = (float) scaleNumerator / SCALE_DENOMINATOR;
        matrix.preScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        result.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.flush();
    }
}
