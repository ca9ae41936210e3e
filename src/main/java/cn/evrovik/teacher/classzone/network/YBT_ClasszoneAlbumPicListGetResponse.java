/*
 * Parses a picture-list reply with Gson into datas. datas carries the result code and message, the
 * current page, the total page count, the page size and a list of ClasszonePic entries. If parsing
 * throws, datas gets resultCode -1, a parse-failure message, zero paging values and a null list.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;

import com.google.gson.Gson;

import java.util.List;

public class YBT_ClasszoneAlbumPicListGetResponse extends HttpResult{
	
	public YBT_ClasszoneAlbumPicListGetResponse_struct datas;
	public static class YBT_ClasszoneAlbumPicListGetResponse_struct{
		/**
		 * 通信状态
		 */
		public String _rc;
		public int resultCode;
		public String resultMsg;
		/**
		 * 当前页码
		 */
		public int pageCurrent;
		public int totalPage;
		public int pageSize;
		public List<ClasszonePic> resultList;
	}

	public YBT_ClasszoneAlbumPicListGetResponse(int callid, Object tag,int statusCode, String content) {
		super(callid, tag,statusCode, content);
		try {
			Gson gson = new Gson();
			// A null or empty body yields null without throwing. A reply with no resultList key
			// leaves that list null.
			datas = gson.fromJson(content, YBT_ClasszoneAlbumPicListGetResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_ClasszoneAlbumPicListGetResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

}
