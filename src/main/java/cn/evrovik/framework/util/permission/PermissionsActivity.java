/*
 * startActivityForResult puts the requested permissions into the intent; onResume checks them and
 * requests any that are lacking, and onRequestPermissionsResult either finishes with the granted
 * result or shows the dialog. The isRequireCheck flag couples onResume with these callbacks: a
 * denial clears it so the resume that follows does not request again while the dialog is up, and
 * both that resume and a return from the settings screen set it again so the next resume rechecks.
 * The caller reads the outcome as resultCode in its own onActivityResult.
 */
package cn.evrovik.framework.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * 权限申请页（无界面）：申请传入的权限，全部授予时以 RESULT_OK 返回；被拒绝时提示去设置页开启，
 * 放弃则以 RESULT_CANCELED 返回。
 */
public class PermissionsActivity extends Activity {

    /**
     * Aliases of the standard Activity result codes, seen by the caller as resultCode.
     */
    public static final int PERMISSIONS_GRANTED = RESULT_OK;
    public static final int PERMISSIONS_DENIED = RESULT_CANCELED;

    private static final String EXTRA_PERMISSIONS = "cn.evrovik.framework.permission.extra_permission";
    /**
     * Distinct request codes let onActivityResult recognise a return from the settings screen.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final int SETTINGS_REQUEST_CODE = 1;

    private PermissionsChecker mChecker;
    private boolean isRequireCheck;

    /**
     * 启动权限申请页，结果在 activity 的 onActivityResult(requestCode, resultCode, data) 中返回
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // The varargs array is stored as a String[] extra and read back by getPermissions.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launching without the extra fails at once rather than later, when getPermissions would
        // return null.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        mChecker = new PermissionsChecker(this);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            // If mChecker reports lacking permissions a request is issued; otherwise the activity
            // ends at once with PERMISSIONS_GRANTED.
            if (mChecker.lacksPermissions(permissions)) {
                mChecker.requestPermissions(this, PERMISSION_REQUEST_CODE, permissions);
            } else {
                allPermissionsGranted();
            }
        } else {
            // When a denial has just cleared the flag, this resume skips the request so the dialog
            // is not stacked on a new prompt, and re-arming makes the next resume check again.
            isRequireCheck = true;
        }
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A foreign request code and any denial both lead to the dialog; success needs every entry
        // granted.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array, which the system delivers when the request is interrupted, counts as not
        // granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void showMissingPermissionDialog() {
        // Not cancelable, so the user must choose: Exit finishes with PERMISSIONS_DENIED, while
        // Settings leaves this activity open underneath until the user returns.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击\"设置\"-\"权限\"打开所需权限。")
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: Uri opens this app's own details page, where its permissions can be
        // switched on.
        intent.setData(Uri.parse("package:" + getPackageName()));
        // SETTINGS_REQUEST_CODE lets onActivityResult re-arm the check; the result code of the
        // settings screen is not used.
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_REQUEST_CODE) {
            // 从设置页返回后在 onResume 中重新检查
            isRequireCheck = true;
        }
    }
}
