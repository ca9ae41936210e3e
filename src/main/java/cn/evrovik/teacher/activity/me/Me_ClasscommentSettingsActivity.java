/*
 * Lets the user pick one class unit, grouped by school, and return its id to the calling screen.
 * initDatas reads units from the local database and groups the configurable ones by organisation
 * name. It hands these groups and mHandler to the adapter. mHandler handles message 1 by flipping
 * one unit's selected flag, so the selected units always share a single id, which is stored in qid
 * and returned by the right button. setmange posts a comment-flag change under call id 77, and
 * onSuccessResult sends a broadcast when that call answers success.
 */
package cn.evrovik.teacher.activity.me;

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
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneSettingModiRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneSettingModiResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.seldevex.commonlib.receiver.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

public class Me_ClasscommentSettingsActivity extends BaseActivity{
    private TextView tv_title;
    private ImageButton btn_right;
    private ImageButton btn_back;
    private ExpandableListView explistview;
    private Me_ClasscommentSettingAdapter adapter;
    /**
     * Id of the currently selected unit as a string, or null when nothing is selected; the right
     * button will not finish while it is null.
     */
    private String qid;
    List<YBT_UnitListResponse.UnitList_Unit> allUnits;
    /**
     * Distinct organisation names in the order first met in allUnits; each becomes at most one
     * group.
     */
    private List<String> schoolNameList = new ArrayList<String>();
    /**
     * Group data shared by reference with the adapter; the handler edits the selected flags in
     * place and then calls notifyDataSetChanged.
     */
    private List<ClasszoneChooseAdapterBean> ClasszoneChooseAdapterList = new ArrayList<ClasszoneChooseAdapterBean>();
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Positions come from the message's data bundle; Bundle.getInt yields 0 for a
                    // missing key, so a message without them acts on the first child of the first
                    // group.
                    int groupPosition = msg.getData().getInt("groupPosition");
                    int childPosition = msg.getData().getInt("childPosition");
                    int selected = ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).selected;
                    // Toggles the flag: 1 becomes 0, and any other value becomes 1.
                    ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).selected = (selected == 1 ? 0 : 1);
                    if(ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).selected == 1){
                        qid = ClasszoneChooseAdapterList.get(groupPosition).unitList.get(childPosition).qid + "";
                        // Clears every unit whose id differs from the new one. Example: A has qid
                        // 5 and B has qid 7, with B selected; tapping A sets A to 1, qid to "5"
                        // and B to 0.
                        for (int i = 0; i < ClasszoneChooseAdapterList.size(); i++) {
                            for (int j = 0; j <  ClasszoneChooseAdapterList.get(i).unitList.size(); j++) {
                                if(!qid.equals(ClasszoneChooseAdapterList.get(i).unitList.get(j).qid+"") ){
                                    ClasszoneChooseAdapterList.get(i).unitList.get(j).selected = 0;
                                }
                            }
                        }
                    }else{
                        // Deselecting clears the choice, so the right button asks for a selection
                        // again.
                        qid = null;
                    }

                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        };
    };
    private View.OnClickListener oncl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The right button returns the chosen id; back and the title only close, leaving the
            // default cancelled result.
            if (v.equals(btn_right)) {
                if (qid == null) {
                    alertCommonText("请选择一个班级");
                } else {
                    Intent intento = new Intent(Me_ClasscommentSettingsActivity.this, ClasszoneMsgNewActivity.class);
                    intento.putExtra("qid", qid);
                    // The caller reads the chosen id from the "qid" extra as a String.
                    setResult(RESULT_OK, intento);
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
        for (int i = 0; i < allUnits.size(); i++) {
            if (!schoolNameList.contains(allUnits.get(i).org_name)) {
                schoolNameList.add(allUnits.get(i).org_name);
                Log.i("ybt=================", allUnits.get(i).org_name);
            }
        }
        // For each school, loads units with Q_MSGPOWER above 0 and keeps those whose settingPower
        // is 1. A group is added only when at least one unit remains, so schools with none are
        // left out.
        for (int i = 0; i < schoolNameList.size(); i++) {
            // single quotes in the school name are doubled so the SQL literal stays intact
            String sql = "select * from " + Classzone_Unit_Table.T_NAME + " where " + Classzone_Unit_Table.Q_MSGPOWER + " > 0 and " + Classzone_Unit_Table.ORG_NAME +
                    " = '" + (schoolNameList.get(i) == null ? null : schoolNameList.get(i).replace("'", "''")) + "'";
            List<YBT_UnitListResponse.UnitList_Unit> tempUnitList = ClasszoneDbUtil.getClasszoneUnitListFromDbBySql(sql);
            List<YBT_UnitListResponse.UnitList_Unit> ptempUnitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
            if(tempUnitList.size() > 0){
                for (int k = 0; k < tempUnitList.size(); k++) {
                    if(tempUnitList.get(k).settingPower == 1){
                        ptempUnitList.add(tempUnitList.get(k));
                    }
                }
                if(ptempUnitList.size() > 0){
                    ClasszoneChooseAdapterBean bean = new ClasszoneChooseAdapterBean();
                    bean.unitList.addAll(ptempUnitList);
                    bean.schoolName = schoolNameList.get(i);
                    ClasszoneChooseAdapterList.add(bean);
                }
            }

        }
        // Built after the groups are filled; mHandler is passed so the adapter can post selection
        // messages back here.
        adapter = new Me_ClasscommentSettingAdapter(ClasszoneChooseAdapterList, this, mHandler);
        explistview.setAdapter(adapter);
        explistview.setGroupIndicator(null);
        // Expanding needs the adapter to be set first; every group starts open, and no indicator
        // arrow is drawn.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            explistview.expandGroup(i);
        }
    }

    @Override
    public void setDatas() {

    }

    /**
     * One list group: a school name and its configurable units.
     */
    public class ClasszoneChooseAdapterBean {
        public List<YBT_UnitListResponse.UnitList_Unit> unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
        public String schoolName;
    }

    /**
     * 设置班级圈设置(评论)
     */
    public void setmange(int groupPosition, int childPosition, int flag,int qid) {
        // Call id 77 ties this request to the branch in onSuccessResult; flag and qid are copied
        // onto the request before it is posted.
        cn.evrovik.teacher.classzone.network.YBT_ClasszoneSettingModiRequest request = new YBT_ClasszoneSettingModiRequest(77);
        request.setCommentFlag(flag);
        request.setQid(qid);
        SendRequets(request, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Only results for call id 77 are handled; on a success code, a broadcast with no extra
        // data is sent under the action name given here.
        if(result.getCallid() == 77){
            YBT_ClasszoneSettingModiResponse re = (YBT_ClasszoneSettingModiResponse) result;
            if(re.datas._rc.equals("success")){
                BroadcastUtils.sendBroadcast(Me_ClasscommentSettingsActivity.this, "classzone_close_comment_recviver2", null);

            }
        }
    }
}
