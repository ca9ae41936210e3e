/*
 * Prepares and sends score notices to parents in one of two modes chosen in initData. With a
 * scoreId in the intent it asks the presenter for the publish details. Without one (isInput) it
 * builds them locally from the GradeInfo, class and title passed in, counting parents who are
 * signed up and who are not. setDetail shows the details, checks every subject and fills the
 * editable opening and closing texts, and builderSendText keeps a preview of the message in sync
 * with those texts and the checked subjects. Sending calls a different presenter method per mode.
 * On success, resultScorePub clears the saved grade draft, broadcasts "form_send_success" and
 * closes with RESULT_OK.
 */
package cn.seldevex.module.score;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.seldevex.commonlib.base.Data;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.commonlib.util.sp.SharePrefUtil;
import cn.seldevex.module.score.adapter.ScoreSendSubjectAdapter;
import cn.seldevex.module.score.base.ScoreBaseActivity;
import cn.seldevex.module.score.bean.GradeInfo;
import cn.seldevex.module.score.bean.ScorePubPre;
import cn.seldevex.module.score.bean.ScoreStuState;
import cn.seldevex.module.score.bean.ScoreSubject;
import cn.seldevex.module.score.bean.StudentSubject;
import cn.seldevex.module.score.bean.Unit;
import cn.seldevex.module.score.databinding.SocreActivitySendBinding;
import cn.seldevex.module.score.mvp.ScoreMainPresenter;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.evrovik.teacher.util.InputFilterUtil;
import cn.priraren.framework.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩发送页面
 */
@CreatePresenter(presenter = ScoreMainPresenter.class)
public class ScoreNativeSendActivity extends ScoreBaseActivity<SocreActivitySendBinding> {

    @PresenterVariable
    private ScoreMainPresenter mainPresenter;

    /**
     * Backs subjectAdapter, so it is mutated in place. It holds every subject from the publish
     * details.
     */
    private List<ScoreSubject> list = new ArrayList<>();
    /**
     * The checked subjects in the order they were toggled on. This order drives both the preview
     * and the ids sent.
     */
    private List<ScoreSubject> selectList = new ArrayList<>();
    private ScoreSendSubjectAdapter subjectAdapter;
    private String scoreId;
    /**
     * Names of students whose getXxtconnum is zero or less. Filled only in input mode by
     * comStuState.
     */
    private List<String> noSignStus = new ArrayList<>();
    private List<String> openStus = new ArrayList<>();
    /**
     * True when no scoreId arrived, meaning the score was just entered and is published together
     * with its data.
     */
    private boolean isInput;
    private String title;
    private GradeInfo gradeInfo;
    private Unit unit;
    private String examTypeId;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run before initEvent because initEvent attaches a listener to
        // subjectAdapter. The text watchers are registered before initData so that setText in
        // setDetail refreshes the preview.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        // Subjects appear as a three-column grid of toggles.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        subjectAdapter = new ScoreSendSubjectAdapter(list);
        mBinding.recyclerView.setAdapter(subjectAdapter);

        mBinding.beginEd.setFilters(new InputFilter[]{InputFilterUtil.getInputFilterCount(40),
                InputFilterUtil.getEmojiInputFilter()});
        mBinding.endEd.setFilters(new InputFilter[]{InputFilterUtil.getInputFilterCount(80),
                InputFilterUtil.getEmojiInputFilter()});
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());

        mBinding.titleView.setRightClick(v -> sendScore());

        mBinding.sendUserLayout.setOnClickListener(v -> {
            // In input mode the student lists computed here travel with the intent. Otherwise the
            // next page only gets the scoreId.
            ScoreStuState scorePubPre = new ScoreStuState();
            scorePubPre.setNoSignStu(noSignStus);
            scorePubPre.setOpenStu(openStus);

            Intent intent = new Intent(activity, ScoreStuOpenActivity.class);
            if (isInput) {
                intent.putExtra("stuState", scorePubPre);
            } else {
                intent.putExtra("scoreId", scoreId);
            }
            startActivity(intent);
        });

        subjectAdapter.setOnItemClickListener((adapter, view, position) -> {
            ScoreSubject bean = (ScoreSubject) adapter.getItem(position);
            // Tapping flips the subject's flag and adds it to or removes it from selectList, then
            // redraws and rebuilds the preview.
            if (bean.isCheck()) {
                bean.setCheck(false);
                selectList.remove(bean);
            } else {
                bean.setCheck(true);
                selectList.add(bean);
            }
            subjectAdapter.notifyDataSetChanged();
            builderSendText();
        });

        mBinding.beginEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                builderSendText();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBinding.endEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                builderSendText();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        scoreId = intent.getStringExtra("scoreId");
        title = intent.getStringExtra("title");
        gradeInfo = (GradeInfo) intent.getSerializableExtra("gradeInfo");
        unit = (Unit) intent.getSerializableExtra("unit");
        examTypeId = intent.getStringExtra("examTypeId");
        // An empty or missing scoreId selects input mode.
        if (!TextUtils.isEmpty(scoreId)) {
            isInput = false;
            mainPresenter.scoreSendPubpre(scoreId);
        } else {
            isInput = true;
            setDetail(buildScorePubPre());
        }
    }

    private void sendScore() {
        if (selectList.size() == 0) {
            showToastMsg("请选择发送科目");
            return;
        }
        String beginTxt = mBinding.beginEd.getText().toString();
        String endTxt = mBinding.endEd.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Builds a comma-joined id string. For example, ids 3 and 7 give "3,7,", which the trim
        // below turns into "3,7". It is sent only in the non-input branch, while input mode sends
        // selectList as JSON.
        for (ScoreSubject bean : selectList) {
            builder.append(String.format("%s,", bean.getSubjectId()));
        }
        String subjectIds = builder.toString();
        if (subjectIds.length() > 1) {
            subjectIds = subjectIds.substring(0, subjectIds.length() - 1);
        }
        if (isInput) {
            // Input mode sends the class id, exam type, title and the grade subjects and students
            // as JSON, plus the texts and chosen subjects.
            mainPresenter.scoreInputPub(unit.getUnitId(),
                    examTypeId, title,
                    GsonUtil.getInstance().toJson(gradeInfo.getSubject()),
                    GsonUtil.getInstance().toJson(gradeInfo.getStudents()),
                    beginTxt, endTxt, GsonUtil.getInstance().toJson(selectList));
        } else {
            mainPresenter.scoreSendPub(scoreId, subjectIds, beginTxt, endTxt);
        }
    }

    @Override
    public void resultScorePubPre(ScorePubPre bean) {
        // A null reply closes the page instead of showing empty details.
        if (bean == null) {
            onBackPressed();
            return;
        }
        setDetail(bean);
    }

    private void setDetail(ScorePubPre bean) {
        // Both lists are reset so a repeated call does not duplicate subjects.
        list.clear();
        selectList.clear();
        mBinding.titleName.setText(bean.getTemplateName());
        SpannableString spannable = new SpannableString(
                String.valueOf(bean.getNoSignNum()));
        // The span only recolours the unsigned count red without underline. Its onClick does
        // nothing.
        spannable.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {

                              }

                              @Override
                              public void updateDrawState(TextPaint ds) {
                                  super.updateDrawState(ds);
                                  ds.setColor(getResources().getColor(R.color.red_ef3f2f));
                                  ds.setUnderlineText(false);
                              }
                          },
                0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String str = String.format("已开通的%s名学生家长将收到短信提醒\n", bean.getOpenNum());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        builder.append("未开通的");
        builder.append(spannable);
        builder.append("名学生家长则无法收到短信提醒");
        mBinding.openRemind.setText(builder);

        // Every subject starts checked and selected, so by default all are sent.
        for (ScoreSubject subject : bean.getSubjectList()) {
            subject.setCheck(true);
            list.add(subject);
            selectList.add(subject);
        }
        subjectAdapter.notifyDataSetChanged();
        // Empty texts from the details leave the fields as they are.
        if (!TextUtils.isEmpty(bean.getBeginTxt())) {
            mBinding.beginEd.setText(bean.getBeginTxt());
        }
        if (!TextUtils.isEmpty(bean.getEndTxt())) {
            mBinding.endEd.setText(bean.getEndTxt());
        }

        // Called explicitly so the preview appears even when neither text field changed.
        builderSendText();
    }

    /**
     * The preview is the opening text, then "<subject>xx, " for each selected subject, then the
     * closing text. For example, "Hi " with Math and Art and closing "Bye" gives "Hi Mathxx,
     * Artxx, Bye".
     */
    private void builderSendText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String beginText = mBinding.beginEd.getText().toString();
        String endText = mBinding.endEd.getText().toString();
        builder.append(beginText);
        for (ScoreSubject subject : selectList) {
            builder.append(String.format("%sxx, ", subject.getSubjectName()));
        }
        builder.append(endText);
        mBinding.noticeText.setText(builder);
    }

    @Override
    public void resultScorePub(Data bean) {
        // The saved draft is cleared only after a successful publish, so a failed send keeps it.
        deleteGradeInfo();
        BroadcastUtils.sendBroadcast(activity, "form_send_success", null);
        setResult(RESULT_OK, null);
        // Calls the superclass directly, skipping this class's keyboard-hiding override.
        super.onBackPressed();
    }

    private void deleteGradeInfo() {
        // Resets every stored draft field: grade info, title, rank flag, unit, exam type and added
        // students.
        SharePrefUtil.getInstance().saveGradeInfo("");
        SharePrefUtil.getInstance().saveScoreTitle("");
        SharePrefUtil.getInstance().saveScoreIsRank(false);
        SharePrefUtil.getInstance().saveScoreUnit("");
        SharePrefUtil.getInstance().saveExamTypeId("");
        SharePrefUtil.getInstance().saveScoreAddedStu("");
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(mBinding.beginEd);
        super.onBackPressed();
    }

    private void comStuState(List<StudentSubject> subjects) {
        // A null list leaves both name lists untouched.
        if (subjects == null) {
            return;
        }
        noSignStus.clear();
        openStus.clear();
        for (StudentSubject subject : subjects) {
            if (subject.getXxtconnum() > 0) { // 已开通学生
                openStus.add(subject.getStuname());
            } else { // 未开通学生
                noSignStus.add(subject.getStuname());
            }
        }
    }

    private ScorePubPre buildScorePubPre() {
        // Requires gradeInfo from the intent. It fills the name lists first so the counts below
        // are correct.
        comStuState(gradeInfo.getStudents());
        ScorePubPre scorePubPre = new ScorePubPre();
        scorePubPre.setTemplateName(title);
        scorePubPre.setBeginTxt("家长您好, 孩子本次考试成绩: ");
        scorePubPre.setEndTxt("考试只是对前段时间得检测, 请耐心帮孩子总结经验。");
        scorePubPre.setSubjectList(gradeInfo.getSubject());
        // Counts are passed as strings, e.g. 2 unsigned and 28 signed students give "2" and "28".
        scorePubPre.setNoSignNum(String.valueOf(noSignStus.size()));
        scorePubPre.setOpenNum(String.valueOf(openStus.size()));
        return scorePubPre;
    }
}
