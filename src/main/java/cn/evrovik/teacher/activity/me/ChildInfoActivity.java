/*
 * Shows up to three child records and lets the user change a child's sex or birthday. initDatas
 * posts a children-info request, and onSuccessResult parses the response into info and posts
 * message 1 to handler, which reveals and fills one, two or three rows. Tapping a sex row records
 * childIndex and opens an item dialog whose choice arrives at dialogHandler; tapping a birthday
 * row opens a date picker. Both edit paths update the label at once and post an update request,
 * and a successful update triggers a fresh children-info fetch. Both edit paths read info, so it
 * must have loaded before any edit tap.
 */
package cn.evrovik.teacher.activity.me;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.dialog.AlertDialogForItems;

import com.google.gson.Gson;

import java.util.Calendar;

public class ChildInfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Call ids passed into each request and compared against result.getCallid() in the result
	 * callbacks to tell responses apart.
	 */
	private static int XXTUSERINFO = 5;
	private static int GETCHILDRENINFO = 6;
	private static int UPDATACHILDRENINFO = 7;
	private RelativeLayout ly_back;
	private ImageButton btn_back;
	private TextView tv_title;
	private LinearLayout lv_child1;
	private LinearLayout lv_child2;
	private LinearLayout lv_child3;
	private TextView childname1;
	private TextView childsex1;
	private TextView childbirth1;
	private TextView childname2;
	private TextView childsex2;
	private TextView childbirth2;
	private TextView childname3;
	private TextView childsex3;
	private TextView childbirth3;
	private RelativeLayout tab_name1;
	private RelativeLayout tab_sex1;
	private RelativeLayout tab_birth1;
	private RelativeLayout tab_name2;
	private RelativeLayout tab_sex2;
	private RelativeLayout tab_birth2;
	private RelativeLayout tab_name3;
	private RelativeLayout tab_sex3;
	private RelativeLayout tab_birth3;
	/**
	 * Stays null until the first children-info response is parsed; both edit paths index into its
	 * childrens list by row number.
	 */
	private YBT_GetChildrenInfoResult.MessageResultClass info;//孩子们的信息
	/**
	 * Only the sex path reads this field; the birthday path passes its row index straight into
	 * updateBirth.
	 */
	private int childIndex = 0;//父母选择修改的孩子的信息 默认为第一个孩子
	int sexType =0;//选择的性别  0为女  1为男
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_set_child_info);
	}

	@Override
	public void bindController() {
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_child1 = (LinearLayout) findViewById(R.id.lv_child1);
		lv_child2 = (LinearLayout) findViewById(R.id.lv_child2);
		lv_child3 = (LinearLayout) findViewById(R.id.lv_child3);
		
		childname1 = (TextView) findViewById(R.id.childname1);
		childsex1 = (TextView) findViewById(R.id.childsex1);
		childbirth1 = (TextView) findViewById(R.id.childbirth1);
		
		childname2 = (TextView) findViewById(R.id.childname2);
		childsex2 = (TextView) findViewById(R.id.childsex2);
		childbirth2 = (TextView) findViewById(R.id.childbirth2);
		
		childname3 = (TextView) findViewById(R.id.childname3);
		childsex3 = (TextView) findViewById(R.id.childsex3);
		childbirth3 = (TextView) findViewById(R.id.childbirth3);
		
		tab_name1 = (RelativeLayout) findViewById(R.id.tab_name1);
		tab_sex1 = (RelativeLayout) findViewById(R.id.tab_sex1);
		tab_birth1 = (RelativeLayout) findViewById(R.id.tab_birth1);
		
		tab_name2 = (RelativeLayout) findViewById(R.id.tab_name2);
		tab_sex2 = (RelativeLayout) findViewById(R.id.tab_sex2);
		tab_birth2 = (RelativeLayout) findViewById(R.id.tab_birth2);
		
		tab_name3 = (RelativeLayout) findViewById(R.id.tab_name3);
		tab_sex3 = (RelativeLayout) findViewById(R.id.tab_sex3);
		tab_birth3 = (RelativeLayout) findViewById(R.id.tab_birth3);
		
		// All three rows start hidden; handler case 1 shows only as many rows as the response has
		// children.
		lv_child1.setVisibility(View.GONE);
		lv_child2.setVisibility(View.GONE);
		lv_child3.setVisibility(View.GONE);
		
		
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		tab_name1.setOnClickListener(this);
		tab_sex1.setOnClickListener(this);
		tab_birth1.setOnClickListener(this);
		
		tab_name2.setOnClickListener(this);
		tab_sex2.setOnClickListener(this);
		tab_birth2.setOnClickListener(this);
		
		tab_name3.setOnClickListener(this);
		tab_sex3.setOnClickListener(this);
		tab_birth3.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		tv_title.setText("孩子信息");
		// The loading dialog opened by onStartResult is closed again in onSuccessResult or
		// onFailResult.
		YBT_GetChildrenInfoRequest request = new YBT_GetChildrenInfoRequest(GETCHILDRENINFO);
		SendRequets(request, "post", false);
	}

	@Override
	public void setDatas() {

	}
	
	@Override
	public void onClick(View v) {
		// Compares the clicked view against each stored row. Name rows only show a message, sex
		// rows record the child index before opening the dialog, and birthday rows pass the index
		// directly.
		if(v.equals(btn_back)||v.equals(ly_back)){
		     this.finish();
		}else if(v.equals(tab_name1)){
			alertFailText("孩子名字信息暂不能修改");
		}else if(v.equals(tab_sex1)){
			childIndex = 0;
			updateSex();
		}else if(v.equals(tab_birth1)){
			updateBirth(0);
		}else if(v.equals(tab_name2)){
			alertFailText("孩子名字信息暂不能修改");
		}else if(v.equals(tab_sex2)){
			childIndex = 1;
			updateSex();
		}else if(v.equals(tab_birth2)){
			updateBirth(1);
		}else if(v.equals(tab_name3)){
			alertFailText("孩子名字信息暂不能修改");
		}else if(v.equals(tab_sex3)){
			childIndex = 2;
			updateSex();
		}else if(v.equals(tab_birth3)){
			updateBirth(2);
		}
	}
		
	/**
	 * 选择修改的孩子的生日
	 * @param index 选择的孩子的序号
	 */
	private void updateBirth(int index) {
		// The picker opens on today's date, not on the child's stored birthday.
		Calendar calendar = Calendar.getInstance();
		Dialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year,
					int month, int dayOfMonth) {
				// DatePicker months are zero-based, hence +1. Parts are not zero-padded, so 9
				// March 2015 (month 2) becomes "2015-3-9".
				String date = year+"-"+(month+1)+"-"+dayOfMonth;
				if(index==0){
					childbirth1.setText(date);
				}else if(index==1){
					childbirth2.setText(date);
				}else if(index==2){
					childbirth3.setText(date);
				}
				// 提交到服务器
				YBT_UpdateChildInfoRequest request = new YBT_UpdateChildInfoRequest(
						UPDATACHILDRENINFO, info.childrens.get(index).childId, 
						info.childrens.get(index).childSex, date);
				// The update sends the child's current sex unchanged together with the new date;
				// info must hold an entry at index or the get call throws.
				SendRequets(request, "post", false);	
			}
		} ,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * 修改性别
	 */
	private void updateSex() {
		// sexType becomes the inverse of the stored code ("0" gives 1, "1" gives 0); any other
		// stored value leaves sexType as it was.
		if("0".equals(info.childrens.get(childIndex).childSex)){//展示时 0为女
			sexType = 1;
		}else if("1".equals(info.childrens.get(childIndex).childSex)){
			sexType = 0;
		}
		// The dialog reports the picked position through dialogHandler, which relies on this item
		// order: male first, then female.
		new AlertDialogForItems(dialogHandler, new String[]{"男", "女"}, "性别").showDialog(this);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		if(result.getCallid()==XXTUSERINFO){
		}else if(result.getCallid()==GETCHILDRENINFO){
			Gson gson = new Gson();
			// The whole response body is parsed straight into the children-info class, and the row
			// filling is handed to handler as message 1.
			info= gson.fromJson(result.content,
					YBT_GetChildrenInfoResult.MessageResultClass.class);
			handler.sendEmptyMessage(1);
		}else if(result.getCallid()==UPDATACHILDRENINFO){
			// After a successful update the list is fetched again, so the rows show the server's
			// values and info is fresh for later edits.
			YBT_GetChildrenInfoRequest request = new YBT_GetChildrenInfoRequest(GETCHILDRENINFO);
			SendRequets(request, "post", false);
		}
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		// Only update failures show a message; a failed load leaves all rows hidden.
		if(result.getCallid()==XXTUSERINFO){

		}else if(result.getCallid()==GETCHILDRENINFO){
			
		}else if(result.getCallid()==UPDATACHILDRENINFO){
			alertFailText("修改失败");
		}
	}
	
	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		showLoadDialog("请稍候");
	}
		
	/**
	 * Handles the sex dialog's choice, which arrives as the int "pos" with what == 1.
	 */
	private Handler dialogHandler = new Handler(){//修改性别
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
	        	   int which = msg.getData().getInt("pos");
	        	   Bundle bundle = new Bundle();
		       	   // Message 4 to handler updates the row's label right away, before the server
		       	   // replies.
		       	   Message showMsg = handler.obtainMessage(4);
	        	   // Maps the dialog position to the server's sex code: position 0 ("男") sends "1"
	        	   // and position 1 ("女") sends "0". For example, picking 女 posts sex "0". Any
	        	   // other position is sent unchanged with no label in the bundle.
	        	   if(which == 0){
	        		   which = 1;
	        		   bundle.putString("sex", "男");
	        	   }else if(which == 1){
	        		   which = 0;
	        		   bundle.putString("sex", "女");
	        	   }
	        	   bundle.putInt("index", childIndex);
		           showMsg.setData(bundle);
		           handler.sendMessage(showMsg);//展示
	        	   // 提交到服务器
	        	   YBT_UpdateChildInfoRequest request = new YBT_UpdateChildInfoRequest(
	        			   UPDATACHILDRENINFO, info.childrens.get(childIndex).childId, 
	        			   String.valueOf(which), info.childrens.get(childIndex).childBirthday);
	        	   // The child's stored birthday is sent back unchanged alongside the new sex
	        	   // code.
	        	   SendRequets(request, "post", false);
	        	   
				break;
			default:
				break;
			}
			
		}	
	};
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Rows are filled by list size: one, two, or three or more children; entries
				// beyond the third are never shown.
				if (info.childrens != null) {
					if (info.childrens.size() == 1) {
						lv_child1.setVisibility(View.VISIBLE);
						childname1.setText(info.childrens.get(0).childName);
						// For one or two children, a sex code other than "1" or "0" leaves the
						// label as laid out. For three or more, a null code shows "男", and any
						// other unknown code also leaves the label untouched.
						if ("1".equals(info.childrens.get(0).childSex)) {
							childsex1.setText("男");
						}else if("0".equals(info.childrens.get(0).childSex)){
							childsex1.setText("女");
						}
						childbirth1.setText(info.childrens.get(0).childBirthday);
					} else if (info.childrens.size() == 2) {
						lv_child1.setVisibility(View.VISIBLE);
						lv_child2.setVisibility(View.VISIBLE);
						childname1.setText(info.childrens.get(0).childName);
						if ("1".equals(info.childrens.get(0).childSex)) {
							childsex1.setText("男");
						}else if("0".equals(info.childrens.get(0).childSex)){
							childsex1.setText("女");
						}
						childbirth1.setText(info.childrens.get(0).childBirthday);
						
						childname2.setText(info.childrens.get(1).childName);
						if ("1".equals(info.childrens.get(1).childSex)) {
							childsex2.setText("男");
						}else if("0".equals(info.childrens.get(1).childSex)){
							childsex2.setText("女");
						}
						childbirth2.setText(info.childrens.get(1).childBirthday);
					} else if (info.childrens.size() >= 3) {
						lv_child1.setVisibility(View.VISIBLE);
						lv_child2.setVisibility(View.VISIBLE);
						lv_child3.setVisibility(View.VISIBLE);
						childname1.setText(info.childrens.get(0).childName);
						if(info.childrens.get(0).childSex==null){
							childsex1.setText("男");
						}else  if (info.childrens.get(0).childSex.equals("1")) {
							childsex1.setText("男");
						}else if(info.childrens.get(0).childSex.equals("0")){
							childsex1.setText("女");
						}
						childbirth1.setText(info.childrens.get(0).childBirthday);
						
						childname2.setText(info.childrens.get(1).childName);
						if(info.childrens.get(1).childSex==null){
							childsex2.setText("男");
						}else if(info.childrens.get(1).childSex.equals("1")){
							childsex2.setText("男");
						}else if(info.childrens.get(1).childSex.equals("0")){
							childsex2.setText("女");
						}
						childbirth2.setText(info.childrens.get(1).childBirthday);
						
						childname3.setText(info.childrens.get(2).childName);
						if(info.childrens.get(2).childSex==null){
							childsex3.setText("男");
						}else if(info.childrens.get(2).childSex.equals("1")){
							childsex3.setText("男");
						}else if(info.childrens.get(2).childSex.equals("0")){
							childsex3.setText("女");
						}
						childbirth3.setText(info.childrens.get(2).childBirthday);
					}
				}
				break;
			case 4:
				// Writes the "sex" label from the bundle into the row chosen by "index" (0, 1 or
				// 2).
				if(msg.getData().getInt("index")==0){
					childsex1.setText(msg.getData().getString("sex"));
				}else if(msg.getData().getInt("index")==1){
					childsex2.setText(msg.getData().getString("sex"));
				}else if(msg.getData().getInt("index")==2){
					childsex3.setText(msg.getData().getString("sex"));
				}
				break;
			default:
				break;
			}
		}
	};
	
}
