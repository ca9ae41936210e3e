/*
 * Parses a JSON object, replaces string values under selected keys with their decryptMsg result by
 * editing the parsed tree in place, and re-serializes it. Values that fail to decrypt or verify
 * stay as they were, and text that does not parse as a JSON object is returned unchanged after
 * logging the error.
 */
package cn.evrovik.framework.util;

import cn.evrovik.framework.util.log.AppLogger;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已知解码专用类
 *
 */
public class DecodeUtil {
	static public String decodeData(String result)
	{
		AppLogger.e("解析前"+result);
        try {
			JSONObject jo = new JSONObject(result);
			decode(jo);
            AppLogger.e("解析后"+jo.toString());
			return jo.toString();
		} catch (JSONException e) {
			AppLogger.e("解析错误"+e.getMessage());
		}
        return result;
	}
	
	static private void decode(JSONObject object) throws JSONException
	{
		Iterator<String> it = object.keys();
		
		while(it.hasNext())
		{
			String key = it.next();
			Object value = object.get(key);
			decode(object,key,value);
		}
	}
	
	/**
	 * Strings are decoded and objects walked recursively; inside arrays only object elements are
	 * walked, so strings and nested arrays within arrays stay unchanged.
	 */
	static private void decode(JSONObject parent,String key,Object v) throws JSONException
	{
		if(v instanceof String)
		{
			String value = (String)v;
			value = decodeStringValue(key, value);
			parent.put(key, value);
		}
		else if(v instanceof JSONObject) {
			JSONObject jo = (JSONObject) v;
			Iterator<String> it = jo.keys();
			while(it.hasNext())
			{
				String key2 = it.next();
				Object value2 = jo.get(key2);
				decode(jo,key2,value2);
			}

		}else if(v instanceof JSONArray) {
			JSONArray arr = (JSONArray) v;
			for(int i = 0 ;i < arr.length(); i++)
			{
				Object o = arr.get(i);
				if(o instanceof JSONObject)
				{
					JSONObject jo2 = (JSONObject) o;
					Iterator<String> it = jo2.keys();
					while(it.hasNext())
					{
						String key2 = it.next();
						Object value2 = jo2.get(key2);
						decode(jo2,key2,value2);
					}
				}
			}
		}
		else
		{
			// Puts the same value back, leaving numbers, booleans and JSON nulls as they were.
			parent.put(key, v);
		}
	}
	
	/**
	 * Matches keys by lower-cased substring, so "userName", "nickname" and "contentType" all
	 * qualify; when decryptMsg returns null the original value is kept.
	 */
	static private String decodeStringValue(String key,String value)
	{
		String temp = null;
		String tempKey = key.toLowerCase();
		if(tempKey.contains("name")
				||tempKey.contains("mobile")
				||tempKey.contains("content")
				||tempKey.contains("destinfo")
				||tempKey.contains("dest_info")
				||tempKey.contains("destuserinfo"))
		{
			temp = AesEncryptUtils.decryptMsg(value);
		}
		
		return temp!=null?temp:value;
		
	}
	
}
