/*
 * Downloads one file from a URL into a local folder and reports each stage to an IhttpDownFile
 * listener, tagged with the caller's callid and tag. down() first checks for an SD card. It then
 * fills in a default folder and file name, and skips the network if that file already exists.
 * Otherwise it hands the transfer to HttpRequest.download, whose callbacks go through the onDown*
 * methods. Success and failure are each followed by an end callback, and the listener may be null.
 */
package cn.evrovik.teacher.http;

import android.content.Context;

import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.net.IhttpDownFileBinary;
import cn.evrovik.framework.net.okHttp.FileDownloadCallback;
import cn.evrovik.framework.net.okHttp.HttpRequest;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.ui.image.loadimage.ImageMD5;
import cn.evrovik.teacher.util.CommonUtil;

import java.io.File;

public class DownFileThread implements IhttpDownFileBinary{

    public Context ctx;
    public String fileName;
    public String path;
    public int callid;
    public Object tag;//可以以此参数区分那个业务。

    public IhttpDownFile listener;

    public String url;


    public DownFileThread(Context ctx,int callid,Object tag,String url,String path, String fileName,IhttpDownFile listener)
    {
        this.ctx = ctx;
        this.url = url;
        this.fileName = fileName;
        this.path = path;
        this.callid = callid;
        this.tag = tag;
        this.listener = listener;
    }
    /**
     * Has side effects: an empty path becomes the notice receive folder. An empty fileName becomes
     * the MD5 of the URL plus the text from the URL's last dot, so a URL ending in photo.jpg gives
     * the hash followed by .jpg. down() relies on this running before it builds the download
     * target.
     */
    public boolean isFileExist(){
        if((path == null || path.length()<=0)){
            path = CommonUtil.getReceiveNoticeFilePath();
        }
        if((fileName == null||fileName.length()<=0)){
            int suffixIndex = url.lastIndexOf('.');
            if(suffixIndex == -1){
                fileName = ImageMD5.Md5(url);
            }else{
                fileName = ImageMD5.Md5(url) + url.substring(suffixIndex);
            }
        }
        return new File(path, fileName).exists();
    }
    public void run() {
        down();
    }
    public void down()
    {
        // Without storage, the listener gets begin, a failure with code 200 and end, all
        // synchronously, and nothing is downloaded.
        if(!FileUtils.isSdcardExist()){
            if(listener != null){
                listener.onDownFileBegin(callid,tag);
                listener.onDownFileFail(callid,tag,200,new Throwable("没有SD卡"));
                listener.onDownFileEnd(callid,tag);
            }
            return;
        }
        if(isFileExist()){
            if(listener != null){
                listener.onDownFileBegin(callid, tag);
                // The reported location is path and fileName joined as plain strings, with no
                // separator added.
                listener.onDownFileSuccess(callid, tag, path + fileName, 200);
                listener.onDownFileEnd(callid, tag);
            }
        }else{
            HttpRequest.download(url, new File(path, fileName), new FileDownloadCallback(callid){
                @Override
                public void onStart() {
                    super.onStart();
                    onDownBegin(callid,tag);
                }
                @Override
                public void onProgress(int progress, long networkSpeed) {
                    super.onProgress(progress, networkSpeed);
                    onDownProgress(callid,tag,progress,networkSpeed);
                }
                @Override
                public void onFailure() {
                    super.onFailure();
                    // A failed transfer is reported with code 0, unlike the no-storage case, and
                    // is followed by end.
                    onDownFail(callid,tag,0,new Throwable("文件读取失败"));
                    onDownEnd(callid,tag);
                }
                @Override
                public void onDone(int status_code) {
                    super.onDone(status_code);
                    onDownSuccess(callid,tag,status_code);
                    onDownEnd(callid,tag);
                }
            });
        }
    }

    @Override
    public void onDownBegin(int callid, Object tag) {
        if(listener != null){
            listener.onDownFileBegin(callid,tag);
        }
    }

    @Override
    public void onDownEnd(int callid, Object tag) {
        if( listener != null){
            listener.onDownFileEnd(callid,tag);
        }
    }

    /**
     * The received status code is not passed on: success is always reported as 200, with the same
     * joined path used for an existing file.
     */
    @Override
    public void onDownSuccess(int callid, Object tag, int status_code) {
        if( listener != null){
            listener.onDownFileSuccess(callid,tag,path + fileName,200);
        }
    }

    @Override
    public void onDownFail(int callid, Object tag, int status_code, Throwable arg3) {
        if(listener != null){
            listener.onDownFileFail(callid,tag,status_code,arg3);
        }
    }

    @Override
    public void onDownProgress(int callid, Object tag, int progress, long state) {
        if(listener != null){
            listener.onDownFileProgress(callid,tag,progress,state);
        }
    }
}
