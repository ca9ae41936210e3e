/*
 * Single-choice class picker dialog. The host fills the unit list with setUnitData and registers a
 * callback, then initView builds a vertical, divided list over that list. Tapping a row passes
 * that Unit to the callback and closes the dialog. Tapping the root view or cancel closes it
 * without reporting anything. The done button is hidden because a single tap already completes the
 * choice.
 */
package cn.seldevex.module.score.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.view.decoration.RecyclerviewItemDivider;
import cn.seldevex.module.score.adapter.ClassSelectAdapter;
import cn.seldevex.module.score.bean.Unit;
import cn.seldevex.module.score.databinding.DialogLayoutSubjectSelectBinding;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectDialog extends BaseDialogFragment {

    private DialogLayoutSubjectSelectBinding mBinding;
    private ClassSelectAdapter adapter;

    private List<Unit> units = new ArrayList<>();

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogLayoutSubjectSelectBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mBinding.titleTv.setText("请选择班级");
        mBinding.doneBtn.setVisibility(View.GONE);

        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.addItemDecoration(new RecyclerviewItemDivider(getContext(), RecyclerView.VERTICAL));

        // The adapter receives the same list object that setUnitData fills.
        adapter = new ClassSelectAdapter(units);
        mBinding.recyclerView.setAdapter(adapter);
        initEvent();
    }

    private void initEvent() {
        mBinding.rootView.setOnClickListener(v -> {
            dismiss();
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A row whose item is null is ignored and leaves the dialog open.
            Unit scoreSubject = (Unit) adapter1.getItem(position);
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
        void callback(Unit unit);
    }

    public void setCallback(ICallback submitCallBack) {
        this.callback = submitCallBack;
    }


    /**
     * Replaces the contents in place, so the list object handed to the adapter stays the same; the
     * caller's list is copied by reference, not kept.
     */
    public void setUnitData(List<Unit> units) {
        this.units.clear();
        this.units.addAll(units);
    }
}
