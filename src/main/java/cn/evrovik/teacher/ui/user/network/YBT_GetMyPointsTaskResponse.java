/*
 * Parses the JSON body of the points task call with Gson into a BaseEntity struct whose data holds
 * the daily task list, the avatar, install and reward tasks, and a list of encourage entries. Any
 * exception while parsing is caught and replaced by an empty struct with resultCode -1 and a fixed
 * message, so a parse error never escapes the constructor. Every task value, including points and
 * state, is kept as a string.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetMyPointsTaskResponse extends HttpResult {

    public YBT_GetMyPointsTaskResponse_struct datas;

    public YBT_GetMyPointsTaskResponse(int httpRequestID, Object object, int httpRetCode, String rev) {
        super(httpRequestID, object, httpRetCode, rev);
        try {
            // Gson matches JSON keys to field names exactly as written, such as point_add and
            // rateNow; a key that is absent leaves its field at whatever the object's constructor
            // set.
            datas = new Gson().fromJson(rev, YBT_GetMyPointsTaskResponse_struct.class);
        } catch (Exception e) {
            // The fallback struct carries no data, so getData() returns null on this path.
            datas = new YBT_GetMyPointsTaskResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON\u89e3\u6790\u5931\u8d25";
        }
    }

    public static class YBT_GetMyPointsTaskResponse_struct extends BaseEntity {
        private PointsTaskData data;

        public PointsTaskData getData() {
            return data;
        }

        public void setData(PointsTaskData data) {
            this.data = data;
        }
    }

    public static class PointsTaskData{
        /**
         * Gson builds this class through its implicit no-argument constructor, so when the JSON
         * omits dailyTask the getter returns this empty list rather than null; an explicit null in
         * the JSON still overwrites it.
         */
        private List<DailyTask> dailyTask = new ArrayList<DailyTask>();
        private AvatarTask avatarTask;
        private InstallTask installTask;
        private RewardTask rewardTask;
        /**
         * Unlike dailyTask this list has no initial value, so it is null whenever the key is
         * absent.
         */
        private List<EncourageList> encourageList;

        public List<DailyTask> getDailyTask() {
            return dailyTask;
        }

        public void setDailyTask(List<DailyTask> dailyTask) {
            this.dailyTask = dailyTask;
        }

        public AvatarTask getAvatarTask() {
            return avatarTask;
        }

        public void setAvatarTask(AvatarTask avatarTask) {
            this.avatarTask = avatarTask;
        }

        public InstallTask getInstallTask() {
            return installTask;
        }

        public void setInstallTask(InstallTask installTask) {
            this.installTask = installTask;
        }

        public RewardTask getRewardTask() {
            return rewardTask;
        }

        public void setRewardTask(RewardTask rewardTask) {
            this.rewardTask = rewardTask;
        }

        public List<EncourageList> getEncourageList() {
            return encourageList;
        }

        public void setEncourageList(List<EncourageList> encourageList) {
            this.encourageList = encourageList;
        }
    }

    public static class DailyTask implements Serializable {
        public String taskname;
        public String state;
    }

    public static class AvatarTask implements Serializable {
        public String taskname;
        public String points;
        public String state;
    }

    public static class InstallTask implements Serializable {
        public String taskname;
        public String points;
        public String state;
        public String rateNow;
    }

    public static class RewardTask implements Serializable {
        public String points;
        public String taskid;
        public String taskname;
        public String state;
    }

    /**
     * Also used as the element type of the received award list in YBT_MyReceiveAwardResponse.
     */
    public static class EncourageList implements Serializable {
        public String name;
        public String point_add;
        public String createdate;
        public String content;
    }
}
