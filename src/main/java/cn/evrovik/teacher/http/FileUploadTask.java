/*
 * Uploads, on a background thread, each file in a list that has no server id yet and points to a
 * local file. Files go one after another, and the run stops at the first file that finally fails.
 * Each upload is a multipart POST with the login uid and token, and a good reply stores the
 * returned id in the FileBean and tells the listener. Request-body progress is combined into one
 * percentage across all pending bytes, and failed uploads are retried on Wi-Fi up to a cap. A
 * "login" reply ends the retries and starts logout, and onPostExecute delivers the overall result.
 */
package cn.evrovik.teacher.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.seldevex.commonlib.handle.LogoutTask;
import cn.evrovik.framework.net.okHttp.OkHttpFinal;
import cn.evrovik.framework.net.okHttp.ProgressCallBack2;
import cn.evrovik.framework.net.okHttp.ProgressRequestBody;
import cn.evrovik.framework.net.okHttp.RequestParams;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.ToastUtils;
import cn.evrovik.teacher.base.Data;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileResult;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploadTask extends AsyncTask<String, String, Boolean> implements ProgressCallBack2 {

    /**
     * Beans are updated in place: a successful upload writes fileId, which makes later passes skip
     * that file.
     */
    List<FileBean> files;

    FileUploadListener uploadListener;

    /**
     * Failure count for the current file. doInBackground resets it for each file, and uploadFile
     * calls itself again while the count stays under the cap.
     */
    private int imageRetryTimes = 0;
    private int imageRetryTimesCount = 5;

    String tempId;

    String msgType;
    String qId;

    /**
     * Denominator for overall progress: the bytes of all files still to upload, computed once in
     * the constructor.
     */
    long currentLenght = 0;
    /**
     * Bytes of files already finished. onProgress adds each completed body, and a retry rolls this
     * back.
     */
    long total = 0;

    public FileUploadTask(FileUploadListener uploadListener, String tempId, List<FileBean> files, String msgType) {
        super();
        this.uploadListener = uploadListener;
        this.tempId = tempId;
        this.files = files;
        this.msgType = msgType;
        currentLenght = sumFile();
    }

    public FileUploadTask(FileUploadListener uploadListener, String tempId, List<FileBean> files,String msgType, String qId) {
        super();
        this.uploadListener = uploadListener;
        this.tempId = tempId;
        this.files = files;
        this.msgType = msgType;
        // When non-empty, qId is sent as an extra form field.
        this.qId = qId;
        currentLenght = sumFile();
    }

    /**
     * 后台执行部分
     */
    @Override
    protected Boolean doInBackground(String... params) {
        Log.e("FileUploadTask", "doInBackground: ");
        boolean isSuccess = true;
        // A null or empty list uploads nothing and reports success.
        if (files != null && files.size() > 0) {
            for (FileBean fs : files) {
                if (!isSuccess) {
                    break;
                }
                imageRetryTimes = 0;
                Log.e("FileUploadTask", "doInBackground: " + fs.FileUrl);
                // Only beans without a fileId and with a local path are sent, the same ones
                // sumFile counted.
                if (TextUtils.isEmpty(fs.fileId) && FileUtils.isLoaclFile(fs.FileUrl))
                    isSuccess = uploadFile(fs);
            }
        }
        return isSuccess;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (uploadListener != null)
            uploadListener.allFileUploadFinish(result, tempId);
    }

    // 成功上传好一个文件
    private void fileUplodDone(String fileId, String fileUrl) {
        // uploadListener must be non-null here, because this call has no null check.
        uploadListener.fileUploadDone(tempId, fileId, fileUrl);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    private boolean uploadFile(FileBean fileBean) {
        boolean isSuccess = false;
        // Saved so a retry can discard bytes counted during the failed attempt.
        long startTotal = total;
        RequestParams params = new RequestParams();
        params.add("uid", UserMethod.getLoginUser().account_id);
        params.add("token", UserMethod.getLoginUser().token);
        File file = new File(fileBean.FileUrl);
        // A failure while adding the file part is only logged; the request is still built and
        // sent.
        try {
            params.addFormDataPart("file", file);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(qId)){
            params.put("qId", qId);
        }

        params.put("msgType", msgType);
        params.put("fileName", file.getName());
        params.put("fileType", fileBean.FileType);
        params.put("fileParam", 0);
        Log.e("FileUploadTask", "uploadFile: 开始上传图片 = " + file.getName());
        Request.Builder builder = new Request.Builder();
        try {
            RequestBody requestBody  = params.getRequestBody();
            if (null != requestBody) {
                ProgressRequestBody body = new ProgressRequestBody(requestBody, this);
                builder.post(body);
            }
            builder.url(Constansss.API_FILEUPLOAD);
            // Each call sets 60-second read, connect and write timeouts on the builder from
            // OkHttpFinal and builds a new client from it.
            OkHttpClient.Builder okHttpClientBuilder = OkHttpFinal.getInstance().getOkHttpClientBuilder();
            okHttpClientBuilder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);// 设置读取超时时间
            okHttpClientBuilder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);//设置写的超时时间
            OkHttpClient mOkHttpClient = okHttpClientBuilder.build();
            Call call = mOkHttpClient.newCall(builder.build());
            // Blocking call, made from doInBackground.
            Response response = call.execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.e("FileUploadTask",  "图片上传成功: " + result);
                Gson gson = new Gson();
                Data<FileResult> data = gson.fromJson(result, new TypeToken<Data<FileResult>>() {}.getType());
                if(data != null){
                    // Success needs result code 1 and a data object. A reply that parses to null
                    // or has another code counts as one failed attempt.
                    if(data.getResultCode() == 1 && data.getData() != null){
                        imageRetryTimes = 0;
                        fileBean.fileId = data.getData().getFileId();
                        fileUplodDone(fileBean.fileId, fileBean.FileUrl);
                        isSuccess = true;
                    }else if("login".equals(data.getResultMsg())){
                        isSuccess = false;
                        // Setting the count straight to the cap makes the checks below return
                        // false without a retry, on any network.
                        imageRetryTimes = imageRetryTimesCount;
                        loginTimeout();
                    }else{
                        isSuccess = false;
                        imageRetryTimes++;
                    }
                }else{
                    isSuccess = false;
                    imageRetryTimes++;
                }
            } else {
                response.close();
                isSuccess = false;
                imageRetryTimes++;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
            imageRetryTimes++;
        } catch (JsonParseException e) {
            e.printStackTrace();
            isSuccess = false;
            imageRetryTimes++;
        }
        // wifi下失败会重试，直到达到重试上限；其他网络失败后不重试
        if (NetworkProber.isWifi(YBTApplication.getInstance()))

        {
            // Counts 1 to 4 start another attempt, so a file gets five attempts on Wi-Fi: after
            // the fifth failure the count is 5 and false is returned.
            if (imageRetryTimes > 0 && imageRetryTimes < imageRetryTimesCount) {
                Log.e("FileUploadTask", "doInBackground: 上传失败" + ", 重试 = " + imageRetryTimes + " fileurl =" + fileBean.FileUrl);
                // Rolls back progress so the bytes from the failed attempt are not counted twice.
                total = startTotal;
                return uploadFile(fileBean);
            }
            if (imageRetryTimes >= imageRetryTimesCount) {
                Log.e("FileUploadTask", "doInBackground: 本次上传失败, 重试次数 = " + imageRetryTimes + " fileurl =" + fileBean.FileUrl);
                return isSuccess;
            }
        } else {
            if (imageRetryTimes > 0) {
                Log.e("FileUploadTask", "doInBackground: 本次上传失败" + "  fileurl =" + fileBean.FileUrl);
                return isSuccess;
            }
        }
        // Reached only when the count is 0, which means this attempt succeeded.
        return true;
    }

    /**
     * Counts the same beans that doInBackground will upload. A missing file adds 0, because
     * File.length() returns 0 for it.
     */
    private long sumFile(){
        long sum = 0;
        if (files != null) {
            for (FileBean fs : files) {
                if (TextUtils.isEmpty(fs.fileId) && FileUtils.isLoaclFile(fs.FileUrl)) {
                    File f = new File(fs.FileUrl);
                    sum = sum +  f.length();
                }
            }
        }
        return sum;
    }

    @Override
    public void onProgress(long numBytes, long totalBytes) {
        try {
            int percent = (int) ((numBytes * 100) / totalBytes);
            Log.e("FileUploadTask2", "updateProgress: current = " + numBytes + " : total =" + (total + numBytes) + " : %" + percent);
            // Example: files of 100 and 300 bytes give a denominator of 400. At 50 bytes into the
            // first file this reports 12%. After the first file completes, total is 100, so 150
            // bytes into the second reports 62%. A zero denominator throws ArithmeticException,
            // which the catch swallows.
            int allPercent = (int) ((total + numBytes) * 100 / currentLenght);
            uploadListener.fileUploadProgress(tempId, allPercent);
            // Only the final callback for a body, when all its bytes are written, moves those
            // bytes into total.
            if (numBytes > 0 && totalBytes == numBytes) {
                total = total + totalBytes;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The toast and the saved false flag happen only while isLogin is still true, so repeated
     * expiries show one message. The logout message is posted every time.
     */
    public void loginTimeout(){
        if(SharePrefUtil.getBoolean(YBTApplication.getInstance(), "isLogin",true)){
            ToastUtils.show("抱歉，您的登录已失效，请重新登录!");
            SharePrefUtil.saveBoolean(YBTApplication.getInstance(), "isLogin",false);
        }
        handler.sendEmptyMessage(0);
    }
    /**
     * Bound to the main looper, so LogoutTask runs on the UI thread even though loginTimeout is
     * called from the upload thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogoutTask.getInstance().execute();
        }
    };
}
