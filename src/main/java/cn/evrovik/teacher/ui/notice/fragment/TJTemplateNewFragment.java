/*
 * Shows a pull-to-refresh, paged list of recommended message templates and hands the one the user
 * taps back to the host activity. onCreateView builds the XListView with this fragment as its pull
 * listener. onViewCreated then either requests the first page or reuses the items already held,
 * and binds an adapter over that same list. Pull gestures go through onRefresh/onLoadMore into
 * doTemplateNewListGet, and the framework's start, success and stop callbacks drive the loading
 * dialog, initTemplate and onLoad. The isRefresh and isLoadMore flags are shared between these
 * calls and decide which page is requested and whether paging has ended.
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

/**
 * TJTemplateNewFragment.java
 * 模板推荐
 */

public class TJTemplateNewFragment extends BaseFragment implements ButtonPressonListener, XListView.IXListViewListener {
    /**
     * Created in onCreateView; every other method that touches the list assumes it is already set.
     */
    public XListView lv_tp;
    /**
     * Built over TjTemplateList itself, so initTemplate changes the list in place and then only
     * calls notifyDataSetChanged.
     */
    public TemplateNewAdapter adp;
    /**
     * Shared instance handed out by newInstance and cleared in onDestroy.
     */
    private static TJTemplateNewFragment tjFragment;

    /**
     * Call id passed to the request and checked in every result callback to pick out this
     * fragment's template responses.
     */
    public final int GETTEMPLATE = 1;

    /**
     * False once a page shorter than pageSize has arrived; doTemplateNewListGet then sends nothing
     * and only stops the pull indicators.
     */
    private boolean isLoadMore = true;
    /**
     * True means the next response replaces the list and page 1 is requested; false means the
     * response is appended as the next page.
     */
    private boolean isRefresh = true;
    private int pageSize = 20;

    /**
     * Lives on the fragment instance rather than the view, so it survives view re-creation and
     * onViewCreated can reuse it.
     */
    List<TemplateNewBean> TjTemplateList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags are reset so a rebuilt view starts in refresh mode and is allowed to load
        // again.
        isLoadMore = true;
        isRefresh = true;
        if (TjTemplateList.size() <= 0) {
            doTemplateNewListGet();
        } else {
            // A size that is not a multiple of pageSize means the last page came back short. For
            // example 45 items with pageSize 20 leaves remainder 5, so load-more is switched off.
            // With 40 items it stays on.
            if (TjTemplateList.size() % pageSize != 0) {
                isLoadMore = false;
                lv_tp.setPullLoadEnable(false);
            }
        }
        adp = new TemplateNewAdapter(getActivity(), TjTemplateList);
        lv_tp.setAdapter(adp);
        initEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards against a null list before inflating, since later methods read its size.
        if (TjTemplateList == null) {
            TjTemplateList = new ArrayList<>();
        }
        // Inflated with no parent, so the layout is not attached here; the fragment framework
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_tj_template, null);
        lv_tp = (XListView) view.findViewById(R.id.t_list);
        lv_tp.setPullRefreshEnable(true);
        lv_tp.setPullLoadEnable(true);
        lv_tp.setXListViewListener(this);
        return view;
    }

    /**
     * 获取模板信息
     */
    private void doTemplateNewListGet() {
        // Applies to load-more only, because onRefresh sets isLoadMore to true before calling this
        // method.
        if (!isLoadMore) {
            onLoad();
            return;
        }
        int current = 1;
        if (isRefresh || TjTemplateList == null) {
            current = 1;
        } else {
            // Pages are counted from 1, and the next one comes from the whole pages already held.
            // With 40 items and pageSize 20 this gives 40/20+1 = 3.
            current = TjTemplateList.size() / pageSize + 1;
        }
        int state = YBT_TemplateNew_Request.T_TJ_FLAG;
        // The response comes back through onSuccessResult or onFailResult, tagged with
        // GETTEMPLATE.
        SendRequets(new YBT_TemplateNew_Request(GETTEMPLATE, state, current, pageSize), "post", false);
    }

    private void initEvent() {
        lv_tp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XListView adp = (XListView) parent;
                // Reads the item through the view's own position mapping rather than indexing
                // TjTemplateList directly.
                TemplateNewBean adpss = (TemplateNewBean) adp.getItemAtPosition(position);
                onPress(adpss.msgContent, adpss.templateId);
            }
        });
        lv_tp.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns false so the long press is not consumed.
                return false;
            }
        });
    }


    /**
     * Ends both pull animations whichever gesture started the request, because this fragment does
     * not track which one is running.
     */
    private void onLoad() {
        lv_tp.stopRefresh();
        lv_tp.stopLoadMore();
        lv_tp.setRefreshTime("刚刚");
    }

    @Override
    public void onSuccessResult(HttpResultBase resultBase) {
        if (resultBase.getCallid() == GETTEMPLATE) {
            initTemplate((YBT_TemplateNew_Result) resultBase);
        }
    }

    @Override
    public void onFailResult(HttpResultBase resultBase) {
        if (resultBase.getCallid() == GETTEMPLATE) {
            alertCommonText("模板加载失败");
        }
    }

    @Override
    public void onStartResult(int callid, Object object) {
        // The blocking dialog appears only when there is nothing to show yet. Later refreshes and
        // page loads rely on the pull indicators instead.
        if (callid == GETTEMPLATE) {
            if (TjTemplateList == null || TjTemplateList.size() <= 0)
                showLoadDialog("模板加载中");
        }
    }

    @Override
    public void onStopResult(int callid, Object object) {
        // Runs for any call id, so the dialog and pull indicators are always reset when a request
        // ends.
        DismissLoadDialog();
        onLoad();
    }

    /**
     * Returns the same instance until that instance is destroyed.
     */
    public static TJTemplateNewFragment newInstance() {
        if (tjFragment == null) {
            tjFragment = new TJTemplateNewFragment();
        }
        return tjFragment;
    }

    /**
     * Handles a successful template response. A result code of 1 means the page is accepted; any
     * other code shows the server's message and leaves the list unchanged.
     */
    public void initTemplate(YBT_TemplateNew_Result data) {
        if (1 == data.data.getResultCode()) {
            // A page shorter than pageSize marks the end of the data, for example 12 items when
            // pageSize is 20. A full page turns pull-to-load back on.
            if (data.data.data.size() < pageSize) {
                isLoadMore = false;
                lv_tp.setPullLoadEnable(false);
            } else {
                lv_tp.setPullLoadEnable(true);
            }
            // Clearing only after the response arrives keeps the old items on screen while the
            // refresh is in flight.
            if (isRefresh) {
                TjTemplateList.clear();
            }
            for (TemplateNewBean xx : data.data.data) {
                // Stores a clone of each item, so the list does not hold the objects from the
                // parsed response.
                TjTemplateList.add(xx.clone());
            }
            adp.notifyDataSetChanged();
        } else {
            alertFailText(data.data.resultMsg);
        }
    }

    @Override
    public void onPress(String msg, String id) {
        Intent intent = new Intent();
        intent.putExtra("data", msg);
        intent.putExtra("t_id", id);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points at this instance, so destroying an
        // older instance cannot drop a newer one.
        if (tjFragment == this) {
            tjFragment = null;
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables paging after a short last page, so a refresh always sends a request for page
        // 1.
        isLoadMore = true;
        isRefresh = true;
        doTemplateNewListGet();
    }

    @Override
    public void onLoadMore() {
        // Leaves isLoadMore unchanged, so once the last page has been seen, pulling up only stops
        // the indicator.
        isRefresh = false;
        doTemplateNewListGet();
    }
}
