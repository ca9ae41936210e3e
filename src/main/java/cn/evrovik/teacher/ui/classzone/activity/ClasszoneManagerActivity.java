/*
 * Shows the units on which the user has settingPower above zero, grouped under their school name
 * in a fully expanded ExpandableListView, and opens the member screen for a tapped unit. initDatas
 * reads units cached in the local database and requests them from the server only when that cache
 * is null or empty. A successful server reply is written to the database and then goes through the
 * same classFilter grouping as cached data. Tapping a child passes that unit's qid as the "quanId"
 * extra.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.CzClassManagerAdapter;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse.UnitList_Unit;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 豆苗圈管理
 */
public class ClasszoneManagerActivity extends BaseActivity{

	ClasszoneManagerActivity activity = this;
	
	Button backBtn;
	ExpandableListView lv;//列表view
	
	/**
	 * Distinct org_name values in first-seen order; their order sets the group order and the list
	 * is rebuilt on each classFilter call.
	 */
	List<String> schoolName;//列表顶部学校名称取得重复的学校名称，集合里为每次组装的对象
	/**
	 * One bean per school, used as the adapter's groups, so the child click can index it directly
	 * by groupPosition.
	 */
	List<ClasszoneClassBean> classList = new ArrayList<ClasszoneClassBean>();
	CzClassManagerAdapter adapter;
	
	/**
	 * Call id of the unit list request, matched again in onSuccessResult.
	 */
	private static final int REQUEST_UNIT_LIST = 0;//豆苗圈列表数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView() {
		schoolName = new ArrayList<String>();
		setContentView(R.layout.activity_classzone_manager);
	}

	@Override
	public void bindController() {
		backBtn = (Button) findViewById(R.id.cz_manager_back_btn);
		lv = (ExpandableListView) findViewById(R.id.cz_manager_lv);
	}

	@Override
	public void setListener() {
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// classList is the adapter's data, so groupPosition and childPosition index the
				// same bean and unit that were drawn; returning false leaves the click unconsumed.
				YBT_UnitListResponse.UnitList_Unit unitBean = classList.get(groupPosition).unitList.get(childPosition);
				Intent intent = new Intent(activity, ClasszoneUserManagerActivity.class);
				intent.putExtra("quanId", unitBean.qid);
				startActivity(intent);
				return false;
			}
		});
	}

	@Override
	public void initDatas() {
		List<UnitList_Unit> unitlist = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
		// A null or empty cache falls back to the network request.
		if(unitlist != null && unitlist.size() > 0){
	      classFilter(unitlist);
		}else{
			doGetClassUnitList();
		}
	}

	@Override
	public void setDatas() {
		
	}
	
	/**
	 * 班级列表
	 */
	private void classFilter(List<UnitList_Unit> unitlist) {
		Iterator<UnitList_Unit> iterator = unitlist.iterator();
		schoolName.clear();
		classList.clear();
		while(iterator.hasNext()){
			final UnitList_Unit unit = iterator.next();
			if(unit.settingPower <= 0){
				iterator.remove();
				continue;
			}
			if(!schoolName.contains(unit.org_name)){ // 遍历出班级列表下的学校名称
				schoolName.add(unit.org_name);
			}
		}
		//组装adapter使用数据
		for(int i = 0;i < schoolName.size();i++){
			String name = schoolName.get(i);
			ClasszoneClassBean bean = new ClasszoneClassBean();
			List<UnitList_Unit> subsetUnitList = new ArrayList<UnitList_Unit>();
			for(UnitList_Unit unit : unitlist){
				if(name.equals(unit.org_name)){
					subsetUnitList.add(unit);
				}
			}
			bean.schoolName = name;
			bean.unitList = subsetUnitList;
			classList.add(bean);
		}
		// A new adapter replaces any earlier one on every call.
		adapter = new CzClassManagerAdapter(this, classList);
		lv.setAdapter(adapter);
		// Every group is expanded so all units show without tapping headers.
		for(int i = 0;i < adapter.getGroupCount();i++){//展开列表
			lv.expandGroup(i);
		}
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		switch (result.getCallid()) {			
		case REQUEST_UNIT_LIST:
			handleClasszoneUnitList(result);
			break;
		}
		
	}
	//处理豆苗圈列表
	private void handleClasszoneUnitList(HttpResultBase result) {
		YBT_UnitListResponse response = (YBT_UnitListResponse)result;
		int resultCode = response.datas.resultCode;
		// Any resultCode other than 1, or an empty list, leaves the screen unchanged.
		if(1 == resultCode){
			List<UnitList_Unit> unitlist = response.datas.data;
			if(unitlist != null && unitlist.size() > 0){
				// Written before classFilter runs, so the database also keeps units with
				// settingPower <= 0; they are filtered again whenever read back.
				ClasszoneDbUtil.writeUnitList2Db(response.datas.data);
				classFilter(unitlist);
			}
		}
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callId, Object request) {
		super.onStartResult(callId, request);
		// The loading dialog stays up until onStopResult dismisses it.
		showLoadDialog("");
	}

	@Override
	public void onStopResult(int callId, Object request) {
		super.onStopResult(callId, request);
		DismissLoadDialog();
	}
	/**
	 *获取豆苗圈列表
	 */
	private void doGetClassUnitList() {
		YBT_UnitListRequest request = new YBT_UnitListRequest(REQUEST_UNIT_LIST);
		SendRequets(request, "post", false);
	}
	
	public class ClasszoneClassBean{
		public String schoolName;
		public List<YBT_UnitListResponse.UnitList_Unit> unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
	}
}
