/*
 * Shows the top level of template categories and passes a chosen template back to the hosting
 * activity. onCreateView binds a new empty sortList to TemplateClassifyAdapter. onViewCreated then
 * sends the category request, and a successful result appends the categories and refreshes the
 * adapter. Picking a category through the adapter's callback opens TemplateChildClassifyActivity
 * with request code 0. When that activity returns RESULT_OK, its "data" and "t_id" extras go
 * through onPress, which finishes this activity with the same result.
 */
package cn.evrovik.teacher.ui.notice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.notice.activity.TemplateChildClassifyActivity;
import cn.evrovik.teacher.ui.notice.adapter.TemplateClassifyAdapter;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifyBean;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifySort;
import cn.evrovik.teacher.ui.notice.interfaces.ButtonPressonListener;
import cn.evrovik.teacher.ui.notice.network.YBT_Classify_Sort_Template_Request;
import cn.evrovik.teacher.ui.notice.network.YBT_Classify_Sort_Template_Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板的一级分类
 */
public class FlTemplateNewFragment extends BaseFragment implements ButtonPressonListener, TemplateClassifyAdapter.ClassifyCallback {
    /**
     * Instance handed out by newInstance. onDestroy clears it only while it still refers to the
     * destroyed object.
     */
    private static FlTemplateNewFragment scFragment;
    public List<TemplateClassifySort> sortList;
    public ListView classifyLv;
    public TemplateClassifyAdapter classifyAdapter;
    /**
     * Category most recently chosen through callback.
     */
    TemplateClassifyBean bean;

    /**
     * Call id for the category request, checked in onSuccessResult.
     */
    public final int GETCLASSIFY = 2;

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
//获取常用语分类数据
        YBT_Classify_Sort_Template_Request c_t_req = new YBT_Classify_Sort_Template_Request(GETCLASSIFY);
        // Sent each time the view is created. onCreateView has just made a new empty sortList, so
        // categories are not duplicated when the view is recreated.
        SendRequets(c_t_req, "post", false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_classify, null);

        // One list per view. The adapter holds this list, so items appended to it appear after
        // notifyDataSetChanged.
        sortList = new ArrayList<>();
        classifyLv = (ListView) view.findViewById(R.id.classify_sort_list);
        classifyAdapter = new TemplateClassifyAdapter(getActivity(), sortList, this);
        classifyLv.setAdapter(classifyAdapter);

        return view;
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        switch (result.getCallid()) {
            case GETCLASSIFY: {
                YBT_Classify_Sort_Template_Result t = (YBT_Classify_Sort_Template_Result) result;
                // A result code of 1 means success. Any other code shows the server's resultMsg.
                if (1 == t.data.getResultCode()) {
                    initTemplateClassify(t);
                } else {
                    alertFailText(t.data.resultMsg);
                }
                break;
            }


        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // No call id check is needed, because GETCLASSIFY is the only request this class sends.
        this.alertCommonText("分类加载失败");
    }

    @Override
    public void onStartResult(int callid, Object result) {
        // Shown at the start of every request. onStopResult dismisses it whether the request
        // succeeded or failed.
        this.showLoadDialog("分类加载中");
    }

    @Override
    public void onStopResult(int callid, Object result) {
        DismissLoadDialog();
    }

    public void initTemplateClassify(YBT_Classify_Sort_Template_Result t) {
        if (1 == t.data.getResultCode()) {
            // Appends without clearing, which relies on onCreateView having created sortList
            // empty.
            for (TemplateClassifySort sub : t.data.data) {
                sortList.add(sub.clone());
            }
            classifyAdapter.notifyDataSetChanged();
        } else {
            alertFailText(t.data.resultMsg);
        }
    }

    public static FlTemplateNewFragment newInstance() {
        if (scFragment == null) {
            scFragment = new FlTemplateNewFragment();
        }
        return scFragment;
    }

    @Override
    public void onPress(String str, String id) {
//模板返回数据处放处
        Intent i = new Intent();
        i.putExtra("data", str);
        i.putExtra("t_id", id);
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    @Override
    public void callback(TemplateClassifyBean bean) {
        this.bean = bean;
        Intent i = new Intent(getActivity(), TemplateChildClassifyActivity.class);
        i.putExtra("bean", bean);
        // Request code 0 routes the child activity's result to the case 0 branch of
        // onActivityResult.
        startActivityForResult(i, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled or other result code skips to super, so the category list stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Forwards the child's selection unchanged. The caller of this activity sees
                    // the same "data" and "t_id" extras whether the template was picked here or in
                    // the child screen.
                    onPress(data.getStringExtra("data"), data.getStringExtra("t_id"));
                    break;

                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
