/*
 * Lets the user pick classes, grouped by school, and returns the chosen class IDs to the caller.
 * initDatas takes the preselected IDs from the intent, loads classes from the local database and
 * builds one group per school, marking each class and each school from those IDs. Taps reach
 * mHandler as message 1 for one class or 2 for a whole school; both update the class flags, the
 * school flag and the shared qids list, then refresh the done button and the list. The done button
 * sends qids back with RESULT_OK, and the back area just closes.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.ClassChooseAdapter;
import cn.evrovik.teacher.ui.classzone.bean.ClasszoneChooseAdapterBean;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneChooseActivity extends BaseActivity {

	private ExpandableListView explistview;
	private ClassChooseAdapter adapter;
	private TextView btn_right;
	private RelativeLayout back_area;
	private TextView tv_title;
	/**
	 * Replaced by the list from the intent in initDatas; both handler cases and the done button
	 * read and change it.
	 */
	ArrayList<Integer> qids = new ArrayList<> ();//选中的的班级ID列表[id,id,id,id]
	/**
	 * Filled once in initDatas with each distinct org_name in database order, a null name
	 * included, and used only to build the per-school queries.
	 */
	private List<String> schoolNameList = new ArrayList<>();//学校名称【名称,名称，名称】
	/**
	 * One entry per school with at least one class whose message power is above zero; group and
	 * child positions from the adapter index into it.
	 */
	private List<ClasszoneChooseAdapterBean> ClasszoneChooseAdapterList = new ArrayList<>();//班级列表

	/**
	 * handler什么时候调用这里面的逻辑？
	 * 在班级选择的时候，最终调用此
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			switch(msg.what){
			//点击子视图选择班级调用此方法回调
			case 1:
				// Bundle.getInt yields 0 when a key is absent, so a message without positions acts
				// on the first group and first child.
				int groupPosition = msg.getData().getInt("groupPosition");
				int childPosition = msg.getData().getInt("childPosition");
				
				// Unselecting a class always clears its school flag, since that school now has an
				// unchosen class; Integer.valueOf below makes qids.remove drop the ID by value
				// rather than treat it as an index.
				ClasszoneChooseAdapterBean topBean = ClasszoneChooseAdapterList.get(groupPosition);
				List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneChooseAdapterList.get(groupPosition).unitList;
				
				//判断当前的班级的选中状态
				if(list.get(childPosition).selected == 1){
					//被选中状态
					
					//设置当前班级为未选中状态
					list.get(childPosition).selected = 0;
					
					//移除子列表集合中的班级
					qids.remove(Integer.valueOf(list.get(childPosition).qid));
					
					//取消父列表中间状态
					topBean.selected = 0;
				}else{
					//没被选中状态
					
					//设置班级为选中状态
					list.get(childPosition).selected = 1;
					
					//添加到子列表集合中的班级
					qids.add(Integer.valueOf(list.get(childPosition).qid));
					
					/*获取某年级段的班级数量以及设置父列表中间状态*/
					
					//赋予绝对选中状态
					boolean isSelected = true;
					
					//遍历子列表，如果发现有没选中的，把中间变量状态改为false
					for (YBT_UnitListResponse.UnitList_Unit unit : list) {
						// The school flag becomes 1 only when every class is selected: with three
						// classes and two chosen, tapping the third sets it to 1, while with one
						// chosen it stays 0.
						if(unit.selected == 0){
							isSelected = false;
						}
					}
					//设置父列表的状态
					topBean.selected = isSelected ? 1:0;
				}
				// Runs after each toggle so the done button label and enabled state follow the new
				// size of qids.
				initSumSelectCount();
				adapter.notifyDataSetChanged();
				break;
			//点击父视图选择班级调用此方法回调
			case 2:
				//获取刚才传进来的参数值
				int groupPosition2 = msg.getData().getInt("groupPosition");
				// A school tap is all or nothing: a selected school clears every class and removes
				// each ID, otherwise every class is selected.
				ClasszoneChooseAdapterBean topBean2 = ClasszoneChooseAdapterList.get(groupPosition2);
				//获取父列表的选中状态
				int topIsSelected2 = ClasszoneChooseAdapterList.get(groupPosition2).selected;
				List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneChooseAdapterList.get(groupPosition2).unitList;

				//如果父列表视图为选中状态，那么点击之后要设为未选中状态
				if(topIsSelected2 == 1){
					//设置为未选中状态
					topBean2.selected = 0;
					//设置子列表为未选中状态
					for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
						//设置状态
						unit.selected = 0;
						//从集合中移除qid
						qids.remove(Integer.valueOf(unit.qid));
					}
				}else{
					//否则如果为未选中状态，那么点击之后，要设置为选中状态
					//设置为选中状态
					topBean2.selected = 1;
					//设置子列表为选中状态
					for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
						//设置状态
						unit.selected = 1;
						//向数据集中添加qid
						if(!qids.contains(unit.qid)){
							// The contains check keeps each ID once, since some classes of the
							// school may already be in qids from earlier taps or the intent.
							qids.add(unit.qid);
						}
					}
				}
				initSumSelectCount();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	} ;
	
	/**
	 * 设置界面内容
	 */
	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_classzone_choose);		
	}

	/**
	 * 绑定布局文件id
	 */
	@Override
	public void bindController() {
		tv_title= (TextView) 
				findViewById(R.id.tv_title);
		btn_right= (TextView) 
				findViewById(R.id.btn_right);
		explistview= (ExpandableListView) 
				findViewById(R.id.explistview);
		back_area= (RelativeLayout) 
				findViewById(R.id.back_area);
	}

	/**
	 * 给控件添加监听事件
	 */
	@Override
	public void setListener() {
		btn_right.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);	
	}

	/**
	 * 页面相关数据初始化
	 */
	@Override
	public void initDatas() {
		qids = getIntent().getIntegerArrayListExtra("qids");
		
		tv_title.setText("选择班级");
		btn_right.setText("完成");
		// Stays disabled until initSumSelectCount finds at least one ID.
		btn_right.setEnabled(false);
		//从数据库拿出数据
		List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
		//遍历拿出所有存在的学校名称，学校名称集合中不存在的就添加进去
		for (int i = 0; i < unitList.size(); i++) {
			// contains keeps school names unique; ArrayList also matches null, so classes without
			// a school name form one group.
			if(!schoolNameList.contains(unitList.get(i).org_name))
				schoolNameList.add(unitList.get(i).org_name);
		}
		//for(1)遍历学校数组
		for (int i = 0; i < schoolNameList.size(); i++) {
			//遍历学校名称，分开存入对应学校的班级（名称中的单引号需转义）
			String sql = "select * from " + Classzone_Unit_Table.T_NAME + " where " + Classzone_Unit_Table.Q_MSGPOWER + " > 0 and " + Classzone_Unit_Table.ORG_NAME + (schoolNameList.get(i) == null ? " is null" : " = '" + schoolNameList.get(i).replace("'", "''") +"'");
			// The query keeps only this school's classes with message power above zero; a null
			// name is matched with is null because = against NULL never matches in SQL.
			List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil.getClasszoneUnitListFromDbBySql(sql);
			// A school whose classes all have message power zero or less returns nothing and gets
			// no group.
			if(list.size() > 0){
				ClasszoneChooseAdapterBean classzoneChooseAdapterBean = new ClasszoneChooseAdapterBean();
				classzoneChooseAdapterBean.unitList.addAll(list);
				classzoneChooseAdapterBean.schoolName = schoolNameList.get(i);

				//标记班级选中
				//for(2)遍历该学校的班级，对照已选中的班级id集合
				boolean isTopSelected = true;
				// A class whose ID is in qids is selected and one missing ID leaves the school at
				// 0, so IDs 5 and 7 with qids [5] show class 5 checked and the school unchecked.
				for (int n = 0; n < classzoneChooseAdapterBean.unitList.size(); n++) {
					if(qids.contains(classzoneChooseAdapterBean.unitList.get(n).qid)){
						classzoneChooseAdapterBean.unitList.get(n).selected = 1;
					}else{
						isTopSelected = false;
					}
				}
				classzoneChooseAdapterBean.selected = isTopSelected ? 1 : 0;
				ClasszoneChooseAdapterList.add(classzoneChooseAdapterBean);
			}
		}
		initSumSelectCount();
		// The adapter gets the group list and mHandler, whose cases read groupPosition and
		// childPosition from the message data.
		adapter = new ClassChooseAdapter(ClasszoneChooseAdapterList, this, mHandler);
		explistview.setAdapter(adapter);
		explistview.setGroupIndicator(null);
		// Expands every school so all classes are visible without tapping headers.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			explistview.expandGroup(i);
		}
	}
	
	/**
	 * 点击事件
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(btn_right)){
				// Guards the empty case even though initSumSelectCount keeps the button disabled
				// while qids is empty.
				if(qids.size()==0){
					alertCommonText("请选择一个班级");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("qids", qids);
				setResult(RESULT_OK, intent);
				finish();
			}else if(v.equals(back_area)){
				finish();	
			}
		}
	};

	/**
	 * 设置班级选择数量
	 */
	private void initSumSelectCount(){
		// The null check covers a start without a qids extra; three IDs give the label 完成(3) and
		// an enabled button, none gives plain 完成 and a disabled one.
		if(qids != null && qids.size() > 0){
			btn_right.setText("完成("+qids.size()+")");
			btn_right.setEnabled(true);
		}else{
			btn_right.setText("完成");
			btn_right.setEnabled(false);
		}
	}
	
	/**
	 * 加载数据
	 */
	@Override
	public void setDatas() {
	}
}
