/*
 * Adds versionCode and deviceType parameters to a URL's query when absent, then appends a sign
 * parameter computed by MD5Util.encodeRequestMsg over the non-empty parameters sorted by name.
 * Empty input and URLs without a query string are returned untouched.
 */
package cn.evrovik.framework.util;

import android.net.Uri;
import android.text.TextUtils;

import cn.evrovik.framework.util.log.AppLogger;
import cn.priraren.framework.base.FApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class EncodeUtil {



    /**
     * 给请求增加签名
     */
    public static String  filePathEncode(String normal) {

        AppLogger.e( "normal = " + normal);
        if(TextUtils.isEmpty(normal)) return normal;
        // 拿到URL
        Uri uri = Uri.parse(normal);
        // 拿到QueryString的键集合
        Set<String> paramsName = uri.getQueryParameterNames();
        // 如果URL中没有参数，则不进行处理直接返回
        boolean noCus = paramsName.size()<=0;
        if (noCus) {
            AppLogger.e(normal);
            return normal;
        }
        // Appending with '&' works because the check above guarantees a query already exists;
        // contains tests the whole URL, so the name appearing anywhere counts as present.
        if(!normal.contains("versionCode")) {
            normal = String.format("%s&versionCode=%s", normal, SysUtils.getVersion(FApplication.getInstance()));
        }
        if(!normal.contains("deviceType")) {
            normal = String.format("%s&deviceType=%s", normal, "1");
        }
        // Re-parsed so the two added parameters take part in the signature.
        uri = Uri.parse(normal);
        paramsName = uri.getQueryParameterNames();
        // TreeMap sorts keys case-sensitively, e.g. b=2&a=1&C=3 is signed as C=3&a=1&b=2.
        SortedMap<String, String> params = new TreeMap<>();
        String param;
        Iterator<String> nameIterator = paramsName.iterator();
        // 再次循环将键值对根据KEY值做个排序（默认为从小到大）存入一个新的Map
        while(nameIterator.hasNext()) {
            String name = nameIterator.next();
            // getQueryParameter returns the decoded first value for a name, so a repeated name
            // contributes once and the signature covers decoded text.
            param = uri.getQueryParameter(name);
            // Empty values are left out of the signature but stay in the URL.
            if(!TextUtils.isEmpty(param))
            {
                params.put(name, param);
            }
        }

        if(params.size()<=0) {
            AppLogger.e(normal);
            return normal;
        }
        // 再次循环拼接参与签名的各个串
        StringBuilder paramBuild = new StringBuilder();
        Set<Map.Entry<String, String>> paramSet = params.entrySet();
        Iterator<Map.Entry<String, String>> entryIterator = paramSet.iterator();

        while(entryIterator.hasNext()) {
            Map.Entry<String, String> entry = entryIterator.next();
            paramBuild.append(entry.getKey());
            paramBuild.append("=");

            if(!TextUtils.isEmpty(entry.getValue()))
            {
                paramBuild.append(entry.getValue());
            }

            // The trailing '&' is cut off below before hashing.
            paramBuild.append("&");
        }
        // 签名
        if(paramBuild.length()>1)
            normal = String.format("%s&sign=%s", normal,
                    MD5Util.encodeRequestMsg(paramBuild.substring(0, paramBuild.length() - 1)));
        AppLogger.e(normal);
        return normal;
    }

}
