/*
 * Started service that uploads the stored push client ids for the logged-in account and retries
 * the upload. onStartCommand checks its preconditions and calls SendRequest; the network layer
 * then calls onSuccessResult or onFailResult, which either resend or stop the service. The
 * repetCount field, shared across these calls, limits the total number of requests, and the
 * JobService job callbacks do no work.
 */
package cn.evrovik.teacher.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.text.TextUtils;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.network.YBT_UploadClientIdRequest;
import cn.evrovik.teacher.ui.main.network.YBT_UploadClientIdResult;

public class UpLoadClientService extends JobService implements ResultInterface {
    String clientId = null;
    String hwClientId = null;
    UserBean loginuser;
    /**
     * Attempt budget: SendRequest increments repetCount before sending, and callbacks resend only
     * while repetCount is below 6, so one instance sends at most six requests; after the sixth
     * send repetCount is 6, and the next callback stops the service.
     */
    private int repetMaxCount = 6;
    /**
     * Not reset in onStartCommand, so repeated starts on a live instance share the same budget.
     */
    public int repetCount = 0;

    @Override
    public boolean onStartJob(final JobParameters params) {
        // Returning false tells the scheduler that no work is still running, so a scheduled job
        // ends at once.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // "-1" is the default when no client id is stored; without one there is nothing to upload.
        clientId = SharePrefUtil.getString(this,"clientid", "-1");
        if (clientId.equals("-1")){
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        hwClientId = SharePrefUtil.getString(this,"hwClientId", "-1");
        if(hwClientId.equals("-1") && clientId.equals("-1")){
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        loginuser = UserMethod.getLoginUser();
        // Only a logged-in account whose id is non-empty and not "0" gets an upload.
        if (loginuser == null || TextUtils.isEmpty(loginuser.account_id)
                || loginuser.account_id.equals("0")) {
            stopSelf();

            return super.onStartCommand(intent, flags, startId);
        }

        SendRequest();
        return super.onStartCommand(intent, flags, startId);
    }

    public void SendRequest() {
        repetCount++;
        YBT_UploadClientIdRequest request = new YBT_UploadClientIdRequest(0,clientId,hwClientId);
        request.setIcallback(this);
        request.setReLogin(false);
        request.setReDoAfterLogin(false);
        request.sendRequest("post", false);
    }

    @Override
    public void onStartResult(int requestCode, Object o) {

    }

    @Override
    public void onSuccessResult(HttpResultBase hrb) {
        YBT_UploadClientIdResult result = (YBT_UploadClientIdResult) hrb;
        // A resultCode of -1 inside a successful response is retried like a network failure; any
        // other code ends the service.
        if (result.result.resultCode == -1 && repetCount < repetMaxCount) {
            SendRequest();
        } else {
            stopSelf();
        }
    }

    @Override
    public void onFailResult(HttpResultBase hrb) {
        if (repetCount < repetMaxCount) {
            SendRequest();
        } else {
            stopSelf();
        }
    }

    @Override
    public void onStopResult(int requestCode, Object o) {

    }

}
