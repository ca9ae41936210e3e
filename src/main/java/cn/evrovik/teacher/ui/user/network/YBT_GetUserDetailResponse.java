/*
 * Parses a teacher's rank detail with Gson into a struct whose data holds one TeaRank record and
 * an integer rewardflag. On any parse exception datas becomes an empty struct with resultCode -1
 * and a fixed message, leaving data null.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_GetUserDetailResponse extends HttpResultBase {
    public YBT_DoRankResponse_struct datas;
    public YBT_GetUserDetailResponse(int i, Object o, int i1, String s) {
        super(i, o, i1, s);
        try {
            datas = new Gson().fromJson(s, YBT_DoRankResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_DoRankResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON\u89e3\u6790\u5931\u8d25";
        }
    }

    /**
     * Shares its simple name with the struct in YBT_GetOrgDetailResponse but is a separate type
     * nested here, so the two are not interchangeable.
     */
    public class YBT_DoRankResponse_struct extends BaseEntity {
        public UserRankData data;
    }

    public class UserRankData{
        public TeaRank teaRank;
        public int rewardflag;
    }

    /**
     * exceedrate and ranking are parsed as ints, so a non-numeric JSON value for either makes Gson
     * throw and sends the whole body to the -1 fallback, while the String fields accept numbers or
     * text.
     */
    public class TeaRank {
        public String area_code;// 区域
        public String avatar;// 头像
        public String createdate;// 排名生成日期
        public int exceedrate;// 超越同区域老师百分比
        public String growth;// 综合积分
        public String id;// 记录ID
        public String org_id;// 学校id
        public String org_name;// 学校名称
        public String rankadd;// 本周涨幅
        public int ranking;// 排名
        public String tea_name;// 老师名字
        public String user_id;// 老师id
        public String weekno;

    }
}
