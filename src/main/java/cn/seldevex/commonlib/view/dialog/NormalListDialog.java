/*
 * Shows a bottom-anchored list of strings with dividers and an optional cancel row. A tapped row's
 * position and text go to an optional listener, and the dialog stays open. Setters store items and
 * flags, and initView applies them, building a fresh NormalListAdapter over the dialog's own list.
 */
package cn.seldevex.commonlib.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.databinding.DialogNormalList1Binding;
import cn.seldevex.commonlib.view.decoration.RecyclerviewItemDivider;
import cn.seldevex.commonlib.view.dialog.adapter.NormalListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NormalListDialog extends BaseDialogFragment {

    DialogNormalList1Binding mBinding;
    NormalListAdapter adapter;

    private List<String> list = new ArrayList<>();
    private boolean isHideCancel = false;

    private IDialogItemClickListener itemClickListener;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogNormalList1Binding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new NormalListAdapter(list);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), 1));
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (itemClickListener != null) {
                // The cast holds because the adapter was built from the List<String> in list.
                String itemText = (String) adapter1.getItem(position);
                itemClickListener.dialogItemClick(position, itemText);
            }
        });
        if (isHideCancel) {
            mBinding.divider.setVisibility(View.GONE);
            mBinding.cancelBtn.setVisibility(View.GONE);
        }
        // The listener is attached even when the cancel button is hidden; a GONE button just
        // cannot be tapped.
        mBinding.cancelBtn.setOnClickListener(v -> dismiss());
    }

    /**
     * Refills the same list object that initView passes to the adapter. A null argument makes
     * addAll throw NullPointerException.
     */
    public void setItemData(List<String> datas) {
        this.list.clear();
        this.list.addAll(datas);
    }

    /**
     * This is a one-way switch: no setter turns the cancel row back on for this instance.
     */
    public void setGoneCancel() {
        isHideCancel = true;
    }

    public void setItemClickListener(IDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface IDialogItemClickListener {
        void dialogItemClick(int position, String itemText);
    }
}
