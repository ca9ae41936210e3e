/*
 * Shows the PunchinZan items of one Punchin in a list with no item actions. The Punchin travels
 * through the arguments under "message", and init reads it after the view is created. init then
 * builds the adapter over the list field and copies the zans into it. ButterKnife binds
 * recyclerView in onCreateView and releases it in onDestroyView.
 */
package cn.evrovik.teacher.ui.punchin.fragments;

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
import cn.evrovik.teacher.ui.punchin.adapter.PunchinDetailZanAdapter;
import cn.evrovik.teacher.ui.punchin.bean.Punchin;
import cn.evrovik.teacher.ui.punchin.bean.PunchinZan;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PunchinDetailZanFragment extends BaseFragment {
    Unbinder unbinder;
    Punchin punchin;
    /**
     * The adapter shares this list by reference, and refreshZan refills it in place, so the
     * adapter never needs a new list.
     */
    List<PunchinZan> list = new ArrayList<>();
    PunchinDetailZanAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    public static PunchinDetailZanFragment newInstance(Punchin punchin) {
        PunchinDetailZanFragment fragment = new PunchinDetailZanFragment();
        Bundle b = new Bundle();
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

    protected void init(Bundle savedInstanceState) {
        punchin = (Punchin) getArguments().getSerializable("message");

        initRecyclerView();
        // Must follow initRecyclerView, because refreshZan calls notifyDataSetChanged on the
        // adapter that method creates.
        refreshZan();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new PunchinDetailZanAdapter(list);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A host can call this to redraw from the same Punchin object. A null zan list leaves zero
     * rows, and calling it before init fails because adapter is still null.
     */
    public void refreshZan() {
        list.clear();
        if (punchin.getZans() != null) {
            list.addAll(punchin.getZans());
        }
        adapter.notifyDataSetChanged();
    }

    public int getLayoutId() {
        // Shares its layout with the reply list, so that layout must hold the recycler_view id
        // bound above.
        return R.layout.fragment_classzone_detail_zan;
    }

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
