/*
 * Uploads one file on its own thread and reports the outcome to an IFileUploadListener. Images are
 * first compressed with Luban into the app temp directory, then the file is posted as a multipart
 * form carrying the user's id and token. run starts this flow only for a local file that has no
 * server id yet; otherwise the thread ends without any callback. uploadFile calls itself again
 * after a failure while on Wi-Fi, with the imageRetryTimes counter shared across those attempts,
 * and outcomes go through the handler.
 */
package cn.seldevex.commonlib.file.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileResult;
import cn.seldevex.commonlib.file.bean.FileType;
import cn.seldevex.commonlib.file.http.UploadFileRequestBody;
import cn.seldevex.commonlib.file.interfaces.IFileUploadListener;
import cn.seldevex.commonlib.file.interfaces.IUploadProgressCallback;
import cn.seldevex.commonlib.handle.LogoutTask;
import cn.seldevex.commonlib.util.FileUtil;
import cn.seldevex.commonlib.util.NativeFileUtil;
import cn.seldevex.commonlib.util.user.UserMethod;
import cn.priraren.framework.http.OkhttpUtil;
import cn.priraren.framework.util.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class FileUploadTask extends Thread implements IUploadProgressCallback {
    FileBean file;
    String tempId;
    IFileUploadListener uploadListener;
    /**
     * Count of failed attempts for this file. It is reset only on success, and it is what bounds
     * the recursive retries.
     */
    private int imageRetryTimes = 0;
    /**
     * Ceiling for imageRetryTimes: on Wi-Fi a file gets at most this many attempts, and an expired
     * login sets the counter straight to it.
     */
    private int imageRetryTimesCount = 5;

    public FileUploadTask(String tempId, FileBean file,IFileUploadListener listener){
        this.uploadListener=listener;
        this.tempId=tempId;
        this.file=file;
    }

    @Override
    public void run() {
        if(TextUtils.isEmpty(file.getFileId())&& NativeFileUtil.isLoaclFile(file.getFilePath())){
            try {
                // Only images get a compressed copy. Other types, and images for which Luban
                // returns no file, use the original path as compressPath, so fileToMultipartBody
                // has a path to read.
                if(file.getFileType()==FileType.MSG_TYPE_IMAGE){//图片才压缩
                    List<File> result= Luban.with(BaseApplication.getInstance())
                            .load(file.getFilePath())
                            .setTargetDir(FileUtil.getAppTempPath())
                            .ignoreBy(50)//50或它以下不压
                            .get();
                    if(result.size()>0){
                        file.setCompressPath(result.get(0).getAbsolutePath());
                    }else{
                        file.setCompressPath(file.getFilePath());
                    }
                }else{
                    file.setCompressPath(file.getFilePath());
                }
                uploadFile(file);
            }catch (Exception e){
                // Any exception from compression or from uploadFile ends here, including a JSON
                // parse error, which uploadFile does not catch. It is reported through the same
                // error message with the original path.
                e.printStackTrace();
                Message msg=new Message();
                msg.what=0;
                Bundle bundle=new Bundle();
                bundle.putString("filePath",file.getFilePath());
                msg.setData(bundle);
                handler.dispatchMessage(msg);
            }
        }
    }

    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 carries filePath for an error, 1 carries fileId and filePath for
            // success, and 2 carries nothing and starts the logout.
            switch (msg.what){
                case 0:
                    Bundle bundle=msg.getData();
                    String filePath=bundle.getString("filePath");
                    fileUploadError(filePath);
                    break;
                case 1:
                    Bundle bundle2=msg.getData();
                    String fileId=bundle2.getString("fileId");
                    String filePath2=bundle2.getString("filePath");
                    fileUplodDone(fileId,filePath2);
                    break;
                case 2://自动退出登录
                    LogoutTask.getInstance().execute();
                    break;
            }
        }
    };

    private void fileUplodDone(String fileId,String filePath){
        uploadListener.fileUploadDone(tempId,fileId,filePath);
    }

    private void fileUploadError(String filePath){
        uploadListener.fileUploadError(tempId,filePath);
    }

    private long sumFile(){
        if(file!=null){
            File temp=new File(file.getFilePath());
            long size= temp.length();
        }
        return 0;
    }

    /**
     * 根据文件生成RequestBody
     *
     * @param fileBean 待上传文件
     * @return MultipartBody
     */
    private MultipartBody fileToMultipartBody(FileBean fileBean) {
        //创建上传的文件
        File file = new File(fileBean.getCompressPath());
        //创建请求体封装上传文件的一些属性
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", UserMethod.getInstance().getUserId());
        builder.addFormDataPart("token", UserMethod.getInstance().getToken());
        builder.addFormDataPart("fileName", file.getName());
        builder.addFormDataPart("fileType", String.valueOf(fileBean.getFileType()));
        builder.addFormDataPart("msgType", String.valueOf(fileBean.getMsgType()));
        // fileParam is sent for every file but holds a value only for audio; other types send an
        // empty string.
        builder.addFormDataPart("fileParam", fileBean.getFileType() == FileType.MSG_TYPE_AUDIO ? fileBean.getFileParam() : "");
        // qId and albumId are optional parts, left out when empty.
        if (!TextUtils.isEmpty(fileBean.getqId())) {
            builder.addFormDataPart("qId", fileBean.getqId());
        }
        if (!TextUtils.isEmpty(fileBean.getAlbumId())) {
            builder.addFormDataPart("albumId", fileBean.getAlbumId());
        }

        // Passing this task as the callback makes each chunk written for the file part arrive in
        // onProgress.
        UploadFileRequestBody fileBody=new UploadFileRequestBody(file,this);
        builder.addFormDataPart("file", file.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 上传文件, wifi下失败时递归重试
     * @param fileBean
     * @return
     */
    private boolean uploadFile(FileBean fileBean) {
        // Starts true and is cleared only when the counter shows a failure that will not be
        // retried.
        boolean uploadSuccess = true;

        MultipartBody multipartBody = fileToMultipartBody(fileBean);
        try {
            Request request = new Request.Builder()
                    .url("https://upload.example/ajax/fileUpload.do")
                    .post(multipartBody)
                    .build();
            Response response = OkhttpUtil.getOkhttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.e("FileUploadTask", "图片上传成功: " + result);
                Data data = new Gson().fromJson(result, new TypeToken<Data<FileResult>>() {
                }.getType());
                if (data != null) {
                    // Result code 1 is success: the counter goes back to 0, the bean keeps the id
                    // from getId(), and the done message carries getFileId().
                    if (data.getResultCode() == 1) {
                        imageRetryTimes=0;
                        fileBean.setFileId(((FileResult)data.getData()).getId());
                        Message msg=new Message();
                        msg.what=1;
                        Bundle bundle=new Bundle();
                        bundle.putString("fileId",((FileResult)data.getData()).getFileId());
                        bundle.putString("filePath",fileBean.getFilePath());
                        msg.setData(bundle);
                        handler.dispatchMessage(msg);
                    }else{//失败了 token失效时退出登录
                        // A result message of "login" jumps the counter to the ceiling so no retry
                        // happens. loginTimeout queues the logout, and the error message still
                        // follows below.
                        if("login".equals(data.getResultMsg())){
                            imageRetryTimes=imageRetryTimesCount;//直接不重试
                            loginTimeout();
                        }else{
                            imageRetryTimes++;
                        }
                    }
                } else {
                    imageRetryTimes++;
                }
            } else {
                response.close();
                imageRetryTimes++;
            }
        } catch (IOException e) {
            e.printStackTrace();
            imageRetryTimes++;
        }
        // Trace on Wi-Fi: failures raise the counter to 1, 2, 3 and 4, each followed by another
        // call; the fifth failure makes it 5, which stops the recursion and reports the error. Off
        // Wi-Fi a single failure is reported at once. A success leaves the counter at 0, so
        // neither branch fires.
        if (NetworkUtils.isWifi(BaseApplication.getInstance())) {//wifi情况下才多次上传
            if (imageRetryTimes > 0 && imageRetryTimes < imageRetryTimesCount) {
                Log.e("FileUploadTask", "doInBackground: 上传失败, 重试 = " + imageRetryTimes + " fileurl =" + fileBean.getFilePath());
                // The retried call's result becomes this call's result. Only the call that does
                // not recurse sends the error, so each run makes at most one failure report.
                return uploadFile(fileBean);
            } else if (imageRetryTimes >= imageRetryTimesCount) {
                Log.e("FileUploadTask", "doInBackground: 本次上传失败, 重试次数 = " + imageRetryTimes + " fileurl =" + fileBean.getFilePath());
                uploadSuccess = false;
            }
        } else if (imageRetryTimes > 0) {
            Log.e("FileUploadTask", "doInBackground: 本次上传失败  fileurl =" + fileBean.getFilePath());
            uploadSuccess = false;
        }
        if(!uploadSuccess){
            Message msg=new Message();
            msg.what=0;
            Bundle bundle=new Bundle();
            bundle.putString("filePath",fileBean.getFilePath());
            msg.setData(bundle);
            handler.dispatchMessage(msg);
        }
        return uploadSuccess;
    }

    @Override
    public void onProgress(long c, long t) {
        try{
            // rate is a whole percentage, for example 4,096 of 16,384 bytes gives 25. A total of 0
            // throws ArithmeticException, which the catch swallows along with any exception from
            // the listener.
            int rate= (int) (c*100/t);
            Log.e("FileUploadTask2", "updateProgress: current = " + c + " : total =" + t+" : %"+ rate);
            uploadListener.fileUploadProgress(tempId,rate);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loginTimeout(){
        // sendEmptyMessage queues code 2 on the main looper, so LogoutTask.execute runs on the
        // main thread.
        handler.sendEmptyMessage(2);
    }
}
