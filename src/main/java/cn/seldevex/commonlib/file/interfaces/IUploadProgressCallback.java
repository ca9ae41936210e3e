/*
 * Receives upload progress; CountingSink passes bytes written so far and the body length.
 */
package cn.seldevex.commonlib.file.interfaces;

public interface IUploadProgressCallback {
    void onProgress(long c,long t);
}
