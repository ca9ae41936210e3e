/*
 * Extends the base result with a response body string and an optional apptoken string, and parses
 * them as JSON again on each helper call. Each helper returns null, or -1 for getJsonInt, when its
 * source string is null or parsing fails, printing the stack trace instead of throwing. The
 * constructor that takes only content leaves result null, so every helper then returns its empty
 * value.
 */
package cn.evrovik.framework.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult extends HttpResultBase {

	/**
	 * Separate from the base content field; only the constructors and setResult fill it.
	 */
	private String result;
	private String apptoken;

	public HttpResult(int callid, Object tag, int httpStatusCode, String result, String content) {
		super(callid, tag, httpStatusCode, content);
		this.result = result;
	}

	public HttpResult(int callid, Object tag, int httpStatusCode, String result, String apptoken, String content) {
		super(callid, tag, httpStatusCode, content);
		this.result = result;
		this.apptoken = apptoken;
	}

	public HttpResult(int callid, Object tag, int httpStatusCode, String content) {
		super(callid, tag, httpStatusCode, content);
	}

	public String getString() {
		return result;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getApptoken() {
		return apptoken;
	}

	public void setApptoken(String result) {
		this.apptoken = result;
	}

	public JSONObject getJSONObject() {
		if (result == null)
			return null;
		JSONObject rs = null;
		try {
			rs = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rs;
	}

	public JSONArray getJSONArray() {
		if (result == null)
			return null;
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * Wraps a top-level array under one key: result "[1,2]" with jsonName "items" gives
	 * {"items":[1,2]}; if result is not an array, null is returned.
	 */
	public JSONObject getJSONArrayToJSONObject(String jsonName) {
		if (result == null)
			return null;
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonArray = new JSONArray(result);
			jsonObject.put(jsonName, jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

	/**
	 * -1 is returned on failure, when the key is missing, and when the key really holds -1, so
	 * callers cannot tell these cases apart.
	 */
	public int getJsonInt(String key) {
		int rs = -1;
		if (result == null)
			return rs;
		try {
			JSONObject json = new JSONObject(result);
			rs = json.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rs;
	}
	/**
	 * JSON串中解析出 key 对应的 JSONObject
	 * @方法名 getBodyJsonJs
	 * @param key
	 * @return JSONObject
	 */
	public JSONObject getBodyJsonJs(String key) {
		JSONObject value = null;
		if (result == null)
			return value;
		try {
			JSONObject json = new JSONObject(result);
			value = json.getJSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public String getJsonString(String key) {
		String rs = null;
		if (result == null)
			return rs;
		try {
			JSONObject json = new JSONObject(result);
			rs = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * Same as getJsonString, but parses apptoken instead of result.
	 */
	public String getJsonString_apptoken(String key) {
		String rs = null;
		if (apptoken == null)
			return rs;
		try {
			JSONObject json = new JSONObject(apptoken);
			rs = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rs;
	}
}
