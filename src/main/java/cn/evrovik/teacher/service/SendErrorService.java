/*
 * Posts an error report to a fixed log URL. Each string extra of the start intent that is present
 * and non-empty becomes one form parameter of the same name, and the request is issued from
 * onStart.
 */
package cn.evrovik.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.evrovik.framework.net.okHttp.HttpRequest;
import cn.evrovik.framework.net.okHttp.RequestParams;
import cn.evrovik.teacher.util.log.YBTLog;

/**
 * 发送错误日志到服务器
 */
public class SendErrorService extends Service {

    public static String TAG = "SendErrorService";
    public static final String URL = "http://logs.example/log/appLog.do";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service, so clients cannot bind to it.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent carries nothing to report, so nothing is sent.
        if (intent == null) return;
        String mobile = intent.getStringExtra("mobile");
        String clientId = intent.getStringExtra("clientId");
        String userAgent = intent.getStringExtra("userAgent");
        String errorLog = intent.getStringExtra("errorLog");
        String versionCode = intent.getStringExtra("versionCode");
        String versionName = intent.getStringExtra("versionName");
        String fingerPrint = intent.getStringExtra("fingerPrint");

        // Missing or empty extras are left out rather than sent as blank fields, so the request
        // may carry anywhere from none to all seven fields.
        RequestParams params = new RequestParams();
        if (mobile != null && mobile.length() > 0)
            params.add("mobile", mobile);
        if (clientId != null && clientId.length() > 0)
            params.add("clientId", clientId);
        if (userAgent != null && userAgent.length() > 0)
            params.add("userAgent", userAgent);
        if (errorLog != null && errorLog.length() > 0)
            params.add("errorLog", errorLog);
        if (versionCode != null && versionCode.length() > 0)
            params.add("versionCode", versionCode);
        if (versionName != null && versionName.length() > 0)
            params.add("versionName", versionName);
        if (fingerPrint != null && fingerPrint.length() > 0)
            params.add("fingerPrint", fingerPrint);

        HttpRequest.post(URL, params, null);
        // Logged once post returns; the response is not examined here.
        YBTLog.d(TAG, "发送错误日志END");
    }

}
