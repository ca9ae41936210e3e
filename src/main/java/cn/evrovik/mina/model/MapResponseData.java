/*
 * A Response whose type argument is a String-to-Object map.
 */
package cn.evrovik.mina.model;

import java.util.Map;

/**
 * 默认返回值为Map类型
 */
public class MapResponseData extends Response<Map<String, Object>>{

	private static final long serialVersionUID = -7073405378095059480L;

	
}
