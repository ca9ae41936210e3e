/*
 * Converts between JSON text and beans with one lazily created, shared Gson. Both parse methods
 * catch only JsonSyntaxException, so other Gson failures still reach the caller.
 */
package cn.seldevex.commonlib.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared Gson for JSON to and from beans. Parsing returns null (or an empty list) on empty or
 * malformed input instead of throwing.
 */
public class GsonUtil {

    private static GsonUtil instance;
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * Synchronized so that two first callers on different threads cannot each build an instance.
     */
    public static synchronized GsonUtil getInstance() {
        if (instance == null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T toObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> List<T> toListObject(String json, Class<T> clazz) {
        List<T> list = null;
        if (json != null && !json.isEmpty()) {
            try {
                // The parameterized List type makes Gson build clazz elements rather than generic
                // maps.
                list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // Gson can still yield null, for example for the text "null", so this method never returns
        // null.
        return list == null ? new ArrayList<>() : list;
    }
}
