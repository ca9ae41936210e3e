/*
 * Keeps story audio downloads in step across a download manager, two story tables and broadcast
 * listeners. Commands arrive either as direct method calls or as intents that onStartCommand
 * routes by a flag extra. Both paths skip the download when the audio is already on disk. The
 * manager reports back through the IDownloadListener callbacks, which write a state to the
 * download table and rebroadcast the task id under a DownloadCommon.Receiver action. Building the
 * service replays the stored download table into the manager and registers a stop receiver;
 * onDestroy unregisters the receiver and clears the shared instance.
 */
package cn.evrovik.teacher.ui.story.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.seldevex.commonlib.file.download.DownloadManager;
import cn.seldevex.commonlib.file.interfaces.IDownloadListener;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.seldevex.commonlib.util.FileUtil;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.db.StoryDownDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.util.ToolUtils;

import java.io.File;
import java.util.List;

public class StoryDownService implements IDownloadListener {

    /**
     * This field is static, so callbacks broadcast through the context of whichever service was
     * constructed last.
     */
    private static Context mContext;

    /**
     * getInstance creates this lazily and onDestroy clears it, so the next getInstance call builds
     * a fresh service and replays the table again.
     */
    private static StoryDownService instance;
    private DownloadManager downloadManager;

    /**
     * The manager is obtained before initDownStory runs because initDownStory hands it every
     * stored task.
     */
    public StoryDownService(Context context){
        mContext = context;
        downloadManager = DownloadManager.getInstnce(mContext,this);
        regRecriver();
        initDownStory();
    }

    /**
     * The context argument is used only when no instance exists yet; later calls return the
     * existing service and ignore it.
     */
    public static StoryDownService getInstance(Context context){
        if (instance==null){
            instance = new StoryDownService(context);
        }
        return instance;
    }

    /**
     * Keys the task by the story's data id and downloads its audio url to the path ToolUtils
     * derives from that url, with the expected byte count. If the audio is already present,
     * nothing is queued and onSuccess runs instead.
     */
    public void addStoryTask(AllStory story){
        if (!nativeFileCheckMD5(story)){
            downloadManager.addTask(story.getDataId(),
                    story.getAudiourl(),
                    ToolUtils.getGllAudioPath(story.getAudiourl()),
                    story.getAudiobytes());
        }
    }

    /**
     * Applies the same check and queueing as addStoryTask to each story in order; an empty list
     * does nothing.
     */
    public void addStoryTaskList(List<AllStory> stories){
        for (AllStory st:stories){
            if (!nativeFileCheckMD5(st)) {
                downloadManager.addTask(st.getDataId(),
                        st.getAudiourl(),
                        ToolUtils.getGllAudioPath(st.getAudiourl()),
                        st.getAudiobytes());
            }
        }
    }

    public void startStoryTask(AllStory story){
        downloadManager.startTask(story.getDataId());
    }

    public void startAllStoryTask(){
        downloadManager.startAllTask();
    }

    public void stopStoryTask(AllStory story){
        downloadManager.stopTask(story.getDataId());
    }

    public void stopAllStoryTask(){
        downloadManager.stopAllTask();
    }

    /**
     * The task leaves the manager and its row leaves the download table, so initDownStory will not
     * replay a deleted story.
     */
    public void deleteStoryTask(AllStory story){
        downloadManager.deleteTask(story.getDataId());
        StoryDownDbUtil.getInstance().deteleStory(story.getDataId());
    }

    public void deleteAllStoryTask(){
        downloadManager.deleteAllTask();
        StoryDownDbUtil.getInstance().deleteAllStory();
    }

    /**
     * Dispatches on the string extra flag by comparing it with the DownloadCommon.Service actions;
     * a missing or unknown flag does nothing. The single-story branches dereference the
     * serializable story extra and the list branch iterates storyList, so the caller must supply
     * the extra its flag needs. The ALL_ branches ignore both extras.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null)  {
            String flag = intent.getStringExtra("flag");
            AllStory story = (AllStory) intent.getSerializableExtra("story");

            if (DownloadCommon.Service.ADD_TASK_LIST.equals(flag)){
                List<AllStory> storyList = (List<AllStory>) intent.getSerializableExtra("storyList");
                for (AllStory st:storyList){
                    if (!nativeFileCheckMD5(st)) {
                        downloadManager.addTask(st.getDataId(),
                                st.getAudiourl(),
                                ToolUtils.getGllAudioPath(st.getAudiourl()),
                                st.getAudiobytes());
                    }
                }
            }else if (DownloadCommon.Service.ADD_TASK.equals(flag)){
                if (!nativeFileCheckMD5(story)){
                    downloadManager.addTask(story.getDataId(),
                            story.getAudiourl(),
                            ToolUtils.getGllAudioPath(story.getAudiourl()),
                            story.getAudiobytes());

                }
            }else if (DownloadCommon.Service.START_TASK.equals(flag)){
                downloadManager.startTask(story.getDataId());

            }else if (DownloadCommon.Service.STOP_TASK.equals(flag)){
                downloadManager.stopTask(story.getDataId());

            }else if (DownloadCommon.Service.DELETE_TASK.equals(flag)){
                downloadManager.deleteTask(story.getDataId());
                StoryDownDbUtil.getInstance().deteleStory(story.getDataId());
            }else if (DownloadCommon.Service.ALL_DELETE_TASK.equals(flag)){
                downloadManager.deleteAllTask();
                StoryDownDbUtil.getInstance().deleteAllStory();
            }else if (DownloadCommon.Service.ALL_START_TASK.equals(flag)){
                downloadManager.startAllTask();
            }else if (DownloadCommon.Service.ALL_STOP_TASK.equals(flag)){
                downloadManager.stopAllTask();
            }
        }
        return 0;
    }

    /**
     * Drops the shared instance, so getInstance builds a new service afterwards.
     */
    public void onDestroy() {
        unRegRecriver();
        instance = null;
    }

    /**
     * Returns true when the story needs no download. That happens if the final file exists, or if
     * the proxy cache directory holds a file under the url's cache name whose length equals the
     * expected byte count; that cached file is then copied to the final path. Both true paths call
     * onSuccess first. Example: with 1048576 bytes expected, a cached file of 1048576 bytes is
     * copied, while one of 524288 bytes is left alone and the story gets queued.
     */
    private boolean nativeFileCheckMD5(AllStory story){
        boolean isFileExist = false;
        File storyPathFile = new File(ToolUtils.getGllAudioPath(story.getAudiourl()));
        if (storyPathFile.exists()){
            isFileExist = true;
            onSuccess(story.getDataId());
        }else{
            File tempFile = new File(ToolUtils.getTempPath(),ToolUtils.getCacheFileName(story.getAudiourl()));
            if (tempFile.exists() && tempFile.length()==story.getAudiobytes()){
                FileUtil.copyFile(tempFile,storyPathFile);
                isFileExist = true;
                onSuccess(story.getDataId());
            }else {
                isFileExist = false;
            }
        }
        return isFileExist;
    }

    /**
     * Each callback below updates the download table before it broadcasts the task id, so a
     * listener that reacts to the broadcast finds the table already updated.
     */
    @Override
    public void onStartTask(String taskId) {
        Log.e("DownloadManager", "onStartTask: "+ taskId);
        StoryDownDbUtil.getInstance().updateDownState(taskId, 1);
        Intent intent = new Intent();
        intent.putExtra("taskId",taskId);
        BroadcastUtils.sendBroadcastIntent(mContext,DownloadCommon.Receiver.START_DOWN,intent);
    }

    @Override
    public void onProgress(String taskId, long progress) {
        Log.i("DownloadManager", "onProgress: "+ taskId +" : " +progress);
        StoryDownDbUtil.getInstance().updateDownProgress(taskId, progress);
        Intent intent = new Intent();
        intent.putExtra("taskId",taskId);
        // The table gets the full long value, but the broadcast narrows it to int, so values above
        // Integer.MAX_VALUE wrap. For example, 3000000000 arrives as a negative number.
        intent.putExtra("progress",(int)progress);
        BroadcastUtils.sendBroadcastIntent(mContext,DownloadCommon.Receiver.PROGRESS,intent);
    }

    @Override
    public void onStopTask(String taskId) {
        Log.e("DownloadManager", "onStopTask: "+ taskId);
        StoryDownDbUtil.getInstance().updateDownState(taskId, 4);
        Intent intent = new Intent();
        intent.putExtra("taskId",taskId);
        BroadcastUtils.sendBroadcastIntent(mContext,DownloadCommon.Receiver.STOP_DOWN,intent);
    }

    /**
     * nativeFileCheckMD5 also reaches this without the manager. The row is read before it is
     * deleted; it is given download flag 1 and copied into the main story table. With no row, only
     * the state update, the delete and the broadcast happen.
     */
    @Override
    public void onSuccess( String taskId) {
        Log.e("DownloadManager", "onSuccess: "+ taskId);
        StoryDownDbUtil.getInstance().updateDownState(taskId, 3);
        AllStory story = StoryDownDbUtil.getInstance().queryStory(taskId);
        if (story!=null){
            story.setDownloadFlag(1);
           StoryDbUtil.getInstance().installDownloadStory(story);
           uploadDownStoryLog(story.getDataId());
       }
        // Because the row is removed, initDownStory never replays a finished story into the
        // manager.
        StoryDownDbUtil.getInstance().deteleStory(taskId);

        Intent intent = new Intent();
        intent.putExtra("taskId",taskId);
        BroadcastUtils.sendBroadcastIntent(mContext,DownloadCommon.Receiver.SUCCESS,intent);
    }

    @Override
    public void onError( String taskId) {
        Log.e("DownloadManager", "onError: "+ taskId);
        StoryDownDbUtil.getInstance().updateDownState(taskId, 5);
        Intent intent = new Intent();
        intent.putExtra("taskId",taskId);
        BroadcastUtils.sendBroadcastIntent(mContext,DownloadCommon.Receiver.ERROR,intent);
    }

    /**
     * Replays every stored download row into the manager. Rows with flag 3 or 4 go through the
     * overload with a trailing false. All other rows go through the four-argument overload and set
     * addDown.
     */
    private void initDownStory(){
        List<AllStory> storyList = StoryDownDbUtil.getInstance().queryAllStroy();
        boolean addDown = false;
        for (int i=0;i<storyList.size();i++){
            AllStory story = storyList.get(i);
            //下载如果和异常暂停不进下载列队
            if (story.getDownloadFlag()==3 ||
                    story.getDownloadFlag()==4){
                downloadManager.addTask(story.getDataId(),
                        story.getAudiourl(),
                        ToolUtils.getGllAudioPath(story.getAudiourl()),
                        story.getAudiobytes(),false);
            }else {
                addDown = true;
                downloadManager.addTask(story.getDataId(),
                        story.getAudiourl(),
                        ToolUtils.getGllAudioPath(story.getAudiourl()),
                        story.getAudiobytes());
            }
        }
        // If no row set addDown, including when the table is empty, a message is posted so the
        // service tears itself down later. Example: rows with flags 3, 4 and 0 post nothing, while
        // rows with only 3 and 4 post the message.
        if (!addDown){
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the service; it calls onDestroy for any message it receives.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            onDestroy();
        }
    };

    private void uploadDownStoryLog(String storyId){
    }

    private void regRecriver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.GLL_DOWN_SERVICE_STOP);
        BroadcastUtils.registerReceiver(mContext,receiver,filter);
    }

    private void unRegRecriver() {
        BroadcastUtils.unregisterReceiver(mContext,receiver);
    }

    /**
     * The filter registers only GLL_DOWN_SERVICE_STOP, and on that action every task is stopped.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ReceiverCommon.GLL_DOWN_SERVICE_STOP)){
                stopAllStoryTask();
            }
        }
    };
}
