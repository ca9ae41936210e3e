/*
 * Holds the parsed series-info reply. Gson maps the body into a BaseEntity whose data carries the
 * series entry and its list of stories. A parse exception falls back to a fresh instance with
 * resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.SeriesStory;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetStorySeriesInfoResult extends HttpResultBase {
    public YBT_GetStorySeriesInfoDatas datas;

    public YBT_GetStorySeriesInfoResult(int requestid, Object callBackData, int httpCode, String content) {
        super(requestid, callBackData, httpCode, content);
        try {
            datas = new Gson().fromJson(content, YBT_GetStorySeriesInfoDatas.class);
        } catch (Exception e) {
            datas = new YBT_GetStorySeriesInfoDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_GetStorySeriesInfoDatas extends BaseEntity {
        /**
         * Stays null in the fallback instance, so check resultCode or test for null before reading
         * seriesInfo or storyList.
         */
        public StorySeriesInfoData data;

        public YBT_GetStorySeriesInfoDatas() {
        }
    }

    public class StorySeriesInfoData implements Serializable {
        public SeriesStory seriesInfo;
        public List<AllStory> storyList = new ArrayList<>();

    }
}
