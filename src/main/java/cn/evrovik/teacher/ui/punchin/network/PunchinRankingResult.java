/*
 * Parses the ranking response into PunchinUserRankingData, whose data is a list of PunchinRanking,
 * replacing any parse exception with an entry with result code -1 and a parsing-failure message.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinRanking;

import com.google.gson.Gson;

import java.util.List;

public class PunchinRankingResult extends HttpResult {
    public PunchinUserRankingData datas;

    public PunchinRankingResult(int requestId, Object tag, int statusCode, String rawData) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            // A null or empty body makes Gson return null without throwing, and nothing
            // dereferences it here, so datas is then null.
            datas = gson.fromJson(rawData, PunchinUserRankingData.class);
        } catch (Exception e) {
            datas = new PunchinUserRankingData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinUserRankingData extends BaseEntity {
        public List<PunchinRanking> data;
    }
}
