/*
 * Lets an object supply a string key under which its HTTP tasks are managed.
 */
package cn.evrovik.teacher.http.okHttp;

public interface HttpCycleContext {
    /**
     * 获取用于管理Task的key
     */
    public String getHttpTaskKey();
}
