/*
 * Shows templates requested with YBT_TemplateNew_Request and T_PH_FLAG in a pull-to-refresh
 * XListView, pageSize items per page. Pulling down reloads page 1 and replaces the list; pulling
 * up asks for the next page and appends it. Tapping a row passes its msgContent and templateId to
 * onPress, which returns them to the hosting activity. newInstance hands out one static instance,
 * so the list outlives the view and a rebuilt view reuses loaded items.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.template.network.YBT_TemplateNew_Request;
import cn.evrovik.teacher.activity.notice.template.network.YBT_TemplateNew_Result;
import cn.evrovik.teacher.bean.TemplateNewBean;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class CyTemplateNewFragment extends BaseFragment implements ButtonPressonListener, XListView.IXListViewListener {
    /**
     * Shared instance from newInstance; onDestroy clears it only if it still points at this
     * fragment.
     */
    private static CyTemplateNewFragment cyFragment;
    public final int GETTEMPLATE = 1;

    public TemplateNewAdapter adp;
    public XListView lv_tp;
    List<TemplateNewBean> PhTemplateList;

    /**
     * Drops to false after a page shorter than pageSize; only onRefresh and onViewCreated set it
     * true again.
     */
    private boolean isLoadMore = true;
    /**
     * True makes the next reply replace the list from page 1; false makes it append.
     */
    private boolean isRefresh = true;

    private int pageSize = 20;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isLoadMore = true;
        isRefresh = true;
        if (PhTemplateList.size() <= 0) {
            doTemplateNewListGet();
        } else {
            // Keeps items loaded earlier. A size that is not a whole number of pages means the
            // last page was short: 45 items with pageSize 20 leaves 5, so load-more is turned off.
            if (PhTemplateList.size() % pageSize != 0) {
                isLoadMore = false;
                lv_tp.setPullLoadEnable(false);
            }
        }

        // The adapter wraps the same list object, so initTemplate's in-place changes appear after
        // notifyDataSetChanged.
        adp = new TemplateNewAdapter(getActivity(), PhTemplateList);
        lv_tp.setAdapter(adp);
        initEvent();
    }

    public CyTemplateNewFragment() {
        PhTemplateList = new ArrayList<TemplateNewBean>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PhTemplateList == null) {
            PhTemplateList = new ArrayList<TemplateNewBean>();
        }
        View v = inflater.inflate(R.layout.fragment_tj_template, null);

        lv_tp = (XListView) v.findViewById(R.id.t_list);

        lv_tp.setPullRefreshEnable(true);
        lv_tp.setPullLoadEnable(true);
        lv_tp.setXListViewListener(this);
        return v;
    }


    /**
     * With load-more off, no request goes out and only the pull indicators stop. Otherwise the
     * page is 1 on refresh, or size / pageSize + 1 on load-more; 40 items gives page 3.
     */
    private void doTemplateNewListGet() {
        if (!isLoadMore) {
            onLoad();
        } else {
            YBT_TemplateNew_Request request = new YBT_TemplateNew_Request(GETTEMPLATE, YBT_TemplateNew_Request.T_PH_FLAG,
                    isRefresh ? 1 : (PhTemplateList.size() / pageSize) + 1
                    , pageSize);
            SendRequets(request, "post", false);
        }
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
                XListView lv = (XListView) parent;
                TemplateNewBean bean = (TemplateNewBean) lv.getItemAtPosition(position);
                onPress(bean.msgContent, bean.templateId);

            }
        });

        lv_tp.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
    }

    private void onLoad() {
        lv_tp.stopRefresh();
        lv_tp.stopLoadMore();
        lv_tp.setRefreshTime("刚刚");
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == GETTEMPLATE) {
            YBT_TemplateNew_Result re = (YBT_TemplateNew_Result) result;
            initTemplate(re);
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        if (result.getCallid() == GETTEMPLATE) {
            alertCommonText("模板加载失败");

        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        if (callid == GETTEMPLATE) {
            // The blocking dialog appears only for an empty list, so refresh and load-more over
            // existing items show just the pull indicators.
            if (PhTemplateList == null || PhTemplateList.size() <= 0) {
                showLoadDialog("模板加载中");
            }
        }
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        // Runs for every call id, dismissing the dialog and stopping both pull indicators.
        DismissLoadDialog();
        onLoad();
    }

    public void initTemplate(YBT_TemplateNew_Result result) {
        if ("success".equals(result.data._rc)) {
            // A page shorter than pageSize marks the end, for example 12 items with pageSize 20. A
            // full page re-enables pulling but leaves isLoadMore unchanged.
            if (result.data.smsTemplateList.size() < pageSize) {
                isLoadMore = false;
                lv_tp.setPullLoadEnable(false);
            } else {
                lv_tp.setPullLoadEnable(true);
            }
            if (isRefresh) {
                PhTemplateList.clear();
            }
            // Each bean is added as a clone rather than the parsed object.
            for (TemplateNewBean bean : result.data.smsTemplateList) {
                PhTemplateList.add(bean.clone());
            }
            adp.notifyDataSetChanged();
        } else {
            alertFailText(result.data.resultMsg);
        }
    }

    @Override
    public void onPress(String content, String id) {
        Intent intent = new Intent();
        // The extras "data" and "t_id" carry the template text and id back to the activity that
        // started this one.
        intent.putExtra("data", content);
        intent.putExtra("t_id", id);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cyFragment == this) {
            cyFragment = null;
        }
    }


    @Override
    public void onRefresh() {
        isLoadMore = true;
        isRefresh = true;
        doTemplateNewListGet();
    }

    @Override
    public void onLoadMore() {
        // Leaves isLoadMore as it is, so a pull-up after the last page only stops the indicator.
        isRefresh = false;
        doTemplateNewListGet();
    }

}
