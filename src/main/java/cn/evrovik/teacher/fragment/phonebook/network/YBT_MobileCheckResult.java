/*
 * Parses the mobile-check reply with Gson into MobileCheck_struct, whose mobileInfo list gives,
 * per number, the account id, name, flags, invite request id and friend status, all as strings. If
 * parsing throws, datas becomes a struct with resultCode "-1", a parse-failure message and a null
 * list. Mobileinfo is comparable, so a list can be sorted by its ybtFlag.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_MobileCheckResult extends HttpResult {
    public YBT_MobileCheckResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, MobileCheck_struct.class);
        } catch (Exception e) {
            datas = new MobileCheck_struct();
            // The code is a String here, so test it as text, e.g. "-1".equals(getResultCode()).
            datas.resultCode = "-1";
            datas.resultMsg = "JSON解析失败";
        }
    }


    public MobileCheck_struct datas;


    public MobileCheck_struct getDatas() {
        return datas;
    }

    public void setDatas(MobileCheck_struct datas) {
        this.datas = datas;
    }


    static public class Mobileinfo implements Comparable<Mobileinfo> {
        public String accountId;
        public String mobile;
        public String name;
        public String xxtFlag;
        public String ybtFlag;
        public String inviteRequestId;
        public String isFriend;

        public String getInviteRequestId() {
            return inviteRequestId;
        }

        public void setInviteRequestId(String inviteRequestId) {
            this.inviteRequestId = inviteRequestId;
        }

        public String getAccountId() {

            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getXxtFlag() {
            return xxtFlag;
        }

        public void setXxtFlag(String xxtFlag) {
            this.xxtFlag = xxtFlag;
        }

        public String getYbtFlag() {
            return ybtFlag;
        }

        public void setYbtFlag(String ybtFlag) {
            this.ybtFlag = ybtFlag;
        }


        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsFriend () {
            return isFriend ;
        }

        public void setIsFriend (String isFriend ) {
            this.isFriend  = isFriend ;
        }

        /**
         * Orders only by whether ybtFlag is exactly "true". Those entries rank after all others,
         * and the rest, including null or "TRUE", tie at 0. For example, a "true" entry against a
         * "false" one gives mine=true and theirs=false, so the result is 1. An ascending sort
         * therefore lists non-"true" entries first, and a stable sort such as Collections.sort
         * keeps the original order inside each group. Entries with different data can still
         * compare as 0.
         */
        @Override
        public int compareTo(Mobileinfo another) {

            boolean mine = "true".equals(ybtFlag);
            boolean theirs = "true".equals(another.ybtFlag);
            return mine == theirs ? 0 : (mine ? 1 : -1);
        }
    }

    static public class MobileCheck_struct {
        public String resultCode;
        public String resultMsg;

        public List<Mobileinfo> getMobileInfo() {
            return mobileInfo;
        }

        public void setMobileInfo(List<Mobileinfo> mobileInfo) {
            this.mobileInfo = mobileInfo;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        /**
         * Gson fills this from the mobileInfo key; it is null when the key is absent or parsing
         * failed.
         */
        public List<Mobileinfo> mobileInfo;


    }
}
