package host;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures for the app's image jobs: JPEG bytes a server or the phone's storage holds, and the sizes of
 * the pictures the app's Fresco views show (decoded only in Robolectric's native graphics mode).
 */
public final class Pictures {

    private Pictures() {
    }

    /** Writes a JPEG of this size, one plain colour, as a server or the phone's storage would hold it. */
    public static File jpeg(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The size ("WxH") of the picture a drawee view shows: the drawable its hierarchy holds in the
     * layer of the actual image (GenericDraweeHierarchy's third), under the drawee's wrappers; "-1x-1"
     * while it shows none.
     */
    private static String shown(SimpleDraweeView view) {
        Drawable layer = ((FadeDrawable) view.getHierarchy().getTopLevelDrawable().getCurrent()).getDrawable(2);
        while (layer instanceof ForwardingDrawable) {
            layer = layer.getCurrent();
        }
        return layer.getIntrinsicWidth() + "x" + layer.getIntrinsicHeight();
    }

    /**
     * The sizes of the pictures shown by the drawee views with this id on the top screen, once each
     * shows one (the app runs up to 10 s more for that, on a busy machine).
     */
    public static List<String> pictures(Device device, int id) {
        List<String> sizes = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10_000; (sizes.isEmpty() || sizes.contains("-1x-1")) && System.currentTimeMillis() < end; ) {
            device.settle();
            sizes.clear();
            collect(device.top().getWindow().getDecorView(), id, sizes);
        }
        return sizes;
    }

    /** Fails unless this picture view is laid out at least this many dp each way (not a strip of a few pixels). */
    public static void assertRoom(View picture, int dp) {
        float px = dp * picture.getResources().getDisplayMetrics().density;
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() >= px && picture.getHeight() >= px);
    }

    private static void collect(View view, int id, List<String> sizes) {
        if (view.getId() == id && view instanceof SimpleDraweeView) {
            sizes.add(shown((SimpleDraweeView) view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, sizes);
        }
    }
}
