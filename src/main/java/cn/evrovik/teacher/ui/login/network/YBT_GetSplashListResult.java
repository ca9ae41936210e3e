/*
 * Parses the splash list reply with Gson into YBT_GetSplashList_struct, a BaseEntity extended with
 * a list of SplashAd items read from the JSON key data.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.login.bean.SplashAd;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetSplashListResult extends HttpResult {

    public YBT_GetSplashListResult(int requestCode, Object tag, int resultCode, String rawResultStr) {
        super(requestCode, tag, resultCode, rawResultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawResultStr, YBT_GetSplashList_struct.class);
        }catch (Exception e){
            datas = new YBT_GetSplashList_struct();
            datas.resultCode  = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_GetSplashList_struct extends BaseEntity {

        public List<SplashAd> data;
    }

    public YBT_GetSplashList_struct datas;
}
