/*
 * Lists, grouped by unit, the parents in the chosen groups who have no account yet. initDatas
 * reads param_final from the intent. see_detail then joins the local phone book user and group
 * tables, keeping rows whose account_id is null and whose connector_flag is 1. cursortoDetail
 * folds those rows into PhoneBookGroupBean objects in phoneuserList, the same list object the
 * adapter was given in setListener.
 */
package cn.evrovik.teacher.ui.main.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.ui.main.adapter.PhoneBookSubAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 所选分组中未开通账号的家长列表
 */
public class InvitDetailActivity extends BaseActivity implements
         View.OnClickListener {

    RelativeLayout ly_back;
    ImageButton btn_back;
    TextView tv_title;
    TextView btn_right;
    ExpandableListView itemList;
    PhoneBookSubAdapter adapter;
    /**
     * Inserted verbatim after "group_id in" in the SQL, so it must already be a parenthesised list
     * such as ('1','2').
     */
    private String param_final;
    /**
     * Holds the group for the row being read. cursortoDetail replaces it whenever unit_id changes.
     */
    PhoneBookGroupBean group;
    List<PhoneBookGroupBean> phoneuserList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_invitationdetail);
    }

    @Override
    public void bindController() {
        ly_back = findViewById(R.id.back_area);
        btn_back =  findViewById(R.id.btn_back);
        tv_title = findViewById(R.id.tv_title);
        btn_right = findViewById(R.id.btn_right);
        itemList =  findViewById(R.id.itemList);
    }

    @Override
    public void setListener() {
        ly_back.setOnClickListener(this);

        adapter = new PhoneBookSubAdapter(this);
        // The adapter receives the same list object that cursortoDetail fills, not a copy.
        adapter.group = phoneuserList;
        itemList.setAdapter(adapter);
    }

    @Override
    public void initDatas() {
        param_final=getIntent().getStringExtra("param_final");
        tv_title.setText("家长列表");
        see_detail();
    }

    @Override
    public void setDatas() {
        btn_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_area:
                // Only the back area registers this listener, so it is the only view that reaches
                // this switch.
                finish();
        }
    }

    /**
     * 查询详细信息
     */
    public void see_detail() {
        PhoneBookUser_Table table = new PhoneBookUser_Table(this);
        // Rows come back ordered by unit id. cursortoDetail relies on this to gather each group's
        // members in one consecutive run.
        Cursor cursor = table
                .QueryBySQL("select pbu.connector_id connector_id,pbu.moible moible,"
                        + "pbu.account_id account_id,pbu.face_url face_url,pbu.student_id student_id,"
                        + "pbu.student_name student_name,pbu.lxy_order lxy_order,pbg.unit_id unit_id,"
                        + "pbg.unit_name unit_name from "
                        + "PHONE_BOOK_USER pbu,PHONE_BOOK_GROUP pbg"
                        + " where pbu.group_id=pbg.UNIT_ID "
                        + "and pbu.account_id is null and pbu.connector_flag=1 and pbu.group_id in "
                        + param_final + "order by pbg.unit_id");
        cursortoDetail(cursor);
        // The cursor and the table are closed only after every row has been copied into beans.
        if (cursor != null) {
            cursor.close();
        }
        table.closeDb();

    }

    /**
     * 电话薄人员详细
     */
    public void cursortoDetail(Cursor cursor) {

        if (cursor == null){
            return;
        }
        String groupID = "";
        boolean isAdd = false;

        // The loop tracks the previous unit_id. A new value starts a new PhoneBookGroupBean, which
        // is appended to the list once, after its first member. A repeated value adds the member
        // to the current group. Example: unit ids A, A, B give two groups holding two members and
        // one member.
        while (cursor.moveToNext()){

            if (groupID.equals(cursor.getString(cursor
                    .getColumnIndex("unit_id")))) {
                isAdd = false;
            } else {
                groupID = cursor.getString(cursor.getColumnIndex("unit_id"));
                isAdd = true;
            }
            if (isAdd) {
                group = new PhoneBookGroupBean();
                group.setunitId(cursor.getString(cursor.getColumnIndex("unit_id")));
                group.setunitName(cursor.getString(cursor
                        .getColumnIndex("unit_name")));
                group.setGroup_type(0);
            }

            PhoneBookItemBean member = new PhoneBookItemBean();
            member.setConnectorId(cursor.getString(cursor
                    .getColumnIndex("connector_id")));
            member.setMobile(cursor.getString(cursor.getColumnIndex("moible")));
            member.setAccountId(cursor.getString(cursor
                    .getColumnIndex("account_id")));
            member.setFace_url(cursor.getString(cursor
                    .getColumnIndex("face_url")));
            member.setStudentId(cursor.getString(cursor
                    .getColumnIndex("student_id")));
            member.setStudentName(cursor.getString(cursor
                    .getColumnIndex("student_name")));
            // lxy_order is parsed as an int, so a null or non-numeric value throws here.
            member.setLxrOrder(Integer.parseInt(cursor.getString(cursor.getColumnIndex("lxy_order"))));
            group.addMember(member);

            if (isAdd) {
                phoneuserList.add(group);

            }

        }


    }

}
