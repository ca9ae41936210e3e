/*
 * Shows the teacher's classes grouped under their schools in an expandable list, keeping only
 * units whose settingPower is above zero. Units come from the local database first. Only when that
 * yields null or nothing is a server request sent, and a successful reply is stored and then shown
 * through the same classFilter path. classFilter rebuilds classList, which both the adapter and
 * the child-click handler index.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classzone.adapter.CzClassManagerAdapter;
import cn.evrovik.teacher.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClasszoneManagerActivity extends BaseActivity {

	/**
	 * Call id that onSuccessResult switches on to send the unit-list reply to
	 * handleClasszoneUnitList.
	 */
	private static final int REQUEST_UNIT_LIST = 0;
	
	ClasszoneManagerActivity activity = this;
	Button backBtn;
	ExpandableListView lv;
	
	List<String> schoolName;
	/**
	 * One bean per school, in first-seen order; group positions in the list view index this list
	 * directly.
	 */
	List<ClasszoneClassBean> classList = new ArrayList<ClasszoneManagerActivity.ClasszoneClassBean>();
	
	CzClassManagerAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView() {
		// schoolName is created here rather than where it is declared, so this hook must run
		// before initDatas or any reply reaches classFilter.
		schoolName = new ArrayList<String>();
		setContentView(R.layout.activity_classzone_manager);
	}

	@Override
	public void bindController() {
		backBtn = (Button)findViewById(R.id.cz_manager_back_btn);
		lv = (ExpandableListView)findViewById(R.id.cz_manager_lv);
	}

	@Override
	public void setListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// groupPosition and childPosition map straight onto classList and its unitList,
				// because the adapter is built from classList.
				YBT_UnitListResponse.UnitList_Unit unit = classList.get(groupPosition).unitList.get(childPosition);
				Intent intent = new Intent(activity, ClasszoneUserManagerActivity.class);
				intent.putExtra("quanId", unit.qid);
				startActivity(intent);
				return false;
			}
		});
	}

	@Override
	public void initDatas() {
		List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
		// Cached units take priority; a null or empty result falls back to the network, whose
		// reply arrives later in onSuccessResult.
		if(list == null || list.size() <= 0){
			doGetClassUnitList();
		}else{
			classFilter(list);
		}
	}
	
	/**
	 * Removes units with settingPower of zero or less from the caller's own list, then groups the
	 * rest by org_name. For units A(X,1), B(Y,0), C(X,2), D(Z,1), B is removed, schoolName becomes
	 * [X, Z] and classList becomes [X:[A,C], Z:[D]]. Both lists are cleared first, so a repeat
	 * call replaces the display instead of adding to it.
	 */
	private void classFilter(List<YBT_UnitListResponse.UnitList_Unit> list){
		Iterator<YBT_UnitListResponse.UnitList_Unit> listIt = list.iterator();
		schoolName.clear();
		classList.clear();
		while(listIt.hasNext()){
			YBT_UnitListResponse.UnitList_Unit unit = listIt.next();
			//判断权限
			if(unit.settingPower <= 0){
				// Removal goes through the iterator; removing through the list inside this loop
				// would throw ConcurrentModificationException.
				listIt.remove();
			}else{
				//获取学校名称
				if(!schoolName.contains(unit.org_name)){
					schoolName.add(unit.org_name);
				}
			}
		}
		//封装数据，按学校分班级
		for(int i=0;i<schoolName.size();i++){
			String name = schoolName.get(i);
			ClasszoneClassBean bean = new ClasszoneClassBean();
			List<YBT_UnitListResponse.UnitList_Unit> unitList = new ArrayList<>();
			for(YBT_UnitListResponse.UnitList_Unit unit:list){
				if(name.equals(unit.org_name)){
					unitList.add(unit);
				}
			}
			bean.schoolName = name;
			bean.unitList = unitList;
			classList.add(bean);
		}
		// A new adapter is set on every call, so lv must already be bound by bindController.
		adapter = new CzClassManagerAdapter(this,classList);
		lv.setAdapter(adapter);
		//全部展开
		for(int i=0;i<adapter.getGroupCount();i++){
			lv.expandGroup(i);
		}
		
	}
	
	@Override
	public void setDatas() {
		
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		switch (result.getCallid()) {
		case REQUEST_UNIT_LIST:
			handleClasszoneUnitList(result);
			break;

		default:
			break;
		}
	}
	
	private void handleClasszoneUnitList(HttpResultBase result){
		YBT_UnitListResponse re = (YBT_UnitListResponse)result;
		// Nothing is stored or shown unless _rc is "success", resultCode is 1 and the list is
		// non-empty; otherwise the screen keeps its empty list.
		if("success".equals(re.datas._rc) && 1 == re.datas.resultCode){
			List<YBT_UnitListResponse.UnitList_Unit> l = re.datas.unitList;
			// The list is passed to the database write before classFilter removes low-permission
			// units from it.
			if(l != null && l.size() > 0){
				//存入数据库
				ClasszoneDbUtil.writeUnitList2Db(re.datas.unitList);
				//过滤
				classFilter(l);
			}
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}
	
	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		showLoadDialog("");
	}
	
	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
		DismissLoadDialog();
	}
	
	private void doGetClassUnitList(){
		YBT_UnitListRequest request = new YBT_UnitListRequest(REQUEST_UNIT_LIST);
		SendRequets(request, "post", false);
	}
	
	public class ClasszoneClassBean{
		public String schoolName;
		public List<YBT_UnitListResponse.UnitList_Unit> unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
	}

}
