/*
 * One score sheet in the sheets list, with its subjects, counts, creator and send status. When the
 * bean is parsed through GsonUtil, each field is matched to the JSON key with exactly its name, so
 * renaming a field breaks that mapping.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 成绩单 (列表项). status: 1 未发送, 2 已发送.
 */
public class Score extends BaseBean {

    private String templateId;
    private String name;
    private String unitName;
    private int allNum;
    private String creator;
    private long createdate;
    private String typeName;
    /**
     * An int defaults to 0, so a sheet whose data lacks status reads 0, which matches neither
     * documented state.
     */
    private int status;
    /**
     * Nothing initialises this list, so it is null until it is set.
     */
    private List<ScoreSubject> subjectList;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ScoreSubject> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<ScoreSubject> subjectList) {
        this.subjectList = subjectList;
    }
}
