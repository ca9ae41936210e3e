/*
 * Checks the server for a hot patch to the running app at most once per calendar day, and applies
 * it. The check starts when the service is created and sends the installed version code. A
 * successful response goes through a storage-permission gate and a comparison with the patch
 * version stored for this app version. If the patch is newer, a background thread downloads it,
 * checks its MD5 and loads it with AndFix's PatchManager. The service cannot be bound, and the
 * failure callback does nothing.
 */
package cn.evrovik.teacher.ui.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.main.network.YBT_GetHotPatchRequest;
import cn.evrovik.teacher.ui.main.network.YBT_GetHotPatchResponse;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.NetFileUtil;
import cn.evrovik.teacher.util.TimeUtil;

import com.alipay.euler.andfix.patch.PatchManager;

import java.io.File;
import java.io.IOException;

public class HotPatchService extends Service implements ResultInterface{

    /**
     * Tags the patch request so onSuccessResult can match its response by call id.
     */
    private static int 	 CALLID_GETPATCH = 1;

    private PatchManager mPatchManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        int versionCode = SysUtils.getVersion(this.getApplicationContext());

        String id = TimeUtil.getYYYY_MM_DD();
        // Today's date string is saved before the request is sent, so a failed or ignored request
        // is not retried until the date changes.
        String lastId = SharePrefUtil.getString(HotPatchService.this, "HotPatchService", "2015-11-21");
        if(!id.equals(lastId)){
            SharePrefUtil.saveString(HotPatchService.this, "HotPatchService", id);
            YBT_GetHotPatchRequest request = new YBT_GetHotPatchRequest(CALLID_GETPATCH, String.valueOf(versionCode));
            request.setIcallback(this);
            request.sendRequest("post", false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if(result.getCallid() == CALLID_GETPATCH){
            YBT_GetHotPatchResponse response = (YBT_GetHotPatchResponse)result;
            // Any result code other than 1 ends the flow and stores nothing.
            if(response.datas.resultCode == 1){
                dealGetPatch(response);
            }
        }
    }

    private void dealGetPatch(final YBT_GetHotPatchResponse response) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String[] mPermissionList = new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(YBTApplication.getInstance());
            // On API 23 and later the patch is silently skipped unless both storage permissions
            // are granted, and the daily gate is already spent.
            if(mPermissionsChecker.lacksPermissions(mPermissionList)) {
                return;
            }
        }

        final int appVersionCode = SysUtils.getVersion(this.getApplicationContext());
        // The key includes the app version code, so after an upgrade the stored patch version
        // starts again at 0; for version 42 the key is "appVersionCode42".
        int curPatchVersion = SharePrefUtil.getInt(this.getApplicationContext(), String.format("appVersionCode%s", appVersionCode), 0);
        // With a stored value of 2, a server patch version of 3 starts a download, while 2 or
        // lower does nothing.
        if(response.datas.data.patchVersionCode > curPatchVersion){
            new Thread(){
                public void run() {
                    // 1. 可以先执行下载
                    String filepath = CommonUtil.getPatchFilePath() + "tch" + "_" + appVersionCode +"_" + response.datas.data.patchVersionCode + ".apatch";
                    // For app version 42 and patch 3 the target is tch_42_3.apatch inside the
                    // patch directory, which is created first if it is absent.
                    File folder = new File(CommonUtil.getPatchFilePath());
                    if (!folder.exists())
                        folder.mkdirs();
                    NetFileUtil nfu = new NetFileUtil();
                    String filename = nfu.downFileRequest(response.datas.data.patchUrl, filepath);
                    // A null name means the download failed, so the thread ends and the stored
                    // version stays the same.
                    if (filename == null)
                        return;

                    // 2.下载完成后执行md5校验
                    File apatchfile = new File(filename);
                    String localFileMd5 = Md5.getMd5ByFile(apatchfile);
                    // A checksum mismatch stops the thread before anything is loaded.
                    if(!response.datas.data.md5.equals(localFileMd5))
                        return;

                    // 3.校验通过，加载补丁
                    mPatchManager = new PatchManager(getApplicationContext());
                    mPatchManager.init(SysUtils.getVersionName(getApplicationContext()));
                    try {
                        // The patch is added from the built path, not from the name the download
                        // returned.
                        mPatchManager.addPatch(filepath);
                        mPatchManager.loadPatch();
                        Log.d("chopin", "apatch:" + filepath +" added.");
                        // The new patch version is recorded only after both adding and loading the
                        // patch finish without an IOException.
                        SharePrefUtil.saveInt(getApplicationContext(), String.format("appVersionCode%s", appVersionCode), response.datas.data.patchVersionCode);
                    } catch (IOException e) {
                        Log.e("chopin","", e);
                    }
                };
            }.start();
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {

    }

    @Override
    public void onStartResult(int callID, Object obj) {

    }

    @Override
    public void onStopResult(int callID, Object obj) {

    }
}
