/*
 * Single-choice exam-type picker built on the shared subject-select layout, with its own title and
 * the done button hidden. setExamTypesData and setCallback are called by the host; initView then
 * wires a vertical, divided list over the stored list. A row tap reports the chosen ExamTypes and
 * dismisses. The root view and the cancel button dismiss without reporting.
 */
package cn.seldevex.module.score.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.view.decoration.RecyclerviewItemDivider;
import cn.seldevex.module.score.adapter.ExamTypesSelectAdapter;
import cn.seldevex.module.score.bean.ExamTypes;
import cn.seldevex.module.score.databinding.DialogLayoutSubjectSelectBinding;

import java.util.ArrayList;
import java.util.List;

public class ExamTypesSelectDialog extends BaseDialogFragment {

    private DialogLayoutSubjectSelectBinding mBinding;
    private ExamTypesSelectAdapter adapter;

    /**
     * Created once and only cleared and refilled afterwards, so the list reference given to the
     * adapter in initView is preserved.
     */
    private List<ExamTypes> examTypess = new ArrayList<>();

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogLayoutSubjectSelectBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mBinding.titleTv.setText("请选择考试类型");
        mBinding.doneBtn.setVisibility(View.GONE);

        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.addItemDecoration(new RecyclerviewItemDivider(getContext(), RecyclerView.VERTICAL));

        adapter = new ExamTypesSelectAdapter(examTypess);
        mBinding.recyclerView.setAdapter(adapter);
        initEvent();
    }

    private void initEvent() {
        mBinding.rootView.setOnClickListener(v -> {
            dismiss();
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A null item at the tapped position is skipped and the dialog stays open.
            ExamTypes scoreSubject = (ExamTypes) adapter1.getItem(position);
            if (scoreSubject != null) {
               callback.callback(scoreSubject);
                dismiss();
            }
        });
        mBinding.cancelBtn.setOnClickListener(v -> {
            dismiss();
        });
    }


    private ICallback callback;

    public interface ICallback {
        void callback(ExamTypes examTypes);
    }

    public void setCallback(ICallback submitCallBack) {
        this.callback = submitCallBack;
    }


    /**
     * Copies the element references out of types; later changes to the caller's list itself do not
     * reach this dialog.
     */
    public void setExamTypesData(List<ExamTypes> types) {
        this.examTypess.clear();
        this.examTypess.addAll(types);
    }
}
