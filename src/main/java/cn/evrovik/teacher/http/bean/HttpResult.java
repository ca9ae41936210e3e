/*
 * Holds the raw result string, plus an optional apptoken string, next to the base status data. Its
 * helpers parse result with org.json again on every call. No helper throws. On a null result or a
 * JSONException they return null, or -1 from getJsonInt, after printing the stack trace.
 */
package cn.evrovik.teacher.http.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的结果类。
 */
public class HttpResult extends HttpResultBase {

    private String result;
    private String apptoken;


    /**
     * Keeps result but leaves apptoken null, so getJsonString_apptoken returns null for results
     * built this way.
     */
    public HttpResult(int callid, Object t, int rc, String result, String content) {
        super(callid, t, rc, content);
        this.result = result;
    }

    public HttpResult(int callid, Object t, int rc, String result, String apptoken, String content) {
        super(callid, t, rc, content);
        this.result = result;
        this.apptoken = apptoken;
    }

    /**
     * Leaves result null, so every JSON helper below returns its fallback unless setResult is
     * called first.
     */
    public HttpResult(int cell_id, Object t, int statusCode,
                      String content) {
        super(cell_id, t, statusCode, content);
    }

    /**
     * Returns the same field as getResult.
     */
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

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    /**
     * 将获取的结果转为Json 对象
     *
     * @return
     */
    public JSONObject getJSONObject() {
        // A result that holds a JSON array rather than an object makes this return null.
        JSONObject jsonObj = null;
        if (result != null) {
            try {
                jsonObj = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObj;
    }

    public JSONArray getJSONArray() {
        org.json.JSONArray jsonObj = null;
        if (result != null) {
            try {
                jsonObj = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObj;
    }

    /**
     * Wraps a top-level array under the given key. For example, result [1,2] with key "list" gives
     * {"list":[1,2]}.
     */
    public JSONObject getJSONArrayToJSONObject(String key) {
        JSONObject jsonObj = null;
        if (result != null) {
            try {
                jsonObj = new JSONObject();
                jsonObj.put(key, new JSONArray(result));
            } catch (JSONException e) {
                e.printStackTrace();
                // Reset on failure, so an empty wrapper object is not returned when result is not
                // an array.
                jsonObj = null;
            }
        }

        return jsonObj;
    }

    /**
     * 根据指定的Key取得需要的整数js值
     */

    public int getJsonInt(String key) {

        // -1 is returned for a null result, a missing key or an unparsable value, so a stored -1
        // cannot be told apart from these.
        int v = -1;
        if (result != null) {
            try {
                JSONObject jobj = new JSONObject(result);
                v = jobj.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
                v = -1;
            }
        }
        return v;
    }

    /**
     * 根据指定的Key取得需要的JSON对象
     */

    public JSONObject getBodyJsonJs(String key) {

        JSONObject v = null;
        if (result != null) {
            try {
                JSONObject jobj = new JSONObject(result);
                // Throws, and so returns null, when the key is missing or its value is not an
                // object.
                v = jobj.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
                v = null;
            }
        }
        return v;
    }

    /**
     * 根据指定的Key取得需要的字符串值
     */

    public String getJsonString(String key) {

        String v = null;
        if (result != null) {
            try {
                JSONObject jobj = new JSONObject(result);
                v = jobj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return v;
    }

    /**
     * 根据指定的Key取得需要的字符串值
     */

    public String getJsonString_apptoken(String key) {

        // The same lookup as getJsonString, but it parses the apptoken string instead of result.
        String v = null;
        if (apptoken != null) {
            try {
                JSONObject jobj = new JSONObject(apptoken);
                v = jobj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return v;
    }

}
