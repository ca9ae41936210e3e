/*
 * Converts objects to and from JSON with one shared Gson instance.
 */
package cn.evrovik.mina.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转（Gson）。
 */
public class JSONUtil {

	/**
	 * A single Gson instance is reused by every call. Gson instances are thread-safe.
	 */
	private static final Gson GSON = new Gson();

	public static String toJSON(Object obj) {
		return GSON.toJson(obj);
	}

	/**
	 * @return 解析结果，json 为空或格式错误时返回 null
	 */
	public static Object parseJSON(String json, Type type) {
		// Whitespace-only input counts as blank and returns null without calling Gson.
		if (!StringUtil.isNotBlank(json)) {
			return null;
		}
		try {
			return GSON.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			Logger.error("JSONUtil", "parse error: " + e.getMessage());
			return null;
		}
	}
}
