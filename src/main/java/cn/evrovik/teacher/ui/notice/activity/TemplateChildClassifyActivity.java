/*
 * Shows the SMS templates of one category, page by page, and returns the tapped template's content
 * and id to the caller. initDatas requests the first page. onSuccessResult passes a successful
 * result to initTemplateSms, which either replaces or extends templateList. onRefresh and
 * onLoadMore set the isRefresh and isLoadMore flags, which decide which page doTemplateNewListGet
 * asks for and whether it asks at all. onStopResult closes the dialog and ends the list's pull
 * indicators.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.notice.adapter.TemplateNewAdapter;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifyBean;
import cn.evrovik.teacher.ui.notice.bean.TemplateNewBean;
import cn.evrovik.teacher.ui.notice.interfaces.ButtonPressonListener;
import cn.evrovik.teacher.ui.notice.network.YBT_Classify_Sms_Template_Request;
import cn.evrovik.teacher.ui.notice.network.YBT_Classify_Sms_Template_Result;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TemplateChildClassifyActivity extends BaseActivity implements View.OnClickListener, ButtonPressonListener, XListView.IXListViewListener {
    /**
     * Category from the "bean" extra: sortId selects the templates, and sortName becomes the back
     * button text.
     */
    TemplateClassifyBean bean;
    TextView backBtn;
    XListView templateLv;
    public TemplateNewAdapter templateAdapter;
    List<TemplateNewBean> templateList;
    
    TemplateChildClassifyActivity activity = this;
    /**
     * Call id for the template request; results carrying any other call id are ignored.
     */
    public final int GETTEMPLATE = 1;
    // 加载更多标识
    private boolean isLoadMore = true;
    // 刷新标识
    private boolean isRefresh = true;
    /**
     * doTemplateNewListGet computes the page from the literal 20, not from this field.
     */
    private int pageSize = 20;
    
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_template_child_classify);
        // The list and bean are set up here, before initDatas sends a request and before setDatas
        // reads sortName.
        templateList = new ArrayList<TemplateNewBean>();
        bean = (TemplateClassifyBean)getIntent().getSerializableExtra("bean");
    }

    @Override
    public void bindController() {
        backBtn = (TextView)findViewById(R.id.template_child_classify_backbtn);
        templateLv = (XListView)findViewById(R.id.template_child_classify_lv);
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        initEvent();
    }

    @Override
    public void initDatas() {
        doTemplateNewListGet();
    }

    @Override
    public void setDatas() {
        backBtn.setText(bean.sortName);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.template_child_classify_backbtn) {
            finish();
        }
    }
    
    /**
     * When no pages remain, it only stops the pull indicators. Otherwise a refresh asks for page 1
     * and load-more asks for size/20+1. Example: 40 loaded gives page 3, and 45 loaded also gives
     * page 3 because of integer division.
     */
    private void doTemplateNewListGet() {
        if (!isLoadMore) {
            onLoad();
            return;
        }
        int page = isRefresh ? 1 : templateList.size() / 20 + 1;
        SendRequets(new YBT_Classify_Sms_Template_Request(GETTEMPLATE, bean.sortId, page, pageSize), "post", false);
    }
    
    private void initEvent() {
        templateLv.setPullRefreshEnable(true);
        templateLv.setPullLoadEnable(true);
        
        templateLv.setXListViewListener(this);
        
        templateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XListView l = (XListView)parent;
                // The tapped item is resolved through the list's getItemAtPosition rather than by
                // indexing templateList.
                TemplateNewBean t = (TemplateNewBean) l.getItemAtPosition(position);
                onPress(t.msgContent, t.templateId);
            }
        });
        
        templateLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
    
    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == GETTEMPLATE) {
            YBT_Classify_Sms_Template_Result r = (YBT_Classify_Sms_Template_Result)result;
            if (YBT_Classify_Sms_Template_Result.XXT_T_S.RESULT_OK == r.data.getResultCode()) {
                initTemplateSms(r); 
            } else {
                alertFailText(r.data.resultMsg);
            }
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
        showLoadDialog("模板加载中");
    }

    /**
     * A page shorter than pageSize ends paging until the next refresh. A refresh clears the list
     * before the cloned items are appended. Example: a refresh returning 20 items gives 20 and
     * keeps load-more on; a load-more returning 7 then gives 27 and turns it off. A new adapter is
     * set on refresh or when none exists yet; otherwise the existing one is notified.
     */
    public void initTemplateSms(YBT_Classify_Sms_Template_Result result){
        if (1 == result.data.getResultCode()) {
            if (result.data.data.size() < pageSize) {
                isLoadMore = false;
                templateLv.setPullLoadEnable(false);
            } else {
                templateLv.setPullLoadEnable(true);
            }
            if (isRefresh) {
                templateList.clear();
            }
            for (TemplateNewBean tclone : result.data.data) {
                templateList.add(tclone.clone());
            }
            if (!isRefresh && null != templateAdapter) {
                templateAdapter.notifyDataSetChanged();
            } else{
                templateAdapter = new TemplateNewAdapter(activity, templateList);
                templateLv.setAdapter(templateAdapter);
            }
        } else {
            alertFailText(result.data.resultMsg);
        }
    }
    
    @Override
    public void onStopResult(int callid, Object tag) {
        // Closes the dialog opened in onStartResult and ends the refresh and load-more indicators.
        DismissLoadDialog();
        onLoad();
    }
    
    @Override
    public void onRefresh() {
        // Re-enables paging, so a list that reached its last page can load again after a pull to
        // refresh.
        isLoadMore = true;
        isRefresh = true;
        doTemplateNewListGet();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        doTemplateNewListGet();
    }

    @Override
    public void onPress(String msgContent, String templateId) {
        // The caller receives the template text as "data" and its id as "t_id".
        Intent i = new Intent();
        i.putExtra("data", msgContent);
        i.putExtra("t_id", templateId);
        setResult(RESULT_OK, i);
        finish();
    }
    
    private void onLoad() {
        templateLv.stopRefresh();
        templateLv.stopLoadMore();
        // Sets the refresh-time label to "刚刚" after every request.
        templateLv.setRefreshTime("刚刚");
    }
}
