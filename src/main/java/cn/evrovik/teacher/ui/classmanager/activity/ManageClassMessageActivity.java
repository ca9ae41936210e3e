/*
 * Shows a teacher's class roster: it picks a class from a class list cached in shared preferences
 * under "CLASSMANAGER_UNIT_LIST_1" or fetched from the server, requests that class's members,
 * sorts them by pinyin initial and lists them with a letter index. Requests go out through the
 * base activity's SendRequets, and replies come back through onStartResult, onSuccessResult,
 * onFailResult and onStopResult, routed by call id. unitList, classInfo and showingPosition are
 * shared state: the title popup, student taps and the add-student flow all rely on the class they
 * select. Every successful class-list reply ends in getDatas, which selects the first class and
 * loads its members. A member reply whose result code isn't 1 clears the cache and refetches the
 * class list.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classmanager.adapter.ClassManagerTitleAdapter;
import cn.evrovik.teacher.ui.classmanager.adapter.SortAdapter;
import cn.evrovik.teacher.ui.classmanager.bean.CharacterParser;
import cn.evrovik.teacher.ui.classmanager.bean.ClassManagerStuList;
import cn.evrovik.teacher.ui.classmanager.bean.MasterClassList;
import cn.evrovik.teacher.ui.classmanager.bean.PinyinComparator;
import cn.evrovik.teacher.ui.classmanager.bean.SideBar;
import cn.evrovik.teacher.ui.classmanager.network.YBT_MasterClassListRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_MasterClassListResponse;
import cn.evrovik.teacher.ui.classmanager.network.YBT_getClassMemberRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_getClassMemberResponse;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.util.PingYinUtil;
import cn.evrovik.teacher.view.dialog.AddStuQcodeDialog;
import cn.evrovik.teacher.view.dialog.ClassManagerAddStuDialog;
import cn.evrovik.teacher.view.xlistview.XListView;
import cn.evrovik.teacher.view.xlistview.XListView.IXListViewListener;
import cn.evrovik.widget.emptylayout.EmptyLayout;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ManageClassMessageActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {

	/**
	 * Request codes for the student screens; when either returns RESULT_OK, onActivityResult
	 * reloads the current class's members.
	 */
	private final static int REQUESTCODE_ADDSTUDENT = 1001;
	private final static int REQUESTCODE_SHOWSTUDENT = 1002;

	private TextView addbtn;
	private ImageButton back;
	private TextView content;
	private XListView showstudent_list;
	private TextView student_num;
	private EditText code;
	private Button getcode;
	private TextView text;
	private TextView mDialogText;
	private TextView dialog;
	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	/**
	 * Students of the selected class after filledData has set their sort letters; cleared and
	 * rebuilt on every member reply, then sorted with PinyinComparator.
	 */
	private List<ClassManagerStuList> SourceDateList = new ArrayList<ClassManagerStuList>();
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	private SortAdapter Sadapter;
	/** 右边的字母索引 */
	private SideBar indexBar;
	ProgressBar mProgressBar;
	private WindowManager mWindowManager;
	private TimeCount time;

	Solve7PopupWindow chooseWindow;
	View chooseView;
	ListView chooseLv;

	TextView titleSelectTv;

	ImageView titleMark;
	/**
	 * Classes the teacher can pick from; showingPosition indexes into this list.
	 */
	List<MasterClassList.MasterClass> unitList = new ArrayList<MasterClassList.MasterClass>();

	/**
	 * Call ids given to requests and compared against getCallid or calligType in the result
	 * callbacks, which route each reply only by these numbers.
	 */
	private static int MCHOOSE = 2;
	private static int SHOWPERSONLIST = 1;
	private static int REQUEST_UNIT_LIST = 4;
	private static int REQUEST_MASTER_LIST = 5;
	private static int GETCODE = 3;
	/**
	 * Index in unitList of the shown class; getDatas and repeatLoadCallback reset it to 0 and a
	 * popup selection sets it.
	 */
	private int showingPosition = 0;
	/**
	 * The class whose members are shown; it is set together with showingPosition, and student taps
	 * and adding students read it.
	 */
	MasterClassList.MasterClass classInfo;
	private EmptyLayout mEmptyLayout;
	private RelativeLayout rootView;

	RelativeLayout rl_topbar;

	ClassManagerAddStuDialog addStuDialog;

	AddStuQcodeDialog addStuQcodeDialog;

	@Override
	public void onClick(View v) {

		// The back arrow and the title text both close the screen.
		if (v.equals(addbtn)) {
			showAddStudentDialog();
		} else if(v.equals(back) || v.equals(content)){
			finish();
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
		addbtn = (TextView) findViewById(R.id.add_connector);
		showstudent_list = (XListView) findViewById(R.id.shoustudent_list);
		indexBar = (SideBar) findViewById(R.id.sideBar);

		dialog = (TextView) findViewById(R.id.dialog);
		indexBar.setTextView(dialog);

		student_num = (TextView) findViewById(R.id.student_num);

		back = (ImageButton) findViewById(R.id.back);
		content = (TextView) findViewById(R.id.content);
		mProgressBar = (ProgressBar) findViewById(R.id.manager_class_progressbar);

		// The popup content is inflated once and reused by every popup that
		// showChooseClassPopupWindow builds.
		chooseView = LayoutInflater.from(this).inflate(
				R.layout.popup_classzone_title_name, null);
		chooseLv = (ListView) chooseView
				.findViewById(R.id.popup_classzone_classlv);
		titleSelectTv = (TextView) findViewById(R.id.manager_class_title_select);
		titleMark = (ImageView) findViewById(R.id.title_mark);

		rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);

		mEmptyLayout = (EmptyLayout) findViewById(R.id.manager_class_empty_layout);
		rootView = (RelativeLayout) findViewById(R.id.manager_class_rootview);
		// Tapping the empty layout retries through repeatLoadCallback, which tries the cached
		// class list before the network.
		mEmptyLayout.bindView(rootView);
		mEmptyLayout.setNoDataIv(R.drawable.ic_class_manager_null);
		mEmptyLayout.setOnLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				repeatLoadCallback();
			}
		});


		showstudent_list.setXListViewListener(this);
		// Only pull-to-refresh is on; onLoadMore does nothing.
		showstudent_list.setPullRefreshEnable(true);
		showstudent_list.setPullLoadEnable(false);
	}

	@Override
	public void setListener() {
		addbtn.setOnClickListener(this);

		back.setOnClickListener(this);
		content.setOnClickListener(this);

		indexBar

				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// Letters touched before the first member reply have no adapter to search.
						if (Sadapter == null) {
							return;
						}
						// -1 means no student has that letter; otherwise the header count is added
						// because list positions include header rows, e.g. first "C" student at
						// adapter index 5 with one header gives setSelection(6).
						int position = Sadapter
								.getPositionForSection(s.charAt(0));
						if (position != -1) {
							showstudent_list.setSelection(position
									+ showstudent_list.getHeaderViewsCount());
						}

					}

				});

		titleSelectTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showChooseClassPopupWindow(unitList);
			}
		});

		chooseLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a class updates the title and showingPosition and requests that class's
				// members before closing the popup.
				ManageClassMessageActivity.this.classInfo=unitList.get(position);
				titleSelectTv.setText(classInfo.unitName);
				showingPosition = position;
				YBT_getClassMemberRequest request = new YBT_getClassMemberRequest(SHOWPERSONLIST,String.valueOf(ManageClassMessageActivity.this.classInfo.unitId));
				SendRequets(request,"post",false);
				chooseWindow.dismiss();
			}
		});

		showstudent_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView listView = (ListView) parent;

				// getItemAtPosition takes header rows into account, so the clicked position maps
				// straight to a student.
				ClassManagerStuList stu = (ClassManagerStuList) showstudent_list
						.getItemAtPosition(position);
				Intent intent = new Intent(ManageClassMessageActivity.this,
						ShowStudentMessageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("stuid", stu.studentId);
				bundle.putCharSequence("unitid", classInfo.unitId);
				bundle.putString("stuname", stu.studentName);
				// prodid and province are read from unitList at showingPosition, the same class
				// classInfo holds.
				bundle.putString("prodid",
						unitList.get(showingPosition).prodid);
				bundle.putString("province",
						unitList.get(showingPosition).province);
				bundle.putString("info",classInfo.note);
				bundle.putSerializable("stu", stu);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUESTCODE_SHOWSTUDENT);
			}
		});
	}

	@Override
	public void initDatas() {
		// Seeds unitList from the cached JSON so the first refresh can skip the class-list
		// request; a cache that parses to nothing leaves the list empty and hides the add button.
		unitList.clear();
		Gson gson = new Gson();
		MasterClassList data = gson.fromJson(SharePreTableUtil.selectSharePr(getApplicationContext(), "CLASSMANAGER_UNIT_LIST_1"), MasterClassList.class);
		if(data !=null && data.data != null)
			unitList.addAll(data.data);

		if(unitList.size()==0){
			addbtn.setVisibility(View.GONE);
		}

		onRefresh();
	}

	/**
	 * Counts refresh calls; onRefresh uses its parity.
	 */
	int lastTime = 0;
	@Override
	public void onRefresh() {
		// With classes known, refreshes alternate: even counts reselect the first class and reload
		// its members, odd counts refetch the class list. E.g. with a cached list the start (0)
		// loads members, the first pull (1) refetches classes, the next pull (2) reloads members.
		// Without classes every refresh fetches the class list.
		if(unitList.size()>0 && lastTime % 2 != 1)
			getDatas();
		else
			initUnitList();
		lastTime ++;
	}

	@Override
	public void onLoadMore() {

	}

	private void getDatas() {

		// With classes the first one is selected and its members requested; otherwise the generic
		// title is shown without the add button or title mark.
		if (unitList.size() > 0) {
			classInfo = unitList.get(0);
			showingPosition = 0;
			addbtn.setVisibility(View.VISIBLE);
			titleMark.setVisibility(View.VISIBLE);
			titleSelectTv.setText(classInfo.unitName);
			initMemberInfo();
		} else {
			addbtn.setVisibility(View.GONE);
			titleMark.setVisibility(View.GONE);
			titleSelectTv.setText("班级管理");
		}
	}


	private void initUnitList() {
		YBT_MasterClassListRequest request = new YBT_MasterClassListRequest(REQUEST_MASTER_LIST);
		SendRequets(request, "post", false);
	}

	private void initMemberInfo() {
		YBT_getClassMemberRequest request = new YBT_getClassMemberRequest(SHOWPERSONLIST,String.valueOf(classInfo.unitId));
		SendRequets(request,"post",false);
	}


	private void showChooseClassPopupWindow(List<MasterClassList.MasterClass> list) {

		// Any popup still showing is dismissed first, so one popup is live at a time.
		if (chooseWindow != null && chooseWindow.isShowing()) {
			chooseWindow.dismiss();
			chooseWindow = null;
		}

		chooseWindow = new Solve7PopupWindow(chooseView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		chooseWindow.setFocusable(true);
		// The background drawable lets the focusable popup close on outside touches and the back
		// key.
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());


		int[] locations=new int[2];
		rl_topbar.getLocationOnScreen(locations);

		// y is the screen coordinate just below the top bar; on Android 7.0 the popup is placed
		// there with showAtLocation, elsewhere it drops down from the title.
		int y = locations[1] + rl_topbar.getHeight();

		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			chooseWindow.dismiss();
			chooseWindow.showAtLocation(rl_topbar, Gravity.NO_GRAVITY, 0, y);
		} else {
			chooseWindow.showAsDropDown(titleSelectTv, 0, 0);
		}

		// The adapter is given the current showingPosition along with the class list.
		ClassManagerTitleAdapter mAdapter = new ClassManagerTitleAdapter(this,
				list, showingPosition);
		chooseLv.setAdapter(mAdapter);

		// Tapping the popup background outside the list rows closes it.
		chooseView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				chooseWindow.dismiss();
				chooseWindow = null;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results other than RESULT_OK leave the roster as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUESTCODE_ADDSTUDENT) {
				initMemberInfo();
			} else if (requestCode == REQUESTCODE_SHOWSTUDENT) {
				initMemberInfo();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {

		if (result.getCallid() == SHOWPERSONLIST) {
			mEmptyLayout.setErrorType(4);
			YBT_getClassMemberResponse mResponse = (YBT_getClassMemberResponse)result;
			// The roster is cleared before the result code is checked, so a rejected reply leaves
			// it empty; that branch also empties the cached class list and refetches it, which
			// then reselects the first class.
			SourceDateList.clear();
			if (mResponse.datas.getResultCode() == 1) {
				SourceDateList.addAll(filledData(mResponse.datas.data.stulist));
				// The count shown is the server's xxtvalidstunum, not the size of the returned
				// list.
				student_num.setText("已开通学生" + mResponse.datas.data.xxtvalidstunum
						+ "人");
				student_num.setVisibility(View.VISIBLE);
			} else {
				student_num.setVisibility(View.GONE);
				SharePreTableUtil.insertSharePre(getApplicationContext(),
						"CLASSMANAGER_UNIT_LIST_1", "");
				initUnitList();
			}

			// A new SortAdapter is built on each reply; the letter index callback searches
			// whichever one is current.
			Collections.sort(SourceDateList, new PinyinComparator());
			Sadapter = new SortAdapter(ManageClassMessageActivity.this,
					SourceDateList);
			showstudent_list.setAdapter(Sadapter);
		}  else if (result.getCallid() == REQUEST_MASTER_LIST) {
			YBT_MasterClassListResponse mResponse = (YBT_MasterClassListResponse) result;

			// A success replaces unitList and caches the raw reply content; an empty list or an
			// error caches an empty string, so the next start fetches from the server. getDatas
			// runs in every case, selecting the first class or showing the no-class state.
			if (1 == mResponse.datas.resultCode) {
				unitList.clear();
				if (mResponse.datas.data != null && mResponse.datas.data.size()>0) {
					unitList.addAll(mResponse.datas.data);
					SharePreTableUtil.insertSharePre(getApplicationContext(),
							"CLASSMANAGER_UNIT_LIST_1", mResponse.content);
				}else{
					SharePreTableUtil.insertSharePre(getApplicationContext(),
							"CLASSMANAGER_UNIT_LIST_1", "");
				}
			} else {
				SharePreTableUtil.insertSharePre(getApplicationContext(),
						"CLASSMANAGER_UNIT_LIST_1", "");
				alertCommonText(mResponse.datas.resultMsg);
			}
			getDatas();
		}
		super.onSuccessResult(result);

	}

	public void repeatLoadCallback() {
		// Retry path from the empty layout: a cached class list is reused, and the server is asked
		// only when none is stored.
		unitList.clear();
		String unitStr = SharePreTableUtil.selectSharePr(getApplicationContext(), "CLASSMANAGER_UNIT_LIST_1");
		// Without a cached list the class list is requested from the server.
		if(TextUtils.isEmpty(unitStr)) {
			initUnitList();
			return;
		}
		Gson gson = new Gson();
		MasterClassList localList = gson.fromJson(unitStr, MasterClassList.class);

		// With cached classes, the first one is selected and its members requested without asking
		// the server for classes.
		unitList.addAll(localList.data);


		if (unitList.size() <= 0) {
			return;
		}
		classInfo = unitList.get(0);
		showingPosition = 0;
		titleMark.setVisibility(View.VISIBLE);
		titleSelectTv.setText(classInfo.unitName);

		initMemberInfo();

		mEmptyLayout.setErrorType(2);
	}

	@Override
	public void onStartResult(int calligType, Object tag) {
		// For list requests the loading state is shown only when no students are on screen, so a
		// refresh keeps the current roster visible.
		if(calligType == SHOWPERSONLIST || calligType == REQUEST_MASTER_LIST){
			if(SourceDateList.size() == 0) {
				mEmptyLayout.setErrorType(2);
			}
		}else if(calligType == MCHOOSE){
			mEmptyLayout.setErrorType(2);
		}
		mProgressBar.setVisibility(View.VISIBLE);
		super.onStartResult(calligType, tag);
	}

	@Override
	public void onStopResult(int calligType, Object tag) {
		// Every finished call hides the loading dialog and progress bar, whatever its id.
		DismissLoadDialog();
		mProgressBar.setVisibility(View.GONE);
		mEmptyLayout.setErrorType(4);
		// Only the class-list call decides between the no-data view and the title mark. Both calls
		// end the pull-refresh animation.
		if(calligType == REQUEST_MASTER_LIST){
			showstudent_list.stopRefresh();
			if(unitList.size()==0){
				titleSelectTv.setText("班级管理");
				titleMark.setVisibility(View.GONE);
				mEmptyLayout.setErrorType(3);
			}else{
				titleMark.setVisibility(View.VISIBLE);
				mEmptyLayout.setErrorType(4);
			}
		} else if (calligType == SHOWPERSONLIST) {
			showstudent_list.stopRefresh();
		}
		super.onStopResult(calligType, tag);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// A failure shows the error view only when there are no students to keep on screen.
		if(result.getCallid() == SHOWPERSONLIST || result.getCallid() == MCHOOSE || result.getCallid() == REQUEST_MASTER_LIST){
			if (SourceDateList == null || SourceDateList.size() <= 0)
				mEmptyLayout.setErrorType(1);
		}

		super.onFailResult(result);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onResume() {
		super.onResume();


	}

	/**
	 * 为ListView填充数据
	 */
	private List<ClassManagerStuList> filledData(List<ClassManagerStuList> date) {
		// Returns a new list holding the same student objects, each given a sort letter.
		List<ClassManagerStuList> mSortList = new ArrayList<ClassManagerStuList>();

		if (date.size() == 0) {
			return mSortList;
		}
		for (int i = 0; i < date.size(); i++) {
			ClassManagerStuList sourceBean = date.get(i);
			// 汉字转换成拼音，多音姓氏单独处理
			String pinyin;
			String name = date.get(i).studentName;
			if (!TextUtils.isEmpty(name)) {
				// Only the first character is checked; these surnames get a fixed pinyin, other
				// names go through PingYinUtil, e.g. a name starting with 单 becomes "shan" and
				// sorts under "S".
				if (name.substring(0, 1).equals("瞿")) {
					pinyin = "qu";
				} else if (name.substring(0, 1).equals("仇")) {
					pinyin = "qiu";
				} else if (name.substring(0, 1).equals("解")) {
					pinyin = "xie";
				} else if (name.substring(0, 1).equals("单")) {
					pinyin = "shan";
				} else {
					pinyin = PingYinUtil.getPingYin(name);
					if (TextUtils.isEmpty(pinyin)) {
						pinyin = "#";
					}
				}

			} else {
				pinyin = "#";
			}

			// 取出拼音的首字母并转为大写
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 判断首字母是否为英文字母
			if (sortString.matches("[A-Z]")) {
				// 它是一个字母
				sourceBean.setSortLetters(sortString.toUpperCase());
			} else {
				// 其他情况
				sourceBean.setSortLetters("#");
			}

			// The objects from the reply are added as they are, so setSortLetters has changed them
			// in place.
			mSortList.add(sourceBean);

		}
		return mSortList;
	}

	/**
	 * 添加学生选择对话框
	 *
	 */
	private void showAddStudentDialog() {
		// Repeated taps while the dialog is open don't stack another one.
		if (addStuDialog != null && addStuDialog.isShowing()) {
			return;
		}
		// The dialog sits at the bottom; its buttons open the QR-code dialog for the current
		// class, open the add-student screen, or cancel, and each one dismisses it.
		addStuDialog = new ClassManagerAddStuDialog(activity, R.style.popup_dialog_style);
		Window dialogWindow = addStuDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		dialogWindow.setWindowManager(m, null, null);
		addStuDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		addStuDialog.show();
		addStuDialog.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.btn_wechat_code:
						createAddStudentDialog(classInfo);
						addStuDialog.dismiss();
						break;
					case R.id.btn_add_stu:
						intentAddStudent();
						addStuDialog.dismiss();
						break;
					case R.id.btn_cancel:
						addStuDialog.dismiss();
						break;
				}
			}
		});
	}

	/**
	 * 添加学生二维码对话框
	 *
	 */
	private void createAddStudentDialog(MasterClassList.MasterClass info) {
		// A QR-code dialog that is still showing blocks a second one.
		if (addStuQcodeDialog != null && addStuQcodeDialog.isShowing()) {
			return;
		}
		addStuQcodeDialog = new AddStuQcodeDialog(activity, R.style.popup_dialog_style);
		Window dialogWindow = addStuQcodeDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		dialogWindow.setWindowManager(m, null, null);
		addStuQcodeDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		addStuQcodeDialog.show();
		// The selected class is handed to the dialog after it has been shown.
		addStuQcodeDialog.setInfo(info);
	}

	private void intentAddStudent(){
		Intent intent = new Intent(ManageClassMessageActivity.this,
				AddStudentActivity.class);
		Bundle bundle = new Bundle();
		// Passes the same class extras as the student detail screen; a RESULT_OK return under
		// REQUESTCODE_ADDSTUDENT reloads members.
		bundle.putString("info", classInfo.note);
		bundle.putCharSequence("unitid", classInfo.unitId);
		bundle.putString("prodid", unitList.get(showingPosition).prodid);
		bundle.putString("province", unitList.get(showingPosition).province);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUESTCODE_ADDSTUDENT);
	}

	/**
	 * Countdown for the getcode button: each tick disables it and shows the whole seconds left (59
	 * 500 ms gives "59秒"), and the finish re-enables it with a retry label.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			getcode.setText("重新验证");
			getcode.setClickable(true);// 恢复可点击

		}

		@Override
		public void onTick(long millisUntilFinished) {
			getcode.setClickable(false);// 防止重复点击
			getcode.setText(millisUntilFinished / 1000 + "秒");

		}
	}
}
