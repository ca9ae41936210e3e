/*
 * Lists contacts that have no account, grouped by unit, for the units named in the "param_final"
 * extra. initDatas reads the extra, sets the title and runs see_detail. see_detail queries
 * PhoneBookUser_Table, and cursortoDetail folds the rows into PhoneBookGroupBean groups appended
 * to phoneuserList. The adapter built in setListener is given that same list object, so the groups
 * added there are the ones it shows.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookUser_Table;

import java.util.ArrayList;
import java.util.List;

public class InvitDetailActivity extends BaseActivity implements
		View.OnClickListener {

	RelativeLayout ly_back;
	ImageButton btn_back;
	TextView tv_title;
	TextView btn_right;
	private String param_final;

	ExpandableListView itemList;

	PhoneBookSubAdapter adapter;
	/**
	 * Shared by reference with the adapter's group field; it is filled in place rather than
	 * replaced.
	 */
	List<PhoneBookGroupBean> phoneuserList = new ArrayList<PhoneBookGroupBean>();
	/**
	 * The group currently being filled, carried across cursor rows.
	 */
	PhoneBookGroupBean group;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_invitationdetail);
	}

	@Override
	public void bindController() {
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_right = (TextView) findViewById(R.id.btn_right);
		itemList = (ExpandableListView)findViewById(R.id.itemList);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		
		// Hands the adapter the list itself, not a copy.
		adapter = new PhoneBookSubAdapter(this);
		adapter.group = phoneuserList;
		itemList.setAdapter(adapter);
	}

	@Override
	public void initDatas() {
		param_final = this.getIntent().getStringExtra("param_final");
		tv_title.setText("家长列表");
		see_detail();
	}

	@Override
	public void setDatas() {
		// The right header button is not used on this screen.
		btn_right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only the back area has this listener, so this is the only case that acts.
		case R.id.back_area:
			finish();
			break;

		default:
			break;
		}

	}

	
	// 显示详细信息
	public void see_detail() {
		PhoneBookUser_Table db = new PhoneBookUser_Table(InvitDetailActivity.this);
		// param_final is pasted into the SQL verbatim after "in", so it must be a parenthesised
		// list such as "('10','11')". The text that follows it starts with "order" and has no
		// leading space. Only rows with a null account_id and connector_flag 1 are kept, sorted by
		// unit id so each unit's rows arrive together.
		String sqlDetail = "select pbu.connector_id connector_id"
				+ ",pbu.moible moible"
				+ ",pbu.account_id account_id"
				+ ",pbu.face_url face_url"
				+ ",pbu.student_id student_id"
				+ ",pbu.student_name student_name"
				+ ",pbu.lxy_order lxy_order"
				+ ",pbg.unit_id unit_id"
				+ ",pbg.unit_name unit_name"
				+" from PHONE_BOOK_USER pbu,PHONE_BOOK_GROUP pbg where "
				+"pbu.group_id=pbg.UNIT_ID and "
				+"pbu.account_id is null and "
				+"pbu.connector_flag=1 and "
				+"pbu.group_id in " + param_final
				+"order by pbg.unit_id";
		Cursor cursorDetail = db.QueryBySQL(sqlDetail);
		cursortoDetail(cursorDetail);
		// The cursor is closed after it has been fully read, and then the database is closed.
		if (cursorDetail != null) {
			cursorDetail.close();
		}
		db.closeDb();
	}

	// InvitationList框的数据组装
	public void cursortoDetail(Cursor cursor) {
		// 第一次进来时，数据存放到集合

		if (cursor != null) {
			// Holds the previous row's unit id; because rows are sorted by unit, a change marks a
			// new group. Units A, A, B give two groups with 2 and 1 members.
			String unit_id = "";
			while (cursor.moveToNext()) {
				// 给保存遍历组数据的变量赋值
				boolean flag = false;
				if (!unit_id.equals(cursor.getString(cursor
						.getColumnIndex("unit_id")))) {
					unit_id = cursor.getString(cursor
							.getColumnIndex("unit_id"));
					flag = true;
				}

				if (flag) {
					group = new PhoneBookGroupBean();
					group.setunitId(cursor.getString(cursor
							.getColumnIndex("unit_id")));
					group.setunitName(cursor.getString(cursor
							.getColumnIndex("unit_name")));
					group.setGroup_type(0);
				}

				// 给保存子项数据的变量赋值
				PhoneBookItemBean item = new PhoneBookItemBean();

				item.setConnectorId(cursor.getString(cursor
						.getColumnIndex("connector_id")));
				item.setMobile(cursor.getString(cursor
						.getColumnIndex("moible")));
				item.setAccountId(cursor.getString(cursor
						.getColumnIndex("account_id")));
				item.setFace_url(cursor.getString(cursor
						.getColumnIndex("face_url")));
				item.setStudentId(cursor.getString(cursor
						.getColumnIndex("student_id")));
				item.setStudentName(cursor.getString(cursor
						.getColumnIndex("student_name")));
				// A null or non-numeric lxy_order makes parseInt throw NumberFormatException,
				// which stops the fill partway.
				item.setLxrOrder(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("lxy_order"))));

				// Later rows of the same unit land here in the group object that was already added
				// to the list.
				group.addMember(item);

				// Each group is appended once, on its first row, after that row's member has been
				// added.
				if (flag) {
					phoneuserList.add(group);
				}
			}
		}
	}

	
}
