/*
 * Builds named action strings by prefixing the app's package name, so each app gets its own keys.
 * Receiver holds status names for service callbacks, and Service holds task commands.
 */
package cn.seldevex.commonlib.file.common;

import cn.priraren.framework.util.AppUtils;

public class DownloadCommon {
    /**
     * Read once when the class loads, and every constant below is built from it.
     */
    private static String PACKNAME = AppUtils.getPackageName();

    /**
     * 服务回调，常量类
     */
    public interface Receiver {
        String START_DOWN = PACKNAME + "_START";//开始

        String PROGRESS = PACKNAME + "_PROGRESS";//进度

        String STOP_DOWN = PACKNAME + "_STOP";//停止

        String ERROR = PACKNAME + "_ERROR";//错误

        String SUCCESS = PACKNAME + "_SUCCESS";//成功

    }


    /**
     * Command names for adding one task or a task list, and for starting, stopping or deleting one
     * task or all tasks.
     */
    public interface Service{

        String ADD_TASK = PACKNAME + "_DOWNLOAD_ADD_TASK";  //增加单个下载任务
        String ADD_TASK_LIST = PACKNAME + "_ADD_TASK_LIST"; //增加下载任务列表
        String STOP_TASK = PACKNAME + "_STOP_TASK";
        String START_TASK = PACKNAME + "_START_TASK";
        String DELETE_TASK = PACKNAME + "_DELETE_TASK";
        String ALL_START_TASK = PACKNAME + "_ALL_START_TASK";
        String ALL_DELETE_TASK = PACKNAME + "_ALL_DELETE_TASK";
        String ALL_STOP_TASK = PACKNAME + "_ALL_STOP_TASK";


    }


}
