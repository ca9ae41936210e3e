/*
 * Parses the class zone index reply into a wrapper that holds two objects: the viewer's
 * permissions in the zone and the zone's own details. Gson maps the JSON keys quanAuthority and
 * quanInfo onto them by field name. If parsing throws, the stack trace is printed and datas
 * becomes a struct with resultCode -1, a parse-failure message and a null data field.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_ClasszoneIndexResponse extends HttpResult {
    public YBT_ClasszoneIndexResponse_struct datas;

    public YBT_ClasszoneIndexResponse(int id, Object tag,
                                      int responseCode, String json) {
        super(id, tag, responseCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json,
                    YBT_ClasszoneIndexResponse_struct.class);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new YBT_ClasszoneIndexResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * The result code and message come from BaseEntity; data holds the payload and is null in the
     * fallback case.
     */
    public static class YBT_ClasszoneIndexResponse_struct extends
            BaseEntity {
        public ClasszoneIndexData data;
    }

    public static class ClasszoneIndexData {
        public Authority quanAuthority;
        public ClasszoneInfo quanInfo;
    }

    /**
     * 班级空间信息类
     *
     */
    public static class ClasszoneInfo implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized copies readable across builds; change it only
         * when the field layout stops being compatible.
         */
        private static final long serialVersionUID = 2619278185397016356L;
        public int qid; // 圈id
        public int unitId; // 单位id
        public String unitName; // 可用班级的名字
        public int creatorId; // 创建人ID
        public String createdate; // 创建时间
        public int coverPicId; // 封面id
        public int commentFlag;
        public int status;
        public int msgFlag;
    }

    /**
     * 班级空间权限相关信息
     */
    public static class Authority implements Serializable {

        /**
         * The same versioning rule applies here, since this class is also Serializable.
         */
        private static final long serialVersionUID = 7374268932739279772L;
        public boolean haveSettingPower; //是否有一班一圈管理权
        public int qid; // 圈id
        public int ybtAccountId;
        public int jxlxUserId; // 登录人JXLXID
        public String personName;
        public int replyPower;
        public int msgPower;
        public int albumPower;
        public int jxlxUserType; // 登录者的usertype

    }

}
