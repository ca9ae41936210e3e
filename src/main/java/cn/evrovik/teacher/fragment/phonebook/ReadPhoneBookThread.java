/*
 * Loads the teacher's phonebook into the shared UserMethod.phonebookList on a background thread,
 * from the local database or from the network. run() first takes one permit of a static semaphore
 * (unless bLock is false), so only one locking loader runs at a time. It then decides whether a
 * network refresh is due. On the network path the thread starts a Looper, sends the class-list
 * request with itself as callback, and blocks in Looper.loop(). A successful class list rewrites
 * the group, parent and student tables and chains the unit-list request, which rewrites the
 * teacher table. Every terminal branch releases the permit, sends endMsg with tag to the handler
 * and quits the looper; the database path does the same steps inline.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.PhoneBookStuBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.db.PhoneBookStu_Table;
import cn.evrovik.teacher.db.PhoneBookTeacher_Table;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetClassListRequest;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetClassListResult;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetUnitListRequest;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetUnitListResult;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.util.DesUtils;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class ReadPhoneBookThread extends Thread implements ResultInterface {
	/**
	 * Call ids handed to each request and read back through getCallid() in the callbacks to tell
	 * the two responses apart.
	 */
	private final int GETCLASSLIST = 1;
	private final int GETUNITLIST = 2;

	/**
	 * When true, the database path reloads the phonebook even if UserMethod.phonebookList is
	 * already filled.
	 */
	private boolean bDbFlush = false;

	/**
	 * Set by the caller to force a network load; run() also sets it when bGetFromNet() reports a
	 * new time period.
	 */
	private boolean bNetFlush;
	private Context ctx;
	private Handler hander;
	/**
	 * Assigned only on the network path; quitLooper() null-checks it so callbacks can call it
	 * either way.
	 */
	private Looper looper;
	/**
	 * Static with one permit, so it is shared by every instance in the process and serialises all
	 * loaders built with bLock true.
	 */
	private static final Semaphore semp = new Semaphore(1);

	/**
	 * When false, run() and the callbacks neither acquire nor release the shared semaphore.
	 */
	private boolean bLock = true;

	public int beginMsg = 9;
	/**
	 * The what value of the completion message sent to hander; tag travels as its obj so the
	 * receiver can match the reply to its request.
	 */
	public int endMsg = 10;
	/**
	 * SharedPreferences key for the last network refresh; it keeps this default only when no user
	 * is logged in.
	 */
	public String lastNetTimeTag = "pbNetTag";
	public Object tag = null;

	/**
	 * Locks by default and never forces a database reload; the second constructor sets bLock, the
	 * third sets bDbFlush.
	 */
	public ReadPhoneBookThread(Handler hander, boolean bFlush, int beginMsg, int endMsg, Object tag) {

		this.ctx = YBTApplication.getInstance();
		this.hander = hander;
		bNetFlush = bFlush;
		this.beginMsg = beginMsg;
		this.endMsg = endMsg;
		this.tag = tag;
		this.initFlushNetTag();
	}

	public ReadPhoneBookThread(Handler hander, boolean bLock, boolean bFlush, int beginMsg, int endMsg, Object tag) {
		this.bLock = bLock;
		this.ctx = YBTApplication.getInstance();
		this.hander = hander;
		bNetFlush = bFlush;
		this.beginMsg = beginMsg;
		this.endMsg = endMsg;
		this.tag = tag;
		this.initFlushNetTag();
	}

	public ReadPhoneBookThread(boolean bDbFlush, Handler hander, boolean bNetFlush, int beginMsg, int endMsg, Object tag) {
		this.ctx = YBTApplication.getInstance();
		this.hander = hander;
		this.bNetFlush = bNetFlush;
		this.beginMsg = beginMsg;
		this.endMsg = endMsg;
		this.bDbFlush = bDbFlush;
		this.tag = tag;
		this.initFlushNetTag();
	}

	/**
	 * Prefixing the key with the user's mobile number gives each account its own refresh stamp, so
	 * switching users doesn't reuse another user's time.
	 */
	public void initFlushNetTag() {
		UserBean user = UserMethod.getLoginUser();
		if (user != null) {
			lastNetTimeTag = user.mobile + "fleshPhonebookTime";
		}
	}

	/**
	 * Saving the stamp after a write makes bGetFromNet() return false for the rest of the current
	 * period.
	 */
	public void setNetFlushTime() {
		String now = TimeUtil.Now();
		SharePrefUtil.saveString(ctx, lastNetTimeTag, now);
	}

	public String getNetFlushTime() {
		String timeflush = SharePrefUtil.getString(ctx, lastNetTimeTag, "");
		return timeflush;
	}

	/**
	 * Both stamps are reduced to their first ten characters (the day) plus a period digit: "1" for
	 * hours below 6, "2" otherwise; a refresh is due whenever the two keys differ. Example: a last
	 * hour of 05 and a current hour of 07 on the same day give "…1" against "…2", so it returns
	 * true; hours 08 and 23 on the same day both give "2" and it returns false.
	 */
	public boolean bGetFromNet() {

		boolean bFromNet = false;
		String lastTime = getNetFlushTime();
		// A missing or shorter stamp can't be split into day and hour, so a network load is
		// forced.
		if (lastTime != null && lastTime.length() >= 14) {
			String lastday = lastTime.substring(0, 10);
			// Characters 11–12 are read as a two-digit hour; parseInt throws if they aren't
			// digits.
			String lasthour = lastTime.substring(11, 13);
			int nlasthour = Integer.parseInt(lasthour);
			if (nlasthour < 6) {
				lasthour = "1";
			} else {
				lasthour = "2";
			}

			String now = TimeUtil.Now();
			String day = now.substring(0, 10);
			String hour = now.substring(11, 13);
			int nhour = Integer.valueOf(hour);
			if (nhour < 6) {
				hour = "1";
			} else {
				hour = "2";
			}
			String last = lastday + lasthour;
			String curr = day + hour;
			bFromNet = !last.equals(curr);
		} else {
			bFromNet = true;
		}

		return bFromNet;
	}

	/**
	 * Returns early when any class group is already loaded; otherwise it only makes sure the
	 * shared list exists.
	 */
	public void ReadClistListFromDb() {

		if (UserMethod.phonebookList != null) {
			for (PhoneBookGroupBean group : UserMethod.phonebookList) {
				if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {

					return;
				}
			}

		}

		if (UserMethod.phonebookList == null) {
			UserMethod.phonebookList = new ArrayList<PhoneBookGroupBean>();
		}

	}

	/**
	 * The response arrives through onSuccessResult or onFailResult with call id GETCLASSLIST.
	 */
	public void ReadClistListFromNet() {
		UserBean user = UserMethod.getLoginUser();
		YBT_GetClassListRequest request = new YBT_GetClassListRequest(GETCLASSLIST, user.account_id, user.Web_id);
		request.setIcallback(this);
		request.sendRequest("post", false);
	}

	public void ReadUnitListFromDb() {

		if (UserMethod.phonebookList != null) {
		}
	}

	public void ReadUnitListFromNet() {
		UserBean user = UserMethod.getLoginUser();
		YBT_GetUnitListRequest request = new YBT_GetUnitListRequest(GETUNITLIST, user.account_id, user.Web_id);
		request.setIcallback(this);
		request.sendRequest("post", false);
	}

	/**
	 * Clears the in-memory list and every row of the group, parent and student tables; teacher
	 * rows stay until deleteUnitPhoneBook().
	 */
	public void DeletePhoneBook() {
		UserMethod.superClearPhoneBookList();

		PhoneBookGroup_table g_tb = new PhoneBookGroup_table(ctx);
		g_tb.removeAll();
		g_tb.closeDb();

		PhoneBookUser_Table user_tb = new PhoneBookUser_Table(ctx);
		user_tb.removeAll();
		user_tb.closeDb();

		PhoneBookStu_Table stu_tb = new PhoneBookStu_Table(ctx);
		stu_tb.removeAll();
		stu_tb.closeDb();
	}

	/**
	 * Called only after a successful unit-list response, just before the new teacher rows are
	 * written.
	 */
	public void deleteUnitPhoneBook() {

		PhoneBookTeacher_Table teacher_tb = new PhoneBookTeacher_Table(ctx);
		teacher_tb.removeAll();
		teacher_tb.closeDb();

	}

	@Override
	public void run() {

		try {
			// With bLock this blocks until the previous locking loader has released its permit.
			if (bLock) {
				semp.acquire();
				YBTLog.d("ybt-lock", "加锁");
			}

		} catch (InterruptedException e) {
			YBTLog.d("ybt-lock", "解锁");
			// On interruption the thread still takes the permit, uninterruptibly, so the later
			// release in a terminal branch stays matched.
			semp.acquireUninterruptibly();
			e.printStackTrace();
		}

		// 进入新的时段（0点、6点为界）时从网络刷新数据
		if (bGetFromNet()) {
			bNetFlush = true;
		}
		if (bNetFlush) {
			// The Looper keeps this thread alive after the request is sent; Looper.loop() returns
			// only after quitLooper() runs in a terminal callback.
			Looper.prepare();
			looper = Looper.myLooper();
			// 查询班级名单 -->科室信息
			ReadClistListFromNet();
			Looper.loop();
		} else {
			YBTLog.d("ybt-lock", "ReadPhonebookFromDb2");
			// An already loaded list is reused unless bDbFlush asks for a reload.
			if (UserMethod.phonebookList == null || bDbFlush) {
				
				PhoneBookUtils.ReadPhonebookFromDb(ctx);
			}

			YBTLog.d("ybt-lock", "ReadPhonebookFromDb");

			// The permit is released before the handler is notified, so a loader started on that
			// message doesn't wait on this one.
			if (bLock) {
				semp.release();
				YBTLog.d("ybt-lock", "解锁");
			}

			if (hander != null) {
				Message msg = new Message();
				msg.what = endMsg;
				msg.obj = tag;
				hander.sendMessage(msg);
			}

		}

		// The thread was built without a Runnable, so Thread.run() does nothing here.
		super.run();
	}

	private void quitLooper() {
		if (looper != null) {
			looper.quit();
		}
	}

	/**
	 * Semaphore permits have no owner, so each call adds one permit back whether or not this
	 * instance still holds one.
	 */
	public void destroy() {
		YBTLog.d("ybt-lock", "解锁");
		if (bLock) {
			semp.release();
		}
	}

	// 向DB中插数据
	public void WriteClassListResult2Db(YBT_GetClassListResult result) {

		String action = "cn.evrovik.teacher.fragment.message.MessageFragment.QunChangeReciver";

		// The broadcast goes out before any rows are written; ctx is re-read from the application
		// if it is null.
		Intent intent = new Intent();
		intent.setAction(action);
		if (ctx == null) {
			ctx = YBTApplication.getInstance();
		}
		ctx.sendBroadcast(intent);
		DesUtils des = null;

		try {
			des = new DesUtils();
		} catch (Exception e) {

			e.printStackTrace();
		}

		YBT_GetClassListResult r = result;

		String type = String.valueOf(PhoneBookGroup_table.GROUP_CLASS);
		List<ContentValues> stu_item_values = new ArrayList<ContentValues>();
		List<ContentValues> user_item_values = new ArrayList<ContentValues>();

		PhoneBookGroup_table group_table = new PhoneBookGroup_table(ctx);
		PhoneBookItemBean item = null;
		// Groups are appended to the shared list, so it must exist before the loop.
		if (UserMethod.phonebookList == null)
			UserMethod.phonebookList = new ArrayList<PhoneBookGroupBean>();
		
		// An absent or empty unit list skips the loop but still runs the batched inserts on empty
		// lists and updates the refresh stamp.
		if (r.classlist != null && r.classlist.units != null && r.classlist.units.size() > 0)
			for (YBT_GetClassListResult.ClassInfo oneclass : r.classlist.units) {
				// Each class becomes a group row inserted at once; parent and student rows are
				// collected and inserted in two batches after the loop.
				PhoneBookGroupBean group = new PhoneBookGroupBean();
				if (oneclass != null) {
					group.setunitId(oneclass.unitId);
					group.setunitName(oneclass.unitName);
					group.setOrgId(oneclass.orgId);
					group.setOrgName(oneclass.orgName);
					group.setGroup_type(PhoneBookGroup_table.GROUP_CLASS);
					group.setManagerId(oneclass.managerTeacherId);
					ContentValues group_value = new ContentValues();
					group_value.put(PhoneBookGroup_table.UNIT_ID, group.getunitId());
					group_value.put(PhoneBookGroup_table.UNIT_NAME, group.getunitName());
					group_value.put(PhoneBookGroup_table.ORG_ID, group.getOrgId());
					group_value.put(PhoneBookGroup_table.ORG_NAME, group.getOrgName());
					group_value.put(PhoneBookGroup_table.TYPE, type);
					group_value.put(PhoneBookGroup_table.MANAGER_ID, group.getManagerId());
					group_table.insert(group_value);

					// The head teacher is added only as an in-memory member flagged as teacher; in
					// the database the class keeps just MANAGER_ID.
					PhoneBookItemBean manager = new PhoneBookItemBean();
					manager.setName(oneclass.managerTeacherName);
					manager.setMobile(oneclass.managerTeacherMob);
					manager.setConnectorId(oneclass.managerTeacherId);
					manager.setAccountId(oneclass.managerAccountId);
					manager.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
					manager.setGroupId(group.getunitId());
					manager.setFace_url(oneclass.managerImageUrl);
					group.addMember(manager);
					if (oneclass.unitPersons != null)
						for (YBT_GetClassListResult.StudentInfo s : oneclass.unitPersons) {

							PhoneBookStuBean stuBean = new PhoneBookStuBean();
							stuBean.studentId = s.studentId;
							stuBean.studentName = s.studentName;

							// A student without connectors gets no student row and isn't added to
							// the group.
							if (s.connectors != null && s.connectors.size() > 0) {
								for (YBT_GetClassListResult.Connector c : s.connectors) {
									item = new PhoneBookItemBean();
									item.setConnectorId(c.connectorId);
									item.setMobile(c.connectorMob);
									item.setName(c.connectorName);
									item.setConnectorFlag(c.connectorFlag);
									item.setStudentId(s.studentId);
									item.setStudentName(s.studentName);
									item.setGroupId(group.getunitId());
									item.setTeacheFlag(PhoneBookItemBean.FLAG_USER);
									item.setAccountId(c.connectorAccountId);
									item.setFace_url(c.connectorImageUrl);
									item.setConnectorFlag(c.connectorFlag);
									item.setGroupId(group.getunitId());
									item.setRelationname(c.relationname);
									item.setRelationno(c.relationno);
									item.setRelationship(c.relationship);
									item.selectFlag = 0;
									stuBean.connectorList.add(item);

									ContentValues item_value = new ContentValues();
									item_value.put(PhoneBookUser_Table.ACCOUNT_ID, c.connectorAccountId);
									item_value.put(PhoneBookUser_Table.GROUP_ID, group.getunitId());
									item_value.put(PhoneBookUser_Table.FACE_URL, c.connectorImageUrl);
									if (des != null) {
										item_value.put(PhoneBookUser_Table.MOBILE, c.connectorMob);
									} else
										item_value.put(PhoneBookUser_Table.MOBILE, c.connectorMob);
									item_value.put(PhoneBookUser_Table.NAME, c.connectorName);
									item_value.put(PhoneBookUser_Table.CONNECTOR_ID, c.connectorId);
									item_value.put(PhoneBookUser_Table.CONNECTOR_FLAG, c.connectorFlag);
									item_value.put(PhoneBookUser_Table.STUDENT_ID, s.studentId);
									item_value.put(PhoneBookUser_Table.LXY_ORDER, c.relationno);
									item_value.put(PhoneBookUser_Table.STUDENT_NAME, s.studentName);
									item_value.put(PhoneBookUser_Table.RELATIONNAME, c.relationname);
									item_value.put(PhoneBookUser_Table.RELATIONNO, c.relationno);
									item_value.put(PhoneBookUser_Table.RELATIONSHIP, c.relationship);
									user_item_values.add(item_value);
								}
								// One student row is written per student after all of that
								// student's connector rows are collected, each tied to the class
								// through GROUP_ID.
								ContentValues stu_item_value = new ContentValues();
								stu_item_value.put(PhoneBookStu_Table.STUDENT_ID, s.studentId);
								stu_item_value.put(PhoneBookStu_Table.STUDENT_NAME, s.studentName);
								stu_item_value.put(PhoneBookStu_Table.GROUP_ID, group.getunitId());
								stu_item_values.add(stu_item_value);

								group.member_list_stu.add(stuBean);
							}

						}

					UserMethod.phonebookList.add(group);
				}

			}

		PhoneBookUser_Table u_t = new PhoneBookUser_Table(ctx);
		u_t.muliteInsert(user_item_values);

		PhoneBookStu_Table s_t = new PhoneBookStu_Table(ctx);
		s_t.muliteInsert(stu_item_values);

		// Both tables are closed only after both batch inserts have run.
		u_t.closeDb();
		s_t.closeDb();

		setNetFlushTime();
	}

	/**
	 * Writes nothing, not even the refresh stamp, unless units exist, the list is non-empty and
	 * resultCode is 1.
	 */
	public void WriteUnitListResult2Db(YBT_GetUnitListResult result) {
		YBT_GetUnitListResult r = result;
		if (r.units != null)
			if (r.units.units != null) {
				if (r.units.units.size() != 0 && r.units.resultCode == 1) {
					DesUtils des = null;
					try {
						des = new DesUtils();
					} catch (Exception e) {

						e.printStackTrace();
					}

					PhoneBookGroupBean group = null;
					PhoneBookItemBean item = null;
					List<ContentValues> teacher_item_values = new ArrayList<ContentValues>();
					String type = String.valueOf(PhoneBookGroup_table.GROUP_UNIT);
					PhoneBookGroup_table group_table = new PhoneBookGroup_table(ctx);
					// Each unit becomes a group row of type GROUP_UNIT plus one teacher row per
					// person, all linked by the unit id.
					for (YBT_GetUnitListResult.School_unit unit : r.units.units) {
						group = new PhoneBookGroupBean();
						group.setunitId(unit.unitId);
						group.setunitName(unit.unitName);
						group.setUnitVersion(unit.unitVersion);
						group.setOrgId(unit.orgId);
						group.setOrgName(unit.orgName);
						group.setGroup_type(PhoneBookGroup_table.GROUP_UNIT);
						ContentValues group_value = new ContentValues();
						group_value.put(PhoneBookGroup_table.UNIT_ID, group.getunitId());
						group_value.put(PhoneBookGroup_table.UNIT_NAME, group.getunitName());
						group_value.put(PhoneBookGroup_table.UNIT_VERSION, Integer.valueOf(unit.unitVersion));
						group_value.put(PhoneBookGroup_table.ORG_ID, group.getOrgId());
						group_value.put(PhoneBookGroup_table.ORG_NAME, group.getOrgName());
						group_value.put(PhoneBookGroup_table.TYPE, type);
						group_table.insert(group_value);

						if (unit.unitPersons != null)
						for (YBT_GetUnitListResult.Teacher t : unit.unitPersons) {
							item = new PhoneBookItemBean();
							item.setConnectorId(t.teacherId);
							item.setMobile(t.teacherMob);
							item.setName(t.teacherName);
							item.setVersion(t.teacherVersion);
							item.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
							item.setFace_url(t.teacherImageUrl);
							item.setAccountId(t.teacherAccountId);
							item.setGroupId(group.getunitId());
							item.selectFlag = 0;
							group.addMember(item);
							ContentValues item_value = new ContentValues();
							item_value.put(PhoneBookTeacher_Table.ACCOUNT_ID, t.teacherAccountId);
							item_value.put(PhoneBookTeacher_Table.GROUP_ID, group.getunitId());
							item_value.put(PhoneBookTeacher_Table.FACE_URL, t.teacherImageUrl);
							if (des != null) {
								try {
									item_value.put(PhoneBookTeacher_Table.MOBILE, t.teacherMob);
								} catch (Exception e) {
									item_value.put(PhoneBookTeacher_Table.MOBILE, t.teacherMob);
									e.printStackTrace();
								}
							} else
								item_value.put(PhoneBookTeacher_Table.MOBILE, t.teacherMob);
							item_value.put(PhoneBookTeacher_Table.NAME, t.teacherName);
							item_value.put(PhoneBookTeacher_Table.VERSION, Integer.valueOf(t.teacherVersion));
							item_value.put(PhoneBookTeacher_Table.TEACHER_ID, t.teacherId);
							teacher_item_values.add(item_value);
						}

					}

					// Teacher rows are inserted in one batch after every group row is in place.
					PhoneBookTeacher_Table t_t = new PhoneBookTeacher_Table(ctx);
					t_t.muliteInsert(teacher_item_values);
					t_t.closeDb();
					setNetFlushTime();
				}
			}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		UserMethod.getLoginUser();
		// Routes on the call id given to the request in ReadClistListFromNet() or
		// ReadUnitListFromNet().
		int callid = result.getCallid();
		if (callid == GETCLASSLIST) {
			YBT_GetClassListResult reponse = (YBT_GetClassListResult) result;
			// Old data is deleted only once the new class list is known to be good, so a rejected
			// response leaves the stored phonebook in place.
			if (reponse.classlist.resultCode == 1 && "success".equals(reponse.classlist._rc)) {
				DeletePhoneBook();
				PhoneBookUtils.ReadQun(ctx);
				// Order matters: tables are cleared first, then class data is written, and only
				// then is the unit list requested, whose callback finishes the thread.
				WriteClassListResult2Db(reponse);
				// The permit and the looper stay held here; the GETUNITLIST branch releases and
				// quits them.
				ReadUnitListFromNet();
			} else {
				if (bLock) {
					semp.release();
				}
				if (hander != null) {
					Message msg = new Message();
					msg.what = endMsg;
					msg.obj = tag;
					hander.sendMessage(msg);
				}
				// Ending the loop lets run() continue past Looper.loop() and return.
				quitLooper();
			}
		} else if (callid == GETUNITLIST) {
			YBT_GetUnitListResult response = (YBT_GetUnitListResult) result;
			// Only a good unit list replaces teacher rows and reloads the in-memory list from the
			// database; the thread is finished either way below.
			if (response.units.resultCode == 1 && "success".equals(response.units._rc)) {
				deleteUnitPhoneBook();
				WriteUnitListResult2Db(response);
				PhoneBookUtils.ReadPhonebookFromDb(ctx);
			}
			YBTLog.d("ybt-lock", "解锁");
			if (bLock) {
				semp.release();
			}
			if (hander != null) {
				Message msg = new Message();
				msg.obj = tag;
				msg.what = endMsg;
				hander.sendMessage(msg);
			}
			quitLooper();
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		int callid = result.getCallid();
		if (callid == GETCLASSLIST) {
			UserBean loginUser = UserMethod.getLoginUser();

			// For UserType 0 or 9 a failed class list still goes on to the unit list, which ends
			// the thread; every other user type ends here.
			if (loginUser.UserType == 0 || loginUser.UserType == 9) {
				ReadUnitListFromNet();
			} else {
				if (hander != null) {
					Message msg = new Message();
					msg.what = endMsg;
					msg.obj = tag;
					hander.sendMessage(msg);
				}
				YBTLog.d("ybt-lock", "解锁");
				if (bLock) {
					semp.release();
				}
				quitLooper();
			}

		} else if (callid == GETUNITLIST) {
			// A failed unit list leaves the tables as they are and only finishes the thread:
			// notify, release, quit.
			if (hander != null) {
				Message msg = new Message();
				msg.what = endMsg;
				msg.obj = tag;
				hander.sendMessage(msg);
			}
			YBTLog.d("ybt-lock", "解锁");
			if (bLock) {
				semp.release();
			}
			quitLooper();
		}
	}

	/**
	 * Start and stop notifications need no action; the thread's work is driven only by the result
	 * callbacks.
	 */
	@Override
	public void onStartResult(int callid, Object t) {

	}

	@Override
	public void onStopResult(int callid, Object t) {

	}
}
