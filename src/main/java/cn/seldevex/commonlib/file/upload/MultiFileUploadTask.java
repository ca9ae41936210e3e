/*
 * Uploads a list of files one after another in an AsyncTask and reports per-file results, batch
 * progress and a final success flag to an IMultiFileUploadListener. doInBackground first
 * compresses every pending image and sums the sizes of the files to send. It then uploads each
 * pending file in order and stops at the first failure. onProgress combines each file's body
 * progress with total, the bytes of files already sent, against currentLenght, the byte sum, to
 * give one percentage. An expired login stops retries and posts a message whose handler starts the
 * logout.
 */
package cn.seldevex.commonlib.file.upload;

import android.os.AsyncTask;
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
import cn.seldevex.commonlib.file.interfaces.IMultiFileUploadListener;
import cn.seldevex.commonlib.file.interfaces.IUploadProgressCallback;
import cn.seldevex.commonlib.handle.LogoutTask;
import cn.seldevex.commonlib.util.FileUtil;
import cn.seldevex.commonlib.util.NativeFileUtil;
import cn.seldevex.commonlib.util.user.UserMethod;
import cn.priraren.framework.http.OkhttpUtil;
import cn.priraren.framework.util.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class MultiFileUploadTask extends AsyncTask<String, String, Boolean> implements IUploadProgressCallback {
    List<FileBean> files;
    String tempId;
    IMultiFileUploadListener uploadListener;
    private int imageRetryTimes = 0;
    private int imageRetryTimesCount = 5;
    /**
     * currentLenght is the summed size of the files to send and is the divisor for batch progress.
     * total counts the bytes of files whose bodies have been fully written.
     */
    long currentLenght=0,total=0;
    public MultiFileUploadTask(String tempId, List<FileBean> files,IMultiFileUploadListener listener){
        this.uploadListener=listener;
        this.tempId=tempId;
        this.files=files;
    }
    /**
     * Every message, whatever its code, starts the logout on the main thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //退出登录通知
            LogoutTask.getInstance().execute();
        }
    };
    @Override
    protected Boolean doInBackground(String... strings) {
        // Compression must finish first, so that each bean has a compressPath and the byte sum
        // matches the request bodies that onProgress reports on.
        currentLenght=compressAndcompute();
        Log.e("MultiFileUploadTask", "doInBackground: ");
        boolean uploadSuccess = true; //整体上传是否成功
        if (files != null && files.size() > 0) {
            for (FileBean fileBean : files) {
                // Once a file fails, the rest of the list is passed over and the task returns
                // false. Files that already have an id or are not local leave the flag unchanged,
                // so a null or empty list, or a list with nothing to send, yields true.
                if(uploadSuccess){
                    // The counter is reset for each file, so every file gets its own five attempts
                    // on Wi-Fi.
                    imageRetryTimes=0;
                    Log.e("MultiFileUploadTask", "doInBackground: " + fileBean.getFilePath() );
                    if(TextUtils.isEmpty(fileBean.getFileId())&&NativeFileUtil.isLoaclFile(fileBean.getFilePath())){
                        uploadSuccess = uploadFile(fileBean);
                    }
                }
            }
        }
        return uploadSuccess;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // onPostExecute runs on the main thread, while the per-file done and error callbacks are
        // made from doInBackground's thread.
        if(uploadListener!=null){
            uploadListener.allFileUploadFinish(result,tempId);
        }
    }

    private void fileUplodDone(String fileId,String filePath){
        uploadListener.fileUploadDone(tempId,fileId,filePath);
    }

    private void fileUploadError(String filePath){
        uploadListener.fileUploadError(tempId,filePath);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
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
        builder.addFormDataPart("fileParam", fileBean.getFileType() == FileType.MSG_TYPE_AUDIO ? fileBean.getFileParam() : "");
        if (!TextUtils.isEmpty(fileBean.getqId())) {
            builder.addFormDataPart("qId", fileBean.getqId());
        }
        if (!TextUtils.isEmpty(fileBean.getAlbumId())) {
            builder.addFormDataPart("albumId", fileBean.getAlbumId());
        }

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
        boolean uploadSuccess = false;
        // Records total before this attempt. If the body was fully written, onProgress has already
        // added its length, so a retry restores this value to keep the file from being counted
        // twice.
        long startTotal = total;

        MultipartBody multipartBody = fileToMultipartBody(fileBean);
        try {
            Request request = new Request.Builder()
                    .url("https://upload.example/ajax/fileUpload.do")
                    .post(multipartBody)
                    .build();
            Response response = OkhttpUtil.getOkhttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.e("MultiFileUploadTask", "图片上传成功: " + result);
                Data data = new Gson().fromJson(result, new TypeToken<Data<FileResult>>() {
                }.getType());
                if (data != null) {
                    // Success needs result code 1 and a payload; code 1 with no data counts as a
                    // failed attempt.
                    if (data.getResultCode() == 1 && data.getData() != null) {
                        imageRetryTimes=0;
                        fileBean.setFileId(((FileResult)data.getData()).getId());
                        // The bean keeps getId(), while the listener gets getFileId().
                        fileUplodDone(((FileResult)data.getData()).getFileId(),fileBean.getFilePath());
                    }else{//失败了 token失效时退出登录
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
        } catch (JsonParseException e) {
            e.printStackTrace();
            imageRetryTimes++;
        }
        // On Wi-Fi, failures recurse until the counter reaches 5, and then the file is reported as
        // failed. Off Wi-Fi one failure is final. Only a counter of 0 sets success, and only the
        // last call in a chain reports the error.
        if (NetworkUtils.isWifi(BaseApplication.getInstance())) {//wifi情况下才多次上传
            if (imageRetryTimes > 0 && imageRetryTimes < imageRetryTimesCount) {
                Log.e("MultiFileUploadTask", "doInBackground: 上传失败, 重试 = " + imageRetryTimes + " fileurl =" + fileBean.getFilePath());
                total = startTotal;
                return uploadFile(fileBean);
            } else if (imageRetryTimes >= imageRetryTimesCount) {
                Log.e("MultiFileUploadTask", "doInBackground: 本次上传失败, 重试次数 = " + imageRetryTimes + " fileurl =" + fileBean.getFilePath());
            } else {
                uploadSuccess = true;
            }
        } else if (imageRetryTimes > 0) {
            Log.e("MultiFileUploadTask", "doInBackground: 本次上传失败  fileurl =" + fileBean.getFilePath());
        } else {
            uploadSuccess = true;
        }
        if(!uploadSuccess){
            fileUploadError(fileBean.getFilePath());
        }
        return uploadSuccess;
    }

    private long sumFile(){
        long sum=0;
        if(files!=null){
            for(FileBean file:files){
                if(TextUtils.isEmpty(file.getFileId())&& NativeFileUtil.isLoaclFile(file.getFilePath())) {
                    File temp=new File(file.getFilePath());
                    sum+= temp.length();
                }
            }
        }
        return sum;
    }

    //压缩待上传文件并返回压缩后的总字节数
    private long compressAndcompute(){
        long sum=0;
        if(files!=null){
            for(FileBean file:files){
                // Uses the same test as doInBackground, so only files that will be uploaded are
                // compressed and counted.
                if(TextUtils.isEmpty(file.getFileId())&& NativeFileUtil.isLoaclFile(file.getFilePath())) {
                    try{
                        if(file.getFileType()==FileType.MSG_TYPE_IMAGE){//图片才压缩
                    List<File> result = Luban.with(BaseApplication.getInstance())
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
                    }catch (Exception e){
                        e.printStackTrace();
                        // A failed compression falls back to the original file. The finally block
                        // then adds the size of whichever path was set, so the sum covers every
                        // file that will be sent.
                        file.setCompressPath(file.getFilePath());
                    }finally {
                        File compress=new File(file.getCompressPath());
                        sum+= compress.length();
                    }
                }
            }
        }
        return sum;
    }

    @Override
    public void onProgress(long c, long t) {
        try{
           // rate appears only in the log.
           int rate= (int) (c*100/t);
            Log.e("FileUploadTask2", "updateProgress: current = " + c + " : total =" + (total+c)+" : %"+ rate);

            // Example: with pending files of 400 and 600 bytes, currentLenght is 1000. At 300
            // bytes into the second file total is 400, giving (400+300)*100/1000 = 70. If
            // currentLenght is 0 the division throws and the catch drops the update.
            int totalCurrent= (int) ((total+c)*100/currentLenght);
            uploadListener.fileUploadProgress(tempId,totalCurrent);
            // When a body has been fully written, its length is added to total, so the next file's
            // progress starts from there.
            if(c>0&&t==c){
                total=total+t;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void loginTimeout() {
        // Queues a message for the handler, which starts the logout on the main thread.
        handler.sendEmptyMessage(0);
    }
}
