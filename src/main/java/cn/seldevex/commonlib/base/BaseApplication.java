/*
 * Application entry point that sets up process-wide libraries in a fixed order during onCreate:
 * WebView data directory, ARouter, Fresco, analytics, the video SDK, location and the xlog native
 * libraries. It also gives the framework base its network configuration: the Retrofit base URL and
 * the list of OkHttp interceptors. The WebView step runs first because a data directory suffix can
 * only be set before any WebView is used in the process.
 */
package cn.seldevex.commonlib.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import cn.seldevex.commonlib.Interceptors.TokenInterceptor3;
import cn.seldevex.commonlib.Interceptors.UserAgentInterceptor;
import cn.seldevex.commonlib.constans.ConfigCommon;
import cn.seldevex.commonlib.util.LocationUtil;
import cn.seldevex.commonlib.util.umeng.UmengUtil;
import cn.priraren.framework.base.FApplication;
import cn.priraren.framework.http.OkhttpUtil;
import cn.priraren.framework.util.AppUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.sys.AlivcSdkCore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class BaseApplication extends FApplication {

    public static boolean isNetworkPlay = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // 解决Android 28(Android P) WebView引起的崩溃问题
        initWebviewError();
        // Routing has to be ready before any later step or screen navigates by path.
        initRouter();
        //初始化Fresco
        initFresco();
        initGetui();
        //初始化友盟统计
        initUmeng();
        //初始化视频审核
        initAliShortVideo();
        //初始化百度定位
        initBaiduLBS();
        //加载 XLog so
        loadXlogSO();
    }

    @Override
    public List<Interceptor> initOkHttpInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new TokenInterceptor3());
        interceptors.add(new UserAgentInterceptor(getPhoneMode()));
        return interceptors;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

    /**
     * ARouter 相关初始化
     */
    private void initRouter() {
        // Logging and debug mode are switched on before init, which ARouter requires for them to
        // take effect.
        if (ConfigCommon.DEBUG) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
        // ARouter.init finds route tables by scanning dex files, which finds none on a JVM host, so
        // the generated tables (arouter-api's own and this app's) are registered by name first.
        registerRoutes("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
        registerRoutes("com.alibaba.android.arouter.routes.ARouter$$Root$$app");
        ARouter.init(getInstance());
    }

    /**
     * Instantiates the named root table by reflection and lets it fill a map from group name to
     * group class. It then instantiates each group and adds it to ARouter. Any failure, such as a
     * class missing from the classpath, is printed and swallowed. Groups added before the failure
     * stay registered; the rest of that table stays unknown.
     */
    private static void registerRoutes(String rootClass) {
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(rootClass).getConstructor().newInstance()).loadInto(groups);
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化友盟统计
     */
    private void initUmeng() {
        UmengUtil umeng = UmengUtil.getInstance();
        //初始化友盟SDK
        umeng.umengInit();
    }

    private void initGetui() {
    }

    /**
     * 初始化百度定位SDK
     */
    private void initBaiduLBS() {
        //百度地图定位相关初始化
        LocationUtil.getInstance().init(getInstance());
    }

    /**
     * 初始化Drawee 图片
     */
    private void initFresco() {
        //初始化图片框架
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(this, OkhttpUtil.getOkhttpClient())
                .setResizeAndRotateEnabledForNetwork(true)  // 设置是否允许缩放图片
                .setDownsampleEnabled(true)   //启用缩小采样功能生效
                .build();
        // Fresco is built on the OkHttp client from OkhttpUtil, so image downloads share that
        // client. Downsampling decodes large images at a reduced size to save memory.
        Fresco.initialize(this, config);
    }

    /**
     * 视频审核插件初始化
     */
    private void initAliShortVideo() {
        //阿里视频短视频审核初始化
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        // The SDK is registered with the application context and set to debug-level logging.
        AlivcSdkCore.register(getInstance());
        AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
    }

    private void loadXlogSO() {
        // The shared C++ runtime is loaded before the xlog library that depends on it.
        // BaseActivity.onResume relies on both being loaded here before any activity resumes.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
    }

    private String getPhoneMode() {
        // Joins model, OS release and app version code with commas. For example, model "X1" on
        // release "10" with version code 25 gives "X1,10,25".
        return Build.MODEL + "," +Build.VERSION.RELEASE + "," + AppUtils.getAppVersioCode();
    }

    /**
     * 多进程解决webview_data_list字段创建失败问题
     */
    private void initWebviewError(){
        // 解决Android 28(Android P) WebView引起的崩溃问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Every process other than the one named by this literal gets a WebView data directory
            // suffixed with its own process name, so processes do not share one directory. The
            // named process keeps the default directory.
            String processName = getProcessName(this);
            if(!"cn.youbeitong.ps".equals(processName)){
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Scans the running app processes for the entry whose pid equals this process's pid and
     * returns its name. Returns null for a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public String initRetrofitUrl() {
        return "https://api.example";
    }

    @Override
    public void restart() {
        // TODO 未做重启操作
    }
}
