/*
 * Empty download-event hooks tagged with a call id, for a subclass to override: start, byte
 * progress, failure, and completion with the saved path.
 */
package cn.evrovik.teacher.http.okHttp;

public class FileDownloadCallback {
	int callid;
	
	public FileDownloadCallback(int callid){
		
		this.callid = callid;
	}
	
	public void onStart(){
		
	}
	
	public void onProgress(long bytesWritten, long totalSize){
		
	}
	
	public void onFailure(){
		
	}
	
	public void onDone(String destPath,int statusCoce){
		
	}
}
