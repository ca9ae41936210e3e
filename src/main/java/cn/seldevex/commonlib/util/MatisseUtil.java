package cn.seldevex.commonlib.util;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

/**
 * The modules' image picker: still images only, up to a given count; the result comes back to
 * onActivityResult under requestCode.
 */
public class MatisseUtil {

    public static void multipleImage(Activity activity, int max, int requestCode) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(max)
                .showSingleMediaType(true)
                .originalEnable(false)
                .forResult(requestCode);
    }

    /**
     * File paths of the images picked, from the Intent given to onActivityResult.
     */
    public static List<String> getImageResultPath(Intent data) {
        return Matisse.obtainPathResult(data);
    }
}
