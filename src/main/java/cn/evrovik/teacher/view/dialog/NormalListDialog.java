/*
 * Shows a bottom-anchored list of strings in a RecyclerView with dividers and an optional cancel
 * row, and reports each tapped row to one listener. Callers set the data, the listener and the
 * cancel flag first; initView then builds the adapter over the dialog's own list and applies the
 * flag, and the cancel row closes the dialog.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseDialogFragment;
import cn.seldevex.commonlib.view.dialog.adapter.NormalListAdapter;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NormalListDialog extends BaseDialogFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.cancel_btn)
    RelativeLayout cancelBtn;
    /**
     * Only setItemData fills this list, and it copies into it instead of replacing it, so the
     * adapter created in initView keeps wrapping this same instance.
     */
    private List<String> list = new ArrayList<>();
    private IDialogItemClickListener itemClickListener;
    NormalListAdapter adapter;
    /**
     * Read only in initView, so setGoneCancel takes effect only when it is called before the view
     * is built.
     */
    private boolean isHideCancel=false;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_normal_list1;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        adapter=new NormalListAdapter(list);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);


        // Taps are ignored while no listener is set. The item is cast to String because the
        // adapter was built over a List<String>.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            if (itemClickListener!=null){
                final String item = (String) adapter.getItem(position);
                itemClickListener.dialogItemClick(position,item);
            }
        });
        // The divider is hidden together with the button, so neither part of the cancel row shows.
        if (isHideCancel) {
            divider.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }
    }


    public  interface IDialogItemClickListener{
        void dialogItemClick(int index, String item);
    }

    /**
     * Clears, then copies in order with duplicates kept; a null argument throws from addAll after
     * the list has already been emptied.
     */
    public void setItemData(List<String> list){
        this.list.clear();
        this.list.addAll(list);
    }

    public void setGoneCancel() {
        isHideCancel=true;
    }

    public void setItemClickListener(IDialogItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    @OnClick(R.id.cancel_btn)
    public void onViewClicked() {
        dismiss();
    }
}
