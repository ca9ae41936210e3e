/*
 * Shown after a crash. The screen reads the crash details and a CrashConfig from its launch intent
 * through CustomOnCrash. It deletes cached class zone messages and posts a crash report to the
 * server. The start, success and failure callbacks show the report's progress and outcome through
 * alertCommonText. The user can expand or hide the error text, then restart or close the app, and
 * both actions use the config read from the intent.
 */
package cn.evrovik.teacher.ui.main.activity;

import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.framework.crash.CrashConfig;
import cn.evrovik.framework.crash.CustomOnCrash;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.main.network.YBT_CrashReportRequest;
import cn.evrovik.teacher.ui.main.network.YBT_CrashReportResult;
import cn.evrovik.teacher.util.SystemUtils;

import com.gyf.barlibrary.ImmersionBar;

public class CrashMainActivity extends BaseActivity {

    /**
     * Despite its name, this view shows the full error details. It scrolls, and showError toggles
     * its visibility.
     */
    TextView uploadStateTv;
    TextView showError;
    TextView exitApp;
    TextView restartApp;
    /**
     * Read from the launch intent in setDatas. restartApp and exitApp pass it to CustomOnCrash.
     */
    CrashConfig config;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_crash_main);
    }

    @Override
    public void bindController() {
        uploadStateTv = findViewById(R.id.upload_state_tv);
        showError = findViewById(R.id.show_error);
        exitApp = findViewById(R.id.exit_app);
        restartApp = findViewById(R.id.restart_app);
    }

    @Override
    public void setListener() {
        restartApp.setOnClickListener(v -> restartApp());
        exitApp.setOnClickListener(v -> exitApp());
        showError.setOnClickListener(v -> showErrorDetail());
    }

    @Override
    public void initDatas() {
        //清除班群消息缓存
        clearDataCache();
        doCrashReportRequest();
    }

    @Override
    public void setDatas() {
        config = CustomOnCrash.getConfigFromIntent(getIntent());
        uploadStateTv.setText(CustomOnCrash.getAllErrorDetailsFromIntent(activity, getIntent()));
        // A scrolling movement method lets long stack text scroll inside the TextView.
        uploadStateTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f).init();
    }

    private void showErrorDetail() {
        // The button's own label holds the toggle state. The expand label shows the details and
        // switches to the close label with the open arrow. Any other label hides the details and
        // restores the expand label.
        if ("展开错误信息".equals(showError.getText().toString().trim())) {
            showError.setText("关闭错误信息");
            uploadStateTv.setVisibility(View.VISIBLE);
            Drawable downDrawable = getResources().getDrawable(R.drawable.arrow_open);
            showError.setCompoundDrawablesWithIntrinsicBounds(null,null,downDrawable,null);
        } else {
            showError.setText("展开错误信息");
            uploadStateTv.setVisibility(View.GONE);
            Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_close);
            showError.setCompoundDrawablesWithIntrinsicBounds(null,null,upDrawable,null);
        }
    }
    private void restartApp() {
        CustomOnCrash.restartApplication(activity, config);
    }

    private void exitApp() {
        CustomOnCrash.closeApplication(activity, config);
    }


    @Override
    public void onSuccessResult(HttpResultBase response) {
        super.onSuccessResult(response);
        // The cast assumes the response belongs to the crash report, the only request this screen
        // sends. A resultCode of 1 counts as success; any other code shows the server's message.
        YBT_CrashReportResult result = (YBT_CrashReportResult)response;
        if (result.datas.getResultCode() == 1) {
            alertCommonText("异常上报成功!");
        } else {
            alertCommonText("异常上报失败: "+result.datas.getResultMsg());
        }
    }

    @Override
    public void onFailResult(HttpResultBase response) {
        super.onFailResult(response);
        alertCommonText("异常上报失败!");
    }

    @Override
    public void onStartResult(int requestId, Object obj) {
        super.onStartResult(requestId, obj);
        alertCommonText("错误异常上报...");
    }

    @Override
    public void onStopResult(int requestId, Object obj) {
        super.onStopResult(requestId, obj);
    }

    //异常上报
    private void doCrashReportRequest() {
        // Builds the report from the app version name, the current time in epoch milliseconds as
        // text, and the error type and details carried by the launch intent. It is then sent as a
        // POST.
        YBT_CrashReportRequest request = new YBT_CrashReportRequest(0);
        request.setCodeVersion(SystemUtils.getVersionName(activity));
        request.setErrorTime(String.valueOf(System.currentTimeMillis()));
        request.setErrorName(CustomOnCrash.getErrorTypeFromIntent(getIntent()));
        request.setErrorDetail(CustomOnCrash.getAllErrorDetailsFromIntent(activity, getIntent()));
        SendRequets(request, "post", false);
    }

    private void clearDataCache() {
        // Removes every stored class zone message each time this crash screen is created.
        ClasszoneDbUtil.deleteAllClasszoneMsg();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
