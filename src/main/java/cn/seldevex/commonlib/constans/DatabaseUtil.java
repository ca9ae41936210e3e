/*
 * Picks the database file name from the current user's mobile number, falling back to config.db
 * when none is set; getInstance builds a new instance on every call.
 */
package cn.seldevex.commonlib.constans;

import android.text.TextUtils;

import cn.seldevex.commonlib.util.user.UserMethod;

public class DatabaseUtil {

    private DatabaseUtil() {
    }

    public static DatabaseUtil getInstance() {
        return new DatabaseUtil();
    }

    /**
     * 获取数据库名称，按用户手机号区分
     */
    public String getDatabaseName() {
        String userMobile = UserMethod.getInstance().getMobile();
        if (TextUtils.isEmpty(userMobile)) {
            return "config.db";
        }
        // A mobile value M becomes "M.db", so each number gets its own database file.
        return String.format("%s.db", userMobile);
    }
}
