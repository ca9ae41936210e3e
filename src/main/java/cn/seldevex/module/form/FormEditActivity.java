/*
 * Builds and edits a survey form as a vertical stack of question editor views held in
 * formEditQuestionLl, which is the only record of the questions while editing. The form starts in
 * one of three ways: a blank form with one Q&A question, a template loaded through presenter, or
 * an existing survey loaded by id through infoPresenter. The presenter callbacks then fill the
 * same container. Saving, preview and the next step all rebuild a SurveyPub by walking the
 * container's children in order. The order field keeps the number shown on the next added question
 * and is reset after loads and deletions. Preview and the publish-settings screen share one
 * request code, and an OK result from either closes this editor with OK as well.
 */
package cn.seldevex.module.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.SurveyEditQuestion;
import cn.seldevex.common.service.form.SurveyInfo;
import cn.seldevex.common.service.form.SurveyPub;
import cn.seldevex.common.service.form.SurveyQuestion;
import cn.seldevex.common.service.form.SurveyQuestionOption;
import cn.seldevex.common.service.form.SurveyQuestionPub;
import cn.seldevex.common.service.form.Template;
import cn.seldevex.common.service.form.TemplateInfo;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.util.user.UserMethod;
import cn.seldevex.commonlib.view.dialog.NormalDialog;
import cn.seldevex.module.form.databinding.FormEditActivityBinding;
import cn.seldevex.module.form.http.interfaces.IFormMoreClickListener;
import cn.seldevex.module.form.mvp.FormCreatePresenter;
import cn.seldevex.module.form.mvp.FormInfoPresenter;
import cn.seldevex.module.form.mvp.IFormCreateView;
import cn.seldevex.module.form.mvp.IFormInfoView;
import cn.seldevex.module.form.view.FormChooseDialog;
import cn.seldevex.module.form.view.FormNormalDialog;
import cn.seldevex.module.form.view.FormQuestionEditImageView;
import cn.seldevex.module.form.view.FormQuestionEditMultipleView;
import cn.seldevex.module.form.view.FormQuestionEditPositionView;
import cn.seldevex.module.form.view.FormQuestionEditQAView;
import cn.seldevex.module.form.view.FormQuestionEditScoreView;
import cn.seldevex.module.form.view.FormQuestionEditSingleView;
import cn.seldevex.module.form.view.FormQuestionOptionView;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callbacks this screen depends on: onMoreClickListener receives a question view
 * whose more control was tapped, resultFormTemplateInfo and resultFormInfoGet fill the layout
 * after a load, and resultFormPub ends the screen after a draft is saved.
 */
@CreatePresenter(presenter = {FormCreatePresenter.class, FormInfoPresenter.class})
@Route(path = "/form/FormEditActivity")
public class FormEditActivity extends BaseBindingActivity<FormEditActivityBinding> implements IFormMoreClickListener, IFormCreateView, IFormInfoView {

    // Read from the intent only when not continuing an edit, and it defaults to true.
    private boolean isNewForm;
    // Number printed as "n. " on the next question view that is added. It is raised before each
    // add or copy and reset to the child count after a delete or load. Example: a blank form
    // starts at 1, so the first Q&A shows "1. ", and picking a new type raises it to 2.
    private int order;
    private boolean isContinueEdit;
    private int templateId;
    // Zero means no existing survey, and getFormPub leaves the id unset in that case.
    private int surveyId;
    // Zero means no group, and getFormPub leaves the group id unset, as it does for surveyId.
    private int surveyGroupId;

    // Used for loading a template (formTemplateInfo) and for saving the draft (formPub).
    @PresenterVariable
    private FormCreatePresenter presenter;
    // Used only when continuing an edit, to fetch the stored survey by surveyId.
    @PresenterVariable
    private FormInfoPresenter infoPresenter;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Click handlers are wired before initData starts any load, so the screen is already
        // interactive while a template or survey is being fetched.
        initEvent();
        initData();
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(view -> onBackPressed());
        mBinding.formAddQuestionTv.setOnClickListener(view -> showFormQuestionChooseDialog());
        mBinding.formSaveDraftTv.setOnClickListener(view -> saveDraft());
        mBinding.previewLl.setOnClickListener(view -> preview());
        mBinding.formPubNextTv.setOnClickListener(view -> nextStep());
        // Hides the soft keyboard as soon as the user drags the scroll view. Returning false
        // leaves the event unconsumed, so the scroll view still scrolls.
        mBinding.scrollView.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_MOVE){
                KeyboardUtils.hideKeyboard(v);
            }
            return false;
        });
    }

    // Picks one of three start modes from the intent. When isContinueEdit is true, it loads survey
    // surveyId. Otherwise, when isNewForm is true (or missing), it builds a blank form. In the
    // remaining case it loads template templateId. surveyId and surveyGroupId are read in every
    // mode, so a template-based form can still carry a group id.
    private void initData() {
        isContinueEdit = getIntent().getBooleanExtra("isContinueEdit", false);
        surveyId = getIntent().getIntExtra("surveyId", 0);
        surveyGroupId = getIntent().getIntExtra("surveyGroupId", 0);
        if (isContinueEdit){
            infoPresenter.formInfo(surveyId);
        }else {
            isNewForm = getIntent().getBooleanExtra("isNewForm", true);
            if (isNewForm) {
                // order must be 1 before initNewForm so the first Q&A view shows "1. ". In the
                // load modes order stays 0 until the load callback sets it.
                order = 1;
                initNewForm();
            } else {
                templateId = getIntent().getIntExtra("templateId", 0);
                presenter.formTemplateInfo(templateId);
            }
        }
    }

    // A blank form begins with exactly one Q&A question.
    private void initNewForm() {
        addQA();
    }

    // Request code shared by preview and the publish-settings screen. onActivityResult compares
    // against it, so both routes close this editor on OK.
    public static int RESULT_FORM_SAVE_DRAFT = 101;

    // Only the title is checked here. Questions with empty text are still sent, with their text as
    // null, because getSurveyQuestions maps empty text to null. Success arrives in resultFormPub,
    // which finishes the activity.
    private void saveDraft() {
        if(TextUtils.isEmpty(mBinding.titleEdt.getText().toString())){
            showToastMsg("请输入标题");
        }else {
            presenter.formPub(getFormPub(), 1);
        }
    }

    // Checks run in a fixed order: title, then question text, then choice options. The first
    // failure shows a message and stops. The question checks also move focus to the first empty
    // field.
    private void preview() {
        if(TextUtils.isEmpty(mBinding.titleEdt.getText().toString())){
            showToastMsg("请输入标题");
            return;
        }
        if (testQuestionNull()){
            showToastMsg("问题不能为空，请输入");
            return;
        }
        if (testQuestionOptionNull()){
            showToastMsg("选项不能空，请输入或删除");
            return;
        }
        ARouter.getInstance().build("/form/FormPreviewActivity")
                .withSerializable("surveyPub", getFormPub())
                .navigation(this, RESULT_FORM_SAVE_DRAFT);
    }

    // Makes a fresh snapshot of the current views every time it is called, so edits after
    // navigating to preview are not reflected in the object already sent. The author name is the
    // current user's nickname.
    private SurveyPub getFormPub(){
        SurveyPub pub = new SurveyPub();
        pub.setTitle(mBinding.titleEdt.getText().toString());
        pub.setSubTitle(mBinding.subTitleEdt.getText().toString());
        pub.setUserName(UserMethod.getInstance().getUser().getNickName());
        pub.setSurveyQuestion(getSurveyQuestions());
        if (surveyId != 0) {
            pub.setId(surveyId);
        }
        if (surveyGroupId != 0) {
            pub.setGroupId(surveyGroupId);
        }
        return pub;
    }

    // The main click saves the draft and dismisses the dialog. If the title is empty, saveDraft
    // only shows a message and the editor stays open. When saving succeeds, resultFormPub closes
    // the screen. The cancel click dismisses the dialog and finishes without saving.
    private void showSaveDraftDialog() {
        FormNormalDialog dialog = new FormNormalDialog();
        dialog.setTitleGone(false);
        dialog.setLeftText("不保存");
        dialog.setRightText("保存");
        dialog.setContentText("是否保存为草稿？");
        dialog.setOnClickListener(view -> {
            saveDraft();
            dialog.dismiss();
        });
        dialog.setOnCancelClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        dialog.show(getSupportFragmentManager(), "form_save_draft");

    }

    // Walks the container children in display position and maps each view class to a numeric type
    // with these literal codes: Q&A 1, single 2, multiple 3, image 4, score 5, location 6. Options
    // are collected only for single, multiple and score views and stay null otherwise. Every child
    // is cast to LinearLayout first. Example: children [Q&A, Single] give (type 1, order 1, no
    // options) and (type 2, order 2, options from the view).
    private List<SurveyQuestionPub> getSurveyQuestions() {
        List<SurveyQuestionPub> questionPubs = new ArrayList<>();
        for (int i = 0; i < mBinding.formEditQuestionLl.getChildCount(); i ++){
            SurveyQuestionPub questionPub = new SurveyQuestionPub();
            // These defaults stay in place for a child that matches none of the six classes: type
            // 0, null text, not required, no options.
            int type = 0;
            String question = null;
            int required = 0;
            List<SurveyQuestionOption> options = null;
            LinearLayout formQuestionEditView = (LinearLayout) mBinding.formEditQuestionLl.getChildAt(i);
            if (formQuestionEditView instanceof FormQuestionEditQAView){
                FormQuestionEditQAView qaView = (FormQuestionEditQAView) formQuestionEditView;
                type = 1;
                question = qaView.getEditTextStr();
                required = qaView.getIsRequired() ? 1 : 0;
            }else if (formQuestionEditView instanceof FormQuestionEditSingleView){
                FormQuestionEditSingleView singleView = (FormQuestionEditSingleView) formQuestionEditView;
                type = 2;
                question = singleView.getEditTextStr();
                required = singleView.getIsRequired() ? 1 : 0;
                options = singleView.getOptions();
            }else if (formQuestionEditView instanceof FormQuestionEditMultipleView){
                FormQuestionEditMultipleView multipleView = (FormQuestionEditMultipleView) formQuestionEditView;
                type = 3;
                question = multipleView.getEditTextStr();
                required = multipleView.getIsRequired() ? 1 : 0;
                options = multipleView.getOptions();
            }else if (formQuestionEditView instanceof FormQuestionEditImageView){
                FormQuestionEditImageView imageView = (FormQuestionEditImageView) formQuestionEditView;
                type = 4;
                question = imageView.getEditTextStr();
                required = imageView.getIsRequired() ? 1 : 0;
            }else if (formQuestionEditView instanceof FormQuestionEditScoreView){
                FormQuestionEditScoreView scoreView = (FormQuestionEditScoreView) formQuestionEditView;
                type = 5;
                question = scoreView.getEditTextStr();
                required = scoreView.getIsRequired() ? 1 : 0;
                options = scoreView.getOptions();
            }else if (formQuestionEditView instanceof FormQuestionEditPositionView){
                FormQuestionEditPositionView positionView = (FormQuestionEditPositionView) formQuestionEditView;
                type = 6;
                question = positionView.getEditTextStr();
                required = positionView.getIsRequired() ? 1 : 0;
            }
            questionPub.setType(type);
            // Empty text is sent as null rather than as an empty string.
            questionPub.setQuestion(TextUtils.isEmpty(question) ? null : question);
            // The order sent is always the position plus one. It stays contiguous even if the
            // number shown on a view differs from the view's position.
            questionPub.setOrder(i + 1);
            questionPub.setIsRequired(required);
            questionPub.setSurveyQuestionOption(options);
            questionPubs.add(questionPub);
        }
        return questionPubs;
    }

    /**
     * 添加新表单问题
     */
    private void showFormQuestionChooseDialog() {
        // The add branches below match on these exact label strings, so a label and its branch
        // must be changed together.
        List<String> datas = new ArrayList<>();
        datas.add("问答题");
        datas.add("单选题");
        datas.add("多选题");
        datas.add("图片");
        datas.add("评分");
        datas.add("当前地点");
        FormChooseDialog dialog = new FormChooseDialog();
        dialog.setItemData(datas);
        dialog.setItemClickListener((position, name) -> {
            // The bounds check drops an out-of-range position. The dialog is dismissed either way.
            if (datas.size() > position){
                String str = datas.get(position);
                // Raised before the add so the new view shows the next number. Example: with three
                // questions order is 3, it becomes 4, and the new view shows "4. ".
                order ++;
                if (str.equals("问答题")){
                    addQA();
                }else if (str.equals("单选题")){
                    addSingle();
                }else if (str.equals("多选题")){
                    addMultiple();
                }else if (str.equals("图片")){
                    addImage();
                }else if (str.equals("评分")){
                    addScore();
                }else if (str.equals("当前地点")){
                    addPosition();
                }
            }
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "form_choose_question");
    }

    // Appends a question view at the end of the list, labelled with the current order, passing the
    // activity for both constructor arguments. The add methods below differ only in the view class
    // they create.
    private void addQA(){
        FormQuestionEditQAView view = new FormQuestionEditQAView(this, this);
        view.getQuestionOrderTv().setText(String.format("%s. ", order));
        mBinding.formEditQuestionLl.addView(view);
    }

    private void addSingle(){
        FormQuestionEditSingleView view = new FormQuestionEditSingleView(this, this);
        view.getQuestionOrderTv().setText(String.format("%s. ", order));
        mBinding.formEditQuestionLl.addView(view);
    }

    private void addMultiple(){
        FormQuestionEditMultipleView view = new FormQuestionEditMultipleView(this, this);
        view.getQuestionOrderTv().setText(String.format("%s. ", order));
        mBinding.formEditQuestionLl.addView(view);
    }

    private void addImage(){
        FormQuestionEditImageView view = new FormQuestionEditImageView(this, this);
        view.getQuestionOrderTv().setText(String.format("%s. ", order));
        mBinding.formEditQuestionLl.addView(view);
    }

    private void addScore(){
        FormQuestionEditScoreView view = new FormQuestionEditScoreView(this, this);
        view.getQuestionOrderTv().setText(String.format("%s. ", order));
        mBinding.formEditQuestionLl.addView(view);
    }

    private void addPosition(){
        FormQuestionEditPositionView view = new FormQuestionEditPositionView(this, this);
        view.getQuestionOrderTv().setText(String.format("%s. ", order));
        mBinding.formEditQuestionLl.addView(view);
    }

    /**
     * 编辑更多
     */
    private void more(LinearLayout ll){
        // Copy raises order because it appends a question. Delete does not touch order here; it
        // goes through a confirmation, and deleteFormQuestion recomputes order afterwards.
        List<String> datas = new ArrayList<>();
        datas.add("复制");
        datas.add("删除");
        FormChooseDialog dialog = new FormChooseDialog();
        dialog.setItemData(datas);
        dialog.setItemClickListener((position, name) -> {
            if (datas.size() > position){
                String str = datas.get(position);
                if (str.equals("复制")){
                    order ++;
                    copyFormQuestion(ll);
                }else if (str.equals("删除")){
                    showDeleteQuestionDialog(ll);
                }
            }
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "form_choose_more");
    }

    /**
     * 复制问题
     */
    private void copyFormQuestion(LinearLayout ll){
        // Each branch builds a fresh view of the same type and copies text, required flag and
        // options into it. The location branch copies the text and the required flag.
        if (ll instanceof FormQuestionEditQAView){
            // The copy is appended at the end of the list, not next to its source, and it takes
            // the number already raised in more().
            FormQuestionEditQAView questionEditQAView = (FormQuestionEditQAView) ll;
            FormQuestionEditQAView view = new FormQuestionEditQAView(this, this);
            view.getQuestionOrderTv().setText(String.format("%s. ", order));
            view.setEditTextStr(questionEditQAView.getEditTextStr());
            view.setChecked(questionEditQAView.getIsRequired());
            mBinding.formEditQuestionLl.addView(view);
        }else if (ll instanceof FormQuestionEditSingleView){
            FormQuestionEditSingleView editSingleView = (FormQuestionEditSingleView) ll;
            FormQuestionEditSingleView view = new FormQuestionEditSingleView(this, this);
            view.getQuestionOrderTv().setText(String.format("%s. ", order));
            view.setEditTextStr(editSingleView.getEditTextStr());
            view.setChecked(editSingleView.getIsRequired());
            // Options are rebuilt in the new view from the source's current options, passing the
            // activity as for its constructor.
            view.setOptionLl(this, editSingleView.getOptions());
            mBinding.formEditQuestionLl.addView(view);
        }else if (ll instanceof FormQuestionEditMultipleView){
            FormQuestionEditMultipleView multipleView = (FormQuestionEditMultipleView) ll;
            FormQuestionEditMultipleView view = new FormQuestionEditMultipleView(this, this);
            view.getQuestionOrderTv().setText(String.format("%s. ", order));
            view.setEditTextStr(multipleView.getEditTextStr());
            view.setChecked(multipleView.getIsRequired());
            view.setOptionLl(this, multipleView.getOptions());
            mBinding.formEditQuestionLl.addView(view);
        }else if (ll instanceof FormQuestionEditImageView){
            FormQuestionEditImageView imageView = (FormQuestionEditImageView) ll;
            FormQuestionEditImageView view = new FormQuestionEditImageView(this, this);
            view.getQuestionOrderTv().setText(String.format("%s. ", order));
            view.setEditTextStr(imageView.getEditTextStr());
            view.setChecked(imageView.getIsRequired());
            mBinding.formEditQuestionLl.addView(view);
        }else if (ll instanceof FormQuestionEditScoreView){
            FormQuestionEditScoreView scoreView = (FormQuestionEditScoreView) ll;
            FormQuestionEditScoreView view = new FormQuestionEditScoreView(this, this);
            view.getQuestionOrderTv().setText(String.format("%s. ", order));
            view.setEditTextStr(scoreView.getEditTextStr());
            view.setChecked(scoreView.getIsRequired());
            // Score options are copied through setOption, which takes no activity argument, unlike
            // the single and multiple choice views.
            view.setOption(scoreView.getOptions());
            mBinding.formEditQuestionLl.addView(view);
        }else if (ll instanceof FormQuestionEditPositionView){
            FormQuestionEditPositionView positionView = (FormQuestionEditPositionView) ll;
            FormQuestionEditPositionView view = new FormQuestionEditPositionView(this, this);
            view.getQuestionOrderTv().setText(String.format("%s. ", order));
            // The location copy writes the text straight into the view's question field instead of
            // calling setEditTextStr.
            view.getQuestionEdt().setText(positionView.getEditTextStr());
            view.setChecked(positionView.getIsRequired());
            mBinding.formEditQuestionLl.addView(view);
        }
    }

    /**
     * 删除对话框
     */
    private void showDeleteQuestionDialog(LinearLayout ll) {
        // The question is removed only when the confirm action is clicked.
        NormalDialog dialog = new NormalDialog();
        dialog.setTitleGone(false);
        dialog.setContentText("确定要删除此问题吗？");
        dialog.setOnClickListener(view -> {
            deleteFormQuestion(ll);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "form_delete_question");
    }

    /**
     * 删除问题
     */
    private void deleteFormQuestion(LinearLayout ll){
        // After removal, every remaining view is renumbered to its position plus one, and order is
        // set to the new count. Example: with questions 1, 2 and 3, deleting 2 leaves them shown
        // as 1 and 2 with order 2, so the next add shows "3. ".
        mBinding.formEditQuestionLl.removeView(ll);
        for (int i = 0; i < mBinding.formEditQuestionLl.getChildCount(); i ++){
            LinearLayout formQuestionEditView = (LinearLayout) mBinding.formEditQuestionLl.getChildAt(i);
            if (formQuestionEditView instanceof FormQuestionEditQAView){
                FormQuestionEditQAView qaView = (FormQuestionEditQAView) formQuestionEditView;
                qaView.getQuestionOrderTv().setText(String.format("%s. ", i + 1));
            }else if (formQuestionEditView instanceof FormQuestionEditSingleView){
                FormQuestionEditSingleView singleView = (FormQuestionEditSingleView) formQuestionEditView;
                singleView.getQuestionOrderTv().setText(String.format("%s. ", i + 1));
            }else if (formQuestionEditView instanceof FormQuestionEditMultipleView){
                FormQuestionEditMultipleView multipleView = (FormQuestionEditMultipleView) formQuestionEditView;
                multipleView.getQuestionOrderTv().setText(String.format("%s. ", i + 1));

            }else if (formQuestionEditView instanceof FormQuestionEditImageView){
                FormQuestionEditImageView imageView = (FormQuestionEditImageView) formQuestionEditView;
                imageView.getQuestionOrderTv().setText(String.format("%s. ", i + 1));
            }else if (formQuestionEditView instanceof FormQuestionEditScoreView){
                FormQuestionEditScoreView scoreView = (FormQuestionEditScoreView) formQuestionEditView;
                scoreView.getQuestionOrderTv().setText(String.format("%s. ", i + 1));
            }else if (formQuestionEditView instanceof FormQuestionEditPositionView){
                FormQuestionEditPositionView positionView = (FormQuestionEditPositionView) formQuestionEditView;
                positionView.getQuestionOrderTv().setText(String.format("%s. ", i + 1));
            }
        }
        // Keeps the next added question numbered right after the last remaining one. An empty list
        // gives 0, so the next add shows "1. ".
        order = mBinding.formEditQuestionLl.getChildCount();
    }

    // The linearLayout passed in is the question view that copy and delete then act on.
    @Override
    public void onMoreClickListener(LinearLayout linearLayout) {
        more(linearLayout);
    }

    // The template list is not used on this screen.
    @Override
    public void resultFormTemplateList(boolean bResult, List<Template> lstTemplate) {

    }

    @Override
    public void resultFormTemplateInfo(TemplateInfo templateInfo) {
        initTemplateInfo(templateInfo);
    }

    // The draft was accepted. The returned FormShare is not used. The caller gets RESULT_OK, and
    // the keyboard is closed before finishing.
    @Override
    public void resultFormPub(FormShare formShare) {
        showToastMsg("已保存为草稿");
        setResult(RESULT_OK);
        KeyboardUtils.closeKeybord(this);
        finish();
    }

    // Fills the title, subtitle and question views from a template. Each question goes to the add
    // method for its type constant, and a question whose type matches none of them adds no view.
    // Afterwards order is set to the template's question count. Example: a template with 4
    // questions gives order 4, so the next added question shows "5. ".
    private void initTemplateInfo(TemplateInfo templateInfo){
        mBinding.titleEdt.setText(templateInfo.getTitle());
        mBinding.subTitleEdt.setText(templateInfo.getSubTitle());
        for (int i = 0; i < templateInfo.getQuestions().size(); i ++){
            SurveyEditQuestion question = templateInfo.getQuestions().get(i);
            if (question.getType() == FormConstants.FORM_QUESTION_TYPE_QA){
                addQAToLayout(question);
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_SINGLE){
                addSingleToLayout(question);
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_MULTIPLE){
                addMultipleToLayout(question);
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_IMAGE){
                addImageToLayout(question);
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_SCORE){
                addScoreToLayout(question);
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_POSITION){
                addPositionToLayout(question);
            }
        }
        order = templateInfo.getQuestions().size();
    }

    // Unlike the blank-form adds, these methods set no number text on the view. Each view is
    // filled from the SurveyEditQuestion instead. Only the single and multiple choice views also
    // receive the activity in setSurveyQuestion.
    private void addQAToLayout(SurveyEditQuestion question) {
        FormQuestionEditQAView qaView = new FormQuestionEditQAView(this, this);
        qaView.setSurveyQuestion(question);
        mBinding.formEditQuestionLl.addView(qaView);
    }

    private void addSingleToLayout(SurveyEditQuestion question) {
        FormQuestionEditSingleView singleView = new FormQuestionEditSingleView(this, this);
        singleView.setSurveyQuestion(question, this);
        mBinding.formEditQuestionLl.addView(singleView);
    }

    private void addMultipleToLayout(SurveyEditQuestion question) {
        FormQuestionEditMultipleView multipleView = new FormQuestionEditMultipleView(this, this);
        multipleView.setSurveyQuestion(question, this);
        mBinding.formEditQuestionLl.addView(multipleView);
    }

    private void addImageToLayout(SurveyEditQuestion question) {
        FormQuestionEditImageView imageView = new FormQuestionEditImageView(this, this);
        imageView.setSurveyQuestion(question);
        mBinding.formEditQuestionLl.addView(imageView);
    }

    private void addScoreToLayout(SurveyEditQuestion question) {
        FormQuestionEditScoreView scoreView = new FormQuestionEditScoreView(this, this);
        scoreView.setSurveyQuestion(question);
        mBinding.formEditQuestionLl.addView(scoreView);
    }

    private void addPositionToLayout(SurveyEditQuestion question) {
        FormQuestionEditPositionView positionView = new FormQuestionEditPositionView(this, this);
        positionView.setSurveyQuestion(question);
        mBinding.formEditQuestionLl.addView(positionView);
    }

    // Runs the same three checks as preview, and also focuses the title field when the title is
    // empty. It opens the publish-settings screen with the shared request code, so an OK result
    // there closes this editor too.
    private void nextStep() {
        if(TextUtils.isEmpty(mBinding.titleEdt.getText().toString())){
            showToastMsg("请输入标题");
            mBinding.titleEdt.requestFocus();
            return;
        }
        if (testQuestionNull()){
            showToastMsg("问题不能为空，请输入");
            return;
        }
        if (testQuestionOptionNull()){
            showToastMsg("选项不能空，请输入或删除");
            return;
        }
        ARouter.getInstance().build("/form/FormPubSettingActivity")
                .withSerializable("surveyPub", getFormPub())
                .navigation(this, RESULT_FORM_SAVE_DRAFT);
    }

    /**
     * 测试空问题
     */
    private boolean testQuestionNull(){
        for (int i = 0; i < mBinding.formEditQuestionLl.getChildCount(); i ++){
            LinearLayout formQuestionEditView = (LinearLayout) mBinding.formEditQuestionLl.getChildAt(i);
            if (formQuestionEditView instanceof FormQuestionEditQAView){
                FormQuestionEditQAView qaView = (FormQuestionEditQAView) formQuestionEditView;
                if (TextUtils.isEmpty(qaView.getEditTextStr())){
                    qaView.getQuestionEdt().requestFocus();
                    return true;
                }
            }else if (formQuestionEditView instanceof FormQuestionEditSingleView){
                FormQuestionEditSingleView singleView = (FormQuestionEditSingleView) formQuestionEditView;
                if (TextUtils.isEmpty(singleView.getEditTextStr())){
                    singleView.getQuestionEdt().requestFocus();
                    return true;
                }
            }else if (formQuestionEditView instanceof FormQuestionEditMultipleView){
                FormQuestionEditMultipleView multipleView = (FormQuestionEditMultipleView) formQuestionEditView;
                if (TextUtils.isEmpty(multipleView.getEditTextStr())){
                    multipleView.getQuestionEdt().requestFocus();
                    return true;
                }
            }else if (formQuestionEditView instanceof FormQuestionEditImageView){
                FormQuestionEditImageView imageView = (FormQuestionEditImageView) formQuestionEditView;
                if (TextUtils.isEmpty(imageView.getEditTextStr())){
                    imageView.getQuestionEdt().requestFocus();
                    return true;
                }
            }else if (formQuestionEditView instanceof FormQuestionEditScoreView){
                FormQuestionEditScoreView scoreView = (FormQuestionEditScoreView) formQuestionEditView;
                if (TextUtils.isEmpty(scoreView.getEditTextStr())){
                    scoreView.getQuestionEdt().requestFocus();
                    return true;
                }
            }else if (formQuestionEditView instanceof FormQuestionEditPositionView){
                FormQuestionEditPositionView positionView = (FormQuestionEditPositionView) formQuestionEditView;
                if (TextUtils.isEmpty(positionView.getEditTextStr())){
                    positionView.getQuestionEdt().requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 测试选项为空
     */
    private boolean testQuestionOptionNull(){
        for (int i = 0; i < mBinding.formEditQuestionLl.getChildCount(); i ++){
            LinearLayout formQuestionEditView = (LinearLayout) mBinding.formEditQuestionLl.getChildAt(i);
            if (formQuestionEditView instanceof FormQuestionEditSingleView){
                FormQuestionEditSingleView singleView = (FormQuestionEditSingleView) formQuestionEditView;
                List<FormQuestionOptionView> optionViewList = singleView.getOptionViews();
                if (optionViewList != null && optionViewList.size() > 0){
                    for (FormQuestionOptionView optionView : optionViewList){
                        if (TextUtils.isEmpty(optionView.getFormOptionEdt().getText().toString())){
                            optionView.getFormOptionEdt().requestFocus();
                            return true;
                        }
                    }
                }
            }else if (formQuestionEditView instanceof FormQuestionEditMultipleView){
                FormQuestionEditMultipleView multipleView = (FormQuestionEditMultipleView) formQuestionEditView;
                List<FormQuestionOptionView> optionViewList = multipleView.getOptionViews();
                if (optionViewList != null && optionViewList.size() > 0){
                    for (FormQuestionOptionView optionView : optionViewList){
                        if (TextUtils.isEmpty(optionView.getFormOptionEdt().getText().toString())){
                            optionView.getFormOptionEdt().requestFocus();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // Converts each stored question to a SurveyEditQuestion, then reuses the same add methods as
    // the template path. order is set to the number of stored questions, so new questions continue
    // after them.
    @Override
    public void resultFormInfoGet(SurveyInfo info) {
        mBinding.titleEdt.setText(info.getTitle());
        mBinding.subTitleEdt.setText(info.getSubTitle());
        for (int i = 0; i < info.getSurveyQuestion().size(); i ++){
            SurveyQuestion question = info.getSurveyQuestion().get(i);
            if (question.getType() == FormConstants.FORM_QUESTION_TYPE_QA){
                addQAToLayout(getSurveyEditQuestion(question));
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_SINGLE){
                addSingleToLayout(getSurveyEditQuestion(question));
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_MULTIPLE){
                addMultipleToLayout(getSurveyEditQuestion(question));
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_IMAGE){
                addImageToLayout(getSurveyEditQuestion(question));
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_SCORE){
                addScoreToLayout(getSurveyEditQuestion(question));
            }else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_POSITION){
                addPositionToLayout(getSurveyEditQuestion(question));
            }
        }
        order = info.getSurveyQuestion().size();
    }

    @Override
    public void resultFormInfoError(String message) {
        showToastMsg(message);
    }

    // Copies the fields one by one, so a stored question can be shown by the same editor views
    // that templates use.
    private SurveyEditQuestion getSurveyEditQuestion(SurveyQuestion question){
        SurveyEditQuestion surveyQuestion = new SurveyEditQuestion();
        surveyQuestion.setOptions(question.getSurveyQuestionOption());
        surveyQuestion.setIsRequired(question.getIsRequired());
        surveyQuestion.setOrder(question.getOrder());
        surveyQuestion.setQuestionId(question.getQuestionId());
        surveyQuestion.setQuestion(question.getQuestion());
        surveyQuestion.setType(question.getType());
        return surveyQuestion;
    }

    @Override
    public void onBackPressed() {
        // Leaves directly only when the title and subtitle are both empty and some question has
        // empty text; otherwise it offers to save a draft. Example: an untouched blank form has
        // one empty Q&A, so it leaves at once. With zero questions, testQuestionNull is false, so
        // the dialog appears even with empty titles. testQuestionNull also moves focus to the
        // empty question it finds.
        if (!(TextUtils.isEmpty(mBinding.titleEdt.getText().toString())
                && TextUtils.isEmpty(mBinding.subTitleEdt.getText().toString())
                && testQuestionNull())) {
            showSaveDraftDialog();
        }else {
            super.onBackPressed();
            KeyboardUtils.closeKeybord(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the shared request code closes the editor and passes OK on.
        // Returning from preview by other means resumes editing.
        if (resultCode == RESULT_OK && requestCode == RESULT_FORM_SAVE_DRAFT){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void initImmersionBar() {
        // Configures the status bar through ImmersionBar: the content fits the system windows, the
        // colour is taken from the common library's colour resource, status bar text is dark, and
        // the library's keyboard handling is turned off.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(cn.seldevex.commonlib.R.color.colorPrimaryDark)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .init();
    }
}
