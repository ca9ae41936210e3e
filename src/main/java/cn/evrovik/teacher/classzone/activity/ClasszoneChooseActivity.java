/*
 * Lets the teacher pick classes, grouped by school, to publish a class-circle message to, and
 * returns the picked class ids to the caller. initDatas takes the already-chosen ids from the
 * incoming intent. It loads every stored unit and keeps only units with message power above zero.
 * It builds one fully expanded group per school and pre-selects the units whose qid is already
 * chosen. The handler given to the adapter toggles a unit on message 1, keeping its selected flag
 * and the shared qids list in step. The done button hands qids back with RESULT_OK.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.ClassChooseAdapter;
import cn.evrovik.teacher.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级是否能发布班级圈
 */
public class ClasszoneChooseActivity extends BaseActivity {

    /**
     * Ids of the chosen units; replaced in initDatas by the "qids" list from the starting intent,
     * then kept in step with each unit's selected flag.
     */
    ArrayList<Integer> qids =new ArrayList<>();

    private TextView tv_title,btn_right;
    private ExpandableListView explistview;


    private List<String> schoolNameList = new ArrayList<String>();// 存放所有的小学名字
    private List<cn.evrovik.teacher.ui.classzone.bean.ClasszoneChooseAdapterBean> ClasszoneChooseAdapterList = new ArrayList<>(); // 存放绑定的小学所带的所有班级组成的列表
    private ClassChooseAdapter adapter;
    private RelativeLayout back_area;

    /**
     * Handles the toggle requests sent with the adapter's handler; only what == 1 is acted on.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1: // 选出班级变色
                // The tapped unit's positions come from the message bundle; they index into
                // ClasszoneChooseAdapterList, so they must match the list the adapter was built
                // with.
                int groupPosition = msg.getData().getInt(
                        "groupPosition");
                int childPosition = msg.getData().getInt(
                        "childPosition");
                int selected = ClasszoneChooseAdapterList
                        .get(groupPosition).unitList
                        .get(childPosition).selected;
                if (selected == 1) {// 如果当前是选中状态
                    // 就恢复未选中状态

                    ClasszoneChooseAdapterList
                            .get(groupPosition).unitList
                            .get(childPosition).selected = 0;

                    // The cast to Object picks List.remove(Object), so the id value is removed
                    // rather than the element at index qid.
                    qids.remove((Object)ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).qid);
                } else {// 如果未选中

                    ClasszoneChooseAdapterList
                            .get(groupPosition).unitList
                            .get(childPosition).selected = 1;

                    qids.add(ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).qid);// 把选中班级id存进去
                }

                // Redraws the list so the changed selected flag shows at once.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    };


    /*
     * 设置layout
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classzone_choose);
    }

    // -----------------------------------------------------------------------------------------

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(btn_right)) {
                // An empty selection is refused with a prompt, so the caller never gets an empty
                // list back.
                if (qids.size() == 0) {
                    alertCommonText("请选择一个班级");
                } else {
                    // The target class is only carried in the result intent; setResult does not
                    // start that activity.
                    Intent intento = new Intent(ClasszoneChooseActivity.this,ClasszoneMsgNewActivity.class);
                    intento.putExtra("qids",qids);
                    // The caller gets the chosen ids under "qids".
                    ClasszoneChooseActivity.this.setResult(RESULT_OK,intento);
                    ClasszoneChooseActivity.this.finish();
                }
            }else if (v.equals(back_area)){
                ClasszoneChooseActivity.this.finish();
            }
        }
    };

    // -----------------------------------------------------------------------------------------


    /*
     * 绑定控件
     */
    @Override
    public void bindController() {
        tv_title=(TextView) findViewById(R.id.tv_title);
        btn_right=(TextView) findViewById(R.id.btn_right);

        explistview=(ExpandableListView) findViewById(R.id.explistview);
        back_area= (RelativeLayout)findViewById(R.id.back_area);

    }
    /*
     * 绑定控件监听
     */
    @Override
    public void setListener() {
        btn_right.setOnClickListener(oncl);
        back_area.setOnClickListener(oncl);
    }
    /*
     * 加载数据
     */
    @Override
    public void initDatas() {

        // Any ids the caller already chose are restored here, so reopening the screen keeps
        // earlier picks.
        qids=getIntent().getIntegerArrayListExtra("qids");

        tv_title.setText("选择班级");
        btn_right.setText("完成");

        List<YBT_UnitListResponse.UnitList_Unit> tempList = ClasszoneDbUtil
                .getAllClasszoneUnitListFromDb();
        // 首先要把老师绑定的所有学校的名字先拿出来装到一个列表里面//schoolNameList
        for (int i = 0; i < tempList.size(); i++) {
            // contains() keeps each school name once; units with a null org_name share one null
            // entry.
            if (!schoolNameList.contains(tempList.get(i).org_name)) {
                schoolNameList.add(tempList.get(i).org_name);
            }
        }
        // 再根据每个学校的名字去获得每个学校所带的班级组承的列表

        for (int i = 0; i < schoolNameList.size(); i++) {
            // 单引号转义，避免学校名破坏SQL语句
            String sql = "select * from " + Classzone_Unit_Table.T_NAME
                    + " where " + Classzone_Unit_Table.Q_MSGPOWER
                    + " > 0 and " + Classzone_Unit_Table.ORG_NAME
                    + (schoolNameList.get(i) == null ? " is null" : " = '" + schoolNameList.get(i).replace("'", "''") + "'");
            // Only units with message power above zero are fetched for this school; a null name
            // needs "is null" because "= NULL" matches no row in SQL.
            List<YBT_UnitListResponse.UnitList_Unit> tempUnitList = ClasszoneDbUtil
                    .getClasszoneUnitListFromDbBySql(sql);
            // Schools with no qualifying unit get no group, so the list shows only schools with at
            // least one class the user can post to.
            if(tempUnitList.size() > 0){
                cn.evrovik.teacher.ui.classzone.bean.ClasszoneChooseAdapterBean bean = new cn.evrovik.teacher.ui.classzone.bean.ClasszoneChooseAdapterBean();
                bean.unitList.addAll(tempUnitList);
                bean.schoolName = schoolNameList.get(i);
                for(int j = 0;j < bean.unitList.size();j++ ){
                    // Units chosen earlier start out selected; with qids [5] the unit whose qid is
                    // 5 is drawn as selected.
                    if(qids.contains(bean.unitList.get(j).qid)){
                        bean.unitList.get(j).selected = 1;
                    }
                }
                ClasszoneChooseAdapterList.add(
                        bean);
            }
        }

        adapter = new ClassChooseAdapter(ClasszoneChooseAdapterList,
                ClasszoneChooseActivity.this, mHandler);
        explistview.setAdapter(adapter);
        explistview.setGroupIndicator(null);
        // Every group is expanded after setAdapter, so all classes are visible without tapping a
        // school.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            explistview.expandGroup(i);
        }

    }

    @Override
    public void setDatas() {

    }



    public class ClasszoneChooseAdapterBean {
        public String schoolName;

        public List<YBT_UnitListResponse.UnitList_Unit> unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
    }
}
