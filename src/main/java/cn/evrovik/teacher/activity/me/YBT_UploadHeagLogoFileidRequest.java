/*
 * Posts imageFileId as its only parameter to the head-portrait endpoint.
 * YBT_UploadHeagLogoFileidResultFactory turns the reply into a YBT_UploadHeagLogoFileidResult.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 上传头像请求（上传头像请求必须在文件上传后使用）
 *
 */

public class YBT_UploadHeagLogoFileidRequest extends HttpRequest {
    private String imageFileId;
    public YBT_UploadHeagLogoFileidRequest(int callId, String imageFileId) {
        super(callId, Constansss.API_UPDATEUSERHEADPORTRAIT, "utf-8");
        // The id is posted as given; nothing here checks it against a finished upload.
        this.imageFileId = imageFileId;
        resultMacker = new YBT_UploadHeagLogoFileidResultFactory();
    }

    @Override
    public void addParams() {
        params.add("imageFileId", imageFileId);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_UPDATEUSERHEADPORTRAIT);
    }

}
