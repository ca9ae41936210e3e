/*
 * Lets the user pick classes grouped by school, starting from the ids passed in the "unitIds"
 * extra and returning the edited list as the "unitIds" extra with RESULT_OK. initDatas reads every
 * unit from the local database to collect distinct org names. It then queries each school's units
 * that have a positive message-power value and builds one group bean per non-empty school,
 * checking units already in unitIds. The handler passed to ClassChooseAdapter takes what 1 with a
 * group and child position and what 2 with a group position. It edits those same beans and the
 * shared unitIds list, then refreshes the finish button and the list.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.ClassChooseAdapter;
import cn.evrovik.teacher.ui.classzone.bean.ClasszoneChooseAdapterBean;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse.UnitList_Unit;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈选择班级页面
 */
public class ClasszoneUnitChooseActivity extends BaseActivity {

    /**
     * Selected unit ids; initDatas replaces this with the list from the launching intent, and that
     * same list object is edited and sent back.
     */
    ArrayList<Integer> unitIds = new ArrayList<Integer>();

    private RelativeLayout back_area;
    private TextView tv_title;
    private TextView btn_right;

    private ExpandableListView explistview;
    private ClassChooseAdapter adapter;

    /**
     * Distinct org names in the order they first appear in the database list; a null name is kept
     * as its own entry.
     */
    private List<String> schoolNameList = new ArrayList<String>();

    /**
     * One entry per school that has at least one qualifying unit; group positions in handler
     * messages index into this list.
     */
    private List<ClasszoneChooseAdapterBean> ClasszoneChooseAdapterList = new ArrayList<ClasszoneChooseAdapterBean>();
    
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle mBundle;
            switch (msg.what) {
                // Toggles one unit. Unchecking always clears the group flag, while checking sets
                // it only if every unit in the group is now checked: with three units of which two
                // are checked, checking the third gives flag 1.
                case 1: {
                    mBundle = msg.getData();
                    int groupPosition, childPosition;
                    groupPosition = mBundle.getInt("groupPosition");
                    childPosition = mBundle.getInt("childPosition");

                    ClasszoneChooseAdapterBean bean = ClasszoneChooseAdapterList.get(groupPosition);
                    List<UnitList_Unit> unitItems = ClasszoneChooseAdapterList.get(groupPosition).unitList;

                    if (unitItems.get(childPosition).selected == 1) {
                        unitItems.get(childPosition).selected = 0;
                        unitIds.remove(Integer.valueOf(unitItems.get(childPosition).unit_id));
                        bean.selected = 0;
                    } else {
                        unitItems.get(childPosition).selected = 1;
                        unitIds.add(Integer.valueOf(unitItems.get(childPosition).unit_id));
                        int group_select_flag = 1;
                        for (int i = 0; i < unitItems.size(); i++) {
                            if(unitItems.get(i).selected == 0){
                                group_select_flag = 0;
                            }
                        }
                        bean.selected = group_select_flag;
                    }

                    // Recounts after every change so the finish button's count and enabled state
                    // follow unitIds.
                    initSumSelectCount();
                    adapter.notifyDataSetChanged();
                }
                    break;

                // Toggles a whole group by its own flag. A checked group unchecks all its units
                // and removes their ids; otherwise all units are checked and only ids not yet
                // present are added, so no id is listed twice.
                case 2: {

                    mBundle = msg.getData();
                    int groupPosition = mBundle.getInt("groupPosition");

                    ClasszoneChooseAdapterBean bean = ClasszoneChooseAdapterList.get(groupPosition);
                    int selected = bean.selected;
                    List<UnitList_Unit> group_List = ClasszoneChooseAdapterList.get(groupPosition).unitList;
                    if (selected == 1) {
                        bean.selected = 0;
                        for (UnitList_Unit c : group_List) {
                            c.selected = 0;
                            unitIds.remove(Integer.valueOf(c.unit_id));
                        }
                    } else {
                        bean.selected = 1;
                        for (UnitList_Unit c : group_List) {
                            c.selected = 1;
                            
                            if(!unitIds.contains(c.unit_id)) {
                                unitIds.add(Integer.valueOf(c.unit_id));
                            }
                        }
                    }

                    initSumSelectCount();
                    adapter.notifyDataSetChanged();

                    break;
                }

                default:
                    break;
            }

        }

    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classzone_choose);

    }

    @Override
    public void bindController() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_right = (TextView) findViewById(R.id.btn_right);

        explistview = (ExpandableListView) findViewById(R.id.explistview);
        back_area=(RelativeLayout)findViewById(R.id.back_area);

    }

    @Override
    public void setListener() {
        btn_right.setOnClickListener(oncl);
        back_area.setOnClickListener(oncl);

    }

    @Override
    public void initDatas() {

        // The passed list becomes the working selection, and units whose id it contains start
        // checked.
        unitIds = getIntent().getIntegerArrayListExtra("unitIds");

        tv_title.setText("选择班级");
        btn_right.setText("完成");
        btn_right.setEnabled(false);

        List<UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        for (int index = 0; index < unitList.size(); index++) {
            if (!schoolNameList.contains(unitList.get(index).org_name)) {

                schoolNameList.add(unitList.get(index).org_name);

            }
        }

        for (int index = 0; index < schoolNameList.size(); index++) {
            // 单引号转义，防止学校名称破坏SQL语句
            String schoolName = schoolNameList.get(index);
            // Doubling single quotes keeps a name such as A'B as the literal 'A''B' in the query.
            // A null name is matched with "is null" because "= null" never matches in SQL.
            String escapedName = schoolName == null ? null : schoolName.replace("'", "''");
            String sql = "select * from " + Classzone_Unit_Table.T_NAME + " where " + Classzone_Unit_Table.Q_MSGPOWER
                    + " > 0 and " + Classzone_Unit_Table.ORG_NAME
                    + (escapedName == null ? " is null" : " = '" + escapedName + "'");
            List<UnitList_Unit> currUnitList = ClasszoneDbUtil.getClasszoneUnitListFromDbBySql(sql);
            // A school whose units all fail the message-power filter gets no group, so none of its
            // units can be chosen.
            if (currUnitList.size() > 0) {
                ClasszoneChooseAdapterBean bean = new ClasszoneChooseAdapterBean();

                bean.unitList.addAll(currUnitList);
                bean.schoolName = schoolNameList.get(index);

                // The group starts checked and drops to 0 as soon as one of its units is not in
                // unitIds.
                int group_select_flag = 1;
                for (int unitIndex = 0; unitIndex < bean.unitList.size(); unitIndex++) {
                    if (unitIds.contains(bean.unitList.get(unitIndex).unit_id)) {

                        bean.unitList.get(unitIndex).selected = 1;

                    } else {

                        group_select_flag = 0;

                    }
                }
                bean.selected = group_select_flag;
                ClasszoneChooseAdapterList.add(bean);

            }
        }

        initSumSelectCount();

        adapter = new ClassChooseAdapter(ClasszoneChooseAdapterList, this, mHandler);
        explistview.setAdapter(adapter);
        explistview.setGroupIndicator(null);
        for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
            explistview.expandGroup(i);// 初始化，展开所有的分组
        }

    }

    @Override
    public void setDatas() {

    }

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Finish returns the selection only when at least one id is chosen; otherwise it shows
            // a prompt and the page stays open.
            if (v.equals(btn_right)) {
                if (unitIds.size() == 0) {
                    alertCommonText("请选择一个班级");
                } else {
                    Intent dataIntent = new Intent();
                    dataIntent.putExtra("unitIds", unitIds);
                    setResult(RESULT_OK, dataIntent);
                    finish();
                }

            } else if (v.equals(back_area)) {
                // Back closes without setting a result.
                finish();
            }

        }
    };

    /**
     * With three ids the button shows "完成(3)" and is enabled; with a null or empty list it shows
     * the plain text and is disabled.
     */
    private void initSumSelectCount() {
        if (unitIds != null && unitIds.size() > 0) {
            btn_right.setText("完成" + "(" + unitIds.size() + ")");
            btn_right.setEnabled(true);
        } else {
            btn_right.setText("完成");
            btn_right.setEnabled(false);
        }

    }

}
