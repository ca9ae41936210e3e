/*
 * Callbacks for one download's lifecycle, each keyed by the download URL.
 */
package cn.seldevex.commonlib.file.interfaces;

public interface IDownloadListener {
    void onStartTask(String url);

    void onProgress(String url, long progress);

    void onSuccess(String url);

    void onError(String url);

    void onStopTask(String url);
}
