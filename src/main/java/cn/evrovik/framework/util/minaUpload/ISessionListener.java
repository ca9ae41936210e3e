/*
 * Reports, per upload task, whether its connection opened, with the session, or failed.
 */
package cn.evrovik.framework.util.minaUpload;

import org.apache.mina.core.session.IoSession;

public interface ISessionListener {

    void sessionOpened(UploadFileTask task, IoSession session) throws Exception;

    void connectFailed(UploadFileTask task);
}
