/*
 * Shows a list of SMS invitation texts received in the "smsList" intent extra and lets the user
 * pick one. Tapping a row hands that row's msg back to the caller as the activity result and
 * closes the screen. The back button, the logo and the title also close it, but set no result. The
 * right-hand title button is hidden because this screen has no action for it.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.adapter.InviteSMSListAdapter;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_InviteSMSListResponse;

import java.util.ArrayList;

public class InviteSMSListActivity extends BaseActivity implements View.OnClickListener {

    ImageButton backBtn, logoBtn;
    TextView titleName;
    InviteSMSListAdapter adapter;
    /**
     * Filled once in initDatas; the click handler looks rows up by the adapter position, so this
     * list must stay in the same order the adapter shows.
     */
    ArrayList<YBT_InviteSMSListResponse.UnitList_Unit> smsList = null;
    ListView lv_qunlist = null;
    private TextView btn_right;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_invite_sms_list);
    }

    @Override
    public void bindController() {
        lv_qunlist = (ListView) this.findViewById(R.id.lv_qunlist);
        btn_right = (TextView) this.findViewById(R.id.btn_right);
        titleName = (TextView) this.findViewById(R.id.tv_title);
        backBtn = (ImageButton) this.findViewById(R.id.btn_back);
        logoBtn = (ImageButton) this.findViewById(R.id.btn_logo);
    }

    @Override
    public void setListener() {
        logoBtn.setOnClickListener(this);
        titleName.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        btn_right.setVisibility(View.GONE);
        // Unchecked cast of the extra; getSerializableExtra returns null when the caller did not
        // put "smsList".
        smsList = (ArrayList<YBT_InviteSMSListResponse.UnitList_Unit>) this.getIntent()
                .getSerializableExtra("smsList");
        adapter = new InviteSMSListAdapter(smsList, this);
        lv_qunlist.setAdapter(adapter);
        lv_qunlist.setOnItemClickListener(oicl);

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        // All three header controls simply finish, so the caller receives RESULT_CANCELED, since
        // setResult is never called on this path.
        switch (v.getId()) {
        case R.id.btn_back:
        case R.id.btn_logo:
        case R.id.tv_title:
            finish();
            break;
        default:
            break;
        }
    }
    private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent,
                View view, int position, long id) {
            // This intent is only passed to setResult as result data and is never started, so its
            // target class has no effect on what the caller gets back.
            Intent intent = new Intent(InviteSMSListActivity.this,
                    InvitationConActivity.class);
            intent.putExtra("dataj", smsList.get(position).msg);
            // RESULT_OK tells the caller that "dataj" holds the chosen text.
            InviteSMSListActivity.this.setResult(RESULT_OK, intent);
            InviteSMSListActivity.this.finish();
        }
    };
}
