/*
 * Parses a week-recipe response body with Gson into datas: a BaseEntity holding a list of
 * organisations, each with its id, its name and its list of MeaList meals.
 */
package cn.evrovik.teacher.ui.recipe.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.recipe.bean.MeaList;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取机构周一天食谱分页列表
 */

public class YBT_OrgWeekRecipeListResponse extends HttpResult {
    public YBT_OrgWeekRecipeListDatas datas;

    public YBT_OrgWeekRecipeListResponse(int requestId, Object url, int httpCode, String result) {
        super(requestId, url, httpCode, result);
        try {
            // Any parse exception yields an empty datas with resultCode -1 and a failure message
            // instead of throwing. A null or empty body makes Gson return null without an
            // exception, so datas is then null.
            datas = new Gson().fromJson(result, YBT_OrgWeekRecipeListDatas.class);
        } catch (Exception e) {
            datas = new YBT_OrgWeekRecipeListDatas();
            datas.resultCode = -1;
            datas.resultMsg= "JSON解析失败";
        }
    }

    public class YBT_OrgWeekRecipeListDatas extends BaseEntity {
        public List<OrgWeekRecipeList> data;
    }
    public class OrgWeekRecipeList{
        private String orgId;
        private String orgName;
        private List<MeaList> mealList;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public List<MeaList> getMealList() {
            return mealList;
        }
    }
}
