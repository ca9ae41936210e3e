/*
 * Lets a teacher set up a score entry: it loads subjects, classes and exam types for the
 * organisation, collects a name, subjects, an exam type and a class, then opens the input page.
 * initData asks the presenter for the pre-entry data, and resultEnptyPre fills the three source
 * lists that the selection dialogs read. Submitting does not open the input page directly: after
 * local checks it asks the presenter for the chosen class's details. Only when resultStuList
 * returns a class with students are the choices sent to ScoreInputActivity, after which this page
 * finishes.
 */
package cn.seldevex.module.score;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.commonlib.view.gridview.FullyLinearLayoutManager;
import cn.seldevex.module.score.adapter.ScoreSubjectShowAdapter;
import cn.seldevex.module.score.base.ScoreBaseActivity;
import cn.seldevex.module.score.bean.EntryPre;
import cn.seldevex.module.score.bean.ExamTypes;
import cn.seldevex.module.score.bean.ScoreSubject;
import cn.seldevex.module.score.bean.Unit;
import cn.seldevex.module.score.databinding.ScoreActivityEntryBeforeBinding;
import cn.seldevex.module.score.mvp.ScoreMainPresenter;
import cn.seldevex.module.score.view.ClassSelectDialog;
import cn.seldevex.module.score.view.ExamTypesSelectDialog;
import cn.seldevex.module.score.view.SubjectSelectDialog;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.evrovik.teacher.util.InputFilterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成绩录入选择页面
 */

@CreatePresenter(presenter = ScoreMainPresenter.class)
public class ScoreEntryBeforeActivity extends ScoreBaseActivity<ScoreActivityEntryBeforeBinding> {

    @PresenterVariable
    private ScoreMainPresenter mainPresenter;

    /**
     * Every subject offered by the pre-entry result. The subject dialog reads its check flags.
     */
    private ArrayList<ScoreSubject> subjects = new ArrayList<>();
    /**
     * The same instance is handed to subjectAdapter, so it must be cleared and refilled in place,
     * never reassigned, or the list on screen would stop updating.
     */
    private ArrayList<ScoreSubject> selectSubjects = new ArrayList<>();
    /**
     * Mirrors selectSubjects keyed by subject id, so the dialog can re-check previously chosen
     * subjects when it is reopened.
     */
    private Map<String, ScoreSubject> subjectMap = new HashMap<>();
    private ScoreSubjectShowAdapter subjectAdapter;
    private List<ExamTypes> examTypes = new ArrayList<>();
    /**
     * Null until a type is picked. submitBtn refuses to continue while it is null.
     */
    private ExamTypes selectType;
    private List<Unit> units = new ArrayList<>();
    private Unit selectUnit;
    private String orgId;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // Applies InputFilterUtil's count filter with 30 and its emoji filter to the name field.
        mBinding.nameEd.setFilters(new InputFilter[]{InputFilterUtil.getInputFilterCount(30), InputFilterUtil.getEmojiInputFilter()});
        initRecyclerView();
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());

        mBinding.subjectLayout.setOnClickListener(v -> {
            showSubjectSelectDialog();
        });

        mBinding.typeLayout.setOnClickListener(v -> {
            showExamTypesSelectDialog();
        });

        mBinding.classLayout.setOnClickListener(v -> {
            showUnitSelectDialog();
        });

        mBinding.submitBtn.setOnClickListener(v -> submitBtn());
    }

    private void initData() {
        orgId = getIntent().getStringExtra("orgId");
        // The reply arrives in resultEnptyPre. Until then the three source lists are empty and
        // each dialog only shows its "no data" toast.
        mainPresenter.scoreEntryPre(orgId);
    }

    private void initRecyclerView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity);
        // Chosen subjects appear in a horizontal strip backed by selectSubjects.
        subjectAdapter = new ScoreSubjectShowAdapter(selectSubjects);
        mBinding.subjectRv.setLayoutManager(layoutManager);
        mBinding.subjectRv.setHasFixedSize(true);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mBinding.subjectRv.setAdapter(subjectAdapter);
    }

    private void submitBtn() {
        String title = mBinding.nameEd.getText().toString();
        if (TextUtils.isEmpty(title.trim())) {
            showToastMsg("请输入名称");
            return;
        }
        if (selectSubjects.size() == 0) {
            showToastMsg("请选择考试科目");
            return;
        }
        if (selectType == null) {
            showToastMsg("请选择考试类型");
            return;
        }

        if (selectUnit == null) {
            showToastMsg("请选择班级");
            return;
        }

        // The unit id is used to fetch the class's students. Navigation continues in resultStuList
        // once the presenter answers.
        mainPresenter.scoreUnitInfo(selectUnit.getUnitId());
    }

    private void showSubjectSelectDialog() {
        if (subjects.size() == 0) {
            showToastMsg("没有考试科目信息");
            return;
        }

        // When nothing has been chosen yet the map is empty and existing check flags are left as
        // they are. Otherwise each subject's flag is reset from the map, e.g. map {"s1"} checks s1
        // and unchecks every other subject.
        if (subjectMap.size() > 0) {
            for (ScoreSubject bean : subjects) {
                bean.setCheck(subjectMap.get(bean.getSubjectId()) != null);
            }
        }

        SubjectSelectDialog subjectSelectDialog = new SubjectSelectDialog();
        subjectSelectDialog.setSubjectData(subjects);
        subjectSelectDialog.show(getSupportFragmentManager(), "show_select_subject_dialog");
        subjectSelectDialog.setCallback(score -> {
            // An empty or null result keeps the previous selection unchanged.
            if (score == null || score.size() == 0) {
                showToastMsg("未选择考试科目");
                return;
            }
            selectSubjects.clear();
            subjectMap.clear();
            // Only items still flagged as checked are kept, and both the list and the map are
            // rebuilt together so they stay in step.
            for (ScoreSubject bean : score) {
                if (bean.isCheck()) {
                    selectSubjects.add(bean);
                    subjectMap.put(bean.getSubjectId(), bean);
                }
            }
            // The placeholder text and the subject strip swap visibility: the strip shows only
            // when at least one subject is selected.
            mBinding.subjectTv.setVisibility(selectSubjects.size() > 0 ? View.GONE : View.VISIBLE );
            mBinding.subjectRv.setVisibility(selectSubjects.size() > 0 ? View.VISIBLE : View.GONE );
            subjectAdapter.notifyDataSetChanged();
        });
    }

    private void showExamTypesSelectDialog() {
        if (examTypes.size() == 0) {
            showToastMsg("没有可选择考试类型");
            return;
        }

        if (selectType != null) {
            for (ExamTypes bean : examTypes) {
                // Marks only the type whose id matches the current selection, so the dialog opens
                // with it preselected.
                bean.setCheck(bean.getExamTypeId().equals(selectType.getExamTypeId()));
            }
        }

        ExamTypesSelectDialog typeDialog = new ExamTypesSelectDialog();
        typeDialog.setExamTypesData(examTypes);
        typeDialog.show(getSupportFragmentManager(), "show_select_examTypes_dialog");
        typeDialog.setCallback(examType -> {
            if (examType == null) {
                showToastMsg("未选择考试类型");
            }
            // Whatever the dialog returns replaces the selection, and a null result also clears
            // the label.
            selectType = examType;
            mBinding.typeTv.setText(examType == null ? "" : examType.getName());
        });
    }

    private void showUnitSelectDialog() {
        if (units.size() == 0) {
            showToastMsg("没有班级信息");
            return;
        }

        if (selectUnit != null) {
            for (Unit unit : units) {
                // Compares by unit id, so the current class is preselected even if the list holds
                // different objects.
                unit.setCheck(selectUnit.getUnitId().equals(unit.getUnitId()));
            }
        }

        ClassSelectDialog classSelectDialog = new ClassSelectDialog();
        classSelectDialog.setUnitData(units);
        classSelectDialog.show(getSupportFragmentManager(), "show_select_unit_dialog");
        classSelectDialog.setCallback(unit -> {
            if (unit == null) {
                showToastMsg("未选择班级");
                return;
            }

            selectUnit = unit;
            mBinding.classTv.setText(unit == null ? "" : unit.getUnitName());
        });
    }

    @Override
    public void resultEnptyPre(EntryPre pre) {
        // Each list is cleared before refilling, so a repeated reply replaces the data rather than
        // duplicating entries.
        subjects.clear();
        subjects.addAll(pre.getSubjectList());

        units.clear();
        units.addAll(pre.getUnitList());

        examTypes.clear();
        examTypes.addAll(pre.getExamTypes());
    }

    @Override
    public void resultStuList(Unit unit) {
        // A class with a null or empty student list stops here, so the input page is never opened
        // without students.
        if (unit.getStulist() == null || unit.getStulist().size() == 0) {
            showToastMsg("所选班级没有学生信息");
            return;
        }

        // Name and subjects are checked again because they can change while the unit request is in
        // flight.
        String title = mBinding.nameEd.getText().toString();
        if (TextUtils.isEmpty(title.trim())) {
            showToastMsg("请输入名称");
            return;
        }

        if (selectSubjects.size() == 0) {
            showToastMsg("请输入科目");
            return;
        }

        Intent intents = new Intent();
        intents.putExtra("title", title);
        // The exam type, the subject list and the returned unit, which carries the students, go
        // along as extras. These beans must be storable in an Intent for this to work.
        intents.putExtra("examType", selectType);
        intents.putExtra("subjects", selectSubjects);
        intents.putExtra("unit", unit);
        intents.putExtra("isRank", mBinding.rankCh.isChecked());
        intents.putExtra("orgId", orgId);
        intents.setClass(activity, ScoreInputActivity.class);
        startActivity(intents);
        finish();
    }
}
