/*
 * Turns the JSON body of a word-search reply into a YBT_SearchWordDatas holder with Gson. If
 * parsing throws, it builds an empty holder with result code -1 instead.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.SearchWord;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_SearchWordListResult extends HttpResultBase {
    /**
     * A parse exception never leaves this null. Gson does return null for a null or empty body,
     * though, and then this field stays null.
     */
    public YBT_SearchWordDatas datas;

    public YBT_SearchWordListResult(int methodId, Object tag,
                                    int statusCode, String a_resultStr) {
        super(methodId, tag, statusCode, a_resultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(a_resultStr,
                    YBT_SearchWordDatas.class);
        } catch (Exception e) {
            datas = new YBT_SearchWordDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Gson fills both lists by matching JSON field names. The private data list is read through
     * getData, while resultList is read directly.
     */
    public class YBT_SearchWordDatas extends BaseEntity {
        private List<SearchWord> data = new ArrayList<SearchWord>();
        public List<SearchWord> resultList = new ArrayList<SearchWord>();
        public List<SearchWord> getData() {
            return data;
        }
    }

}
