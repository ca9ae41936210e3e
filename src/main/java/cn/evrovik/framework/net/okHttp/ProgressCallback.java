/*
 * Reports progress as a count, a current position and a done flag.
 */
package cn.evrovik.framework.net.okHttp;

public interface ProgressCallback {
    void updateProgress(int count, long current, boolean done);
}
