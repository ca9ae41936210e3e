/*
 * Request that posts a student id and an uploaded image file id to the basic photo endpoint. The
 * request is its own ResultFactory. Its success path wraps the body in YBT_BasicPicUploadResult.
 * Its failure path builds an HttpFailResult that carries the headers and the thrown error.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_BasicPicUploadRequest extends HttpRequest implements
        ResultFactory
{

    private String stuId;
    private String imgFileId;

    public YBT_BasicPicUploadRequest(int tag, String stuId, String imgFileId)
    {
        super(tag, null, "utf-8");
        // Makes this object the factory the base request holds, so the two create methods below
        // build its results.
        resultMacker = this;
        this.stuId = stuId;
        this.imgFileId = imgFileId;
    }

    @Override
    public void geturlByMethod()
    {
        this.setUrl(Constansss.API_BASICPHOTO);
    }

    @Override
    public void addParams()
    {
        // Keys are sent exactly as written, stuId and imgFileId. The values are the ones given to
        // the constructor.
        params.add("stuId", this.stuId);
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

        // The failure result keeps the status and raw content, then gets the headers and the
        // Throwable as well.
        HttpFailResult result = new HttpFailResult(tag, object, status,
                content);

        result.headers = headers;
        result.error = Throw;

        return result;
    }
}
