/*
 * Shows one template category's SMS templates in a pull-to-refresh list and returns the tapped
 * template to the screen that opened it. The category bean comes from the intent extra "bean" in
 * setContentView and must be present before setDatas and doTemplateNewListGet dereference it.
 * doTemplateNewListGet sends one page request; onSuccessResult passes a successful reply to
 * initTemplateSms, which replaces or extends templateList, and onStopResult closes the dialog and
 * the list indicators. A tap hands the row's content and id to onPress, which finishes with
 * RESULT_OK and extras "data" and "t_id".
 */
package cn.evrovik.teacher.activity.notice.template;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Classify_Sms_Template_Request;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Classify_Sms_Template_Result;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifyBean;
import cn.evrovik.teacher.bean.TemplateNewBean;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TemplateChildClassifyActivity extends BaseActivity implements
		View.OnClickListener, ButtonPressonListener, XListView.IXListViewListener {

	TemplateChildClassifyActivity activity = this;
	TextView backBtn;
	XListView templateLv;
	public TemplateNewAdapter templateAdapter;
	List<TemplateNewBean> templateList;
	public final int GETTEMPLATE = 1;
	/**
	 * Turns false once a page returns fewer than pageSize rows; while false, doTemplateNewListGet
	 * sends nothing and only stops the indicators, until onRefresh sets it back.
	 */
	private boolean isLoadMore = true;
	/**
	 * True makes the next reply replace the list starting from page 1; false makes it append the
	 * following page.
	 */
	private boolean isRefresh = true;
	/**
	 * Also the last-page test: a reply shorter than this ends paging.
	 */
	private int pageSize = 20;
	TemplateClassifyBean bean;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_template_child_classify);
		templateList = new ArrayList<TemplateNewBean>();
		// A missing extra leaves bean null, and setDatas and the first request would then throw.
		bean = (TemplateClassifyBean) getIntent().getSerializableExtra("bean");

	}

	@Override
	public void bindController() {
		backBtn = (TextView) findViewById(R.id.template_child_classify_backbtn);
		templateLv = (XListView) findViewById(R.id.template_child_classify_lv);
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
		switch (v.getId()) {
		case R.id.template_child_classify_backbtn:
			finish();
			break;
		}
	}

	/**
	 * 获取数据
	 */
	private void doTemplateNewListGet() {
		// Past the last page no request is sent, so the pull-up animation has to be stopped here.
		if (!isLoadMore) {
			onLoad();
			return;
		}
		// Page number comes from integer division: with 40 rows loaded and pageSize 20, a
		// load-more asks for page 40/20+1 = 3, while a refresh always asks for page 1.
		YBT_Classify_Sms_Template_Request request = new YBT_Classify_Sms_Template_Request(
				GETTEMPLATE, bean.sortId, isRefresh ? 1
						: templateList.size() / pageSize + 1, pageSize);
		SendRequets(request, "post", false);
	}

	private void initEvent() {
		templateLv.setPullRefreshEnable(true);
		templateLv.setPullLoadEnable(true);
		templateLv.setXListViewListener(this);
		templateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				XListView lv = (XListView) parent;
				TemplateNewBean bean = (TemplateNewBean) lv
						.getItemAtPosition(position);
				// This local bean shadows the category field; the result passes the row's text and
				// template id.
				onPress(bean.msgContent, bean.templateId);
			}
		});
		templateLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return false;
			}
		});
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		switch (result.getCallid()) {
		case GETTEMPLATE:
			YBT_Classify_Sms_Template_Result re = (YBT_Classify_Sms_Template_Result) result;
			// The reply's _rc must equal "success"; otherwise the server's resultMsg is shown and
			// the list is left unchanged.
			if ("success".equals(re.data._rc)) {
				initTemplateSms(re);
			} else {
				alertFailText(re.data.resultMsg);
			}
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		switch (result.getCallid()) {
		case GETTEMPLATE:
			alertCommonText("模板加载失败");
			break;
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		// The dialog opened here is closed in onStopResult.
		showLoadDialog("模板加载中");
	}

	/**
	 * 初始化数据
	 * 
	 * @param result
	 */
	public void initTemplateSms(YBT_Classify_Sms_Template_Result result) {
		if ("success".equals(result.data._rc)) {
			// A short page marks the end of data, so pull-up loading is switched off; a full page
			// keeps it on.
			if (result.data.smsTemplateList.size() < pageSize) {
				isLoadMore = false;
				templateLv.setPullLoadEnable(false);
			} else {
				templateLv.setPullLoadEnable(true);
			}
			// A refresh discards the old rows so page 1 does not duplicate them.
			if (isRefresh)
				templateList.clear();
			for (TemplateNewBean bean : result.data.smsTemplateList) {
				// Rows are stored as clones of the reply's beans.
				templateList.add(bean.clone());
			}
			// The adapter keeps a reference to templateList, so appended rows only need a notify;
			// a refresh or the first load builds a new adapter instead.
			if (isRefresh || templateAdapter == null) {
				templateAdapter = new TemplateNewAdapter(activity, templateList);
				templateLv.setAdapter(templateAdapter);
			} else {
				templateAdapter.notifyDataSetChanged();
			}
		} else {
			alertFailText(result.data.resultMsg);
		}
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		DismissLoadDialog();
		// Runs after success or failure, so the list's refresh and load-more states always end.
		onLoad();
	}

	@Override
	public void onRefresh() {
		// A pull-down re-enables paging that a short page had switched off.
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
	public void onPress(String content, String id) {
		Intent intent = new Intent();
		intent.putExtra("data", content);
		intent.putExtra("t_id", id);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 完成onLoad操作后统一调用方法
	 */
	private void onLoad() {
		templateLv.stopRefresh();
		templateLv.stopLoadMore();
		templateLv.setRefreshTime("刚刚");
	}

}
