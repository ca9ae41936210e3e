package cn.evrovik.teacher.ui.main.bean;

import java.io.Serializable;

/**
 * An application entry of the app list ({@code YBTApplication.applist}): its name and icon, the
 * Android package that opens it, its intro page and whether it needs the user's token (auth 1).
 */
public class AppInfoBean implements Serializable {

    private String name;
    private String imageUrl;
    private String pathAndroid;
    private String appPageUrl;
    private int auth;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPathAndroid() {
        return pathAndroid;
    }

    public String getAppPageUrl() {
        return appPageUrl;
    }

    public int getAuth() {
        return auth;
    }
}
