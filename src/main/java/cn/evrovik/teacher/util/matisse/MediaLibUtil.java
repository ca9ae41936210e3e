/*
 * Launches the Matisse image picker from an Activity or Fragment and reads the chosen file paths
 * back. Every launcher uses one setup: images only, a camera cell saved through a file provider,
 * portrait lock, GIFs filtered out, Glide for thumbnails and no original-size option. The single
 * variants cap selection at one image, and the multiple variants number each pick up to a
 * caller-given max. The result arrives later in the caller's onActivityResult under the given
 * request code, and that Intent is then passed to matisseImageByIntent.
 */
package cn.evrovik.teacher.util.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.util.matisse.engine.GlideEngine;
import cn.evrovik.teacher.util.matisse.filter.GifFilter;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class MediaLibUtil {

    /**
     * Opens the picker for exactly one image. capture(true) adds a camera cell, and the
     * CaptureStrategy authority is the package name plus a fixed suffix, so it must match a
     * provider the app declares for a camera photo to be saved.
     */
    public static void singleImage(Activity activity,int requestCode){
        Matisse.from((activity))
                .choose(MimeType.ofImage())
                .capture(true)
                .maxSelectable(1)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .addFilter(new GifFilter())
                .thumbnailScale(0.8f)
                .theme(R.style.media_style)
                .captureStrategy(new CaptureStrategy(true,activity.getPackageName() + ".ybtprovider",""))
                .showSingleMediaType(true)
                .originalEnable(false)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }
    /**
     * Same setup as the Activity version but launched from a Fragment, so the result returns to
     * that fragment; getActivity() is read for the package name, so the fragment must be attached
     * when this runs.
     */
    public static void singleImage(Fragment fragment, int requestCode) {
        Matisse.from(fragment)
                .choose(MimeType.ofImage())
                .capture(true)
                .maxSelectable(1)
                .gridExpectedSize(fragment.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .addFilter(new GifFilter())
                .thumbnailScale(0.8f)
                .theme(R.style.media_style)
                .captureStrategy(new CaptureStrategy(true,fragment.getActivity().getPackageName() + ".ybtprovider",""))
                .showSingleMediaType(true)
                .originalEnable(false)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }
    /**
     * countable(true) shows a running number on each picked image, and maxSelectable(max) caps the
     * count, e.g. max 9 allows at most nine images.
     */
    public static void multipleImage(Activity activity,int max,int requestCode){
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .capture(true)
                .countable(true)
                .maxSelectable(max)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .addFilter(new GifFilter())
                .thumbnailScale(0.8f)
                .theme(R.style.media_style)
                .captureStrategy(new CaptureStrategy(true,activity.getPackageName() + ".ybtprovider",""))
                .showSingleMediaType(true)
                .originalEnable(false)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }
    /**
     * Unlike the other launchers, the provider authority here is built from the application
     * instance's package name instead of the host activity's.
     */
    public static void multipleImage(Fragment fragment, int max, int requestCode) {
        Matisse.from(fragment)
                .choose(MimeType.ofImage())
                .capture(true)
                .countable(true)
                .maxSelectable(max)
                .gridExpectedSize(fragment.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .addFilter(new GifFilter())
                .thumbnailScale(0.8f)
                .theme(R.style.media_style)
                .captureStrategy(new CaptureStrategy(true, YBTApplication.getInstance().getPackageName() + ".ybtprovider",""))
                .showSingleMediaType(true)
                .originalEnable(false)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }
    /**
     * Expects the Intent delivered to onActivityResult after one of the launchers above, and
     * returns the chosen images as file path strings.
     */
    public static List<String> matisseImageByIntent(Intent data) {
        List<String> paths = Matisse.obtainPathResult(data);
        return paths;
    }

}
