/*
 * Fetches the list of parent–child relationship options from the server and returns the tapped
 * option to the caller under "datas" with RESULT_OK. relationlist is the same list the adapter
 * shows. A successful response refills it in place, and then mHandler's message 1 refreshes the
 * adapter. Leaving through back_area sets no result, so the caller sees RESULT_CANCELED.
 */
package cn.evrovik.teacher.classmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classmanager.adapter.RelationshipListAdapter;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetRelationshipInfoRequest;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetRelationshipInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class ChooseRelationShipInfoActivity extends BaseActivity{
	private RelativeLayout back_area;
	private TextView tv_title;
	private ListView lv_grade_list;
	RelationshipListAdapter adapter;
	private Intent intento;
	/**
	 * The call id for the list request; onSuccessResult and onFailResult compare against it.
	 */
	private int callid_relation = 3;

	/**
	 * Handed to the adapter by reference, so it must be changed in place (clear/addAll) rather
	 * than reassigned, or the list view would not see new data.
	 */
	List<YBT_GetRelationshipInfoResponse.RelationshipBean> relationlist = new ArrayList<>();

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_choose_grade_info);
	}

	@Override
	public void bindController() {
		lv_grade_list = (ListView) findViewById(R.id.lv_grade_list);
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		lv_grade_list.setOnItemClickListener(oicl);
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		intento = getIntent();
		tv_title.setText("与孩子关系");

		adapter = new RelationshipListAdapter(relationlist, ChooseRelationShipInfoActivity.this);
		lv_grade_list.setAdapter(adapter);

		// Sent only after the adapter is attached, so the list shows empty until the response
		// fills relationlist.
		YBT_GetRelationshipInfoRequest relationRequest = new YBT_GetRelationshipInfoRequest(callid_relation);
		SendRequets(relationRequest, "post", false);
	}

	@Override
	public void setDatas() {
	}

	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Toggles the tapped item and clears every other flag, leaving at most one item
			// marked.
			relationlist.get(position).selected = !relationlist.get(position).selected;

			for(int i=0; i<relationlist.size(); i++){
				if(i != position){
					relationlist.get(i).selected = false;
				}
			}
			mHandler.sendEmptyMessage(1);

			// Returns the bean at the tapped position whatever its selected flag is, reusing the
			// launching intent as the result carrier.
			intento.putExtra("datas", relationlist.get(position));
			setResult(RESULT_OK, intento);
			finish();
		}
	};

	private View.OnClickListener oncl = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.equals(back_area)){
				finish();
			}
		}
	};

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		if(result.getCallid()==callid_relation){
			YBT_GetRelationshipInfoResponse response = (YBT_GetRelationshipInfoResponse)result;
			if(response.datas.resultCode==1){
				// An empty list or a resultCode other than 1 leaves relationlist untouched, so the
				// screen stays empty on a first load.
				if(response.datas.relationlist.size()>0){
					relationlist.clear();
					relationlist.addAll(response.datas.relationlist);
					mHandler.sendEmptyMessage(1);
				}
			}
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		if(result.getCallid() == callid_relation){

		}
	}

	/**
	 * Message 1 is sent both after a refill and after a tap; either way it only calls
	 * notifyDataSetChanged.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;

				default:
					break;
			}
		};
	};
}
