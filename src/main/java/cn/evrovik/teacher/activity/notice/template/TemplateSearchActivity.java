/*
 * Lets the user pick a message template by searching, then hands the chosen template's content and
 * id back to the calling screen through setResult. Startup builds the views, attaches listeners,
 * wraps the lists in adapters and asks for hot words. Typing asks for keyword suggestions, and
 * picking a suggestion, a hot word or the search button asks for matching templates. Every
 * response comes back through onSuccessResult, which dispatches on the callid constant given to
 * the request. Each init method then fills its list and decides which of four panels is shown. The
 * fields keywords, hotwords, isRefresh, isLoadMore and templateList decide which URL and page the
 * next content request uses.
 */
package cn.evrovik.teacher.activity.notice.template;

import cn.evrovik.teacher.ui.notice.adapter.TemplateHotwordsAdapter;
import cn.evrovik.teacher.ui.notice.adapter.TemplateKeywordsAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Template_Search_Content_Request;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Template_Search_Content_Result;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Template_Search_Hotwords_Request;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Template_Search_Hotwords_Result;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Template_Search_Keywords_Request;
import cn.evrovik.teacher.activity.notice.template.network.YBT_Template_Search_Keywords_Result;
import cn.evrovik.teacher.ui.notice.bean.TemplateHotwords;
import cn.evrovik.teacher.ui.notice.bean.TemplateKeywords;
import cn.evrovik.teacher.bean.TemplateNewBean;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板搜索页面
 */
public class TemplateSearchActivity extends BaseActivity implements View.OnClickListener,ButtonPressonListener,XListView.IXListViewListener{

	/**
	 * 搜索热词
	 */
	public static final int NORMAL_HOT_WORDS = 0;
	/**
	 * 搜索搜索关键词
	 */
	public static final int SEARCH_KEY_WORDS = 1;
	/**
	 * 搜索结果
	 */
	public static final int SEARCH_RESULT = 2;
	TextView rightSbtn;

	EditText inputEd;
	ListView keywordsLv;
	GridView hotGv;
	ImageButton hotBtn;
	ImageButton backBtn;
	XListView searchLv;
	LinearLayout hotLayout;
	LinearLayout errorLayout;

	/**
	 * hotwordsList and templateList are changed in place, because the adapters built in initDatas
	 * keep references to these exact list objects.
	 */
	TemplateHotwordsAdapter hotwordsAdapter;
	List<TemplateHotwords> hotwordsList;

	/**
	 * Unlike the other two lists, this one gets a fresh adapter each time suggestions arrive.
	 */
	List<TemplateKeywords> keywordsList;

	TemplateNewAdapter templateAdapter;
	List<TemplateNewBean> templateList;
	TemplateSearchActivity activity = this;
	/**
	 * Page size for both hot word and content requests; a content page shorter than this is
	 * treated as the last one.
	 */
	int pageSize = 20;
	/**
	 * One-based page number for hot word requests; it goes up after each hot word response, so the
	 * first load asks for page 1 and the next tap on the hot button asks for page 2.
	 */
	int hotwordsCount = 1;
	/**
	 * Only one of keywords and hotwords is set at a time; each selection handler nulls the other,
	 * and the content request picks its URL by whether keywords is empty.
	 */
	String keywords;// 关键字
	String hotwords;// 热词
	/**
	 * Becomes false once a short page arrives; while false, doTemplateSearchContent only stops the
	 * list indicators and sends nothing.
	 */
	private boolean isLoadMore = true;
	/**
	 * True asks for page 1 and replaces the results; false asks for the next page and appends to
	 * them.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initDatas, which wraps the lists it creates, and
		// bindController must run before setListener, which attaches to the views it finds.
		setContentView();
		bindController();
		setListener();
		initDatas();
		doTemplateHotwords();
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_template_search);
		hotwordsList = new ArrayList<TemplateHotwords>();
		keywordsList = new ArrayList<TemplateKeywords>();
		templateList = new ArrayList<TemplateNewBean>();
	}

	@Override
	public void bindController() {
		backBtn = (ImageButton) findViewById(R.id.template_search_back);
		rightSbtn = (TextView) findViewById(R.id.template_search_sbtn);
		keywordsLv = (ListView) findViewById(R.id.template_search_keyword_lv);
		inputEd = (EditText) findViewById(R.id.template_search_input);
		searchLv = (XListView) findViewById(R.id.template_search_lv);
		errorLayout = (LinearLayout) findViewById(R.id.template_search_error_layout);
		hotBtn = (ImageButton) findViewById(R.id.template_search_hot_btn);
		hotGv = (GridView) findViewById(R.id.template_search_hot_gv);
		hotLayout = (LinearLayout) findViewById(R.id.template_search_hot_layout);
	}

	@Override
	public void setListener() {
		backBtn.setOnClickListener(this);
		rightSbtn.setOnClickListener(this);
		hotBtn.setOnClickListener(this);
		searchLv.setPullRefreshEnable(true);
		searchLv.setPullLoadEnable(true);
		searchLv.setXListViewListener(this);
		// Each non-blank edit sends its own suggestion request; text that is empty after trimming
		// sends none.
		inputEd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if(!"".equals(text.trim())){
					doTemplateKeywords(text);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		keywordsLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView lv = (ListView)parent;
				TemplateKeywords text = (TemplateKeywords)lv.getItemAtPosition(position);
				// Suggestions with an empty title are ignored.
				if(!TextUtils.isEmpty(text.title)){
					keywords = text.title;
					hotwords = null;
					// Both flags are reset so a new search starts at page 1, even after an earlier
					// search had reached its last page.
					isRefresh = true;
					isLoadMore = true;
					doTemplateSearchContent();
				}
			}
		});
		hotGv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GridView gridView = (GridView)parent;
				TemplateHotwords item = (TemplateHotwords)gridView.getItemAtPosition(position);
				if(item != null){
					keywords = null;
					hotwords = item.hotWordId;
					isRefresh = true;
					isLoadMore = true;
					doTemplateSearchContent();
				}
			}
		});
		searchLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				XListView lv = (XListView)parent;
				TemplateNewBean bean = (TemplateNewBean)lv.getItemAtPosition(position);
				// Selecting a result returns it to the caller and closes this screen.
				onPress(bean.msgContent, bean.templateId);
			}
		});
	}
	@Override
	public void initDatas() {
		hotwordsAdapter = new TemplateHotwordsAdapter(activity, hotwordsList);
		hotGv.setAdapter(hotwordsAdapter);
		templateAdapter = new TemplateNewAdapter(activity, templateList);
		searchLv.setAdapter(templateAdapter);
	}

	@Override
	public void setDatas() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.template_search_back:
				finish();
				break;
			case R.id.template_search_sbtn:
				String text = inputEd.getText().toString();
				// Text that is only whitespace is rejected with a prompt, but text that is not
				// blank is kept with its spaces as the keyword.
				if(!TextUtils.isEmpty(text.trim())){
					keywords = text;
					hotwords = null;
					isRefresh = true;
					isLoadMore = true;//还原
					doTemplateSearchContent();
				}else{
					alertCommonText("请输入关键字");
				}
				break;
			case R.id.template_search_hot_btn:
				// Because hotwordsCount has advanced, each tap fetches the following page of hot
				// words.
				doTemplateHotwords();
				break;
			default:
				break;
		}
	}

	@Override
	public void onStartResult(int callid, Object Tag) {
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == NORMAL_HOT_WORDS) {
			YBT_Template_Search_Hotwords_Result re = (YBT_Template_Search_Hotwords_Result) result;
			initHotwords(re);
			// The counter advances whenever a hot word response arrives, whatever its _rc value.
			hotwordsCount++;
		} else if (result.getCallid() == SEARCH_KEY_WORDS) {
			YBT_Template_Search_Keywords_Result re = (YBT_Template_Search_Keywords_Result) result;
			initKeywords(re);
		} else if (result.getCallid() == SEARCH_RESULT) {
			YBT_Template_Search_Content_Result re = (YBT_Template_Search_Content_Result) result;
			initSearchResult(re);
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Only hot word (0) and content (2) failures alert the user; a failed keyword suggestion
		// request stays silent.
		if (result.getCallid() == 0) {
			alertCommonText("加载失败");
		}else if (result.getCallid() == 2) {
			alertCommonText("加载失败");
		}
	}

	@Override
	public void onStopResult(int callid, Object Tag) {
		// This runs after each request of any kind, so the pull indicators are stopped even for
		// hot word or suggestion calls.
		DismissLoadDialog();
		onLoad();
	}

	/**
	 * 初始化热词
	 *
	 * @param re
	 */
	private void initHotwords(YBT_Template_Search_Hotwords_Result re) {
		// Only _rc equal to "success" fills the grid; any other value shows the server's
		// resultMsg.
		if ("success".equals(re.data._rc)) {
			// The grid is replaced, not appended, so it shows one page of hot words at a time.
			hotwordsList.clear();
			for (TemplateHotwords bean : re.data.hotWordList) {
				hotwordsList.add(bean.clone());
			}
			hotwordsAdapter.notifyDataSetChanged();
		} else {
			alertFailText(re.data.resultMsg);
		}
	}

	/**
	 * 初始化关键词
	 *
	 * @param result
	 */
	private void initKeywords(YBT_Template_Search_Keywords_Result result) {
		if ("success".equals(result.data._rc)) {
			keywordsList.clear();
			for (TemplateKeywords bean : result.data.titleList) {
				keywordsList.add(bean.clone());
			}
			TemplateKeywordsAdapter adapter = new TemplateKeywordsAdapter(activity, keywordsList);
			keywordsLv.setAdapter(adapter);
		} else {
			alertFailText(result.data.resultMsg);
		}
		// If the response failed, keywordsList still holds the previous suggestions, so they stay
		// on screen; an empty list falls back to the hot word panel.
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

	/**
	 * 初始化搜索返回结果
	 *
	 * @param result
	 */
	private void initSearchResult(YBT_Template_Search_Content_Result result) {
		if ("success".equals(result.data._rc)) {
			// For example, a page of 20 keeps pull-to-load enabled, while a page of 7 marks the
			// end and disables it.
			if(result.data.smsTemplateList.size() < pageSize){
				isLoadMore = false;
				searchLv.setPullLoadEnable(false);
			}else{
				searchLv.setPullLoadEnable(true);
			}
			// On refresh the list is cleared before the new page is appended and a new adapter is
			// set; on load-more the page is appended and the existing adapter is notified.
			if(isRefresh){
				templateList.clear();
			}
			for (TemplateNewBean bean : result.data.smsTemplateList) {
				templateList.add(bean.clone());
			}
			if(isRefresh){
				templateAdapter = new TemplateNewAdapter(activity, templateList);
				searchLv.setAdapter(templateAdapter);
			}else{
				templateAdapter.notifyDataSetChanged();
			}
		} else {
			alertFailText(result.data.resultMsg);
		}
		// With no results, both the error layout and the hot word panel are shown.
		if (templateList != null && templateList.size() > 0) {
			keywordsLv.setVisibility(View.GONE);
			searchLv.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			hotLayout.setVisibility(View.GONE);
		} else {
			keywordsLv.setVisibility(View.GONE);
			searchLv.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			hotLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 热词
	 * */
	private void doTemplateHotwords() {
		YBT_Template_Search_Hotwords_Request qcr = new YBT_Template_Search_Hotwords_Request(NORMAL_HOT_WORDS,hotwordsCount,pageSize);
		SendRequets(qcr, "post", false);
	}

	/**
	 * 关键词
	 * */
	private void doTemplateKeywords(String keywords) {
		YBT_Template_Search_Keywords_Request qcr = new YBT_Template_Search_Keywords_Request(SEARCH_KEY_WORDS,keywords);
		SendRequets(qcr, "post", false);
	}

	/**
	 * 搜索内容
	 * */
	private void doTemplateSearchContent() {
		if (!isLoadMore) {
			onLoad();
		}else{
			// On refresh the page is 1; otherwise it is size/pageSize+1, so 40 loaded results give
			// 40/20+1 = 3.
			YBT_Template_Search_Content_Request qcr = new YBT_Template_Search_Content_Request(SEARCH_RESULT,keywords,hotwords,isRefresh ? 1 : templateList.size()/pageSize+1,pageSize);
			SendRequets(qcr, "post", false);
		}
	}
	private void onLoad() {
		searchLv.stopRefresh();
		searchLv.stopLoadMore();
		searchLv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh also resets isLoadMore, so a search that had reached its end can fetch
		// again.
		isLoadMore = true;
		isRefresh = true;
		doTemplateSearchContent();
	}

	@Override
	public void onLoadMore() {
		// isLoadMore is left as it is, so load-more past the last page only stops the indicator.
		isRefresh = false;
		doTemplateSearchContent();
	}
	@Override
	public void onPress(String content,String id) {
		Intent intent = new Intent();
		// The caller reads the content from "data" and the template id from "t_id".
		intent.putExtra("data", content);
		intent.putExtra("t_id", id);
		setResult(RESULT_OK, intent);
		finish();
	}
}
