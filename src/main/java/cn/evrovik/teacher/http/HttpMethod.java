/*
 * Offers one static method that takes a context and a client id string.
 */
package cn.evrovik.teacher.http;

import android.content.Context;

public class HttpMethod {
	public static void UpdateClientId(Context context, String au_update_clientid){
	}
}
