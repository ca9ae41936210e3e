/*
 * Lets the user pick the recipients of a notice from the phone book and hands the picked groups
 * back to the caller through setResult. In normal status, setDatas starts a permission request;
 * onAuthReturn stores the answer in datas and starts a database read, whose end message on handle
 * calls showPhoneBook. showPhoneBook runs filterPhonebookGroup, filterNoflagUser, filterTeacher
 * and filterData in that order to rebuild tmpPhoneBook in place, then builds the adapter over it.
 * The adapter reports selection counts through notifyItemCount, and the right button runs
 * beginSendNotice. handle serves phone book reads and the count, and uihandle serves dialogs; both
 * share tmpPhoneBook, groupDIER, studentIdList and loadPosition with the filters.
 */
package cn.evrovik.teacher.activity.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.auth.SwitchIdentity;
import cn.evrovik.teacher.auth.SwitchListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.fragment.phonebook.PBShowSchoolChoosePopup;
import cn.evrovik.teacher.fragment.phonebook.PhoneBookUtils;
import cn.evrovik.teacher.fragment.phonebook.ReadPhoneBookThread;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SendNoticeSelectUserActivity extends BaseActivity implements
		View.OnClickListener, ISelectItem, AuthFromYBTListener {
	/**
	 * Codes posted to handle: the _db pair goes to the database read and the other pair to the
	 * network read, so the end message tells which read finished. They are final with constant
	 * initialisers, which makes them constant expressions that the switch in handle can use as
	 * case labels.
	 */
	public final int what_readbegin_db = 9;
	public final int what_readend_db = 10;

	public final int what_readbegin = 11;
	public final int what_readend = 12;
	/**
	 * Carries the selected count in arg1.
	 */
	public final int what_changCount = 13;

	public TextView title;
	public ImageButton bt_logo;
	public ImageButton back_btn;
	public RelativeLayout ly_back;
	public TextView bt_select;
	private ImageButton btc_search;

	private XListView lv_address_list;

	/**
	 * Read from the "status" extra and set to STATUS_NORMAL when it is missing; any other value
	 * means the caller passed the groups itself under "data".
	 */
	public String status;
	public String noticeTypeStatus;
	public SendNoticeAdp2 elvAdp;
	/**
	 * Call id that onSuccessResult, onFailResult and onStartResult react to; other ids only reach
	 * the base class.
	 */
	public static int MCHOOSE = 2;
	public static String STATUS_NORMAL = "normal";
	public static String STATUS_ADD = "addGroup";
	public static String STATUS_REPLY = "reply";
	/**
	 * Permission answer; isInAuthDatas checks unit ids against its sendToParentUnits and
	 * managerUnits lists.
	 */
	public YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct datas;
	/**
	 * Working list that the adapter shows, that the filters change in place, and that is returned
	 * as "data".
	 */
	public ArrayList<PhoneBookGroupBean> tmpPhoneBook = new ArrayList<PhoneBookGroupBean>();
	/**
	 * Holds class members that filterData took out because their student id was already seen in an
	 * earlier class; beginSendNotice puts the selected ones back.
	 */
	PhoneBookGroupBean groupDIER = new PhoneBookGroupBean();
	private RelativeLayout rl_schoolchoose;
	private TextView schoolname;
	/**
	 * Last count from notifyItemCount; it picks the button colour and is returned as
	 * "selectcount".
	 */
	private int selectcount;
	private String sendtype;
	/**
	 * Request code for the search screen, matched in onActivityResult.
	 */
	private int requestCode = 10;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_sendnotice_phonebookviewer3);
	}

	@Override
	public void bindController() {
		lv_address_list = (XListView) findViewById(R.id.phonebook_list_lv);
		title = (TextView) findViewById(R.id.tv_title);
		bt_select = (TextView) findViewById(R.id.btn_right);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		back_btn = (ImageButton) findViewById(R.id.btn_back);
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		// Pull to refresh reloads from the network in onRefresh; load more is off, so onLoadMore
		// stays empty.
		lv_address_list.setPullRefreshEnable(true);
		lv_address_list.setPullLoadEnable(false);
		rl_schoolchoose = (RelativeLayout) findViewById(R.id.rl_schoolchoose);
		schoolname = (TextView) findViewById(R.id.schoolname);
		btc_search = (ImageButton) findViewById(R.id.btc_search);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		bt_select.setOnClickListener(this);
		bt_select.setText("\u786e\u5b9a");
		// Same colour rule as the what_changCount case: green when at least one is selected, gray
		// at zero.
		if (selectcount > 0) {
			bt_select.setTextColor(getResources().getColor(
					R.color.btn_light_green));
		} else {
			bt_select.setTextColor(getResources()
					.getColor(R.color.btn_dark_gray));
		}
		btc_search.setOnClickListener(this);

		lv_address_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// authFlage becomes true only after showPhoneBook has built a non-empty list;
				// until then a pull just stops the refresh animation.
				if (authFlage) {
					loadPhoneBookFromNet();
				} else {
					lv_address_list.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	@Override
	public void initDatas() {
		Intent intent = getIntent();
		status = intent.getStringExtra("status");
		noticeTypeStatus = intent.getStringExtra("noticeTypeStatus");
		sendtype = intent.getStringExtra("sendtype");
		// A missing status counts as normal, so equals below never runs on null.
		if (null == status) {
			status = STATUS_NORMAL;
		}
		// Both branches read "datas"; only the non-normal branch also takes the groups under
		// "data" and shows them without any load.
		if (status.equals(STATUS_NORMAL)) {
			datas = (YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct) intent
					.getSerializableExtra("datas");
		} else {
			datas = (YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct) intent
					.getSerializableExtra("datas");
			if (intent.getSerializableExtra("data") != null) {
				tmpPhoneBook.addAll((ArrayList<PhoneBookGroupBean>) intent
						.getSerializableExtra("data"));
			}
			// sendtype "1" hides the school chooser and keeps every passed group; otherwise
			// filterData narrows the list to the school at loadPosition, which starts at 0.
			if ("1".equals(sendtype)) {
				rl_schoolchoose.setVisibility(View.GONE);
			} else {
				filterData(loadPosition);
			}

			if (tmpPhoneBook != null) {
				initAdp();
			} else {
				status = STATUS_NORMAL;
			}
		}
		title.setText("\u9009\u62e9\u8054\u7cfb\u4eba");
	}

	/**
	 * Student ids that filterData has already seen across class groups; notifyHandler and the
	 * network end clear it, and filterData does not.
	 */
	private List<String> studentIdList = new LinkedList<>();

	/**
	 * Builds the school list, shows the school at position, wires the chooser popup, drops groups
	 * of other schools and moves repeated students into groupDIER. Schools are de-duplicated with
	 * List.contains, so with the equals of PhoneBookSchoolBean.
	 */
	private void filterData(int position) {
		int userType = UserMethod.getLoginUser().UserType;
		List<PhoneBookSchoolBean> schoolList = new ArrayList<PhoneBookSchoolBean>();
		rl_schoolchoose.setVisibility(View.VISIBLE);
		// collect the distinct schools of the groups
		for (PhoneBookGroupBean group : tmpPhoneBook) {
			if (!"\u7fa4\u7ec4".equals(group.getOrgName())) {
				PhoneBookSchoolBean item = new PhoneBookSchoolBean();
				item.orgId = group.getOrgId();
				item.orgName = group.getOrgName();
				if (!schoolList.contains(item)) {
					schoolList.add(item);
				}
			}
		}
		// With no school, the method returns before any filtering: tmpPhoneBook stays whole, and
		// the chooser stays visible with its previous text.
		if (schoolList == null || schoolList.size() == 0) {
			// none school
			return;
		}
		// position indexes schoolList and comes from loadPosition or from the popup.
		schoolname.setText(schoolList.get(position).orgName);
		rl_schoolchoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (schoolList != null && schoolList.size() > 0) {

					// The popup gets notifyHandler and the current org id; a pick comes back as
					// what 1 with "position" in the bundle.
					new PBShowSchoolChoosePopup(
							SendNoticeSelectUserActivity.this, schoolList,
							notifyHandler, schoolList.get(position).orgId)
							.showPopup(rl_schoolchoose);

				}
			}
		});

		// keep only the groups of the chosen school
		Iterator<PhoneBookGroupBean> filterGroup = tmpPhoneBook.iterator();
		while (filterGroup.hasNext()) {
			PhoneBookGroupBean item = filterGroup.next();
			// Groups A (school 1), B (school 2) and C (the excluded label, org X) with position 0
			// leave only A; C stays only if its org id equals school 1's.
			if (!item.getOrgId().equals(schoolList.get(position).orgId)) {
				filterGroup.remove();
			}
		}

		// move students that appear in more than one class into groupDIER
		Iterator<PhoneBookGroupBean> filterClass = tmpPhoneBook.iterator();
		// Cleared before the refill so repeated calls do not stack members.
		groupDIER.getMember_list_js().clear();
		while (filterClass.hasNext()) {
			PhoneBookGroupBean group = filterClass.next();
			if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				Iterator<PhoneBookItemBean> itemitr = group
						.getMember_list_js().iterator();
				while (itemitr.hasNext()) {
					PhoneBookItemBean item = itemitr.next();
					// If student S is in class 1 and class 2, the first visit records S's id and
					// the second removes S from class 2 into groupDIER. Members with a null
					// student id also match one another, because LinkedList.contains accepts null.
					if (studentIdList.contains(item.getStudentId())) {
						groupDIER.addMember(item);
						itemitr.remove();
					} else {
						studentIdList.add(item.getStudentId());
					}
				}
			}
		}

	}

	@Override
	public void setDatas() {
		// Permission is requested only in normal status and when noticeTypeStatus is not "5"; the
		// loading dialog goes up through uihandle code 0, and the answer arrives in onAuthReturn.
		if (status.equals(STATUS_NORMAL) && !"5".equals(noticeTypeStatus)) {
			AuthFromYBTMethod auththread = new AuthFromYBTMethod(this, this, 120);
			Message msg = uihandle.obtainMessage(0);
			msg.obj = "\u6743\u9650\u83b7\u53d6\u4e2d";
			uihandle.sendMessage(msg);
			auththread.start();
		}

	}

	/**
	 * Same request as setDatas, but with its own listener. A null answer returns RESULT_CANCELED
	 * with a message and finishes.
	 */
	public void getYBTAuth() {
		AuthFromYBTMethod auththread = new AuthFromYBTMethod(this,
				new AuthFromYBTListener() {
					@Override
					public void onAuthReturn(
							YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
						Message msg = uihandle.obtainMessage(1);
						uihandle.sendMessage(msg);
						if (auth != null) {
							datas = auth;
							// With no parent units, user type 9 gets the switch identity dialog
							// and stops here; type 2 gets an alert and a cancelled result but
							// still loads; other types just load.
							if (null == auth.sendToParentUnits || auth.sendToParentUnits.size() < 1) {
								int logType = UserMethod.getLoginUser().UserType;
								if(logType == 2 || logType == 9){
									if (UserMethod.getLoginUser().UserType == 9) {
										Message msg3 = uihandle.obtainMessage(3);
										uihandle.sendMessage(msg3);
										return;
									}
									Message msg2 = uihandle.obtainMessage(2);
									msg2.obj = "\u6ca1\u6709\u53d1\u9001\u516c\u544a\u7684\u6743\u9650";
								uihandle.sendMessage(msg2);
								Intent intent = new Intent();
								intent.putExtra("msg", "\u6ca1\u6709\u53d1\u9001\u516c\u544a\u7684\u6743\u9650");
								setResult(RESULT_CANCELED, intent);
								}
							}
							loadPhoneBookFromDb();
						} else {
							Message msg2 = uihandle.obtainMessage(2);
							msg2.obj = "\u83b7\u53d6\u73ed\u7ea7\u6743\u9650\u5931\u8d25";
							uihandle.sendMessage(msg2);
							Intent intent = new Intent();
							intent.putExtra("msg", "\u83b7\u53d6\u73ed\u7ea7\u6743\u9650\u5931\u8d25");
							setResult(RESULT_CANCELED, intent);
							finish();
						}
					}
				}, 360);
		Message msg = uihandle.obtainMessage(0);
		msg.obj = "\u73ed\u7ea7\u6743\u9650\u83b7\u53d6\u4e2d";
		uihandle.sendMessage(msg);
		auththread.start();
	}

	private int loadPosition = 0;

	/**
	 * Handles the popup's pick (what 1) and ignores any position equal to loadPosition.
	 */
	private Handler notifyHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				int position = msg.getData().getInt("position");
				// Clearing studentIdList restarts the duplicate scan; showPhoneBook rebuilds the
				// list from the database copy for the new school.
				if (loadPosition!=position) {
					loadPosition = position;
					studentIdList.clear();
					showPhoneBook(position);
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Set by showPhoneBook after a non-empty result; onRefresh checks it.
	 */
	private boolean authFlage = false;

	/**
	 * True from a network end until the next database end, where it is reset.
	 */
	private boolean dbReadAfterNet = false;

	/**
	 * The thread posts its begin and end codes to handle; besides the codes, the boolean is the
	 * only difference from loadPhoneBookFromNet.
	 */
	public void loadPhoneBookFromDb() {
		ReadPhoneBookThread thread = new ReadPhoneBookThread(handle, false,
				what_readbegin_db, what_readend_db, null);
		thread.start();
	}

	public void loadPhoneBookFromNet() {
		ReadPhoneBookThread thread = new ReadPhoneBookThread(handle, true,
				what_readbegin, what_readend, null);
		thread.start();
	}

	/**
	 * Builds a new adapter on each call over tmpPhoneBook, with this activity as the ISelectItem
	 * that receives counts.
	 */
	public void initAdp() {
		elvAdp = new SendNoticeAdp2(this, null,
				tmpPhoneBook, this);
		lv_address_list.setAdapter(elvAdp);
	}

	/**
	 * Returning false leaves the touch event to the view.
	 */
	private class GroupOnTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	}

	/**
	 * Toggles the member at the clicked position: 0 becomes 1, and any other value, 2 included,
	 * becomes 0.
	 */
	private class OnchildClickListener implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView arg0, View v,
				int groupPosition, int childPosition, long arg4) {
			PhoneBookItemBean item = tmpPhoneBook.get(groupPosition)
					.getMemberItem(childPosition);
			if (item.selectFlag == 0) {
				item.selectFlag = 1;
			} else {
				item.selectFlag = 0;
			}
			elvAdp.notifyDataSetChanged();
			return true;
		}
	}

	/**
	 * Overrides dispatchMessage, so this switch runs before super passes the message on to
	 * handleMessage.
	 */
	public Handler handle = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case what_readbegin_db:
				showLoadDialog("\u52a0\u8f7d\u901a\u8baf\u5f55...");
				break;
			// After a database read, the list is shown if the cached phone book has entries.
			// Otherwise it falls back to a network read, unless this read already followed one.
			case what_readend_db:
				lv_address_list.removeHeaderView();
				if (UserMethod.getPhoneBookPtr() != null
						&& UserMethod.getPhoneBookPtr().size() > 0) {
					showPhoneBook(0);
					DismissLoadDialog();
				} else if (!dbReadAfterNet) {
					loadPhoneBookFromNet();

				} else {
					DismissLoadDialog();
				}
				dbReadAfterNet = false;
				break;
			case what_readbegin:
				break;
			// A network end resets groupDIER, studentIdList and loadPosition so that the following
			// database read starts again from the first school; dbReadAfterNet marks that read.
			case what_readend:
				lv_address_list.removeHeaderView();
				lv_address_list.stopRefresh();
				groupDIER = new PhoneBookGroupBean();
				studentIdList.clear();
				loadPosition = 0;
				dbReadAfterNet = true;
				loadPhoneBookFromDb();
				DismissLoadDialog();
				break;
			// The count is appended to the button label in parentheses.
			case what_changCount:
				int count = msg.arg1;
				selectcount = count;
				bt_select.setText("\u786e\u5b9a(" + count + ")");
				if (selectcount > 0)
					bt_select.setTextColor(getResources().getColor(
							R.color.btn_light_green));
				else
					bt_select.setTextColor(getResources().getColor(
							R.color.btn_dark_gray));
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		}

	};

	/**
	 * Codes: 0 shows the loading dialog with msg.obj as text, 1 dismisses it, 2 alerts with
	 * msg.obj, 3 opens the switch identity dialog, 4 finishes. Auth and switch callbacks post here
	 * so that UI work runs on the looper of the thread that built the activity.
	 */
	public Handler uihandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showLoadDialog(msg.obj.toString());
				break;
			case 1:
				DismissLoadDialog();
				break;
			case 2:
				alertCommonText(msg.obj.toString());
				break;
			case 3:
				switchIdentity();
				break;
			case 4:
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * filterPhonebookGroup must run first because it rebuilds tmpPhoneBook; filterData runs last
	 * so that the school filter and the duplicate scan see only the members that remain.
	 */
	public void showPhoneBook(int position) {
		filterPhonebookGroup();
		filterNoflagUser();
		filterTeacher();
		filterData(position);
		// On an empty list this alerts, keeps the old adapter and leaves authFlage unchanged.
		if (tmpPhoneBook.size() <= 0) {
			alertFailText("\u6ca1\u6709\u53ef\u4f9b\u53d1\u9001\u516c\u544a\u7684\u73ed\u7ea7\u6743\u9650");
		} else {
			initAdp();
			authFlage = true;
		}
	}

	/**
	 * Confirm runs SwitchIdentity, and Cancel or a dialog cancel finishes the activity.
	 */
	public void switchIdentity() {
		new AlertDialog.Builder(this)
				.setTitle("\u5207\u6362\u8eab\u4efd")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("\u60a8\u5f53\u524d\u6240\u767b\u5f55\u7684\u8eab\u4efd\u4e0d\u662f\u6559\u5e08\uff0c\u662f\u5426\u8fdb\u884c\u5207\u6362")
				.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Message msg = uihandle.obtainMessage(0);
						msg.obj = "\u5207\u6362\u4e2d...";
						uihandle.sendMessage(msg);
						SwitchIdentity si = new SwitchIdentity(
								SendNoticeSelectUserActivity.this,
								new SwitchListener() {
									@Override
									public void onSwitchChange(String webid,
											boolean result, String msg) {
										Message msg2 = uihandle.obtainMessage(1);
										uihandle.sendMessage(msg2);
										// On failure the message is shown and code 4 finishes the
										// activity 2000 ms later; on success a new permission
										// request reports to onAuthReturn.
										if (!result) {
											Message msg3 = uihandle
													.obtainMessage(2);
											msg3.obj = msg;

											uihandle.sendMessage(msg3);
											Message msgfinish = uihandle
													.obtainMessage(4);
											uihandle.sendMessageDelayed(
													msgfinish, 2000);
										} else {
											AuthFromYBTMethod auththread = new AuthFromYBTMethod(
													SendNoticeSelectUserActivity.this,
													SendNoticeSelectUserActivity.this);
											Message msg4 = uihandle
													.obtainMessage(0);
											msg4.obj = "\u6743\u9650\u83b7\u53d6\u4e2d";
											uihandle.sendMessage(msg4);
											auththread.start();
										}
									}
								});
						si.start();
					}
				})
				.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}

	/**
	 * Class groups match against sendToParentUnits and unit groups against managerUnits; other
	 * types, a null datas or an empty id give false. Id "u1" found only in sendToParentUnits gives
	 * true for GROUP_CLASS and false for GROUP_UNIT.
	 */
	public boolean isInAuthDatas(int group_type, String unitid) {
		boolean flag = false;
		if (datas == null || unitid == null || unitid.length() == 0) {
			return false;
		}
		if (group_type == PhoneBookGroup_table.GROUP_CLASS) {
			if (null == datas.sendToParentUnits
					|| datas.sendToParentUnits.size() < 1)
				return flag;
			for (YBT_GetAuthFromYBTResponse.SendToParentUnits pu : datas.sendToParentUnits) {
				if (unitid.equals(pu.unitid)) {
					flag = true;
					break;
				}
			}

		} else if (group_type == PhoneBookGroup_table.GROUP_UNIT) {
			if (null == datas.managerUnits || datas.managerUnits.size() < 1)
				return flag;
			for (YBT_GetAuthFromYBTResponse.ManagerUnits mu : datas.managerUnits) {
				if (unitid.equals(mu.unitid)) {
					flag = true;
					break;
				}
			}
		}

		return flag;
	}

	/**
	 * Reads the phone book through PhoneBookUtils.getPhonebookFromDbOld, clears tmpPhoneBook and
	 * refills it with group.clone() results.
	 */
	public void filterPhonebookGroup() {

		List<PhoneBookGroupBean> phonegroup = PhoneBookUtils
				.getPhonebookFromDbOld(this);
		if (tmpPhoneBook == null) {
			tmpPhoneBook = new ArrayList<PhoneBookGroupBean>();
		}
		tmpPhoneBook.clear();
		// Class groups are added only when they are authorised, and all of them come before the
		// unit groups.
		if (datas != null
				&& null != datas.sendToParentUnits
				&& datas.sendToParentUnits.size() > 0) {
			for (PhoneBookGroupBean group : phonegroup) {
				if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
					if (isInAuthDatas(PhoneBookGroup_table.GROUP_CLASS,
							group.getunitId())) {
						tmpPhoneBook.add(group.clone());
					}
				}
			}
		}
		// Unit groups are added without any permission check.
		for (PhoneBookGroupBean group : phonegroup) {
			if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
				tmpPhoneBook.add(group.clone());
			}
		}
	}

	/**
	 * In class groups only, removes members with FLAG_USER whose connector flag is not "1" and
	 * logs each removal; unit groups are untouched.
	 */
	public void filterNoflagUser() {
		for (PhoneBookGroupBean group : tmpPhoneBook) {
			if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				Iterator<PhoneBookItemBean> iter = group.getMember_list_js()
						.iterator();
				while (iter.hasNext()) {
					PhoneBookItemBean item = iter.next();
					Log.e("PhoneBookItemBean", "filterNoflagUser: 1"
							+ item.getName() + " ---  " + item.getStudentName()+" : id = "+item.getAccountId());
					if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_USER) {
						Log.e("PhoneBookItemBean", "filterNoflagUser: 2"
								+ item.getName() + " ---  " + item.getStudentName()+" : id = "+item.getAccountId());
						// Members with other flags are kept whatever their connector flag is.
						if (!"1".equals(item.getConnectorFlag())) {
							iter.remove();
							YBTLog.i("http", "\u5220\u9664\u53d1\u516c\u544a\u6ca1\u6709\u5f00\u901a\u4eba\u5458\u662f\uff1a"
									+ item.getStudentName()
									+ item.getRelationname());
						}
					}
				}
			}
		}
		Iterator<PhoneBookGroupBean> g_iter = tmpPhoneBook.iterator();
		while (g_iter.hasNext()) {
			PhoneBookGroupBean group = g_iter.next();
			if (group.getMember_count() <= 0) {
			}
		}
	}

	/**
	 * Removes FLAG_TEACHER members from class groups only.
	 */
	public void filterTeacher() {
		for (PhoneBookGroupBean group : tmpPhoneBook) {
			if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				Iterator<PhoneBookItemBean> iter = group.getMember_list_js()
						.iterator();
				while (iter.hasNext()) {
					PhoneBookItemBean item = iter.next();
					if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
						iter.remove();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			onPressRight();
			break;
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_logo:
			onBackPressed();
			break;
		case R.id.btc_search:
			// Opens only on a non-empty list, sending all of tmpPhoneBook as "noticeDatas";
			// onActivityResult merges the picks.
			if (tmpPhoneBook != null && tmpPhoneBook.size() != 0) {
				Intent intento = new Intent();
				intento.setClass(this, SendNoticeSelectUserSearchActivity.class);
				intento.putExtra("noticeDatas", tmpPhoneBook);
				startActivityForResult(intento,requestCode);
			}
			break;
		}
	}

	/**
	 * Result code 0 equals RESULT_CANCELED, and "msg" carries "cancel".
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("msg", "cancel");
		setResult(0, intent);
		finish();
		super.onBackPressed();
	}

	public void onPressRight() {
		beginSendNotice();
	}

	/**
	 * Requires at least one group whose selectFlag is 1 or 2, a group flag set by the adapter or
	 * by onActivityResult.
	 */
	public void beginSendNotice() {
		boolean flag = false;
		if (tmpPhoneBook != null) {
			for (int i = 0; i < tmpPhoneBook.size(); i++) {
				if (tmpPhoneBook.get(i).selectFlag == 1
						|| tmpPhoneBook.get(i).selectFlag == 2) {
					flag = true;
					break;
				}
			}
			// With no selected group, an alert is shown and the activity stays open.
			if (flag == false) {
				alertFailText("\u8bf7\u9009\u62e9\u8054\u7cfb\u4eba");
				return;
			}
			// add the selected duplicate students back into their classes
			Iterator<PhoneBookGroupBean> filterClass = tmpPhoneBook.iterator();
			while (filterClass.hasNext()) {
				PhoneBookGroupBean group = filterClass.next();
				if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
					Iterator<PhoneBookItemBean> itemitr = group
							.getMember_list_js().iterator();
					// Collected first and added after the loop, because adding to the member list
					// while its iterator runs would throw ConcurrentModificationException.
					List<PhoneBookItemBean> memberlist = new ArrayList<PhoneBookItemBean>();
					while (itemitr.hasNext()) {
						PhoneBookItemBean item = itemitr.next();
						for (int i = 0; i < groupDIER.getMember_list_js().size(); i++) {
							if (item.selectFlag == 1
									&& item.getStudentId() != null
									&& item.getStudentId().equals(
											groupDIER.getMember_list_js().get(i)
													.getStudentId())
									) {
								groupDIER.getMember_list_js().get(i).selectFlag = 1;
								memberlist.add(groupDIER.getMember_list_js()
										.get(i));
							}
						}
					}
					group.getMember_list_js().addAll(memberlist);
				}
			}
			// If S sits in groupDIER and is selected in class 1, S's groupDIER entry is flagged 1
			// and appended to class 1 before the list is returned as "data" with RESULT_OK.
			Intent intent = new Intent(this, SendNoticeActivity.class);
			intent.putExtra("data", tmpPhoneBook);
			intent.putExtra("selectcount", selectcount);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			alertFailText("\u6ca1\u6709\u53ef\u4f9b\u9009\u62e9\u7684\u8054\u7cfb\u4eba");
		}
	}

	/**
	 * Maps the codes "-1" to "-9" to fixed messages and returns any other code unchanged; code
	 * must not be null, since equals is called on it.
	 */
	public String getErrorMsg(String code) {
		if (code.equals("-1")) {
			code = "\u53c2\u6570\u4e0d\u6b63\u786e";
		} else if (code.equals("-2")) {
			code = "\u7528\u6237\u540d\u6216\u5bc6\u7801\u4e0d\u6b63\u786e";
		} else if (code.equals("-3")) {
			code = "\u60a8\u8fd8\u6ca1\u6709\u5f00\u901a\u6cb3\u5357\u5bb6\u6821\u8054\u7cfb\u4e1a\u52a1";
		} else if (code.equals("-4")) {
			code = "\u8d35\u6821\u76ee\u524d\u4e3a\u7981\u7528\u72b6\u6001\uff0c\u4e0d\u80fd\u4f7f\u7528\u8be5\u8f6f\u4ef6";
		} else if (code.equals("-5")) {
			code = "\u60a8\u7684\u5e10\u53f7\u5904\u4e8e\u7981\u7528\u72b6\u6001\uff0c\u6682\u4e0d\u80fd\u4f7f\u7528\u8be5\u8f6f\u4ef6";
		} else if (code.equals("-6")) {
			code = "\u7a0b\u5e8f\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5";
		} else if (code.equals("-7")) {
			code = "\u8d35\u5355\u4f4d\u4e3a\u6559\u59d4\u5b66\u6821\uff0c\u4e0d\u80fd\u4f7f\u7528\u8be5\u8f6f\u4ef6";
		} else if (code.equals("-8")) {
			code = "\u6bd5\u4e1a\u5347\u7ea7\u671f\u95f4\uff0c\u4e0d\u80fd\u767b\u5f55\u5bb6\u6821\u4e92\u52a8";
		} else if (code.equals("-9")) {
			code = "\u4ec5\u9650\u6559\u5e08\u8bd5\u7528\u8be5\u8f6f\u4ef6";
		}
		return code;
	}

	/**
	 * resultCode 1 stores the answer and loads the database; any other code alerts and finishes.
	 * super runs in every case.
	 */
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == MCHOOSE) {
			YBT_GetAuthFromYBTResponse reponse = (YBT_GetAuthFromYBTResponse) result;
			if (reponse.datas.resultCode == 1) {
					datas = reponse.datas;
					loadPhoneBookFromDb();
			} else {
				alertFailText("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
				finish();
			}
		}

		super.onSuccessResult(result);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if (result.getCallid() == MCHOOSE) {
			alertFailText("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
			finish();
		}
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		if (callid == MCHOOSE) {
			showLoadDialog("\u6743\u9650\u83b7\u53d6\u4e2d");
		}
		super.onStartResult(callid, tag);
	}

	/**
	 * Dismisses the loading dialog whatever the call id.
	 */
	@Override
	public void onStopResult(int callid, Object tag) {
		DismissLoadDialog();
		super.onStopResult(callid, tag);
	}

	/**
	 * Posts to handle instead of updating directly, so the button changes in the what_changCount
	 * case.
	 */
	@Override
	public void notifyItemCount(int count) {
		Message msg = handle.obtainMessage(what_changCount);
		msg.arg1 = count;
		handle.sendMessage(msg);
	}

	/**
	 * Broadcasts the answer under a fixed action before using it; a null answer only alerts,
	 * without finishing.
	 */
	@Override
	public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
		Message msg = uihandle.obtainMessage(1);
		uihandle.sendMessage(msg);
		if (auth != null) {
			String action = "cn.zdkj.ybt.mainactivity.MenuChangeReceiver";
			Intent intent = new Intent();
			intent.setAction(action);
			intent.putExtra("auth", auth);
			sendBroadcast(intent);

			datas = auth;
			// Same branches as in getYBTAuth: type 9 without parent units goes to the switch
			// dialog and skips the load.
			if (null == auth.sendToParentUnits || auth.sendToParentUnits.size() < 1) {
				int logType = UserMethod.getLoginUser().UserType;
				if(logType == 2 || logType == 9){
					if (UserMethod.getLoginUser().UserType == 9) {
						Message msg3 = uihandle.obtainMessage(3);
						uihandle.sendMessage(msg3);
						return;
					}
					Message msg2 = uihandle.obtainMessage(2);
					msg2.obj = "\u6ca1\u6709\u53d1\u9001\u516c\u544a\u7684\u6743\u9650";
					uihandle.sendMessage(msg2);
				}
			}
			loadPhoneBookFromDb();

		} else {
			Message msg2 = uihandle.obtainMessage(2);
			msg2.obj = "\u83b7\u53d6\u6743\u9650\u5931\u8d25";
			uihandle.sendMessage(msg2);
		}
	}
	
	

	/**
	 * For each returned group whose unitId matches a local group, every returned member with
	 * selectFlag 1 selects the local member with an equal connector id and sets that group's flag
	 * to 2.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == this.requestCode) {
				ArrayList<PhoneBookGroupBean> tmpPhoneBookData = (ArrayList<PhoneBookGroupBean>) data
						.getSerializableExtra("data");
				if (tmpPhoneBookData != null) {
					for (PhoneBookGroupBean group : tmpPhoneBookData) {
						for (PhoneBookGroupBean group1 : tmpPhoneBook) {
							if (group1.getunitId().equals(group.getunitId())) {
								for (int i = 0; i < group.getMember_list_js()
										.size(); i++) {
									for (int j = 0; j < group1
											.getMember_list_js().size(); j++) {
										// Returned connector c7 selected in unit u1 gives local u1
										// member c7 selectFlag 1; selections are only added here,
										// never cleared.
										if (group.getMember_list_js().get(i).selectFlag == 1
												&& group.getMember_list_js()
														.get(i)
														.getConnectorId()
														.equals(group1
																.getMember_list_js()
																.get(j)
																.getConnectorId())) {
											Log.i("notice",
													"group1.getMember_list_js().get(j).getAccountId()");
											group1.selectFlag = 2;
											group1.getMember_list_js().get(j).selectFlag = 1;
										}

									}
								}
							}
						}

					}
					// Rebuilt so that the merged flags show.
					initAdp();
				}
			}
		}
	}

}
