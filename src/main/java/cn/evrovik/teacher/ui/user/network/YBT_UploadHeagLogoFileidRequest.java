/*
 * Builds the request that sets the user's head portrait from the id of an already uploaded file,
 * sent as the single imageFileId parameter.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 上传头像
 */
public class YBT_UploadHeagLogoFileidRequest extends HttpRequest {
    private String imageFileId;

    public YBT_UploadHeagLogoFileidRequest(int method, String imageFileId) {
        super(method, Constansss.API_UPDATEUSERHEADPORTRAIT, "utf-8");
        this.imageFileId = imageFileId;
        // Responses are turned into YBT_UploadHeagLogoFileidResult objects by this factory.
        this.resultMacker = new YBT_UploadHeagLogoFileidResultFactory();
    }

    @Override
    public void addParams() {
        params.add("imageFileId", imageFileId);
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_UPDATEUSERHEADPORTRAIT);
    }
}
