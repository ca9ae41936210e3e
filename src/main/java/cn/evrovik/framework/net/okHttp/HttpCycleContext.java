/*
 * Single-method contract: implementers return a string key from getHttpTaskKey.
 */
package cn.evrovik.framework.net.okHttp;

public interface HttpCycleContext {
    String getHttpTaskKey();
}
