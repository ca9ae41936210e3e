/*
 * Shows a read-only score table for one class, built from the GradeInfo, title, unit and
 * examTypeId passed in the launching Intent. onCreateActivity registers a broadcast receiver
 * first, then sets up the panel adapter, wires the buttons, and finally reads the extras. The
 * adapter is then filled with student names as row headers, subject names as column headers, and
 * one score row per student that ends in a total cell. The next button forwards the same four
 * extras to ScoreNativeSendActivity. A "form_send_success" broadcast finishes this screen, and
 * onDestroy unregisters the receiver.
 */
package cn.seldevex.module.score;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.seldevex.module.score.adapter.ScrollablePanelAdapter;
import cn.seldevex.module.score.bean.GradeInfo;
import cn.seldevex.module.score.bean.OrderInfo;
import cn.seldevex.module.score.bean.StudentName;
import cn.seldevex.module.score.bean.StudentSubject;
import cn.seldevex.module.score.bean.Unit;
import cn.seldevex.module.score.databinding.ScoreInputActivityBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成排名信息界面
 */
public class ScoreRankActivity extends BaseBindingActivity<ScoreInputActivityBinding> {
    /**
     * Both values come straight from the Intent extras and are passed on unchanged in next().
     */
    private String title, examTypeId;
    private Unit unit;
    private GradeInfo gradeInfo;
    private ScrollablePanelAdapter scrollablePanelAdapter;
    public static final int SCORE_SEND = 101;
    /**
     * Both lists are only appended to, in initGradeData, and never cleared, so running that method
     * a second time would duplicate every row and column.
     */
    private List<StudentName> nameList = new ArrayList<>();  //负责构思人名数据
    private List<String> subjectList = new ArrayList<>();     //负责构思科目数据

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Registered before anything else so the close broadcast is heard for the whole lifetime;
        // onDestroy undoes it.
        regReceiver();
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        scrollablePanelAdapter = new ScrollablePanelAdapter();
        // Cells are display-only on this screen.
        scrollablePanelAdapter.setCanEdit(false);
        mBinding.scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }

    private void initEvent() {
        mBinding.scrollablePanel.panelLineAdapter.setRank(true);
        mBinding.titleView.setLeftClick(view -> onBackPressed());
        // The "返回编辑" button leaves the screen the same way as the title's back action.
        mBinding.addTv.setOnClickListener(v -> {onBackPressed();});
        mBinding.nextTv.setOnClickListener(view -> next());
    }

    private void initData() {
        mBinding.titleView.setTitleText("生成排名信息");
        mBinding.addTv.setText("返回编辑");
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        unit = (Unit) intent.getSerializableExtra("unit");
        gradeInfo = (GradeInfo) intent.getSerializableExtra("gradeInfo");
        examTypeId = intent.getStringExtra("examTypeId");
        // getSerializableExtra returns null when the extra is absent, so a launch without "unit"
        // or "gradeInfo" throws NullPointerException here or in initGradeData.
        mBinding.unitNameTv.setText(unit.getUnitName());
        mBinding.examNameTv.setText(title);
        initGradeData();
    }

    //构建表格数据的方法
    private void initGradeData() {
        setNameList();//初始化名字
        // Subject names are copied in the order of gradeInfo's subject list, so header columns
        // line up with the score columns built by setOrderInfoList.
        for (int i = 0; i < gradeInfo.getSubject().size(); i++) {
            if (i < gradeInfo.getSubject().size())
                subjectList.add(gradeInfo.getSubject().get(i).getSubjectName());
        }
        setRoomInfo(nameList);
        setDateInfo();
        setOrderInfoList(gradeInfo.getStudents());
        // Attaches the adapter again now that its name, subject and score lists are filled; in
        // initView it was attached while still empty.
        mBinding.scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }

    private void setNameList() {
        for (int i = 0; i < gradeInfo.getStudents().size(); i++) {
            StudentName studentName = new StudentName();
            studentName.setName(gradeInfo.getStudents().get(i).getStuname());
            studentName.setInit(true);
            nameList.add(studentName);
        }
    }

    private void next() {
        Log.d("下一步", gradeInfo.toString());
        // Hands the same GradeInfo on without changes, so the next screen sees exactly the data
        // ranked here.
        Intent originIntent = new Intent(activity, ScoreNativeSendActivity.class);
        originIntent.putExtra("gradeInfo", gradeInfo);
        originIntent.putExtra("title", title);
        originIntent.putExtra("unit", unit);
        originIntent.putExtra("examTypeId", examTypeId);
        startActivity(originIntent);
    }

    private void setRoomInfo(List<StudentName> infoList) {
        scrollablePanelAdapter.setRoomInfoList(this, infoList);
    }

    // 设置抬头科目数据
    private void setDateInfo() {
        scrollablePanelAdapter.setDateInfoList(subjectList);
    }

    // 设置分数门牌数据
    private void setOrderInfoList(List<StudentSubject> studentSubjects) {
        // Builds one row per student. Each row has as many cells as there are subjects, followed
        // by one total cell.
        List<List<OrderInfo>> ordersList = new ArrayList<>();
        for (int i = 0; i < studentSubjects.size(); i++) {
            List<OrderInfo> orderInfos = new ArrayList<>();
            List<String> score = studentSubjects.get(i).getScorelist();
            if (score != null && score.size() > 0) {
                for (int j = 0; j < score.size(); j++) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setScore(studentSubjects.get(i).getScorelist().get(j));
                    orderInfos.add(orderInfo);
                }
                // Pads short score lists with empty cells. For example, 5 subjects and 3 scores
                // add 2 blanks. If there are more scores than subjects, the count is negative, the
                // loop does not run, and the row keeps its extra cells.
                int Tag = gradeInfo.getSubject().size() - score.size();
                for (int k = 0; k < Tag; k++) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setScore("");
                    orderInfos.add(orderInfo);
                }
            } else {
                // A null or empty score list becomes a row of blanks, one for each subject.
                for (int k = 0; k < gradeInfo.getSubject().size(); k++) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setScore("");
                    orderInfos.add(orderInfo);
                }
            }
            ordersList.add(orderInfos);
        }
        //初始化总成绩列表
        for (int m = 0; m < ordersList.size(); m++) {
            List<OrderInfo> orderInfos = ordersList.get(m);
            OrderInfo orderInfo = new OrderInfo();
            // The sum covers only the non-empty cells. Double.parseDouble throws
            // NumberFormatException on any non-numeric score.
            double sum = 0;
            boolean isAll = true;
            for (int n = 0; n < orderInfos.size(); n++) {
                String score = orderInfos.get(n).getScore();
                if (!TextUtils.isEmpty(score)) {
                    sum += Double.parseDouble(orderInfos.get(n).getScore());
                    isAll = false;
                }
            }
            // isAll stays true only when every cell is empty, so a student with no scores gets a
            // blank total rather than "0.0". For example, ["90","","85.5"] gives "175.5", and
            // ["90","90"] gives "180.0".
            if (isAll) {
                orderInfo.setScore("");
            } else {
                orderInfo.setScore(String.valueOf(sum));
            }
            // The total is the last cell, so each row is one cell longer than subjectList.
            orderInfos.add(orderInfo);
        }
        scrollablePanelAdapter.setOrdersList(ordersList);
    }

    /**
     * Closes this screen once the send form reports success, so the user does not come back to it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("form_send_success".equals(action)) {
                finish();
            }
        }
    };

    //注册广播
    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("form_send_success");
        BroadcastUtils.registerReceiver(this, receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegReceiver();
    }

    //销毁广播
    private void unRegReceiver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(this, receiver);
        }
    }
}
