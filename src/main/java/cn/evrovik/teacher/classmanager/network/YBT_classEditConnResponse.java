/*
 * Parses the edit-contact reply with Gson into a struct of _rc, resultCode and resultMsg.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**班级管理，编辑家长*/
public class YBT_classEditConnResponse extends HttpResult {

  public YBT_classEditConnResponse(int taskNo, Object tag, int statusCode,
                                  String rawDataString) {
    super(taskNo, tag, statusCode, rawDataString);
    try {
      Gson gson = new Gson();
      datas = gson.fromJson(rawDataString, YBT_classEditConnResponse_struct.class);

    } catch (Exception e) {
      // Any exception from Gson is replaced by a struct with resultCode -1 and a parse-failure
      // message, so datas is set whenever parsing throws.
      datas = new YBT_classEditConnResponse_struct();
      datas.resultCode = -1;
      datas.resultMsg = "JSON解析失败";
    }
  }

  public static class YBT_classEditConnResponse_struct {
    public String _rc;
    public int resultCode;
    public String resultMsg;
  }

  public YBT_classEditConnResponse_struct datas; // 数据
}
