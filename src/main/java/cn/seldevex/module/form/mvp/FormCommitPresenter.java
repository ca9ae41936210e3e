/*
 * Submits a filled survey in two stages. First a FormCommitTask runs; when it succeeds, any files
 * it reports become image answers appended to the caller's answers. The answers are then
 * serialized to JSON and posted through FormApi. A failure at either stage is shown to the view as
 * a toast, and final success is signalled by resultFormCommitted.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyAnswer;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.module.form.http.FormApi;
import cn.seldevex.module.form.http.FormCommitTask;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormCommitPresenter extends BasePresenter<IFormCommitView> {

    /**
     * answerList is the caller's own list, and on a successful task with files it gains the image
     * answers in place.
     */
    public void formCommit(FormCommitTask formCommitTask, int surveyId, int surveyGroupId, final List<SurveyAnswer> answerList) {
        formCommitTask.setListener((isSuccess, message, list) -> {
            // The task can report back after the view has gone, so nothing is done unless a view
            // is still attached.
            if (isAttachView()) {
                if (isSuccess) {
                    if (list != null && list.size() > 0) {
                        answerList.addAll(imageAnswers(list));
                    }

                    // Typed answers and any image answers go to the server together as one JSON
                    // string.
                    formCommit(surveyId, surveyGroupId, GsonUtil.getInstance().toJson(answerList));
                } else {
                    getMView().showToastMsg(message);
                }
            }
        }).start();
    }

    public void formCommit(int surveyId, int surveyGroupId, String answer) {
        FormApi.getInstance().formCommit(surveyId, surveyGroupId, answer)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data>(getMView()) {
                    @Override
                    public void onSuccess(Data result) {
                        getMView().resultFormCommitted();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }

    /**
     * Groups uploaded files by question id into one image-type SurveyAnswer per question, whose
     * value is the JSON array of that question's file ids. Example: files (3,a), (5,b), (3,c) give
     * question 3 with [a,c] and question 5 with [b]. Within a question, file ids keep their input
     * order. Question order follows HashMap iteration and is not fixed.
     */
    private List<SurveyAnswer> imageAnswers(List<FileBean> list) {
        List<SurveyAnswer> answerList = new ArrayList<>();

        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            set.add(list.get(i).getId());
        }

        Map<Integer, List<String>> map = new HashMap<>();
        for (Integer i : set) {
            List<String> fileIds = new ArrayList<>();
            // The whole list is rescanned for each distinct id, so the work grows as distinct ids
            // times files.
            for (int k = 0; k < list.size(); k++) {
                if (list.get(k).getId() == i) {
                    fileIds.add(list.get(k).getFileId());
                }
            }
            map.put(i, fileIds);
        }


        for (Map.Entry entry : map.entrySet()) {
            SurveyAnswer answer = new SurveyAnswer();
            answer.setQuestionId((Integer) entry.getKey());
            answer.setAnswerValue(GsonUtil.getInstance().toJson(entry.getValue()));
            answer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_IMAGE);
            answerList.add(answer);
        }

        return answerList;
    }
}
