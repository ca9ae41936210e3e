// Stand-in for the Aliyun short-video recorder: a screen without a layout that records through the
// system camera app (MediaStore.ACTION_VIDEO_CAPTURE), copies the clip into the app's movie folder
// and returns it to the caller. Must be declared in the manifest.
//
// Result extras (RESULT_OK): "result_type" = 4002 (a recorded video), "output_path" and "videoPath"
// = the file path, "duration" = length in ms, "thumbnail" = path of a JPEG of the first frame (when
// one could be taken). Cancel or failure returns RESULT_CANCELED without data.
package com.ali.shortvideo.recorder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AliyunVideoRecorder extends Activity {
    private static final String TAG = "AliyunVideoRecorder";
    private static final String EXTRA_MAX_DURATION_MS = "stand_in_max_duration_ms";
    private static final String EXTRA_LOW_QUALITY = "stand_in_low_quality";
    private static final int REQUEST_CAPTURE = 1;
    private static final int RESULT_TYPE_VIDEO = 4002;

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        Intent intent = new Intent(activity, AliyunVideoRecorder.class);
        if (param != null) {
            intent.putExtra(EXTRA_MAX_DURATION_MS, param.getMaxDuration());
            intent.putExtra(EXTRA_LOW_QUALITY, param.getVideoQuality() == VideoQuality.SD);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        int maxMs = getIntent().getIntExtra(EXTRA_MAX_DURATION_MS, 0);
        if (maxMs > 0) {
            // The camera app takes whole seconds, so the limit is cut down to seconds with a floor
            // of one: 15500 ms asks for 15 s and 800 ms for 1 s, whereas the Aliyun recorder stops
            // at the millisecond limit it was given.
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Math.max(1, maxMs / 1000));
        }
        // Only SD asks the camera app for low quality (0); every other quality, and a missing
        // param, asks for high (1), where the Aliyun SDK has several quality levels.
        capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, getIntent().getBooleanExtra(EXTRA_LOW_QUALITY, false) ? 0 : 1);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        final Uri uri = data != null ? data.getData() : null;
        if (resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = copyClip(uri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(result != null ? RESULT_OK : RESULT_CANCELED, result);
                        finish();
                    }
                });
            }
        }, TAG).start();
    }

    private Intent copyClip(Uri uri) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), "video");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return null;
        }
        String name = "video_" + System.currentTimeMillis();
        File video = new File(dir, name + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(video)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return null;
        }
        Intent result = new Intent();
        result.putExtra("result_type", RESULT_TYPE_VIDEO);
        result.putExtra("output_path", video.getPath());
        result.putExtra("videoPath", video.getPath());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                result.putExtra("duration", Integer.parseInt(duration));
            }
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                File thumb = new File(dir, name + ".jpg");
                try (OutputStream out = new FileOutputStream(thumb)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    result.putExtra("thumbnail", thumb.getPath());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no metadata for " + video, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.w(TAG, "retriever not released", e);
            }
        }
        return result;
    }
}
