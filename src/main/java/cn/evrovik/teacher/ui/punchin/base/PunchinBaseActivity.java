/*
 * Abstract base activity that gives punch-in screens two helpers for opening media viewers.
 * previewImage sends the whole file list, the selected index and the author ID to
 * ImagePreviewActivity, and previewVideo sends a single FileBean to YbtVideoPlayActivity.
 */
package cn.evrovik.teacher.ui.punchin.base;

import android.content.Intent;

import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.video.YbtVideoPlayActivity;

import java.util.ArrayList;

public abstract class PunchinBaseActivity extends BaseActivity {



    /**
     * 预览图片
     * @param location：选中的图片
     * @param createId：作者ID
     * @param resources：所有的图片
     */
    public void previewImage(int location, String createId, ArrayList<FileBean> resources){
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // An ArrayList resolves to the Serializable overload of putExtra, so every FileBean in the
        // list must be serializable when the intent is sent.
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, resources);
        // location is an index into resources, so it should lie within 0 and size minus 1.
        intent.putExtra(ImagePreviewActivity.POSITION, location);
        intent.putExtra(ImagePreviewActivity.CREATE_ID, createId);
        startActivity(intent);
    }

    /**
     * 预览视频
     */
    public void previewVideo(FileBean fileBean){
        Intent intent = new Intent(activity, YbtVideoPlayActivity.class);
        intent.putExtra("filebean", fileBean);
        startActivity(intent);
    }
}
