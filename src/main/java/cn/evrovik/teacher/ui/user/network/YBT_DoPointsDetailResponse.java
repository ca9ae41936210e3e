/*
 * Parses a points-detail reply with Gson into a struct that holds a list of DetailContent entries,
 * alongside the result code and message from BaseEntity. Parse errors do not escape the
 * constructor; they are replaced by a struct with resultCode -1 and a fixed failure message.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.user.bean.DetailContent;

import com.google.gson.Gson;

import java.util.List;

public class YBT_DoPointsDetailResponse extends HttpResultBase {

    public YBT_DoPointsDetailResponse_struct datas;

    public YBT_DoPointsDetailResponse(int callBackId, Object tag, int status, String s) {
        super(callBackId, tag, status, s);
        try {
            Gson gson = new Gson();
            // Gson returns null instead of throwing for a null or empty body, so datas can still
            // be null after this line.
            datas = gson.fromJson(s, YBT_DoPointsDetailResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_DoPointsDetailResponse_struct();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }

    }

    public class YBT_DoPointsDetailResponse_struct extends BaseEntity {
        /**
         * Filled from the JSON key data, and left null when that key is absent.
         */
        private List<DetailContent> data;

        public List<DetailContent> getData() {
            return data;
        }

        public void setData(List<DetailContent> data) {
            this.data = data;
        }
    }

}
