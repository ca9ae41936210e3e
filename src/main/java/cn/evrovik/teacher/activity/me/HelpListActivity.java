/*
 * Shows help topics in three list views, grouped by each topic's type string and fetched by one
 * request tagged with call id GETHELPLIST. initDatas sends the request, and onStartResult shows a
 * loading dialog. onSuccessResult parses the JSON into HelpResultClass and sorts the messages into
 * three lists of maps. It then binds each list to a SimpleAdapter, stretches each ListView to its
 * full content height and posts message 1 so the handler dismisses the dialog. Tapping a row reads
 * the id text shown in that row and opens HelpDetailActivity with it under the key "id".
 */
package cn.evrovik.teacher.activity.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpListActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton bt_back;
    private ImageButton bt_logo;
    private TextView tv_title;
    private TextView btn_right;
    private RelativeLayout back_area;
    private ListView listview1;
    private ListView listview2;
    private ListView listview3;
    SimpleAdapter listAdapter1 = null;
    SimpleAdapter listAdapter2 = null;
    SimpleAdapter listAdapter3 = null;
    /**
     * Call id passed to the request and compared in onSuccessResult and onFailResult, so only the
     * help-list response is handled here.
     */
    private static int GETHELPLIST = 6;
	private YBT_GetHelpListResult.HelpResultClass item;
	@Override
	public void onClick(View v) {
		// The back button, back area and logo all close the screen, and the right-hand text opens
		// the suggestion screen.
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_logo:
			finish();
			break;
		case R.id.btn_right:
			Jump(SuggestActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_help);
	}

	@Override
	public void bindController() {
    	tv_title=(TextView) findViewById(R.id.tv_title);
    	btn_right=(TextView) findViewById(R.id.btn_right);
    	back_area=(RelativeLayout) findViewById(R.id.back_area);
    	bt_back = (ImageButton) findViewById(R.id.btn_back);
    	bt_logo = (ImageButton) findViewById(R.id.btn_logo);
        listview1 = (ListView)findViewById(R.id.normalHelp);
        listview2 = (ListView)findViewById(R.id.teacherHelp);
        listview3 = (ListView)findViewById(R.id.conHelp);
	}

	@Override
	public void setListener() {
		btn_right.setOnClickListener(this);
		back_area.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_logo.setOnClickListener(this);
		bindListener(listview1);
		bindListener(listview2);
		bindListener(listview3);
	}

	@Override
	public void initDatas() {
		// Sets the header texts before sending the request; the lists stay empty until
		// onSuccessResult binds adapters.
		tv_title.setText("帮助");
		btn_right.setText("意见反馈");
		YBT_GetHelpListRequest request=new YBT_GetHelpListRequest(GETHELPLIST);
		SendRequets(request,"post", false);
	}

	@Override
	public void setDatas() {
		
	}
    /**
     * Created on the activity's thread, so message 1 dismisses the loading dialog there; no other
     * message value is handled.
     */
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				DismissLoadDialog();
				break;
			}
		};
	};
    /**
     * Called once for each of the three lists; the same click handling serves all of them.
     */
    public void bindListener(ListView listview) {

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	// The id is read back from the row's tv_help_id text, which SimpleAdapter filled
            	// from the "help_id" key, so a row opens the detail page only if that view is in
            	// the row layout.
            	TextView tx_id=(TextView)view.findViewById(R.id.tv_help_id);
            	Jump(HelpDetailActivity.class,"id",tx_id.getText().toString());
            	 
            }
        });
    }
    @Override
    public void onSuccessResult(HttpResultBase result) {
    	super.onSuccessResult(result);
		if(result.getCallid()==GETHELPLIST){
			Gson gson = new Gson();
			// The whole response content is parsed as HelpResultClass; item keeps the last parsed
			// result.
			item =  gson.fromJson(result.content,YBT_GetHelpListResult.HelpResultClass.class);
			List<YBT_GetHelpListResult.helpMsg> ll=item.helpMsgs;
			ArrayList<HashMap<String, Object>> list1 = new ArrayList<HashMap<String, Object>>();
			ArrayList<HashMap<String, Object>> list2 = new ArrayList<HashMap<String, Object>>();
			ArrayList<HashMap<String, Object>> list3 = new ArrayList<HashMap<String, Object>>();

			for (int i=0; i<ll.size();i++) {
				YBT_GetHelpListResult.helpMsg helpMsg= ll.get(i);
				String type=helpMsg.type;
				// A fresh map is built on each pass, and at most one of the three is added to a
				// list.
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				HashMap<String, Object> map2 = new HashMap<String, Object>();
				HashMap<String, Object> map3 = new HashMap<String, Object>();
				// contains("1") already covers equals("1"), and the else-if chain picks the first
				// digit checked, so type "13" goes only to list1, "23" only to list2, and a type
				// with none of 1, 2 or 3 is dropped.
				if(type.equals("1")||type.contains("1")){
					map1.put("help_title", helpMsg.title);
					map1.put("help_id",helpMsg.id);
					list1.add(map1);
				}
				else if(type.equals("2")||type.contains("2")){
					map2.put("help_title", helpMsg.title);
					map2.put("help_id",helpMsg.id);
					list2.add(map2);
				}
				else if(type.equals("3")||type.contains("3")){
					map3.put("help_title", helpMsg.title);
					map3.put("help_id",helpMsg.id);
					list3.add(map3);
				}			
			}

			// Keys and view ids pair up by index: "help_title" fills tv_help_title and "help_id"
			// fills tv_help_id.
			listAdapter1 = new SimpleAdapter(this,list1, R.layout.item_list_help, new String[] {"help_title", "help_id" }, new int[] {R.id.tv_help_title, R.id.tv_help_id });
			listview1.setAdapter(listAdapter1);

			listAdapter2 = new SimpleAdapter(this,list2, R.layout.item_list_help, new String[] {"help_title", "help_id" }, new int[] {R.id.tv_help_title, R.id.tv_help_id });
			listview2.setAdapter(listAdapter2);
			
			listAdapter3 = new SimpleAdapter(this, list3, R.layout.item_list_help,  new String[] {"help_title", "help_id" }, new int[] {R.id.tv_help_title, R.id.tv_help_id });
			listview3.setAdapter(listAdapter3);

			// Must run after setAdapter, because the height is computed from the adapter's rows;
			// an empty list gets height 0.
			setListViewHeightBasedOnChildren(listview1);
			setListViewHeightBasedOnChildren(listview2);
			setListViewHeightBasedOnChildren(listview3);
			// The dialog is dismissed only after all three lists are bound and sized.
			handler.sendEmptyMessage(1);
		}
    }

	/**
     * 根据ListView的所有子项的高度设置其高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView)
    {
        // Without an adapter the method returns and leaves the list's height as it is.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            // Each row is built without a recycled view and measured with spec 0, which is the
            // unspecified mode, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus one divider between each pair of rows: three rows of 50 px with a 2 px
        // divider give 150 + 2 × 2 = 154 px, so the list shows every row without scrolling.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// The dialog is dismissed for any failed call, but the failure text is shown only for the
		// help-list call.
		DismissLoadDialog();
		if(result.getCallid()==GETHELPLIST){
			alertFailText("获取失败");
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		showLoadDialog("请稍候");
	}
	
}
