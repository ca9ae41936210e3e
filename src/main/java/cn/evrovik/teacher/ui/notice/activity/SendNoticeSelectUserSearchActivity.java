/*
 * Lets the user search the phone book for notice recipients by keyword and hands the filtered
 * group list back to the caller. setDatas starts a thread that reads the phone book from the
 * database. When the read ends, the handler copies a clone of the in-memory phone book into
 * tmpPhoneBookcopy; if that book is null or empty, it starts a network read instead. Each
 * non-empty text change calls showPhoneBook, which rebuilds tmpPhoneBook from a fresh clone,
 * filters groups, members and keyword matches, optionally splits the list into school sections,
 * and builds a new adapter. The right button returns tmpPhoneBook as the "data" extra with
 * RESULT_OK.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.utils.ReadPhoneBookThread;
import cn.evrovik.teacher.ui.notice.adapter.SendNoticeAdp2Search;
import cn.evrovik.teacher.ui.notice.interfaces.ISelectItem;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class SendNoticeSelectUserSearchActivity extends BaseActivity implements View.OnClickListener, ISelectItem {
    public static String STATUS_ADD = "addGroup";
    public static String STATUS_REPLY = "reply";
    public static String STATUS_NORMAL = "normal";

    private XListView lv_address_list;
    private TextView schoolname;
    private EditText edit_search;
    public TextView back_btn;
    public ImageButton bt_logo;
    private ImageButton btn_back;
    /**
     * 清空
     * */
    private ImageButton cancle;
    private ImageButton btn_logo;
    private TextView btn_right;
    public String noticeTypeStatus;
    private RelativeLayout rl_schoolchoose;
    public String status;

    public SendNoticeAdp2Search elvAdp;
    /**
     * Message codes: the two db codes go to the database read thread, the next two to the network
     * read thread, and what_changCount is posted by notifyItemCount. Because these are final ints
     * with constant initializers, they can serve as case labels in handle.
     */
    public final int what_readbegin_db = 9;
    public final int what_readend_db = 10;
    public final int what_readbegin = 11;
    public final int what_readend = 12;
    public final int what_changCount = 13;
    /**
     * Only the first element's orgId is read, so the caller must pass a non-empty list.
     */
    ArrayList<PhoneBookGroupBean> noticeDatas;
    /**
     * Working list that the adapter shows and beginSendNotice returns; showPhoneBook rebuilds it
     * on every search.
     */
    public ArrayList<PhoneBookGroupBean> tmpPhoneBook = new ArrayList<>();
    private String sendtype;
    private int loadPosition = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sendnotice_phonebookviewer3_search);
    }

    /**
     * Unfiltered snapshot taken when a phone book read finishes; the text watcher copies it into
     * tmpPhoneBook before each search.
     */
    ArrayList<PhoneBookGroupBean> tmpPhoneBookcopy = new ArrayList<PhoneBookGroupBean>();
    /**
     * Organisation of the first notice entry; filterPhonebookGroup marks groups from any other
     * organisation as not selectable.
     */
    String orgId = "";
    @Override
    public void bindController() {
        lv_address_list = (XListView) findViewById(R.id.phonebook_list_lv);

        bt_logo = (ImageButton) findViewById(R.id.btn_logo);
        back_btn = (TextView) findViewById(R.id.btn_back);

        // Pulling is disabled because the list is built locally from the phone book, not paged
        // from a server.
        lv_address_list.setPullRefreshEnable(false);
        lv_address_list.setPullLoadEnable(false);
        rl_schoolchoose = (RelativeLayout) findViewById(R.id.rl_schoolchoose);
        rl_schoolchoose.setVisibility(View.GONE);
        schoolname = (TextView) findViewById(R.id.schoolname);
        edit_search = (EditText) findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(tw);
        cancle = (ImageButton) findViewById(R.id.cancle);
        // The clear button stays hidden until the search box has text.
        cancle.setVisibility(View.GONE);
        btn_right = (TextView) findViewById(R.id.btn_right);
    }

    @Override
    public void setListener() {
        btn_right.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        noticeTypeStatus = intent.getStringExtra("noticeTypeStatus");
        sendtype = intent.getStringExtra("sendtype");
        noticeDatas = (ArrayList<PhoneBookGroupBean>) intent
                .getSerializableExtra("noticeDatas");
        // Throws if noticeDatas is null or empty.
        orgId = noticeDatas.get(0).getOrgId();
    }

    /**
     * Splits tmpPhoneBook into sections by school. It first collects distinct schools
     * (orgId/orgName pairs, de-duplicated through contains, so by PhoneBookSchoolBean.equals),
     * skipping entries whose orgName is "群组". For each school in order of first appearance, it
     * emits a SECTION header carrying the school name, followed by every entry with that orgId.
     * Example: A(org1, class), B(org2, unit), C(org1, unit) becomes [SECTION org1, A, C, SECTION
     * org2, B]. Entries whose orgId matches no collected school are dropped.
     */
    private void filterData() {
        // 过滤重复的学校，按学校分段
        List<PhoneBookSchoolBean> schoolDatas = new ArrayList<>();
        for (PhoneBookGroupBean noticeData : tmpPhoneBook) {
            if (!"群组".equals(noticeData.getOrgName())) {
                PhoneBookSchoolBean schoolItem = new PhoneBookSchoolBean();
                schoolItem.orgId = noticeData.getOrgId();
                schoolItem.orgName = noticeData.getOrgName();
                if (!schoolDatas.contains(schoolItem))
                    schoolDatas.add(schoolItem);
            }
        }
        // The old entries are copied before clearing because the loop rebuilds tmpPhoneBook in
        // place.
        List<PhoneBookGroupBean> oldTmpPhoneBook = new ArrayList<>();
        oldTmpPhoneBook.addAll(tmpPhoneBook);
        tmpPhoneBook.clear();
        for (int i = 0; i < schoolDatas.size(); i++) {
            List<PhoneBookGroupBean> child = new ArrayList<>();
            child.addAll(oldTmpPhoneBook);
            for (Iterator<PhoneBookGroupBean> iterator = child.iterator(); iterator
                    .hasNext();) {
                PhoneBookGroupBean groupBean = iterator.next();
                // getOrgId must be non-null on every entry, or this comparison throws.
                if (!groupBean.getOrgId().equals(schoolDatas.get(i).orgId)) {
                    iterator.remove();
                } else {

                    // Class groups are tagged GROUP and unit groups MATE, so the adapter can
                    // render them differently.
                    if (groupBean.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
                        groupBean.itemType = PhoneBookGroupBean.GroupItemType.GROUP;
                    } else if (groupBean.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
                        groupBean.itemType = PhoneBookGroupBean.GroupItemType.MATE;
                    }
                }

            }
            // A header is added only for a school that has entries; adding an empty child list is
            // a no-op.
            if (child.size() > 0) {
                PhoneBookGroupBean schoolGroup = new PhoneBookGroupBean();
                schoolGroup.itemType = PhoneBookGroupBean.GroupItemType.SECTION;
                schoolGroup.setunitName(schoolDatas.get(i).orgName);
                tmpPhoneBook.add(schoolGroup);
            }
            tmpPhoneBook.addAll(child);
        }
    }

    @Override
    public void setDatas() {
	    // Only the database read starts here; on that path no adapter is set until the user types.
	    loadPhoneBookFromDb();

    }

    public void loadPhoneBookFromDb() {
        // The handler and message codes passed here are the ones handled by handle; the boolean is
        // false here and true in loadPhoneBookFromNet.
        ReadPhoneBookThread loadFromDb = new ReadPhoneBookThread(handle, false,
				what_readbegin_db, what_readend_db, null);
        loadFromDb.start();
    }

    public void loadPhoneBookFromNet() {
        ReadPhoneBookThread loadFromNet = new ReadPhoneBookThread(handle, true,
                what_readbegin, what_readend, null);
        loadFromNet.start();
    }

    public void initAdp() {
        // A new adapter is built on every call, over tmpPhoneBook by reference. Passing this as
        // ISelectItem routes selection counts back through notifyItemCount.
        elvAdp = new SendNoticeAdp2Search(SendNoticeSelectUserSearchActivity.this,
                null, tmpPhoneBook, this, orgId);
        lv_address_list.setAdapter(elvAdp);
    }

	/**
	 * Rebuilds the list: it takes a fresh group copy, drops unregistered users and then teachers
	 * from class groups, and with a keyword keeps only matching members. It then sections by
	 * school unless sendtype is "1", and rebuilds the adapter.
	 */
	public void showPhoneBook(int position, String keyword) {
		filterPhonebookGroup();
		filterNoflagUser();
		filterTeacher();
		if (keyword != null) {
			for (Iterator<PhoneBookGroupBean> iter1 = tmpPhoneBook.iterator(); iter1
					.hasNext();) {
				PhoneBookGroupBean next1 = iter1.next();
				for (Iterator<PhoneBookItemBean> iter = next1.getMember_list_js()
						.iterator(); iter.hasNext();) {
					PhoneBookItemBean next = iter.next();
					// A member matches when its name or student name contains the keyword. A match
					// still survives only if lxrOrder is 1 or the group is a unit group. Example:
					// with keyword "李", a member named "李明" with lxrOrder 2 is removed from a
					// class group but kept in a unit group.
					if ((next.getName() != null && next.getName()
							.contains(keyword))
							|| (next.getStudentName() != null && next
									.getStudentName().contains(keyword))) {
						if (next.getLxrOrder() != 1
								&& next1.getGroup_type() != PhoneBookGroup_table.GROUP_UNIT)
							iter.remove();
					} else {
						iter.remove();
					}
				}
				// Groups left with no members after the keyword filter are removed.
				if (next1.getMember_list_js().size() == 0) {
					iter1.remove();
				}
			}
			for (Iterator<PhoneBookGroupBean> iter1 = tmpPhoneBook.iterator(); iter1.hasNext();) {
				PhoneBookGroupBean next1 = iter1.next();
				if (next1.getMember_list_js().size() == 0) {
					iter1.remove();
				}
			}
		}

		if (!"1".equals(sendtype)) {
			filterData();
		}
		initAdp();
	}

	/**
	 * Clones the phone book, keeping class groups first and then unit groups; all other group
	 * types are dropped. Cloning lets canSelect and the member removals later in the search leave
	 * the source book untouched. canSelect is true only when the group's orgId equals orgId.
	 */
	public void filterPhonebookGroup() {
		List<PhoneBookGroupBean> tempSrc = UserMethod.getPhoneBookClone();
		if (tmpPhoneBook == null) {
			tmpPhoneBook = new ArrayList<>();
		}
		tmpPhoneBook.clear();
		for (PhoneBookGroupBean groupEntity : tempSrc) {
			if (groupEntity.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				PhoneBookGroupBean bean = groupEntity.clone();
				if (!orgId.equals(bean.getOrgId())) {
					bean.canSelect = false;
				} else {
					bean.canSelect = true;
				}
				tmpPhoneBook.add(bean);
			}
		}
		for (PhoneBookGroupBean groupEntity : tempSrc) {
			if (groupEntity.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
				PhoneBookGroupBean bean = groupEntity.clone();
				if (!orgId.equals(bean.getOrgId())) {
					bean.canSelect = false;
				} else {
					bean.canSelect = true;
				}
				tmpPhoneBook.add(bean);
			}
		}
	}

	/**
	 * In class groups, removes FLAG_USER members whose accountId is empty or "0". getTeacheFlag
	 * must be non-null, since intValue is called on it.
	 */
	public void filterNoflagUser() {
		for (PhoneBookGroupBean groupBean : tmpPhoneBook) {
			if (groupBean.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				for (Iterator<PhoneBookItemBean> iter1 = groupBean
						.getMember_list_js().iterator(); iter1.hasNext();) {
					PhoneBookItemBean next1 = iter1.next();
					if (next1.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_USER
							&& (TextUtils.isEmpty(next1.getAccountId()) || "0"
									.equals(next1.getAccountId()))) {
						iter1.remove();
					}
				}
			}
		}
		// Groups are dropped by getMember_count, not by the size of the member list.
		for (Iterator<PhoneBookGroupBean> iter1 = tmpPhoneBook.iterator(); iter1.hasNext();) {
			PhoneBookGroupBean next1 = iter1.next();
			if (next1.getMember_count() <= 0) {
				iter1.remove();
			}
		}
	}

	/**
	 * Teachers are removed only from class groups; unit groups keep them.
	 */
	public void filterTeacher() {
		for (PhoneBookGroupBean groupBean : tmpPhoneBook) {
			if (groupBean.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
				for (Iterator<PhoneBookItemBean> iter1 = groupBean
						.getMember_list_js().iterator(); iter1.hasNext();) {
					PhoneBookItemBean next1 = iter1.next();
					if (next1.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER) {
						iter1.remove();
					}
				}
			}
		}
	}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_right) {
            onPressRight();
        }
    }

    public void onPressRight() {
        beginSendNotice();
    }

    /**
     * Returns the list as currently filtered, header entries included when sectioning ran.
     */
    public void beginSendNotice() {
        Intent intent2 = new Intent(SendNoticeSelectUserSearchActivity.this, SendNoticeSelectUserActivity.class);
        intent2.putExtra("data", tmpPhoneBook);
        setResult(RESULT_OK, intent2);
        finish();
    }

    /**
     * Maps server codes "-1" through "-9" to messages; any other code is returned unchanged. A
     * null code throws.
     */
    public String getErrorMsg(String errorCode) {
        String result = errorCode;
        if (errorCode.equals("-1")) {
            result = "参数不正确";
        } else if (errorCode.equals("-2")) {
            result = "用户名或密码不正确";
        } else if (errorCode.equals("-3")) {
            result = "您还没有开通河南家校联系业务";
        } else if (errorCode.equals("-4")) {
            result = "贵校目前为禁用状态，不能使用该软件";
        } else if (errorCode.equals("-5")) {
            result = "您的帐号处于禁用状态，暂不能使用该软件";
        } else if (errorCode.equals("-6")) {
            result = "程序异常，请稍候再试";
        } else if (errorCode.equals("-7")) {
            result = "贵单位为教委学校，不能使用该软件";
        } else if (errorCode.equals("-8")) {
            result = "毕业升级期间，不能登录家校互动";
        } else if (errorCode.equals("-9")) {
            result = "仅限教师试用该软件";
        }

        return result;
    }

    @Override
    public void notifyItemCount(int item) {
        // Posting through handle moves the count onto the handler's thread.
        final Message msg = handle.obtainMessage(what_changCount);
        msg.arg1 = item;
        handle.sendMessage(msg);
    }

	/**
	 * Overrides dispatchMessage, so this switch runs before the normal dispatch to callbacks and
	 * handleMessage.
	 */
	public Handler handle = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
	        int result = msg.what;
			switch (result) {
	                case what_readbegin_db:
	                    showLoadDialog("加载通讯录...");
	                    break;
	                case what_readend_db:
	                    // With phone book data already in memory, it snapshots the data and closes
	                    // the dialog. Otherwise it starts the network read and leaves the dialog
	                    // open until what_readend arrives.
	                    if (UserMethod.getPhoneBookPtr() != null
	                            && UserMethod.getPhoneBookPtr().size() > 0) {
	                        tmpPhoneBookcopy.clear();
	                        tmpPhoneBookcopy
	                                .addAll(UserMethod.getPhoneBookClone());
	                        DismissLoadDialog();
	                    } else {
	                        loadPhoneBookFromNet();
	                    }
	                    break;
	                // After a network read, it snapshots the book, then sets an adapter over
	                // tmpPhoneBook and sections it.
	                case what_readend: {
	                    tmpPhoneBookcopy.clear();
	                    tmpPhoneBookcopy.addAll(UserMethod.getPhoneBookClone());
	                    initAdp();
	                    filterData();
	                    DismissLoadDialog();
	                    break;
	                }
	                case what_changCount:
	                    int changeint = msg.arg1;
	                    break;

	            }
			super.dispatchMessage(msg);
		}

	};

    /**
     * Message 1 redisplays the groups with no keyword filter; the position is read from the
     * message's data bundle.
     */
    private Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int position = msg.getData().getInt("position");
                    showPhoneBook(position, null);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Toggles a member's selectFlag: 0 becomes 1, and any other value becomes 0.
     */
    private class OnchildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            PhoneBookItemBean pb = tmpPhoneBook.get(groupPosition)
                    .getMemberItem(childPosition);
            if (pb.selectFlag == 0) {
                pb.selectFlag = 1;
            } else {
                pb.selectFlag = 0;
            }
            elvAdp.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * An empty box hides the clear button and leaves the list as it is. A non-empty box shows the
     * button and runs a search on every keystroke. The clear button sets the text to "", which
     * fires onTextChanged again and hides it.
     */
    TextWatcher tw = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (edit_search.getText().length() == 0) {
                cancle.setVisibility(View.GONE);
            } else {
                cancle.setVisibility(View.VISIBLE);
                // The listener is set again on each change; each call replaces the previous one.
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit_search.setText("");
                    }
                });
                String keyword = edit_search.getText().toString();
                tmpPhoneBook.clear();
                tmpPhoneBook.addAll(tmpPhoneBookcopy);
                showPhoneBook(loadPosition, keyword);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

	/**
	 * Codes 0 (show dialog) and 2 (alert) need a non-null msg.obj for their text; 1 dismisses the
	 * dialog and 4 closes the screen.
	 */
	public Handler uihandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				alertCommonText(msg.obj.toString());
				break;
			case 0:
				showLoadDialog(msg.obj.toString());
				break;
			case 1:
				DismissLoadDialog();
				break;
			case 4:
				finish();
				break;

			}
			super.handleMessage(msg);
		}
	};

}
