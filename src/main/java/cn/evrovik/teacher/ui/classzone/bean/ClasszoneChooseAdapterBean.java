/*
 * Mutable holder grouping a school name, an int selected value and a unit list that starts empty
 * rather than null.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneChooseAdapterBean {

    public String schoolName;
    public int selected;
    public List<YBT_UnitListResponse.UnitList_Unit> unitList = new ArrayList<>();
}
