/*
 * Shows a list of strings in a RecyclerView and reports a tapped row's position and text to an
 * optional listener. Data goes in through setItemData into a list the dialog owns. Each time
 * initView runs, it hands that same list to a new NormalListAdapter.
 */
package cn.seldevex.commonlib.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.databinding.DialogMiddleList1Binding;
import cn.seldevex.commonlib.view.dialog.adapter.NormalListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MiddleListDialog extends BaseDialogFragment {

    DialogMiddleList1Binding mBinding;
    NormalListAdapter adapter;

    private List<String> list = new ArrayList<>();
    private IDialogItemClickListener itemClickListener;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogMiddleList1Binding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new NormalListAdapter(list);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (itemClickListener != null) {
                // The cast holds because the adapter was built from the List<String> in list. With
                // no listener set, a tap does nothing, and the dialog is never dismissed here.
                String itemText = (String) adapter1.getItem(position);
                itemClickListener.dialogItemClick(position, itemText);
            }
        });
    }

    /**
     * Clears and refills the owned list instead of replacing it, so it stays the object passed to
     * the adapter. A null argument makes addAll throw NullPointerException.
     */
    public void setItemData(List<String> datas) {
        this.list.clear();
        this.list.addAll(datas);
    }

    public void setItemClickListener(IDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface IDialogItemClickListener {
        void dialogItemClick(int position, String itemText);
    }
}
