/*
 * Parses the YBT rights reply into YMCR: the master and parent unit lists plus two permission
 * values stored as ints.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_MultiIdentityChooseResult extends HttpResult {
    /*返回类型定义*/
    public YMCR datas = null;

    public YBT_MultiIdentityChooseResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try{
            datas = new Gson().fromJson(content, YMCR.class);
        }catch(Exception e){
            datas = new YMCR();
            // Any exception leads here; resultCode 0 and a labelled message mark the parse
            // failure, and both unit lists stay null.
            datas.resultCode=0;
            datas.resultMsg="JSON解析失败(YBT权限)";
        }
    }


    /**返回类型定义*/
    public static class YMCR {
        public int resultCode;
        public String resultMsg;
        public List<MU> masterUnits;
        /**单位数据管理权限 */
        public int unitDataManagePower;
        /**是否有 发送给 家长的 权限 */
        public int sendToParentPower;
        /*父母单位信息*/
        public List<PU> parentUnits;
    }

    /**
     * MU and PU have identical fields; masterUnits holds MU entries and parentUnits holds PU
     * entries.
     */
    public static class MU {
        public String unitId;
        public String unitName;
    }

    public static class PU {
        public String unitId;
        public String unitName;
    }



}
