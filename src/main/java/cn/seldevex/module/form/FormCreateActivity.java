/*
 * Shows form templates in a two-column grid, loaded page by page through the presenter, and opens
 * the form editor either for a blank form or for a chosen template. onCreateActivity builds the
 * grid, wires the listeners, then calls onRefresh, which asks the presenter for page 1. The
 * presenter answers through resultFormTemplateList, which fills the shared templateList that the
 * adapter renders. Pull-to-refresh and the adapter's load-more both call the presenter with a page
 * number. An OK result from the editor closes this screen with RESULT_OK as well.
 */
package cn.seldevex.module.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.Template;
import cn.seldevex.common.service.form.TemplateInfo;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.module.form.adapter.FormTemplateAdapter;
import cn.seldevex.module.form.databinding.FormCreateActivityBinding;
import cn.seldevex.module.form.mvp.FormCreatePresenter;
import cn.seldevex.module.form.mvp.IFormCreateView;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = FormCreatePresenter.class)
@Route(path = "/form/FormCreateActivity")
public class FormCreateActivity extends BaseBindingActivity<FormCreateActivityBinding> implements IFormCreateView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @PresenterVariable
    private FormCreatePresenter presenter;
    
    private FormTemplateAdapter adapter;
    /**
     * The adapter holds this list. It is only changed in place (clear, addAll, add), so
     * notifyDataSetChanged sees the new contents; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<Template> templateList = new ArrayList<>();
    /**
     * Used both as the page size of every request and as the threshold that decides whether
     * another page may exist.
     */
    private static int PAGE_SIZE = 10;
    
    /**
     * Request code passed to the editor; onActivityResult matches it before closing this screen.
     */
    public static int RESULT_FORM_SAVE_DRAFT = 0x65;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }
    
    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        adapter = new FormTemplateAdapter(templateList);
        mBinding.recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        // Position indexes templateList, placeholder included, so template rows start at index 1.
        // form_add_ll starts a blank form, and form_template_ll passes the clicked template's id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.form_add_ll) {
                ARouter.getInstance().build("/form/FormEditActivity")
                        .withBoolean("isNewForm", true)
                        .navigation(this, RESULT_FORM_SAVE_DRAFT);
            } else if (view.getId() == R.id.form_template_ll) {
                ARouter.getInstance().build("/form/FormEditActivity")
                        .withBoolean("isNewForm", false)
                        .withInt("templateId", templateList.get(position).getTemplateId())
                        .navigation(this, RESULT_FORM_SAVE_DRAFT);
            }
        });
    }
    
    private void initData() {
        onRefresh();
    }
    
    @Override
    public void resultFormTemplateList(boolean isRefresh, List<Template> templates) {
        if (isRefresh) {
            templateList.clear();
        }
        // On refresh, after the page is appended, an entry with an empty title goes to index 0. It counts
        // toward templateList.size(), which onLoadMoreRequested uses.
        templateList.addAll(templates);
        if (isRefresh) {
            Template template = new Template();
            template.setTitle("");
            templateList.add(0, template);
        }
        adapter.notifyDataSetChanged();
        // For example, with PAGE_SIZE 10 a page of 10 keeps load-more active and a page of 7 ends
        // it; a final page of exactly 10 costs one more request that returns fewer rows.
        if (templates.size() >= PAGE_SIZE) {  //返回的条数不少于每页条数时，判定为有下页
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // Runs on both refresh and load-more, so the pull-to-refresh spinner always stops when a
        // result arrives.
        mBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        presenter.formTemplateList(true, 1, PAGE_SIZE);
    }

    @Override
    public void onLoadMoreRequested() {
        // Page number derived from the list size. After a refresh returning 10 rows the size is 11
        // (placeholder included), so 11 / 10 + 1 = 2. After 10 more it is 21, and 21 / 10 + 1 = 3.
        presenter.formTemplateList(false, templateList.size() / PAGE_SIZE + 1, PAGE_SIZE);
    }

    @Override
    public void resultFormTemplateInfo(TemplateInfo templateInfo) {

    }

    @Override
    public void resultFormPub(FormShare formShare) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code passes RESULT_OK back and leaves; any other
        // result keeps the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FORM_SAVE_DRAFT) {
            setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    }
}
