/*
 * Parses one page of the album list with Gson into datas: the paging fields pageSize, pageCurrent
 * and totalPage, plus resultList of ClassAlbum entries. On a parse exception, datas becomes a
 * fallback with resultCode -1 and a parse-failure message, which leaves resultList null and the
 * paging numbers at 0.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;

import com.google.gson.Gson;

import java.util.List;

public class YBT_ClasszoneAlbumListGetResponse extends HttpResult {
    public YBT_ClasszoneAlbumListGetResponse_struct datas;

    public YBT_ClasszoneAlbumListGetResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_ClasszoneAlbumListGetResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumListGetResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Field names must match the JSON keys, since Gson maps them by name and no annotations rename
     * them here.
     */
    public static class YBT_ClasszoneAlbumListGetResponse_struct {
        /**
         * 客戶端交互錯誤碼
         */
        public int resultCode;
        /**
         * 错误描述
         */
        public String resultMsg;

        /**
         * 要验证的数据
         */
        public String _rc;

        /**
         * 返回页数量
         */
        public int pageSize;

        /**
         * 当前页码
         */
        public int pageCurrent;

        /**
         * 总记录页数
         */
        public int totalPage;

        /**
         * 相册信息列表
         */
        public List<ClassAlbum> resultList;
    }
}
