/*
 * Holds the logged-in user's mobile, id, token and User object in a singleton, and each setter
 * also writes its value to SharePrefUtil. Each getter returns the in-memory copy and falls back to
 * the stored value when that copy is empty, so a fresh instance reloads lazily from preferences.
 * The clear methods drop the singleton, so the next getInstance starts with empty fields.
 */
package cn.seldevex.commonlib.util.user;

import android.text.TextUtils;

import cn.seldevex.commonlib.bean.User;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.commonlib.util.sp.SharePrefUtil;

public class UserMethod {
    private static UserMethod instance;
     private String mobile, userId, token;
     private User userInfo;

    private UserMethod() {
    }

    public static UserMethod getInstance() {
        if (instance == null) {
            instance = new UserMethod();
        }
        return instance;
    }

    public void setLoginInfo(String mobile, String userId, String token) {
        setMobile(mobile);
        setUserId(userId);
        setToken(token);
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
        SharePrefUtil.getInstance().put("userMobile", mobile);
    }

    public String getMobile() {
        // An empty cached value, including the "" written by clearAll, triggers a reread from
        // preferences.
        if (TextUtils.isEmpty(mobile)) {
            mobile = SharePrefUtil.getInstance().get("userMobile", "");
        }
        return mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        SharePrefUtil.getInstance().put("userId", userId);
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = SharePrefUtil.getInstance().get("userId", "");
        }
        return userId;
    }

    public void setToken(String token) {
        this.token = token;
        SharePrefUtil.getInstance().put("token", token);
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = SharePrefUtil.getInstance().get("token", "");
        }
        return token;
    }

    /**
     * The JSON saved by setUser under "userBean" is read only once; later calls return the cached
     * object until clear drops the instance.
     */
    public User getUser() {
        if (userInfo == null) {
            userInfo = GsonUtil.getInstance().toObject(SharePrefUtil.getInstance().get("userBean", ""), User.class);
        }
        return userInfo;
    }

    public void setUser(User userInfo) {
        this.userInfo = userInfo;
        SharePrefUtil.getInstance().saveObject("userBean", GsonUtil.getInstance().toJson(this.userInfo));
    }

    /**
     * Only forgets the singleton reference. This object keeps its fields and preferences are
     * untouched, so later getInstance calls reload from storage.
     */
    public void clear(){
        instance = null;
    }

    public void clearAll() {
        clear();
        // Runs on the old object after clear, and still writes "" to all three preference keys.
        // The User bean under "userBean" stays in place.
        setLoginInfo("","","");
    }

    public void clearToken() {
        clear();
        setToken("");
    }
}
