/*
 * Shows a list of strings as rows in a dialog and reports which row was tapped. Callers pass the
 * strings with setItemData and a listener with setItemClickListener before the dialog builds its
 * views. initView then hands the same list to the adapter, wires each row tap to the listener, and
 * wires the cancel text to dismiss.
 */
package cn.seldevex.module.form.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.view.decoration.RecyclerviewItemDivider;
import cn.seldevex.module.form.adapter.FormChooseAdapter;
import cn.seldevex.module.form.databinding.DialogListBinding;

import java.util.ArrayList;
import java.util.List;

public class FormChooseDialog extends BaseDialogFragment {
    DialogListBinding mBinding;
    FormChooseAdapter adapter;
    /**
     * This same instance is handed to the adapter in initView, so its contents when the dialog is
     * built are the rows shown.
     */
    private List<String> list = new ArrayList<>();
    private IDialogItemClickListener itemClickListener;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogListBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }


    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new FormChooseAdapter(list);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mBinding.recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), 1));
        mBinding.recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter hides the field, and each item is cast to String. A tap
        // with no listener set does nothing and leaves the dialog open.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            if (itemClickListener != null) {
                String s = (String) adapter.getItem(position);
                itemClickListener.dialogItemClick(position, s);
            }
        });
        mBinding.tvCancle.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setItemData(List<String> data) {
        // Clearing first means a second call replaces the rows rather than appending to them; a
        // null data list throws from addAll.
        list.clear();
        list.addAll(data);
    }

    //*********************************对外方法****************************************
    public void setItemClickListener(IDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //********************************接口回调*****************************************
    public interface IDialogItemClickListener {
        void dialogItemClick(int position, String name);
    }
}
