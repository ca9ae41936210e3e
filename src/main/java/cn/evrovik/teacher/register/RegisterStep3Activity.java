/*
 * Lists the classes received from the previous step, lets the user select at most one, and posts a
 * registration request. That request is built from the chosen class plus the name and phone extras
 * of the launching Intent. Selection lives only in each item's isChecked flag. Tapping a row
 * rewrites every flag and then posts message 1 to mHandler, which refreshes the adapter. Any reply
 * with the matching request id, whatever its result code, is forwarded whole to the confirmation
 * screen.
 */
package cn.evrovik.teacher.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.register.network.XXT_GetClassListByTeacherNumResponse.HeadmasterList;
import cn.evrovik.teacher.register.network.XXT_RegisterRequest;
import cn.evrovik.teacher.register.network.XXT_RegisterResponse;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;

public class RegisterStep3Activity extends BaseActivity{
	private XListView schoolList;//学校列表
	private ChooseClassAdapter adapter;
	private Button btn_register_step3;//下一步
	
	private TextView tv_title;//标题
	private RelativeLayout back_area;//回退按钮
	
	//变量
	private int callid = 1;//请求的唯一标识号
	/**
	 * Shared with the adapter; its isChecked flags are the selection state read when the next-step
	 * button is clicked.
	 */
	private ArrayList<HeadmasterList> headmasterList;//班级列表
	private Intent intent;
	private String stuname;//产生短信时使用
	private String teachernum;
	
	private String phonenumContent;//电话号码
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_registerstep3);		
	}

	@Override
	public void bindController() {
		schoolList=(XListView) findViewById(R.id.schoolList);
		
		btn_register_step3=(Button) findViewById(R.id.btn_register_step3);
		tv_title=(TextView) findViewById(R.id.tv_title);
		back_area=(RelativeLayout) findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(oncl);
		btn_register_step3.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		intent=getIntent();
		// The cast relies on the previous screen having stored an ArrayList under
		// "headmasterList".
		headmasterList=(ArrayList<HeadmasterList>) intent.getSerializableExtra("headmasterList");
		stuname=intent.getStringExtra("stuname");
		phonenumContent=intent.getStringExtra("phonenumContent");
	}

	@Override
	public void setDatas() {
		tv_title.setText("班级选择");
		adapter=new ChooseClassAdapter(headmasterList, this,mHandler);
		schoolList.setAdapter(adapter);
		// Header, footer and pull actions are all turned off so the view behaves as a plain fixed
		// list.
		schoolList.removeFootView();
		schoolList.removeHeaderView();
		schoolList.setPullLoadEnable(false);
		schoolList.setPullRefreshEnable(false);
		schoolList.setRefreshAble(false);
		schoolList.setOnItemClickListener(oicl);
	}

	private View.OnClickListener oncl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(btn_register_step3)){
				HeadmasterList item=null;
				// If several items were checked, the last one would win; the item-click handler
				// keeps at most one checked.
				for(int i=0;i<headmasterList.size();i++){
					if(headmasterList.get(i).isChecked){
						item=headmasterList.get(i);
					}
				}
				if(item==null){
					alertCommonText("请选择班级");
				}else{
					//调用短信注册请求
					XXT_RegisterRequest request=new XXT_RegisterRequest(callid, item.orgid, item.orgname, item.unitid, item.unitname, phonenumContent, stuname);
					SendRequets(request, "post", false);
				}
			}else if(v.equals(back_area)){
				finish();
			}
		}
	};
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		// The result code is not checked here; the next screen shows datas.resultMsg whatever it
		// holds.
		if(result.getCallid()==callid){
			XXT_RegisterResponse response=(XXT_RegisterResponse) result;
			XXT_RegisterResponse.XXT_RegisterResponse_struct datas=response.datas;
			Intent intento=new Intent();
			intento.setClass(this, RegisterStep4Activity.class);
			intento.putExtra("datas", datas);
			startActivity(intento);
		}
	}
	private AdapterView.OnItemClickListener oicl=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			for(int i=0;i<headmasterList.size();i++){
				// The clicked position is treated as one past the list index, so position 1
				// toggles index 0 and every other item is cleared. Tapping the already selected
				// row therefore leaves nothing selected.
				if(i==position-1){
					if(headmasterList.get(i).isChecked){
						headmasterList.get(i).isChecked=false;
					}else{
						headmasterList.get(i).isChecked=true;
					}
				}else{
					headmasterList.get(i).isChecked=false;
				}
			}
			// The refresh goes through mHandler, the same handler given to the adapter, so list
			// redraws from here run in handleMessage.
			mHandler.sendEmptyMessage(1);
		}
	};
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
}
