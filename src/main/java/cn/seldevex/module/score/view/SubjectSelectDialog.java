/*
 * Multi-select subject picker. The host fills the subject list with setSubjectData and sets a
 * callback. In initView, a row tap toggles that subject's check flag in place and redraws only
 * that row. The done button passes the whole list to the callback and closes. The root view and
 * cancel close without calling back.
 */
package cn.seldevex.module.score.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.view.decoration.RecyclerviewItemDivider;
import cn.seldevex.module.score.adapter.ScoreSubjectSelectAdapter;
import cn.seldevex.module.score.bean.ScoreSubject;
import cn.seldevex.module.score.databinding.DialogLayoutSubjectSelectBinding;

import java.util.ArrayList;
import java.util.List;

public class SubjectSelectDialog extends BaseDialogFragment {

    private DialogLayoutSubjectSelectBinding mBinding;
    private ScoreSubjectSelectAdapter adapter;

    private List<ScoreSubject> subjects = new ArrayList<>();

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogLayoutSubjectSelectBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.addItemDecoration(new RecyclerviewItemDivider(getContext(), RecyclerView.VERTICAL));

        adapter = new ScoreSubjectSelectAdapter(subjects);
        mBinding.recyclerView.setAdapter(adapter);
        initEvent();
    }

    private void initEvent() {
        mBinding.rootView.setOnClickListener(v -> {
            dismiss();
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ScoreSubject scoreSubject = (ScoreSubject) adapter1.getItem(position);
            if (scoreSubject != null) {
                // This mutates the ScoreSubject objects the caller passed in, because only
                // references were copied. A toggle therefore persists even if the dialog is
                // cancelled.
                scoreSubject.setCheck(!scoreSubject.isCheck());
                // Only the tapped position is rebound; the other rows keep their current state.
                adapter.notifyItemChanged(position);
            }
        });
        mBinding.doneBtn.setOnClickListener(v -> {
            if (callback != null) {
                // The full list is passed, unchecked entries included, so the receiver must filter
                // by isCheck. For example, with three subjects where only the second was tapped,
                // the list holds three items and one of them is checked.
                callback.callback(subjects);
            }
            dismiss();
        });
        mBinding.cancelBtn.setOnClickListener(v -> {
            dismiss();
        });
    }

    private ICallback callback;

    public interface ICallback {
        void callback(List<ScoreSubject> selected);
    }

    public void setCallback(ICallback submitCallBack) {
        this.callback = submitCallBack;
    }


    /**
     * Clears and refills the same list instance the adapter was created with; element references
     * are shared with the caller's list.
     */
    public void setSubjectData(List<ScoreSubject> subjects) {
        this.subjects.clear();
        this.subjects.addAll(subjects);
    }
}
