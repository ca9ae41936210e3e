/*
 * Lists the likes of one class-zone message, which newInstance passes as a serialized argument and
 * onCreateView reads back. It reuses the reply fragment's layout and list id, binds the list in
 * onActivityCreated and fills it from message.zans. It adds no click handling and leaves every
 * network callback empty.
 */
package cn.evrovik.teacher.ui.classzone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneDetailZanAdapter;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.view.widget.ListViewPlus;

public class ClasszoneDetailZanFragment extends BaseFragment {
    private View view;
    private ListViewPlus lvp;
    private ClasszoneMessage message;

    public static ClasszoneDetailZanFragment newInstance(ClasszoneMessage message) {
        ClasszoneDetailZanFragment fragment = new ClasszoneDetailZanFragment();
        Bundle args = new Bundle();
        args.putSerializable("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_classzone_datail, null);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        message = (ClasszoneMessage) getArguments().getSerializable("message");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindControl runs before setDatas, which needs lvp to be found first.
        bindControl();
        setLinister();
        setDatas();
        initDatas();
    }

    private void initDatas() {
    }

    private void bindControl() {
        lvp = (ListViewPlus) view.findViewById(R.id.classzone_detail_pager_list);
    }

    private void setLinister() {
    }

    private void setDatas() {
        // Only the list holds this adapter; no field keeps it.
        ClasszoneDetailZanAdapter adapter = new ClasszoneDetailZanAdapter(getActivity(), message.zans);
        lvp.setAdapter(adapter);
    }

    @Override
    public void onStartResult(int requestId, Object syntony) {

    }

    @Override
    public void onSuccessResult(HttpResultBase base) {

    }

    @Override
    public void onFailResult(HttpResultBase base) {

    }

    @Override
    public void onStopResult(int requestId, Object syntony) {

    }
}
