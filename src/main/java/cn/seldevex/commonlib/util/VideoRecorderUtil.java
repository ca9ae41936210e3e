/*
 * Starts the AliyunVideoRecorder activity for a result, set up with a filter list, beauty level,
 * back camera, automatic flash and clip editing. The recording comes back to the calling
 * Activity's onActivityResult under the given requestCode. Filter directories are built under
 * FileUtil's app file path, in a YBT_VIDEO folder.
 */
package cn.seldevex.commonlib.util;

import android.app.Activity;

import com.ali.shortvideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

import java.io.File;

public class VideoRecorderUtil {
    /**
     * 视频录制
     *
     * @param current
     * @param requestCode
     * @param duration    最大录制时长，单位秒
     */
    public static void videoRecorer(Activity current, int requestCode, int duration) {
        // The filter resources are expected as directories under YBT_VIDEO/filter in the app file
        // path; this method does not check that they exist.
        String PATH = FileUtil.getAppFilePath() + File.separator + "YBT_VIDEO" + File.separator;

        //filter路径
        String path1 = null;
        String path2 = PATH + "filter/chihuang";
        String path3 = PATH + "filter/fentao";
        String path4 = PATH + "filter/hailan";
        String path5 = PATH + "filter/hongrun";
        String path6 = PATH + "filter/huibai";
        String path7 = PATH + "filter/jingdian";
        String path8 = PATH + "filter/maicha";
        String path9 = PATH + "filter/nonglie";
        String path10 = PATH + "filter/rourou";
        String path11 = PATH + "filter/shanyao";
        String path12 = PATH + "filter/xianguo";
        String path13 = PATH + "filter/xueli";
        String path14 = PATH + "filter/yangguang";
        String path15 = PATH + "filter/youya";
        String path16 = PATH + "filter/zhaoyang";
        // The array's first entry is null, followed by fifteen filter directory paths in this
        // order.
        String[] filters = {path1, path2, path3, path4, path5, path6, path7, path8, path9, path10, path11,
                path12, path13, path14, path15, path16};
                // duration is given in seconds and converted with duration * 1000, so 15 becomes a
                // 15000 ms cap, while a recording must last at least 2000 ms. The later limits are
                // fixed: video length 4000 to 180000 ms and a 3000 ms crop minimum.
                AliyunVideoRecorder.startRecordForResult(current, requestCode,
                        new AliyunSnapVideoParam.Builder()
                                .setResulutionMode(2)
                                .setVideoBitrate(0)
                                .setRatioMode(2)
                                .setRecordMode(2)
                                .setFilterList(filters)//美颜滤镜资源
                                .setBeautyLevel(80)
                                .setBeautyStatus(true)//打开美颜
                                .setCameraType(CameraType.BACK)//后置摄像头
                                .setFlashType(FlashType.AUTO)//自动闪光灯
                                .setNeedClip(true)// 设置是否需要支持片段编辑功能
                                .setMaxDuration(duration * 1000)//设置视频录制的最大时长 单位毫秒
                                .setMinDuration(2000)//设置视频录制的最小时长 单位毫秒
                                .setVideQuality(VideoQuality.SD)//视频质量
                                .setSortMode(0)
                                .setGop(5)//关键帧间隔
                                .setMinVideoDuration(4000)//设置视频最小时长 单位毫秒
                                .setMaxVideoDuration(180000)//设置视频最大时长 单位毫秒
                                .setMinCropDuration(3000)// 最小裁剪时间（单位毫秒）
                                .setFrameRate(25)
                                .setCropMode(VideoDisplayMode.FILL)//设置视频裁剪模式
                                .setSortMode(0)
                                .build());
    }
}
