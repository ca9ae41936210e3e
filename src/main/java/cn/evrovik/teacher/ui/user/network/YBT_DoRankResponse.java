/*
 * Parses the ranking reply with Gson into public-field classes. The struct's data holds the
 * viewer's own organisation and user rank entries, plus three lists. Parse errors are caught and
 * replaced by a struct with resultCode -1 and a fixed message. RankFragment reads orgRank and
 * myRank from this data and passes the whole struct to its list adapter.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_DoRankResponse extends HttpResultBase {
    public YBT_DoRankResponse_struct datas;

    public YBT_DoRankResponse(int callBackId, Object tag, int status, String value) {
        super(callBackId, tag, status, value);
        try {
            Gson gson = new Gson();
            // A null or empty body makes fromJson return null without throwing, so datas can be
            // null as well as a failure struct.
            datas = gson.fromJson(value, YBT_DoRankResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_DoRankResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_DoRankResponse_struct extends BaseEntity {
        /**
         * Gson fills this field and those below by matching field names to JSON keys, so renaming
         * any of them stops that key from being read.
         */
        public RankData data;
    }

    public class RankData {
        /**
         * orgRank and myRank are the entries RankFragment uses for its own-rank row; either may be
         * null when its key is missing.
         */
        public OrgRank orgRank;
        public MyRank myRank;
        public List<OrgList> orgList;
        public List<UserList> userList;
        public List<WeekList> weekList;
    }

    /**
     * Has the same fields as OrgList. RankFragment uses ranking, org_name, active_val and
     * ybt_org_id.
     */
    public class OrgRank implements Serializable {
        public int active_val;
        public String area_code;
        public String createdate;
        public int exceedrate;
        public String id;
        public String org_id;
        public String org_name;
        public String rankadd;
        /**
         * An int: a missing key leaves 0, which RankFragment shows as a text label rather than a
         * number.
         */
        public int ranking;
        public String weekno;
        public String ybt_org_id;
    }

    /**
     * Has the same fields as WeekList. RankFragment uses ranking, avatar, org_name, tea_name,
     * growth and user_id.
     */
    public class MyRank implements Serializable {
        public String area_code;
        public String avatar;
        public String createdate;
        public int exceedrate;
        /**
         * growth is a string here, while the organisation classes carry active_val as an int.
         */
        public String growth;
        public String id;
        public String org_id;
        public String org_name;
        public String rankadd;
        public int ranking;
        public String tea_name;
        public String user_id;
        public String weekno;
    }

    public class OrgList implements Serializable {
        public int active_val;
        public String area_code;
        public String createdate;
        public int exceedrate;
        public String id;
        public String org_id;
        public String org_name;
        public String rankadd;
        public int ranking;
        public String weekno;
        public String ybt_org_id;
    }

    /**
     * Unlike MyRank and WeekList, this class has no area_code, exceedrate or rankadd fields, and
     * adds level_id.
     */
    public class UserList implements Serializable {
        public String avatar;
        public String createdate;
        public String id;
        public String growth;
        public String org_id;
        public String org_name;
        public int ranking;
        public String tea_name;
        public String user_id;
        public String weekno;
        public int level_id;
    }

    public class WeekList implements Serializable {
        public String area_code;
        public String avatar;
        public String createdate;
        public int exceedrate;
        public String growth;
        public String id;
        public String org_id;
        public String org_name;
        public String rankadd;
        public int ranking;
        public String tea_name;
        public String user_id;
        public String weekno;
    }

}
