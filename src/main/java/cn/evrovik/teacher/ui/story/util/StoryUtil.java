/*
 * Static entry points for story downloads and playback. The download helpers write to the download
 * table where needed, then delegate to the StoryDownService instance, which is created on first
 * use. playStroy replaces GllPlayService's shared play list and starts the play service only when
 * the requested story differs from the one playing; it always opens the player screen and
 * broadcasts the story's index.
 */
package cn.evrovik.teacher.ui.story.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.teacher.ui.story.activity.GllPlayActivity;
import cn.evrovik.teacher.ui.story.db.StoryDownDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.teacher.ui.story.service.StoryDownService;
import cn.evrovik.teacher.util.XlogUtils;

import java.util.ArrayList;
import java.util.List;

public class StoryUtil {

    /**
     * 添加下载到下载列表
     */
    public static void addDownload(Context context,AllStory story){
        // The row is written before the task is queued because addStoryTask may call onSuccess
        // right away when the file already exists, and onSuccess needs the row to move the story
        // into the story table.
        StoryDownDbUtil.getInstance().installDownStory(story);
        StoryDownService.getInstance(context).addStoryTask(story);
        Toast.makeText(context,"已添加到下载队列",Toast.LENGTH_SHORT).show();
    }

    /**
     * 添加故事列表下载到下载列表
     */
    public static void addListDownload(Context context,ArrayList<AllStory> storyList){
        // Tasks are queued only when the batch insert reports success; otherwise nothing is queued
        // and the failure toast appears.
        if (StoryDownDbUtil.getInstance().installALLDownStory(storyList)){
            StoryDownService.getInstance(context).addStoryTaskList(storyList);
            Toast.makeText(context,"已添加到下载队列",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(context,"加入下载队列失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始下载
     */
    public static void startDownload(Context context,AllStory story){
        StoryDownService.getInstance(context).startStoryTask(story);
    }

    /**
     * 取消下载
     */
    public static void stopDownload(Context context,AllStory story){
        StoryDownService.getInstance(context).stopStoryTask(story);
    }

    /**
     * 删除下载
     */
    public static void deleteDownload(Context context,AllStory story){
        StoryDownService.getInstance(context).deleteStoryTask(story);
    }

    /**
     * 开始所有的下载
     */
    public static void allStartDownload(Context context){
        StoryDownService.getInstance(context).startAllStoryTask();
    }

    /**
     * 取消给所有下载
     */
    public static void allStopDownload(Context context){
        StoryDownService.getInstance(context).stopAllStoryTask();
    }

    /**
     * 删除所有下载
     */
    public static void allDeleteDownload(Context context){
        StoryDownService.getInstance(context).deleteAllStoryTask();
    }

    /**
     * 播放指定故事
     * @param context
     * @param storyList 列表
     * @param story 播放故事
     */
    public static void playStroy(Context context, List<AllStory> storyList, AllStory story){
        // Stories are compared by data id, so replaying the current story neither resets the list
        // nor restarts the service. The previous story's end is logged only when a different story
        // replaces it.
        AllStory playStory = GllPlayService.getPlayingStory();
        if (playStory==null || !playStory.getDataId().equals(story.getDataId())){
            if (playStory!=null){
                XlogUtils.getInstance().storyNewEnd(context,playStory.getDataId());
            }

            GllPlayService.playList.clear();
            GllPlayService.playList.addAll(storyList);
            Intent timingIntent = new Intent();
            timingIntent.setAction(ServiceCommon.LAUNCHER_PLAY_SERVICE);
            int position = GllPlayService.getStoryIndex(story);
            timingIntent.putExtra("listPosition", position);
            timingIntent.putExtra("MSG", ToolUtils.PLAY_MSG);
            // Setting the package turns the action intent into one aimed at this app, which
            // Android requires for startService.
            timingIntent.setPackage(context.getPackageName());
            context.startService(timingIntent);
        }
        context.startActivity(new Intent(context, GllPlayActivity.class));

        Intent pIntent = new Intent(ReceiverCommon.UPDATE_ACTION);
        // This index is looked up in the current play list. When playback was not restarted, that
        // list is the one already playing and may differ from storyList.
        int position = GllPlayService.getStoryIndex(story);
        pIntent.putExtra("current", position);
        context.sendBroadcast(pIntent);
    }

    /**
     * Returns a new list of the stories whose type is 0 or 1, in their original order, and leaves
     * the input unchanged.
     */
    private static List<AllStory> storyFilter(List<AllStory> storyList){
        List<AllStory> list = new ArrayList<AllStory>();
        for (AllStory story:storyList){
            if (story.getType()== 0 || story.getType()== 1){
                list.add(story);
            }
        }
        return list;
    }
}
