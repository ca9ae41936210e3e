/*
 * Returns the FileProvider authority, the package name followed by ".fileprovider". It must equal
 * the authority declared for the provider, or Uri lookups fail.
 */
package cn.seldevex.commonlib.provider;

import cn.priraren.framework.util.AppUtils;

/**
 * @Describe  提供Uri  支持.
 * 允许调用人 读取
 */
public class YBTProviderUtil {
    public static String provider(){
        return String.format("%s.fileprovider", AppUtils.getPackageName());
    }
}
