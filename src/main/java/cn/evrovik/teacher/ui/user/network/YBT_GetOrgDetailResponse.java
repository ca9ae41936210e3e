/*
 * Parses the organization detail body with Gson. Its data holds a list of teachers with growth
 * scores and an OrgRank object whose type is declared in YBT_DoRankResponse. A parse exception is
 * caught and replaced by an empty struct with resultCode -1 and a fixed message.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetOrgDetailResponse extends HttpResultBase {
    public YBT_DoRankResponse_struct datas;
    public YBT_GetOrgDetailResponse(int i, Object o, int i1, String s) {
        super(i, o, i1, s);
        try {
            datas = new Gson().fromJson(s, YBT_DoRankResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_DoRankResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON\u89e3\u6790\u5931\u8d25";
        }
    }

    public class YBT_DoRankResponse_struct extends BaseEntity {
        public OrgRankData data;
    }

    public class OrgRankData{
        public List<OrgTeaList> orgTeaList;
        public YBT_DoRankResponse.OrgRank orgRank;
    }

    public class OrgTeaList{
        public String user_id;
        public String tea_name;
        /**
         * growth is an int, so a non-numeric JSON value for it makes Gson throw and the whole body
         * falls into the -1 fallback.
         */
        public int growth;
    }
}
