package cn.seldevex.commonlib.provider;

import androidx.core.content.FileProvider;

/**
 * Adds nothing to FileProvider; all behavior comes from the androidx base class.
 */
public class YBTFileProvider extends FileProvider {
    //app  定义  安装apk  需要  更新为当前  app  包名
    //提供Uri  支持.
    //允许调用人 读取
}
