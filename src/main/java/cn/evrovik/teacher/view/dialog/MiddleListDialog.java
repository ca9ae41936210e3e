/*
 * Shows a list of strings in a RecyclerView and reports the position and text of a tapped row to
 * the caller's listener.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseDialogFragment;
import cn.seldevex.commonlib.view.dialog.adapter.NormalListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MiddleListDialog extends BaseDialogFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private IDialogItemClickListener itemClickListener;
    NormalListAdapter adapter;
    /**
     * The dialog owns this list, and the adapter is built on this same instance, so it shows the
     * rows that setItemData copies in.
     */
    private List<String> list = new ArrayList<>();


    @Override
    public void initView(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new NormalListAdapter(list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The listener is read at click time, so it can be set before or after the view is built.
        // With none set, taps are ignored.
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (itemClickListener != null) {
                // The cast holds because the only rows are the Strings that setItemData copies in.
                String item = (String) adapter.getItem(position);
                itemClickListener.dialogItemClick(position, item);
            }
        });
    }

    /**
     * Replaces the contents in place instead of keeping the caller's list. It does not notify the
     * adapter.
     */
    public void setItemData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    public void setItemClickListener(IDialogItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_middle_list1;
    }


    public interface IDialogItemClickListener {
        void dialogItemClick(int position, String item);
    }

}
