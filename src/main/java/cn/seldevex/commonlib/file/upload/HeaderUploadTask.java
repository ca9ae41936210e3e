/*
 * Runs one FileUploadTask for a single file behind a progress dialog. It turns the task's outcome
 * into a success flag, an id and a message for IHeaderUploadListener.
 */
package cn.seldevex.commonlib.file.upload;

import android.content.Context;
import android.text.TextUtils;

import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.interfaces.IFileUploadListener;
import cn.priraren.framework.util.ProgressUtils;

public class HeaderUploadTask implements IFileUploadListener{
    private FileBean fileBean;
    private Context mContext;
    private IHeaderUploadListener headerUploadListener;

    public HeaderUploadTask(Context context, FileBean file, IHeaderUploadListener listener){
        mContext=context;
        fileBean=file;
        headerUploadListener=listener;
    }

    /**开始上传执行
     */
    public void start(){
        // A null bean or an empty path fails at once, without showing the dialog or starting a
        // thread.
        if(fileBean!=null&& !TextUtils.isEmpty(fileBean.getFilePath())){
            uploadFile();
        }else{
            headerUploadListener.headerUploadCallback(false,"","无效文件上传");
        }
    }
    private void uploadFile() {
        ProgressUtils.show(mContext, "附件上传中");
        // The current time in milliseconds serves as tempId; this class ignores it in its
        // callbacks.
        FileUploadTask task=new FileUploadTask(String.valueOf(System.currentTimeMillis()),fileBean,this);
        task.start();
    }

    @Override
    public void fileUploadDone(String tempId, String fileId, String fileLoaclpath) {
        // Both outcomes dismiss the dialog before notifying the listener; success passes on the
        // server's fileId.
        ProgressUtils.dismiss();
        if(headerUploadListener!=null){
            headerUploadListener.headerUploadCallback(true,fileId, "上传成功!");
        }
    }

    @Override
    public void fileUploadError(String tempId, String fileLoaclpath) {
        ProgressUtils.dismiss();
        if(headerUploadListener!=null){
            headerUploadListener.headerUploadCallback(false,"", "文件上传失败!");
        }
    }

    @Override
    public void fileUploadProgress(String tempId, int percent) {

    }

    public static interface IHeaderUploadListener{
        void headerUploadCallback(boolean success,String id,String message);
    }
}
