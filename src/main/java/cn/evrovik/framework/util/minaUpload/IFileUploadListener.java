/*
 * Receives an upload's outcome: server reply data, or an error message.
 */
package cn.evrovik.framework.util.minaUpload;

import java.util.Map;

public interface IFileUploadListener {

    void onSuccess(Map<String, String> data);

    void onError(String msg);

}
