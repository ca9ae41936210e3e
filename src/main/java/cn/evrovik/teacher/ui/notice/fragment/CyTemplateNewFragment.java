/*
 * Shows a paged, pull-to-refresh list of templates and returns the chosen one's text and id to the
 * hosting activity. PhTemplateList lives on the fragment, not the view, so onViewCreated requests
 * page 1 only when the list is empty. Refresh and load-more set isRefresh and isLoadMore, then
 * doTemplateNewListGet works out the page number and sends the request. The result callbacks show
 * the loading dialog, merge the page into the list, and stop the XListView indicators. Tapping an
 * item calls onPress, which sets RESULT_OK with "data" and "t_id" and finishes the activity.
 */
package cn.evrovik.teacher.ui.notice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.notice.adapter.TemplateNewAdapter;
import cn.evrovik.teacher.ui.notice.bean.TemplateNewBean;
import cn.evrovik.teacher.ui.notice.interfaces.ButtonPressonListener;
import cn.evrovik.teacher.ui.notice.network.YBT_TemplateNew_Request;
import cn.evrovik.teacher.ui.notice.network.YBT_TemplateNew_Result;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class CyTemplateNewFragment extends BaseFragment implements ButtonPressonListener, XListView.IXListViewListener {
    /**
     * newInstance hands out this one shared instance until it is destroyed, so PhTemplateList
     * survives view recreation.
     */
    private static CyTemplateNewFragment cyFragment;

    public TemplateNewAdapter adp;
    public XListView lv_tp;
    /**
     * Call id for the template request. onSuccessResult, onFailResult and onStartResult switch on
     * it.
     */
    public final int GETTEMPLATE = 1;
    /**
     * While isLoadMore is false, no further page is requested until a refresh. isRefresh selects
     * page 1 and clears the list when the result arrives.
     */
    private boolean isLoadMore = true;
    private boolean isRefresh = true;
    /**
     * Page size. A page shorter than this marks the end of the list.
     */
    private int pageSize = 20;

    List<TemplateNewBean> PhTemplateList;

    public CyTemplateNewFragment() {
        PhTemplateList = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (PhTemplateList == null) {
            PhTemplateList = new ArrayList();
        }
        // Each call inflates a new view, which is why onViewCreated creates the adapter and
        // listeners again.
        View view = inflater.inflate(R.layout.fragment_tj_template, null);
        lv_tp = (XListView) view.findViewById(R.id.t_list);
        lv_tp.setPullRefreshEnable(true);
        lv_tp.setPullLoadEnable(true);
        lv_tp.setXListViewListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Flags are reset for the new view. For a retained list, a size that is not a multiple of
        // pageSize means the last page was short. For example, 45 items gives 45 % 20 = 5, so
        // load-more is disabled. 40 items leaves it on.
        isLoadMore = true;
        isRefresh = true;
        if (PhTemplateList.size() > 0) {
            if (PhTemplateList.size() % pageSize != 0) {
                isLoadMore = false;
                lv_tp.setPullLoadEnable(false);
            }
        } else {
            // Only an empty list triggers a request. A retained non-empty list is shown as it is,
            // without fetching again.
            doTemplateNewListGet();
        }
        // The adapter wraps PhTemplateList itself, so initTemplate's in-place changes need only
        // notifyDataSetChanged.
        adp = new TemplateNewAdapter(getActivity(), PhTemplateList);
        lv_tp.setAdapter(adp);
        initEvent();
    }

    /**
     * 获取常用语数据
     */
    private void doTemplateNewListGet() {
        // Once the last page has arrived, this only ends the pull indicators and sends nothing.
        if (!isLoadMore) {
            onLoad();
            return;
        }
        // Refresh asks for page 1. Load-more asks for size / pageSize + 1: with 40 items and
        // pageSize 20, that is 40 / 20 + 1 = 3.
        YBT_TemplateNew_Request tReq = new YBT_TemplateNew_Request(GETTEMPLATE,
                YBT_TemplateNew_Request.T_PH_FLAG, isRefresh ? 1 : PhTemplateList.size() / pageSize + 1, pageSize);
        this.SendRequets(tReq, "post", false);
    }

    public static CyTemplateNewFragment newInstance() {
        if (cyFragment == null) {
            cyFragment = new CyTemplateNewFragment();
        }
        return cyFragment;
    }

    private void initEvent() {
        lv_tp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = ((XListView) parent).getItemAtPosition(position);
                // The cast assumes every clickable row holds a TemplateNewBean. Its msgContent and
                // templateId go straight to onPress.
                TemplateNewBean sf = (TemplateNewBean) obj;
                onPress(sf.msgContent, sf.templateId);
            }
        });

        lv_tp.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                // Returning false leaves the long press unconsumed, so it has no effect of its
                // own.
                return false;
            }
        });
    }

    /**
     * Stops both the pull-down and pull-up indicators and sets the refresh label to "刚刚". It runs
     * after every request and when no more pages are left.
     */
    private void onLoad() {
        lv_tp.stopRefresh();
        lv_tp.stopLoadMore();
        lv_tp.setRefreshTime("刚刚");
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        switch (result.getCallid()) {
            case GETTEMPLATE:
                initTemplate((YBT_TemplateNew_Result) result);
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        switch (result.getCallid()) {
            case GETTEMPLATE:
                this.alertCommonText("模板加载失败");
                break;
        }
    }

    @Override
    public void onStartResult(int callid, Object result) {
        switch (callid) {
            case GETTEMPLATE:
// 第一次加载显示遮罩
                if (PhTemplateList == null || PhTemplateList.size() <= 0) {
                    this.showLoadDialog("模板加载中");
                }
                break;
        }
    }

    @Override
    public void onStopResult(int callid, Object result) {
        // Runs once per request, whether it succeeds or fails, so the dialog closes and the
        // indicators reset in every case.
        this.DismissLoadDialog();
        onLoad();
    }

    /**
     * A result code of 1 means success. A short page turns load-more off, and a full page turns it
     * on again. On refresh, the list is cleared only after a successful response, so a failed
     * refresh keeps the items already shown.
     */
    public void initTemplate(YBT_TemplateNew_Result t) {
        if (1 == t.data.getResultCode()) {
            if (t.data.data.size() < pageSize) {
                isLoadMore = false;
                lv_tp.setPullLoadEnable(false);
            } else {
                lv_tp.setPullLoadEnable(true);
            }
            if (isRefresh) {
                PhTemplateList.clear();
            }
            for (TemplateNewBean sub : t.data.data) {
                PhTemplateList.add(sub.clone());
            }
            adp.notifyDataSetChanged();
        } else {
            alertFailText(t.data.resultMsg);
        }
    }

    @Override
    public void onPress(String str, String id) {
        Intent i = new Intent();
        i.putExtra("data", str);
        i.putExtra("t_id", id);
        // The result goes back to whoever started the hosting activity. That caller must read the
        // same "data" and "t_id" keys.
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared slot is cleared only while it still points at this instance, so a newer
        // instance stays registered.
        if (cyFragment == this) {
            cyFragment = null;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh turns paging back on, because the server list may have grown since the last
        // short page.
        isLoadMore = true;
        isRefresh = true;
        doTemplateNewListGet();

    }

    @Override
    public void onLoadMore() {
        // isLoadMore is left as it is, so after the last page further pulls only stop the
        // indicator.
        isRefresh = false;
        doTemplateNewListGet();

    }
}
