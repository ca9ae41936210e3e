/*
 * Shows the students of the classes the signed-in teacher manages and lets the teacher switch
 * class, add a student or open a student's details. On start, initDatas either reuses the class
 * list cached in shared preferences or requests it from the server; getDatas then selects the
 * first class and requests its members. Every network reply comes back through onStartResult,
 * onSuccessResult, onFailResult and onStopResult, and the call id tells them apart. unitList,
 * lea_types, unitid and showingPosition are shared state: the first two must stay index-aligned,
 * and the last two record which class is on screen. A separate daily verification-code popup, with
 * a countdown on its resend button, is built by popupwindow.
 */
package cn.evrovik.teacher.classmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.adapter.ClassManagerTitleAdapter;
import cn.evrovik.teacher.classmanager.bean.ClassManagerStuList;
import cn.evrovik.teacher.classmanager.bean.MasterClassList;
import cn.evrovik.teacher.classmanager.bean.MasterClassList.MasterClass;
import cn.evrovik.teacher.classmanager.network.YBT_MasterClassListRequest;
import cn.evrovik.teacher.classmanager.network.YBT_MasterClassListResponse;
import cn.evrovik.teacher.classmanager.network.YBT_getClassMemberRequest;
import cn.evrovik.teacher.classmanager.network.YBT_getClassMemberResponse;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.fragment.phonebook.CharacterParser;
import cn.evrovik.teacher.fragment.phonebook.PinyinComparator;
import cn.evrovik.teacher.fragment.phonebook.SideBar;
import cn.evrovik.teacher.fragment.phonebook.SortAdapter;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_GetCodeRequest;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_GetCodeResult;
import cn.evrovik.teacher.util.PingYinUtil;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks from the add button, the back button and the title text itself; the other widgets
 * get anonymous listeners in setListener.
 */
@SuppressLint("WrongConstant") public class ManageClassMessageActivity extends BaseActivity implements OnClickListener{
	private ImageButton back,addbtn;
	private TextView content;
	private RelativeLayout rootView;
	/**
	 * Both request codes lead to the same member reload in onActivityResult, but only when the
	 * child activity returns RESULT_OK.
	 */
	private static final int REQUESTCODE_ADDSTUDENT=1001;
	private static final int REQUESTCODE_SHOWSTUDENT=1002;
	/**
	 * Call ids passed to each request and echoed back in the result callbacks, so they must stay
	 * distinct from each other.
	 */
	private static int MCHOOSE=2,SHOWPERSONLIST=1,GETCODE=3,REQUEST_UNIT_LIST=4,REQUEST_MASTER_LIST=5;
	private SideBar indexBar;
	private TextView mDialogText;
	private WindowManager mWindowManager;
	private ListView showstudent_list;
	private TextView student_num,dialog;
	View chooseView;
	ListView chooseLv;
	PopupWindow chooseWindow,popupWindow;
	private EditText code;
	private Button getcode;
	private TextView text;
	private TimeCount time;

	ProgressBar mProgressBar;
	private SortAdapter Sadapter;
	private List<ClassManagerStuList> SourceDateList;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;

	/**
	 * Class names in the same order as unitList, so a position picked in the popup list indexes
	 * both lists.
	 */
	private List<String> lea_types = new ArrayList<String>();
	private List<String> lea_num = new ArrayList<String>();

	/**
	 * Id of the class currently shown, kept as a string; when it is empty or "0" the add button
	 * does nothing.
	 */
	private String unitid;
	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	TextView titleSelectTv;
	RelativeLayout rl_topbar;
	private EmptyLayout mEmptyLayout;
	
	List<MasterClass> unitList=new ArrayList<MasterClass>();
	
	/**
	 * Index in unitList of the class on screen; used to fetch its prodid and to highlight the row
	 * in the class popup.
	 */
	private int showingPosition=0;

	@Override
	public void onClick(View v) {
		if (v.equals(addbtn)) {
			// Adding is allowed only once a class list is loaded and a real class id is selected,
			// so unitList.get(showingPosition) below has an element.
			if(unitList.size()!=0&&!TextUtils.isEmpty(unitid)&&!"0".equals(unitid)){
				Intent intent = new Intent(this, AddStudentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putCharSequence("unitid", unitid);
				bundle.putString("prodid", unitList.get(showingPosition).prodid);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUESTCODE_ADDSTUDENT);

			}
		} else if(v.equals(back)||v.equals(content)){
			this.finish();
		}
	}



	@Override
	public void setContentView() {
		setContentView(R.layout.activity_class_manage);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		characterParser = CharacterParser.getInstance();
	}

	@Override
	public void bindController() {
		addbtn = (ImageButton) findViewById(R.id.add_sttudent);
		showstudent_list = (ListView) findViewById(R.id.shoustudent_list);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		dialog = (TextView) findViewById(R.id.dialog);
		indexBar.setTextView(dialog);
		student_num = (TextView) findViewById(R.id.student_num);
		back = (ImageButton) findViewById(R.id.back);
		content = (TextView) findViewById(R.id.content);
		mProgressBar = (ProgressBar) findViewById(R.id.manager_class_progressbar);

		chooseView = LayoutInflater.from(this).inflate(R.layout.popup_classzone_title_name, null);
		chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);

		titleSelectTv = (TextView) findViewById(R.id.manager_class_title_select);

		rl_topbar=(RelativeLayout) findViewById(R.id.rl_topbar);

		mEmptyLayout= (EmptyLayout) findViewById(R.id.manager_class_empty_layout);
		rootView= (RelativeLayout) findViewById(R.id.manager_class_rootview);
		
		// The empty layout covers rootView, and tapping it retries via repeatLoadCallback.
		mEmptyLayout.bindView(rootView);
		mEmptyLayout.setOnLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				repeatLoadCallback();
			}
		});
	}

	@Override
	public void setListener() {
		addbtn.setOnClickListener(this);
		back.setOnClickListener(this);
		content.setOnClickListener(this);

		indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (Sadapter != null) {
					// 该字母首次出现的位置
					int position = Sadapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						showstudent_list.setSelection(position);
					}
				}
			}
		});

		titleSelectTv.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				showChooseClassPopupWindow(lea_types);
			}
		});
		chooseLv.setOnItemClickListener(new OnItemClickListener() {
	        @Override  
	        public void onItemClick(AdapterView<?> adapter, View view, int position,  
	                long id) { 
            	// Switching class updates the id, the title, the highlighted index and then
            	// reloads members; the popup is closed before the request goes out.
            	unitid = String.valueOf(unitList.get(position).unitId);
            	titleSelectTv.setText(lea_types.get(position));
            	chooseWindow.dismiss();

            	showingPosition=position;

            	YBT_getClassMemberRequest request = new YBT_getClassMemberRequest(SHOWPERSONLIST,unitid);
            	SendRequets(request, "post", false);
	        }  
	    });

	}

	@Override
	public void initDatas() {
		// The stored counter records how many times this screen has been opened; a missing key
		// counts as 0.
		int lastTime=0;
		if (SharePreTableUtil.selectSharePr(this,"MANAGERCLASSUPDATE") != null) {
			lastTime=Integer.parseInt(SharePreTableUtil.selectSharePr(this,"MANAGERCLASSUPDATE"));
		}
		unitList.clear();
		//判断经常用的本地数据是否为空
		String listContent= SharePreTableUtil.selectSharePr(getApplicationContext(), "CLASSMANAGER_UNIT_LIST");
		if (!TextUtils.isEmpty(listContent)) {
			unitList.addAll(new Gson().fromJson(listContent, MasterClassList.class).units);
		}
		// The cache is used only when it holds classes and the counter is even. Example: stored
		// "3" gives 3%2 == 1, so the class list is fetched from the server again and "4" is
		// stored.
		if (unitList.size()>0&&lastTime%2 != 1) {
			getDatas();
		}else
		{//获得学校的所有班级和导师班
			  YBT_MasterClassListRequest request = new YBT_MasterClassListRequest(REQUEST_MASTER_LIST);
			  SendRequets(request, "post", false);
		}
		// The counter is bumped whichever branch ran, so roughly every other visit refreshes the
		// class list.
		SharePreTableUtil.insertSharePre(this,"MANAGERCLASSUPDATE",String.valueOf(lastTime+1));
	}
	
	private void  getDatas(){
		unitList.clear();
		// Re-reads the cache instead of trusting unitList, because after a server reply the cache
		// has just been rewritten; callers only arrive here with a non-empty list, which get(0)
		// needs.
		unitList.addAll(new Gson().fromJson(SharePreTableUtil.selectSharePr(getApplicationContext(), "CLASSMANAGER_UNIT_LIST"), MasterClassList.class).units);
		unitid = String.valueOf(unitList.get(0).unitId);
		titleSelectTv.setVisibility(View.VISIBLE);
		titleSelectTv.setText(unitList.get(0).unitName);
		
		lea_types.clear();
		for (MasterClass u : unitList) {
			lea_types.add(u.unitName);
		}
		initMemberInfo();
	}
	
	
	/**
	 * Loads members for whatever unitid holds at that moment; the reply is handled in the
	 * SHOWPERSONLIST branch of onSuccessResult.
	 */
	private void initMemberInfo(){
		YBT_getClassMemberRequest request = new YBT_getClassMemberRequest(SHOWPERSONLIST,unitid);
    	SendRequets(request, "post", false);
	}

	@Override
	public void setDatas() {
	}
	
	
	private void showChooseClassPopupWindow(List<String> lea_types) {
		// A new PopupWindow is built on every open, so an already visible one is closed first.
		if (chooseWindow!=null&&chooseWindow.isShowing()) {
			chooseWindow.dismiss();
			chooseWindow = null;
		}
		chooseWindow = new PopupWindow(chooseView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		chooseWindow.setFocusable(true);
		// Setting a background lets the focusable popup close on an outside touch or the back key.
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        rl_topbar.getLocationOnScreen(location); // 获取当前控件的位置
        // Screen y of the top bar's bottom edge; e.g., a bar at y 50 with height 96 gives 146.
        int showY = location[1] + rl_topbar.getHeight();
		// Only on API 24 is the window placed at that absolute y; every other version anchors it
		// under the title text.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			chooseWindow.dismiss();
			chooseWindow.showAtLocation(rl_topbar, 0, 0, showY);
		} else {
			chooseWindow.showAsDropDown(titleSelectTv, 0,0);
		}

		ClassManagerTitleAdapter titleAdapter=new ClassManagerTitleAdapter(this,lea_types,showingPosition);
		chooseLv.setAdapter(titleAdapter);
		// The popup fills the screen, so a tap on its area outside the list closes it.
		chooseView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseWindow.dismiss();
				chooseWindow = null;

			}
		});
	}

	@SuppressLint("SimpleDateFormat") 
	public void popupwindow(){
		String account_id = UserMethod.getLoginUser().account_id;// 获取登录的用户id
		//   获取当前日期
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
		String tdate = df.format(new Date());//新获取的日期
		// 获取存储的值，此用户上一次验证的日期
		String pcontent = SharePrefUtil.getString(this, "XXT_DATE", "");
		// 判断时间是否相同
		if(!(tdate+","+UserMethod.getLoginUser().account_id).equals(pcontent)){
			final String tname = UserMethod.getLoginUser().account_id;
			View layout=LayoutInflater.from(this).inflate(R.layout.activity_checkedcode, null);
			popupWindow =new PopupWindow(layout,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.showAtLocation( this.findViewById(R.id.add_sttudent), Gravity.CENTER, 0, 0);


			/**
			 * 消除背景圆角或黑色背景
			 */
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));

			/**
			 * 设置可以触摸弹出框以外的区域
			 */
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.update();

			TextView btn_dismiss=(TextView) layout.findViewById(R.id.cancel);
			TextView btn_OK=(TextView)layout.findViewById(R.id.Pok);
			getcode=(Button) layout.findViewById(R.id.get_code);
			text=(TextView) layout.findViewById(R.id.con);
			code=(EditText) layout.findViewById(R.id.code);

			// Counts down 60 seconds in 1-second steps, driving the resend button's label.
			time = new TimeCount(60000, 1000);//构造CountDownTimer对象

			//取消弹窗
			btn_dismiss.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					popupWindow.setFocusable(false);
					// Cancelling leaves this screen for the main activity instead of just closing
					// the popup.
					Jump(TchMainActivity.class);

				}
			});

			//确定按钮
			btn_OK.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					String codes=code.getText().toString();
					String xxtInfo=SharePrefUtil.getString(ManageClassMessageActivity.this, "XXT_GETCODE", "");
					if(codes.equals("")){
						text.setText("验证码不能为空。");
					}else if(codes.equals(xxtInfo)){
						SharePrefUtil.saveString(ManageClassMessageActivity.this, "XXT_DATE",tdate+","+tname);
						popupWindow.dismiss();
					}else{
						text.setText("输入的验证码错误。");
					}

				}
			});

			//获取验证码
			getcode.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					XXT_GetCodeRequest request = new XXT_GetCodeRequest(GETCODE, "13");
					SendRequets(request, "post", false);
					// The countdown starts as soon as the request is sent, whatever the server
					// later answers.
					time.start();//启动Timer
				}
			});
		}
	}



	//在onActivityResult()方法中根据requestCode调用不同的方法：
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(resultCode==RESULT_OK){
			switch (requestCode) {
				case REQUESTCODE_ADDSTUDENT://添加学生完成
					initMemberInfo();
					break;
				case REQUESTCODE_SHOWSTUDENT:
					initMemberInfo();
					break;
				default:
					break;
			}
		}
		// The superclass still sees every result, including ones that were not RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
	};

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == SHOWPERSONLIST) {
			mEmptyLayout.setErrorType(4);
			final YBT_getClassMemberResponse re = (YBT_getClassMemberResponse) result;
			// A null or empty student list becomes an empty list, so sorting and the adapter below
			// still work and the screen clears.
			if (re.datas.stulist == null||re.datas.stulist.size() == 0) {
				SourceDateList = new ArrayList<ClassManagerStuList>();
			}else{
				SourceDateList = filledData(re.datas.stulist);
			}
			// 根据a-z进行排序源数据
		    Collections.sort(SourceDateList, new PinyinComparator());
			Sadapter = new SortAdapter(this, SourceDateList);
			showstudent_list.setAdapter(Sadapter);
			// 设置显示有效学生数
			student_num.setText("有效学生数：" + re.datas.xxtvalidstunum);

			// The listener is replaced on each reply; it passes the tapped student and the current
			// class to the detail screen, whose OK result triggers a reload.
			showstudent_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ListView view1 = (ListView) parent;
					ClassManagerStuList stu = (ClassManagerStuList) showstudent_list
							.getItemAtPosition(position);
					Intent intent = new Intent(ManageClassMessageActivity.this,
							ShowStudentMessageActivity.class);
					Bundle bundle = new Bundle();
					// 传输id
					bundle.putString("stuid", stu.stuid);
					bundle.putCharSequence("unitid", unitid);
					bundle.putString("stuname", stu.stuname);
					bundle.putString("prodid", unitList.get(showingPosition).prodid);
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUESTCODE_SHOWSTUDENT);
				}
			});
			if (SourceDateList == null || SourceDateList.size() <= 0) {
				mEmptyLayout.setErrorType(4);
			}else{
				mEmptyLayout.setErrorType(4);
			}
		}else if (result.getCallid() == GETCODE) {
			XXT_GetCodeResult re=(XXT_GetCodeResult) result;
			// Only "1" stores the new code; the listed negative results show a message in the
			// popup, and any other value changes nothing.
			if (re.datas.result.equals("1")) {
				SharePrefUtil.saveString(ManageClassMessageActivity.this,"XXT_GETCODE",re.datas.confirmCode);//保存验证码
			}else if(re.datas.result.equals("-1")){
				text.setText("十分钟内获取次数超过了三次，请稍后再试。");
			}else if (re.datas.result.equals("-2")) {
				text.setText("一天内获取验证码不能超过十次。");
			}else if (re.datas.result.equals("-5")) {
				text.setText("此用户没有绑定手机号");
			}else if (re.datas.result.equals("-6")) {
				text.setText("程序执行异常");
			}
		}else if(result.getCallid() == REQUEST_MASTER_LIST){
			YBT_MasterClassListResponse re=(YBT_MasterClassListResponse) result;
			// The reply counts as good only with _rc "success" and resultCode 1; the whole datas
			// object is cached as JSON and later parsed as MasterClassList. A good reply with no
			// classes leaves the screen as it is.
			if("success".equals(re.datas._rc)&&1==re.datas.resultCode){
				if (re.datas.units!=null&&re.datas.units.size()>0) {
					SharePreTableUtil.insertSharePre(
							getApplicationContext(),
							"CLASSMANAGER_UNIT_LIST",
							new Gson().toJson(re.datas));
					getDatas();
				}
			}else{
				alertCommonText(re.datas.resultMsg);
			}
		}
		super.onSuccessResult(result);
	}
	
	/**
	 * Retry path for the empty layout: it works only from the cached class list, so with an empty
	 * cache nothing is requested.
	 */
	public void repeatLoadCallback(){
		unitList.clear();
		String spData=SharePreTableUtil.selectSharePr(getApplicationContext(), "CLASSMANAGER_UNIT_LIST");
		if (!TextUtils.isEmpty(spData)) {
			unitList.addAll(new Gson().fromJson(spData, MasterClassList.class).units);
			if (unitList.size()>0) {
				unitid = String.valueOf(unitList.get(0).unitId);
				titleSelectTv.setVisibility(View.VISIBLE);
				titleSelectTv.setText(unitList.get(0).unitName);

				lea_types.clear();
				for (MasterClass u : unitList) {
					lea_types.add(u.unitName);
				}
				initMemberInfo();
				mEmptyLayout.setErrorType(2);
			}
		}

	}
	@Override
	public void onStartResult(int callid, Object tag) {
		// Loading calls switch the empty layout to its loading state; the progress bar is shown
		// for every call id.
		if (callid == SHOWPERSONLIST||callid==REQUEST_MASTER_LIST ) {
			mEmptyLayout.setErrorType(2);
		}
		if (callid == MCHOOSE) {
			mEmptyLayout.setErrorType(2);
		}
		mProgressBar.setVisibility(View.VISIBLE);
		super.onStartResult(callid, tag);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		if (callid == SHOWPERSONLIST) {
		}
		// Both the load dialog and the progress bar are hidden after any call, whether it
		// succeeded or failed.
		DismissLoadDialog();
		mProgressBar.setVisibility(View.GONE);
		super.onStopResult(callid, tag);
	}

	@SuppressLint("InflateParams") @Override
	public void onFailResult(HttpResultBase result) {
		if (result.getCallid() == SHOWPERSONLIST||result.getCallid() == MCHOOSE||result.getCallid() == REQUEST_MASTER_LIST) {
			// The error state is shown only when no students are displayed, so a failed refresh
			// keeps the previous list visible.
			if (SourceDateList == null || SourceDateList.size() <= 0) {
				mEmptyLayout.setErrorType(1);
			}
		}
		super.onFailResult(result);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param stulist
	 * @return
	 */
	private List<ClassManagerStuList> filledData(List<ClassManagerStuList> stulist) {
		// Sets a sort letter on each student object in place and copies the same objects into a
		// new list in their original order.
		List<ClassManagerStuList> mSortList = new ArrayList<ClassManagerStuList>();

		for (int i = 0; i < stulist.size(); i++) {
			ClassManagerStuList sortModel = stulist.get(i);
			String name=stulist.get(i).stuname;
			String pinyin;
			// A null or empty name gets "#", which places it in the "#" group.
			if (TextUtils.isEmpty(name)) {
				pinyin="#";
			}else
			if (name.substring(0, 1).equals("瞿")){
                pinyin="qu";
			}else if (name.substring(0, 1).equals("仇")) {
				pinyin="qiu";
			}else if (name.substring(0,1).equals("解")) {
				pinyin="xie";
			}else if (name.substring(0,1).equals("单")){
				pinyin="shan";
			}else{
				pinyin=PingYinUtil.getPingYin(name);
				if (TextUtils.isEmpty(pinyin)) {
					pinyin="#";
				}
			}
			// Only the first letter of the pinyin is kept, in upper case; e.g., "zhang" gives "Z".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}
	/**
	 * Countdown for the resend button in the verification popup; it reads and writes the getcode
	 * field, so it is only built after popupwindow has set that field.
	 */
	class TimeCount extends CountDownTimer {     
        public TimeCount(long millisInFuture, long countDownInterval) {   
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔   
        }   
        @Override       
        public void onFinish() {//计时完毕时触发   
            getcode.setText("重新验证");  
            getcode.setClickable(true);
        }   
        @Override       
        public void onTick(long millisUntilFinished){//计时过程显示
            // Integer division shows whole seconds; e.g., 59400 ms remaining displays "59秒", and
            // the button stays unclickable until onFinish.
            getcode.setClickable(false);//防止重复点击
            getcode.setText(millisUntilFinished /1000 + "秒");   
        }   

    }
}
