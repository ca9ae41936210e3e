package cn.seldevex.commonlib.util.config.base;

import android.app.Application;

/**
 * @description: 模块初始化接口
 **/
public interface IModuleInit {

    /**
     * 模块初始化
     */
    boolean onInit(Application application);
}
