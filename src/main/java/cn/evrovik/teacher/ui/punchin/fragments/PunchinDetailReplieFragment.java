/*
 * Shows the PunchinReplie items of one Punchin in a list and lets the user copy an item's content
 * through a one-entry dialog. newInstance stores the Punchin in the arguments as a Serializable.
 * Once the view exists, init reads it back, builds the adapter over the list field and fills that
 * list. ButterKnife binds recyclerView in onCreateView and unbinds it in onDestroyView, so
 * recyclerView is usable only between those calls.
 */
package cn.evrovik.teacher.ui.punchin.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.punchin.adapter.PunchinDetailReplieAdapter;
import cn.evrovik.teacher.ui.punchin.bean.Punchin;
import cn.evrovik.teacher.ui.punchin.bean.PunchinReplie;
import cn.evrovik.teacher.view.dialog.NormalListDialog;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PunchinDetailReplieFragment extends BaseFragment {
    Unbinder unbinder;
    private Punchin punchin;
    /**
     * The adapter gets this list by reference, and refreshReplie clears and refills it in place
     * rather than replacing it, so the adapter keeps showing the same object.
     */
    private List<PunchinReplie> list = new ArrayList<>();
    private PunchinDetailReplieAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static PunchinDetailReplieFragment newInstance(Punchin punchin) {
        PunchinDetailReplieFragment fragment = new PunchinDetailReplieFragment();
        Bundle b = new Bundle();
        // The key must match the one init reads back with getSerializable.
        b.putSerializable("message", punchin);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        init(savedInstanceState);
    }

    /**
     * The adapter is built first because refreshReplie below notifies it. A null reply list
     * leaves the view empty.
     */
    protected void init(Bundle savedInstanceState) {
        punchin = (Punchin) getArguments().getSerializable("message");

        initRecyclerView();
        refreshReplie();

        // The lambda's adapter parameter shadows the field. A null item at the tapped position is
        // skipped, so no dialog opens.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            PunchinReplie item = (PunchinReplie) adapter.getItem(position);
            if (item != null) {
                showItemDialog(item);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new PunchinDetailReplieAdapter(list);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Public so a host can redraw from the Punchin object. It may only run after init, because
     * adapter is null until initRecyclerView has run. A null or empty reply list gives zero rows.
     */
    public void refreshReplie() {
        list.clear();
        if (punchin.getReplies() != null) {
            list.addAll(punchin.getReplies());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表Item的弹框
     */
    private void showItemDialog(PunchinReplie replie) {
        // This local list shadows the field and holds only the dialog's menu labels, here a single
        // entry.
        List<String> list = new ArrayList<>();
        list.add("复制");
        NormalListDialog dialog = new NormalListDialog();
        dialog.setItemData(list);
        dialog.setItemClickListener((position, text) -> {
            if ("复制".equals(text)) {
                copyText(replie.getContent());
            }
            // The dialog closes after any item tap, whether or not the copy branch ran.
            dialog.dismiss();
        });
        dialog.show(getFragmentManager(), "punchin_item");
    }

    private void copyText(String text) {
        // Above API 11 the android.content clipboard class is used; older levels fall back to the
        // android.text class, which offers the same setText call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        }
        showToastMsg("已复制到黏贴板");
    }

    public int getLayoutId() {
        // Shared with the zan list, so this layout must contain the recycler_view id bound above.
        return R.layout.fragment_classzone_detail_zan;
    }

    /**
     * The four network callbacks are left empty; nothing in this fragment issues a request.
     */
    @Override
    public void onFailResult(HttpResultBase baseInfo) {

    }

    @Override
    public void onSuccessResult(HttpResultBase baseInfo) {

    }

    @Override
    public void onStartResult(int connectTag, Object baseInfo) {

    }

    @Override
    public void onStopResult(int connectTag, Object baseInfo) {

    }
}
