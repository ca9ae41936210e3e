/*
 * Wraps the Umeng analytics and share SDK behind a lazily created singleton. umengInit sets SDK
 * logging, initialises the common library, switches page tracking to automatic mode and registers
 * the WeChat and QQ share keys. The other methods pass events, sign-in and sign-off, and manual
 * page start and end calls straight to MobclickAgent.
 */
package cn.seldevex.commonlib.util.umeng;

import android.content.Context;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.commonlib.constans.ConfigCommon;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmengUtil {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static UmengUtil instance;
    /** 友盟key*/
    private String    uKey       = "YOUR_UMENG_APP_KEY";

    private UmengUtil() {
    }

    public static UmengUtil getInstance() {
        if (instance == null) {
            instance = new UmengUtil();
        }
        return instance;
    }

    /**
     * openDebug runs first so the log flag is set before preInit and init. preInit comes before
     * init, and the share platform keys are registered last.
     */
    public void umengInit() {
        //调试模式
        openDebug();
        /**
         * 初始化common库
         * 参数1:上下文，必须的参数，不能为空
         * 参数2:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数3:Push推送业务的secret
         */
        UMConfigure.preInit(BaseApplication.getInstance(), null, null);
        UMConfigure.init(BaseApplication.getInstance(), UMConfigure.DEVICE_TYPE_PHONE, null);
        // AUTO mode lets the SDK record page views on its own.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //微信：APPId，AppKey，
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ：APPId，AppKey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * 打开调试模式
     */
    public void openDebug() {
        // SDK logging is on only when ConfigCommon.DEBUG is true.
        UMConfigure.setLogEnabled(ConfigCommon.DEBUG);
    }

    /**
     * 事件统计
     * @param context 上下文
     * @param eventId 事件名称标识符
     */
    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 登录统计
     * @param userUid 登录的用户编号。请勿使用 "Guest" “游客”等对用户的描述作为id。
     */
    public void onLoginSignIn(String userUid){
        MobclickAgent.onProfileSignIn(userUid);
    }

    /**
     * 登出统计
     */
    public void onLogoutSignOff(){
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 页面手动统计
     */
    public void onFragPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * Counterpart of onFragPageStart; pass the same pageName so the SDK can pair the start and end
     * of a page.
     */
    public void onFragPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

}
