/*
 * Checks runtime permissions against the application context and asks an activity to request any
 * that are missing. The answers come back to that activity under the given request code.
 */
package cn.evrovik.framework.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

public class PermissionsChecker {

    private final Context mContext;
    /**
     * Request codes callers can pass to requestPermissions to tell the results apart.
     */
    public static final int PERMISSION_REQUEST_CODE_1 = 20011;
    public static final int PERMISSION_REQUEST_CODE_2 = 20012;

    public PermissionsChecker(Context context) {
        // Keeps the application context rather than the one passed in, so holding this checker
        // does not keep an activity alive.
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // Returns true as soon as one permission is missing; an empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        Log.i("devlog", "ContextCompat.checkSelfPermission(mContext, permission)="
                + ContextCompat.checkSelfPermission(mContext, permission));
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, counts as missing.
        return ContextCompat.checkSelfPermission(mContext, permission) !=
                PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 申请权限封装
     *
     * @param activity    要申请权限的当前activity
     * @param requestCode 每次申请权限赋予一个新的requestCode,以方便判断
     * @param permissions 要申请的权限数组,中间以逗号隔开,例如:Manifest.permission.CAMERA
     */
    public void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // Only starts the request; the user's answer arrives later in the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
