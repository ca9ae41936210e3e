/*
 * Works out which of the asked runtime permissions the activity still lacks and reports the
 * outcome through OnPermissionCallback. When nothing is missing, or on systems older than Android
 * 6.0, the callback fires at once. Otherwise only the missing permissions go to a headless
 * fragment that is attached under a fixed tag, and that fragment asks the system and forwards the
 * combined result. The open* helpers only build permission sets, and the storage set depends on
 * the SDK level. The fragment keeps one pending callback, so a new request replaces an unanswered
 * one.
 */
package cn.evrovik.framework.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接回调 true，否则经一个无界面的 Fragment 向系统申请，
 * 结果回调 onResult（全部授予为 true）。
 */
public class PermissionsUtil {

    /** 录像：相机 + 录音 */
    public static final String[] PERMISSIONS_AIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * The lookup key that lets every call reuse the one fragment already attached to the activity
     * instead of adding another.
     */
    private static final String FRAGMENT_TAG = "cn.evrovik.framework.permission.PermissionsFragment";

    public interface OnPermissionCallback {
        void onResult(boolean isPermissionsOk);
    }

    /** 存储（读写图片、视频、文件） */
    public static String[] storagePermissions() {
        // API 33 and up uses the two media-read permissions, API 29 to 32 uses read only, and
        // older levels use read plus write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static void openSDPermissions(Activity activity, OnPermissionCallback callback) {
        openPermissions(activity, storagePermissions(), callback);
    }

    public static void openCameraPermissions(Activity activity, OnPermissionCallback callback) {
        // Duplicates are not removed. On API 33 this gives three entries: CAMERA and the two media
        // permissions.
        openPermissions(activity, concat(new String[]{Manifest.permission.CAMERA}, storagePermissions()), callback);
    }

    public static void openVideoPermissions(Activity activity, OnPermissionCallback callback) {
        openPermissions(activity, concat(PERMISSIONS_AIDEO, storagePermissions()), callback);
    }

    public static void openAudioPermissions(Activity activity, OnPermissionCallback callback) {
        openPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, callback);
    }

    public static void openPermissions(Activity activity, String[] permissions, OnPermissionCallback callback) {
        List<String> lacks = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                lacks.add(p);
            }
        }
        // Runtime prompts need Android 6.0, so on older systems any missing permission yields
        // false with no prompt. An empty lacks list yields true.
        if (lacks.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onResult(lacks.isEmpty());
            }
            return;
        }
        // A finishing activity gets no prompt, and the callback is not called in this case.
        if (activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // executePendingTransactions attaches the fragment at once, so request() below runs on
            // an added fragment.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        // Only the missing permissions are asked. If CAMERA is granted and storage is not, the
        // system sees only the storage ones.
        fragment.request(lacks.toArray(new String[0]), callback);
    }

    /**
     * Returns a new array with all of a followed by all of b, in order.
     */
    private static String[] concat(String[] a, String[] b) {
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** 无界面 Fragment，承接系统的权限申请结果 */
    public static class PermissionsFragment extends Fragment {
        /**
         * Results carrying any other request code are ignored by onRequestPermissionsResult.
         */
        private static final int REQUEST_CODE = 0x5a;
        private OnPermissionCallback callback;

        void request(String[] permissions, OnPermissionCallback callback) {
            // Overwrites any earlier callback that has not been answered yet.
            this.callback = callback;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array counts as denied. Otherwise a single denial makes the whole
            // answer false.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            OnPermissionCallback cb = callback;
            // Cleared before calling, so each request is answered at most once.
            callback = null;
            if (cb != null) {
                cb.onResult(granted);
            }
        }
    }
}
