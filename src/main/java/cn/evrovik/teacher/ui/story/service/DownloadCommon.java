/*
 * Builds the action strings for the story downloader. Each constant is the application's package
 * name, then _STORY_DOWN, then a fixed suffix, so both command and status actions stay specific to
 * this app.
 */
package cn.evrovik.teacher.ui.story.service;

import cn.evrovik.teacher.base.YBTApplication;

public class DownloadCommon {
    /**
     * This is set once, when the class first loads, so the application instance must already exist
     * before any constant here is read.
     */
    private static String PACKNAME = YBTApplication.getInstance().getPackageName() + "_STORY_DOWN";

    public interface Service {
        String ADD_TASK_LIST = PACKNAME+"_ADD_TASK_LIST";
        String ADD_TASK = PACKNAME+"_ADD_TASK";
        String STOP_TASK = PACKNAME+"_STOP_TASK";
        String START_TASK = PACKNAME+"_START_TASK";
        String DELETE_TASK = PACKNAME+"_DELETE_TASK";
        String ALL_START_TASK = PACKNAME+"_ALL_START_TASK";
        String ALL_DELETE_TASK = PACKNAME+"_ALL_DELETE_TASK";
        String ALL_STOP_TASK = PACKNAME+"_ALL_STOP_TASK";
    }

    public interface Receiver{
        String START_DOWN = PACKNAME+"_START";
        String PROGRESS = PACKNAME+"_PROGRESS";
        String STOP_DOWN = PACKNAME+"_STOP";
        String ERROR = PACKNAME+"_ERROR";
        String SUCCESS = PACKNAME+"_SUCCESS";
    }
}
