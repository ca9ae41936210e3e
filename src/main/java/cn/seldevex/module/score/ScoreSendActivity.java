/*
 * Lets a teacher pick which subjects of a score record to send, and edit the text shown before and
 * after the score list, then submit through ScoreMainPresenter. initData requests pre-publish info
 * for the scoreId from the Intent, and resultScorePubPre fills the grid with every subject
 * checked. list backs the adapter, and selectList holds the checked subjects in the order they
 * were picked. Every change to the selection or to either text box rebuilds the message preview.
 * resultScorePub returns RESULT_OK to the caller and closes the screen.
 */
package cn.seldevex.module.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.score.adapter.ScoreSendSubjectAdapter;
import cn.seldevex.module.score.base.ScoreBaseActivity;
import cn.seldevex.module.score.bean.ScorePubPre;
import cn.seldevex.module.score.bean.ScoreSubject;
import cn.seldevex.module.score.databinding.SocreActivitySendBinding;
import cn.seldevex.module.score.mvp.ScoreMainPresenter;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送班级成绩单
 */
@Deprecated
@CreatePresenter(presenter = ScoreMainPresenter.class)
public class ScoreSendActivity extends ScoreBaseActivity<SocreActivitySendBinding> {
    /**
     * Handles the pre-publish request in initData and the publish request in sendScore.
     */
    @PresenterVariable
    private ScoreMainPresenter mainPresenter;
    private ScoreSendSubjectAdapter subjectAdapter;
    private String scoreId;
    /**
     * The adapter is built on this exact list, so it must be cleared and refilled in place, never
     * reassigned. selectList holds the same objects as the checked entries.
     */
    private List<ScoreSubject> list = new ArrayList<>();
    private List<ScoreSubject> selectList = new ArrayList<>();

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        // Subjects are laid out three per row.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        subjectAdapter = new ScoreSendSubjectAdapter(list);
        mBinding.recyclerView.setAdapter(subjectAdapter);
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(view -> {
            onBackPressed();
        });
        mBinding.titleView.setRightClick(view -> {
            sendScore();
        });
        mBinding.sendUserLayout.setOnClickListener(view -> {
            // Without a scoreId there is nothing to open, so the tap leaves the screen instead.
            if (TextUtils.isEmpty(scoreId)) {
                onBackPressed();
                return;
            }
            Intent intent = new Intent(activity, ScoreStuOpenActivity.class);
            intent.putExtra("scoreId", scoreId);
            startActivity(intent);
        });
        // Flips the subject's check flag and keeps selectList in step with it. Newly picked
        // subjects go to the end, so the preview and the id string follow the tapping order.
        subjectAdapter.setOnItemClickListener((adapter, view, position) -> {
            ScoreSubject bean = (ScoreSubject) adapter.getItem(position);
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
        // Each keystroke in the opening or closing text rebuilds the preview.
        mBinding.beginEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                builderSendText();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.endEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                builderSendText();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        scoreId = getIntent().getStringExtra("scoreId");
        mainPresenter.scoreSendPubpre(scoreId);
    }

    private void sendScore() {
        // Nothing is sent while no subject is selected.
        if (selectList.size() == 0) {
            showToastMsg("请选择发送科目");
            return;
        }
        String beginTxt = mBinding.beginEd.getText().toString();
        String endTxt = mBinding.endEd.getText().toString();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Joins the selected ids with commas, then drops the trailing comma: ids 3 and 7 give
        // "3,7," and then "3,7". A single empty id gives ",", which is too short to trim and is
        // sent as is.
        for (ScoreSubject subject : selectList) {
            stringBuilder.append(String.format("%s,", subject.getSubjectId()));
        }
        String subjectIds = stringBuilder.toString();
        if (subjectIds.length() > 1) {
            subjectIds = subjectIds.substring(0, subjectIds.length() - 1);
        }
        mainPresenter.scoreSendPub(scoreId, subjectIds, beginTxt, endTxt);
    }

    @Override
    public void resultScorePubPre(ScorePubPre bean) {
        // A null result means no data for this record, so the screen closes.
        if (bean == null) {
            onBackPressed();
            return;
        }
        setDetail(bean);
    }

    private void setDetail(ScorePubPre bean) {
        // Both lists are cleared first so a repeated result does not duplicate subjects.
        list.clear();
        selectList.clear();
        mBinding.titleName.setText(bean.getTemplateName());
        // The unsigned count is drawn red with no underline. Its onClick is empty, so tapping it
        // does nothing.
        SpannableString noSignText = new SpannableString(String.valueOf(bean.getNoSignNum()));
        noSignText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red_ef3f2f));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, noSignText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String openStr = String.format("已开通的%s名学生家长将收到短信提醒\n", bean.getOpenNum());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(openStr);
        stringBuilder.append("未开通的");
        stringBuilder.append(noSignText);
        stringBuilder.append("名学生家长则无法收到短信提醒");
        mBinding.openRemind.setText(stringBuilder);
        // Every subject starts checked and selected, so by default all subjects are sent.
        for (ScoreSubject subject : bean.getSubjectList()) {
            subject.setCheck(true);
            list.add(subject);
            selectList.add(subject);
        }
        subjectAdapter.notifyDataSetChanged();
        // Server texts overwrite the boxes only when they are non-empty. setText also fires the
        // watchers, which rebuild the preview.
        if (!TextUtils.isEmpty(bean.getBeginTxt())) {
            mBinding.beginEd.setText(bean.getBeginTxt());
        }
        if (!TextUtils.isEmpty(bean.getEndTxt())) {
            mBinding.endEd.setText(bean.getEndTxt());
        }
        // Rebuilds the preview explicitly for the case where neither text was set above.
        builderSendText();

    }

    /**
     * The preview is the opening text, then each selected subject name followed by "xx, ", then
     * the closing text. For example, "Hi " with 语文 and 数学 and "Bye" gives "Hi 语文xx, 数学xx, Bye".
     */
    private void builderSendText() {
        SpannableStringBuilder sendTextStr = new SpannableStringBuilder();
        String beginTxt = mBinding.beginEd.getText().toString();
        String endTxt = mBinding.endEd.getText().toString();
        sendTextStr.append(beginTxt);
        for (ScoreSubject subject : selectList) {
            sendTextStr.append(String.format("%sxx, ", subject.getSubjectName()));
        }
        sendTextStr.append(endTxt);
        mBinding.noticeText.setText(sendTextStr);
    }

    @Override
    public void resultScorePub(Data bean) {
        // RESULT_OK tells the caller that a send happened. super.onBackPressed skips this class's
        // override, so the keyboard-hiding step does not run here.
        setResult(Activity.RESULT_OK, null);
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before leaving so it does not stay open over the previous
        // screen.
        KeyboardUtils.hideKeyboard(mBinding.beginEd);
        super.onBackPressed();
    }
}
