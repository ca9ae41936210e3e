/*
 * Lets the user find an SMS template by hot word or keyword and returns the picked template's
 * content and id as the activity result. Three kinds of request go out through SendRequets, tagged
 * with the call ids NORMAL_HOT_WORDS, SEARCH_KEY_WORDS and SEARCH_RESULT. onSuccessResult routes
 * each reply by that id to initHotwords, initKeywords or initSearchResult, and those methods
 * switch which of the keyword list, result list, error layout and hot-word layout is visible. The
 * keywords and hotwords fields hold the current search criterion, while isRefresh and isLoadMore
 * decide whether doTemplateSearchContent fetches page 1, the next page or nothing.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.notice.adapter.TemplateHotwordsAdapter;
import cn.evrovik.teacher.ui.notice.adapter.TemplateKeywordsAdapter;
import cn.evrovik.teacher.ui.notice.adapter.TemplateNewAdapter;
import cn.evrovik.teacher.ui.notice.bean.TemplateHotwords;
import cn.evrovik.teacher.ui.notice.bean.TemplateKeywords;
import cn.evrovik.teacher.ui.notice.bean.TemplateNewBean;
import cn.evrovik.teacher.ui.notice.interfaces.ButtonPressonListener;
import cn.evrovik.teacher.ui.notice.network.YBT_Template_Search_Content_Request;
import cn.evrovik.teacher.ui.notice.network.YBT_Template_Search_Content_Result;
import cn.evrovik.teacher.ui.notice.network.YBT_Template_Search_Hotwords_Request;
import cn.evrovik.teacher.ui.notice.network.YBT_Template_Search_Hotwords_Result;
import cn.evrovik.teacher.ui.notice.network.YBT_Template_Search_Keywords_Request;
import cn.evrovik.teacher.ui.notice.network.YBT_Template_Search_Keywords_Result;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TemplateSearchActivity extends BaseActivity implements View.OnClickListener,
		ButtonPressonListener, XListView.IXListViewListener {

	/**
	 * Each value is passed into a request and read back through getCallid() in onSuccessResult and
	 * onFailResult, so the three must stay distinct.
	 */
	public static final int NORMAL_HOT_WORDS = 0;
	public static final int SEARCH_KEY_WORDS = 1;
	public static final int SEARCH_RESULT = 2;

	TemplateSearchActivity activity = this;
	ImageButton backBtn, hotBtn;
	TextView rightSbtn;
	ListView keywordsLv;
	GridView hotGv;
	EditText inputEd;
	List<TemplateHotwords> hotwordsList;
	List<TemplateKeywords> keywordsList;
	List<TemplateNewBean> templateList;
	XListView searchLv;
	TemplateHotwordsAdapter hotwordsAdapter;
	TemplateNewAdapter templateAdapter;
	String keywords;
	String hotwords;
	/**
	 * Used as the page size for both the hot-word request and the search pages; a search page
	 * shorter than this marks the end of results.
	 */
	int pageSize = 20;
	/**
	 * Starts at 1 and grows by one after every successful hot-word reply, so the first load sends
	 * 1 and later presses of the hot button send 2, then 3.
	 */
	int hotwordsCount = 1;
	LinearLayout errorLayout, hotLayout;

	/**
	 * False once a search page came back short; doTemplateSearchContent then only stops the list
	 * indicators. It becomes true again on any new search or pull-to-refresh.
	 */
	private boolean isLoadMore = true;
	/**
	 * True asks for page 1 and replaces templateList; false appends the next page to it.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: setContentView also creates the three lists that initDatas hands to
		// adapters, and bindController must find the views before setListener and initDatas use
		// them.
		setContentView();
		bindController();
		setListener();
		initDatas();
		doTemplateHotwords();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_template_search);
		hotwordsList = new ArrayList<>();
		keywordsList = new ArrayList<>();
		templateList = new ArrayList<>();
	}

	@Override
	public void bindController() {
		backBtn = findViewById(R.id.template_search_back);
		rightSbtn = findViewById(R.id.template_search_sbtn);
		keywordsLv = findViewById(R.id.template_search_keyword_lv);
		inputEd = findViewById(R.id.template_search_input);
		searchLv = findViewById(R.id.template_search_lv);
		errorLayout = findViewById(R.id.template_search_error_layout);
		hotBtn = findViewById(R.id.template_search_hot_btn);
		hotGv = findViewById(R.id.template_search_hot_gv);
		hotLayout = findViewById(R.id.template_search_hot_layout);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void setListener() {
		backBtn.setOnClickListener(this);
		rightSbtn.setOnClickListener(this);
		hotBtn.setOnClickListener(this);

		searchLv.setPullRefreshEnable(true);
		searchLv.setPullLoadEnable(true);
		searchLv.setXListViewListener(this);

		inputEd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyword = s.toString();
				// Every edit whose text is not blank sends a keyword request with the untrimmed
				// text, and each reply replaces the suggestion list when it arrives.
				if(!"".equals(keyword.trim())) {
					doTemplateKeywords(keyword);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		//关键词列表
		keywordsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TemplateKeywords keyword = (TemplateKeywords) ((ListView)parent).getItemAtPosition(position);

				if(!TextUtils.isEmpty(keyword.title)) {
					keywords = keyword.title;
					// Clearing hotwords makes the search run on the tapped keyword alone, and the
					// two flags make it start over from page 1.
					hotwords = null;
					isRefresh = true;
					isLoadMore = true;
					doTemplateSearchContent();
				}
			}
		});

		//热词列表
		hotGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TemplateHotwords hotwords = (TemplateHotwords) ((GridView)parent).getItemAtPosition(position);

				if(hotwords != null) {
					keywords = null;
					// The local variable shadows the field, so the qualified name is needed to
					// store the hot-word id in the field.
					TemplateSearchActivity.this.hotwords = hotwords.hotWordId;
					isRefresh = true;
					isLoadMore = true;
					doTemplateSearchContent();
				}
			}
		});
		//搜索列表
		searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TemplateNewBean bean = (TemplateNewBean) ((XListView)parent).getItemAtPosition(position);
				// Hands the tapped template's content and id to onPress, which ends this screen
				// with them as the result.
				onPress(bean.msgContent, bean.templateId);
			}
		});
	}

	private void doTemplateHotwords() {
		YBT_Template_Search_Hotwords_Request request = new YBT_Template_Search_Hotwords_Request(NORMAL_HOT_WORDS, hotwordsCount, pageSize);
		SendRequets(request, "post", false);
	}

	private void doTemplateKeywords(String keywords) {
		YBT_Template_Search_Keywords_Request request = new YBT_Template_Search_Keywords_Request(SEARCH_KEY_WORDS, keywords);
		SendRequets(request, "post", false);
	}

	private void doTemplateSearchContent() {
		if (!isLoadMore) {
			// With no more pages the pull gesture still has to be closed, so the indicators are
			// stopped without sending a request.
			onLoad();
			return;
		}
		int pageIndex = 1;
		if (!isRefresh) {
			// The next page is derived from the items already held: with 40 items and pageSize 20,
			// 40/20+1 asks for page 3.
			pageIndex = templateList.size()/pageSize + 1;
		}
		YBT_Template_Search_Content_Request request = new YBT_Template_Search_Content_Request(
				SEARCH_RESULT, keywords, hotwords, pageIndex, pageSize);
		SendRequets(request, "post", false);
	}

	@Override
	public void initDatas() {
		hotwordsAdapter = new TemplateHotwordsAdapter(activity, hotwordsList);
		hotGv.setAdapter(hotwordsAdapter);

		templateAdapter = new TemplateNewAdapter(activity, templateList);
		searchLv.setAdapter(templateAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.template_search_back:
				finish();
				break;
			case R.id.template_search_hot_btn:
				doTemplateHotwords();
				break;
			case R.id.template_search_sbtn:
				String sKey = inputEd.getText().toString();
				if(!TextUtils.isEmpty(sKey.trim())) {
					keywords = sKey;
					hotwords = null;
					isRefresh = true;
					isLoadMore = true;
					doTemplateSearchContent();
				} else {
					// Blank or whitespace-only input shows a prompt instead of searching.
					alertCommonText("请输入关键字");
				}
				break;
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase baseBean) {
		if(baseBean.getCallid() == NORMAL_HOT_WORDS) {
			initHotwords((YBT_Template_Search_Hotwords_Result) baseBean);
			// Incremented only on success, so after a failed load the next press repeats the same
			// value.
			hotwordsCount++;
		} else if(baseBean.getCallid() == SEARCH_KEY_WORDS) {
			initKeywords((YBT_Template_Search_Keywords_Result) baseBean);
		} else if(baseBean.getCallid() == SEARCH_RESULT) {
			initSearchResult((YBT_Template_Search_Content_Result) baseBean);
		}
	}

	@Override
	public void onFailResult(HttpResultBase baseBean) {
		// Failures of keyword-suggestion requests show no message.
		if (baseBean.getCallid() == NORMAL_HOT_WORDS) {
			alertCommonText("加载失败");
		} else if(baseBean.getCallid() == SEARCH_RESULT) {
			alertCommonText("加载失败");
		}
	}

	@Override
	public void onStartResult(int taskid, Object status) {

	}

	@Override
	public void onStopResult(int taskid, Object status) {
		// Clears the loading dialog and both pull indicators for any task id, so it does not
		// matter which request stopped.
		DismissLoadDialog();
		onLoad();
	}

	private void initHotwords(YBT_Template_Search_Hotwords_Result result) {
		// A result code of 1 counts as success; items are cloned into hotwordsList, the list given
		// to the adapter in initDatas, and a notify redraws the grid.
		if (1 == result.data.getResultCode()) {
			hotwordsList.clear();
			for (TemplateHotwords hotwords : result.data.data) {
				hotwordsList.add(hotwords.clone());
			}
			hotwordsAdapter.notifyDataSetChanged();
		} else {
			alertFailText(result.data.resultMsg);
		}
	}

	private void initKeywords(YBT_Template_Search_Keywords_Result result) {
		if (1 == result.datas.resultCode) {
			keywordsList.clear();
			for (TemplateKeywords keywords : result.datas.data) {
				keywordsList.add(keywords.clone());
			}
			// A new adapter is set on each successful reply rather than notifying an existing one.
			TemplateKeywordsAdapter keywordsAdapter = new TemplateKeywordsAdapter(activity, keywordsList);
			keywordsLv.setAdapter(keywordsAdapter);
		} else {
			alertFailText(result.datas.resultMsg);
		}
		// On a failed reply keywordsList keeps its previous contents, so visibility follows the
		// last successful suggestions; when there are none, the hot-word layout is shown instead.
		if (keywordsList != null && keywordsList.size() > 0) {
			keywordsLv.setVisibility(View.VISIBLE);
			searchLv.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			hotLayout.setVisibility(View.GONE);
		} else {
			keywordsLv.setVisibility(View.GONE);
			searchLv.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			hotLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initSearchResult(YBT_Template_Search_Content_Result result) {
		if (1 == result.data.getResultCode()) {
			// A page of 20 items keeps pull-to-load enabled; a page of 7 is the last one, which
			// disables both the gesture and further requests.
			if (result.data.data.size() < pageSize) {
				isLoadMore = false;
				searchLv.setPullLoadEnable(false);
			}else{
				searchLv.setPullLoadEnable(true);
			}
			if (isRefresh) {
				templateList.clear();
			}

			for (TemplateNewBean jcb : result.data.data) {
				templateList.add(jcb.clone());
			}

			// A refresh sets a fresh adapter over the refilled list, while an appended page only
			// notifies the existing adapter.
			if (isRefresh) {
				templateAdapter = new TemplateNewAdapter(activity, templateList);
				searchLv.setAdapter(templateAdapter);
			} else {
				templateAdapter.notifyDataSetChanged();
			}

		} else {
			alertFailText(result.data.resultMsg);
		}
		if (templateList != null && templateList.size() > 0) {
			keywordsLv.setVisibility(View.GONE);
			searchLv.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			hotLayout.setVisibility(View.GONE);
		} else {
			// With no results held, the error layout and the hot-word layout are shown together.
			keywordsLv.setVisibility(View.GONE);
			searchLv.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			hotLayout.setVisibility(View.VISIBLE);
		}
	}

	private void onLoad() {
		searchLv.stopRefresh();
		searchLv.stopLoadMore();
		// Stops both pull indicators and sets the header's refresh-time label to the fixed text
		// shown.
		searchLv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Resets isLoadMore so that a refresh fetches page 1 again even after the end of results
		// was reached.
		isLoadMore = true;
		isRefresh = true;
		doTemplateSearchContent();
	}

	@Override
	public void onLoadMore() {
		// isLoadMore is left as it is, so once the last page has arrived this call only closes the
		// indicator.
		isRefresh = false;
		doTemplateSearchContent();
	}

	@Override
	public void onPress(String data_contents, String t_id) {
		// Uses the same "data" and "t_id" keys that TemplateNewActivity reads in onActivityResult.
		Intent in = new Intent();
		in.putExtra("data", data_contents);
		in.putExtra("t_id", t_id);
		this.setResult(Activity.RESULT_OK, in);
		this.finish();
	}
}
