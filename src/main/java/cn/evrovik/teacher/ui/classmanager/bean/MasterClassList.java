/*
 * Gson target for the master class list reply: the result fields inherited from BaseEntity plus a
 * list of MasterClass entries, each describing one unit with its organization, province and note.
 */
package cn.evrovik.teacher.ui.classmanager.bean;

import cn.evrovik.teacher.base.BaseEntity;

import java.util.List;

public class MasterClassList extends BaseEntity{

    public List<MasterClass> data;

    public class MasterClass{

        public String note;
        public String orgId;
        public String orgName;
        public String prodid;
        public String province;
        public String unitId;
        public String unitName;
    }
}
