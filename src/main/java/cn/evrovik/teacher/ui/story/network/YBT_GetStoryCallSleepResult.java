/*
 * Parses the reply with Gson into YBT_GetStoryCallSleepDatas. Its data object holds two lists:
 * AllStory entries in storyList and CallSleepTime entries in journalList.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.CallSleepTime;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryCallSleepResult extends HttpResultBase {

    public YBT_GetStoryCallSleepDatas datas;

    public YBT_GetStoryCallSleepResult(int requestId, Object tag, int resultCode, String resultString) {
        super(requestId, tag, resultCode, resultString);
        try {
            // A null or empty body gives null datas from Gson, without the catch running.
            datas = new Gson().fromJson(resultString, YBT_GetStoryCallSleepDatas.class);
        } catch (Exception e) {
            // The fallback sets resultCode -1 and a fixed message but leaves data null, so callers
            // must check it before reading storyList or journalList.
            datas = new YBT_GetStoryCallSleepDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_GetStoryCallSleepDatas extends BaseEntity {
        public StroryCallSleepData data;
    }

    public class StroryCallSleepData {
        public List<AllStory> storyList = new ArrayList<>();
        public List<CallSleepTime> journalList = new ArrayList<>();

    }

}
