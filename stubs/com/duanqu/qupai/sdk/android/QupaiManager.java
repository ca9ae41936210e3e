// Stand-in for the Qupai recorder: records through the stand-in AliyunVideoRecorder (the system
// camera app, no time limit); the result carries the clip's path as "videoPath".
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;

import com.ali.shortvideo.recorder.AliyunVideoRecorder;

public class QupaiManager {
    private static final QupaiService SERVICE = new QupaiService() {
        /** The boolean argument has no effect on the system camera app. */
        @Override
        public void showRecordPage(Activity activity, int requestCode, boolean flag) {
            AliyunVideoRecorder.startRecordForResult(activity, requestCode, null);
        }
    };

    public static QupaiService getQupaiService(Context context) {
        return SERVICE;
    }
}
