/*
 * Teacher version of the basic photo upload: it posts an organization id and an image file id to
 * the teacher photo endpoint. Success bodies go through the same YBT_BasicPicUploadResult as the
 * student upload, so both uploads share one parsing and fallback path. Failures become an
 * HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_TchBasicPicUploadRequest extends HttpRequest implements
        ResultFactory
{

    private String orgId;
    private String imgFileId;

    public YBT_TchBasicPicUploadRequest(int tag, String orgId, String imgFileId)
    {
        super(tag, null, "utf-8");
        // This object serves as its own result factory, so the create methods below build its
        // results.
        resultMacker = this;
        this.orgId = orgId;
        this.imgFileId = imgFileId;
    }

    @Override
    public void geturlByMethod()
    {
        this.setUrl(Constansss.API_BASICPHOTO_TCH);
    }

    @Override
    public void addParams()
    {
        // orgId is sent here where the student upload sends stuId. Both keys go out exactly as
        // written.
        params.add("orgId", this.orgId);
        params.add("imgFileId", this.imgFileId);
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object object, int status,
                                              Headers headers, String content)
    {

        YBT_BasicPicUploadResult result = new YBT_BasicPicUploadResult(tag,
                object, status, content);

        return result;
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object object, int status,
                                           Headers headers, Throwable Throw, String content)
    {

        // The failure result holds the status and content, plus the headers and the Throwable set
        // just below.
        HttpFailResult result = new HttpFailResult(tag, object, status,
                content);

        result.headers = headers;
        result.error = Throw;

        return result;
    }
}
