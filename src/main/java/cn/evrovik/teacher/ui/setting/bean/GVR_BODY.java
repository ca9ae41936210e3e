package cn.evrovik.teacher.ui.setting.bean;

/**
 * Payload of the version check response, filled by Gson from the data field.
 */
public class GVR_BODY {
    public String downUrl;//下载地址
    public int versionCode;//版本号
    public String createdate;//创建时间
    public String versionName;//版本名字
    public int forceUpdate;//强制更新
    public String md5code;//md5码
    public String content;//更新提示
}
