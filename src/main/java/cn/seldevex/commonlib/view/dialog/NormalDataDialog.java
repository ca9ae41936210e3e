/*
 * Shows a caller-built BaseQuickAdapter in a bottom-anchored list, with an optional title and an
 * optional cancel row, and reports each dismissal to an optional listener. Setters only store
 * settings, and initView applies them once, so they must be set before the view is built.
 */
package cn.seldevex.commonlib.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.databinding.DialogNormalList1Binding;
import cn.seldevex.commonlib.view.decoration.RecyclerviewItemDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NormalDataDialog extends BaseDialogFragment {

    private BaseQuickAdapter adapter;
    private String titleText;
    private boolean isHideCancel = false;

    private IDialogDismissListener dismissListener;

    DialogNormalList1Binding mBinding;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogNormalList1Binding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), 1));
        // The adapter is used exactly as supplied. If setAdapterData was never called, null is
        // passed and the list shows nothing.
        mBinding.recyclerView.setAdapter(adapter);
        // A null or empty title leaves titleTv at the visibility the layout gives it.
        if (!TextUtils.isEmpty(titleText)) {
            mBinding.titleTv.setText(titleText);
            mBinding.titleTv.setVisibility(View.VISIBLE);
        }
        if (isHideCancel) {
            mBinding.divider.setVisibility(View.GONE);
            mBinding.cancelBtn.setVisibility(View.GONE);
        }
        mBinding.cancelBtn.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.dialogDismissCallback();
        }
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setAdapterData(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public void setGoneCancel() {
        isHideCancel = true;
    }

    public void setDismissListener(IDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface IDialogDismissListener {
        void dialogDismissCallback();
    }
}
