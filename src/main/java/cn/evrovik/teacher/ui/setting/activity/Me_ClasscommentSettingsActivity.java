/*
 * Lets the user pick exactly one class for class-circle comment settings and returns its qid to
 * the caller. initDatas loads units from the local database and groups them by school name. Per
 * school it keeps only units with message power above zero and settingPower 1, then expands every
 * group. The adapter reports child taps through mHandler, which toggles the selection and keeps at
 * most one unit selected, and the confirm button returns qid with RESULT_OK. setmange and
 * onSuccessResult form a separate path: they send a comment-flag change with call id 77 and
 * broadcast on success.
 */
package cn.evrovik.teacher.ui.setting.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.setting.adapter.Me_ClasscommentSettingAdapter;
import cn.evrovik.teacher.ui.setting.network.YBT_ClasszoneSettingModiRequest;
import cn.evrovik.teacher.ui.setting.network.YBT_ClasszoneSettingModiResponse;
import cn.seldevex.commonlib.receiver.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：班级圈评论设置
 */
public class Me_ClasscommentSettingsActivity extends BaseActivity {

    private TextView tv_title;
    private ImageButton btn_right, btn_back;
    private ExpandableListView explistview;
    private Me_ClasscommentSettingAdapter adapter;

    /**
     * Every unit in the local table, used here only to collect the distinct school names.
     */
    List<YBT_UnitListResponse.UnitList_Unit> allUnits;
    private List<String> schoolNameList = new ArrayList<String>();
    private List<ClasszoneChooseAdapterBean> ClasszoneChooseAdapterList = new ArrayList<ClasszoneChooseAdapterBean>();

    /**
     * The selected unit's qid, or null when nothing is selected; the confirm button checks it.
     */
    private String qid;//班级Id

    /**
     * A message with what 1 carries groupPosition and childPosition from the adapter; other
     * message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //1:单选按钮点击
            if (msg.what == 1) {
                int groupPosition = msg.getData().getInt("groupPosition");
                int childPosition = msg.getData().getInt("childPosition");

                // Tapping a selected unit deselects it and sets qid to null; tapping an unselected
                // unit selects it.
                if (ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).selected == 1) {
                    ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).selected = 0;
                } else {
                    ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).selected = 1;
                }
                if (ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).selected == 1) {
                    qid = String.valueOf(ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).qid);
                    // Clears every unit whose qid differs, so only one class stays selected across
                    // all schools. For example, selecting qid 5 in school A and then qid 9 in
                    // school B resets A's unit to 0. Units that share the same qid stay selected.
                    for (int i = 0; i < ClasszoneChooseAdapterList.size(); i++) {
                        for (int j = 0; j < ClasszoneChooseAdapterList.get(i).unitList.size(); j++) {
                            if (!qid.equals(String.valueOf(ClasszoneChooseAdapterList.get(i).unitList.get(j).qid))) {
                                ClasszoneChooseAdapterList.get(i).unitList.get(j).selected = 0;
                            }
                        }
                    }
                } else {
                    qid = null;
                }

                // Redraw so the cleared selection states show.
                adapter.notifyDataSetChanged();
            }
        }

        ;
    };

    private View.OnClickListener oncl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(btn_right)) {
                if (qid == null) {
                    alertCommonText("请选择一个班级");
                } else {
                    Intent i = new Intent(Me_ClasscommentSettingsActivity.this, ClasszoneMsgNewActivity.class);
                    i.putExtra("qid", qid);
                    // setResult delivers this Intent only as result data, so its target class
                    // starts nothing; the caller reads the qid extra as a String.
                    Me_ClasscommentSettingsActivity.this.setResult(RESULT_OK, i);
                    finish();
                }
            } else if (v.equals(btn_back) || v.equals(tv_title)) {
                finish();

            }
        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.me_classcomment_layout);

    }

    @Override
    public void bindController() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_right = (ImageButton) findViewById(R.id.btn_right);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        explistview = (ExpandableListView) findViewById(R.id.elv_record);
    }

    @Override
    public void setListener() {
        btn_right.setOnClickListener(oncl);
        btn_back.setOnClickListener(oncl);
        tv_title.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        tv_title.setText("班级圈评论设置");
        allUnits = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        // Collects distinct school names in first-seen order, checking each one with a linear
        // contains.
        for (int i = 0; i < allUnits.size(); i++) {
            if (!schoolNameList.contains(allUnits.get(i).org_name)) {
                schoolNameList.add(allUnits.get(i).org_name);
                Log.i("ybt=================", allUnits.get(i).org_name);
            }
        }
        for (int i = 0; i < schoolNameList.size(); i++) {
            //权限大于0
            List<YBT_UnitListResponse.UnitList_Unit> beans = null;
            // 单引号转义，防止学校名称破坏SQL语句
            String sql = "select * from " + Classzone_Unit_Table.T_NAME + " where "
                    + Classzone_Unit_Table.Q_MSGPOWER + " > 0"
                    + " and "
                    + Classzone_Unit_Table.ORG_NAME + " = " + "'" + schoolNameList.get(i).replace("'", "''") + "'";
            // Quotes in a school name are doubled above, so a name like O'Brien appears as
            // 'O''Brien' in the query.
            beans = ClasszoneDbUtil.getClasszoneUnitListFromDbBySql(sql);
            List<YBT_UnitListResponse.UnitList_Unit> settableUnits = new ArrayList<>();
            // A school with no matching units, or none with settingPower 1, gets no group, so
            // group positions index only the schools that were kept.
            if (beans.size() > 0) {
                for (int k = 0; k < beans.size(); k++) {
                    //可以设置
                    if (beans.get(k).settingPower == 1) {
                        settableUnits.add(beans.get(k));
                    }
                }
                if (settableUnits.size() > 0) {
                    ClasszoneChooseAdapterBean adapterBean = new ClasszoneChooseAdapterBean();
                    adapterBean.unitList.addAll(settableUnits);
                    adapterBean.schoolName = schoolNameList.get(i);
                    ClasszoneChooseAdapterList.add(adapterBean);
                }
            }
        }

        adapter = new Me_ClasscommentSettingAdapter(ClasszoneChooseAdapterList, this, mHandler);
        explistview.setAdapter(adapter);
        explistview.setGroupIndicator(null);
        // Expands all groups so every selectable class is visible without tapping.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            explistview.expandGroup(i);
        }


    }

    /**
     * Builds a settings request carrying only the comment flag and the unit qid, and sends it as a
     * post with call id 77, which onSuccessResult matches.
     */
    public void setmange(int groupPosition, int childPosition, int flag, int qid) {

        YBT_ClasszoneSettingModiRequest req = new YBT_ClasszoneSettingModiRequest(77);
        req.setCommentFlag(flag);
        req.setQid(qid);

        SendRequets(req, "post", false);
    }

    @Override
    public void setDatas() {
    }

    @Override
    public void onSuccessResult(HttpResultBase power) {
        if (power.getCallid() == 77) {    //设置评论开关
            YBT_ClasszoneSettingModiResponse response = (YBT_ClasszoneSettingModiResponse) power;
            // Only a resultMsg of exactly success triggers the classzone_close_comment_recviver2
            // broadcast, with no extras; any other message does nothing here.
            if (response.datas.resultMsg.equals("success")) {
                BroadcastUtils.sendBroadcast(this, "classzone_close_comment_recviver2", null);
            }
        }

    }

    /**
     * One expandable group: a school name and its settable units, which the adapter and mHandler
     * index by group and child position.
     */
    public class ClasszoneChooseAdapterBean {
        public String schoolName;
        public List<YBT_UnitListResponse.UnitList_Unit> unitList;

        public ClasszoneChooseAdapterBean() {
            unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
        }
    }

}
