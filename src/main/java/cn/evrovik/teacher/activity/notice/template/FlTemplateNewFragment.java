/*
 * Lists template categories in a TemplateClassifyAdapter, fetched with
 * YBT_Classify_Sort_Template_Request each time the view is created. Choosing a category calls
 * callback, which opens TemplateChildClassifyActivity with that bean and request code 0. When that
 * activity returns RESULT_OK, its "data" and "t_id" extras go through onPress to this fragment's
 * own activity, which then finishes. newInstance returns one cached static instance, cleared in
 * onDestroy.
 */
package cn.evrovik.teacher.activity.notice.template;

import cn.evrovik.teacher.ui.notice.adapter.TemplateClassifyAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Classify_Sort_Template_Request;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Classify_Sort_Template_Result;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifyBean;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifySort;
import cn.evrovik.teacher.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FlTemplateNewFragment extends BaseFragment implements ButtonPressonListener,
        TemplateClassifyAdapter.ClassifyCallback {
    /**
     * Checked in onSuccessResult; the fail, start and stop callbacks ignore the call id.
     */
    public final int GETCLASSIFY = 2;

    private static FlTemplateNewFragment scFragment;

    public ListView classifyLv;
    public TemplateClassifyAdapter classifyAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has installed a fresh empty sortList, so each new view reloads
        // the categories without duplicating entries.
        YBT_Classify_Sort_Template_Request request = new YBT_Classify_Sort_Template_Request(GETCLASSIFY);
        SendRequets(request, "post", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scFragment == this) {
            scFragment = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_template_classify, null);
        // Created here, so sortList stays null until the first view is inflated.
        sortList = new ArrayList<TemplateClassifySort>();
        classifyLv = (ListView) v.findViewById(R.id.classify_sort_list);
        classifyAdapter = new TemplateClassifyAdapter(getActivity(), sortList, this);
        classifyLv.setAdapter(classifyAdapter);
        return v;
    }


    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == GETCLASSIFY) {
            YBT_Classify_Sort_Template_Result re = (YBT_Classify_Sort_Template_Result) result;
            // A non-success _rc shows the server's resultMsg instead of filling the list.
            if ("success".equals(re.data._rc)) {
                initTemplateClassify(re);
            } else {
                alertFailText(re.data.resultMsg);
            }

        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        alertCommonText("分类加载失败");
    }

    /**
     * Shows the dialog for any call id, paired with the dismissal in onStopResult.
     */
    @Override
    public void onStartResult(int callid, Object tag) {
        showLoadDialog("分类加载中");
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        DismissLoadDialog();
    }

    /**
     * Appends a clone of each category without clearing, relying on the empty list from
     * onCreateView; the _rc test repeats the caller's.
     */
    public void initTemplateClassify(YBT_Classify_Sort_Template_Result result) {
        if ("success".equals(result.data._rc)) {
            for (TemplateClassifySort bean : result.data.sortList) {
                sortList.add(bean.clone());
            }
            classifyAdapter.notifyDataSetChanged();
        } else {
            alertFailText(result.data.resultMsg);
        }
    }

    public static FlTemplateNewFragment newInstance() {
        if (scFragment == null) {
            scFragment = new FlTemplateNewFragment();
        }
        return scFragment;
    }


    public List<TemplateClassifySort> sortList;

    @Override
    public void onPress(String content, String id) {

        Intent intent = new Intent();
        intent.putExtra("data", content);
        intent.putExtra("t_id", id);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Last category passed to callback.
     */
    TemplateClassifyBean bean;

    @Override
    public void callback(TemplateClassifyBean bean) {
        this.bean = bean;
        Intent intent = new Intent(getActivity(), TemplateChildClassifyActivity.class);
        intent.putExtra("bean", bean);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 0, the code used in callback, is forwarded; super runs
        // in every case.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            String content = data.getStringExtra("data");
            String sourceId = data.getStringExtra("t_id");
            onPress(content, sourceId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
