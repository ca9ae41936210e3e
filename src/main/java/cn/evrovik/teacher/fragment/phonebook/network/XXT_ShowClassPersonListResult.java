/*
 * Parses the class person list reply with Gson into datas, which holds a count string, result
 * fields and a list of students, each with a name, an id, sort letters and a count. If parsing
 * throws, datas becomes a fallback with resultCode -1, the parse-error message and a null stuList.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class XXT_ShowClassPersonListResult extends HttpResult {
    public XXT_ShowClassPersonListResultClass datas;

    public XXT_ShowClassPersonListResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, XXT_ShowClassPersonListResultClass.class);
        } catch (Exception e) {
            datas = new XXT_ShowClassPersonListResultClass();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Serializable, and StuList must be too, because Java serialization writes each list element
     * along with this object; Gson fills stuList with an ArrayList, which is itself serializable.
     */
    public static class XXT_ShowClassPersonListResultClass implements Serializable {
        private static final long serialVersionUID = 1L;
        public String xxtvalidstunum;
        public int resultCode;
        public String resultMsg;
        public String _rc;
        public List<StuList> stuList;
    }

    public static class StuList implements Serializable {
        public String stuname;
        public String stuid;
        public String sortLetters;
        public int xxtconnum;

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        private static final long serialVersionUID = 1L;

    }
}
