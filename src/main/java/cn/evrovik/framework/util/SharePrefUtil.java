/*
 * Keeps settings in one private SharedPreferences file with typed getters and setters that take a
 * Context, plus context-free shortcuts that look up the application themselves. Objects are stored
 * as Base64 text of their Java serialization, so values written by saveObj can only be read back
 * with getObj. Every write goes through apply, so it returns before the data reaches disk but
 * later reads in the same process already see it.
 */
package cn.evrovik.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.priraren.framework.base.FApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 全部数据存在同一个 SharedPreferences 文件中；带 Context 的方法与 getShareXxxData/setShareXxxData
 * （用应用的 Context）读写的是同一份数据。
 */
public class SharePrefUtil {

    /**
     * File name of the store; changing it leaves all stored values behind in the old file.
     */
    public static final String SP_NAME = "config";

    /** context 为 null 时（如尚未创建的 FrameBaseApplication）用应用的 Context */
    private static SharedPreferences sp(Context context) {
        if (context == null) {
            context = appContext();
        }
        // Going through getApplicationContext means an Activity and the application resolve to the
        // same file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * FApplication's instance is preferred; FrameBaseApplication's is used only when the former is
     * null.
     */
    private static Context appContext() {
        Context context = FApplication.getInstance();
        if (context == null) {
            context = FrameBaseApplication.getInstance();
        }
        return context;
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }

    /**
     * 保存可序列化对象（Java 序列化后 Base64 存为字符串）；obj 为 null 时删除该键
     */
    public static void saveObj(Context context, String key, Object obj) {
        // Passing null removes the key instead of storing anything.
        if (obj == null) {
            sp(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // obj and everything it references must be Serializable; otherwise the exception lands
            // in the catch below.
            oos.writeObject(obj);
            oos.close();
            // Base64.DEFAULT inserts line breaks, which decode with the same flag in getObj reads
            // back.
            sp(context).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed serialization removes the key so an older value is not read back later.
            sp(context).edit().remove(key).apply();
        }
    }

    /**
     * 读取 saveObj 保存的对象，没有或读取失败时返回 null
     */
    public static Object getObj(Context context, String key) {
        String str = sp(context).getString(key, null);
        if (str == null) {
            return null;
        }
        try {
            // Text under the key that is not valid Base64 or not a serialized object ends in the
            // catch and returns null, as does a class that cannot be found.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * These shortcuts always use the application context and fixed defaults: "" for strings, 0 for
     * ints and false for booleans.
     */
    public static void setShareStringData(String key, String value) {
        saveString(appContext(), key, value);
    }

    public static String getShareStringData(String key) {
        return getString(appContext(), key, "");
    }

    public static void setShareIntData(String key, int value) {
        saveInt(appContext(), key, value);
    }

    public static int getShareIntData(String key) {
        return getInt(appContext(), key, 0);
    }

    public static void setShareBooleanData(String key, boolean value) {
        saveBoolean(appContext(), key, value);
    }

    public static boolean getShareBooleanData(String key) {
        return getBoolean(appContext(), key, false);
    }

    public static void setShareFloatData(String key, float value) {
        saveFloat(appContext(), key, value);
    }
}
